package com.quaralia.basic.util;

/**
 * Stand-in for the platform: prepares stored editor content for the page. The stand-in stores
 * no images apart from the content, so the content goes back as it is.
 */
public class EditorUtil9
{
    public String initContent(String content, String clientGuid, String contextPath) {
        return content;
    }
}
