/*
 * A reference point whose exposed lat and lon are read back from the inherited mWGSPointer after
 * BasePoint.initPointer runs with a mode chosen by the factory. Equality and hashing use only no.
 */
package com.nortetor.agservice.services.app.model;

import com.google.gson.annotations.Expose;
import com.nortetor.agservice.services.app.services.CacheManager;
import com.nortetor.imap.model.ILatLng;

public class ReferencePoint extends BasePoint {
    public int no;

    @Expose
    private double lat;
    @Expose
    private double lon;

    private ReferencePoint() {
    }

    public static ReferencePoint build(double lat, double lon, int mode) {
        ReferencePoint point = new ReferencePoint();
        point.initPointer(lat, lon, mode);
        point.lat = point.mWGSPointer.getLatitude();
        point.lon = point.mWGSPointer.getLongitude();
        return point;
    }

    public static ReferencePoint buildFromMap(ILatLng iLatLng) {
        // The CacheManager map switch picks the mode: off gives 1, on gives 0.
        if (!CacheManager.getInstace().getMapReactifySwitch()) {
            return build(iLatLng.latitude, iLatLng.longitude, 1);
        } else {
            return build(iLatLng.latitude, iLatLng.longitude, 0);
        }
    }

    public static ReferencePoint buildFromEdit(double googleLat, double googleLon) {
        return build(googleLat, googleLon, 1);
    }

    /**
     * Rebuilds the inherited pointer from the stored lat and lon with mode 1 only.
     */
    public void init() {
        initPointer(lat, lon, 1);
    }

    public void updateLatLngFromMap(ILatLng iLatLng) {
        super.updateLatLngFromMap(iLatLng);
        lat = mWGSPointer.getLatitude();
        lon = mWGSPointer.getLongitude();
    }

    public void updateLatLngFromEdit(double googleLat, double googleLon) {
        super.updateLatLngFromEdit(googleLat, googleLon);
        // Takes the given values directly, not mWGSPointer's, unlike updateLatLngFromMap.
        lat = googleLat;
        lon = googleLon;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        ReferencePoint subIpoint = (ReferencePoint) obj;
        // A point used in a HashSet or as a HashMap key must keep the same no, because hashCode
        // returns no.
        return no == subIpoint.no;
    }

    @Override
    public int hashCode() {
        return no;
    }
}
