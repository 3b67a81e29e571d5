/*
 * Describes one team member: identity and contact text, a creation time, a role code, a validated
 * flag and work totals. The values come through the setters as they are. Nothing here checks or
 * derives any field, and the role and validated codes stay raw ints.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;

/**
 * 团队成员; userRole 1 队长, 2 队员
 */
public class MemberModel implements Serializable {
    private String _id;
    private String name;
    private String mobile;
    private String company;
    /**
     * A long as received; no unit or time zone is applied in this class.
     */
    private long createTime;
    /**
     * Any int is accepted; the two documented codes are not enforced here.
     */
    private int userRole;
    /**
     * Raw int with no meaning assigned in this class.
     */
    private int validated;
    /**
     * workArea, workCount and workHours use float, int and double respectively. Each is stored as
     * delivered, and none is computed from the others.
     */
    private float workArea;
    private int workCount;
    private double workHours;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public int getValidated() {
        return validated;
    }

    public void setValidated(int validated) {
        this.validated = validated;
    }

    public float getWorkArea() {
        return workArea;
    }

    public void setWorkArea(float workArea) {
        this.workArea = workArea;
    }

    public int getWorkCount() {
        return workCount;
    }

    public void setWorkCount(int workCount) {
        this.workCount = workCount;
    }

    public double getWorkHours() {
        return workHours;
    }

    public void setWorkHours(double workHours) {
        this.workHours = workHours;
    }
}
