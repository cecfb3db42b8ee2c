package com.quaralia.workflow.service.core.api;

/**
 * Stand-in for the platform: management of process instances.
 */
public interface IWFManageAPI9
{
    void deletePVI(String processVersionInstanceGuid, String userGuid);
}
