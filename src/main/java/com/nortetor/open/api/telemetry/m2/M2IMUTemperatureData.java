/*
 * Holds two integer temperature readings for the IMU, one from the gyro and one from the
 * accelerometer. Both are fixed at construction.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * Description IMU温度
 */
public class M2IMUTemperatureData extends M2TelemetryBase{
    private int gyro_tempr;
    private int accel_tempr;
    /**
     * The readings are ints, so any fractional part must already be dropped by whoever builds this
     * object.
     */
    public M2IMUTemperatureData(int gyro_tempr, int accel_tempr) {
        this.gyro_tempr = gyro_tempr;
        this.accel_tempr = accel_tempr;
    }

    public int getGyro_tempr() {
        return gyro_tempr;
    }

    public int getAccel_tempr() {
        return accel_tempr;
    }
}
