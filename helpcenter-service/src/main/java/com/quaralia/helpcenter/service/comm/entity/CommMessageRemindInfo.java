/*
 * Maps one row of COMM_MESSAGE_REMIND_INFO, keyed by infoguid, onto BaseEntity's field map: a
 * record holding title, content, remind time, target user and creator. Each getter and setter pair
 * shares one lowercase key, so the camel-case method names never reach the column names.
 */
package com.quaralia.helpcenter.service.comm.entity;

import com.quaralia.core.BaseEntity;
import com.quaralia.core.annotation.Entity;

import java.util.Date;

@Entity(table = "COMM_MESSAGE_REMIND_INFO", id = "infoguid")
public class CommMessageRemindInfo extends BaseEntity implements Cloneable
{
    private static final long serialVersionUID = 1L;

    public String getInfoGuid() {
        return (String)super.get("infoguid");
    }

    public void setInfoGuid(String infoguid) {
        this.set("infoguid", infoguid);
    }

    public String getInfoTitle() {
        return (String)super.get("infotitle");
    }

    public void setInfoTitle(String infotitle) {
        this.set("infotitle", infotitle);
    }

    /**
     * Stored as a Date and read back through getDate, so BaseEntity handles conversion of the
     * stored value.
     */
    public Date getRemindTime() {
        return super.getDate("remindtime");
    }

    public void setRemindTime(Date remindtime) {
        this.set("remindtime", remindtime);
    }

    /**
     * The target user's name and guid are kept under separate keys, and nothing here keeps the two
     * consistent.
     */
    public String getTargetUserName() {
        return (String)super.get("targetusername");
    }

    public void setTargetUserName(String targetusername) {
        this.set("targetusername", targetusername);
    }

    public String getTargetUserGuid() {
        return (String)super.get("targetuserguid");
    }

    public void setTargetUserGuid(String targetuserguid) {
        this.set("targetuserguid", targetuserguid);
    }

    public String getInfoContent() {
        return (String)super.get("infocontent");
    }

    public void setInfoContent(String infocontent) {
        this.set("infocontent", infocontent);
    }

    public Date getCreateTime() {
        return super.getDate("createtime");
    }

    public void setCreateTime(Date createtime) {
        this.set("createtime", createtime);
    }

    public String getCreateUserName() {
        return (String)super.get("createusername");
    }

    public void setCreateUserName(String createusername) {
        this.set("createusername", createusername);
    }

    /**
     * As with the target user, the creator's name and guid are set independently of each other.
     */
    public String getCreateUserGuid() {
        return (String)super.get("createuserguid");
    }

    public void setCreateUserGuid(String createuserguid) {
        this.set("createuserguid", createuserguid);
    }

    /**
     * Read back through getInt; the setter stores whatever Integer it is given.
     */
    public Integer getOrderNum() {
        return super.getInt("ordernum");
    }

    public void setOrderNum(Integer ordernum) {
        this.set("ordernum", ordernum);
    }

}
