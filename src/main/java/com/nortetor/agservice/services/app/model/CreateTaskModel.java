/*
 * Serializable request body for creating or editing a task. It has scalar task fields plus three
 * lists whose nested beans carry only an _id, so crops, ground and team go out as id references.
 * Every accessor is a plain read or write, with no checks and no copies.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 创建或修改任务的请求体
 */
public class CreateTaskModel implements Serializable {
    private String _id;
    private String taskname;
    private long time;
    /**
     * cropName is stored apart from crops, and nothing here keeps the two consistent.
     */
    private String cropName;
    /**
     * The list is stored as given, so any later change the caller makes to it shows in this body.
     */
    private List<CropsBean> crops;
    private List<GroundBean> ground;
    private List<TeamBean> team;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public List<CropsBean> getCrops() {
        return crops;
    }

    public void setCrops(List<CropsBean> crops) {
        this.crops = crops;
    }

    public List<GroundBean> getGround() {
        return ground;
    }

    public void setGround(List<GroundBean> ground) {
        this.ground = ground;
    }

    public List<TeamBean> getTeam() {
        return team;
    }

    public void setTeam(List<TeamBean> team) {
        this.team = team;
    }

    /**
     * All three nested beans have the same single _id field and differ only in which list they
     * type.
     */
    public static class CropsBean implements Serializable {
        private String _id;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    public static class GroundBean implements Serializable {
        private String _id;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    public static class TeamBean implements Serializable {
        private String _id;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
