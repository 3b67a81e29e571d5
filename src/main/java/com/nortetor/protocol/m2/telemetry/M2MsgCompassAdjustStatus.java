/*
 * Decodes compass calibration status from five consecutive single-byte reads. The fields come in
 * the order instance, state, progress, fail code and tilt state, and read-only getters expose
 * them.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 罗盘标定状态
 */
public class M2MsgCompassAdjustStatus extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x1D;

    private int compass_instance;// 罗盘实例
    private int calib_state;//标定状态 1 - 标定未开始 2 - 标定中 3 - 标定成功 4- 标定失败
    private int calib_sch_pct;//校准进度， 取值区间 0-100，单位%
    private int failCode;//失败码详细描述，由以下失败码按照位或组成，例如0x10000010（MAG_FIT_FAILURE表示正在进行地磁拟合且出错；MAG_ORIENTATION_FAILURE表示正在方向校准且失败），失败码不为0的情况下，才有合法的本组数据域；标定成功状态下，MAG_GOOD_CALIBRATION（0x01）置位，其余位均为零
    private int tilt_good;//TILT_IS_GOOD（0） 倾斜角度正常，标定进入下一方向检测；-TILT_IS_OUT（1） 倾斜角度超出上限，请保持水平放置；-TILT_IS_IN（2） 倾斜角度超出上限，请保持侧立放置；-PRE_BACKUP（0xFF） 数传丢失预备状态，在丢失之前发送1次；-BACKUP（0xFF） 数传丢失状态，在丢失时刻发送1次，此后不再发；-RECOVERY（0xFF） 数传恢复状态，在恢复时刻发送1次；


    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // Each field is one getByte call, so this sequence fixes the wire layout; moving a line
        // would assign bytes to the wrong fields.
        compass_instance =  msgPayload.getByte();
        calib_state = msgPayload.getByte();
        calib_sch_pct = msgPayload.getByte();
        failCode = msgPayload.getByte();
        tilt_good = msgPayload.getByte();
    }

    public int getCompass_instance() {
        return compass_instance;
    }

    public int getCalib_state() {
        return calib_state;
    }

    public int getCalib_sch_pct() {
        return calib_sch_pct;
    }

    public int getFailCode() {
        return failCode;
    }

    public int getTilt_good() {
        return tilt_good;
    }

}
