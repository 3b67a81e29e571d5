/*
 * Carries three integer status codes about satellite positioning and its receivers. The
 * constructor is the only place that sets them, and each getter returns its field unchanged.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * GNSS源和状态包
 */
public class M2GnssData extends M2TelemetryBase{
    private int gnssSource;
    private int ubxStatus;
    private int rtkStatus;

    /**
     * Values are stored exactly as passed, with no range or code check. Callers must interpret the
     * codes themselves.
     */
    public M2GnssData(int gnssSource, int ubxStatus, int rtkStatus) {
        this.gnssSource = gnssSource;
        this.ubxStatus = ubxStatus;
        this.rtkStatus = rtkStatus;

    }

    public int getGnssSource() {
        return gnssSource;
    }

    public int getUbxStatus() {
        return ubxStatus;
    }

    public int getRtkStatus() {
        return rtkStatus;
    }
}
