package com.quaralia.basic.faces.fileupload;

import com.quaralia.basic.faces.tree.DefaultFileUploadHandlerImpl9;

/**
 * Stand-in for the platform: the upload control's model; its handler stores what is posted.
 */
public class FileUploadModel9
{
    private final DefaultFileUploadHandlerImpl9 handler;

    public FileUploadModel9(DefaultFileUploadHandlerImpl9 handler) {
        this.handler = handler;
    }

    public DefaultFileUploadHandlerImpl9 getHandler() {
        return handler;
    }
}
