/*
 * Extends the map library's MapView with abstract operations that each concrete map must supply:
 * loading ground and route data from a coordinate string, drawing and deleting route, plane and
 * spray lines keyed by string ids, drawing area markers, and moving the view to the plane, a point
 * or a list of points. The only state it holds is the Runnable stored by setOnMapLoadedListener,
 * which subclasses can read as a protected field; nothing in this class runs it.
 */
package com.nortetor.commonservice.gcs.mapservice;

import android.content.Context;

import com.nortetor.imap.core.MapView;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.ILatLngBounds;

import java.util.List;
import java.util.Map;

//--------------------------------------------------------
//功 能： 补充IMapDelegate里面没有的特殊地图操作，如绘制航线、作业线、喷洒线、路径线等
//--------------------------------------------------------
public abstract class GlobalMapView extends MapView {

    /**
     * Stored as given, so passing null to setOnMapLoadedListener replaces any earlier Runnable
     * with null.
     */
    protected Runnable onBaseMapLoadedRun;
    public GlobalMapView(Context context) {
        super(context);
    }

    public void setOnMapLoadedListener(Runnable listener){
        this.onBaseMapLoadedRun = listener;
    }

    public abstract void initGroundAndRoute(String groundCoordinate);

    public abstract void initGroundOnly(String groundCoordinate);

    public abstract void showPlane(ILatLng planeLatLng, float yaw);

    public abstract IMapDelegate getMapDelegate();

    public abstract void drawLine(List<ILatLng> pointLatlngList, String color, String pointType, String pointName);

    /**
     * Routes are keyed by the routeNum string; deleteRouteLine takes the same kind of key, and
     * deleteAllRouteLine clears every route.
     */
    public abstract void drawRouteLine(List<ILatLng> mRouteLatlngList, String color, String routeNum);

    public abstract void deleteRouteLine(String routeNum);

    public abstract void deleteAllRouteLine();

    /**
     * Each inner list is one line, so a single call can draw several lines under one sprayNum key.
     */
    public abstract void drawPlaneLine(List<List<ILatLng>> mSprayLatlngList, String color, String sprayNum);

    public abstract void deletePlaneLine(String routeNum);

    public abstract void deleteAllPlaneLine();

    public abstract void drawSprayLine(List<Map> mSprayLatlngList);

    public abstract void drawPathLine(List<ILatLng> mPathLatlngList);

    public abstract void intRoute(List pointList);

    public abstract void drawAreaMarker(ILatLng centerLatlng, String code, float size);

    public abstract void cleanAreaMarker();

    public abstract void cleanFlightMarker(String currentQuery);

    public abstract void moveToPlane(int planeIndex);

    public abstract void moveToPoint(ILatLng latLng);

    public abstract void moveToPointList(List<ILatLng> latLngList);

    public abstract void groundGoCenter();

    public abstract ILatLng getCenterLatlng(List<ILatLng> mGroundLatlngList);

    public abstract ILatLngBounds getVisibleRegion();
}
