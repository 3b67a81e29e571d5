/*
 * Holds one ground position that is set once in the constructor and read through getters; there
 * are no setters.
 */
package com.nortetor.open.api.telemetry.m2;

public class M2GroundLatLongAltData extends M2TelemetryBase {
    private double latitude = 0; //纬度
    private double longitude = 0; //经度
    private double altitude = 0; //高度

    /**
     * No range check is made, so a latitude outside -90 to 90 or a longitude outside -180 to 180
     * is kept as passed.
     */
    public M2GroundLatLongAltData(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }
}
