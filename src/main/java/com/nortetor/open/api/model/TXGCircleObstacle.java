/*
 * Describes one circular obstacle with mutable fields; a new instance reads 0 for the centre and
 * the radius.
 */
package com.nortetor.open.api.model;

/**
 * A round obstacle on a route: centre in degrees, radius in metres.
 */
public class TXGCircleObstacle {
    /**
     * A double keeps all the decimals of a coordinate such as 113.1234567, which a float would
     * round.
     */
    private double latitude;
    private double longitude;
    private float radius;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
