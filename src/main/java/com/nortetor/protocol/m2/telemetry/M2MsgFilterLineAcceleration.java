/*
 * Decodes three signed 4-byte integers into filtered x, y, z acceleration, each divided by 1e6.
 * Setters let the values be assigned directly.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 滤波后加速度计的数据
 */
public class M2MsgFilterLineAcceleration extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x08;

    private double f_acc_x;
    private double f_acc_y;
    private double f_acc_z;


    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // Raw 2500000 gives 2.5 and -1000000 gives -1.0; the order x, y, z must match the payload.
        f_acc_x = msgPayload.getInt()/1e6;
        f_acc_y = msgPayload.getInt()/1e6;
        f_acc_z = msgPayload.getInt()/1e6;
    }

    public double getF_acc_x() {
        return f_acc_x;
    }

    public double getF_acc_y() {
        return f_acc_y;
    }

    public double getF_acc_z() {
        return f_acc_z;
    }

    public void setF_acc_x(double f_acc_x) {
        this.f_acc_x = f_acc_x;
    }

    public void setF_acc_y(double f_acc_y) {
        this.f_acc_y = f_acc_y;
    }

    public void setF_acc_z(double f_acc_z) {
        this.f_acc_z = f_acc_z;
    }
}
