/*
 * Serves the help-center pages. Each public handler reads request parameters, calls the category,
 * message, feedback, workflow, user, attachment and notice services, and returns JSON text through
 * addCallbackParam under a fixed key. Paged handlers turn a zero-based pageIndex and a pageSize
 * into a first-row offset, and pair each page with a total counted from the same filter map.
 * Feedback handlers derive a state code from reply records and from the linked workflow instance,
 * and show a feedback's detail only to the user who filed it. getUrl is shared by the
 * document-list handlers to build preview and download links from the first stored attachment.
 */
package com.quaralia.helpcenter.feedback;

import com.quaralia.basic.controller.BaseController;
import com.quaralia.core.grammar.Record;
import com.quaralia.core.utils.config.ConfigUtil;
import com.quaralia.core.utils.json.JsonUtil;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.frame.service.attach.api.IAttachService;
import com.quaralia.frame.service.attach.entity.FrameAttachInfo;
import com.quaralia.frame.service.attach.entity.FrameAttachStorage;
import com.quaralia.frame.service.metadata.code.api.ICodeItemsServiceInternal;
import com.quaralia.frame.service.organ.user.api.IUserServiceInternal;
import com.quaralia.frame.service.organ.user.entity.FrameUser;
import com.quaralia.frame.service.ui.uiset.module.entity.FrameModule;
import com.quaralia.helpcenter.service.comm.api.ICommComprehensiveInfoHandbookService;
import com.quaralia.helpcenter.service.comm.api.ICommNoticeUserReadService;
import com.quaralia.helpcenter.service.comm.entity.CommComprehensiveInfo;
import com.quaralia.helpcenter.service.comm.entity.CommNoticeUserRead;
import com.quaralia.helpcenter.service.feedback.api.ICommCategoryManageService;
import com.quaralia.helpcenter.service.feedback.api.ICommFeedbackDetailInfoService;
import com.quaralia.helpcenter.service.feedback.api.ICommFeedbackQuestionInfoService;
import com.quaralia.helpcenter.service.feedback.api.ICommMessageReleaseService;
import com.quaralia.helpcenter.service.feedback.entity.CommCategoryManage;
import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackDetailInfo;
import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackQuestionInfo;
import com.quaralia.helpcenter.service.feedback.entity.CommMessageRelease;
import com.quaralia.workflow.service.common.entity.config.WorkflowProcess;
import com.quaralia.workflow.service.common.entity.execute.WorkflowPvi;
import com.quaralia.workflow.service.config.api.IWorkflowActivityService;
import com.quaralia.workflow.service.config.api.IWorkflowProcessService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

/**
 * Request-scoped, so Spring builds a new instance for each HTTP request; the handlers keep no
 * state between calls apart from the injected services.
 */
@RestController("feedbackdatademoaction")
@Scope("request")
public class FeedbackDataDemoAction extends BaseController
{
    /**
     * Category lookup service, used both to walk the category tree and to test whether a message's
     * category still resolves.
     */
    @Autowired
    private ICommCategoryManageService commCategoryManageService;
    /**
     * 知心话描述
     */
    @Autowired
    private ICommMessageReleaseService commMessageReleaseService;
    
    /**
     * 原问反馈描述
     */
    @Autowired
    private ICommFeedbackQuestionInfoService commFeedbackQuestionInfoService;
    
    /**
     * 反馈详情服务接口
     */
    @Autowired
    private ICommFeedbackDetailInfoService commFeedbackDetailInfoService;
    
    /**
     * 工作流实例服务类
     */
    @Autowired
    private IWorkflowActivityService workflowActivityService;
    
    /**
     * 工作流流程服务接口
     */
    @Autowired
    private IWorkflowProcessService workflowProcessService;
    
    /**
     * 代码项服务接口
     */
    @Autowired
    private ICodeItemsServiceInternal codeItemsService;
    
    /**
     * 使用人接口类
     */
    @Autowired
    private IUserServiceInternal userService;
    
    /**
     * 综合资料服务接口
     */
    @Autowired
    private ICommComprehensiveInfoHandbookService commComprehensiveInfoHandbookService;
    
    /**
     * 附件服务接口
     */
    @Autowired
    private IAttachService attachService;
    
    /**
     * 通知阅读服务
     */
    @Autowired
    private ICommNoticeUserReadService commNoticeUserReadService;
    
    /**
     * 页面初始化事件
     */
    @Override
    public void pageLoad() {
    }
    
    /**
     * 查询所有目录数据
     */
    public void getAllCommCategoryList() {
        // Builds a fixed three-level tree. The roots come from a null parent code, and each root
        // and each second-level node costs one more service query for its children. Third-level
        // records get no "items" key.
        List<Record> recordList = new ArrayList<>();
        List<CommCategoryManage> categoryList = commCategoryManageService.getCommCategoryListByCode(null, "", 0);
        for (CommCategoryManage category : categoryList) {
            List<CommCategoryManage> categoryList2 = commCategoryManageService
                    .getCommCategoryListByCode(category.getCCategoryNum(), "", 0);
            List<Record> recordList2 = new ArrayList<>();
            for (CommCategoryManage category2 : categoryList2) {
                List<CommCategoryManage> categoryList3 = commCategoryManageService
                        .getCommCategoryListByCode(category2.getCCategoryNum(), "", 0);
                List<Record> recordList3 = new ArrayList<>();
                for (CommCategoryManage category3 : categoryList3) {
                    Record record3 = new Record();
                    record3.put("id", category3.getCCategoryNum());
                    record3.put("name", category3.getCCategoryName());
                    recordList3.add(record3);
                }
                Record record2 = new Record();
                record2.put("id", category2.getCCategoryNum());
                record2.put("name", category2.getCCategoryName());
                // The children are stored as the string returned by listToJson, not as a list, so
                // each level's items travel as already-serialized JSON text inside the parent
                // record.
                record2.put("items", JsonUtil.listToJson(recordList3));
                recordList2.add(record2);
            }
            Record record = new Record();
            record.put("id", category.getCCategoryNum());
            record.put("name", category.getCCategoryName());
            record.put("items", JsonUtil.listToJson(recordList2));
            recordList.add(record);
        }
        // The whole tree goes back under "categoryListdata". With no roots this is the listToJson
        // output of an empty list.
        addCallbackParam("categoryListdata", JsonUtil.listToJson(recordList));
    }
    
    /**
     * 拼接items数组
     * 
     * @param list
     */
    public String getItemsString(List<Record> list) {
        // Hand-builds a JSON array of id/name/items objects from records. A null or empty list
        // gives an empty string, not "[]".
        StringBuilder str = new StringBuilder();
        if (list == null || list.isEmpty()) {
            return str.toString();
        }
        str.append("[");
        for (int n = 0; n < list.size(); n++) {
            str.append("{\"id\":" + JsonUtil.objectToJson(list.get(n).get("id")) + ",");
            str.append("\"name\":" + JsonUtil.objectToJson(list.get(n).get("name")) + ",");
            // A record with a blank or missing "items" value gets an empty array, so every element
            // always carries an "items" key.
            if (StringUtil.isNotBlank(list.get(n).get("items"))) {
                str.append("\"items\":" + JsonUtil.objectToJson(list.get(n).get("items")) + "}");
            }
            else {
                str.append("\"items\":[]}");
            }
            // A comma goes between elements only. Two records yield "[{...},{...}]", with no
            // trailing comma before the closing bracket.
            if (n < (list.size() - 1)) {
                str.append(",");
            }
        }
        str.append("]");
        return str.toString();
    }
    
    /**
     * 根据小类数据获取对应知心话解答问题
     */
    public void getCommMessageReleaseListByCategoryNum() {
        // Category and keyword are optional filters. pageIndex and pageSize are required numbers:
        // a missing or non-numeric value makes Integer.parseInt throw NumberFormatException.
        String cCategoryNum = getRequestParameter("categoryId");
        String keyWord = getRequestParameter("keyWord");
        String pageIndex = getRequestParameter("pageIndex");
        String pageSize = getRequestParameter("pageSize");
        int total = 0;
        // pageIndex is zero-based. For example, pageIndex 2 with pageSize 10 gives offset 20, so
        // rows 21 to 30 are read.
        int firstIndex = Integer.parseInt(pageIndex) * Integer.parseInt(pageSize);
        StringBuilder str = new StringBuilder();
        Map<String, String> params = new HashMap<>();
        
        // A filter enters the map only when it is non-blank, so an empty category or keyword does
        // not narrow the query.
        if (StringUtil.isNotBlank(cCategoryNum)) {
            params.put("ccategorynum", cCategoryNum);
        }
        if (StringUtil.isNotBlank(keyWord)) {
            params.put("cmessagetitle", keyWord);
        }
        List<CommMessageRelease> list = commMessageReleaseService.getMessageReleaseListForPage(firstIndex,
                Integer.parseInt(pageSize), params, "createtime", "desc");
        // The count uses the same params map as the page query, so total reflects the filtered set
        // rather than the page length.
        total = commMessageReleaseService.getMessageReleaseListCount(params);
        // 组装返回数据
        List<Record> recordList = new ArrayList<>();
        for (CommMessageRelease message : list) {
            Record record = new Record();
            record.put("id", message.getCMessageGuid());
            
            // This is one category lookup per message. The "问" type tag is set only when the
            // message's category number resolves; otherwise the record has no "type" key.
            CommCategoryManage category = commCategoryManageService.getByCategoryNum(message.getCCategoryNum());
            if (category != null) {
                record.put("type", "问");
            }
            
            record.put("text", message.getCMessageTitle());
            recordList.add(record);
        }
        // total, pageSize and pageIndex are written as quoted strings. pageSize and pageIndex are
        // echoed exactly as received.
        str.append("{\"total\": \"" + total + "\",");
        str.append("\"pageSize\": \"" + pageSize + "\",");
        str.append("\"pageIndex\": \"" + pageIndex + "\",");
        str.append("\"list\": ");
        str.append(JsonUtil.listToJson(recordList));
        str.append("}");
        
        addCallbackParam("messageReleaseData", str.toString());
    }
    
    /**
     * 根据知心话信息Guid获取知心话详细信息
     */
    public void getMessageReleaseDetail() {
        // A missing message, or one whose content is null, yields an empty string for "contHtml".
        String cMessageGuid = getRequestParameter("cMessageGuid");
        String htmlContent = "";
        CommMessageRelease message = commMessageReleaseService.getByMessageGuid(cMessageGuid);
        if (message != null && message.getCMessageContent() != null) {
            htmlContent = message.getCMessageContent();
        }
        htmlContent.replace("\"", "\\\"");
        addCallbackParam("contHtml", htmlContent);
    }
    
    /**
     * 获取我的反馈列表
     */
    public void getMyFeedbackList() {
        String pageSize = getRequestParameter("pageSize");
        String pageIndex = getRequestParameter("pageIndex");
        int total = 0;
        StringBuilder str = new StringBuilder();
        Map<String, String> params = new HashMap<>();
        
        // The list is restricted to feedback filed by the logged-in user and sorted newest first
        // by question time.
        params.put("cFeedbackUserGuid", userSession.getUserGuid());
        int firstIndex = Integer.parseInt(pageIndex) * Integer.parseInt(pageSize);
        List<CommFeedbackQuestionInfo> list = commFeedbackQuestionInfoService.getFeedbackQuestionInfoListForPage(
                firstIndex, Integer.parseInt(pageSize), params, "cFeedbackQuestionTime", "desc");
        total = commFeedbackQuestionInfoService.getFeedbackQuestionInfoListCount(params);
        // 组装返回数据
        List<Record> recordList = new ArrayList<>();
        for (CommFeedbackQuestionInfo info : list) {
            Record record = new Record();
            record.put("id", info.getRowguid());
            record.put("type", info.getCfeedbacktype());
            record.put("text", info.getCfeedbackquestiontitle());
            // State codes: "0" means only the submitter's own entries exist, "1" means at least
            // one entry from someone else, and "2" means the linked workflow instance has status
            // 80, which overrides the other two.
            String status = "0";
            List<CommFeedbackDetailInfo> detailInfoList = commFeedbackDetailInfoService
                    .getAllCommFeedbackDetailInfo(info.getRowguid());
            int count = 0;
            // 统计反馈者本人提交的详情数
            for (CommFeedbackDetailInfo detailInfo : detailInfoList) {
                if (info.getCfeedbackuserguid().equals(detailInfo.getCFeedbackUserGuid())) {
                    count++;
                }
            }
            
            // Replies are detected by count: entries by the submitter are counted, and any
            // shortfall against the total means another user wrote one. For example, 3 entries
            // with 2 from the submitter give 2 < 3, so the state is "1".
            if (detailInfoList != null && !detailInfoList.isEmpty() && count < detailInfoList.size()) {
                status = "1";
            }
            // The workflow check runs only when the feedback has a process instance GUID, and it
            // is evaluated last so that "2" wins over "1".
            if (StringUtil.isNotBlank(info.getProcessversioninstanceguid())) {
                WorkflowPvi pvi = workflowActivityService
                        .getByProcessVersionInstanceGuid(info.getProcessversioninstanceguid());
                if (pvi != null && 80 == pvi.getStatus()) {
                    status = "2";
                }
            }
            record.put("state", status);
            recordList.add(record);
        }
        str.append("{\"total\": \"" + total + "\",");
        str.append("\"pageSize\": \"" + pageSize + "\",");
        str.append("\"pageIndex\": \"" + pageIndex + "\",");
        str.append("\"list\": ");
        str.append(JsonUtil.listToJson(recordList));
        str.append("}");
        
        addCallbackParam("feedbackList", str.toString());
    }
    
    /**
     * 获取我的反馈的反馈详情
     */
    public void getFeedbackDetailInfo() {
        // "id" is the feedback question's row GUID.
        String rowGuid = getRequestParameter("id");
        StringBuilder str = new StringBuilder();
        CommFeedbackQuestionInfo questionInfo = commFeedbackQuestionInfoService
                .getByFeedbackQuestionGuid(rowGuid);
        // 只能查看本人的反馈
        if (questionInfo == null || !userSession.getUserGuid().equals(questionInfo.getCfeedbackuserguid())) {
            return;
        }
        // 根据关联项获取反馈详情
        List<CommFeedbackDetailInfo> detailInfoList = commFeedbackDetailInfoService
                .getAllCommFeedbackDetailInfo(rowGuid);
        String status = "0";
        // Unlike the list view, any detail entry at all, including the submitter's own, raises the
        // state here to "1".
        if (detailInfoList != null && !detailInfoList.isEmpty()) {
            status = "1";
        }
        List<Record> recordList = new ArrayList<>();
        // 流程实例对象
        if (StringUtil.isNotBlank(questionInfo.getProcessversioninstanceguid())) {
            WorkflowPvi pvi = workflowActivityService
                    .getByProcessVersionInstanceGuid(questionInfo.getProcessversioninstanceguid());
            // A status-80 instance adds a resolved entry dated with the instance end time. Because
            // it is added before the loop, it sits first in flowList, ahead of the detail entries.
            if (pvi != null && 80 == pvi.getStatus()) {
                status = "2";
                // 组装返回数据
                Record record = new Record();
                record.put("date", pvi.getEndTime());
                record.put("action", "确认已解决");
                record.put("content", "");
                recordList.add(record);
            }
        }
       
        for (CommFeedbackDetailInfo detailInfo : detailInfoList) {
            Record record = new Record();
            record.put("date", detailInfo.getCFeedbackTime());
            String flag = "已答复";
            //在反馈问题表，通过反馈者Guid判断
            if(questionInfo.getCfeedbackuserguid().equals(detailInfo.getCFeedbackUserGuid())) {
                flag = "提交反馈";
            }
            record.put("action", flag);
            String cont = detailInfo.getCFeedbackContent();
            // Double quotes in the entry text are backslash-escaped before the text is put into
            // the record.
            cont = cont.replace("\"", "\\\"");
            record.put("content", cont);
            recordList.add(record);
        }
        
        //功能类型名称判断
        String cFunctionType = "";
        // cfunctiontype holds a module GUID, and the reported category is that module's name. It
        // stays empty when the GUID is blank, the module is not found, or the module has no name.
        if(StringUtil.isNotBlank(questionInfo.getCfunctiontype())) {
            FrameModule functionModule = this.moduleService.getModuleByGuid(questionInfo.getCfunctiontype());
            if(functionModule != null && StringUtil.isNotBlank(functionModule.getModuleName())) {
                cFunctionType = functionModule.getModuleName();
            }
        }
        
        // title and contentHTML go through objectToJson, which supplies their quotes. type, state
        // and fullCategory are wrapped in literal quotes here, and type is the code-item text for
        // the stored feedback type under the "反馈问题类型" code list.
        str.append("{\"title\": " + JsonUtil.objectToJson(questionInfo.getCfeedbackquestiontitle()) + ",");
        str.append("\"type\": \"" + codeItemsService.getItemTextByCodeName("反馈问题类型", questionInfo.getCfeedbacktype())
                + "\",");
        str.append("\"state\": \"" + status + "\",");
        str.append("\"fullCategory\": \"" + cFunctionType + "\",");
        String questionCon = "";
        if(StringUtil.isNotBlank(questionInfo.getCfeedbackquestioncontent())) {
            questionCon = questionInfo.getCfeedbackquestioncontent();
        }
        str.append("\"contentHTML\": " + JsonUtil.objectToJson(questionCon) + ",");
        str.append("\"flowList\": ");
        str.append(JsonUtil.listToJson(recordList));
        str.append("}");
        addCallbackParam("detailInfoData", str.toString());
    }
    
    /**
     * 检查个人人员信息是否完善
     */
    public void checkUserInfo() {
        // The result is "false" only when the user record is found and all four contact fields
        // (home phone, office phone, mobile, email) are blank. A missing user keeps "true".
        String flag = "true";
        FrameUser user = this.userService.getUserByUserField("userguid", userSession.getUserGuid());
        if (user != null && StringUtil.isBlank(user.getTelephoneHome()) && StringUtil.isBlank(user.getTelephoneOffice())
                && StringUtil.isBlank(user.getMobile()) && StringUtil.isBlank(user.getEmail())) {
            flag = "false";
        }
        addCallbackParam("flag", flag);
    }
    
    /**
     * 获取系统参数中配置的反馈流程guid
     */
    public void getProcessGuidFromSystemParam() {
        // The system parameter holds a process name, not a GUID. The GUID is resolved by name, and
        // only the first match is used.
        String processName = this.configService.getFrameConfigPropertiesPrior("helpcenter_feedback_process");
        List<WorkflowProcess> processList = this.workflowProcessService.selectByProcessName(processName);
        // When no process matches, no "processGuid" parameter is sent at all.
        if (processList != null && !processList.isEmpty()) {
            addCallbackParam("processGuid", processList.get(0).getProcessGuid());
        }
    }
    
    /**
    * 拼接附件的预览或下载地址
    * @param projectHead
    * @param guid
    * @param flag
    * @return
    */
    public String getUrl(String projectHead, String guid, String flag) {
        // flag selects the link type: "preview" or "downLoad", compared case-sensitively. Any
        // other value, or an item with no stored attachment, returns an empty string.
        String url = "";
        String previewHead = ConfigUtil.getFrameConfigPropertiesPrior("upload_preview_url");// docs预览配置前缀
        FrameAttachInfo item = new FrameAttachInfo();
        String downLoadTailUrl = "";
        // Only the first attachment under the GUID is used. Its storage GUID is set on a fresh
        // FrameAttachInfo so that the attachment service can return a download path relative to
        // projectHead.
        List<FrameAttachStorage> attaches = attachService.getAttachListByGuid(guid);
        if (!attaches.isEmpty()) {
            item.setAttachStorageGuid(attaches.get(0).getAttachGuid());
            downLoadTailUrl = attachService.getAttachDownPath(item);
        }
        if (StringUtil.isNotBlank(flag) && StringUtil.isNotBlank(downLoadTailUrl)) {
            if ("preview".equals(flag)) {
                String flagStr = "";
                // An https project prefix adds "ssl=1&" ahead of the furl parameter passed to the
                // preview service.
                if (StringUtil.isNotBlank(projectHead) && projectHead.startsWith("https")) {
                    flagStr = "ssl=1&";
                }
                // A '?' is added only if the configured prefix lacks one. For example, prefix P
                // with no '?', an https project head H and tail T give "P?ssl=1&furl=HT"; a prefix
                // ending in '?' gives "Pssl=1&furl=HT".
                if (previewHead.endsWith("?")) {
                    url = previewHead + flagStr + "furl=" + projectHead + downLoadTailUrl;
                }
                else {
                    url = previewHead + "?" + flagStr + "furl=" + projectHead + downLoadTailUrl;
                }
            }
            else if ("downLoad".equals(flag)) {
                // A download link is the project head joined directly to the attachment's download
                // path.
                url = projectHead + downLoadTailUrl;
            }
        }

        return url;
    }
    
    /**
     * 根据资料的type获取前四条资料
     */
    public void getHotFourInfoList() {
        // projectHead is the client's base address and is passed through to getUrl for every item.
        String type = getRequestParameter("type");
        String projectHead = getRequestParameter("projectHead");
        List<CommComprehensiveInfo> commComprehensiveInfoList = commComprehensiveInfoHandbookService
                .getAllCommInfoByType(type);
        List<Record> recordList = new ArrayList<>();
        if (commComprehensiveInfoList != null && !commComprehensiveInfoList.isEmpty()) {
            // At most the first four items are returned, in the order the service gives them. Each
            // item makes its own attachment lookup inside getUrl.
            if (commComprehensiveInfoList.size() > 4) {
                for (int n = 0; n < 4; n++) {
                    Record record = new Record();
                    record.put("id", commComprehensiveInfoList.get(n).getCInfoGuid());
                    record.put("text", commComprehensiveInfoList.get(n).getCInfoName());
                    record.put("url", getUrl(projectHead, commComprehensiveInfoList.get(n).getCInfoGuid(), "preview"));
                    recordList.add(record);
                }
            }
            else {
                for (int n = 0; n < commComprehensiveInfoList.size(); n++) {
                    Record record = new Record();
                    record.put("id", commComprehensiveInfoList.get(n).getCInfoGuid());
                    record.put("text", commComprehensiveInfoList.get(n).getCInfoName());
                    record.put("url", getUrl(projectHead, commComprehensiveInfoList.get(n).getCInfoGuid(), "preview"));
                    recordList.add(record);
                }
            }
        }
        addCallbackParam("hotFourInfoData", JsonUtil.listToJson(recordList));
    }
    
    /**
     * 查询最新的两条问题
     */
    public void getHotTwoQuestionList() {
        Map<String, String> params = new HashMap<>();
        // The query asks for the two newest messages by createtime with no filters. Each result
        // carries an empty url, because these items are opened by message GUID instead.
        List<CommMessageRelease> list = commMessageReleaseService.getMessageReleaseListForPage(0, 2, params,
                "createtime", "desc");
        List<Record> recordList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            // The result is capped at two items even if the service returns more rows than
            // requested.
            if (list.size() > 2) {
                for (int n = 0; n < 2; n++) {
                    Record record = new Record();
                    record.put("id", list.get(n).getCMessageGuid());
                    record.put("text", list.get(n).getCMessageTitle());
                    record.put("url", "");
                    recordList.add(record);
                }
            }
            else {
                for (int n = 0; n < list.size(); n++) {
                    Record record = new Record();
                    record.put("id", list.get(n).getCMessageGuid());
                    record.put("text", list.get(n).getCMessageTitle());
                    record.put("url", "");
                    recordList.add(record);
                }
            }
        }
        addCallbackParam("hotTwoQuestionData", JsonUtil.listToJson(recordList));
    }
    
    /**
     * 根据资料的type获取全部资料及其下载、预览地址
     */
    public void getAllCommComprehensiveInfoByType() {
        String type = getRequestParameter("type");
        String projectHead = getRequestParameter("projectHead");
        List<Record> recordList = new ArrayList<>();
        List<CommComprehensiveInfo> commComprehensiveInfoList = commComprehensiveInfoHandbookService
                .getAllCommInfoByType(type);
        // The null and empty checks are part of the loop condition, so a null list simply produces
        // an empty array.
        for (int n = 0; commComprehensiveInfoList != null && !commComprehensiveInfoList.isEmpty()
                && n < commComprehensiveInfoList.size(); n++) {
            Record record = new Record();
            record.put("id", commComprehensiveInfoList.get(n).getCInfoGuid());
            record.put("text", commComprehensiveInfoList.get(n).getCInfoName());
            // Each item calls getUrl twice, so the attachment list is fetched twice per item to
            // build the download and preview links.
            record.put("downloadUrl", getUrl(projectHead, commComprehensiveInfoList.get(n).getCInfoGuid(), "downLoad"));
            record.put("previewUrl", getUrl(projectHead, commComprehensiveInfoList.get(n).getCInfoGuid(), "preview"));
            recordList.add(record);
        }
        addCallbackParam("allInfoList", JsonUtil.listToJson(recordList));
    }
    
    /**
     * 获取综合资料的type为（3）的通知、
     */
    public void getAllNoticeBytype() {
        // Notices are comprehensive-info rows of type "3". newFlag "new" switches from a full page
        // to just the newest entry of that page.
        String flag = getRequestParameter("newFlag");
        String pageIndex = getRequestParameter("pageIndex");
        String pageSize = getRequestParameter("pageSize");
        List<Record> recordList = new ArrayList<>();
        StringBuilder str = new StringBuilder();
        int total = 0;
        int firstIndex = Integer.parseInt(pageIndex) * Integer.parseInt(pageSize);
        Map<String, String> params = new HashMap<>();
        
        params.put("cinfotype", "3");
        List<CommComprehensiveInfo> commComprehensiveInfoList = commComprehensiveInfoHandbookService
                .getCommInfoListForPage(firstIndex, Integer.parseInt(pageSize), params, "createtime", "desc");
        total = commComprehensiveInfoHandbookService.getCommInfoListCount(params);
        // The notice page query is assumed to return a list rather than null.
        if (!commComprehensiveInfoList.isEmpty()) {
            if (StringUtil.isNotBlank(flag) && "new".equals(flag)) {
                // In "new" mode total is forced to 1 so that the client shows a single-item list
                // regardless of the real count.
                total = 1;
                CommComprehensiveInfo info = commComprehensiveInfoList.get(0);
                Record record = new Record();
                record.put("id", info.getCInfoGuid());
                record.put("text", info.getCInfoName());
                record.put("date", info.getCreatetime());
                record.put("isNew", true);
                recordList.add(record);
            } else {
                for (int n = 0; n < commComprehensiveInfoList.size(); n++) {
                    Record record = new Record();
                    record.put("id", commComprehensiveInfoList.get(n).getCInfoGuid());
                    record.put("text", commComprehensiveInfoList.get(n).getCInfoName());
                    record.put("date", commComprehensiveInfoList.get(n).getCreatetime());
                    // isNew marks the first row of the returned page, not of the whole set. On
                    // pageIndex 1 the first row of that page is also flagged.
                    record.put("isNew", n == 0);
                    recordList.add(record);
                }
            }
        }
        
        str.append("{\"total\": \"" + total + "\",");
        str.append("\"pageSize\": \"" + pageSize + "\",");
        str.append("\"pageIndex\": \"" + pageIndex + "\",");
        str.append("\"list\": ");
        str.append(JsonUtil.listToJson(recordList));
        str.append("}");
        addCallbackParam("noticeData", str.toString());
    }
    
    /**
     * 获取对应公告的详情数据
     */
    public void getNoticeDetail(){
        // An unknown GUID, or null content, yields an empty "contHtml".
        String cInfoGuid = getRequestParameter("cInfoGuid");
        String htmlContent = "";
        CommComprehensiveInfo info = commComprehensiveInfoHandbookService.getByInfoGuid(cInfoGuid);
        if (info != null && info.getCInfoContent() != null) {
            htmlContent = info.getCInfoContent();
        }
        htmlContent.replace("\"", "\\\"");
        addCallbackParam("contHtml", htmlContent);
    }
    
    /**
     * 更新对应公告的浏览数量
     */
    public void setPageView(){
        String cInfoGuid = getRequestParameter("cInfoGuid");
        CommComprehensiveInfo info = commComprehensiveInfoHandbookService.getByInfoGuid(cInfoGuid);
        // This is a read, increment and write back: a view count of 41 becomes 42. An unknown GUID
        // changes nothing.
        if (info != null) {
            info.setPageview(info.getPageview() + 1);
            commComprehensiveInfoHandbookService.updateCommComprehensiveInfo(info);
        }
    }
    
    /**
     * 检查是否配置系统参数
     */
    public void checkPreviewSystemParam(){
        // The check uses the same configuration key that getUrl uses as its preview prefix, so the
        // client can tell whether preview links can be built.
        String flag = "未配置";
        String previewHead = ConfigUtil.getFrameConfigPropertiesPrior("upload_preview_url");// docs预览配置前缀
        if(StringUtil.isNotBlank(previewHead)) {
            flag = "已配置";
        }
        addCallbackParam("flag", flag);
    }
    
    /**
     * 查看是否已经读通知
     * @return
     */
    public String isReadNotice() {
        // Only the single newest type-3 notice is checked, by fetching a one-row page sorted by
        // createtime descending.
        Map<String, String> params = new HashMap<>();
        // 最新通知
        params.put("cinfotype", "3");
        List<CommComprehensiveInfo> noticeList = commComprehensiveInfoHandbookService
                .getCommInfoListForPage(0, 1, params, "createtime", "desc");
        // The default is "read": with no notices at all the answer is true, and it becomes false
        // only when the newest notice has no read record for the current user.
        boolean isRead = true;
        if (noticeList != null && !noticeList.isEmpty()) {
            CommComprehensiveInfo latestNotice = noticeList.get(0);
            List<CommNoticeUserRead> noticeUserList = commNoticeUserReadService.getByInfoGuid(userSession.getUserGuid(),
                    latestNotice.getCInfoGuid());
            if (noticeUserList == null || noticeUserList.isEmpty()) {
                isRead = false;
            }
        }
        Map<String, Object> result = new HashMap<>();
        result.put("isRead", isRead);
        // Unlike the other handlers, this one returns its JSON, shaped as {"isRead": true or
        // false}, as the method result instead of using addCallbackParam.
        return JsonUtil.objectToJson(result);
    }
}
