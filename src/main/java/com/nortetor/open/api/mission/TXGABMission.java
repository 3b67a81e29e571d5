/*
 * Describes an AB mission as a mutable bean: the A and B geo points, flying altitude and velocity,
 * a shift orientation, a shift width and a trace mode. Each is read and written through plain
 * getters and setters with no validation. The three-argument constructor sets only the points and
 * the orientation, leaving everything else at its field default.
 */
package com.nortetor.open.api.mission;

import com.nortetor.protocol.model.TXGGeoPoint;

/**
 * AB mission, 包括A B点及相关的其他信息。
 */

public class TXGABMission extends BaseMission {

    public static final int SHIRT_ORIENTATION_LEFT = 1; // 左转衣
    public static final int SHIRT_ORIENTATION_RIGHT = 2; // 右转衣

    /**
     * AB 虚拟任务点A点
     */
    private TXGGeoPoint aPoint;
    /**
     * AB 虚拟任务点B点
     */
    private TXGGeoPoint bPoint;
    /**
     * 高度
     */
    private float altitude;
    /**
     * 速度
     */
    private float velocity;
    /**
     * 转衣方向
     */
    private int shiftOrientation;

    /**
     * Starts at 8 on every instance; neither constructor touches it, so only setShiftWidth changes
     * it.
     */
    private float shiftWidth = 8;

    /**
     * Defaults to 9, unlike the waypoint mission, whose trace mode starts at 0.
     */
    private int traceMode = 9;
    /**
     * constructor of TXGABMission
     */
    public TXGABMission() {
    }
    /**
     * Altitude and velocity stay at 0.0f here until their setters run.
     */
    public TXGABMission(TXGGeoPoint aPoint, TXGGeoPoint bPoint, int shiftOrientation) {
        this.aPoint = aPoint;
        this.bPoint = bPoint;
        this.shiftOrientation = shiftOrientation;
    }

    public TXGGeoPoint getAPoint() {
        return aPoint;
    }

    public void setAPoint(TXGGeoPoint aPoint) {
        this.aPoint = aPoint;
    }

    public TXGGeoPoint getBPoint() {
        return bPoint;
    }

    public void setBPoint(TXGGeoPoint bPoint) {
        this.bPoint = bPoint;
    }

    public float getAltitude() {
        return altitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public float getVelocity() {
        return velocity;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public int getShiftOrientation() {
        return shiftOrientation;
    }

    /**
     * Accepts any int; nothing compares it with SHIRT_ORIENTATION_LEFT (1) or
     * SHIRT_ORIENTATION_RIGHT (2).
     */
    public void setShiftOrientation(int shiftOrientation) {
        this.shiftOrientation = shiftOrientation;
    }

    public float getShiftWidth() {
        return shiftWidth;
    }

    public void setShiftWidth(float shiftWidth) {
        this.shiftWidth = shiftWidth;
    }

    public int getTraceMode() {
        return traceMode;
    }

    public void setTraceMode(int traceMode) {
        this.traceMode = traceMode;
    }

}
