/*
 * Value holder for one position fix: satellite count, latitude and longitude, altitude, ground
 * speed and its direction, horizontal accuracy, and an initialization state. It can be built empty
 * and filled through the setters, or built complete through the full constructor, which calls each
 * setter in turn. getControl reports the fixed code 3.
 */
package com.nortetor.open.api.telemetry.t1;

/**
 * GPS Data
 *
 */
public class TXGGPSData extends T1TelemetryBase {

    private int satNum;

    private double lat;

    private double lon;

    private float alt;

    private float velocity;

    private float velD;

    private float HAcc;

    private int state;

    /**
     * Empty form: every field stays 0 until its setter is called, so state also reads as 0 here.
     */
    public TXGGPSData() {
    }
    /**
     * Takes lat before lon. Both are doubles, so swapping them compiles without any warning.
     */
    public TXGGPSData(int satNum, double lat, double lon, float alt, float velocity, float velD, float HAcc, int state) {
        this.setSatNum(satNum);
        this.setLat(lat);
        this.setLon(lon);
        this.setAlt(alt);
        this.setVelocity(velocity);
        this.setVelD(velD);
        this.setHAcc(HAcc);
        this.setState(state);
    }

    /**
     * 卫星数量
     */
    public int getSatNum() {
        return satNum;
    }

    public void setSatNum(int satNum) {
        this.satNum = satNum;
    }

    /**
     * 当前纬度
     */
    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * 当前经度
     */
    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * 当前高度
     */
    public float getAlt() {
        return alt;
    }

    public void setAlt(float alt) {
        this.alt = alt;
    }

    /**
     * 地面速度
     */
    public float getVelocity() {
        return velocity;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    /**
     * 地面速度方向角
     */
    public float getVelD() {
        return velD;
    }

    public void setVelD(float velD) {
        this.velD = velD;
    }


    /**
     * 定位精度
     */
    public float getHAcc() {
        return HAcc;
    }

    public void setHAcc(float HAcc) {
        this.HAcc = HAcc;
    }


    /**
     * 是否初始化完成
     * 0 未初始化
     * 1 初始化完成
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Joins field values with " | " after a "GPS:" label.
     */
    @Override
    public String toString() {
        return "GPS:" + satNum + " | " + lat + " | " + lon + " | " + lat + " | "
                + alt + " | " + velocity + " | " + velD + " | "
                + HAcc + " | " + state;
    }

    @Override
    public int getControl() {
        return 3;
    }
}
