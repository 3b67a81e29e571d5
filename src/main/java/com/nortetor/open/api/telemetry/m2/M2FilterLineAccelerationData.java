package com.nortetor.open.api.telemetry.m2;

/**
 * 底层反馈的三轴滤波直线加速度
 */
public class M2FilterLineAccelerationData extends M2TelemetryBase {
    private double f_acc_x;
    private double f_acc_y;
    private double f_acc_z;
    /**
     * Readings in m/s² are stored as passed; this class does no filtering or unit conversion.
     */
    public M2FilterLineAccelerationData(double f_acc_x, double f_acc_y, double f_acc_z){
        this.f_acc_x = f_acc_x;
        this.f_acc_y = f_acc_y;
        this.f_acc_z = f_acc_z;
    }

    /**
     * Filter x-axis linear acceleration
     * @return in m/s/s
     */
    public double getF_acc_x() {
        return f_acc_x;
    }

    /**
     * Filter y-axis linear acceleration
     * @return in m/s/s
     */
    public double getF_acc_y() {
        return f_acc_y;
    }

    /**
     * Filter z-axis linear acceleration
     * @return in m/s/s
     */
    public double getF_acc_z() {
        return f_acc_z;
    }
}
