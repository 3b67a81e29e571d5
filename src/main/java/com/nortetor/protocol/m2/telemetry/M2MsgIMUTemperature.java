/*
 * Decodes the IMU temperature block (DID 15) of a telemetry packet. It reads two bytes, gyro first
 * and then accelerometer, and stores each as the int returned by getByte without scaling.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

public class M2MsgIMUTemperature extends M2BaseTelemetryMsg {
    public final static int T2_MSG_DID = 15;

    private int gyro_tempr;
    private int accel_tempr;

    @Override
    public void unpack(TXGLinkPayload payload,int originDataLength) {
        this.gyro_tempr = payload.getByte();

        this.accel_tempr = payload.getByte();

    }

    public int getGyro_tempr() {
        return gyro_tempr;
    }

    public int getAccel_tempr() {
        return accel_tempr;
    }

    public void setGyro_tempr(int gyro_tempr) {
        this.gyro_tempr = gyro_tempr;
    }

    public void setAccel_tempr(int accel_tempr) {
        this.accel_tempr = accel_tempr;
    }
}
