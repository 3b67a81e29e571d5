package com.nortetor.open.api.telemetry.m2;

/**
 * 底层反馈滤波角速度数据
 */
public class M2FilteringAngularVelocityData extends M2TelemetryBase {
    private double f_gyro_x;
    private double f_gyro_y;
    private double f_gyro_z;
    /**
     * Rates in rad/s are stored as passed with no conversion; one rad/s is about 57.3°/s.
     */
    public M2FilteringAngularVelocityData(double f_gyro_x,double f_gyro_y,double f_gyro_z){
        this.f_gyro_x = f_gyro_x;
        this.f_gyro_y = f_gyro_y;
        this.f_gyro_z = f_gyro_z;
    }

    /**
     * Get the filter X-axis angular velocity
     * @return in rad/s
     */
    public double getF_gyro_x() {
        return f_gyro_x;
    }

    /**
     * Get the filter y-axis angular velocity
     * @return in rad/s
     */
    public double getF_gyro_y() {
        return f_gyro_y;
    }

    /**
     * Get the filter z-axis angular velocity
     * @return in rad/s
     */
    public double getF_gyro_z() {
        return f_gyro_z;
    }
}
