package com.nortetor.open.api.model;

/**
 * A position: latitude and longitude in degrees, altitude above sea level and height above the
 * take-off point in metres.
 */
public class TXGLocationCoordinate3D {
    private double latitude;
    private double longitude;
    private float altitude;
    private float height;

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

    public float getAltitude() {
        return altitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
