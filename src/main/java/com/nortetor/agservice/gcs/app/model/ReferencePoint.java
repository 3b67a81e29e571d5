/*
 * A reference point that keeps its own lat and lon beside the coordinate state inherited from
 * BasePoint. It is created only through the build factories and refreshed through the update
 * overrides, both of which keep these copies in step with mWGSPointer. Equality rests on no alone.
 */
package com.nortetor.agservice.gcs.app.model;

import com.google.gson.annotations.Expose;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.imap.model.ILatLng;

public class ReferencePoint extends BasePoint {

    @Expose
    private double lat;

    @Expose
    private double lon;

    /**
     * Has no initializer, so it is 0 until set.
     */
    @Expose
    public int no;


    private float hDop;
    private float hAcc;

    /********************* private **************************/
    private ReferencePoint() {
    }

    /**
     * The constructor is private, so this is the only way to create an instance here. initPointer
     * runs before lat and lon are read from mWGSPointer, so that pointer exists when they are
     * copied.
     */
    public static ReferencePoint build(double lat, double lon, int pointerType) {
        ReferencePoint rpt = new ReferencePoint();
        rpt.initPointer(lat, lon, pointerType);
        rpt.lat = rpt.mWGSPointer.getLatitude();
        rpt.lon = rpt.mWGSPointer.getLongitude();
        return rpt;
    }


    /**
     * @param mapDataLatLng 地图积累LatLng
     */
    public static ReferencePoint buildFromMap(ILatLng mapDataLatLng) {
        // Switch off selects type 1, as buildFromEdit uses; switch on selects type 0.
        if (!CacheManager.getInstace().getMapReactifySwitch()) {
            return build(mapDataLatLng.latitude, mapDataLatLng.longitude, 1);
        }
        return build(mapDataLatLng.latitude, mapDataLatLng.longitude, 0);
    }

    /**
     * @param wgsLat 编辑框中的wgs纬度
     * @param wgsLng 编辑框中的wgs经度
     */
    public static ReferencePoint buildFromEdit(double wgsLat, double wgsLng) {
        return build(wgsLat, wgsLng, 1);
    }

    /**
     * Re-creates the base pointer from the stored lat and lon with type 1, for instances whose
     * fields were filled without build.
     */
    public void init() {
        initPointer(lat, lon, 1);
    }

    @Override
    public void updateLatLngFromMap(ILatLng mapDataLatLng) {
        super.updateLatLngFromMap(mapDataLatLng);
        // Keeps lat and lon equal to the pointer after a map move.
        lat = mWGSPointer.getLatitude();
        lon = mWGSPointer.getLongitude();
    }

    @Override
    public void updateLatLngFromEdit(double lat, double lon) {
        super.updateLatLngFromEdit(lat, lon);
        // Edited values are stored as given rather than read back from mWGSPointer.
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ReferencePoint other = (ReferencePoint) obj;
        // Two reference points with the same no are equal whatever their coordinates. Since no
        // defaults to 0, all unnumbered points are equal to one another.
        return this.no == other.no;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing on no only.
        return no;
    }


}
