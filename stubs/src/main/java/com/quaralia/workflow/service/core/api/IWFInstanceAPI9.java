package com.quaralia.workflow.service.core.api;

import com.quaralia.workflow.service.common.custom.ProcessVersionInstance;

/**
 * Stand-in for the platform: the process instances of its workflow engine.
 */
public interface IWFInstanceAPI9
{
    /**
     * The instance of the guid (made on first ask), or null for a blank guid.
     */
    ProcessVersionInstance getProcessVersionInstance(String processVersionInstanceGuid);

    String getContextItemValue(ProcessVersionInstance pvi, String name);

    void createOrUpdateContext(ProcessVersionInstance pvi, String name, String value, int type);

    /**
     * Submits the instance's current step for the record that the context item names.
     */
    void singlematerialSubmit(ProcessVersionInstance pvi, String name, String value, String userGuid,
            boolean isSubmit);
}
