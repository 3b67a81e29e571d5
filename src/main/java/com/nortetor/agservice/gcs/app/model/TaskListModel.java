/*
 * One page of tasks as nested DataBean records, each with an id, a name, a creation time and a
 * list of GroundItem. The fields are filled from outside and are only read through getters.
 */
package com.nortetor.agservice.gcs.app.model;

import java.util.List;

/**
 * 任务列表: one page of tasks, each with its fields.
 */
public class TaskListModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String _id;
        private String taskname;
        private long createTime;
        private List<GroundItem> ground;

        public String get_id() {
            return _id;
        }

        public String getTaskname() {
            return taskname;
        }

        public long getCreateTime() {
            return createTime;
        }

        public List<GroundItem> getGround() {
            return ground;
        }
    }
}
