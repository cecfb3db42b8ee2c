package com.quaralia.frame.service.organ.user.entity;

import com.quaralia.core.BaseEntity;
import com.quaralia.core.annotation.Entity;

/**
 * Stand-in for the platform: a user, with the OU and the contact details.
 */
@Entity(table = "FRAME_USER", id = "userguid")
public class FrameUser extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    public String getDisplayName() {
        return (String) get("displayname");
    }

    public String getOuGuid() {
        return (String) get("ouguid");
    }

    public String getTelephoneHome() {
        return (String) get("telephonehome");
    }

    public String getTelephoneOffice() {
        return (String) get("telephoneoffice");
    }

    public String getMobile() {
        return (String) get("mobile");
    }

    public String getEmail() {
        return (String) get("email");
    }
}
