/*
 * Holds a task record in public fields, with its ground, sub-tasks and flights nested inside.
 * Flight parameters default to height 5, speed 5, span 2, margin 1 and turn_type 1. Every other
 * number starts at 0 and every reference at null.
 */
package com.nortetor.agservice.gcs.app.model;

import com.nortetor.agservice.gcs.app.model.base.Entity;

import java.io.Serializable;
import java.util.List;

public class TaskInfo extends Entity implements Serializable {

    public String _id;
    public int status;
    public String taskname;
    public String crops;
    public float height = 5f;
    public float speed = 5f;
    public float span = 2f;
    public float margin = 1f;
    public int turn_type = 1;
    public int start_direct;
    public int start_edge;
    public float percent;
    public float area;
    public long time;
    public FlightData.User user;
    public List<SubTask> subtask;
    public GroundItem ground;
    public String thumbnail;
    public String remark;
    public String mobile;
    public List<SubTask.Flight> flights;
}
