/*
 * Holds a WGS84 point and derives its GCJ02 form, offsetting by TransformUtil.delta only where
 * TransformUtil does not report the point as outside China.
 */
package com.nortetor.agservice.gcs.app.map.geotransport;

/**
 * WGS84 坐标点
 */
public class WGSPointer extends GeoPointer {
    public WGSPointer() {
    }

    public WGSPointer(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * WGS84 -> GCJ02; outside China the point stays as it is.
     */
    public GCJPointer toGCJPointer() {
        if (TransformUtil.outOfChina(latitude, longitude)) {
            return new GCJPointer(latitude, longitude);
        }
        // Index 0 of the offset pair goes to latitude and index 1 to longitude.
        double[] delta = TransformUtil.delta(latitude, longitude);
        return new GCJPointer(latitude + delta[0], longitude + delta[1]);
    }
}
