/*
 * Decodes filtered ground velocity as three signed 16-bit values in hundredths of a metre per
 * second, in north, east and down order. Setters let the values be assigned directly.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 滤波后的地面线速度。单位（米/秒）
 */
public class M2MsgGroundLineSpeed extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x0B;

    private double f_vel_n;
    private double f_vel_e;
    private double f_vel_d;

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // Raw -250 gives -2.5, so negative velocities are kept because the read is signed.
        f_vel_n = msgPayload.getShort()/100.0;
        f_vel_e = msgPayload.getShort()/100.0;
        f_vel_d = msgPayload.getShort()/100.0;
    }

    public double getF_vel_n() {
        return f_vel_n;
    }

    public double getF_vel_e() {
        return f_vel_e;
    }

    public double getF_vel_d() {
        return f_vel_d;
    }

    public void setF_vel_n(double f_vel_n) {
        this.f_vel_n = f_vel_n;
    }

    public void setF_vel_e(double f_vel_e) {
        this.f_vel_e = f_vel_e;
    }

    public void setF_vel_d(double f_vel_d) {
        this.f_vel_d = f_vel_d;
    }
}
