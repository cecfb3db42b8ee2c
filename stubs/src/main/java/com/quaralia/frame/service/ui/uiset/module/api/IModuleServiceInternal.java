package com.quaralia.frame.service.ui.uiset.module.api;

import com.quaralia.frame.service.ui.uiset.module.entity.FrameModule;

import java.util.List;

/**
 * Stand-in for the platform: its menu modules, as the platform's own pages read them.
 */
public interface IModuleServiceInternal extends IModuleService
{
    /**
     * The modules one level below the code (null: the top level). The stand-in keeps no rights,
     * so every module is allowed.
     */
    List<FrameModule> listModuleByCodeHasRight(boolean isDisable, boolean isOuAdmin, String baseOuGuid,
            String ouGuid, String userGuid, String roleGuids, String moduleCode, int moduleType);
}
