/*
 * Holds the calibration status of one IMU instance as three integers. All three are set only by
 * the constructor and returned unchanged by the getters.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * Description IMU校准状态
 */
public class M2IMUAdjustStatus extends M2TelemetryBase{
    private int imu_instance;
    private int calib_state;
    private int calib_sch_pct;
    /**
     * None of the three values is range-checked here, so an out-of-range instance index or
     * progress value passes through unchanged.
     */
    public M2IMUAdjustStatus(int imu_instance, int calib_state, int calib_sch_pct) {
        this.imu_instance = imu_instance;
        this.calib_state = calib_state;
        this.calib_sch_pct = calib_sch_pct;
    }

    public int getImu_instance() {
        return imu_instance;
    }

    public int getCalib_state() {
        return calib_state;
    }

    public int getCalib_sch_pct() {
        return calib_sch_pct;
    }
}
