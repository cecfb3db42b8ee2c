package com.quaralia.workflow.service.common.entity.config;

import com.quaralia.core.BaseEntity;
import com.quaralia.core.annotation.Entity;

/**
 * Stand-in for the platform: a workflow process, found by its name.
 */
@Entity(table = "WORKFLOW_PROCESS", id = "processguid")
public class WorkflowProcess extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    public String getProcessGuid() {
        return (String) get("processguid");
    }
}
