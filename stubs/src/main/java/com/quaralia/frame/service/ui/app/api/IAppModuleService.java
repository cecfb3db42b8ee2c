package com.quaralia.frame.service.ui.app.api;

import com.quaralia.frame.service.ui.app.entity.AppModule;

import java.util.List;

/**
 * Stand-in for the platform: the modules of its apps.
 */
public interface IAppModuleService
{
    AppModule getAppModuleByGuid(String moduleGuid);

    /**
     * The app's modules one level below the code (null: the top level). The stand-in keeps no
     * rights, so every module is allowed.
     */
    List<AppModule> listChildModuleHasRight(String appGuid, String moduleCode, String isEnable, String moduleType,
            String userGuid, String roleGuids, String ouGuid);
}
