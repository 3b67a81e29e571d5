package com.nortetor.agservice.gcs.app.model;

/**
 * 限飞区 as the area-limit search returns it.
 */
public class AreaLimit {
    public String name;
    public double[] center;
    public float radius;
}
