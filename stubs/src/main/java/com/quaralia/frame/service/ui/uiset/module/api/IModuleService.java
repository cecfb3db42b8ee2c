package com.quaralia.frame.service.ui.uiset.module.api;

import com.quaralia.frame.service.ui.uiset.module.entity.FrameModule;

/**
 * Stand-in for the platform: its menu modules.
 */
public interface IModuleService
{
    FrameModule getModuleByGuid(String moduleGuid);
}
