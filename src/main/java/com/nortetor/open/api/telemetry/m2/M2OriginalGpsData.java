/*
 * Holds one raw GPS fix: position, north/east/down velocity, satellite count, accuracy estimates
 * and fix type. All eleven values are passed to a single constructor and are exposed only through
 * getters, with no setters. No field is validated or converted, so units are whatever the producer
 * supplied, as listed in the field comments.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * Description
 * 原始的GPS数据
 */
public class M2OriginalGpsData extends M2TelemetryBase{
    /**
     * The zero defaults never survive, since the only constructor assigns every field.
     */
    private double latitude=0; //纬度, 度
    private double longitude=0; //经度, 度
    private double altitude=0; //海拔高度, m
    private double velNorth=0; //北向速度, m/s
    private double velEast=0; //东向速度, m/s
    private double velDown=0; //下向速速度, m/s
    private int satNum=0; //卫星数量
    private double hAcc=0; //水平位置精度估值，单位m
    private double vAcc=0; //垂直位置精度估值，单位m
    private double sAcc=0; //速度精度估值，单位m/s
    private int fixType=0; //定位类型（无效、2D、3D）

    /**
     * The constructor takes eleven positional arguments, eight of them doubles in a row. A
     * misordered pair, such as hAcc and vAcc, compiles and silently swaps the meaning.
     */
    public M2OriginalGpsData(double latitude, double longitude, double altitude, double velNorth, double velEast, double velDown, int satNum, double hAcc, double vAcc, double sAcc, int fixType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.velNorth = velNorth;
        this.velEast = velEast;
        this.velDown = velDown;
        this.satNum = satNum;
        this.hAcc = hAcc;
        this.vAcc = vAcc;
        this.sAcc = sAcc;
        this.fixType = fixType;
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

    public int getSatNum() {
        return satNum;
    }

    /**
     * The getter names keep the field's lowercase letter after "get", giving gethAcc, getvAcc and
     * getsAcc.
     */
    public double gethAcc() {
        return hAcc;
    }

    public double getvAcc() {
        return vAcc;
    }

    public double getsAcc() {
        return sAcc;
    }

    public int getFixType() {
        return fixType;
    }
}
