/*
 * Decodes three signed 4-byte integers into filtered x, y, z gyroscope values, each divided by
 * 1e6. Setters let the values be assigned directly.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 滤波后陀螺仪的数据
 */
public class M2MsgFilteringAngularVelocity extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x07;

    private double f_gyro_x;
    private double f_gyro_y;
    private double f_gyro_z;

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // Raw 150000 gives 0.15 and -3000000 gives -3.0; the reads must stay in x, y, z order.
        f_gyro_x = msgPayload.getInt()/1e6;
        f_gyro_y = msgPayload.getInt()/1e6;
        f_gyro_z = msgPayload.getInt()/1e6;
    }

    public double getF_gyro_x() {
        return f_gyro_x;
    }

    public double getF_gyro_y() {
        return f_gyro_y;
    }

    public double getF_gyro_z() {
        return f_gyro_z;
    }

    public void setF_gyro_x(double f_gyro_x) {
        this.f_gyro_x = f_gyro_x;
    }

    public void setF_gyro_y(double f_gyro_y) {
        this.f_gyro_y = f_gyro_y;
    }

    public void setF_gyro_z(double f_gyro_z) {
        this.f_gyro_z = f_gyro_z;
    }
}
