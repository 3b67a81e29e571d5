/*
 * Decodes IMU calibration status from four single bytes. It reads the instance, skips one byte,
 * then reads progress and finally state.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 惯导调校状态通知
 */
public class M2MsgIMUAdjustStatus extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0X1A;

    private int imu_instance; //惯导仪表号，暂定在用为0，其余备用
    private int calib_state;//标定状态 1 - IMU_CALIB_START=标定开始;2 - IMU_CALIB_RUNNING=标定中;3 - IMU_CALIB_SUCCESS=标定成功;4 - IMU_CALIB_FAIL=标定失败
    private int calib_sch_pct;//校准进度， 取值区间 0-100，单位%


    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        imu_instance = msgPayload.getByte();
        // The byte is read and discarded only to advance the read position; removing it would
        // shift progress and state by one byte.
        msgPayload.getByte();
        // On the wire, progress comes before state, the reverse of the field declaration order.
        calib_sch_pct = msgPayload.getByte();
        calib_state = msgPayload.getByte();
    }

    public int getImu_instance() {
        return imu_instance;
    }

    public int getCalib_state() {
        return calib_state;
    }

    public int getCalib_sch_pct() {
        return calib_sch_pct;
    }
}
