package com.quaralia.core.utils.log;

/**
 * Stand-in for the platform: names a subsystem in the system log.
 */
public abstract class AbstractLogCodeUtil
{
    public abstract String getFlagName();

    public abstract String getSubSystemType();
}
