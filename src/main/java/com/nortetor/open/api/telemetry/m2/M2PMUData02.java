/*
 * Holds a second PMU reading with the same three float fields as M2PMUData. Being a separate
 * class, it lets consumers tell the two packets apart by type.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * Description
 * PMU值
 */
public class M2PMUData02 extends M2TelemetryBase{
    private float batVolt; // 电池电量，单位：v
    private float canVolt; // 飞控供电，单位：v
    private float pmuTemp; //  pmu摄氏度

    /**
     * Arguments are stored unchecked, in the order battery voltage, supply voltage, temperature.
     */
    public M2PMUData02(float batVolt, float canVolt, float pmuTemp) {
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
