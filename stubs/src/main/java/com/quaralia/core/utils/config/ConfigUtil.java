package com.quaralia.core.utils.config;

import com.quaralia.core.utils.container.SpringContext;

import org.springframework.core.env.Environment;

/**
 * Stand-in for the platform: its system parameters, read from the settings.
 */
public class ConfigUtil
{
    public static String getFrameConfigPropertiesPrior(String name) {
        return SpringContext.getBean(Environment.class).getProperty(name);
    }
}
