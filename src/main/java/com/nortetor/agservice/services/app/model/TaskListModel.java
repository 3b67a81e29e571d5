/*
 * Holds one page of the task list: a count and a list of DataBean entries. Each entry carries a
 * task's identity, crop, linked teams and fields, dose, area, progress numbers and status. The
 * fields reuse GroundItem, so a whole task entry, fields and their users included, can be
 * serialized. Every value is stored as received and none is derived from another.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 任务列表的一页; taskStatus 0 未开始, 1 进行中, 2 已完成, 3 已撤销
 */
public class TaskListModel implements Serializable {
    /**
     * Set on its own; nothing here keeps it equal to data.size().
     */
    private int count;
    /**
     * Null until setData is called.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One task in the list. Its nested lists are null until their setters run.
     */
    public static class DataBean implements Serializable {
        private String _id;
        private String taskname;
        private long time;
        /**
         * cropName is a single string, while crops holds id and name pairs. Both are kept and
         * neither is built from the other.
         */
        private String cropName;
        private List<CropsBean> crops;
        /**
         * Each TeamBean is just an id and name; team details live elsewhere.
         */
        private List<TeamBean> team;
        /**
         * Reuses GroundItem, so each entry carries the full field record, its UserBean included.
         */
        private List<GroundItem> ground;
        /**
         * Kept as text, not a number, so no unit or parsing is applied here.
         */
        private String dose;
        /**
         * A float as received; not summed from the ground entries' areas.
         */
        private float area;
        /**
         * An int as received; nothing here bounds it or computes it from groundSize and
         * workGroundSize.
         */
        private int percent;
        /**
         * groundSize and workGroundSize are stored counts, set apart from the ground list's size.
         */
        private int groundSize;
        private int workGroundSize;
        private String number;
        private String position;
        /**
         * Raw int; the documented codes are not enforced by the setter.
         */
        private int taskStatus;
        /**
         * creater and userId are separate strings, and nothing here ties one to the other.
         */
        private String creater;
        private String userId;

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

        public List<TeamBean> getTeam() {
            return team;
        }

        public void setTeam(List<TeamBean> team) {
            this.team = team;
        }

        public List<GroundItem> getGround() {
            return ground;
        }

        public void setGround(List<GroundItem> ground) {
            this.ground = ground;
        }

        public String getDose() {
            return dose;
        }

        public void setDose(String dose) {
            this.dose = dose;
        }

        public float getArea() {
            return area;
        }

        public void setArea(float area) {
            this.area = area;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public int getGroundSize() {
            return groundSize;
        }

        public void setGroundSize(int groundSize) {
            this.groundSize = groundSize;
        }

        public int getWorkGroundSize() {
            return workGroundSize;
        }

        public void setWorkGroundSize(int workGroundSize) {
            this.workGroundSize = workGroundSize;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

            /**
             * Nested inside DataBean, so outside code names it TaskListModel.DataBean.CropsBean.
             */
            public static class CropsBean implements Serializable {
                private String _id;
                private String name;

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
            }

            /**
             * An id and name pair for one linked team, named TaskListModel.DataBean.TeamBean from
             * outside.
             */
            public static class TeamBean implements Serializable {
                private String _id;
                private String name;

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
            }
    }
}
