package com.quaralia.workflow.service.core.api;

import com.quaralia.workflow.service.common.custom.ProcessVersionInstance;
import com.quaralia.workflow.service.common.entity.config.WorkflowActivityOperation;

/**
 * Stand-in for the platform: the definitions of workflow processes.
 */
public interface IWFDefineAPI9
{
    WorkflowActivityOperation getActOperation(ProcessVersionInstance pvi, String operationGuid);
}
