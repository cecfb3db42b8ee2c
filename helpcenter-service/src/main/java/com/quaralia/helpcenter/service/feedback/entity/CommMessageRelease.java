/*
 * Maps a published answer onto BaseEntity's column store, keyed by cmessageguid. Its ccategorynum
 * files it under a category of the two-digits-a-level numbering kept in COMM_CATEGORY_MANAGE.
 */
package com.quaralia.helpcenter.service.feedback.entity;

import com.quaralia.core.BaseEntity;
import com.quaralia.core.annotation.Entity;

import java.util.Date;

/**
 * Maps to table COMM_MESSAGE_RELEASE: an answered question, filed under a category number.
 */
@Entity(table = "COMM_MESSAGE_RELEASE", id = "cmessageguid")
public class CommMessageRelease extends BaseEntity implements Cloneable
{
    private static final long serialVersionUID = 1L;

    public String getCMessageGuid() {
        return (String)super.get("cmessageguid");
    }

    public void setCMessageGuid(String cmessageguid) {
        this.set("cmessageguid", cmessageguid);
    }

    public String getCMessageTitle() {
        return (String)super.get("cmessagetitle");
    }

    public String getCMessageContent() {
        return (String)super.get("cmessagecontent");
    }

    /**
     * Holds a category number, so a message filed under 0103 sits in the subtree of category 01.
     */
    public String getCCategoryNum() {
        return (String)super.get("ccategorynum");
    }

    public void setCCategoryNum(String ccategorynum) {
        this.set("ccategorynum", ccategorynum);
    }

    public Integer getOrderNum() {
        return super.getInt("ordernum");
    }

    public void setOrderNum(Integer ordernum) {
        this.set("ordernum", ordernum);
    }

    /**
     * The creation time and creator columns have setters only; they are written when a message is
     * made.
     */
    public void setCreateTime(Date createtime) {
        this.set("createtime", createtime);
    }

    public void setCreateUserGuid(String createuserguid) {
        this.set("createuserguid", createuserguid);
    }

    public void setCreateUserName(String createusername) {
        this.set("createusername", createusername);
    }

}
