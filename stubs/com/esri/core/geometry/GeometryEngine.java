// Stand-in for com.esri.core.geometry.GeometryEngine of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.geometry;

/**
 * Projection between WGS84 longitude/latitude and spherical Web Mercator. Between equal, local or
 * missing references the geometry comes back unchanged (as a copy).
 */
public class GeometryEngine {
    /** Radius of the Web Mercator sphere, metres. */
    static final double RADIUS = 6378137.0;
    /** Web Mercator covers the latitudes where the map is square. */
    static final double MAX_LATITUDE = 85.0511287798066;

    interface Transform {
        Point apply(Point p);
    }

    private GeometryEngine() {
    }

    public static Geometry project(Geometry geometry, SpatialReference from, SpatialReference to) {
        if (geometry == null) {
            return null;
        }
        int fromId = from == null ? SpatialReference.WKID_LOCAL : from.getID();
        int toId = to == null ? SpatialReference.WKID_LOCAL : to.getID();
        if (fromId == SpatialReference.WKID_WGS84 && toId == SpatialReference.WKID_WGS84_WEB_MERCATOR_AUXILIARY_SPHERE_10) {
            return geometry.transform(new Transform() {
                @Override
                public Point apply(Point p) {
                    double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, p.getY()));
                    return new Point(RADIUS * Math.toRadians(p.getX()),
                            RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
                }
            });
        }
        if (fromId == SpatialReference.WKID_WGS84_WEB_MERCATOR_AUXILIARY_SPHERE_10 && toId == SpatialReference.WKID_WGS84) {
            return geometry.transform(new Transform() {
                @Override
                public Point apply(Point p) {
                    return new Point(Math.toDegrees(p.getX() / RADIUS),
                            Math.toDegrees(2 * Math.atan(Math.exp(p.getY() / RADIUS)) - Math.PI / 2));
                }
            });
        }
        return geometry.transform(new Transform() {
            @Override
            public Point apply(Point p) {
                return new Point(p.getX(), p.getY());
            }
        });
    }
}
