/*
 * Decodes filtered Euler angles in hundredths of a degree. Roll and pitch come from signed 16-bit
 * values and yaw from an unsigned one.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 滤波后的欧拉角。单位（°）
 */
public class M2MsgEulerAngle extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x09;

    private double f_roll;
    private double f_pitch;
    private double f_yaw;

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // Raw -4500 gives a roll of -45.0.
        f_roll = msgPayload.getShort()/100.0;
        f_pitch = msgPayload.getShort()/100.0;
        // Yaw is read unsigned, so it is never negative; raw 35999 gives 359.99.
        f_yaw = msgPayload.getUnsignedShort()/100.0;
    }

    public double getF_roll() {
        return f_roll;
    }

    public double getF_pitch() {
        return f_pitch;
    }

    public double getF_yaw() {
        return f_yaw;
    }

    public void setF_roll(double f_roll) {
        this.f_roll = f_roll;
    }

    public void setF_pitch(double f_pitch) {
        this.f_pitch = f_pitch;
    }

    public void setF_yaw(double f_yaw) {
        this.f_yaw = f_yaw;
    }
}
