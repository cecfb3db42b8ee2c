package com.quaralia.workflow.service.config.api;

import com.quaralia.workflow.service.common.entity.execute.WorkflowPvi;

/**
 * Stand-in for the platform: the state of process instances.
 */
public interface IWorkflowActivityService
{
    /**
     * The instance's state, or null for an unknown instance.
     */
    WorkflowPvi getByProcessVersionInstanceGuid(String processVersionInstanceGuid);
}
