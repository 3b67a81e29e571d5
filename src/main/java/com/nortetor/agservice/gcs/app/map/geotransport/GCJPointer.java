/*
 * Holds a point whose coordinates are converted back to a WGSPointer, either with a single offset
 * subtraction from TransformUtil.delta or with a bisection search. The search finds a point whose
 * toGCJPointer result matches this one.
 */
package com.nortetor.agservice.gcs.app.map.geotransport;

public class GCJPointer extends GeoPointer {
    public GCJPointer() {
    }

    public GCJPointer(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public WGSPointer toWGSPointer() {
        // Points outside TransformUtil's fixed box are returned with unchanged coordinates.
        if (TransformUtil.outOfChina(latitude, longitude)) {
            return new WGSPointer(latitude, longitude);
        }

        // The offset is taken at this point's own coordinates rather than the unknown target
        // point, so subtracting it is only approximate.
        double[] delta = TransformUtil.delta(latitude, longitude);
        double deltaLatitude = delta[0];
        double deltaLongitude = delta[1];

        return new WGSPointer(latitude - deltaLatitude, longitude - deltaLongitude);
    }

    public WGSPointer toExactWGSPointer() {
        final double initDelta = 0.01;
        final double threshold = 0.000001;

        // The search window is ±0.01 degrees on each axis around this point, and the first
        // midpoint is the point itself; an answer outside the window cannot be reached.
        double dLat = initDelta, dLon = initDelta;
        double mLat = latitude - dLat, mLon = longitude - dLon;
        double pLat = latitude + dLat, pLon = longitude + dLon;
        double tmpLat, tmpLon;

        WGSPointer pointer = null;
        // Each step halves both windows, so after 30 steps each is 0.02/2^30, about 1.9e-11
        // degrees wide; if the 1e-6 match is never met, the last midpoint is returned.
        for (int i = 0; i < 30; ++i) {
            tmpLat = (mLat + pLat) / 2;
            tmpLon = (mLon + pLon) / 2;

            pointer = new WGSPointer(tmpLat, tmpLon);

            GCJPointer gcjPointer = pointer.toGCJPointer();

            double deltaLat = gcjPointer.getLatitude() - getLatitude();
            double deltaLon = gcjPointer.getLongitude() - getLongitude();

            if (Math.abs(deltaLat) < threshold && Math.abs(deltaLon) < threshold) {
                break;
            }

            // Overshooting means the candidate is too high on that axis, so the upper bound moves
            // down; each axis is searched independently.
            if (deltaLat > 0) {
                pLat = tmpLat;
            } else {
                mLat = tmpLat;
            }
            if (deltaLon > 0) {
                pLon = tmpLon;
            } else {
                mLon = tmpLon;
            }
        }

        return pointer;
    }
}
