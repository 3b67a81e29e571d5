/*
 * Describes one motor by index, speed, current, temperature and a packed state word. The
 * constructor fills all five fields, and each getter returns one of them unchanged.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * Description
 * 电机状态
 */
public class M2MotorState extends M2TelemetryBase{
    private int mot_idx;   // 电机编号
    private int mot_rpm;  // rpm
    private int mot_current; // mA
    private int mot_temp; // °C
    /**
     * To read one flag, test its bit, for example (getMotState() & 0x1) != 0 for the lowest bit.
     */
    private int mot_state; // 由布尔量组成的bit mask

    /**
     * The five int parameters share one type, so swapping two of them compiles silently.
     */
    public M2MotorState(int mot_idx, int mot_rpm, int mot_current, int mot_temp, int mot_state) {
        this.mot_idx = mot_idx;
        this.mot_rpm = mot_rpm;
        this.mot_current = mot_current;
        this.mot_temp = mot_temp;
        this.mot_state = mot_state;
    }

    public int getMotIdx() {
        return mot_idx;
    }

    public int getMotRpm() {
        return mot_rpm;
    }

    public int getMotCurrent() {
        return mot_current;
    }

    public int getMotTemp() {
        return mot_temp;
    }

    public int getMotState() {
        return mot_state;
    }
}
