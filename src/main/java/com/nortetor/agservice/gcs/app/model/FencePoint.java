/*
 * Models one numbered fence point, built through static factories over BasePoint's pointer.
 * Factories pass lat/lon and a source flag to initPointer, then copy the mWGSPointer result into
 * the exposed lat/lon. The update methods keep those fields current, and the no field alone
 * decides equality and hashing.
 */
package com.nortetor.agservice.gcs.app.model;

import com.google.gson.annotations.Expose;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.imap.model.ILatLng;

/**
 * 围栏点
 *
 */
public class FencePoint extends BasePoint {
    @Expose
    private double lat;
    @Expose
    private double lon;
    public int no;
    private boolean isChecked = false;

    private FencePoint() {

    }

    public static FencePoint build(double lat, double lon, int type) {
        FencePoint fencePoint = new FencePoint();
        fencePoint.initPointer(lat, lon, type);
        fencePoint.lat = fencePoint.mWGSPointer.getLatitude();
        fencePoint.lon = fencePoint.mWGSPointer.getLongitude();
        return fencePoint;
    }

    public static FencePoint buildFromMap(ILatLng latLng) {
        // The source flag follows the shared map switch: 1 when it is off, 0 when it is on.
        if(!CacheManager.getInstace().getMapReactifySwitch()) {
            return build(latLng.latitude, latLng.longitude, 1);
        }else {
            return build(latLng.latitude, latLng.longitude, 0);
        }
    }

    public static FencePoint buildFromEdit(double lat, double lon) {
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
        //更新围栏点的经纬度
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
        // Coordinates play no part: points with the same no are equal wherever they lie, which
        // matches hashCode returning no.
        FencePoint o = (FencePoint) obj;
        //如果编号时区域id的话，可以保证点的唯一性
        return this.no == o.no;
    }

    @Override
    public int hashCode() {
        return no;
    }
}
