/*
 * Drives the editable form for a feedback question inside a workflow step. pageLoad settles which
 * question guid the page works on and loads that record or a blank default. It also resolves the
 * function module and records the platform and the user's OU admin flag, which the module tree
 * reads later. saveForm inserts or updates the record and writes its guid into the workflow
 * context, and submit calls it before submitting the step. getPageUrlOfOperate and getoperate pass
 * client JSON to the workflow engine with the session user added, and getTreeModel serves a module
 * picker built from app or frame modules depending on platform.
 */
package com.quaralia.helpcenter.feedback;

import com.alibaba.fastjson.JSONObject;
import com.quaralia.basic.faces.tree.FetchHandler9;
import com.quaralia.basic.faces.tree.LazyTreeModal9;
import com.quaralia.basic.faces.tree.TreeData;
import com.quaralia.basic.faces.util.DataUtil;
import com.quaralia.core.dto.model.SelectItem;
import com.quaralia.core.utils.convert.ConvertUtil;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.frame.service.metadata.mis.util.CodeModalFactory;
import com.quaralia.frame.service.organ.role.api.IRoleService;
import com.quaralia.frame.service.ui.app.api.IAppModuleService;
import com.quaralia.frame.service.ui.app.entity.AppModule;
import com.quaralia.frame.service.ui.uiset.module.api.IModuleServiceInternal;
import com.quaralia.frame.service.ui.uiset.module.entity.FrameModule;
import com.quaralia.helpcenter.service.comm.api.HelpLogCode;
import com.quaralia.helpcenter.service.feedback.api.ICommFeedbackQuestionInfoService;
import com.quaralia.helpcenter.service.feedback.entity.CommFeedbackQuestionInfo;
import com.quaralia.workflow.controller.execute.WorkflowBaseController;
import com.quaralia.workflow.service.common.custom.ProcessVersionInstance;
import com.quaralia.workflow.service.common.entity.config.WorkflowActivityOperation;
import com.quaralia.workflow.service.core.api.IWFDefineAPI9;
import com.quaralia.workflow.service.core.api.IWFEngineAPI9;
import com.quaralia.workflow.service.core.api.IWFInitPageAPI9;
import com.quaralia.workflow.service.core.api.IWFInstanceAPI9;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RestController;

@RestController("feedbackworkflowaction")
@Scope("request")
public class FeedbackWorkflowAction extends WorkflowBaseController {
    @Autowired
    private IModuleServiceInternal frameModuleService;
    @Autowired
    private IRoleService roleService;
    @Autowired
    private ICommFeedbackQuestionInfoService service;
    @Autowired
    private IWFInitPageAPI9 wfInitPageAPI9;
    @Autowired
    public IWFEngineAPI9 wfEngineAPI9;
    @Autowired
    public IWFInstanceAPI9 wfInstanceAPI9;
    @Autowired
    public IWFDefineAPI9 wfDefineAPI9;
    @Autowired
    private IAppModuleService appModuleService;

    /**
     * Initialized non-null, so the getter and saveForm have an object even before pageLoad
     * replaces it.
     */
    private CommFeedbackQuestionInfo commFeedbackQuestionInfo = new CommFeedbackQuestionInfo();
    private LazyTreeModal9 treeModel;
    /**
     * Both combo models stay null until first requested, then are built once per action.
     */
    private List<SelectItem> appeartypeModel = null;
    private List<SelectItem> functiontypeModel = null;
    private String processVersionInstanceGuid;
    private ProcessVersionInstance pvi;
    private String rowguid;
    private String SQLTableName = "COMM_FEEDBACK_QUESTION_INFO";
    /**
     * Set by pageLoad and read by the tree's frame-module query, so it must be computed before the
     * tree fetches.
     */
    private boolean isOuAdmin;
    /**
     * Filled only for platform 1 when the question's AppModule is found. Otherwise it stays empty,
     * and the app-module tree query runs with an empty app guid.
     */
    private String appGuid = "";
    private String platform = "";

    public FeedbackWorkflowAction() {
        super();
    }

    @Override
    public void pageLoad() {
        this.processVersionInstanceGuid = getRequestParameter("ProcessVersionInstanceGuid");
        pvi = wfInstanceAPI9.getProcessVersionInstance(processVersionInstanceGuid);
        this.rowguid = getRequestParameter("rowguid");
        // The guid comes from the first non-blank source, in this order: request parameter,
        // workflow context item, view data, then a fresh UUID.
        if (StringUtil.isBlank(this.rowguid)) {
            this.rowguid = wfInstanceAPI9.getContextItemValue(this.pvi, SQLTableName);
            if (StringUtil.isBlank(this.rowguid)) {
                if (StringUtil.isNotBlank(getViewData("rowguid"))) {
                    this.rowguid = getViewData("rowguid");
                } else {
                    // Storing the new UUID in view data keeps later requests of the same page on
                    // this guid. Without it, saveForm, submit and the context write would each see
                    // a different random guid.
                    String guid = UUID.randomUUID().toString();
                    this.rowguid = guid;
                    addViewData("rowguid", guid);
                }
            }
        }
        if (StringUtil.isNotBlank(this.rowguid)) {
            this.commFeedbackQuestionInfo = this.service.getByFeedbackQuestionGuid(this.rowguid);
            // 记录不存在时初始化空的反馈信息
            if (commFeedbackQuestionInfo == null || commFeedbackQuestionInfo.isEmpty()) {
                commFeedbackQuestionInfo = new CommFeedbackQuestionInfo();
                commFeedbackQuestionInfo.setCfeedbackquestiontitle("");
                commFeedbackQuestionInfo.setCfeedbackquestioncontent("");
                // A new record defaults to type "1" and platform 0, so the function lookup and the
                // tree take the frame-module branch.
                commFeedbackQuestionInfo.setCfeedbacktype("1");
                commFeedbackQuestionInfo.setPlatform(0);
            }

            // Platform 1 looks up the function guid as an AppModule and also captures its app guid
            // for the tree; any other platform looks it up as a FrameModule. In both cases
            // functionType is sent only when a module with a non-blank name exists.
            if (1 == commFeedbackQuestionInfo.getPlatform()) {
                if (StringUtil.isNotBlank(commFeedbackQuestionInfo.getCfunctiontype())) {
                    AppModule functionType = appModuleService
                            .getAppModuleByGuid(commFeedbackQuestionInfo.getCfunctiontype());
                    if (functionType != null && StringUtil.isNotBlank(functionType.getModuleName())) {
                        addCallbackParam("functionType", functionType.getModuleName());
                        appGuid = functionType.getAppGuid();
                    }
                }

            } else {
                if (StringUtil.isNotBlank(commFeedbackQuestionInfo.getCfunctiontype())) {
                    FrameModule functionType = moduleService
                            .getModuleByGuid(commFeedbackQuestionInfo.getCfunctiontype());
                    if (functionType != null && StringUtil.isNotBlank(functionType.getModuleName())) {
                        addCallbackParam("functionType", functionType.getModuleName());
                    }
                }
            }

        }
        // After this round trip, platform equals String.valueOf(getPlatform()), e.g. 0 becomes
        // "0". The tree handler compares against that string.
        addViewData("platform", String.valueOf(commFeedbackQuestionInfo.getPlatform()));
        platform = getViewData("platform");
        // Computed on every load because the frame-module tree query takes it as a parameter.
        isOuAdmin = roleService.isOuAdmin(userSession.getUserGuid());
        addCallbackParam("rowguid", this.rowguid);
    }

    /**
     * Both combo getters convert a code list from CodeModalFactory into select items; the raw List
     * cast lets the factory result pass to DataUtil.
     */
    public List<SelectItem> getAppeartypeModel() {
        if (appeartypeModel == null) {
            appeartypeModel = DataUtil.convertMap2ComboBox(
                    (List) CodeModalFactory.factory("下拉列表", "反馈问题类型", null, false));
        }
        return appeartypeModel;
    }

    public List<SelectItem> getFunctiontypeModel() {
        if (functiontypeModel == null) {
            functiontypeModel = DataUtil.convertMap2ComboBox(
                    (List) CodeModalFactory.factory("下拉列表", "反馈所属功能", null, false));
        }
        return functiontypeModel;
    }

    /**
     * Saves first, then submits this workflow material under the table key and rowguid as the
     * session user. The failure branch instead returns notallow and an error message to the
     * client.
     */
    public void submit() {
        if (saveForm()) {
            this.wfInstanceAPI9.singlematerialSubmit(pvi, SQLTableName, this.rowguid, this.userSession.getUserGuid(),
                    true);
        } else {
            addCallbackParam("notallow", 1);
            addCallbackParam("msg", "保存错误");
        }
    }

    public boolean saveForm() {
        // A blank question time marks a record that has never been saved, since in this class only
        // the insert branch sets it; the update branch keeps the time as loaded.
        if (StringUtil.isBlank(commFeedbackQuestionInfo.getCfeedbackquestiontime())) {
            commFeedbackQuestionInfo.setRowguid(this.rowguid);
            commFeedbackQuestionInfo.setCfeedbackuserguid(this.userSession.getUserGuid());
            commFeedbackQuestionInfo.setCfeedbackusername(this.userSession.getDisplayName());
            commFeedbackQuestionInfo.setCfeedbackquestiontime(new Date());
            commFeedbackQuestionInfo.setProcessversioninstanceguid(this.processVersionInstanceGuid);
            // Insert forces platform 0 whatever pageLoad loaded. It also stamps the current user,
            // the time and this page's process instance, which processClient later uses for its
            // link.
            commFeedbackQuestionInfo.setPlatform(0);
            this.service.addCommFeedbackQuestionInfo(commFeedbackQuestionInfo);
            this.insertSystemLog("增加", HelpLogCode.getInstance().getSubSystemType(), commFeedbackQuestionInfo);
        } else {
            this.service.updateCommFeedbackQuestionInfo(commFeedbackQuestionInfo);
            this.insertSystemLog("修改", HelpLogCode.getInstance().getSubSystemType(),
                    "修改问题反馈：" + this.commFeedbackQuestionInfo);
        }
        // Writing rowguid into the workflow context under the table key lets later pageLoad calls,
        // here and in FeedbackDetailAction, recover the guid when no rowguid parameter is passed.
        // It runs after both insert and update.
        this.wfInstanceAPI9.createOrUpdateContext(pvi, SQLTableName, this.rowguid, 2);
        return true;
    }

    /**
     * 获取操作的页面信息
     */
    public String getPageUrlOfOperate(String data) {
        // data must carry operationguid; without it, get returns null and the toString call below
        // throws.
        JSONObject jsonobject = JSONObject.parseObject(data);
        jsonobject.put("userguid", userSession.getUserGuid());
        jsonobject.put("ishandleendactivity", true);
        // 批量办理子页面带上batchHandleGuid参数
        if (StringUtil.isNotBlank(getRequestParameter("batchHandleGuid"))) {
            String otherurlparam = "batchHandleGuid=" + getRequestParameter("batchHandleGuid");
            jsonobject.put("otherurlparam", otherurlparam);
        }
        String operationGuid = jsonobject.get("operationguid").toString();
        JSONObject returnobject = JSONObject.parseObject(wfInitPageAPI9.init_getPageUrlOfOperate(jsonobject.toString()));
        // A blank operation guid uses a new WorkflowActivityOperation, so the name and type added
        // below are whatever that empty object returns.
        WorkflowActivityOperation operation = StringUtil.isNotBlank(operationGuid)
                ? wfDefineAPI9.getActOperation(pvi, operationGuid)
                : new WorkflowActivityOperation();

        // When the engine marks the operation as the default, the method returns the augmented
        // request JSON with the operation name instead of the engine's reply. Otherwise it returns
        // the engine's reply with the operation type added.
        if (returnobject.containsKey("isdefoperation")) {
            boolean isdefault = ConvertUtil.convertStringToBoolean(returnobject.get("isdefoperation").toString());
            if (isdefault) {
                jsonobject.put("operationname", operation.getOperationName());
                jsonobject.put("isdefoperation", isdefault);
                return jsonobject.toString();
            }
        }
        returnobject.put("operationtype", operation.getOperationType());
        return returnobject.toString();
    }

    /**
     * 执行工作流操作
     */
    public String getoperate(String data) {
        JSONObject jsonobject = JSONObject.parseObject(data);
        jsonobject.put("userguid", userSession.getUserGuid());
        jsonobject.put("displayname", userSession.getDisplayName());
        // The engine's result is not inspected. When operate returns normally, the client receives
        // a JSON object whose message is an empty string.
        this.wfEngineAPI9.operate(jsonobject.toString());
        JSONObject returnjsonobject = new JSONObject();
        returnjsonobject.put("message", "");
        return returnjsonobject.toString();
    }

    /**
     * 办件查看
     */
    public String processClient() {
        // Returns a relative browser URL for the question's process instance, or an empty string
        // when the question carries none, as a blank default record does before saving.
        if (StringUtil.isNotBlank(commFeedbackQuestionInfo.getProcessversioninstanceguid())) {
            return "epointworkflow/client/processoa9browser?processVersionInstanceGuid="
                    + commFeedbackQuestionInfo.getProcessversioninstanceguid();
        }
        return "";
    }

    /**
     * Built once per action. Which module source feeds the tree depends on platform, so pageLoad
     * must run first.
     */
    public LazyTreeModal9 getTreeModel() {
        if (treeModel == null) {
            FetchHandler9 handler = new FetchHandler9() {
                @Override
                public List<TreeData> changeDBListToTreeDataList(List objlist) {
                    // A null list yields an empty list rather than null.
                    List<TreeData> rntlist = new ArrayList<TreeData>();
                    if (objlist != null) {
                        for (int i = 0; i < objlist.size(); i++) {
                            TreeData td = new TreeData();
                            // With platform "1", objlist must hold AppModule entries; otherwise it
                            // must hold FrameModule entries. The casts rely on fetchData having
                            // used the matching branch.
                            if ("1".equals(platform)) {
                                AppModule fm = (AppModule) objlist.get(i);
                                td.setObjectGuid(fm.getModuleGuid());
                                td.setTitle(fm.getModuleName());
                                td.setObjectcode(fm.getModuleCode());
                                rntlist.add(td);
                            } else {
                                FrameModule fm = (FrameModule) objlist.get(i);
                                td.setObjectGuid(fm.getModuleGuid());
                                td.setTitle(fm.getModuleName());
                                td.setObjectcode(fm.getModuleCode());
                                rntlist.add(td);
                            }
                        }
                        return rntlist;
                    }
                    return rntlist;
                }

                @Override
                public int fetchChildCount(int ID, TreeData obj) {
                    return 0;
                }

                @Override
                public List fetchData(int level, int ID, TreeData treeData) {
                    // code stays null for the root request. For any other node it is that node's
                    // module code, which changeDBListToTreeDataList stored as objectcode.
                    String code = null;
                    if (treeData != null) {
                        code = treeData.getObjectcode();
                    }
                    // Both queries filter by the session user's rights. The app branch scopes to
                    // the appGuid from pageLoad, and the frame branch passes isOuAdmin together
                    // with the user's base OU and OU.
                    if ("1".equals(platform)) {
                        return appModuleService.listChildModuleHasRight(appGuid, code, "1", null,
                                userSession.getUserGuid(), null, userSession.getOuGuid());
                    } else {
                        return frameModuleService.listModuleByCodeHasRight(false, isOuAdmin,
                                userSession.getBaseOUGuid(), userSession.getOuGuid(), userSession.getUserGuid(), null,
                                code, 2);
                    }
                }

                @Override
                public List fetchTotalData(String condition, boolean hasUser) {
                    return null;
                }

            };
            // The root label and codeinit mode are set once together with the handler; later calls
            // return the same model.
            treeModel = new LazyTreeModal9(handler);
            treeModel.setRootName("所有模块");
            treeModel.setInitType("codeinit");
        }
        return treeModel;
    }

    public CommFeedbackQuestionInfo getCommFeedbackQuestionInfo() {
        // Guards against an earlier setter call with null by returning a fresh empty question
        // instead.
        if (commFeedbackQuestionInfo == null) {
            commFeedbackQuestionInfo = new CommFeedbackQuestionInfo();
        }
        return commFeedbackQuestionInfo;
    }

    public void setCommFeedbackQuestionInfo(CommFeedbackQuestionInfo commFeedbackQuestionInfo) {
        this.commFeedbackQuestionInfo = commFeedbackQuestionInfo;
    }
}
