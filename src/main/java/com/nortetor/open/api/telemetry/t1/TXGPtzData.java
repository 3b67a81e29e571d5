/*
 * Value holder for gimbal readings: a measurement flag, gimbal pitch and yaw, a motor yaw, and a
 * measured target's distance, height, latitude and longitude. The full constructor assigns the
 * fields directly rather than through the setters. The empty constructor leaves every field at 0.
 * getControl reports the fixed code 16, written as 0x10.
 */
package com.nortetor.open.api.telemetry.t1;

/**
 * 云台的内部数据
 */

public class TXGPtzData extends T1TelemetryBase {
    public TXGPtzData() {
    }

    /**
     * Stores the eight arguments as given, with no range checks. Of the parameters, only the
     * target latitude and longitude are doubles, in that order.
     */
    public TXGPtzData(int measFlag,
                      float ptzPitch,
                      float ptzYaw,
                      float measTargetDist,
                      float measTargetHeight,
                      double measTargetLat,
                      double measTargetLon, float ptzMotorYaw) {
        this.measFlag = measFlag;
        this.ptzPitch = ptzPitch;
        this.ptzYaw = ptzYaw;
        this.measTargetDist = measTargetDist;
        this.measTargetHeight = measTargetHeight;
        this.measTargetLat = measTargetLat;
        this.measTargetLon = measTargetLon;
        this.ptzMotorYaw = ptzMotorYaw;
    }

    /**
     * These fields are declared after the constructors but have no initializers, so their position
     * doesn't matter: nothing resets them after the constructor body has run.
     */
    private int measFlag;
    private float ptzPitch;
    private float ptzYaw;
    private float measTargetDist;
    private float measTargetHeight;
    private double measTargetLat;
    private double measTargetLon;
    private float ptzMotorYaw;

    public int getMeasFlag() {
        return measFlag;
    }

    public void setMeasFlag(int measFlag) {
        this.measFlag = measFlag;
    }

    public float getPtzPitch() {
        return ptzPitch;
    }

    public void setPtzPitch(float ptzPitch) {
        this.ptzPitch = ptzPitch;
    }

    public float getPtzYaw() {
        return ptzYaw;
    }

    public void setPtzYaw(float ptzYaw) {
        this.ptzYaw = ptzYaw;
    }

    public float getMeasTargetDist() {
        return measTargetDist;
    }

    public void setMeasTargetDist(float measTargetDist) {
        this.measTargetDist = measTargetDist;
    }

    public float getMeasTargetHeight() {
        return measTargetHeight;
    }

    public void setMeasTargetHeight(float measTargetHeight) {
        this.measTargetHeight = measTargetHeight;
    }

    public double getMeasTargetLat() {
        return measTargetLat;
    }

    public void setMeasTargetLat(double measTargetLat) {
        this.measTargetLat = measTargetLat;
    }

    public double getMeasTargetLon() {
        return measTargetLon;
    }

    public void setMeasTargetLon(double measTargetLon) {
        this.measTargetLon = measTargetLon;
    }

    public float getPtzMotorYaw() {
        return ptzMotorYaw;
    }

    public void setPtzMotorYaw(float ptzMotorYaw) {
        this.ptzMotorYaw = ptzMotorYaw;
    }

    @Override
    public int getControl() {
        // Sixteen in decimal, which falls between AddOn 3's 12 and the ESC record's 17.
        return 0x10;
    }
}
