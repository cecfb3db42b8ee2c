package com.quaralia.frame.service.attach.entity;

/**
 * Stand-in for the platform: names an attachment by the guid of its stored file.
 */
public class FrameAttachInfo
{
    private String attachStorageGuid;

    public String getAttachStorageGuid() {
        return attachStorageGuid;
    }

    public void setAttachStorageGuid(String attachStorageGuid) {
        this.attachStorageGuid = attachStorageGuid;
    }
}
