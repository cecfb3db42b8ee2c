package com.quaralia.workflow.service.common.custom;

import com.quaralia.workflow.service.common.entity.execute.WorkflowPvi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform: a running process instance, its state and its context items.
 */
public class ProcessVersionInstance
{
    private final WorkflowPvi pvi = new WorkflowPvi();

    private final Map<String, String> context = new ConcurrentHashMap<>();

    public WorkflowPvi getPvi() {
        return pvi;
    }

    public Map<String, String> getContext() {
        return context;
    }
}
