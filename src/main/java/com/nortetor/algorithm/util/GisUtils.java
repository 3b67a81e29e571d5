package com.nortetor.algorithm.util;

public class GisUtils {

    /**
     * A WGS-84 position in degrees.
     */
    public static class GLatLng {
        public double longitude;
        public double latitude;

        public GLatLng(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }

    /**
     * Initial great-circle bearing from p1 to p2 in degrees, clockwise from north, in [0, 360).
     */
    public static double getAngle(GLatLng p1, GLatLng p2) {
        double lat1 = Math.toRadians(p1.latitude);
        double lat2 = Math.toRadians(p2.latitude);
        double dLng = Math.toRadians(p2.longitude - p1.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        double angle = Math.toDegrees(Math.atan2(y, x));
        return (angle + 360) % 360;
    }
}
