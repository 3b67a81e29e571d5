/*
 * One polygon-barrier vertex whose exposed lat and lon mirror the inherited mWGSPointer. Each
 * factory passes coordinates and a mode to BasePoint.initPointer, then copies the pointer's
 * latitude and longitude back into those fields. Equality and hashing use only no.
 */
package com.nortetor.agservice.services.app.model;

import com.google.gson.annotations.Expose;
import com.nortetor.agservice.services.app.services.CacheManager;
import com.nortetor.imap.model.ILatLng;

import java.io.Serializable;

public class PolygonBarrierPointUnit extends BasePoint implements Serializable {
    @Expose
    public int index = -1;
    @Expose
    public int no = -1;
    @Expose
    private double lat;
    @Expose
    private double lon;
    // 临时本地变量
    private boolean isChecked = false;

    private PolygonBarrierPointUnit() {
    }

    public static PolygonBarrierPointUnit build(double lat, double lon, int mode) {
        PolygonBarrierPointUnit pointUnit = new PolygonBarrierPointUnit();
        pointUnit.initPointer(lat, lon, mode);
        pointUnit.lat = pointUnit.mWGSPointer.getLatitude();
        pointUnit.lon = pointUnit.mWGSPointer.getLongitude();
        return pointUnit;
    }

    public static PolygonBarrierPointUnit buildFromMap(ILatLng iLatLng) {
        // The CacheManager map switch picks the mode: off gives 1, on gives 0.
        if (!CacheManager.getInstace().getMapReactifySwitch()) {
            return build(iLatLng.latitude, iLatLng.longitude, 1);
        } else {
            return build(iLatLng.latitude, iLatLng.longitude, 0);
        }
    }

    public static PolygonBarrierPointUnit buildFromEdit(double googleLat, double googleLon) {
        return build(googleLat, googleLon, 1);
    }

    /**
     * Rebuilds the inherited pointer from the stored lat and lon, always with mode 1, the same
     * mode buildFromEdit uses.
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
        // Stores the given coordinates as passed, rather than reading mWGSPointer back as
        // updateLatLngFromMap does.
        lat = googleLat;
        lon = googleLon;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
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
        PolygonBarrierPointUnit subIpoint = (PolygonBarrierPointUnit) obj;
        // Only no is compared, so two units that both keep the default no of -1 are equal whatever
        // their coordinates; hashCode returns no to match this.
        return no == subIpoint.no;
    }

    @Override
    public int hashCode() {
        return no;
    }
}
