/*
 * Collects the no-fly zones for a device in one list per shape: polygon, sector, circle and
 * airport. Each zone extends NoflyZone, which carries its own id, action, height and time window,
 * while nfzAction here is a separate value for the whole set. The lists start empty; add methods
 * append to them and set methods replace a whole list.
 */
package com.nortetor.protocol.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备电子围栏信息
 */

public class TXGNoflyZone {

    /**
     * 禁飞区域的在接近时的动作
     */
    private int nfzAction;

    /**
     * Adds keep duplicates and insertion order, and nothing checks ids.
     */
    private List<NoflyZonePolygon> noflyZonePolygonList = new ArrayList<>();
    private List<NoflyZoneSector> noflyZoneSectorList = new ArrayList<>();
    private List<NoflyZoneCircle> noflyZoneCircleList = new ArrayList<>();
    private List<NoFlyZoneAirport> noflyZoneAirportList = new ArrayList<>();
    public int getNfzAction() {
        return nfzAction;
    }

    public void setNfzAction(int nfzAction) {
        this.nfzAction = nfzAction;
    }

    public List<NoflyZonePolygon> getNoflyZonePolygonList() {
        return noflyZonePolygonList;
    }

    /**
     * Like every set method here, this keeps the caller's list itself, so later adds land in it.
     * Passing null makes the next add throw NullPointerException.
     */
    public void setNoflyZonePolygonList(List<NoflyZonePolygon> noflyZonePolygonList) {
        this.noflyZonePolygonList = noflyZonePolygonList;
    }

    public void addNoflyZonePolygon(NoflyZonePolygon noflyZonePolygon) {
        this.noflyZonePolygonList.add(noflyZonePolygon);
    }

    public List<NoflyZoneSector> getNoflyZoneSectorList() {
        return noflyZoneSectorList;
    }

    public void setNoflyZoneSectorList(List<NoflyZoneSector> noflyZoneSectorList) {
        this.noflyZoneSectorList = noflyZoneSectorList;
    }

    public void addNoflyZoneSector(NoflyZoneSector noflyZoneSector) {
        this.noflyZoneSectorList.add(noflyZoneSector);
    }
    public List<TXGNoflyZone.NoFlyZoneAirport> getNoflyZoneAirportList() {
        return noflyZoneAirportList;
    }

    public void setNoflyZoneAirportList(List<TXGNoflyZone.NoFlyZoneAirport> noflyZoneAirportList) {
        this.noflyZoneAirportList = noflyZoneAirportList;
    }

    public void addNoflyZoneAirport(TXGNoflyZone.NoFlyZoneAirport noflyZoneAirport) {
        this.noflyZoneAirportList.add(noflyZoneAirport);
    }
    public List<NoflyZoneCircle> getNoflyZoneCircleList() {
        return noflyZoneCircleList;
    }

    public void setNoflyZoneCircleList(List<NoflyZoneCircle> noflyZoneCircleList) {
        this.noflyZoneCircleList = noflyZoneCircleList;
    }

    public void addNoflyZoneCircle(NoflyZoneCircle noflyZoneCircle) {
        this.noflyZoneCircleList.add(noflyZoneCircle);
    }

    /**
     * 禁飞区实体类
     */
    public static class NoflyZone {
        /**
         * Per-zone values; a zone's nfzAction can differ from the container's nfzAction.
         */
        public int id;
        public int nfzAction;
        public float height;
        public long startTime;
        public long endTime;
    }

    /**
     * 多边型禁飞区
     */
    public static class NoflyZonePolygon extends NoflyZone {
        public List<TXGGeoPoint> pointList = new ArrayList<>();
    }

    /**
     * 扇形禁飞区
     */
    public static class NoflyZoneSector extends NoflyZone {
        /**
         * Starts as a fresh point, so its fields can be written at once. The angles are doubles
         * while the radii are floats.
         */
        public TXGGeoPoint bottomCenterPoint = new TXGGeoPoint();
        public float bottomRadius;
        public double startAngle;
        public double endAngle;
        public float topRadius;

    }

    public static class NoFlyZoneAirport extends NoflyZone {
        /**
         * Unlike the other shapes, these twelve points start null and must each be assigned before
         * use. radius4 has no point group of its own.
         */
        public TXGGeoPoint A1;
        public TXGGeoPoint A2;
        public TXGGeoPoint A3;
        public TXGGeoPoint A4;
        public float radius1;

        public TXGGeoPoint B1;
        public TXGGeoPoint B2;
        public TXGGeoPoint B3;
        public TXGGeoPoint B4;
        public float radius2;


        public TXGGeoPoint C1;
        public TXGGeoPoint C2;
        public TXGGeoPoint C3;
        public TXGGeoPoint C4;
        public float radius3;

        public float radius4;
    }


    /**
     * 圆形禁飞区
     */
    public static class NoflyZoneCircle extends NoflyZone {
        /**
         * Preset to a fresh point, so center is never null unless reassigned.
         */
        public TXGGeoPoint center = new TXGGeoPoint();
        public float radius;

    }
}
