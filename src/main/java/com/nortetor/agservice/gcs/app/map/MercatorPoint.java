package com.nortetor.agservice.gcs.app.map;

/**
 * 墨卡托坐标点: x east and y north, in metres on the Mercator plane (see MercatorProjection).
 */
public class MercatorPoint {
    public double x;
    public double y;

    public MercatorPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
