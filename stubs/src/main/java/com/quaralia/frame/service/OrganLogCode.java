package com.quaralia.frame.service;

import com.quaralia.core.utils.log.AbstractLogCodeUtil;

/**
 * Stand-in for the platform: the log code of its organisation subsystem.
 */
public class OrganLogCode extends AbstractLogCodeUtil
{
    private static final OrganLogCode INSTANCE = new OrganLogCode();

    @Override
    public String getFlagName() {
        return "frame-organ-log";
    }

    @Override
    public String getSubSystemType() {
        return "组织架构";
    }

    public static OrganLogCode getInstance() {
        return INSTANCE;
    }
}
