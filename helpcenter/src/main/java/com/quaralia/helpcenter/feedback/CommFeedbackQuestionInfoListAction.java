/*
 * Backs the feedback question list page: it shows filtered, paged rows and lets the user save or
 * delete the checked ones. pageLoad looks up the workflow process named in configuration and
 * passes its guid to the page. The grid model is created once per request and reads the two search
 * fields each time it fetches. save() and del() both act on the grid's selected keys, which are
 * row guids.
 */
package com.quaralia.helpcenter.feedback;

import com.quaralia.basic.controller.BaseController;
import com.quaralia.basic.faces.util.DataUtil;
import com.quaralia.core.dto.model.DataGridModel;
import com.quaralia.core.dto.model.SelectItem;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.frame.service.metadata.mis.util.CodeModalFactory;
import com.quaralia.helpcenter.service.comm.api.HelpLogCode;
import com.quaralia.helpcenter.service.feedback.api.ICommFeedbackQuestionInfoService;
import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackQuestionInfo;
import com.quaralia.workflow.service.common.entity.config.WorkflowProcess;
import com.quaralia.workflow.service.config.api.IWorkflowProcessService;
import com.quaralia.workflow.service.core.api.IWFManageAPI9;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 * 问题反馈列表页面对应的后台
 * 
 * 
 */
@RestController("commfeedbackquestioninfolistaction")
@Scope("request")
public class CommFeedbackQuestionInfoListAction extends BaseController
{

    /**
     * 问题反馈接口
     */
    @Autowired
    private ICommFeedbackQuestionInfoService commFeedbackQuestionService;

    /**
     * 流程接口
     */
    @Autowired
    private IWorkflowProcessService workflowProcessService;

    /**
     * Workflow management API, used by del() to remove the process instance tied to a deleted
     * feedback.
     */
    @Autowired
    private IWFManageAPI9 manageApi;

    /**
     * 分页模型
     */
    private DataGridModel<CommFeedbackQuestionInfo> tableModal;

    /**
     * 反馈问题类型组件
     */
    private List<SelectItem> appeartypeModel = null;

    /**
     * 问题标题
     */
    private String searchString;

    /**
     * 反馈类型
     */
    private String searchString2;

    @Override
    public void pageLoad() {
        // 反馈问题流程
        String processName = configService.getFrameConfigPropertiesPrior("helpcenter_feedback_process");
        // When several processes share the configured name, the first is used; if none match, no
        // processGuid is sent to the page.
        List<WorkflowProcess> processList = workflowProcessService.selectByProcessName(processName);
        if (processList != null && !processList.isEmpty()) {
            addCallbackParam("processGuid", processList.get(0).getProcessGuid());
        }
    }

    /**
     * 分页数据模型
     * 
     * @return
     */
    public DataGridModel<CommFeedbackQuestionInfo> getTableModal() {
        if (tableModal == null) {
            tableModal = new DataGridModel<CommFeedbackQuestionInfo>() {

                @Override
                public List<CommFeedbackQuestionInfo> fetchData(int first, int pageSize, String sortField,
                        String sortOrder) {
                    // 拼接搜索字段
                    Map<String, String> params = new HashMap<>();

                    // Blank filters are left out of the map, so an empty search returns all rows;
                    // the map keys are the column names the service filters on.
                    if (StringUtil.isNotBlank(searchString)) {
                        params.put("cfeedbackquestiontitle", searchString);
                    }
                    if (StringUtil.isNotBlank(searchString2)) {
                        params.put("cfeedbacktype", searchString2);
                    }

                    List<CommFeedbackQuestionInfo> list = commFeedbackQuestionService
                            .getFeedbackQuestionInfoListForPage(first, pageSize, params, sortField, sortOrder);
                    // The total uses the same filter map, so the pager counts the filtered set and
                    // not the whole table.
                    setRowCount(commFeedbackQuestionService.getFeedbackQuestionInfoListCount(params));
                    for (CommFeedbackQuestionInfo info : list) {
                        // The content column is dropped from each row so it is not sent with the
                        // grid.
                        info.remove("cfeedbackquestioncontent");
                    }
                    return list;
                }
            };
        }

        return tableModal;
    }

    /**
     * 反馈问题类型模型
     * 
     * @return
     */
    public List<SelectItem> getAppeartypeModel() {
        // The option list for the feedback type is built on the first call and cached for the rest
        // of the request.
        if (appeartypeModel == null) {
            appeartypeModel = DataUtil.convertMap2ComboBox(
                    (List) CodeModalFactory.factory("单选按钮组", "反馈问题类型", null, false));
        }
        return appeartypeModel;
    }

    /**
     * 保存
     */
    public void save() {
        // Only rows on the page the grid currently holds can be saved, because selected keys are
        // matched against this list by rowguid; blank keys never match.
        List<CommFeedbackQuestionInfo> lists = this.getTableModal().getWrappedData();
        // 勾选结果
        List<String> listIndex = this.getTableModal().getSelectKeys();
        // 勾选记录
        List<CommFeedbackQuestionInfo> selectedLists = new ArrayList<CommFeedbackQuestionInfo>();
        // 找出勾选的记录
        for (String cQuestionGuid : listIndex) {
            for (CommFeedbackQuestionInfo feedbackQuestion : lists) {
                if (StringUtil.isNotBlank(cQuestionGuid) && cQuestionGuid.equals(feedbackQuestion.getRowguid())) {
                    selectedLists.add(feedbackQuestion);
                }
            }
        }
        // Each matched row is written back and logged one at a time; the success message is sent
        // even when nothing was matched.
        if (!selectedLists.isEmpty()) {
            for (CommFeedbackQuestionInfo temp : selectedLists) {
                commFeedbackQuestionService.updateCommFeedbackQuestionInfo(temp);
                insertSystemLog("修改", HelpLogCode.getInstance().getSubSystemType(), "更新问题反馈：" + temp);
            }
        }
        addCallbackParam("msg", "保存成功");
    }

    /**
     * 删除
     */
    public void del() {
        // 勾选结果
        List<String> listIndex = this.getTableModal().getSelectKeys();
        for (String cQuestionGuid : listIndex) {
            // The record is read before it is deleted so its process instance guid is still
            // available afterwards.
            CommFeedbackQuestionInfo info = commFeedbackQuestionService.getByFeedbackQuestionGuid(cQuestionGuid);
            commFeedbackQuestionService.deleteCommFeedbackQuestionInfo(cQuestionGuid);
            if (info != null) {
                // The process instance is removed only when the record was found; the delete call
                // and the log entry happen for every selected key regardless.
                manageApi.deletePVI(info.getProcessversioninstanceguid(), null);
            }
            insertSystemLog("删除", HelpLogCode.getInstance().getSubSystemType(), "删除问题反馈，问题guid："
                    + cQuestionGuid);
        }

        addCallbackParam("msg", "删除成功");
    }

    /**
     * Title filter read by the grid's fetchData.
     */
    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    /**
     * Feedback type filter read by the grid's fetchData.
     */
    public String getSearchString2() {
        return searchString2;
    }

    public void setSearchString2(String searchString2) {
        this.searchString2 = searchString2;
    }

}
