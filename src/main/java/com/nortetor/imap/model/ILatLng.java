/*
 * Plain WGS84 coordinate pair with value equality, used across the map interfaces.
 */
package com.nortetor.imap.model;

/**
 * 经纬度坐标 (WGS84, degrees). Fields are public and mutable; equal when both values are equal.
 */
public class ILatLng {
    public double latitude;
    public double longitude;

    public ILatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof check lets a subclass compare equal to a plain ILatLng with the same
        // values.
        if (!(o instanceof ILatLng)) {
            return false;
        }
        ILatLng other = (ILatLng) o;
        // Double.compare counts NaN equal to NaN but 0.0 and -0.0 as different, which matches what
        // Double.hashCode gives below.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
