/*
 * Holds one raw sensor sample of nine floats: gyroscope, accelerometer and magnetometer, each on
 * x, y and z. They are set once in the constructor and read through getters, with no setters.
 */
package com.nortetor.open.api.telemetry.t1;

public class TXGSensorData extends T1TelemetryBase {
    /**
     * No units are applied or converted here; each value is stored exactly as the caller passes
     * it.
     */
    private float gyro_x, gyro_y, gyro_z; //陀螺仪
    private float accel_x, accel_y, accel_z; //加速度计
    private float mag_x, mag_y, mag_z; //磁力计

    /**
     * The order is gyro, accel, then mag, with x before y before z. Since all nine arguments share
     * one type, a wrong order compiles silently.
     */
    public TXGSensorData(float gyro_x, float gyro_y, float gyro_z, float accel_x, float accel_y, float accel_z,
                         float mag_x, float mag_y, float mag_z) {
        this.gyro_x = gyro_x;
        this.gyro_y = gyro_y;
        this.gyro_z = gyro_z;
        this.accel_x = accel_x;
        this.accel_y = accel_y;
        this.accel_z = accel_z;
        this.mag_x = mag_x;
        this.mag_y = mag_y;
        this.mag_z = mag_z;
    }

    public float getGyro_x() {
        return gyro_x;
    }

    public float getGyro_y() {
        return gyro_y;
    }

    public float getGyro_z() {
        return gyro_z;
    }

    public float getAccel_x() {
        return accel_x;
    }

    public float getAccel_y() {
        return accel_y;
    }

    public float getAccel_z() {
        return accel_z;
    }

    public float getMag_x() {
        return mag_x;
    }

    public float getMag_y() {
        return mag_y;
    }

    public float getMag_z() {
        return mag_z;
    }

    /**
     * Fixed value for this type; setControlID does not change it.
     */
    @Override
    public int getControl() {
        // The value 0 sets this type apart from TXGIMUData (4) and TXGMotorOutputData (6) when
        // code branches on getControl.
        return 0;
    }
}
