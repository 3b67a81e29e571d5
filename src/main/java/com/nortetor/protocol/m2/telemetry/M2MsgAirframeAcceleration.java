/*
 * Decodes three signed 4-byte integers into body-frame x, y and z acceleration, each divided by
 * 1e6. The setters let the values be assigned directly without a payload.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 飞机机身体坐标系下的线运动加速度.单位（g）
 */
public class M2MsgAirframeAcceleration extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x03;

    private double acc_g_x;
    private double acc_g_y;
    private double acc_g_z;

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // Raw 1000000 becomes 1.0 and -500000 becomes -0.5. The reads must stay in x, y, z order
        // to match the payload.
        acc_g_x = msgPayload.getInt()/1e6;
        acc_g_y = msgPayload.getInt()/1e6;
        acc_g_z = msgPayload.getInt()/1e6;
    }

    public double getAcc_g_x() {
        return acc_g_x;
    }

    public double getAcc_g_y() {
        return acc_g_y;
    }

    public double getAcc_g_z() {
        return acc_g_z;
    }

    public void setAcc_g_x(double acc_g_x) {
        this.acc_g_x = acc_g_x;
    }

    public void setAcc_g_y(double acc_g_y) {
        this.acc_g_y = acc_g_y;
    }

    public void setAcc_g_z(double acc_g_z) {
        this.acc_g_z = acc_g_z;
    }
}
