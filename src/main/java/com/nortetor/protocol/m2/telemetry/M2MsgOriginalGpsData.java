/*
 * Decodes the raw GPS block (DID 4) into doubles by reading fixed-point integers and dividing each
 * by its own scale. Fields keep their zero defaults until unpack runs, and the setters allow later
 * overrides.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * GPS原始数据
 */
public class M2MsgOriginalGpsData extends M2BaseTelemetryMsg {
    public final static int T2_MSG_DID = 4;

    private double latitude=0d;//纬度
    private double longitude=0d;//经度
    private double altitude=0d;//高度
    private double velNorth=0d;//北向速度
    private double velEast=0d;//东向速度
    private double velDown=0d;//地向速度
    private int satNum=0;//卫星数
    private double hAcc=0d;//水平准确度
    private double vAcc=0d;//垂直准确度
    private double sAcc=0d;//速度准确度
    private int fixType=0;//定位状态

    @Override
    public void unpack(TXGLinkPayload payload,int originDataLength) {
        // Latitude and longitude are signed ints scaled by 10^7, so raw 315000000 becomes 31.5 and
        // a negative raw value gives a negative result. Altitude uses a scale of 1000, so raw
        // 12345 becomes 12.345.
        this.latitude = ((double)payload.getInt())/10000000;
        this.longitude = ((double)payload.getInt())/10000000;
        this.altitude = ((double)payload.getInt())/1000;
        // The three velocities come from signed shorts in hundredths, so raw -150 gives -1.5.
        this.velNorth = ((double)payload.getShort())/100;
        this.velEast = ((double)payload.getShort())/100;
        this.velDown = ((double)payload.getShort())/100;
        // The satellite count and fixType further down are single bytes kept unscaled.
        this.satNum = payload.getByte();
        // Horizontal and vertical accuracy are unsigned shorts in thousandths, so raw 2500 becomes
        // 2.5. Speed accuracy is in hundredths, so the same raw 2500 becomes 25.0.
        this.hAcc = ((double)payload.getUnsignedShort())/1000;
        this.vAcc = ((double)payload.getUnsignedShort())/1000;
        this.sAcc = ((double)payload.getUnsignedShort())/100;
        this.fixType = payload.getByte();
    }

    public double getLatitude()
    {
        return latitude;
    }
    public double getLongitude()
    {
        return longitude;
    }
    public double getAltitude()
    {
        return altitude;
    }
    public double getVelNorth()
    {
        return velNorth;
    }
    public double getVelEast()
    {
        return velEast;
    }
    public double getVelDown()
    {
        return velDown;
    }
    public int getSatNum()
    {
        return satNum;
    }
    public double gethAcc()
    {
        return hAcc;
    }
    public double getvAcc()
    {
        return vAcc;
    }
    public double getsAcc()
    {
        return sAcc;
    }
    public int getFixType()
    {
        return fixType;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setVelNorth(double velNorth) {
        this.velNorth = velNorth;
    }

    public void setVelEast(double velEast) {
        this.velEast = velEast;
    }

    public void setVelDown(double velDown) {
        this.velDown = velDown;
    }

    public void setSatNum(int satNum) {
        this.satNum = satNum;
    }

    public void sethAcc(double hAcc) {
        this.hAcc = hAcc;
    }

    public void setvAcc(double vAcc) {
        this.vAcc = vAcc;
    }

    public void setsAcc(double sAcc) {
        this.sAcc = sAcc;
    }

    public void setFixType(int fixType) {
        this.fixType = fixType;
    }
}
