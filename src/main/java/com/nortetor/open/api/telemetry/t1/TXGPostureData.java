/*
 * Value holder for one attitude and motion sample: three integer angles, north and east speeds,
 * climb rate, a latitude and longitude, and a relative altitude. It can be built empty and filled
 * by setters, or built complete by the nine-argument constructor, which calls each setter.
 * isZeroPosture flags a sample whose two coordinates are both exactly zero, and getControl reports
 * the fixed code 1.
 */
package com.nortetor.open.api.telemetry.t1;

/**
 * Posture Data
 *
 */
public class TXGPostureData extends T1TelemetryBase {

    private int theta;
    private int phi;
    private int psi;
    private float speedNorth;
    private float speedEast;
    private float climbRate;
    private double lat;
    private double lon;
    private float relaAlt;

    /**
     * Empty form: all fields are 0, so isZeroPosture returns true until lat or lon is set to
     * something else.
     */
    public TXGPostureData() {
    }

    /**
     * Parameter relAlt feeds field relaAlt. lat comes before lon, and since both are doubles they
     * can be swapped without a compile error.
     */
    public TXGPostureData(int theta, int phi, int psi,
                          float speedNorth, float speedEast, float climbRate,
                          double lat, double lon, float relAlt) {

        this.setTheta(theta);
        this.setPhi(phi);
        this.setPsi(psi);
        this.setSpeedNorth(speedNorth);
        this.setSpeedEast(speedEast);
        this.setClimbRate(climbRate);
        this.setLat(lat);
        this.setLon(lon);
        this.setRelaAlt(relAlt);
    }

    /**
     * Exact comparison on both coordinates. (0, 0) gives true and (0, 113.2) gives false. -0.0
     * also counts as zero, because -0.0 == 0 in Java.
     */
    public boolean isZeroPosture() {
        return (lat == 0 && lon == 0);
    }

    /**
     * 飞机pitch
     */
    public int getTheta() {
        return theta;
    }

    public void setTheta(int theta) {
        this.theta = theta;
    }

    /**
     * 飞机roll
     */
    public int getPhi() {
        return phi;
    }

    public void setPhi(int phi) {
        this.phi = phi;
    }

    /**
     * 飞机yaw
     */
    public int getPsi() {
        return psi;
    }

    public void setPsi(int psi) {
        this.psi = psi;
    }

    /**
     * 下北东协速度 北向速度
     */
    public float getSpeedNorth() {
        return speedNorth;
    }

    public void setSpeedNorth(float speedNorth) {
        this.speedNorth = speedNorth;
    }

    /**
     * 下北东协速度 东向速度
     */
    public float getSpeedEast() {
        return speedEast;
    }

    public void setSpeedEast(float speedEast) {
        this.speedEast = speedEast;
    }

    /**
     * 爬升率
     */
    public float getClimbRate() {
        return climbRate;
    }

    public void setClimbRate(float climbRate) {
        this.climbRate = climbRate;
    }

    /**
     * Home的纬度
     */
    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * Home的经度
     */
    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * 相对Home的高度
     */
    public float getRelaAlt() {
        return relaAlt;
    }

    public void setRelaAlt(float relaAlt) {
        this.relaAlt = relaAlt;
    }

    @Override
    public String toString() {
        return "Posture:" + theta + " | " + phi + " | " + psi + " | "
                + speedNorth + " | " + speedEast + " | " + climbRate + " | "
                + lat + " | " + lon + " | " + relaAlt;
    }

    @Override
    public int getControl() {
        return 1;
    }
}
