/*
 * Serializable holder for one sortie's details, with a plain getter and setter for each field and
 * no checks, defaults or copies. Numbers left unset stay 0, and strings left unset stay null.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;

/**
 * 架次详情
 */
public class DataItem implements Serializable {
    /**
     * Three identifiers sit side by side: the string _id, the int flightId and the string taskNum;
     * nothing here links them.
     */
    private String _id;
    private String boomId;
    private int flightId;
    private String taskNum;
    /**
     * workType is a bare int; this class defines no constants for its values.
     */
    private int workType;
    /**
     * position is kept as one string, not as numeric coordinates, and nothing here parses it.
     */
    private String position;
    private long startTime;
    /**
     * userName, planeName, teamName, medName and groundName are stored as text, not as references
     * to other model objects.
     */
    private String userName;
    private String planeName;
    private String teamName;
    private String medName;
    /**
     * workArea is a float, so precision is lost beyond about seven significant digits.
     */
    private float workArea;
    private String groundName;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getBoomId() {
        return boomId;
    }

    public void setBoomId(String boomId) {
        this.boomId = boomId;
    }

    public int getFlightId() {
        return flightId;
    }

    public void setFlightId(int flightId) {
        this.flightId = flightId;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPlaneName() {
        return planeName;
    }

    public void setPlaneName(String planeName) {
        this.planeName = planeName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getMedName() {
        return medName;
    }

    public void setMedName(String medName) {
        this.medName = medName;
    }

    public float getWorkArea() {
        return workArea;
    }

    public void setWorkArea(float workArea) {
        this.workArea = workArea;
    }

    public String getGroundName() {
        return groundName;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }
}
