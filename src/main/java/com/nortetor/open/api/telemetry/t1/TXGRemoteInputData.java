/*
 * Carries one snapshot of remote-control input as plain ints: four stick channels, a flight-mode
 * value and three auxiliary switch positions. The constructor fills it, setters can change it,
 * toString prints it as one pipe-separated line, and getControl reports code 5.
 */
package com.nortetor.open.api.telemetry.t1;

/**
 * @Description: 遥控器输入信号(通道0~7。遥控器各通道信号值，单位：uS)
 */

public class TXGRemoteInputData extends T1TelemetryBase {
    /**
     * 摇杆横滚（副翼） 1000~2000
     */
    private int rc_ail;
    /**
     * 摇杆俯仰(升降) 1000~2000
     */
    private int rc_ele;

    /**
     * 摇杆油门(油门) 1000~2000
     */
    private int rc_thr;

    /**
     * 摇杆航向(副翼AILRUD) 1000~2000
     */
    private int rc_rud;

    /**
     * 飞控模式
     */
    private int rc_mode;

    /**
     * 回中开关位置,3档 1~3
     */
    private int rc_AUX1;

    /**
     * 全开关位置,3档
     */
    private int rc_AUX2;

    /**
     * 左上七段开关位置,8档
     */
    public int rc_AUX3;

    /**
     * Stores all eight values as given. Nothing clamps the sticks to the 1000~2000 range noted on
     * the fields, or the switches to their stated positions.
     */
    public TXGRemoteInputData(int rc_ail, int rc_ele, int rc_thr, int rc_rud, int rc_mode, int rc_AUX1, int rc_AUX2, int rc_AUX3) {
        this.rc_ail = rc_ail;
        this.rc_ele = rc_ele;
        this.rc_thr = rc_thr;
        this.rc_rud = rc_rud;
        this.rc_mode = rc_mode;
        this.rc_AUX1 = rc_AUX1;
        this.rc_AUX2 = rc_AUX2;
        this.rc_AUX3 = rc_AUX3;
    }

    public int getRc_ail() {
        return rc_ail;
    }

    public void setRc_ail(int rc_ail) {
        this.rc_ail = rc_ail;
    }

    public int getRc_ele() {
        return rc_ele;
    }

    public void setRc_ele(int rc_ele) {
        this.rc_ele = rc_ele;
    }

    public int getRc_thr() {
        return rc_thr;
    }

    public void setRc_thr(int rc_thr) {
        this.rc_thr = rc_thr;
    }

    public int getRc_rud() {
        return rc_rud;
    }

    public void setRc_rud(int rc_rud) {
        this.rc_rud = rc_rud;
    }

    public int getRc_mode() {
        return rc_mode;
    }

    public void setRc_mode(int rc_mode) {
        this.rc_mode = rc_mode;
    }

    public int getRc_AUX1() {
        return rc_AUX1;
    }

    public void setRc_AUX1(int rc_AUX1) {
        this.rc_AUX1 = rc_AUX1;
    }

    public int getRc_AUX2() {
        return rc_AUX2;
    }

    public void setRc_AUX2(int rc_AUX2) {
        this.rc_AUX2 = rc_AUX2;
    }

    public int getRc_AUX3() {
        return rc_AUX3;
    }

    public void setRc_AUX3(int rc_AUX3) {
        this.rc_AUX3 = rc_AUX3;
    }

    /**
     * Values follow the "Remote:" prefix in constructor order, and their position in the line is
     * the only label each channel has. For example, (1500, 1500, 1000, 1500, 1, 2, 3, 0) prints as
     * "Remote:1500 | 1500 | 1000 | 1500 | 1 | 2 | 3 | 0".
     */
    @Override
    public String toString() {
        return "Remote:" + rc_ail + " | " + rc_ele + " | " + rc_thr + " | " + rc_rud + " | " + rc_mode + " | " + rc_AUX1 + " | " + rc_AUX2 + " | " + rc_AUX3;
    }

    /**
     * Fixed code 5, the same for every instance.
     */
    @Override
    public int getControl() {
        return 5;
    }
}
