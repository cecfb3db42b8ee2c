/*
 * Maps one row of COMM_COMPREHENSIVE_INFO, keyed by cinfoguid, onto the field map held by
 * BaseEntity. The class keeps no fields of its own: each getter reads and each setter writes one
 * lowercase column key, so a getter returns whatever the last set call or a load put under that
 * key.
 */
package com.quaralia.helpcenter.service.comm.entity;

import com.quaralia.core.BaseEntity;
import com.quaralia.core.annotation.Entity;

import java.util.Date;

/**
 * The id value names the key column, and setCInfoGuid writes to that same key.
 */
@Entity(table = "COMM_COMPREHENSIVE_INFO", id = "cinfoguid")
public class CommComprehensiveInfo extends BaseEntity implements Cloneable
{
    private static final long serialVersionUID = 1L;

    /**
     * The String cast throws ClassCastException if a value of another type is stored under the
     * key.
     */
    public String getCInfoGuid() {
        return (String)super.get("cinfoguid");
    }

    public void setCInfoGuid(String cinfoguid) {
        this.set("cinfoguid", cinfoguid);
    }

    public String getCInfoName() {
        return (String)super.get("cinfoname");
    }

    public void setCInfoName(String cinfoname) {
        this.set("cinfoname", cinfoname);
    }

    public String getCInfoType() {
        return (String)super.get("cinfotype");
    }

    public void setCInfoType(String cinfotype) {
        this.set("cinfotype", cinfotype);
    }

    public String getCInfoContent() {
        return (String)super.get("cinfocontent");
    }

    public void setCInfoContent(String cinfocontent) {
        this.set("cinfocontent", cinfocontent);
    }

    /**
     * Read through getDate rather than a cast, so BaseEntity does any conversion of the stored
     * value.
     */
    public Date getCreatetime() {
        return super.getDate("createtime");
    }

    public void setCreatetime(Date createtime) {
        this.set("createtime", createtime);
    }
    
    public String getCreateusername() {
        return (String)super.get("createusername");
    }

    public void setCreateusername(String createusername) {
        this.set("createusername", createusername);
    }
    
    public String getCreateuserguid() {
        return (String)super.get("createuserguid");
    }

    public void setCreateuserguid(String createuserguid) {
        this.set("createuserguid", createuserguid);
    }

    /**
     * Read through getInt, which leaves conversion of the stored value to BaseEntity.
     */
    public Integer getPageview() {
        return super.getInt("pageview");
    }

    public void setPageview(Integer pageview) {
        this.set("pageview", pageview);
    }

    public Integer getOrdernum() {
        return super.getInt("ordernum");
    }

    public void setOrdernum(Integer ordernum) {
        this.set("ordernum", ordernum);
    }

    /**
     * Narrows the return type so callers get a CommComprehensiveInfo without a cast; the copy
     * itself comes from BaseEntity.clone.
     */
    @Override
    public CommComprehensiveInfo clone() {
        return (CommComprehensiveInfo)super.clone();
    }
    
}
