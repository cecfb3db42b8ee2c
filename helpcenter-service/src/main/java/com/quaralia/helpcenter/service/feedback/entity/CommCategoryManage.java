/*
 * Maps a help center category row onto BaseEntity's column store; each accessor reads or writes
 * one lowercase column key.
 */
package com.quaralia.helpcenter.service.feedback.entity;

import com.quaralia.core.BaseEntity;
import com.quaralia.core.annotation.Entity;

/**
 * Maps to table COMM_CATEGORY_MANAGE. The category number grows by two digits a level, so a
 * category's number starts with its parent's.
 */
@Entity(table = "COMM_CATEGORY_MANAGE", id = "ccategoryguid")
public class CommCategoryManage extends BaseEntity implements Cloneable
{
    private static final long serialVersionUID = 1L;

    /**
     * ccategoryguid is the entity id; the category service looks a category up by number and then
     * deletes it by this guid.
     */
    public String getCCategoryGuid() {
        return (String)super.get("ccategoryguid");
    }

    public void setCCategoryGuid(String ccategoryguid) {
        this.set("ccategoryguid", ccategoryguid);
    }

    public String getCCategoryNum() {
        return (String)super.get("ccategorynum");
    }

    public void setCCategoryNum(String ccategorynum) {
        this.set("ccategorynum", ccategorynum);
    }

    public String getCCategoryName() {
        return (String)super.get("ccategoryname");
    }

    public void setCCategoryName(String ccategoryname) {
        this.set("ccategoryname", ccategoryname);
    }

    /**
     * ordernum is the first sort key in the category service, with ccategorynum breaking ties. The
     * service test never sets it.
     */
    public Integer getOrderNum() {
        return super.getInt("ordernum");
    }

    public void setOrderNum(Integer ordernum) {
        this.set("ordernum", ordernum);
    }

}
