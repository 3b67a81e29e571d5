/*
 * Holds calibration status carried in pass-through data: an instance number, a calibration state
 * and a progress value. All three are fixed by the constructor.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * Description 透传数据的校准状态
 */
public class M2PenetrateData extends M2TelemetryBase{
    private int instance;
    private int calib_state;
    private int calib_sch_pct;

    /**
     * All three arguments are stored without any range check.
     */
    public M2PenetrateData(int instance, int calib_state, int calib_sch_pct) {
        this.instance = instance;
        this.calib_state = calib_state;
        this.calib_sch_pct = calib_sch_pct;
    }

    /**
     * The getter is named get_instance, unlike the camel-case getters beside it.
     */
    public int get_instance() {
        return instance;
    }

    public int getCalib_state() {
        return calib_state;
    }

    public int getCalib_sch_pct() {
        return calib_sch_pct;
    }
}
