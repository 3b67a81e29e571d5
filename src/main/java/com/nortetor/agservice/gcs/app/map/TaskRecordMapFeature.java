/*
 * Draws a stored work zone and its spray coverage on the map, on top of the route-setting
 * behaviour it extends. initZoneAndRoute clears the map, then adds a numbered marker for each
 * border point, the zone outline, a circle for each barrier point, and the route; it also fits the
 * camera, or focuses on the plane when there is no ground item. Spray swath polylines keep their
 * width in ground units as the polyline's attached object. The camera listener reads that width
 * back on each zoom change and sets a new on-screen width. Split and selected route lines are each
 * one polyline that is reused while points keep arriving and removed when the list is empty.
 */
package com.nortetor.agservice.gcs.app.map;

import android.content.Context;
import android.view.View;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.BarrierPoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.model.SparyLineData;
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

public class TaskRecordMapFeature extends RouteSettingMapFeature
{
    private float sparyWidth; // 喷幅宽度
    private double mMapZoom;  // 当前地图缩放倍数

    /**
     * Every polyline here carries its swath width as a Float in its attached object, and the
     * camera listener casts it back, so anything added to this list must follow that rule; lines
     * stay on the map until clearSpary.
     */
    private List<IPolylineDelegate> sparyRegionList = new ArrayList<>(); // 作业区域喷幅
    /**
     * The most recently drawn swath line; it is also held in sparyRegionList, so dropping this
     * reference alone leaves the line drawn.
     */
    private IPolylineDelegate curSparyRegion;

    /**
     * Both route polylines are created on first non-empty input and are null while nothing is
     * drawn.
     */
    protected IPolylineDelegate routeSelectedPolyline;
    protected IPolylineDelegate routeSplitPolyline;

    public TaskRecordMapFeature(IMapViewDelegate mapView, final IMapDelegate map)
    {
        super(mapView, map);

        aMap.setOnCameraChangeListener(new OnCameraChangeListener()
        {
            @Override
            public void onCameraChanged(ILatLng latLng, float zoom, double rotate)
            {
                // 喷幅更新
                final double _scalePerPixel = aMap.getScalePerPixel();

                // mMapZoom starts at 0, so the first callback with a real zoom rescales every
                // swath; callbacks that only rotate or pan skip the loop.
                if( mMapZoom != zoom ){

                    // 按新的缩放比例更新喷幅线宽
                    if( sparyRegionList != null && sparyRegionList.size()>0 ){
                        for ( IPolylineDelegate region : sparyRegionList ){
                            float width = (Float)region.getObject();
                            // Width over scale per pixel gives pixels, then px2dip converts for
                            // setWidth; e.g. a 4.0 swath at a scale of 0.5 per pixel is 8 px
                            // before conversion.
                            region.setWidth(ViewUtils.px2dip(getContext(), (float) (width / _scalePerPixel)));
                        }
                    }

                    mMapZoom = zoom;
                }

                // 更新指南针角度
                if( compassView != null ){
                    compassView.setAngle((float) rotate);
                }
                // Stored on every callback, even when there is no compass view.
                lastRotate = rotate;
            }

            @Override
            public void onCameraChangedFinish(ILatLng latLng, float zoom, double rotate)
            {

            }
        });
    }

    // 初始化作业区和航线
    @Override
    public void initZoneAndRoute(GroundItem groundItem, boolean createNew){
        // Clears first so that calling this again does not stack a second set of markers, circles
        // and lines on the map.
        clearAll();

        int no=0;
        // 添加点
        if( groundItem != null ){
            for ( BorderPoint borderPoint : groundItem.getBorderPoints() ){
                // init runs before getLatLngForMap is read for the marker position.
                borderPoint.init();

                // Border points are renumbered from 1 in list order, overwriting any number they
                // already had.
                borderPoint.no = ++no;
                this.mBorderPointList.add(borderPoint);

                ILatLng latlng = borderPoint.getLatLngForMap();

                IMarkerOptions opt = new IMarkerOptions();
                opt.position(latlng);
                opt.icon(IBitmapDescriptorFactory.fromView( View.inflate(mMapView.getContext(), R.layout.view_zone_point_marker_small, null) ));
                opt.anchor(0.5f, 0.5f);
                opt.draggable(false);
                IMarkerDelegate marker = aMap.addMarker(opt);
                // The marker keeps its border point as its object, linking map markers back to
                // zone data.
                marker.setObject(borderPoint);
                zonePointMarkerList.add(marker);
            }
        }



        // 绘制作业区
        drawZoneAndLine();

        // 绘制障碍区
        if( groundItem != null ){
            for ( BarrierPoint barrierPoint : groundItem.getBarrierPoints() ){

                barrierPoint.init();

                ICircleOptions circleOptions = new ICircleOptions();
                circleOptions.center(barrierPoint.getLatLngForMap());
                // A 1.5 dp stroke is converted to pixels for the circle options.
                circleOptions.strokeWidth((int) OSUtil.dpToPixel(1.5f));
                circleOptions.strokeColor(getContext().getResources().getColor(R.color.color_circle_stroke));
                circleOptions.fillColor(getContext().getResources().getColor(R.color.color_circle_fill));
                circleOptions.radius(barrierPoint.getRadius());

                ICircleDelegate circleDelegate = aMap.addCircle(circleOptions);
                obstaclePointCircleList.add(circleDelegate);

            }
        }

        // The distance ruler and area label are drawn only when the zone is being newly created.
        if( createNew ) {
            // 绘制标尺
            drawZoneDistance(0.5f, 1.5f);

            // 绘制面积
            drawZoneArea();
        }

        if( groundItem != null ){
            // Fits the camera to the zone points with 20 dp of padding.
            moveToPointList(zonelatLngs, (int) OSUtil.dpToPixel(20));

            // 重绘我的航线
            drawRoute(groundItem.getRoutePoints());
        }
        else{
            // 定位到飞机
            if (planeMarker != null)
            {
                moveToPlane();
            }
            else
            {
                // With no plane marker yet, this only sets the flag; no camera move happens here.
                isFocusToLocation = true;
            }
        }
    }

    public void setSparyWidth(float width){
        this.sparyWidth = width;
    }

    // 绘制作业区域
    public void drawSparyRegion( List<ILatLng> latLngs, float width){
        IPolylineOptions taskLine = new IPolylineOptions();
        taskLine.color(getContext().getResources().getColor(R.color.color_spary_region_line));
        taskLine.setDottedLine(false);

        // 根据缩放比例来确定线的宽度
        double _scalePerPixel = aMap.getScalePerPixel();

        // Width is fixed at the current zoom; later zoom changes are handled by the camera
        // listener using the width stored below.
        taskLine.width( ViewUtils.px2dip( getContext(), (float) (width / _scalePerPixel) ));
        taskLine.zIndex(10);
        taskLine.addAll(latLngs);

        curSparyRegion = aMap.addPolyline(taskLine);
        // Autoboxed to Float, which is the type the camera listener casts back to.
        curSparyRegion.setObject(width);
        sparyRegionList.add( curSparyRegion );
    }

    // 绘制作业区域
    public void drawSparyRegion(List<SparyLineData> sparyLineDataList){

        for ( SparyLineData sparyLineData : sparyLineDataList ) {

            IPolylineOptions taskLine = new IPolylineOptions();
            taskLine.color(getContext().getResources().getColor(R.color.color_spary_region_line));
            taskLine.setDottedLine(false);

            double _scalePerPixel = aMap.getScalePerPixel();

            // Each entry uses its own width, and the scale is read again for every entry.
            taskLine.width(ViewUtils.px2dip(getContext(), (float) (sparyLineData.sparyWidth / _scalePerPixel)));
            taskLine.zIndex(10);
            taskLine.addAll(sparyLineData.sparyPoints);

            curSparyRegion = aMap.addPolyline(taskLine);
            curSparyRegion.setObject(sparyLineData.sparyWidth);
            sparyRegionList.add(curSparyRegion);
        }
        
    }

    public void drawSparyRegionOn(){

    }

    public void drawSparyRegionOff(){
        // Only forgets the current line; it stays drawn and stays in sparyRegionList.
        curSparyRegion = null;
    }

    public void clearSpary(){

        // Each line is taken off the map before the list is cleared, so none is left drawn without
        // a reference.
        for ( IPolylineDelegate line : sparyRegionList ){
            line.remove();
        }

        sparyRegionList.clear();
        curSparyRegion = null;
    }

    public void drawSplitRoute(List<WayPoint> routeSplitPoints){

        if (routeSplitPoints != null && routeSplitPoints.size() > 0)
        {
            // An existing line is updated in place with the new points instead of being replaced.
            if (routeSplitPolyline != null)
            {
                List<ILatLng> latLngList = new ArrayList<>();
                for (WayPoint point : routeSplitPoints)
                {
                    latLngList.add(point.getLatLngForMap());
                }

                routeSplitPolyline.setPoints(latLngList);

            }
            else
            {
                IPolylineOptions taskLine = new IPolylineOptions();
                taskLine.color(mMapView.getContext().getResources().getColor(R.color.color_points_split_line));
                taskLine.setDottedLine(false);
                // A fixed width of 2 at zIndex 5 draws it beneath swath lines, which use zIndex
                // 10.
                taskLine.width(2);
                taskLine.zIndex(5);
                for (WayPoint point : routeSplitPoints)
                {
                    taskLine.add(point.getLatLngForMap());
                }

                routeSplitPolyline = aMap.addPolyline(taskLine);
            }
        }
        else
        {
            // A null or empty list removes the line and nulls the field, so the next non-empty
            // call builds a new one.
            if (routeSplitPolyline != null)
            {
                routeSplitPolyline.remove();
                routeSplitPolyline = null;
            }
        }
    }

    public void drawSelectedRoute(List<WayPoint> routeSelectedPoints){

        // Mirrors drawSplitRoute for the selected points, with the selected-point colour.
        if (routeSelectedPoints != null && routeSelectedPoints.size() > 0)
        {
            if (routeSelectedPolyline != null)
            {
                List<ILatLng> latLngList = new ArrayList<>();
                for (WayPoint point : routeSelectedPoints)
                {
                    latLngList.add(point.getLatLngForMap());
                }

                routeSelectedPolyline.setPoints(latLngList);

            }
            else
            {
                IPolylineOptions taskLine = new IPolylineOptions();
                taskLine.color(mMapView.getContext().getResources().getColor(R.color.color_points_selected));
                taskLine.setDottedLine(false);
                taskLine.width(2);
                taskLine.zIndex(5);
                for (WayPoint point : routeSelectedPoints)
                {
                    taskLine.add(point.getLatLngForMap());
                }

                routeSelectedPolyline = aMap.addPolyline(taskLine);
            }
        }
        else
        {
            if (routeSelectedPolyline != null)
            {
                routeSelectedPolyline.remove();
                routeSelectedPolyline = null;
            }
        }
    }


}
