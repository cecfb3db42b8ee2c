/*
 * Backs the workflow page where a feedback question is handled. pageLoad reads the process
 * instance, work item and business row id from the request, falling back to the process context
 * for the row id, then loads the question and returns its module name and the ids to the page.
 * submit saves the question, records the row in the process context and submits the workflow step
 * for the current user. getPageUrlOfOperate and getoperate pass page JSON to the workflow page and
 * engine APIs with the user added. The bean is request-scoped, so pageLoad must run in the same
 * request before the other methods that read rowguid or pvi.
 */
package com.quaralia.helpcenter.feedback;

import com.alibaba.fastjson.JSONObject;
import com.quaralia.core.dto.model.DataGridModel;
import com.quaralia.core.utils.convert.ConvertUtil;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.database.peisistence.crud.impl.model.PageData;
import com.quaralia.frame.service.ui.app.api.IAppModuleService;
import com.quaralia.frame.service.ui.app.entity.AppModule;
import com.quaralia.frame.service.ui.uiset.module.entity.FrameModule;
import com.quaralia.helpcenter.service.feedback.api.ICommFeedbackDetailInfoService;
import com.quaralia.helpcenter.service.feedback.api.ICommFeedbackQuestionInfoService;
import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackDetailInfo;
import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackQuestionInfo;
import com.quaralia.workflow.controller.execute.WorkflowBaseController;
import com.quaralia.workflow.service.common.custom.ProcessVersionInstance;
import com.quaralia.workflow.service.common.entity.config.WorkflowActivityOperation;
import com.quaralia.workflow.service.core.api.IWFDefineAPI9;
import com.quaralia.workflow.service.core.api.IWFEngineAPI9;
import com.quaralia.workflow.service.core.api.IWFInitPageAPI9;
import com.quaralia.workflow.service.core.api.IWFInstanceAPI9;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

@RestController("handlefeedbackworkflowaction")
@Scope("request")
public class HandleFeedbackWorkflowAction extends WorkflowBaseController
{

    /**
     * Starts empty so pageLoad still has an object to read when no row id is found; otherwise it
     * is replaced by the loaded question, and saveForm saves whichever object is here.
     */
    private CommFeedbackQuestionInfo commFeedbackQuestionInfo = new CommFeedbackQuestionInfo();
    @Autowired
    private ICommFeedbackQuestionInfoService service;

    @Autowired
    private ICommFeedbackDetailInfoService feedbackDetailInfoService;

    @Autowired
    public IWFInstanceAPI9 wfInstanceAPI9;
    @Autowired
    public IWFDefineAPI9 wfDefineAPI9;

    //获取流程跳转页面接口
    @Autowired
    private IWFInitPageAPI9 wfInitPageAPI9;
    @Autowired
    private IWFEngineAPI9 wfEngineAPI9;
    @Autowired
    private IAppModuleService appModuleService;

    private String processVersionInstanceGuid;

    /**
     * Used as the key for reading and writing the business row id in the process context, and as
     * the table argument on submit.
     */
    private String SQLTableName = "COMM_FEEDBACK_QUESTION_INFO";

    private String rowguid;

    private ProcessVersionInstance pvi;

    private DataGridModel<CommFeedbackDetailInfo> model;

    private String workItemGuid;

    public void pageLoad()
    {
        // 1. 接收流程传过来的参数
        processVersionInstanceGuid = this.getRequestParameter("ProcessVersionInstanceGuid");
        // 获取流程实例的对象
        pvi = wfInstanceAPI9.getProcessVersionInstance(processVersionInstanceGuid);
        // 获取业务数据Id
        rowguid = this.getRequestParameter("rowguid");
        workItemGuid = this.getRequestParameter("WorkItemGuid");

        // When the request carries no rowguid, the id stored in the process context under the
        // table name is used instead.
        if (StringUtil.isBlank(rowguid))
        {
            rowguid = wfInstanceAPI9.getContextItemValue(pvi, SQLTableName);
        }
        // The question is only loaded when an id was found; otherwise the empty default entity
        // stays in place.
        if (StringUtil.isNotBlank(rowguid))
        {
            commFeedbackQuestionInfo = service.getByFeedbackQuestionGuid(rowguid);
        }

        //按平台查找功能模块名称，返回给前台页面
        if (1 == commFeedbackQuestionInfo.getPlatform())
        {
            AppModule functionType = appModuleService.getAppModuleByGuid(commFeedbackQuestionInfo.getCfunctiontype());
            if (functionType != null && StringUtil.isNotBlank(functionType.getModuleName()))
                this.addCallbackParam("functionType", functionType.getModuleName());
        }
        else if (StringUtil.isNotBlank(commFeedbackQuestionInfo.getCfunctiontype()))
        {
            FrameModule functionType = moduleService.getModuleByGuid(commFeedbackQuestionInfo.getCfunctiontype());
            if (functionType != null && StringUtil.isNotBlank(functionType.getModuleName()))
                this.addCallbackParam("functionType", functionType.getModuleName());
        }
        // The resolved ids are returned to the page alongside the module name.
        this.addCallbackParam("rowguid", rowguid);
        this.addCallbackParam("pviguid", processVersionInstanceGuid);
        this.addCallbackParam("workItemGuid", workItemGuid);
    }

    /**
     * Runs saveForm first, so the question and process context are stored before the workflow
     * submits, passing the current user's guid and true.
     */
    public void submit()
    {
        // 调用总保存
        if (saveForm())
        {
            // 2. 提交流程
            wfInstanceAPI9.singlematerialSubmit(pvi, SQLTableName, rowguid, this.userSession.getUserGuid(), true);
        }
        else
        {
            // Error reply carrying feed 0 and the question's signinuserguid value.
            this.addCallbackParam("feed", 0);
            this.addCallbackParam("signinuser", commFeedbackQuestionInfo.get("signinuserguid"));
        }

    }

    /**
     * Updates the question, then writes rowguid into the process context under the table name with
     * mode 2; it returns true in every case.
     */
    public boolean saveForm()
    {
        // 1. 保存表单
        service.updateCommFeedbackQuestionInfo(commFeedbackQuestionInfo);
        wfInstanceAPI9.createOrUpdateContext(pvi, SQLTableName, rowguid, 2);
        return true;
    }

    /**
     * Returns JSON for the operation button the user pressed. The incoming JSON must contain
     * operationguid, because its value is read with toString.
     */
    public String getPageUrlOfOperate(String data)
    {
        JSONObject jsonobject = JSONObject.parseObject(data);
        // 添加userguid参数的值:登录用户的guid
        jsonobject.put("userguid", this.userSession.getUserGuid());
        // 添加ishandleendactivity为true参数
        jsonobject.put("ishandleendactivity", true);
        //如果是批量办理存在批量办理guid
        if (StringUtil.isNotBlank(getRequestParameter("batchHandleGuid")))
        {
            // For example, batchHandleGuid=abc in the request gives otherurlparam
            // "batchHandleGuid=abc".
            String otherurlparam = new StringBuilder("batchHandleGuid=").append(getRequestParameter("batchHandleGuid"))
                    .toString();
            jsonobject.put("otherurlparam", otherurlparam);
        }
        String operationGuid = jsonobject.get("operationguid").toString();
        // 调用用户自定义流程上的按钮(步骤或者事项上面添加的按钮)跳转页面API
        JSONObject returnobject = JSONObject
                .parseObject(wfInitPageAPI9.init_getPageUrlOfOperate(jsonobject.toString()));

        // A blank operation guid yields an empty operation, so the name and type added below come
        // from a blank object.
        WorkflowActivityOperation operation = StringUtil.isNotBlank(operationGuid)
                ? wfDefineAPI9.getActOperation(pvi, operationGuid) : new WorkflowActivityOperation();

        //如果不是用户自定义则不走自定义页面，进入系统自带页面
        if (returnobject.containsKey("isdefoperation"))
        {
            // When the API reports a default operation, the caller gets back its own request JSON
            // with the operation name and flag added, not the API response.
            boolean isdefault = ConvertUtil.convertStringToBoolean(returnobject.get("isdefoperation").toString());
            if (isdefault)
            {
                jsonobject.put("operationname", operation.getOperationName());
                jsonobject.put("isdefoperation", isdefault);
                return jsonobject.toString();
            }
        }

        // For custom operations, the API response is returned with the operation's type added.
        returnobject.put("operationtype", operation.getOperationType());

        return returnobject.toString();
    }

    /**
     * Adds the current user's guid and display name, runs the engine operation, and always replies
     * {"message":""} whatever the engine did.
     */
    public String getoperate(String data)
    {
        JSONObject jsonobject = JSONObject.parseObject(data);
        jsonobject.put("userguid", this.userSession.getUserGuid());
        jsonobject.put("displayname", this.userSession.getDisplayName());
        // 调用流程办理操作接口
        wfEngineAPI9.operate(jsonobject.toString());
        JSONObject returnjsonobject = new JSONObject();
        // 返回空消息
        returnjsonobject.put("message", "");
        return returnjsonobject.toString();
    }

    /**
     * Builds the process browse URL from the loaded question's instance guid, or returns an empty
     * string when the question has none.
     */
    public String processClient()
    {
        if (StringUtil.isNotBlank(commFeedbackQuestionInfo.getProcessversioninstanceguid()))
        {
            // 流程浏览页面的跳转路径
            return new StringBuilder("epointworkflow/client/processoa9browser?processVersionInstanceGuid=")
                    .append(commFeedbackQuestionInfo.getProcessversioninstanceguid()).toString();
        }
        else
        {
            return "";
        }
    }

    /**
     * The grid model is built once per request; fetchData reads rowguid at fetch time, so it pages
     * the detail replies of the question loaded by pageLoad and takes the row count from the same
     * page result.
     */
    public DataGridModel<CommFeedbackDetailInfo> getDataGridData()
    {
        if (model == null)
        {
            model = new DataGridModel<CommFeedbackDetailInfo>()
            {
                @Override
                public List<CommFeedbackDetailInfo> fetchData(int first, int pageSize, String sortField,
                        String sortOrder)
                {
                    PageData<CommFeedbackDetailInfo> pageData = feedbackDetailInfoService
                            .paginatorCommFeedbackDetailInfo(rowguid, first, pageSize, sortField, sortOrder);
                    this.setRowCount(pageData.getRowCount());
                    return pageData.getList();
                }
            };
        }
        return model;
    }

    public CommFeedbackQuestionInfo getCommFeedbackQuestionInfo()
    {
        // Recreates an empty entity if the setter stored null.
        if (commFeedbackQuestionInfo == null)
        {
            commFeedbackQuestionInfo = new CommFeedbackQuestionInfo();
        }
        return commFeedbackQuestionInfo;
    }

    public void setCommFeedbackQuestionInfo(CommFeedbackQuestionInfo commFeedbackQuestionInfo)
    {
        this.commFeedbackQuestionInfo = commFeedbackQuestionInfo;
    }

}
