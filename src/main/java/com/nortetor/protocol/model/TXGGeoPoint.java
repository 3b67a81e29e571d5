/*
 * A mutable latitude and longitude pair in degrees that can be serialized.
 */
package com.nortetor.protocol.model;

import java.io.Serializable;

/**
 * A point on the earth in degrees, latitude first.
 */
public class TXGGeoPoint implements Serializable {
    private double lat;
    private double lon;

    /**
     * Leaves latitude and longitude at 0, to be filled through the setters.
     */
    public TXGGeoPoint() {
    }

    public TXGGeoPoint(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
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
}
