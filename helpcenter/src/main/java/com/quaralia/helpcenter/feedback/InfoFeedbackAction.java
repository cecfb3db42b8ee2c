/*
 * Records a single reply to a feedback question. pageLoad reads the question, process instance and
 * work item ids from the request and attaches the question id to the pending detail entity; the
 * page binds the remaining fields through getDetailInfo and setDetailInfo. btnAdd fills in a new
 * id, the current user and the time, then inserts the entity. Both methods must run in the same
 * request, because the bean is request-scoped.
 */
package com.quaralia.helpcenter.feedback;

import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.helpcenter.service.feedback.api.ICommFeedbackDetailInfoService;
import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackDetailInfo;

import java.util.Date;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

@RestController("infofeedbackaction")
@Scope("request")
public class InfoFeedbackAction extends FeedbackBaseController
{
    private CommFeedbackDetailInfo detailInfo = new CommFeedbackDetailInfo();
    @Autowired
    private ICommFeedbackDetailInfoService detailInfoService;
    private String cFeedbackQuestionGuid;

    private String processVersionInstanceGuid;

    private String workItemGuid;

    /**
     *  接收页面传过来的参数
     */
    public void pageLoad()
    {
        cFeedbackQuestionGuid = this.getRequestParameter("cFeedbackQuestionGuid");
        processVersionInstanceGuid = this.getRequestParameter("ProcessVersionInstanceGuid");
        workItemGuid = this.getRequestParameter("WorkItemGuid");
        // The question id is set here, so btnAdd saves the reply against the question read in
        // pageLoad.
        detailInfo.setCFeedbackQuestionGuid(cFeedbackQuestionGuid);
    }

    /**
     *  处理反馈意见信息
     */
    public void btnAdd()
    {
        // Each add gets a fresh random UUID as its id.
        detailInfo.setCFeedbackGuid(UUID.randomUUID().toString());
        detailInfo.setCFeedbackUserGuid(userSession.getUserGuid());
        detailInfo.setCFeedbackUserName(userSession.getDisplayName());
        detailInfo.setCFeedbackTime(new Date());
        // The process and work item ids are set only when present, so a reply made outside a
        // workflow leaves them unset.
        if (StringUtil.isNotBlank(processVersionInstanceGuid))
        {
            detailInfo.setProcessversioninstanceguid(processVersionInstanceGuid);
        }
        if (StringUtil.isNotBlank(workItemGuid))
        {
            detailInfo.setWorkitemguid(workItemGuid);
        }
        detailInfoService.addCommFeedbackDetailInfo(detailInfo);
        // The success message is returned after the insert call completes.
        this.addCallbackParam("msg", "反馈成功");
    }

    public CommFeedbackDetailInfo getDetailInfo()
    {
        if (detailInfo == null)
        {
            detailInfo = new CommFeedbackDetailInfo();
        }
        return detailInfo;
    }

    public void setDetailInfo(CommFeedbackDetailInfo detailInfo)
    {
        this.detailInfo = detailInfo;
    }

}
