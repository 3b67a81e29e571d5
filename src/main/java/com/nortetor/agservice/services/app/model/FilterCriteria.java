/*
 * Serializable set of data filters: sn, team id, user id, and a start and end time, each with a
 * plain getter and setter.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;

/**
 * 数据筛选条件
 */
public class FilterCriteria implements Serializable {
    private String sn;
    private String teamId;
    private String userId;
    /**
     * Both times are stored as given and default to 0; their order is not enforced here.
     */
    private long startTime;
    private long endTime;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
