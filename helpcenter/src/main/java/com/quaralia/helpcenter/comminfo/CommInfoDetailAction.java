/*
 * Request-scoped controller that returns the most recent notice as JSON and records, per user,
 * which notice was read. getDetail requests one row with cinfotype "3" sorted by createtime
 * descending, then renders its content through the editor helper with the request context path.
 * When no row comes back, it returns empty content and an empty guid. setRead keeps one read
 * record per user: it looks up records with the current user's guid, then updates the first with
 * the new notice guid and time, or creates a record if there is none.
 */
package com.quaralia.helpcenter.comminfo;

import com.quaralia.basic.controller.BaseController;
import com.quaralia.basic.util.EditorUtil9;
import com.quaralia.core.utils.json.JsonUtil;
import com.quaralia.helpcenter.service.comm.api.ICommComprehensiveInfoHandbookService;
import com.quaralia.helpcenter.service.comm.api.ICommNoticeUserReadService;
import com.quaralia.helpcenter.service.comm.entity.CommComprehensiveInfo;
import com.quaralia.helpcenter.service.comm.entity.CommNoticeUserRead;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

@RestController("comminfodetailaction")
@Scope("request")
public class CommInfoDetailAction extends BaseController
{

    @Autowired
    private ICommComprehensiveInfoHandbookService commComprehensiveInfoHandbookService;

    @Autowired
    private ICommNoticeUserReadService commNoticeUserReadService;

    @Override
    public void pageLoad() {

    }

    /**
     * 获取公告内容
     */
    public String getDetail() {
        Map<String, String> params = new HashMap<>();
        // With first 0 and page size 1 below, this filter limits the query to the single newest
        // record of this type.
        params.put("cinfotype", "3");

        List<CommComprehensiveInfo> noticeList = commComprehensiveInfoHandbookService
                .getCommInfoListForPage(0, 1, params, "createtime", "desc");
        // 公告详情
        String comminfo = "";
        String cInfoGuid = "";
        // On a null or empty result both values stay empty strings, so the client always receives
        // both keys.
        if (noticeList != null && !noticeList.isEmpty()) {
            CommComprehensiveInfo latestNotice = noticeList.get(0);
            cInfoGuid = latestNotice.getCInfoGuid();
            EditorUtil9 editor = new EditorUtil9();
            // initContent takes the raw content together with the notice guid and the context path
            // to build the displayed content.
            comminfo = editor.initContent(latestNotice.getCInfoContent(), latestNotice.getCInfoGuid(),
                    getRequestContextPath());
        }
        Map<String, Object> result = new HashMap<>();
        result.put("content", comminfo);
        result.put("cInfoGuid", cInfoGuid);
        return JsonUtil.objectToJson(result);
    }

    /**
     * 设置公告为已读
     */
    public String setRead() {
        String infoGuid = this.getRequestParameter("cInfoGuid");
        Map<String, Object> result = new HashMap<>();
        // A blank guid yields only a msg key and no success key.
        if (StringUtils.isBlank(infoGuid)) {
            result.put("msg", "公告编号不能为空");
        }
        else {
            List<CommNoticeUserRead> noticeUserList = commNoticeUserReadService
                    .getByInfoGuid(userSession.getUserGuid(), null);
            // Only the first record is updated, and its notice guid is overwritten, so it holds
            // the latest notice read rather than a history.
            if (noticeUserList != null && !noticeUserList.isEmpty()) {
                CommNoticeUserRead commNoticeUserRead = noticeUserList.get(0);
                commNoticeUserRead.setNoticeGuid(infoGuid);
                commNoticeUserRead.setUpdateTime(new Date());
                commNoticeUserReadService.updateCommNoticeUserRead(commNoticeUserRead);
            }
            else {
                CommNoticeUserRead commNoticeUserRead = new CommNoticeUserRead();
                // A new read record gets a fresh random row guid.
                commNoticeUserRead.setRowGuid(UUID.randomUUID().toString());
                commNoticeUserRead.setUserGuid(userSession.getUserGuid());
                commNoticeUserRead.setNoticeGuid(infoGuid);
                commNoticeUserRead.setUpdateTime(new Date());
                commNoticeUserReadService.addCommNoticeUserRead(commNoticeUserRead);
            }
            result.put("success", 1);
            result.put("msg", "成功");
        }
        return JsonUtil.objectToJson(result);
    }
}
