/*
 * Room entity for the recover_task table, one row per string id. Each row links a task id and a
 * ground id to three saved text fields (breakinfo, groundinfo, taskinfo) and to numeric state:
 * spray width, task type and current index. RecoverTaskDao finds and deletes rows through any of
 * these ids.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = RecoverTask.TABLE_NAME)
public class RecoverTask {
    public static final String TABLE_NAME = "recover_task";

    /**
     * The only key; taskid and groundid are not unique, so several rows may share them.
     */
    @PrimaryKey
    @NonNull
    private String id;

    /**
     * Kept as strings, unlike the long groundId in OfflineGroundData. RecoverTaskDao queries
     * therefore match them as text.
     */
    private String taskid;
    private String groundid;
    private String breakinfo;
    private String groundinfo;
    private String taskinfo;

    private float sprayWidth;
    private int taskType;
    /**
     * Like sprayWidth and taskType, this is 0 on a new object until set.
     */
    private int curIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getGroundid() {
        return groundid;
    }

    public void setGroundid(String groundid) {
        this.groundid = groundid;
    }

    public String getBreakinfo() {
        return breakinfo;
    }

    public void setBreakinfo(String breakinfo) {
        this.breakinfo = breakinfo;
    }

    public String getGroundinfo() {
        return groundinfo;
    }

    public void setGroundinfo(String groundinfo) {
        this.groundinfo = groundinfo;
    }

    public String getTaskinfo() {
        return taskinfo;
    }

    public void setTaskinfo(String taskinfo) {
        this.taskinfo = taskinfo;
    }

    public float getSprayWidth() {
        return sprayWidth;
    }

    public void setSprayWidth(float sprayWidth) {
        this.sprayWidth = sprayWidth;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }
}
