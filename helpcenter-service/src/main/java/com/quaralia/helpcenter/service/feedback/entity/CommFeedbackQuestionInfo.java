/*
 * Maps a user's feedback question onto BaseEntity's column store, keyed by rowguid, with a getter
 * and a setter for most columns; cfunctiontype and status are only read here. Replies point back
 * to a question through their cfeedbackquestionguid. getPlatform turns a missing platform into 0.
 */
package com.quaralia.helpcenter.service.feedback.entity;

import com.quaralia.core.BaseEntity;
import com.quaralia.core.annotation.Entity;

import java.util.Date;

/**
 * Maps to table COMM_FEEDBACK_QUESTION_INFO: a question a user fed back, handled in the feedback
 * process whose instance it names.
 */
@Entity(table = "COMM_FEEDBACK_QUESTION_INFO", id = "rowguid")
public class CommFeedbackQuestionInfo extends BaseEntity implements Cloneable
{
    private static final long serialVersionUID = 1L;

    /**
     * rowguid is the entity id. Replies store it in cfeedbackquestionguid, and the question
     * service finds a question by it.
     */
    public String getRowguid() {
        return (String)super.get("rowguid");
    }

    public void setRowguid(String rowguid) {
        this.set("rowguid", rowguid);
    }

    public String getCfeedbackquestiontitle() {
        return (String)super.get("cfeedbackquestiontitle");
    }

    public void setCfeedbackquestiontitle(String cfeedbackquestiontitle) {
        this.set("cfeedbackquestiontitle", cfeedbackquestiontitle);
    }

    public String getCfeedbackquestioncontent() {
        return (String)super.get("cfeedbackquestioncontent");
    }

    public void setCfeedbackquestioncontent(String cfeedbackquestioncontent) {
        this.set("cfeedbackquestioncontent", cfeedbackquestioncontent);
    }

    public String getCfeedbacktype() {
        return (String)super.get("cfeedbacktype");
    }

    public void setCfeedbacktype(String cfeedbacktype) {
        this.set("cfeedbacktype", cfeedbacktype);
    }

    public String getCfunctiontype() {
        return (String)super.get("cfunctiontype");
    }

    public String getCfeedbackuserguid() {
        return (String)super.get("cfeedbackuserguid");
    }

    public void setCfeedbackuserguid(String cfeedbackuserguid) {
        this.set("cfeedbackuserguid", cfeedbackuserguid);
    }

    public void setCfeedbackusername(String cfeedbackusername) {
        this.set("cfeedbackusername", cfeedbackusername);
    }

    /**
     * The time is read as a Date through BaseEntity's getDate, not through a cast as the string
     * columns are.
     */
    public Date getCfeedbackquestiontime() {
        return super.getDate("cfeedbackquestiontime");
    }

    public void setCfeedbackquestiontime(Date cfeedbackquestiontime) {
        this.set("cfeedbackquestiontime", cfeedbackquestiontime);
    }

    /**
     * Ties the question to its run of the feedback process; each reply has a column with the same
     * name.
     */
    public String getProcessversioninstanceguid() {
        return (String)super.get("processversioninstanceguid");
    }

    public void setProcessversioninstanceguid(String processversioninstanceguid) {
        this.set("processversioninstanceguid", processversioninstanceguid);
    }

    /**
     * A question not yet given a platform counts as platform 0, the frame's own modules.
     */
    public int getPlatform() {
        // The return type is int, so the null check is needed, because unboxing a null Integer
        // would throw. An unset column gives 0, and a stored 2 gives 2.
        Integer platform = super.getInt("platform");
        return platform == null ? 0 : platform;
    }

    public void setPlatform(Integer platform) {
        this.set("platform", platform);
    }

    public String getStatus() {
        return (String)super.get("status");
    }

}
