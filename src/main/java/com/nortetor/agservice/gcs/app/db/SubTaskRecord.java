/*
 * Maps one row of the Room table sub_task: a flight of a task, with its start and end, the
 * aircraft id and the route's waypoint range. Room reads and writes it through the getters and
 * setters. The route range comes from an embedded SubTask.Airline flattened into this row.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.nortetor.agservice.gcs.app.model.SubTask;

/**
 * Table "sub_task": one flight of a task (start and end time, aircraft, the route's waypoint
 * range in the columns airlinestart / airlineend).
 */
@Entity(tableName = "sub_task")
public class SubTaskRecord {
    /**
     * Room requires a String primary key to be non-null, so each record needs its id before
     * insert.
     */
    @PrimaryKey
    @NonNull
    private String id;
    /**
     * Several rows can share a taskId, one per flight of the same task.
     */
    private String taskId;
    private long start;
    private long end;
    private String boomid;
    /**
     * Room prefixes each Airline field name with "airline", so start becomes the column
     * airlinestart. A null airline stores null in those columns, and Room reads all-null columns
     * back as a null airline.
     */
    @Embedded(prefix = "airline")
    private SubTask.Airline airline;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getBoomid() {
        return boomid;
    }

    public void setBoomid(String boomid) {
        this.boomid = boomid;
    }

    public SubTask.Airline getAirline() {
        return airline;
    }

    public void setAirline(SubTask.Airline airline) {
        this.airline = airline;
    }
}
