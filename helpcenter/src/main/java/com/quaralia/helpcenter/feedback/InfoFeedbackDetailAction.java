/*
 * Shows one feedback reply: pageLoad looks the reply up by the cFeedbackguid request parameter,
 * and the page binds to it through getDetailInfo.
 */
package com.quaralia.helpcenter.feedback;

import com.quaralia.helpcenter.service.feedback.api.ICommFeedbackDetailInfoService;
import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackDetailInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

/**
 *  反馈意见回复明细信息
 */
@RestController("infofeedbackdetailaction")
@Scope("request")
public class InfoFeedbackDetailAction extends FeedbackBaseController
{
    @Autowired
    private ICommFeedbackDetailInfoService service;
    private CommFeedbackDetailInfo detailInfo = new CommFeedbackDetailInfo();
    /**
     * Holds the guid of the reply to show, for this request only, since the controller is request
     * scoped.
     */
    private String cFeedbackguid;

    public void pageLoad()
    {
        cFeedbackguid = this.getRequestParameter("cFeedbackguid");
        // Loads one reply by its guid. If nothing is found, getDetailInfo falls back to an empty
        // entity, so the page binds blank fields.
        detailInfo = service.getBycFeedbackGuid(cFeedbackguid);
    }

    public CommFeedbackDetailInfo getDetailInfo()
    {
        // Null here means the lookup in pageLoad found nothing. The entity is created once, so
        // later calls return the same object.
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
