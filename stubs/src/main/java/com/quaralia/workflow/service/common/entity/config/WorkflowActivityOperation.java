package com.quaralia.workflow.service.common.entity.config;

/**
 * Stand-in for the platform: a button of a workflow step. The stand-in defines no steps, so an
 * operation carries no name or type.
 */
public class WorkflowActivityOperation
{
    private String operationName;

    private String operationType;

    public String getOperationName() {
        return operationName;
    }

    public String getOperationType() {
        return operationType;
    }
}
