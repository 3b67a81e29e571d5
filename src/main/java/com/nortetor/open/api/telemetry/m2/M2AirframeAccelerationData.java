package com.nortetor.open.api.telemetry.m2;

/**
 * 底层反馈的机身三轴加速度
 */
public class M2AirframeAccelerationData extends M2TelemetryBase {
    private double acc_g_x;
    private double acc_g_y;
    private double acc_g_z;

    /**
     * Stores the three axis readings as given, in G; no conversion or range check happens here.
     */
    public M2AirframeAccelerationData(double acc_g_x,double acc_g_y,double acc_g_z){
        this.acc_g_x = acc_g_x;
        this.acc_g_y = acc_g_y;
        this.acc_g_z = acc_g_z;
    }

    /**
     * Get the x-axis acceleration of airframe
     *
     * @return in G
     */
    public double getAcc_g_x() {
        // One G is about 9.81 m/s², so a reading of 0.5 is roughly 4.9 m/s².
        return acc_g_x;
    }

    /**
     * Get the y-axis acceleration of airframe
     *
     * @return in G
     */
    public double getAcc_g_y() {
        return acc_g_y;
    }

    /**
     * Get the z-axis acceleration of airframe
     *
     * @return in G
     */
    public double getAcc_g_z() {
        return acc_g_z;
    }
}
