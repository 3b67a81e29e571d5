/*
 * Holds one motor's index, speed, current, temperature, duty output and online flag, read and
 * written through plain accessors.
 */
package com.nortetor.open.api.model;

public class TXGMotorState {

    /**
     * 0; 电机索引
     */
    private int motIdx;

    /**
     * 1; 电机实际转速(1-2^16rpm, 0:不可用)
     */
    private int motRpm;

    /**
     * 2; 电机实际广义电流(0:不可用)
     */
    private float motCurrent;

    /**
     * 3; 电机实际温度(-128~127℃)
     */
    private float motTemp;

    /**
     * 4; 电机实际占空比(0.00% -100.00%)
     */
    private int motOut;

    /**
     * 是否在线, 该值为false时无法读取飞控返回的数据
     */
    private boolean onLine;

    public int getMotIdx() {
        return motIdx;
    }

    public void setMotIdx(int motIdx) {
        this.motIdx = motIdx;
    }

    /**
     * Per the field notes, an rpm of 0 marks the value as not available, and a current of 0
     * likewise.
     */
    public int getMotRpm() {
        return motRpm;
    }

    public void setMotRpm(int motRpm) {
        this.motRpm = motRpm;
    }

    public float getMotCurrent() {
        return motCurrent;
    }

    public void setMotCurrent(float motCurrent) {
        this.motCurrent = motCurrent;
    }

    public float getMotTemp() {
        return motTemp;
    }

    public void setMotTemp(float motTemp) {
        this.motTemp = motTemp;
    }

    public int getMotOut() {
        return motOut;
    }

    public void setMotOut(int motOut) {
        this.motOut = motOut;
    }

    /**
     * False means data from the flight controller could not be read, so the other fields hold no
     * reading from it.
     */
    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean isOnLine) {
        this.onLine = isOnLine;
    }
}
