/*
 * Holds one ground-speed sample as three double components in metres per second. They are set once
 * by the constructor and read back through one getter each.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * Description
 * 地速，单位m/s
 */
public class M2GroundLineSpeedData extends M2TelemetryBase{
    private double f_vel_n;
    private double f_vel_e;
    private double f_vel_d;

    /**
     * The arguments are stored without checks or unit conversion, so a caller must already supply
     * m/s.
     */
    public M2GroundLineSpeedData(double f_vel_n, double f_vel_e, double f_vel_d) {
        this.f_vel_n = f_vel_n;
        this.f_vel_e = f_vel_e;
        this.f_vel_d = f_vel_d;
    }

    public double getF_vel_n() {
        return f_vel_n;
    }

    public double getF_vel_e() {
        return f_vel_e;
    }

    public double getF_vel_d() {
        return f_vel_d;
    }

}
