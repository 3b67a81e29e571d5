/*
 * Holds one sample of the remote-controller input channels: the four stick axes, the flight-mode
 * channel and three auxiliary channels. The raw int values are set once by the constructor and
 * exposed through one getter per channel. Channels aux4 to aux11 are carried separately by
 * M2RemoteControlInputExtData.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * Description
 * 遥控器输入通道数据包
 */
public class M2RemoteControlInputData extends M2TelemetryBase{
    /**
     * Channel values are stored raw. No scaling, centring or range clamp is applied in this class.
     */
    private int rc_in_ail;//横滚
    private int rc_in_ele;//俯仰
    private int rc_in_thr;//油门
    private int rc_in_rud;//航向
    private int rc_in_mode;//飞行模式
    private int rc_in_aux1;//自定义按键
    private int rc_in_aux2;//自定义按键
    /**
     * aux3 has no comment, unlike aux1 and aux2, and nothing in this class assigns it any further
     * meaning.
     */
    private int rc_in_aux3;

    /**
     * The eight int parameters map positionally to the fields, so a misordered call compiles but
     * mixes up channels.
     */
    public M2RemoteControlInputData(int rc_in_ail, int rc_in_ele, int rc_in_thr, int rc_in_rud, int rc_in_mode, int rc_in_aux1, int rc_in_aux2, int rc_in_aux3) {
        this.rc_in_ail = rc_in_ail;
        this.rc_in_ele = rc_in_ele;
        this.rc_in_thr = rc_in_thr;
        this.rc_in_rud = rc_in_rud;
        this.rc_in_mode = rc_in_mode;
        this.rc_in_aux1 = rc_in_aux1;
        this.rc_in_aux2 = rc_in_aux2;
        this.rc_in_aux3 = rc_in_aux3;
    }

    public int getRc_in_ail() {
        return rc_in_ail;
    }

    public int getRc_in_ele() {
        return rc_in_ele;
    }

    public int getRc_in_thr() {
        return rc_in_thr;
    }

    public int getRc_in_rud() {
        return rc_in_rud;
    }

    public int getRc_in_mode() {
        return rc_in_mode;
    }

    public int getRc_in_aux1() {
        return rc_in_aux1;
    }

    public int getRc_in_aux2() {
        return rc_in_aux2;
    }

    public int getRc_in_aux3() {
        return rc_in_aux3;
    }
}
