/*
 * Holds two points, A and B, each as a longitude and latitude double. The constructor sets all
 * four, and the setters change one coordinate at a time. toString prints them in A-lon, A-lat,
 * B-lon, B-lat order, and getControl reports the fixed code 11.
 */
package com.nortetor.open.api.telemetry.t1;

/**
 * AddOn 2 Data
 *
 */
public class TXGAddOn2Data extends T1TelemetryBase {

    private double wpALon;

    private double wpALat;

    private double wpBLon;

    private double wpBLat;

    /**
     * Each point takes longitude before latitude. All four are doubles, so a swapped pair still
     * compiles.
     */
    public TXGAddOn2Data(double wpALon, double wpALat, double wpBLon, double wpBLat) {
        this.setWpALon(wpALon);
        this.setWpALat(wpALat);
        this.setWpBLon(wpBLon);
        this.setWpBLat(wpBLat);
    }

    public double getWpALon() {
        return wpALon;
    }

    public void setWpALon(double wpALon) {
        this.wpALon = wpALon;
    }

    public double getWpALat() {
        return wpALat;
    }

    public void setWpALat(double wpALat) {
        this.wpALat = wpALat;
    }

    public double getWpBLon() {
        return wpBLon;
    }

    public void setWpBLon(double wpBLon) {
        this.wpBLon = wpBLon;
    }

    public double getWpBLat() {
        return wpBLat;
    }

    public void setWpBLat(double wpBLat) {
        this.wpBLat = wpBLat;
    }

    @Override
    public String toString() {
        return "AddOn 2:" + wpALon + " | " + wpALat + " | " + wpBLon + " | " + wpBLat;
    }

    @Override
    public int getControl() {
        return 11;
    }
}
