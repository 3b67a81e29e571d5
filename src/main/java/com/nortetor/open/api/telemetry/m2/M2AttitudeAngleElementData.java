/*
 * Holds one attitude quaternion that is set once in the constructor and read through four getters;
 * there are no setters.
 */
package com.nortetor.open.api.telemetry.m2;

public class M2AttitudeAngleElementData extends M2TelemetryBase {
    private double qw = 0; //姿态四元数w
    private double qx = 0; //姿态四元数x
    private double qy = 0; //姿态四元数y
    private double qz = 0; //姿态四元数z

    /**
     * Components are stored as given and not normalised, so a caller that needs a unit quaternion
     * must normalise it.
     */
    public M2AttitudeAngleElementData(double qw, double qx, double qy, double qz) {
        this.qw = qw;
        this.qx = qx;
        this.qy = qy;
        this.qz = qz;
    }

    public double getQw() {
        return qw;
    }

    public double getQx() {
        return qx;
    }

    public double getQy() {
        return qy;
    }

    public double getQz() {
        return qz;
    }
}
