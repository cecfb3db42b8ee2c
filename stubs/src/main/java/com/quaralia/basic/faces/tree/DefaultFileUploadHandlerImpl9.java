package com.quaralia.basic.faces.tree;

import com.quaralia.core.utils.container.SpringContext;
import com.quaralia.database.peisistence.crud.impl.CommonDao;
import com.quaralia.frame.service.attach.entity.FrameAttachStorage;

import java.util.Date;
import java.util.UUID;

/**
 * Stand-in for the platform: stores an uploaded file as an attachment of its client guid.
 */
public class DefaultFileUploadHandlerImpl9
{
    private final String clientGuid;
    private final String uploadUserGuid;
    private final String uploadUserName;

    public DefaultFileUploadHandlerImpl9(String clientGuid, String clientTag, String clientInfo, String attachGuid,
            String uploadUserGuid, String uploadUserName) {
        this.clientGuid = clientGuid;
        this.uploadUserGuid = uploadUserGuid;
        this.uploadUserName = uploadUserName;
    }

    /**
     * Returns the new attachment's guid.
     */
    public String handleFileUpload(String fileName, String contentType, byte[] content) {
        FrameAttachStorage attach = new FrameAttachStorage();
        attach.set("attachguid", UUID.randomUUID().toString());
        attach.set("cliengguid", clientGuid);
        attach.set("attachfilename", fileName);
        attach.set("contenttype", contentType);
        attach.set("content", content);
        attach.set("uploaduserguid", uploadUserGuid);
        attach.set("uploadusername", uploadUserName);
        attach.set("uploaddatetime", new Date());
        SpringContext.getBean(CommonDao.class).insert(attach);
        return attach.getAttachGuid();
    }
}
