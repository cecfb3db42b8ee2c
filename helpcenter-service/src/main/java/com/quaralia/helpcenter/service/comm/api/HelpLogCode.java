/*
 * Supplies the help log flag name and subsystem label to AbstractLogCodeUtil through one shared
 * instance.
 */
package com.quaralia.helpcenter.service.comm.api;

import com.quaralia.core.utils.log.AbstractLogCodeUtil;

public class HelpLogCode extends AbstractLogCodeUtil
{
    @Override
    public String getFlagName() {

        return "epoint-help-log";
    }

    @Override
    public String getSubSystemType() {

        return "帮助中心";
    }
    
    /**
     * The JVM builds INSTANCE once, lazily, on the first getInstance call.
     */
    private static class ClassHolder {
        private static final HelpLogCode INSTANCE = new HelpLogCode();
    }

    public static HelpLogCode getInstance() {
        return ClassHolder.INSTANCE;
    }

    private HelpLogCode() {
        
    }
}
