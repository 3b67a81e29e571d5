package com.nortetor.open.api.model;

/**
 * 飞行器检修周期信息
 */
public class TXGMaintainInfo {

    /**
     * (预留, 仅预留接口, 检修周期的飞行时间按飞行器维护时间进行)
     * */
    public int maintainPeriod;

    /**
     * (预留 当前电机的最大维护时间, 仅预留接口, 检修周期的飞行时间按飞行器维护时间进行)
     * 飞行器维护时间
     * */
    public int maintainTime;

    /**
     * (预留, 仅预留接口, 检修周期的飞行时间按飞行器维护时间进行)
     * */
    public int flyTime;

    /**
     * (预留, 仅预留接口, 检修周期的飞行时间按飞行器维护时间进行)
     * */
    public int powerTime;
}
