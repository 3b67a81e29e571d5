/*
 * Holds shared constants only: three coordinate-type strings, two integer tags and a five-element
 * float array that is public and mutable.
 */
package com.nortetor.agservice.gcs.app.service;

/**
 * 工具类
 */
public class Utils{
    //百度坐标系统
    public static final String CoorType_GCJ02 = "gcj02";// 国测局坐标；
    public static final String CoorType_BD09LL = "bd09ll";// 百度墨卡托的经纬度；
    public static final String CoorType_BD09MC = "bd09";// 百度墨卡托坐标的米；

    public static final int RECEIVE_TAG = 1;
    public static final int DIAGNOSTIC_TAG = 2;

    public static float[] EARTH_WEIGHT = new float[]{0.1f,0.2f,0.4f,0.6f,0.8f};

}
