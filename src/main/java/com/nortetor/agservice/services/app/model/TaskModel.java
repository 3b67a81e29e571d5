/*
 * Holds the minimal identity of a task, its id and name, as a Serializable pair with plain
 * accessors.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;

public class TaskModel implements Serializable {
    private String _id;
    private String taskname;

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
}
