/*
 * Serializable frame of a replayed flight: a timestamp and the sampled flight values under
 * snake_case field names, each with a plain getter and setter.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;

/**
 * 回放的一帧飞行记录
 */
public class FlightRecord implements Serializable {
    /**
     * time is a long; this class does not fix its unit.
     */
    private long time;
    /**
     * f_lat, f_lng, f_alt, f_vel_n and f_vel_e are doubles, while f_yaw, flow_speed and span are
     * floats; keep these types when filling a frame.
     */
    private double f_lat;
    private double f_lng;
    private double f_alt;
    private float f_yaw;
    private double f_vel_n;
    private double f_vel_e;
    private float flow_speed;
    private float span;
    /**
     * The boolean getter puts the is prefix on the whole field name, which gives isIs_pump_on.
     */
    private boolean is_pump_on;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getF_lat() {
        return f_lat;
    }

    public void setF_lat(double f_lat) {
        this.f_lat = f_lat;
    }

    public double getF_lng() {
        return f_lng;
    }

    public void setF_lng(double f_lng) {
        this.f_lng = f_lng;
    }

    public double getF_alt() {
        return f_alt;
    }

    public void setF_alt(double f_alt) {
        this.f_alt = f_alt;
    }

    public float getF_yaw() {
        return f_yaw;
    }

    public void setF_yaw(float f_yaw) {
        this.f_yaw = f_yaw;
    }

    public double getF_vel_n() {
        return f_vel_n;
    }

    public void setF_vel_n(double f_vel_n) {
        this.f_vel_n = f_vel_n;
    }

    public double getF_vel_e() {
        return f_vel_e;
    }

    public void setF_vel_e(double f_vel_e) {
        this.f_vel_e = f_vel_e;
    }

    public float getFlow_speed() {
        return flow_speed;
    }

    public void setFlow_speed(float flow_speed) {
        this.flow_speed = flow_speed;
    }

    public float getSpan() {
        return span;
    }

    public void setSpan(float span) {
        this.span = span;
    }

    public boolean isIs_pump_on() {
        return is_pump_on;
    }

    public void setIs_pump_on(boolean is_pump_on) {
        this.is_pump_on = is_pump_on;
    }
}
