/*
 * A waypoint with altitude, speed, delay, heading, next-waypoint and pump settings. Its latitude
 * and longitude are read back from the inherited mWGSPointer after BasePoint.initPointer runs with
 * a mode chosen by the factory.
 */
package com.nortetor.agservice.services.app.model;

import com.google.gson.annotations.Expose;
import com.nortetor.agservice.services.app.services.CacheManager;
import com.nortetor.imap.model.ILatLng;

import java.util.UUID;

public class WayPoint extends BasePoint {
    @Expose
    public float altitude; // 高度
    @Expose
    public float speed; // 速度
    @Expose
    public int delay;
    @Expose
    public int no; // 航点编号
    public int uploadNo = 1; // 上传航点编号 ，默认为1
    @Expose
    public int head; // 航向角
    @Expose
    public int nextWp; // 下一个航点
    @Expose
    public boolean isPumpOn;
    @Expose
    public String id;

    @Expose
    private double latitude; // 纬度
    @Expose
    private double longitude; // 经度

    {
        // Each new instance gets its own random UUID string as id. WayPoint does not override
        // equals, so two points with equal fields still differ as objects.
        id = UUID.randomUUID().toString();

    }

    public static WayPoint build(double latitude, double longitude, int mode) {
        WayPoint point = new WayPoint();
        point.initPointer(latitude, longitude, mode);
        point.latitude = point.mWGSPointer.getLatitude();
        point.longitude = point.mWGSPointer.getLongitude();
        return point;
    }

    public static WayPoint buildFromMap(ILatLng iLatLng) {
        // The CacheManager map switch picks the mode: off gives 1, on gives 0.
        if (!CacheManager.getInstace().getMapReactifySwitch()) {
            return build(iLatLng.latitude, iLatLng.longitude, 1);
        } else {
            return build(iLatLng.latitude, iLatLng.longitude, 0);
        }
    }

    public static WayPoint buildFromEdit(double googleLat, double googleLon) {
        return build(googleLat, googleLon, 1);
    }

    public void init() {
        initPointer(latitude, longitude, 1);
    }

    public void updateLatLngFromMap(ILatLng iLatLng) {
        super.updateLatLngFromMap(iLatLng);
        latitude = mWGSPointer.getLatitude();
        longitude = mWGSPointer.getLongitude();
    }

    /**
     * Stores the given coordinates unchanged, while updateLatLngFromMap reads them back from
     * mWGSPointer.
     */
    public void updateLatLngFromEdit(double googleLat, double googleLon) {
        super.updateLatLngFromEdit(googleLat, googleLon);
        latitude = googleLat;
        longitude = googleLon;
    }
}
