package com.quaralia.workflow.service.core.api;

/**
 * Stand-in for the platform: runs an operation of its workflow engine.
 */
public interface IWFEngineAPI9
{
    /**
     * Runs the operation that the JSON describes (processVersionInstanceGuid names the instance).
     */
    String operate(String json);
}
