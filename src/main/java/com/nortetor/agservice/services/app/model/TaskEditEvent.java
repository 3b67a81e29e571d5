/*
 * Holds a task edit's time, name and type string. TaskName starts with a fixed default, so
 * getTaskName is non-null until setTaskName is given null.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;

public class TaskEditEvent implements Serializable{
    long Time;
    String TaskName="测试";
    String Type;

    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        Time = time;
    }

    public String getTaskName() {
        return TaskName;
    }

    public void setTaskName(String taskName) {
        TaskName = taskName;
    }

    public String getType() {
        return Type;
    }

    /**
     * Stores into Type despite the parameter's name.
     */
    public void setType(String taskName) {
        Type = taskName;
    }
}
