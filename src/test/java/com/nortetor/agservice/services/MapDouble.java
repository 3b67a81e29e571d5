package com.nortetor.agservice.services;

import android.content.Context;

import com.nortetor.commonservice.gcs.mapservice.GlobalMapView;
import com.nortetor.commonservice.gcs.mapservice.MapService;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.ILatLngBounds;

import java.util.List;
import java.util.Map;

/**
 * In place of the gcs module's map service (MapServiceImp, not written yet): a map view with no map
 * behind it, so that the screens that show one open.
 */
public class MapDouble implements MapService {
    @Override
    public GlobalMapView getMapView(Context context) {
        return new View(context);
    }

    @Override
    public void init(Context context) {
    }

    static class View extends GlobalMapView {
        View(Context context) {
            super(context);
        }

        // no map engine behind this view: the lifecycle calls have nothing to forward to
        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void initGroundAndRoute(String groundCoordinate) {
        }

        @Override
        public void initGroundOnly(String groundCoordinate) {
        }

        @Override
        public void showPlane(ILatLng planeLatLng, float yaw) {
        }

        @Override
        public IMapDelegate getMapDelegate() {
            return null;
        }

        @Override
        public void drawLine(List<ILatLng> points, String color, String pointType, String pointName) {
        }

        @Override
        public void drawRouteLine(List<ILatLng> points, String color, String routeNum) {
        }

        @Override
        public void deleteRouteLine(String routeNum) {
        }

        @Override
        public void deleteAllRouteLine() {
        }

        @Override
        public void drawPlaneLine(List<List<ILatLng>> sprayLines, String color, String sprayNum) {
        }

        @Override
        public void deletePlaneLine(String routeNum) {
        }

        @Override
        public void deleteAllPlaneLine() {
        }

        @Override
        public void drawSprayLine(List<Map> sprayLines) {
        }

        @Override
        public void drawPathLine(List<ILatLng> points) {
        }

        @Override
        public void intRoute(List pointList) {
        }

        @Override
        public void drawAreaMarker(ILatLng centerLatlng, String code, float size) {
        }

        @Override
        public void cleanAreaMarker() {
        }

        @Override
        public void cleanFlightMarker(String currentQuery) {
        }

        @Override
        public void moveToPlane(int planeIndex) {
        }

        @Override
        public void moveToPoint(ILatLng latLng) {
        }

        @Override
        public void moveToPointList(List<ILatLng> latLngList) {
        }

        @Override
        public void groundGoCenter() {
        }

        @Override
        public ILatLng getCenterLatlng(List<ILatLng> points) {
            return points.isEmpty() ? null : points.get(0);
        }

        @Override
        public ILatLngBounds getVisibleRegion() {
            return null;
        }
    }
}
