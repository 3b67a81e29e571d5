/*
 * Holds a device's white-listed areas in a polygon list and a circle list, both empty at start.
 * The set and add methods named NoflyZone work on these white-list lists.
 */
package com.nortetor.protocol.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备白名单区域
 */

public class TXGWhiteListZone {
    private List<WhiteListZonePolygon> polygonList = new ArrayList<>();
    private List<WhiteListZoneCircle> circleList = new ArrayList<>();

    public List<WhiteListZonePolygon> getWhiteListZonePolygonList() {
        return polygonList;
    }

    /**
     * Stores the list passed in, not a copy, so later adds go into the caller's list.
     */
    public void setNoflyZonePolygonList(List<WhiteListZonePolygon> polygonList) {
        this.polygonList = polygonList;
    }

    public void addNoflyZonePolygon(WhiteListZonePolygon polygon) {
        this.polygonList.add(polygon);
    }

    public List<WhiteListZoneCircle> getWhiteListCircleList() {
        return circleList;
    }

    public void setNoflyZoneCircleList(List<WhiteListZoneCircle> circleList) {
        this.circleList = circleList;
    }

    public void addNoflyZoneCircle(WhiteListZoneCircle circle) {
        this.circleList.add(circle);
    }

    /**
     * Shared zone fields; unlike NoflyZone, there is no action or height.
     */
    public static class WhiteListZone {
        public int id;
        public long startTime;
        public long endTime;
        public String name;
    }

    public static class WhiteListZonePolygon extends WhiteListZone {
        public List<TXGGeoPoint> pointList = new ArrayList<>();
    }

    public static class WhiteListZoneCircle extends WhiteListZone {
        /**
         * Preset point, so center is not null unless replaced.
         */
        public TXGGeoPoint center = new TXGGeoPoint();
        public float radius;
    }
}
