// Stand-in for com.esri.core.geometry.SpatialReference of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.geometry;

/**
 * A coordinate system known by its well-known id. The stand-in projects between WGS84 (4326,
 * degrees) and Web Mercator (3857, metres); a local reference (id 0) has no projection.
 */
public class SpatialReference {
    public static final int WKID_WGS84 = 4326;
    public static final int WKID_WGS84_WEB_MERCATOR_AUXILIARY_SPHERE_10 = 3857;
    static final int WKID_LOCAL = 0;

    private final int wkid;

    private SpatialReference(int wkid) {
        this.wkid = wkid;
    }

    public static SpatialReference create(int wkid) {
        return new SpatialReference(wkid);
    }

    public static SpatialReference createLocal() {
        return new SpatialReference(WKID_LOCAL);
    }

    public int getID() {
        return wkid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SpatialReference && ((SpatialReference) o).wkid == wkid;
    }

    @Override
    public int hashCode() {
        return wkid;
    }
}
