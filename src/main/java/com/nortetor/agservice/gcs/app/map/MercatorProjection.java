package com.nortetor.agservice.gcs.app.map;

import com.nortetor.imap.model.ILatLng;

import java.util.List;

/**
 * 墨卡托投影: spherical Mercator (the Web Mercator plane, earth radius 6378137 m) between WGS84
 * degrees and plane metres. y is not limited, so it grows without bound toward the poles.
 */
public final class MercatorProjection {
    private static final double EARTH_RADIUS = 6378137.0;

    private MercatorProjection() {
    }

    public static double longitudeToX(double longitude) {
        return EARTH_RADIUS * Math.toRadians(longitude);
    }

    public static double latitudeToY(double latitude) {
        return EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    public static double xToLongitude(double x) {
        return Math.toDegrees(x / EARTH_RADIUS);
    }

    public static double yToLatitude(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
    }

    public static MercatorPoint toMercatorPoint(ILatLng latLng) {
        return new MercatorPoint(longitudeToX(latLng.longitude), latitudeToY(latLng.latitude));
    }

    /**
     * A ground distance in metres as a length on the Mercator plane near the points: the plane
     * stretches by 1 / cos(latitude), taken at the points' mean latitude.
     */
    public static double getMercatorDistance(List<ILatLng> latLngs, double distance) {
        double latitude = 0;
        for (ILatLng latLng : latLngs) {
            latitude += latLng.latitude / latLngs.size();
        }
        return distance / Math.cos(Math.toRadians(latitude));
    }
}
