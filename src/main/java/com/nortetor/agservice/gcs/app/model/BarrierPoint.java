/*
 * Models a circular obstacle point as a position plus a radius, built through static factories
 * over BasePoint's pointer. Each factory passes lat/lon and a source flag to initPointer, then
 * copies the resulting mWGSPointer coordinates into the exposed lat/lon fields. The two update
 * methods keep those fields in step after each move. Only lat, lon and radius carry @Expose.
 */
package com.nortetor.agservice.gcs.app.model;

import com.google.gson.annotations.Expose;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.imap.model.ILatLng;

/**
 * 障碍点
 *
 */
public class BarrierPoint extends BasePoint {
    @Expose
    private double lat;
    @Expose
    private double lon;
    @Expose
    private float radius;
    private boolean isChecked = false;
    private int no;

    /**
     * Private, so instances come only from build, which initializes the pointer before lat and lon
     * are copied.
     */
    private BarrierPoint() {
    }

    public static BarrierPoint build(double lat, double lon, float radius, int type) {
        BarrierPoint barrierPoint = new BarrierPoint();
        barrierPoint.radius = radius;
        barrierPoint.initPointer(lat, lon, type);
        // Copied from mWGSPointer instead of the arguments, so the stored values are whatever
        // initPointer produced for this type flag.
        barrierPoint.lat = barrierPoint.mWGSPointer.getLatitude();
        barrierPoint.lon = barrierPoint.mWGSPointer.getLongitude();
        return barrierPoint;
    }

    public static BarrierPoint buildFromMap(ILatLng latLng) {
        // The shared map switch picks the flag: 1 when it is off, 0 when it is on. Barriers built
        // from the map start with radius 0.
        if(!CacheManager.getInstace().getMapReactifySwitch()) {
            return build(latLng.latitude, latLng.longitude, 0, 1);
        }else{
            return build(latLng.latitude, latLng.longitude, 0, 0);
        }
    }

    public static BarrierPoint buildFromEdit(double lat, double lon, float radius) {
        //跟随地图时使用GCJ02为源坐标；跟随坐标时都使用WGS84为源坐标
        return build(lat, lon, radius, 1);
    }

    /**
     * 初始化WGS坐标
     */
    public void init() {
        //初始化为WGS84类型
        initPointer(lat, lon, 1);
    }

    @Override
    public void updateLatLngFromMap(ILatLng ILatLng) {
        super.updateLatLngFromMap(ILatLng);
        //更新障碍点的经纬度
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

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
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
        // hashCode comes from BasePoint, so points that differ there are unequal before no is even
        // compared.
        if (obj.hashCode() != this.hashCode()) {
            return false;
        }
        BarrierPoint o = (BarrierPoint) obj;
        //如果编号时区域id的话，可以保证点的唯一性
        return this.no == o.no;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "lat=" + lat + " lon=" + lon + " radius=" + radius;
    }
}
