package com.nortetor.imap.utils;

import com.nortetor.imap.model.ILatLng;

import java.util.List;

/**
 * 地图计算工具: distances, areas and offsets on the sphere, in metres and degrees (WGS84).
 */
public final class IMapUtils {
    /** Mean earth radius, metres. */
    private static final double EARTH_RADIUS = 6371009;

    private IMapUtils() {
    }

    /**
     * Great-circle distance in metres.
     */
    public static double computeDistanceBetween(ILatLng from, ILatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Straight-line distance in metres; the same great-circle distance as computeDistanceBetween.
     */
    public static double calculateLineDistance(ILatLng from, ILatLng to) {
        return computeDistanceBetween(from, to);
    }

    /**
     * Area in square metres enclosed by the closed outline (either winding); 0 for fewer than three
     * points.
     */
    public static double computeArea(List<ILatLng> path) {
        int size = path.size();
        if (size < 3) {
            return 0;
        }
        double sum = 0;
        ILatLng prev = path.get(size - 1);
        for (ILatLng cur : path) {
            sum += Math.toRadians(cur.longitude - prev.longitude)
                    * (2 + Math.sin(Math.toRadians(prev.latitude)) + Math.sin(Math.toRadians(cur.latitude)));
            prev = cur;
        }
        return Math.abs(sum * EARTH_RADIUS * EARTH_RADIUS / 2);
    }

    /**
     * The point reached from start after distance metres in direction angle (degrees clockwise from
     * north: 0 north, 90 east, 180 south, 270 west).
     */
    public static ILatLng convertDistanceToLogLat(ILatLng start, double distance, double angle) {
        double d = distance / EARTH_RADIUS;
        double bearing = Math.toRadians(angle);
        double lat1 = Math.toRadians(start.latitude);
        double lng1 = Math.toRadians(start.longitude);
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(bearing));
        double lng2 = lng1 + Math.atan2(Math.sin(bearing) * Math.sin(d) * Math.cos(lat1),
                Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
        return new ILatLng(Math.toDegrees(lat2), Math.toDegrees(lng2));
    }

    /**
     * Centre of the outline: its centroid in degrees, or the mean of its points when it encloses no
     * area; null for no points.
     */
    public static ILatLng calPolygonCenterPoint(List<ILatLng> points) {
        int size = points.size();
        if (size == 0) {
            return null;
        }
        // relative to the first point, so that small fields keep their precision
        ILatLng origin = points.get(0);
        double area = 0;
        double lat = 0;
        double lng = 0;
        double meanLat = 0;
        double meanLng = 0;
        ILatLng prev = points.get(size - 1);
        for (ILatLng cur : points) {
            double x0 = prev.longitude - origin.longitude;
            double y0 = prev.latitude - origin.latitude;
            double x1 = cur.longitude - origin.longitude;
            double y1 = cur.latitude - origin.latitude;
            double cross = x0 * y1 - x1 * y0;
            area += cross;
            lng += (x0 + x1) * cross;
            lat += (y0 + y1) * cross;
            meanLat += y1 / size;
            meanLng += x1 / size;
            prev = cur;
        }
        if (area == 0) {
            return new ILatLng(origin.latitude + meanLat, origin.longitude + meanLng);
        }
        return new ILatLng(origin.latitude + lat / (3 * area), origin.longitude + lng / (3 * area));
    }
}
