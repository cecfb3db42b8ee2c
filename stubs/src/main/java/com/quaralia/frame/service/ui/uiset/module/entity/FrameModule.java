package com.quaralia.frame.service.ui.uiset.module.entity;

import com.quaralia.core.BaseEntity;
import com.quaralia.core.annotation.Entity;

/**
 * Stand-in for the platform: a module of its menu, placed by its hierarchical code.
 */
@Entity(table = "FRAME_MODULE", id = "moduleguid")
public class FrameModule extends BaseEntity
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
}
