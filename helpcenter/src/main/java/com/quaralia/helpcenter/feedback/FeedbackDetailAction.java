/*
 * Shows one feedback question read-only, next to its paged reply records, inside a workflow page.
 * pageLoad finds the question guid from the request or, failing that, from the workflow instance
 * context. It then loads the question, resolves the display name of its function module and hands
 * the guid, instance guid, status and that name back to the client. getDataGridData later pages
 * the detail records with the same guid, so pageLoad must run before the grid fetches.
 */
package com.quaralia.helpcenter.feedback;

import com.quaralia.basic.controller.RightRelation;
import com.quaralia.core.dto.model.DataGridModel;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.database.peisistence.crud.impl.model.PageData;
import com.quaralia.frame.service.ui.app.api.IAppModuleService;
import com.quaralia.frame.service.ui.app.entity.AppModule;
import com.quaralia.frame.service.ui.uiset.module.api.IModuleService;
import com.quaralia.frame.service.ui.uiset.module.entity.FrameModule;
import com.quaralia.helpcenter.service.feedback.api.ICommFeedbackDetailInfoService;
import com.quaralia.helpcenter.service.feedback.api.ICommFeedbackQuestionInfoService;
import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackDetailInfo;
import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackQuestionInfo;
import com.quaralia.workflow.controller.execute.WorkflowBaseController;
import com.quaralia.workflow.service.common.custom.ProcessVersionInstance;
import com.quaralia.workflow.service.core.api.IWFInstanceAPI9;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

@RestController("feedbackdetailaction")
@Scope("request")
@RightRelation(CommFeedbackQuestionInfoListAction.class)
public class FeedbackDetailAction extends WorkflowBaseController {
    @Autowired
    private IModuleService frameModuleService;
    @Autowired
    private ICommFeedbackQuestionInfoService feedbackQuestionInfoService;
    @Autowired
    private ICommFeedbackDetailInfoService feedbackDetailInfoService;
    @Autowired
    public IWFInstanceAPI9 wfInstanceAPI9;
    @Autowired
    private IAppModuleService appModuleService;

    private String processVersionInstanceGuid;
    /**
     * Key under which the workflow context stores the question guid.
     * FeedbackWorkflowAction.saveForm writes the same key, which is how a guid reaches this page
     * when the request carries none.
     */
    private String SQLTableName = "COMM_FEEDBACK_QUESTION_INFO";
    private String rowguid;
    private CommFeedbackQuestionInfo commFeedbackQuestionInfo = new CommFeedbackQuestionInfo();
    /**
     * Starts empty, so the cFunctionName callback parameter is an empty string when no module is
     * found or no guid is known.
     */
    private String cFunctionName = "";
    private ProcessVersionInstance pvi;
    private DataGridModel<CommFeedbackDetailInfo> model;

    public FeedbackDetailAction() {
        super();
    }

    @Override
    public void pageLoad() {
        this.processVersionInstanceGuid = getRequestParameter("ProcessVersionInstanceGuid");
        pvi = wfInstanceAPI9.getProcessVersionInstance(processVersionInstanceGuid);
        this.rowguid = getRequestParameter("rowguid");
        // A blank request parameter falls back to the context item. If that is blank too, no
        // question is loaded and the callbacks below carry the initializer's empty question.
        if (StringUtil.isBlank(this.rowguid)) {
            this.rowguid = wfInstanceAPI9.getContextItemValue(this.pvi, SQLTableName);
        }
        if (StringUtil.isNotBlank(this.rowguid)) {
            this.commFeedbackQuestionInfo = this.feedbackQuestionInfoService.getByFeedbackQuestionGuid(this.rowguid);

            // Platform 1 resolves the function type guid as an AppModule. Any other value resolves
            // it as a FrameModule. The name is only replaced when a module is found. A guid that
            // matches no question leaves the empty one the getter supplies.
            if (1 == getCommFeedbackQuestionInfo().getPlatform()) {
                AppModule functionType = appModuleService.getAppModuleByGuid(commFeedbackQuestionInfo.getCfunctiontype());
                if (functionType != null && StringUtil.isNotBlank(functionType.getModuleName())) {
                    this.cFunctionName = functionType.getModuleName();
                }
            } else {
                FrameModule module = frameModuleService.getModuleByGuid(commFeedbackQuestionInfo.getCfunctiontype());
                if (module != null) {
                    this.cFunctionName = module.getModuleName();
                }
            }

        }
        addCallbackParam("rowguid", this.rowguid);
        addCallbackParam("pviguid", this.processVersionInstanceGuid);
        // On both paths of pageLoad the field holds an object here, so status is read without a
        // null check.
        addCallbackParam("status", this.commFeedbackQuestionInfo.getStatus());
        addCallbackParam("cFunctionName", this.cFunctionName);
    }

    /**
     * Builds the grid model once per action and reuses it. Each fetch reads rowguid at call time,
     * so a fetch before pageLoad passes a null guid.
     */
    public DataGridModel<CommFeedbackDetailInfo> getDataGridData() {
        if (model == null) {
            model = new DataGridModel<CommFeedbackDetailInfo>() {

                @Override
                public List<CommFeedbackDetailInfo> fetchData(int first, int pageSize, String sortField,
                        String sortOrder) {
                    // Passes the grid's first, pageSize and sort arguments through unchanged, with
                    // rowguid selecting whose detail records are paged.
                    PageData<CommFeedbackDetailInfo> pageData = FeedbackDetailAction.this.feedbackDetailInfoService
                            .paginatorCommFeedbackDetailInfo(rowguid, first, pageSize, sortField, sortOrder);
                    // Stores the total count rather than the page length, so the grid's pager can
                    // work out how many pages exist.
                    this.setRowCount(pageData.getRowCount());
                    return pageData.getList();
                }
            };
        }
        return model;
    }

    /**
     * Returns a relative workflow browser URL for the question's process instance, or an empty
     * string when the question has none.
     */
    public String processClient() {
        if (StringUtil.isNotBlank(commFeedbackQuestionInfo.getProcessversioninstanceguid())) {
            return "frame/pages/epointworkflow/client/processoa9browser?processVersionInstanceGuid="
                    + commFeedbackQuestionInfo.getProcessversioninstanceguid();
        }
        return "";
    }

    /**
     * Replaces a null question with an empty one, so callers such as pageLoad's platform check
     * never get null from this getter.
     */
    public CommFeedbackQuestionInfo getCommFeedbackQuestionInfo() {
        if (commFeedbackQuestionInfo == null) {
            commFeedbackQuestionInfo = new CommFeedbackQuestionInfo();
        }
        return commFeedbackQuestionInfo;
    }

    public void setCommFeedbackQuestionInfo(CommFeedbackQuestionInfo commFeedbackQuestionInfo) {
        this.commFeedbackQuestionInfo = commFeedbackQuestionInfo;
    }
}
