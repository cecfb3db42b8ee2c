package com.quaralia.frame.service.message.remind.entity;

import com.quaralia.core.BaseEntity;
import com.quaralia.core.annotation.Entity;

import java.util.Date;

/**
 * Stand-in for the platform: one message of its message centre, to one user.
 */
@Entity(table = "MESSAGES_MESSAGE", id = "messageguid")
public class MessagesMessage extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    public void setTargetUserID(String targetUserID) {
        set("targetuserid", targetUserID);
    }

    public void setFromUserID(String fromUserID) {
        set("fromuserid", fromUserID);
    }

    public void setFromUserName(String fromUserName) {
        set("fromusername", fromUserName);
    }

    public void setTypeID(String typeID) {
        set("typeid", typeID);
    }

    public void setIsTiming(String isTiming) {
        set("istiming", isTiming);
    }

    public void setTitle(String title) {
        set("title", title);
    }

    public void setSendTime(Date sendTime) {
        set("sendtime", sendTime);
    }

    public void setClientIdentifier(String clientIdentifier) {
        set("clientidentifier", clientIdentifier);
    }
}
