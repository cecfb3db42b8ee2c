package com.quaralia.frame.service.ui.app.entity;

import com.quaralia.core.BaseEntity;
import com.quaralia.core.annotation.Entity;

/**
 * Stand-in for the platform: a module of an app, placed by its hierarchical code.
 */
@Entity(table = "APP_MODULE", id = "moduleguid")
public class AppModule extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    public String getModuleGuid() {
        return (String) get("moduleguid");
    }

    public String getModuleName() {
        return (String) get("modulename");
    }

    public String getModuleCode() {
        return (String) get("modulecode");
    }

    public String getAppGuid() {
        return (String) get("appguid");
    }
}
