/*
 * One vertex of a polygon obstacle, keeping its own lat and lon beside the coordinate state
 * inherited from BasePoint. Instances come only from the build factories, which run initPointer
 * and then copy lat and lon from mWGSPointer. The two update overrides keep these copies in step
 * after later moves. Identity rests on the no number alone.
 */
package com.nortetor.agservice.gcs.app.model;

import com.google.gson.annotations.Expose;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.imap.model.ILatLng;

import java.io.Serializable;

public class PolygonBarrierPointUnit extends BasePoint implements Serializable {

    /**
     * index and no start at -1.
     */
    @Expose
    public int index = -1;
    @Expose
    public int no = -1;

    @Expose
    private double lat;
    @Expose
    private double lon;

    private boolean isChecked = false;

    /********************* private **************************/
    private PolygonBarrierPointUnit() {
    }

    /**
     * Runs initPointer first and then copies lat and lon from mWGSPointer. The stored fields
     * therefore hold what initPointer produced for this pointerType, which need not equal the
     * arguments.
     */
    public static PolygonBarrierPointUnit build(double lat, double lon, int pointerType) {
        PolygonBarrierPointUnit pbpu = new PolygonBarrierPointUnit();
        pbpu.initPointer(lat, lon, pointerType);
        pbpu.lat = pbpu.mWGSPointer.getLatitude();
        pbpu.lon = pbpu.mWGSPointer.getLongitude();
        return pbpu;
    }


    /**
     * @param mapDataLatLng 地图积累LatLng
     */
    public static PolygonBarrierPointUnit buildFromMap(ILatLng mapDataLatLng) {
        // With the CacheManager map switch off, map coordinates go through type 1, the type
        // buildFromEdit uses; with it on, they go through type 0.
        if (!CacheManager.getInstace().getMapReactifySwitch()) {
            return build(mapDataLatLng.latitude, mapDataLatLng.longitude, 1);
        }
        return build(mapDataLatLng.latitude, mapDataLatLng.longitude, 0);
    }

    /**
     * @param wgsLat 编辑框中的wgs纬度
     * @param wgsLng 编辑框中的wgs经度
     */
    public static PolygonBarrierPointUnit buildFromEdit(double wgsLat, double wgsLng) {
        return build(wgsLat, wgsLng, 1);
    }

    /**
     * Rebuilds the base pointer from the stored lat and lon with type 1, for instances whose
     * fields were filled without going through build.
     */
    public void init() {
        initPointer(lat, lon, 1);
    }

    @Override
    public void updateLatLngFromMap(ILatLng mapDataLatLng) {
        super.updateLatLngFromMap(mapDataLatLng);
        // Re-read after the base update so lat and lon match mWGSPointer.
        lat = mWGSPointer.getLatitude();
        lon = mWGSPointer.getLongitude();
    }

    @Override
    public void updateLatLngFromEdit(double lat, double lon) {
        super.updateLatLngFromEdit(lat, lon);
        // Edited values are stored directly, without reading them back from mWGSPointer.
        this.lat = lat;
        this.lon = lon;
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
        // getClass rather than instanceof, so a subclass instance is never equal to a plain unit.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PolygonBarrierPointUnit other = (PolygonBarrierPointUnit) obj;
        // Equality ignores coordinates. For example, two unnumbered units (no -1) at different
        // places are equal, and a HashSet keeps only one of them.
        return this.no == other.no;
    }

    @Override
    public int hashCode() {
        // Returns no, so hashing agrees with equals.
        return no;
    }

    @Override
    public String toString() {
        return no + " index=" + index + " lat=" + lat + " lon=" + lon;
    }
}
