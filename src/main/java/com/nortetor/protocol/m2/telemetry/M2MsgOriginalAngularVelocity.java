/*
 * Reads three raw gyro values, x, y and z, from a payload of signed 4-byte integers, and keeps
 * them for the getters.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 陀螺仪原始数据（飞机坐标系角速度）
 */
public class M2MsgOriginalAngularVelocity extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x02;

    private double gyro_x;
    private double gyro_y;
    private double gyro_z;

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // Signed 4-byte millionths per axis, as in the filtered block.
        gyro_x = msgPayload.getInt()/1e6;
        // A raw -1500000 becomes -1.5.
        gyro_y = msgPayload.getInt()/1e6;
        gyro_z = msgPayload.getInt()/1e6;
    }

    public double getGyro_x() {
        return gyro_x;
    }

    public double getGyro_y() {
        return gyro_y;
    }

    public double getGyro_z() {
        return gyro_z;
    }
}
