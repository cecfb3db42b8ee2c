package com.quaralia.workflow.service.core.api;

/**
 * Stand-in for the platform: the pages of workflow operations.
 */
public interface IWFInitPageAPI9
{
    /**
     * Answers, as JSON, whether the operation of the JSON (operationguid) is a default one.
     */
    String init_getPageUrlOfOperate(String json);
}
