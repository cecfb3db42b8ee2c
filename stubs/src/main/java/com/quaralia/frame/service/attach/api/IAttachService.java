package com.quaralia.frame.service.attach.api;

import com.quaralia.frame.service.attach.entity.FrameAttachInfo;
import com.quaralia.frame.service.attach.entity.FrameAttachStorage;

import java.util.List;

/**
 * Stand-in for the platform: its attachments.
 */
public interface IAttachService
{
    /**
     * The attachments of a client guid, oldest first.
     */
    List<FrameAttachStorage> getAttachListByGuid(String clientGuid);

    /**
     * The path, below the application, that downloads the attachment.
     */
    String getAttachDownPath(FrameAttachInfo attachInfo);
}
