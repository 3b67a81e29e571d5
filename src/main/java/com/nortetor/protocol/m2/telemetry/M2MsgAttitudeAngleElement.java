/*
 * Reads an attitude quaternion from a telemetry payload. Four signed 4-byte integers in w, x, y, z
 * order are each divided by 1e6, and the getters return the last values read.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 姿态四元数
 */
public class M2MsgAttitudeAngleElement extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x0A;

    private double qw;
    private double qx;
    private double qy;
    private double qz;

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // Signed 4-byte millionths: w, x, y, z.
        qw = msgPayload.getInt()/1e6;
        // A raw 707107 becomes 0.707107.
        qx = msgPayload.getInt()/1e6;
        qy = msgPayload.getInt()/1e6;
        qz = msgPayload.getInt()/1e6;
    }

    public double getQw() {
        return qw;
    }

    public double getQx() {
        return qx;
    }

    public double getQy() {
        return qy;
    }

    public double getQz() {
        return qz;
    }
}
