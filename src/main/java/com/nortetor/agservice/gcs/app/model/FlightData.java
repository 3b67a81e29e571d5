/*
 * Holds one flight record: a nested user and plane, area, start and end times, ground items, and
 * both a remote file URL and a local path.
 */
package com.nortetor.agservice.gcs.app.model;

import com.nortetor.agservice.gcs.app.model.base.Entity;

import java.util.List;

/**
 * 飞行数据
 */

public class FlightData extends Entity {
    public String _id;
    /**
     * user and plane default to null, so callers must null-check them.
     */
    public User user = null;
    public Plane plane = null;
    public boolean isChoosed = false;
    public String localFilePath;

    public static class User extends Entity
    {
        public String _id;
        public String mobile;
        public String name;
    }

    public static class Plane extends Entity
    {
        public String _id;
        public String name;
        public String boomid;
    }

    public int span;
    public String team; //所属集团
    public double area; //面积
    public long start;//飞行开始时间
    public long end;//飞行结束时间

    public List<GroundItem> ground;

    public String fileUrl;
}
