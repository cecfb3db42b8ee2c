/*
 * Maps one row of COMM_NOTICE_USER_READ, keyed by rowguid, linking a user guid to a notice guid
 * with an update time and a bak1 value, all held in BaseEntity's field map under lowercase keys.
 */
package com.quaralia.helpcenter.service.comm.entity;

import com.quaralia.core.BaseEntity;
import com.quaralia.core.annotation.Entity;

import java.util.Date;

@Entity(table = "COMM_NOTICE_USER_READ", id = "rowguid")
public class CommNoticeUserRead extends BaseEntity implements Cloneable {

	private static final long serialVersionUID = -7636558656736669429L;

	public String getRowGuid() {
		return (String) super.get("rowguid");
	}

	public void setRowGuid(String rowguid) {
		this.set("rowguid", rowguid);
	}

	public String getUserGuid() {
		return (String) super.get("userguid");
	}

	public void setUserGuid(String userguid) {
		this.set("userguid", userguid);
	}

	public String getNoticeGuid() {
		return (String) super.get("noticeguid");
	}

	public void setNoticeGuid(String noticeguid) {
		this.set("noticeguid", noticeguid);
	}

	
	public Date getUpdateTime() {
        return super.getDate("updatetime");
    }

    /**
     * The parameter is camel case, but the key written is lowercase updatetime, which is the key
     * getUpdateTime reads.
     */
    public void setUpdateTime(Date updateTime) {
        this.set("updatetime", updateTime);
    }
	
    public String getBak1() {
        return (String)super.get("bak1");
    }

    public void setBak1(String bak1) {
        this.set("bak1", bak1);
    }
	
	/**
	 * Narrows the return type to CommNoticeUserRead; the copying is done by BaseEntity.clone.
	 */
	@Override
	public CommNoticeUserRead clone() {
		return (CommNoticeUserRead) super.clone();
	}

}
