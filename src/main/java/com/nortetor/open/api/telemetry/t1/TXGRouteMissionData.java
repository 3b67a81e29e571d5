/*
 * Describes one route waypoint: its sequence number, latitude, longitude, altitude, and the roll,
 * pitch and yaw set for it. The constructor passes each argument through its setter, toString
 * prints the values in constructor order, and code 8 identifies the type.
 */
package com.nortetor.open.api.telemetry.t1;

public class TXGRouteMissionData extends T1TelemetryBase {

    private int wpNo;//航点号，序列号从0开始
    private double wpRoll;//航点横滚
    private double wpPitch;//航点俯仰
    private double wpYaw;//航点航向
    private double lat;//航点纬度 d
    private double lon;//航点经度 d
    private double alt;//航点高度 d

    /**
     * The parameter order (wpNo, lat, lon, alt, roll, pitch, yaw) differs from the field order, so
     * callers must follow this list. Values go through the public setters, so any logic later
     * added to a setter also runs here.
     */
    public TXGRouteMissionData(int wpNo, double lat, double lon, double alt, double wpRoll, double wpPitch, double wpYaw) {
        this.setWpNo(wpNo);
        this.setWpRoll(wpRoll);
        this.setWpPitch(wpPitch);
        this.setWpYaw(wpYaw);
        this.setLat(lat);
        this.setLon(lon);
        this.setAlt(alt);
    }

    public int getWpNo() {
        return wpNo;
    }

    public void setWpNo(int wpNo) {
        this.wpNo = wpNo;
    }

    public double getWpRoll() {
        return wpRoll;
    }

    public void setWpRoll(double wpRoll) {
        this.wpRoll = wpRoll;
    }

    public double getWpPitch() {
        return wpPitch;
    }

    public void setWpPitch(double wpPitch) {
        this.wpPitch = wpPitch;
    }

    public double getWpYaw() {
        return wpYaw;
    }

    public void setWpYaw(double wpYaw) {
        this.wpYaw = wpYaw;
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

    public double getAlt() {
        return alt;
    }

    public void setAlt(double alt) {
        this.alt = alt;
    }

    /**
     * Prints "Posture:" and then the values in constructor order. For example, waypoint 0 at 30.5,
     * 114.2, 20.0 with zero angles gives "Posture:0 | 30.5 | 114.2 | 20.0 | 0.0 | 0.0 | 0.0".
     */
    @Override
    public String toString() {
        return "Posture:" + wpNo + " | " + lat + " | " + lon + " | " + alt + " | " + wpRoll + " | " + wpPitch + " | " + wpYaw;
    }

    @Override
    public int getControl() {
        return 8;
    }
}
