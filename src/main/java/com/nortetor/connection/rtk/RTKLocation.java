/*
 * Mutable holder for one position fix, handed to listeners through notifyLocationUpdate. Every
 * field has a plain getter and setter and stays zero or null until it is set.
 */
package com.nortetor.connection.rtk;

public class RTKLocation {

    private double lat;               //纬度
    private double lon;               //经度
    private float fixType;             //定位类型
    private int satNum;                //卫星数
    private float alt;                 //海拔
    /**
     * Stored as an int; sethAcc takes an int, while gethAcc widens it to float.
     */
    private int hAcc;                 //水平精度
    private float hDop;               //水平精度因子
    private String type;              //消息类型
    private String dTime;             //时间戳

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public float getFixType() {
        return fixType;
    }

    public void setFixType(float fixType) {
        this.fixType = fixType;
    }

    public int getSatNum() {
        return satNum;
    }

    public void setSatNum(int satNum) {
        this.satNum = satNum;
    }


    public float getAlt() {
        return alt;
    }

    public void setAlt(float alt) {
        this.alt = alt;
    }

    public float gethAcc() {
        return hAcc;
    }

    public void sethAcc(int hAcc) {
        this.hAcc = hAcc;
    }

    public float gethDop() {
        return hDop;
    }

    public void sethDop(float hDop) {
        this.hDop = hDop;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getdTime() {
        return dTime;
    }

    public void setdTime(String dTime) {
        this.dTime = dTime;
    }

    /**
     * Builds a one-line debug string with type, lat, lon, fixType, hAcc, hDop and satNum, leaving
     * out alt and dTime. A new object prints type=null lat=0.0 lon=0.0 fixType=0.0 hAcc=0 hDop=0.0
     * satNum=0.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("type=" + type);
        sb.append(" lat=" + lat);
        sb.append(" lon=" + lon);
        sb.append(" fixType=" + fixType);
        sb.append(" hAcc=" + hAcc);
        sb.append(" hDop=" + hDop);
        sb.append(" satNum=" + satNum);
        return sb.toString();
    }
}
