/*
 * Models one numbered boundary point with accuracy values, built through static factories over
 * BasePoint's pointer. Each factory passes lat/lon and a source flag to initPointer, then copies
 * the mWGSPointer coordinates into the exposed lat/lon fields. The two update methods keep those
 * fields current. Identity rests on the no field alone.
 */
package com.nortetor.agservice.gcs.app.model;

import com.google.gson.annotations.Expose;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.imap.model.ILatLng;

public class BorderPoint extends BasePoint {

    /**
     * Serves as both the equality key and the hash code, so two points sharing a number count as
     * the same point in sets and maps.
     */
    @Expose
    public int no;
    @Expose
    private double lat;
    @Expose
    private double lon;
    private boolean isChecked = false;
    /**
     * hAcc and hDop are exposed but are set only through their setters; build leaves both at 0.
     */
    @Expose
    private float hAcc;
    @Expose
    private float hDop;

    public float gethAcc() {
        return hAcc;
    }

    public void sethAcc(float hAcc) {
        this.hAcc = hAcc;
    }

    public float gethDop() {
        return hDop;
    }

    public void sethDop(float hDop) {
        this.hDop = hDop;
    }

    private BorderPoint() {

    }

    public static BorderPoint build(double lat, double lon, int type) {
        BorderPoint borderPoint = new BorderPoint();
        borderPoint.initPointer(lat, lon, type);
        borderPoint.lat = borderPoint.mWGSPointer.getLatitude();
        borderPoint.lon = borderPoint.mWGSPointer.getLongitude();
        return borderPoint;
    }

    public static BorderPoint buildFromMap(ILatLng latLng) {
        // Picks the source flag from the shared map switch: 1 when it is off, 0 when it is on.
        if(!CacheManager.getInstace().getMapReactifySwitch()) {
            return build(latLng.latitude, latLng.longitude, 1);
        }else {
            return build(latLng.latitude, latLng.longitude, 0);
        }
    }

    public static BorderPoint buildFromEdit(double lat, double lon) {
        //跟随地图时使用GCJ02为源坐标；跟随坐标时都使用WGS84为源坐标
        return build(lat, lon, 1);
    }

    /**
     * 初始化WGS坐标
     */
    public void init() {
        //初始化为WGS84类型
        initPointer(lat, lon, 1);
    }

    @Override
    public void updateLatLngFromMap(ILatLng latLng) {
        super.updateLatLngFromMap(latLng);
        //更新边界点的经纬度
        this.lat = mWGSPointer.getLatitude();
        this.lon = mWGSPointer.getLongitude();
    }

    @Override
    public void updateLatLngFromEdit(double lat, double lon) {
        super.updateLatLngFromEdit(lat, lon);
        //编辑的时候，原坐标就是WGS84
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
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        // Coordinates are ignored here. A moved point with the same no stays equal, and two points
        // at one spot with different numbers do not.
        BorderPoint o = (BorderPoint) obj;
        //如果编号时区域id的话，可以保证点的唯一性
        return this.no == o.no;
    }

    @Override
    public int hashCode() {
        return no;
    }

    @Override
    public String toString() {
        return no + " lat=" + lat + " lon" + lon;
    }
}
