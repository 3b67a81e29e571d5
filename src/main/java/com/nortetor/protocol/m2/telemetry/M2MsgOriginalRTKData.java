/*
 * Decodes the raw RTK block (DID 5). It shares the position and velocity layout of the raw GPS
 * block and then adds solution type, satellite count, base status, heading, heading deviation and
 * one spare byte. Fixed-point integers are divided into doubles; fields default to zero and the
 * setters can override them.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * RTK原始数据
 */
public class M2MsgOriginalRTKData extends M2BaseTelemetryMsg {
    public final static int T2_MSG_DID = 5;

    private double latitude=0d;//纬度
    private double longitude=0d;//经度
    private double altitude=0d;//高度
    private double velNorth=0d;//北向速度
    private double velEast=0d;//东向速度
    private double velDown=0d;//地向速度
    private int posType=0;//解的类型
    private int satNum=0;//主天线卫星数
    private int baseStatus=0;//基站工作状态
    private double rtkHeading=0d;//航向
    private double rtkHeadStd=0d;//航向标准
    private int flr=0;//备用

    @Override
    public void unpack(TXGLinkPayload payload,int originDataLength) {
        // These use the same scales as the GPS block: latitude and longitude by 10^7 and altitude
        // by 1000, so raw altitude 52000 becomes 52.0.
        this.latitude = ((double)payload.getInt())/10000000;
        this.longitude = ((double)payload.getInt())/10000000;
        this.altitude = ((double)payload.getInt())/1000;
        // Velocities are signed shorts in hundredths, so raw 50 gives 0.5 and raw -50 gives -0.5.
        this.velNorth = ((double)payload.getShort())/100;
        this.velEast = ((double)payload.getShort())/100;
        this.velDown = ((double)payload.getShort())/100;
        // The three status bytes use unsigned reads and are stored unscaled.
        this.posType = payload.getUnsignedByte();
        this.satNum = payload.getUnsignedByte();
        this.baseStatus = payload.getUnsignedByte();
        // Heading is an unsigned short in hundredths, so raw 27050 gives 270.5.
        this.rtkHeading = ((double)payload.getUnsignedShort())/100;
        // The deviation is one unsigned byte in tenths, so raw 15 becomes 1.5. The double cast
        // stops integer division from cutting it to 1.
        this.rtkHeadStd = ((double)payload.getUnsignedByte())/10;
        // The trailing spare byte is still read and kept unscaled.
        this.flr = payload.getUnsignedByte();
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
    public int getPosType()
    {
        return posType;
    }
    public int getSatNum()
    {
        return satNum;
    }
    public int getBaseStatus()
    {
        return baseStatus;
    }
    public double getRtkHeading()
    {
        return rtkHeading;
    }
    public double getRtkHeadStd()
    {
        return rtkHeadStd;
    }
    public int getFlr()
    {
        return flr;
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

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public void setSatNum(int satNum) {
        this.satNum = satNum;
    }

    public void setBaseStatus(int baseStatus) {
        this.baseStatus = baseStatus;
    }

    public void setRtkHeading(double rtkHeading) {
        this.rtkHeading = rtkHeading;
    }

    public void setRtkHeadStd(double rtkHeadStd) {
        this.rtkHeadStd = rtkHeadStd;
    }

    public void setFlr(int flr) {
        this.flr = flr;
    }
}
