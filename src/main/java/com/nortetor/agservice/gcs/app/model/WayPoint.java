/*
 * Route waypoint model whose coordinates live in two places: the inherited WGS pointer set up by
 * BasePoint, and the private latitude and longitude fields marked @Expose for Gson. The static
 * factories and both update overrides first run the base-class step and then copy the coordinates
 * into those fields. This keeps the exposed coordinates in step with the pointer after every
 * creation or move. Every new instance gets a random UUID string as its id.
 */
package com.nortetor.agservice.gcs.app.model;

import com.google.gson.annotations.Expose;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.imap.model.ILatLng;

import java.util.UUID;

/**
 * 路径点参数模型
 */
public class WayPoint extends BasePoint {

    //生成id
    @Expose
    public String id;
    //航点序号
    @Expose
    public int no;
    public int uploadNo = 1;
    //下一个航点序号
    @Expose
    public int nextWp;
    @Expose
    private double latitude;
    @Expose
    private double longitude;
    //飞行高度
    @Expose
    public float altitude;
    //飞行速度
    @Expose
    public float speed;
    //机头角度
    @Expose
    public int head;
    //延迟时间
    @Expose
    public int delay;
    //喷洒开关
    @Expose
    public boolean isPumpOn;
    @Expose
    public boolean isObstacle;

    @Expose
    public boolean isEPS = true;

    @Expose
    public int routeCode;//航线编码

    /**
     * Creates the point and lets initPointer handle the input under the given transMode, then
     * copies the resulting WGS coordinates into the exposed fields; without that copy they would
     * stay 0.0.
     */
    public static WayPoint build(double latitude, double longitude, int transMode) {
        WayPoint wayPoint = new WayPoint();
        wayPoint.initPointer(latitude, longitude, transMode);
        wayPoint.latitude = wayPoint.mWGSPointer.getLatitude();
        wayPoint.longitude = wayPoint.mWGSPointer.getLongitude();
        return wayPoint;

    }

    public String toPrint(){
        return "lat:" + latitude + " lon:" + longitude + " head:" + head + " alt：" + altitude + "isPumpOn:" + isPumpOn;
    }

    public static WayPoint buildFromMap(ILatLng latLng) {
        // With the map rectify switch off, a map position uses transMode 1, the same mode as
        // edited input; with the switch on it uses mode 0.
        if (!CacheManager.getInstace().getMapReactifySwitch()) {
            return build(latLng.latitude, latLng.longitude, 1);
        } else {
            return build(latLng.latitude, latLng.longitude, 0);
        }
    }

    public static WayPoint buildFromEdit(double latitude, double longitude) {
        return build(latitude, longitude, 1);
    }

    /**
     * Rebuilds the inherited pointer from the stored latitude and longitude with transMode 1, the
     * mode buildFromEdit also uses.
     */
    public void init() {
        initPointer(latitude, longitude, 1);
    }

    @Override
    public void updateLatLngFromMap(ILatLng latLng) {
        super.updateLatLngFromMap(latLng);
        latitude = mWGSPointer.getLatitude();
        longitude = mWGSPointer.getLongitude();
    }

    @Override
    public void updateLatLngFromEdit(double latitude, double longitude) {
        // Unlike the map update, the edited values are stored exactly as given instead of being
        // read back from mWGSPointer.
        super.updateLatLngFromEdit(latitude, longitude);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public WayPoint() {
       id = UUID.randomUUID().toString();
    }

    @Override
    public String toString() {
        return "WayPoint{" +
                "id='" + id + '\'' +
                ", no=" + no +
                ", uploadNo=" + uploadNo +
                ", nextWp=" + nextWp +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", altitude=" + altitude +
                ", speed=" + speed +
                ", head=" + head +
                ", delay=" + delay +
                ", isPumpOn=" + isPumpOn +
                ", isObstacle=" + isObstacle +
                ", isEPS=" + isEPS +
                ", routeCode=" + routeCode +
                '}';
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
