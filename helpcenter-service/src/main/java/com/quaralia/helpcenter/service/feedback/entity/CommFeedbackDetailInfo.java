/*
 * Maps one reply to a feedback question onto BaseEntity's column store, keyed by cfeedbackguid.
 * Most columns have only a setter here, so they are written when a reply is made and read back
 * through the generic get, as the service test does for cfeedbackquestionguid.
 */
package com.quaralia.helpcenter.service.feedback.entity;

import com.quaralia.core.BaseEntity;
import com.quaralia.core.annotation.Entity;

import java.util.Date;

/**
 * Maps to table COMM_FEEDBACK_DETAIL_INFO: one reply in the flow of a feedback question, which
 * cfeedbackquestionguid names.
 */
@Entity(table = "COMM_FEEDBACK_DETAIL_INFO", id = "cfeedbackguid")
public class CommFeedbackDetailInfo extends BaseEntity implements Cloneable
{
    private static final long serialVersionUID = 1L;

    public void setCFeedbackGuid(String cfeedbackguid) {
        this.set("cfeedbackguid", cfeedbackguid);
    }

    /**
     * Must hold the question's rowguid, because the detail service finds, lists and counts a
     * question's replies by this column.
     */
    public void setCFeedbackQuestionGuid(String cfeedbackquestionguid) {
        this.set("cfeedbackquestionguid", cfeedbackquestionguid);
    }

    public String getCFeedbackContent() {
        return (String)super.get("cfeedbackcontent");
    }

    /**
     * The detail service sorts a question's replies by this time, oldest first.
     */
    public Date getCFeedbackTime() {
        return super.getDate("cfeedbacktime");
    }

    public void setCFeedbackTime(Date cfeedbacktime) {
        this.set("cfeedbacktime", cfeedbacktime);
    }

    public String getCFeedbackUserGuid() {
        return (String)super.get("cfeedbackuserguid");
    }

    public void setCFeedbackUserGuid(String cfeedbackuserguid) {
        this.set("cfeedbackuserguid", cfeedbackuserguid);
    }

    public void setCFeedbackUserName(String cfeedbackusername) {
        this.set("cfeedbackusername", cfeedbackusername);
    }

    public void setProcessversioninstanceguid(String processversioninstanceguid) {
        this.set("processversioninstanceguid", processversioninstanceguid);
    }

    public void setWorkitemguid(String workitemguid) {
        this.set("workitemguid", workitemguid);
    }

}
