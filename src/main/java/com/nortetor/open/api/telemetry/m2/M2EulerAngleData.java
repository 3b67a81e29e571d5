package com.nortetor.open.api.telemetry.m2;

/**
 * 底层反馈的机身欧拉角
 */
public class M2EulerAngleData extends M2TelemetryBase {
    private double f_roll;
    private double f_pitch;
    private double f_yaw;

    public M2EulerAngleData(double f_roll,double f_pitch,double f_yaw){
        this.f_roll = f_roll;
        this.f_pitch = f_pitch;
        this.f_yaw = f_yaw;
    }

    /**
     * Get the Roll, euler angle
     * @return in rad
     */
    public double getF_roll() {
        // Radians: multiply by 180/π for degrees, so 0.5 rad is about 28.6°.
        return f_roll;
    }

    /**
     * Get the Pitch, euler angle
     * @return in rad
     */
    public double getF_pitch() {
        return f_pitch;
    }

    /**
     * Get the Yaw, euler angle
     * @return in rad
     */
    public double getF_yaw() {
        return f_yaw;
    }
}
