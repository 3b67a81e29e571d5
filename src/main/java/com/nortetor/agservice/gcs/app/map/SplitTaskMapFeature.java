/*
 * Draws a field on the map, along with the overlays used when a task is split into parts. A
 * field's border points, circular and polygon obstacles, unplanned area and route are drawn into
 * lists and markers inherited from the route-setting feature. The overlays are spray-coverage
 * bands, one reusable split-route line and any number of highlighted route segments. Each spray
 * band keeps its configured width as its attached object. The camera listener reads that width to
 * rescale every band whenever the zoom changes. For this reason, setSparyWidth should be called
 * before drawSparyRegion.
 */
package com.nortetor.agservice.gcs.app.map;

import android.view.View;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.BarrierPoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.model.PolygonBarrierPoint;
import com.nortetor.agservice.gcs.app.model.PolygonBarrierPointUnit;
import com.nortetor.agservice.gcs.app.model.WayPoint;
import com.nortetor.agservice.gcs.app.util.OSUtil;
import com.nortetor.imap.core.internal.ICircleDelegate;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMapViewDelegate;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.core.internal.IPolylineDelegate;
import com.nortetor.imap.core.listener.OnCameraChangeListener;
import com.nortetor.imap.model.IBitmapDescriptorFactory;
import com.nortetor.imap.model.ICircleOptions;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.IMarkerOptions;
import com.nortetor.imap.model.IPolylineOptions;
import com.nortetor.imap.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SplitTaskMapFeature extends RouteSettingMapFeature {

    /**
     * Spray polylines drawn so far, each carrying its width as a Float object; emptied only by
     * clearSpary.
     */
    private List<IPolylineDelegate> sparyRegionList = new ArrayList<>();

    /**
     * Read only when a band is drawn, so changing it leaves existing bands at their stored width.
     */
    private float sparyWidth;

    /**
     * Last zoom seen by the camera listener; it starts at 0, so the first nonzero zoom triggers a
     * rescale.
     */
    private double mMapZoom;

    /**
     * Most recently added spray polyline; drawSparyRegionOff and clearSpary reset it to null.
     */
    private IPolylineDelegate curSparyRegion;

    /**
     * Single split-route line, created once and then updated in place with new points.
     */
    protected IPolylineDelegate routeSplitPolyline;

    /**
     * Highlighted segments accumulate across drawSelectedRoute calls until clearSelectedRoute
     * removes them.
     */
    protected List<IPolylineDelegate> routeSelectedPolylineList = new ArrayList<>();

    public SplitTaskMapFeature(IMapViewDelegate mapView, IMapDelegate aMap) {
        super(mapView, aMap);

        // The listener rescales spray bands only when the zoom changes, but it updates the compass
        // and rotation on every camera move.
        this.aMap.setOnCameraChangeListener(new OnCameraChangeListener() {
            @Override
            public void onCameraChanged(ILatLng latLng, float zoom, double rotation) {
                double density = SplitTaskMapFeature.this.aMap.getScalePerPixel();
                if (mMapZoom != zoom) {
                    // keep spray region widths consistent with the current map scale
                    if (sparyRegionList != null && sparyRegionList.size() > 0) {
                        for (IPolylineDelegate sparyRegion : sparyRegionList) {
                            // The cast depends on drawSparyRegion storing a float width. For
                            // example, width 3 at a scale of 0.5 per pixel gives 6 pixels before
                            // conversion to dip.
                            float pixel = (float)sparyRegion.getObject();
                            sparyRegion.setWidth(ViewUtils.px2dip(getContext(), (float) (pixel/density)));
                        }
                    }
                    mMapZoom = zoom;
                }

                if (compassView != null) {
                    compassView.setAngle((float) rotation);
                }
                // The inherited lastRotate tracks the map rotation even when the zoom is
                // unchanged.
                lastRotate = rotation;
            }

            @Override
            public void onCameraChangedFinish(ILatLng latLng, float zoom, double rotation) {

            }
        });
    }


    @Override
    public void initZoneAndRoute(GroundItem item, boolean isNew) {
        int index = 0;
        if(item != null){
            for(BorderPoint p: item.getBorderPoints()){
                p.init();
                p.no = ++index;
                mBorderPointList.add(p);

                ILatLng latLng = p.getLatLngForMap();
                IMarkerOptions markerOptions = new IMarkerOptions();
                markerOptions.position(latLng);
                markerOptions.icon(IBitmapDescriptorFactory.fromView(View.inflate(
                        mMapView.getContext(), R.layout.view_zone_point_marker_small,null)));
                markerOptions.anchor(0.5f,0.5f);
                markerOptions.draggable(false);
                IMarkerDelegate markerDelegate = aMap.addMarker(markerOptions);
                markerDelegate.setObject(p);
                zonePointMarkerList.add(markerDelegate);
            }
        }
        // Runs after all border points are collected, and also when item is null.
        drawZoneAndLine();

        if(item != null){
            for(BarrierPoint barrierPoint: item.getBarrierPoints()){
                barrierPoint.init();
                ICircleOptions circleOptions = new ICircleOptions();
                circleOptions.center(barrierPoint.getLatLngForMap());
                // The stroke is converted from dp to pixels so the outline keeps its look across
                // screen densities.
                circleOptions.strokeWidth((int)OSUtil.dpToPixel(1.5f));
                circleOptions.strokeColor(getContext().getResources().getColor(R.color.color_circle_stroke));
                circleOptions.fillColor(getContext().getResources().getColor(R.color.color_circle_fill));
                circleOptions.radius(barrierPoint.getRadius());
                ICircleDelegate circleDelegate = aMap.addCircle(circleOptions);
                obstaclePointCircleList.add(circleDelegate);
            }

            // In this pass, every polygon unit is numbered before any is initialised. no is the
            // 0-based polygon index and index is the unit's position, so the second unit of the
            // first polygon gets no=0, index=1.
            for(int index1=0; index1 < item.getPolygonBarrierPoints().size(); ++index1){
                PolygonBarrierPoint pbp = item.getPolygonBarrierPoints().get(index1);
                for(int index2=0; index2 < pbp.getPoly().size(); ++index2){
                    PolygonBarrierPointUnit pbpu = pbp.getPoly().get(index2);
                    pbpu.no = index1;
                    pbpu.index = index2;
                }
            }
            for(PolygonBarrierPoint polygonBarrierPoint: item.getPolygonBarrierPoints()){
                for(PolygonBarrierPointUnit p: polygonBarrierPoint.getPoly()){
                    p.init();
                    addPolygonBarrierPointUnit(p);
                }
            }
        }

        // Edge-distance labels and the area are drawn only for a new field.
        if(isNew) {
            drawZoneDistance(0.5f, 0.5f);
            drawZoneArea();
        }

        if(item != null){
            moveToPointList();

            // Without unplanned points, any previously drawn unplanned polygon is cleared so a
            // stale one does not remain.
            if(item.getUnPlanPolygonPoints() != null){
                drawUnPlanPolygon(item.getUnPlanPolygonPoints());
            }
            else {
                clearUnPlanPolygon();
            }

            drawRoute(item.getRoutePoints());

        }
        else {
            if(planeMarker != null){
                moveToPlane();
            }
            else {
                // With no plane marker, the inherited flag is set so focusing on the location can
                // happen later.
                isFocusToLocation = true;
            }
        }
    }

    public void setSparyWidth(float width) {
        sparyWidth = width;
    }

    // 绘制喷洒区域
    public void drawSparyRegion(List<List<ILatLng>> latLngs) {
        for (List<ILatLng> latLngList : latLngs) {
            IPolylineOptions polylineOptions = new IPolylineOptions();
            polylineOptions.color(getContext().getResources().getColor(R.color.color_spary_region_line));
            polylineOptions.setDottedLine(false);
            double density = aMap.getScalePerPixel();
            polylineOptions.width(ViewUtils.px2dip(getContext(), (float) (sparyWidth/density)));
            polylineOptions.zIndex(10f);
            polylineOptions.addAll(latLngList);

            curSparyRegion = aMap.addPolyline(polylineOptions);
            // Stores the width so the camera listener can recompute the line width after zooming.
            curSparyRegion.setObject(sparyWidth);
            sparyRegionList.add(curSparyRegion);
        }
    }


    public void drawSparyRegionOn() {

    }

    /**
     * Only forgets the current band; every band drawn stays on the map and in the list.
     */
    public void drawSparyRegionOff() {
        curSparyRegion = null;
    }

    public void clearSpary() {
        // Each band is removed from the map before the list is cleared, so none is left orphaned.
        for (IPolylineDelegate iPolyline : sparyRegionList) {
            iPolyline.remove();
        }
        sparyRegionList.clear();
        curSparyRegion = null;
    }

    /**
     * With waypoints, updates or creates the split line and puts the start marker on the first
     * waypoint when pos is 0, or on the last for any other pos. A null or empty list removes the
     * line but leaves the start marker as it was.
     */
    public void drawSplitRoute(List<WayPoint> wayPointList, int pos) {
        if (wayPointList != null && wayPointList.size() > 0) {
            if(routeSplitPolyline != null){
                List<ILatLng> latLngList = new ArrayList<>();
                for (WayPoint wayPoint : wayPointList) {
                    latLngList.add(wayPoint.getLatLngForMap());
                }
                // Reusing the existing polyline avoids stacking a new line on each call.
                routeSplitPolyline.setPoints(latLngList);
            }
            else {
                IPolylineOptions mPolylineOptions = new IPolylineOptions();
                mPolylineOptions.color(mMapView.getContext().getResources().getColor(R.color.color_points_split_line));//线条颜色
                mPolylineOptions.setDottedLine(false);//是否展示为虚线
                mPolylineOptions.width(2);//线条宽度
                mPolylineOptions.zIndex(5.0f);//线条索引高度
                for (WayPoint wayPoint : wayPointList) {
                    mPolylineOptions.add(wayPoint.getLatLngForMap());
                }
                routeSplitPolyline = aMap.addPolyline(mPolylineOptions);
            }

            WayPoint wp = null;
            // For example, with five waypoints, pos 0 picks index 0 and pos 1 picks index 4.
            if (pos == 0) {
                wp = wayPointList.get(0);
            } else {
                wp = wayPointList.get(wayPointList.size() - 1);
            }
            setStartPointMarker(wp);
        }
        else {
            if(routeSplitPolyline != null){
                routeSplitPolyline.remove();
                routeSplitPolyline = null;
            }
        }
    }


    public void clearSelectedRoute() {
        // Removes every highlighted segment from the map, then empties the list so later draws
        // start fresh.
        for(IPolylineDelegate p: routeSelectedPolylineList){
            p.remove();
        }
        routeSelectedPolylineList.clear();
    }

    // 单段绘制
    public void drawSelectedRoute(List<WayPoint> wayPointList){
        if (wayPointList != null && wayPointList.size() > 0) {
            IPolylineOptions mPolylineOptions = new IPolylineOptions();
            mPolylineOptions.color(mMapView.getContext().getResources().getColor(R.color.color_points_selected));//线条颜色
            mPolylineOptions.setDottedLine(false);//是否展示为虚线
            mPolylineOptions.width(2);//线条宽度
            mPolylineOptions.zIndex(5.0f);//线条索引高度
            for (WayPoint wayPoint : wayPointList) {
                mPolylineOptions.add(wayPoint.getLatLngForMap());
            }
            IPolylineDelegate routeSelectedPolyline = aMap.addPolyline(mPolylineOptions);
            routeSelectedPolylineList.add(routeSelectedPolyline);
        }
    }



}
