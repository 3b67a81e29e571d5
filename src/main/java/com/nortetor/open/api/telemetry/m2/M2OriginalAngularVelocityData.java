/*
 * Holds one raw gyro sample as x, y and z components of angular velocity in the aircraft body
 * frame. The values are set only by the constructor.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * Description
 * 飞控IMU的原始角速度，表现为原始的飞机坐标系的角速度的x\y\z轴的分量
 */
public class M2OriginalAngularVelocityData extends M2TelemetryBase{
    /**
     * These zero initialisers are always overwritten, because the only constructor assigns all
     * three fields.
     */
    private double gyro_x = 0; //原始的角速度的x轴的分量
    private double gyro_y = 0; //原始的角速度的y轴的分量
    private double gyro_z = 0; //原始的角速度的z轴的分量
    public M2OriginalAngularVelocityData(double gyro_x, double gyro_y, double gyro_z) {
        this.gyro_x = gyro_x;
        this.gyro_y = gyro_y;
        this.gyro_z = gyro_z;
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
