package com.nortetor.open.api.telemetry.gps;

import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;

/**
 * Position of a ground GPS: latitude and longitude in degrees, horizontal accuracy in metres and
 * the number of satellites.
 */
public class TXGGpsPosData extends TXGTelemetryBase {
    private double lat;
    private double lon;
    private float hAcc;
    private int satNum;

    public TXGGpsPosData(double lat, double lon, float hAcc) {
        this.lat = lat;
        this.lon = lon;
        this.hAcc = hAcc;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public float gethAcc() {
        return hAcc;
    }

    public void sethAcc(float hAcc) {
        this.hAcc = hAcc;
    }

    public void setSatNum(int satNum) {
        this.satNum = satNum;
    }
}
