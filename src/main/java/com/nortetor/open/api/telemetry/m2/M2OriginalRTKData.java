/*
 * Holds one raw RTK solution: position and velocity, a solution type, the satellite count, the
 * base-station status and a heading with its accuracy. Compared with the GPS record, it carries
 * base and heading fields and lacks the position and speed accuracy estimates. All twelve values
 * are set once through the constructor and read through getters.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * Description
 * 原始的RTK数据
 */
public class M2OriginalRTKData extends M2TelemetryBase{
    private double latitude=0; //纬度, 度
    private double longitude=0; //经度, 度
    private double altitude=0; //海拔高度, m
    private double velNorth=0; //北向速度, m/s
    private double velEast=0; //东向速度, m/s
    private double velDown=0; //下向速度, m/s
    /**
     * This is an integer code covering the solution kinds listed in the comment. The class itself
     * does not map codes to kinds.
     */
    private int posType=0; // 定位类型（无效、单点定位、伪距差分、组合、RTK定点和固定解）
    private int satNum=0; //卫星数量
    private int baseStatus=0; //base站状态
    private double rtkHeading=0; //RTK航向角
    private double rtkHeadStd=0; //RTK航向角精度
    /**
     * flr has no documented meaning in this code. It is stored and returned unchanged.
     */
    private int flr=0;

    /**
     * The twelve parameters alternate between runs of doubles and runs of ints. The argument order
     * must match exactly, because same-typed neighbours can be swapped without a compile error.
     */
    public M2OriginalRTKData(double latitude, double longitude, double altitude, double velNorth, double velEast, double velDown, int posType, int satNum, int baseStatus, double rtkHeading, double rtkHeadStd, int flr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.velNorth = velNorth;
        this.velEast = velEast;
        this.velDown = velDown;
        this.posType = posType;
        this.satNum = satNum;
        this.baseStatus = baseStatus;
        this.rtkHeading = rtkHeading;
        this.rtkHeadStd = rtkHeadStd;
        this.flr = flr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getVelNorth() {
        return velNorth;
    }

    public double getVelEast() {
        return velEast;
    }

    public double getVelDown() {
        return velDown;
    }

    public int getPosType() {
        return posType;
    }

    public int getSatNum() {
        return satNum;
    }

    public int getBaseStatus() {
        return baseStatus;
    }

    public double getRtkHeading() {
        return rtkHeading;
    }

    public double getRtkHeadStd() {
        return rtkHeadStd;
    }

    public int getFlr() {
        return flr;
    }
}
