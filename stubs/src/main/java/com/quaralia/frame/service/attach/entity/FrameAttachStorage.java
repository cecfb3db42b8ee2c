package com.quaralia.frame.service.attach.entity;

import com.quaralia.core.BaseEntity;
import com.quaralia.core.annotation.Entity;

/**
 * Stand-in for the platform: a stored file, attached to the record of its client guid.
 */
@Entity(table = "FRAME_ATTACH_STORAGE", id = "attachguid")
public class FrameAttachStorage extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    public String getAttachGuid() {
        return (String) get("attachguid");
    }
}
