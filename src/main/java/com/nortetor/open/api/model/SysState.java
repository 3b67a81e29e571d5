package com.nortetor.open.api.model;

/**
 * 飞行器系统状态
 */
public class SysState {

    /**
     * 5v电压(v)
     * */
    public float v5v;

    /**
     * 3.3v电压(v)
     * */
    public float v3v3;

    /**
     * 电池电压(v)
     * */
    public float vBat;

    /**
     * ups电压(v)
     * */
    public float vUps;

    /**
     * 充电电流(A)
     * */
    public float iCharge;

    /**
     * 温湿度模块温度, 默认为 6c
     * */
    public float temperaturAcu = 6;

    /**
     * 飞控温度, 默认为 7c
     * */
    public float temperaturTia = 7;
}
