/*
 * Keeps process instances in a concurrent in-memory map keyed by GUID, and
 * getProcessVersionInstance creates an empty instance the first time a non-blank GUID is looked
 * up. getByProcessVersionInstanceGuid only reads that map, so it returns null until the GUID has
 * been looked up. operate sets the named instance's status to 80 and stamps its end time. Process
 * lookups by name read WorkflowProcess rows through the injected dao.
 */
package com.quaralia.workflow.service.core.impl;

import com.alibaba.fastjson.JSONObject;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.database.peisistence.crud.impl.CommonDao;
import com.quaralia.workflow.service.common.custom.ProcessVersionInstance;
import com.quaralia.workflow.service.common.entity.config.WorkflowActivityOperation;
import com.quaralia.workflow.service.common.entity.config.WorkflowProcess;
import com.quaralia.workflow.service.common.entity.execute.WorkflowPvi;
import com.quaralia.workflow.service.config.api.IWorkflowActivityService;
import com.quaralia.workflow.service.config.api.IWorkflowProcessService;
import com.quaralia.workflow.service.core.api.IWFDefineAPI9;
import com.quaralia.workflow.service.core.api.IWFEngineAPI9;
import com.quaralia.workflow.service.core.api.IWFInitPageAPI9;
import com.quaralia.workflow.service.core.api.IWFInstanceAPI9;
import com.quaralia.workflow.service.core.api.IWFManageAPI9;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's workflow engine, a whole engine that is not rebuilt: instances live
 * in memory, any operation finishes its instance, and the processes come from WORKFLOW_PROCESS.
 */
@Service
public class WorkflowEngine implements IWFInstanceAPI9, IWFEngineAPI9, IWFInitPageAPI9, IWFDefineAPI9,
        IWFManageAPI9, IWorkflowProcessService, IWorkflowActivityService
{
    private static final Logger LOG = LoggerFactory.getLogger(WorkflowEngine.class);

    private final Map<String, ProcessVersionInstance> instances = new ConcurrentHashMap<>();

    private final CommonDao dao;

    public WorkflowEngine(CommonDao dao) {
        this.dao = dao;
    }

    @Override
    public ProcessVersionInstance getProcessVersionInstance(String processVersionInstanceGuid) {
        if (StringUtil.isBlank(processVersionInstanceGuid)) {
            return null;
        }
        return instances.computeIfAbsent(processVersionInstanceGuid, guid -> new ProcessVersionInstance());
    }

    @Override
    public String getContextItemValue(ProcessVersionInstance pvi, String name) {
        return pvi == null ? null : pvi.getContext().get(name);
    }

    @Override
    public void createOrUpdateContext(ProcessVersionInstance pvi, String name, String value, int type) {
        if (pvi != null && value != null) {
            pvi.getContext().put(name, value);
        }
    }

    @Override
    public void singlematerialSubmit(ProcessVersionInstance pvi, String name, String value, String userGuid,
            boolean isSubmit) {
        createOrUpdateContext(pvi, name, value, 2);
        LOG.info("submitted by {}: {} {}", userGuid, name, value);
    }

    @Override
    public String operate(String json) {
        JSONObject data = JSONObject.parseObject(json);
        ProcessVersionInstance pvi = getProcessVersionInstance(data.getString("processVersionInstanceGuid"));
        if (pvi != null) {
            pvi.getPvi().setStatus(80);
            pvi.getPvi().setEndTime(new Date());
        }
        LOG.info("operated by {}: {}", data.getString("userguid"), json);
        return "";
    }

    @Override
    public String init_getPageUrlOfOperate(String json) {
        JSONObject answer = new JSONObject();
        answer.put("isdefoperation", StringUtil.isBlank(JSONObject.parseObject(json).getString("operationguid")));
        return answer.toString();
    }

    @Override
    public WorkflowActivityOperation getActOperation(ProcessVersionInstance pvi, String operationGuid) {
        return new WorkflowActivityOperation();
    }

    @Override
    public void deletePVI(String processVersionInstanceGuid, String userGuid) {
        if (processVersionInstanceGuid != null) {
            instances.remove(processVersionInstanceGuid);
        }
    }

    @Override
    public List<WorkflowProcess> selectByProcessName(String processName) {
        return dao.select(WorkflowProcess.class, "processname = ?", null, 0, -1, processName);
    }

    @Override
    public WorkflowPvi getByProcessVersionInstanceGuid(String processVersionInstanceGuid) {
        ProcessVersionInstance pvi = instances.get(processVersionInstanceGuid);
        return pvi == null ? null : pvi.getPvi();
    }
}
