package com.quaralia.workflow.service.config.api;

import com.quaralia.workflow.service.common.entity.config.WorkflowProcess;

import java.util.List;

/**
 * Stand-in for the platform: its workflow processes.
 */
public interface IWorkflowProcessService
{
    List<WorkflowProcess> selectByProcessName(String processName);
}
