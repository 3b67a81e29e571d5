/*
 * Carries one fixed-wing status report: the commanded and measured vias values, five state codes
 * and a photo count. The constructor stores all eight values as given. Each value has a getter and
 * a setter, so any holder of the object can overwrite a field after it arrives. The class decodes
 * none of the state codes itself.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * 底层反馈的固定翼状态数据
 */
public class M2FixWingStateData extends M2TelemetryBase {
    private float vias_cmd;
    private float vias;
    private int state_v;
    private int state_h;
    private int state_motor;
    private int state_vias;
    private int state_nav;
    private int count_photo;

    /**
     * Parameter order matters: the six int arguments sit next to each other, so swapping state_v,
     * state_h, state_motor, state_vias, state_nav or count_photo still compiles but stores values
     * in the wrong fields.
     */
    public M2FixWingStateData(float vias_cmd, float vias, int state_v, int state_h, int state_motor, int state_vias, int state_nav, int count_photo) {
        this.vias_cmd = vias_cmd;
        this.vias = vias;

        this.state_v = state_v;
        this.state_h = state_h;

        this.state_motor = state_motor;
        this.state_vias = state_vias;
        this.state_nav = state_nav;

        this.count_photo = count_photo;
    }

    /**
     * 获取 vias_cmd
     * @return float
     */
    public float getVias_cmd() {
        return vias_cmd;
    }

    /**
     * Setters store the value as given with no range check, and nothing else in this class reads
     * the fields, so a change shows up only through the matching getter.
     */
    public void setVias_cmd(float vias_cmd) {
        this.vias_cmd = vias_cmd;
    }

    /**
     * 获取vias
     * @return float
     */
    public float getVias() {
        return vias;
    }

    public void setVias(float vias) {
        this.vias = vias;
    }

    /**
     * 获取state_v(垂直状态)
     * @return int
     */
    public int getState_v() {
        return state_v;
    }

    public void setState_v(int state_v) {
        this.state_v = state_v;
    }

    /**
     * 获取state_h(水平状态)
     * @return int
     */
    public int getState_h() {
        return state_h;
    }

    public void setState_h(int state_h) {
        this.state_h = state_h;
    }

    /**
     * @return 获取state_motor(电机状态) int
     */
    public int getState_motor() {
        return state_motor;
    }

    public void setState_motor(int state_motor) {
        this.state_motor = state_motor;
    }

    /**
     * 获取 state_vias(空速状态）
     * @return int
     */
    public int getState_vias() {
        return state_vias;
    }

    public void setState_vias(int state_vias) {
        this.state_vias = state_vias;
    }

    /**
     * @return 获取state_nav（导航状态)
     */
    public int getState_nav() {
        return state_nav;
    }

    public void setState_nav(int state_nav) {
        this.state_nav = state_nav;
    }

    /**
     * @return 获取已拍照片数
     */
    public int getCount_photo() {
        return count_photo;
    }

    public void setCount_photo(int count_photo) {
        this.count_photo = count_photo;
    }
}
