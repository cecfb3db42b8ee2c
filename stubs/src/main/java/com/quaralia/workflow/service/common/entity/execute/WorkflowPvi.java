package com.quaralia.workflow.service.common.entity.execute;

import java.util.Date;

/**
 * Stand-in for the platform: the state of a process instance; status 80 is finished.
 */
public class WorkflowPvi
{
    private int status = 10;

    private Date endTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
