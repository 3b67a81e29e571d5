package com.nortetor.open.api.model;

/**
 * 智能电池健康度
 */
public class TXGIBatLife {

    /**
     * 健康度 100 %
     * */
    public int life;


    /**
     * 充电时间 65535
     * */
    public int overchargeTime;

    /**
     * 放电时间 65535
     * */
    public int dischargeTime;


    /**
     * 过温时间 65535
     * */
    public int overTemp;

    /**
     * 过流时间 65535
     * */
    public int overCurrent;
}
