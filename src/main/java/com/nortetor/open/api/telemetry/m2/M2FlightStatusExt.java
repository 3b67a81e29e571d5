/*
 * Holds one extended flight status report (average throttle, a vibration index, flight time and
 * distance to home), set once in the constructor and read back through getters with no conversion.
 * The throttle is raw hundredths of a percent, so 5000 means 50%.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * 底层反馈的扩展的飞行状态数据
 */
public class M2FlightStatusExt extends M2TelemetryBase {
    private int avg_throttle;
    private float shock_exp;
    private int flight_time;
    private int dist2home;

    public M2FlightStatusExt(int avg_throttle,float shock_exp,int flight_time,int dist2home){
        this.avg_throttle = avg_throttle;
        this.shock_exp = shock_exp;
        this.flight_time = flight_time;
        this.dist2home = dist2home;
    }

    /**
     *　获取平均油门
     * @return　in 0.01%
     */
    public int getAvgThrottle() {
        return avg_throttle;
    }

    /**
     * 获取震动指数
     *
     * @return
     */
    public float getShockExp() {
        return shock_exp;
    }

    /**
     * 获取当前飞行时间
     *
     * @return　in s
     */
    public int getFlightTime() {
        return flight_time;
    }

    /**
     * 获取距家点的距离
     *
     * @return　in m
     */
    public int getDist2home() {
        return dist2home;
    }
}
