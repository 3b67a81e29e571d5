/*
 * Holds one PMU reading: battery voltage, flight-controller supply voltage and PMU temperature.
 * The three floats are set at construction and read through getters.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * Description
 * PMU值
 */
public class M2PMUData extends M2TelemetryBase{
    private float batVolt; // 电池电量，单位：v
    private float canVolt; // 飞控供电，单位：v
    private float pmuTemp; // pmu摄氏度

    /**
     * Values are stored as given. There is no check for negative or implausible voltages.
     */
    public M2PMUData(float batVolt, float canVolt, float pmuTemp) {
        this.batVolt = batVolt;
        this.canVolt = canVolt;
        this.pmuTemp = pmuTemp;
    }

    public float getBatVolt() {
        return batVolt;
    }

    public float getCanVolt() {
        return canVolt;
    }

    public float getPmuTemp() {
        return pmuTemp;
    }
}
