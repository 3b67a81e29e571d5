package com.nortetor.open.api.telemetry.m2;

/**
 * 底层转发的气压信息
 */
public class M2BarometerInfoData extends M2TelemetryBase {
    private long baro_press;
    private int baro_tempr;
    private double baro_alt;
    /**
     * Values are kept as passed: pressure in Pa, temperature in 0.01 °C, altitude in m.
     */
    public M2BarometerInfoData(long baro_press,int baro_tempr,double baro_alt){
        this.baro_press = baro_press;
        this.baro_tempr = baro_tempr;
        this.baro_alt = baro_alt;
    }

    /**
     * get the vehicle's pressure
     * @return in pa
     */
    public long getBaro_press() {
        return baro_press;
    }

    /**
     * get the vehicle's Temperature
     * @return in 0.01C
     */
    public int getBaro_tempr() {
        // A value of 2534 means 25.34 °C.
        return baro_tempr;
    }

    /**
     * get the aircraft's altitude
     * @return in m
     */
    public double getBaro_alt() {
        return baro_alt;
    }
}
