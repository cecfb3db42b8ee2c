package com.quaralia.basic.faces.tree;

/**
 * Stand-in for the platform: the data behind a tree node, its object's guid, title and code.
 */
public class TreeData
{
    private String objectGuid;
    private String title;
    private String objectcode;

    public String getObjectGuid() {
        return objectGuid;
    }

    public void setObjectGuid(String objectGuid) {
        this.objectGuid = objectGuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getObjectcode() {
        return objectcode;
    }

    public void setObjectcode(String objectcode) {
        this.objectcode = objectcode;
    }
}
