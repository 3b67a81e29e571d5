/*
 * Renders one field (a GroundItem) on the map and manages the extra overlays used while planning a
 * route over it. The border points are placed as markers, and the filled zone polygon is then
 * built from those markers' positions. Reference points, barrier points, the polygon-barrier
 * units, an optional unplanned-area polygon and the route polyline with start and end markers are
 * then added in a fixed order. Most overlay handles are created on the first draw and only moved
 * or re-pointed after that. Removal nulls a handle so the next draw creates it again.
 * mBorderPointList and zonePointMarkerList share one order, and the edge-selection methods index
 * into it.
 */
package com.nortetor.agservice.gcs.app.map;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.BarrierPoint;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.model.PolygonBarrierPoint;
import com.nortetor.agservice.gcs.app.model.PolygonBarrierPointUnit;
import com.nortetor.agservice.gcs.app.model.ReferencePoint;
import com.nortetor.agservice.gcs.app.model.WayPoint;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMapViewDelegate;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.core.internal.IPolygonDelegate;
import com.nortetor.imap.core.internal.IPolylineDelegate;
import com.nortetor.imap.model.IBitmapDescriptorFactory;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.IMarkerOptions;
import com.nortetor.imap.model.IPolygonOptions;
import com.nortetor.imap.model.IPolylineOptions;
import com.nortetor.imap.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds route, edge-selection, break-point, projection and home overlays to the zone drawing it
 * inherits from ZoneMapFeature.
 */
public class RouteSettingMapFeature extends ZoneMapFeature {


    /**
     * 投影和边界点
     */
    protected List<IMarkerDelegate> zonePointMarkerList = new ArrayList<>();
    /**
     * Only one unplanned-area polygon exists at a time: drawUnPlanPolygon removes the old one
     * before adding, and clearUnPlanPolygon nulls it.
     */
    protected IPolygonDelegate unPlanPolygon;
    protected IMarkerDelegate startPointMarker, endPointMarker;// 起始点，结束点
    protected IMarkerDelegate suggestedUseMarker;//建议用药
    private IMarkerDelegate abBreakMarker;//AB断点
    /**
     * Stays null until the first setBreakPoints call creates it, so readers must null-check it, as
     * clearBreakPoints does.
     */
    protected ArrayList<IMarkerDelegate> breakPointsMarker;//暂停的几个点
    protected IMarkerDelegate homeMarker;

    /**
     * Filled only by setProjectionPointMarker, one new marker per call.
     * removeAllProjectionPointMarker takes them off the map but leaves the entries in this list.
     */
    private List<IMarkerDelegate> projectionMarkerList = new ArrayList<>();
    protected ArrayList<IMarkerDelegate> projectionTagMarkerList = new ArrayList<>();
    /**
     * Holds one marker per border edge, in border order. Entry i sits on the edge from point i to
     * point i+1, and the last entry wraps back to point 0. The index methods rely on this
     * alignment with mBorderPointList.
     */
    protected List<IMarkerDelegate> lineMarkerList = new ArrayList<>();


    /**
     * 路线
     */
    protected IPolylineDelegate routePolyline, routeSlidePolyline, startPolyline, routeIntellectBreakPointPolyline;

    /**
     * Points to the edge marker most recently shown as checked. clearCheckedLineMarker resets its
     * icon but keeps the reference.
     */
    protected IMarkerDelegate checkedLineMarker;

    /**
     * Stores the border points in drawing order, numbered from 1 by the draw methods.
     * getZonePointList returns this same list instance, and the edge methods index into it by
     * position.
     */
    protected List<BorderPoint> mBorderPointList = new ArrayList<>();


    /**
     * Turns off focusing on the device location. initZoneAndRoute and drawZone turn it back on
     * when they get a null field and no plane marker exists.
     */
    public RouteSettingMapFeature(IMapViewDelegate mapView, IMapDelegate map) {
        super(mapView, map);
        isFocusToLocation = false;
    }

    /**
     * Nothing is cleared first, unlike in redrawZoneAndRoute. Border points and their markers are
     * appended to whatever is already in mBorderPointList and zonePointMarkerList.
     */
    public void initZoneAndRoute(GroundItem groundItem, boolean drawDistance) {


        // With no field, the camera goes to the plane if its marker exists. Otherwise the
        // location-focus flag is set, and the method returns before any drawing.
        if(groundItem == null){
            if(planeMarker != null){
                moveToPlane();
            } else{
                isFocusToLocation = true;
            }
            return;
        }


        // 绘制边界
        int no = 0;
        // Numbering starts at 1: with four border points, the points get no 1, 2, 3 and 4, in list
        // order.
        for (BorderPoint point : groundItem.getBorderPoints()) {
            point.init();
            no++;
            point.no = no;
            mBorderPointList.add(point);

            ILatLng latLng = point.getLatLngForMap();
            IMarkerOptions options = new IMarkerOptions();
            options.position(latLng);
            View view = View.inflate(mMapView.getContext(), R.layout.view_zone_point_marker_small, null);
            options.icon(IBitmapDescriptorFactory.fromView(view));
            options.anchor(0.5f, 0.5f);
            options.draggable(false);
            // The BorderPoint is attached to its marker, so code that is handed the marker can get
            // back the model point.
            IMarkerDelegate markerDelegate = aMap.addMarker(options);
            markerDelegate.setObject(point);
            zonePointMarkerList.add(markerDelegate);

        }
        // Must run after the loop, because drawZoneAndLine builds the polygon from the positions
        // of the markers in zonePointMarkerList, not from the points.
        drawZoneAndLine();

        // 参考点
        if (groundItem.getReferencePoint() != null) {
            ReferencePoint referencePoint = groundItem.getReferencePoint();
            referencePoint.init();
            addReferencePoint(referencePoint);
        }

        // 避障点
        List<BarrierPoint> barrierPointList = groundItem.getBarrierPoints();
        for (BarrierPoint barrierPoint : barrierPointList) {
            barrierPoint.init();
            addBarrierPoint(barrierPoint);
        }

        // 异形避障点单个点增加数据
        for (int i = 0; i < groundItem.getPolygonBarrierPoints().size(); i++) {
            PolygonBarrierPoint barrierPoint = groundItem.getPolygonBarrierPoints().get(i);
            for (int j = 0; j < barrierPoint.getPoly().size(); j++) {
                PolygonBarrierPointUnit polygonBarrierPointUnit = barrierPoint.getPoly().get(j);
                polygonBarrierPointUnit.no = i;
                polygonBarrierPointUnit.index = j;
            }

        }

        // 异形避障点
        List<PolygonBarrierPoint> polygonBarrierPointList = groundItem.getPolygonBarrierPoints();
        for (PolygonBarrierPoint polygonBarrierPoint : polygonBarrierPointList) {
            for (PolygonBarrierPointUnit polygonBarrierPointUnit : polygonBarrierPoint.getPoly()) {
                polygonBarrierPointUnit.init();
                addPolygonBarrierPointUnit(polygonBarrierPointUnit);
            }
        }

        //绘制距离标记
        if (drawDistance) {
            drawZoneDistance(0.5f, 1.5f);
            drawZoneArea();
        }

        // A null point list removes any unplanned-area polygon left from an earlier draw, rather
        // than leaving it on the map.
        if (groundItem.getUnPlanPolygonPoints() != null) {
            drawUnPlanPolygon(groundItem.getUnPlanPolygonPoints());

        } else {
            clearUnPlanPolygon();
        }

        // 路线
        drawRoute(groundItem.getRoutePoints());
        // The camera moves only after every overlay has been added.
        moveToPointList();

    }


    /**
     * Draws the same border, reference and barrier layers as initZoneAndRoute, but it does not
     * draw a route or an unplanned-area polygon. Distance and area labels are always drawn. A null
     * field does not return early; it just skips the else branch.
     */
    public void drawZone(GroundItem groundItem) {

        if(groundItem == null){
            if(planeMarker != null){
                moveToPlane();
            } else{
                isFocusToLocation = true;
            }

        } else {

            // 绘制边界
            int no = 0;
            for (BorderPoint point : groundItem.getBorderPoints()) {
                point.init();
                no++;
                point.no = no;
                mBorderPointList.add(point);

                ILatLng latLng = point.getLatLngForMap();
                IMarkerOptions options = new IMarkerOptions();
                options.position(latLng);
                View view = View.inflate(mMapView.getContext(), R.layout.view_zone_point_marker_small, null);
                options.icon(IBitmapDescriptorFactory.fromView(view));
                options.anchor(0.5f, 0.5f);
                options.draggable(false);
                // Only this method gives the border markers an explicit zIndex; the other border
                // loops leave it at the default.
                options.zIndex(3);
                IMarkerDelegate markerDelegate = aMap.addMarker(options);
                markerDelegate.setObject(point);
                zonePointMarkerList.add(markerDelegate);
            }
            drawZoneAndLine();

            // 参考点
            if (groundItem.getReferencePoint() != null) {
                ReferencePoint referencePoint = groundItem.getReferencePoint();
                referencePoint.init();
                addReferencePoint(referencePoint);
            }

            // 避障点
            List<BarrierPoint> barrierPointList = groundItem.getBarrierPoints();
            for (BarrierPoint barrierPoint : barrierPointList) {
                barrierPoint.init();
                addBarrierPoint(barrierPoint);
            }

            // 异形避障点单个点增加数据
            for (int i = 0; i < groundItem.getPolygonBarrierPoints().size(); i++) {
                PolygonBarrierPoint barrierPoint = groundItem.getPolygonBarrierPoints().get(i);
                for (int j = 0; j < barrierPoint.getPoly().size(); j++) {
                    PolygonBarrierPointUnit polygonBarrierPointUnit = barrierPoint.getPoly().get(j);
                    polygonBarrierPointUnit.no = i;
                    polygonBarrierPointUnit.index = j;
                }

            }

            // 异形避障点
            List<PolygonBarrierPoint> polygonBarrierPointList = groundItem.getPolygonBarrierPoints();
            for (PolygonBarrierPoint polygonBarrierPoint : polygonBarrierPointList) {
                for (PolygonBarrierPointUnit polygonBarrierPointUnit : polygonBarrierPoint.getPoly()) {
                    polygonBarrierPointUnit.init();
                    addPolygonBarrierPointUnit(polygonBarrierPointUnit);
                }
            }

            //绘制距离标记
            drawZoneDistance(0.5f, 1.5f);
            drawZoneArea();
            moveToPointList();
        }


    }


    /**
     * groundItem must be non-null, since its lists are read at once. Barrier and polygon-barrier
     * markers are added on top of any already shown; nothing is removed first.
     */
    public void drawBarrier(GroundItem groundItem) {


        // 避障点
        List<BarrierPoint> barrierPointList = groundItem.getBarrierPoints();
        for (BarrierPoint barrierPoint : barrierPointList) {
            barrierPoint.init();
            addBarrierPoint(barrierPoint);
        }

        // 异形避障点单个点增加数据
        for (int i = 0; i < groundItem.getPolygonBarrierPoints().size(); i++) {
            PolygonBarrierPoint barrierPoint = groundItem.getPolygonBarrierPoints().get(i);
            for (int j = 0; j < barrierPoint.getPoly().size(); j++) {
                PolygonBarrierPointUnit polygonBarrierPointUnit = barrierPoint.getPoly().get(j);
                polygonBarrierPointUnit.no = i;
                polygonBarrierPointUnit.index = j;
            }

        }

        // 异形避障点
        List<PolygonBarrierPoint> polygonBarrierPointList = groundItem.getPolygonBarrierPoints();
        for (PolygonBarrierPoint polygonBarrierPoint : polygonBarrierPointList) {
            for (PolygonBarrierPointUnit polygonBarrierPointUnit : polygonBarrierPoint.getPoly()) {
                polygonBarrierPointUnit.init();
                addPolygonBarrierPointUnit(polygonBarrierPointUnit);
            }
        }


    }


    /**
     * Calls the parent clear first, then removes the border markers, the zone polygon, the
     * unplanned area, the route overlays and the suggested-use marker. Edge markers, the start
     * line, break points, the home marker and projection markers stay; each has its own clear
     * method.
     */
    @Override
    public void clearAll() {
        super.clearAll();

        mBorderPointList.clear();
        for (IMarkerDelegate marker : zonePointMarkerList) {
            marker.remove();
        }
        zonePointMarkerList.clear();
        // Nulled after removal so that a later draw does not remove the same polygon twice.
        if (zonePointPolygon != null) {
            zonePointPolygon.remove();
            zonePointPolygon = null;
        }

        clearUnPlanPolygon();

        clearWayLine();
        removeSuggestedUse();
    }


    /**
     * Returns the live list, so changes a caller makes to it change the list the edge methods
     * index into.
     */
    @Override
    public List<BorderPoint> getZonePointList() {
        return mBorderPointList;
    }


    /**
     * 清除规划作业区域
     */
    public void clearUnPlanPolygon() {
        // Safe to call repeatedly; once the polygon has been removed and nulled, further calls do
        // nothing.
        if (unPlanPolygon != null) {
            unPlanPolygon.remove();
            unPlanPolygon = null;
        }
    }


    /**
     * 绘制规划作业区域
     *
     * @param latLngs
     */
    public void drawUnPlanPolygon(List<BasePoint> latLngs) {


        // Fill only, with full alpha and no stroke set. It shares zIndex 2 with the zone polygon
        // drawn by drawZoneAndLine.
        IPolygonOptions polygonOptions = new IPolygonOptions();
        int fillColor = mMapView.getContext().getResources().getColor(R.color.color_unplan_polygon);
        polygonOptions.alpha(1f);
        polygonOptions.fillColor(fillColor);
        polygonOptions.zIndex(2);

        // The old polygon is removed before the new one is added, so repeated calls replace the
        // area instead of stacking copies.
        clearUnPlanPolygon();
        for (BasePoint latLng : latLngs) {
            polygonOptions.add(latLng.getLatLngForMap());
        }
        unPlanPolygon = aMap.addPolygon(polygonOptions);
    }



    /**
     * Clears everything through clearAll before drawing, so it can be called again with the same
     * or another field. Compared with initZoneAndRoute, it does not retag polygon-barrier units,
     * draws the route before the distance labels, and does not move the camera. groundItem must be
     * non-null.
     */
    public void redrawZoneAndRoute(GroundItem groundItem, boolean drawDistance) {


        mBorderPointList.clear();
        clearAll();

        // 绘制边界
        int no = 0;
        for (BorderPoint point : groundItem.getBorderPoints()) {
            point.init();
            no++;
            point.no = no;
            mBorderPointList.add(point);

            ILatLng latLng = point.getLatLngForMap();
            IMarkerOptions options = new IMarkerOptions();
            options.position(latLng);
            View view = View.inflate(mMapView.getContext(), R.layout.view_zone_point_marker_small, null);
            options.icon(IBitmapDescriptorFactory.fromView(view));
            options.anchor(0.5f, 0.5f);
            options.draggable(false);
            IMarkerDelegate markerDelegate = aMap.addMarker(options);
            markerDelegate.setObject(point);
            zonePointMarkerList.add(markerDelegate);

        }
        drawZoneAndLine();

        // 参考点
        if (groundItem.getReferencePoint() != null) {
            ReferencePoint referencePoint = groundItem.getReferencePoint();
            referencePoint.init();
            addReferencePoint(referencePoint);
        }

        // 避障点
        List<BarrierPoint> barrierPointList = groundItem.getBarrierPoints();
        for (BarrierPoint barrierPoint : barrierPointList) {
            barrierPoint.init();
            addBarrierPoint(barrierPoint);
        }

        // 异形避障点
        List<PolygonBarrierPoint> polygonBarrierPointList = groundItem.getPolygonBarrierPoints();
        for (PolygonBarrierPoint polygonBarrierPoint : polygonBarrierPointList) {
            for (PolygonBarrierPointUnit polygonBarrierPointUnit : polygonBarrierPoint.getPoly()) {
                polygonBarrierPointUnit.init();
                addPolygonBarrierPointUnit(polygonBarrierPointUnit);
            }
        }


        if (groundItem.getUnPlanPolygonPoints() != null) {
            drawUnPlanPolygon(groundItem.getUnPlanPolygonPoints());

        } else {
            clearUnPlanPolygon();
        }

        // 路线
        drawRoute(groundItem.getRoutePoints());


        //绘制距离标记
        if (drawDistance) {
            drawZoneDistance(0.5f, 1.5f);
            drawZoneArea();
        }


    }

    /**
     * 在边界每条边的中点绘制线标记
     */
    public void drawLineMarker() {
        // Old edge markers are removed first, so each call leaves exactly one marker per border
        // edge.
        clearLineMarker();

        List<BorderPoint> zonePointList = getZonePointList();

        for (int i = 0; i < zonePointList.size(); i++) {
            BorderPoint currentBasePoint = zonePointList.get(i);
            BorderPoint nextBasePoint;
            // The last point pairs with the first to close the ring. With four points, the edges
            // are 0–1, 1–2, 2–3 and 3–0.
            if (i + 1 == zonePointList.size()) {
                nextBasePoint = zonePointList.get(0);
            } else {
                nextBasePoint = zonePointList.get(i + 1);
            }


            LineMarkerView view = new LineMarkerView(mMapView.getContext());

            ILatLng currentPoint = currentBasePoint.getLatLngForMap();
            ILatLng nextPoint = nextBasePoint.getLatLngForMap();

            // The marker goes at the plain average of latitudes and of longitudes. For example,
            // ends at latitudes 30.0 and 30.2 put the marker at 30.1.
            ILatLng midLatLng = new ILatLng((currentPoint.latitude + nextPoint.latitude) / 2, (currentPoint.longitude + nextPoint.longitude) / 2);
            IMarkerOptions options = new IMarkerOptions();
            options.position(midLatLng);
            options.icon(IBitmapDescriptorFactory.fromView(view));
            options.anchor(0.5f, 0.5f);
            options.zIndex(6);
            options.draggable(false);
            IMarkerDelegate markerDelegate = aMap.addMarker(options);
            LineMarkerObject lineMarkerObject = new LineMarkerObject();
            // Both indices equal i, the edge's first point, so a tapped marker tells which edge
            // starts at which border point.
            lineMarkerObject.startLineIndex = i;
            lineMarkerObject.startPointIndex = i;
            markerDelegate.setObject(lineMarkerObject);
            lineMarkerList.add(markerDelegate);
        }
    }


    /**
     * Removes every edge marker from the map and empties the list. After this, the index-based
     * highlight loops have nothing to update.
     */
    public void clearLineMarker() {
        for (IMarkerDelegate lineMarkerDelegate : lineMarkerList) {
            lineMarkerDelegate.remove();
        }
        lineMarkerList.clear();

    }

    /**
     * Draws edge index, from point index to the next point with wrap-around, as the start line,
     * and marks its midpoint marker as checked. index must be from 0 to size − 1. Width 6 and the
     * color are applied only when startPolyline is created. If the polyline already exists, only
     * its points change and its old style stays.
     */
    public void drawStartLineAndPoint(int index, int curIndex) {

        int end = index + 1;
        // Wraps the last edge back to point 0. With five points, index 4 gives end 0.
        if (end == mBorderPointList.size()) {
            end = 0;
        }

        BorderPoint p1 = mBorderPointList.get(index);
        BorderPoint p2 = mBorderPointList.get(end);

        List<ILatLng> list = new ArrayList<>();
        list.add(p1.getLatLngForMap());
        list.add(p2.getLatLngForMap());
        if (startPolyline == null) {
            IPolylineOptions options = new IPolylineOptions();
            int color = mMapView.getContext().getResources().getColor(R.color.color_start_line);
            options.color(color);
            options.width(6);
            options.zIndex(5);
            options.addAll(list);
            startPolyline = aMap.addPolyline(options);
        } else {
            startPolyline.setPoints(list);
        }

        // Every other edge marker gets an unchecked icon. Exactly one marker ends up checked,
        // provided index is within lineMarkerList.
        for (int i = 0; i < lineMarkerList.size(); i++) {
            IMarkerDelegate marker = lineMarkerList.get(i);
            if (i == index) {
                checkedLineMarker = marker;
                LineMarkerView view = new LineMarkerView(mMapView.getContext());
                view.check();
                marker.setIcon(ViewUtils.convertViewToBitmap(view));
            } else {
                LineMarkerView view = new LineMarkerView(mMapView.getContext());
                view.uncheck();
                marker.setIcon(ViewUtils.convertViewToBitmap(view));
            }
        }
    }

    /**
     * Same as drawStartLineAndPoint, but with width 2 and no second index. All four edge methods
     * share startPolyline, so the style set by whichever of them created it stays until
     * clearStartLine nulls it.
     */
    public void drawStartLine(int index) {

        int end = index + 1;
        if (end == mBorderPointList.size()) {
            end = 0;
        }

        BorderPoint p1 = mBorderPointList.get(index);
        BorderPoint p2 = mBorderPointList.get(end);

        List<ILatLng> list = new ArrayList<>();
        list.add(p1.getLatLngForMap());
        list.add(p2.getLatLngForMap());
        if (startPolyline == null) {
            IPolylineOptions options = new IPolylineOptions();
            int color = mMapView.getContext().getResources().getColor(R.color.color_start_line);
            options.color(color);
            options.width(2);
            options.zIndex(5);
            options.addAll(list);
            startPolyline = aMap.addPolyline(options);
        } else {
            startPolyline.setPoints(list);
        }

        for (int i = 0; i < lineMarkerList.size(); i++) {
            IMarkerDelegate marker = lineMarkerList.get(i);
            if (i == index) {
                checkedLineMarker = marker;
                LineMarkerView view = new LineMarkerView(mMapView.getContext());
                view.check();
                marker.setIcon(ViewUtils.convertViewToBitmap(view));
            } else {
                LineMarkerView view = new LineMarkerView(mMapView.getContext());
                view.uncheck();
                marker.setIcon(ViewUtils.convertViewToBitmap(view));
            }
        }
    }

    /**
     * Highlights one edge in the edit color, and its marker gets the edit-checked icon instead of
     * the normal checked one. The same index rules and wrap as drawStartLine apply.
     */
    public void drawEditLine(int index) {

        int end = index + 1;
        if (end == mBorderPointList.size()) {
            end = 0;
        }

        BorderPoint p1 = mBorderPointList.get(index);
        BorderPoint p2 = mBorderPointList.get(end);

        List<ILatLng> list = new ArrayList<>();
        list.add(p1.getLatLngForMap());
        list.add(p2.getLatLngForMap());
        if (startPolyline == null) {
            IPolylineOptions options = new IPolylineOptions();
            int color = mMapView.getContext().getResources().getColor(R.color.color_edit_line);
            options.color(color);
            options.width(2);
            options.zIndex(5);
            options.addAll(list);
            startPolyline = aMap.addPolyline(options);
        } else {
            startPolyline.setPoints(list);
        }

        for (int i = 0; i < lineMarkerList.size(); i++) {
            IMarkerDelegate marker = lineMarkerList.get(i);
            if (i == index) {
                checkedLineMarker = marker;
                LineMarkerView view = new LineMarkerView(mMapView.getContext());
                view.checkForEdit();
                marker.setIcon(ViewUtils.convertViewToBitmap(view));
            } else {
                LineMarkerView view = new LineMarkerView(mMapView.getContext());
                view.uncheck();
                marker.setIcon(ViewUtils.convertViewToBitmap(view));
            }
        }
    }


    /**
     * Draws the whole border as a closed line by repeating the first point at the end. With points
     * A, B and C, the line runs A, B, C, A. mBorderPointList must not be empty, or get(0) throws.
     */
    public void drawEditLineAll() {


        List<ILatLng> list = new ArrayList<>();
        for (BorderPoint borderPoint : mBorderPointList) {
            list.add(borderPoint.getLatLngForMap());
        }
        list.add(mBorderPointList.get(0).getLatLngForMap());
        if (startPolyline == null) {
            IPolylineOptions options = new IPolylineOptions();
            int color = mMapView.getContext().getResources().getColor(R.color.color_edit_line);
            options.color(color);
            options.width(2);
            options.zIndex(5);
            options.addAll(list);
            startPolyline = aMap.addPolyline(options);
        } else {
            startPolyline.setPoints(list);
        }

        for (int i = 0; i < lineMarkerList.size(); i++) {
            IMarkerDelegate marker = lineMarkerList.get(i);
            // Every marker gets the edit-checked icon, so after the loop checkedLineMarker refers
            // to the last edge marker.
            checkedLineMarker = marker;
            LineMarkerView view = new LineMarkerView(mMapView.getContext());
            view.checkForEdit();
            marker.setIcon(ViewUtils.convertViewToBitmap(view));
        }
    }


    /**
     * Resets only the icon of the last highlighted marker; the reference itself stays set.
     */
    public void clearCheckedLineMarker() {
        if (checkedLineMarker != null) {
            LineMarkerView view = new LineMarkerView(mMapView.getContext());
            view.uncheck();
            checkedLineMarker.setIcon(ViewUtils.convertViewToBitmap(view));
        }
    }

    /**
     * Nulls the handle so that the next edge method creates a fresh polyline with its own width
     * and color.
     */
    public void clearStartLine() {

        if (startPolyline != null) {
            startPolyline.remove();
            startPolyline = null;
        }
    }

    /**
     * 隐藏开始按钮的引导线和点
     */
    public void hideStartLineAndPoint() {

        // Removes the edge markers and the start line together. After this, drawLineMarker must
        // run before the highlight methods have any markers to update.
        for (IMarkerDelegate lineMarkerDelegate : lineMarkerList) {
            lineMarkerDelegate.remove();
        }
        lineMarkerList.clear();
        if (startPolyline != null) {
            startPolyline.remove();
            startPolyline = null;
        }

    }


    /**
     * Works like drawRoute but on its own polyline and color. It also moves the start and end
     * markers it shares with the main route. A null or empty list removes only this polyline and
     * leaves those markers in place.
     */
    public void drawIntellectBreakPointRoute(List<WayPoint> latLngs) {

        if (latLngs != null && latLngs.size() > 0) {

            if (routeIntellectBreakPointPolyline != null) {

                ArrayList<ILatLng> latLngsNew = new ArrayList<>();
                for (WayPoint latLng : latLngs) {
                    latLngsNew.add(latLng.getLatLngForMap());
                }

                routeIntellectBreakPointPolyline.setPoints(latLngsNew);

            } else {


                IPolylineOptions polylineOptions = new IPolylineOptions();
                int color = mMapView.getContext().getResources().getColor(R.color.color_intellect_break_points_line);
                polylineOptions.color(color);
                polylineOptions.setDottedLine(false);
                polylineOptions.width(1.5f);
                polylineOptions.zIndex(5);


                for (WayPoint latLng : latLngs) {
                    polylineOptions.add(latLng.getLatLngForMap());
                }

                routeIntellectBreakPointPolyline = aMap.addPolyline(polylineOptions);

            }
            // The start marker goes on the first waypoint. The end marker goes on the last one and
            // is labeled with the waypoint count.
            setStartPointMarker(latLngs.get(0));
            setEndPointMarker(latLngs.get(latLngs.size() - 1), latLngs.size());

        } else {
            removeRouteIntellectBreakPointPolyline();

        }
    }


    public void removeRouteIntellectBreakPointPolyline() {
        if (routeIntellectBreakPointPolyline != null) {
            routeIntellectBreakPointPolyline.remove();
            routeIntellectBreakPointPolyline = null;
        }
    }


    /**
     * 绘制路线
     *
     * @param latLngs
     */
    public void drawRoute(List<WayPoint> latLngs) {
        // If the route line already exists, only its points are replaced; otherwise it is created
        // with the route color, width 1.5 and zIndex 5. Ten waypoints put the start marker on the
        // first, and the end marker on the tenth labeled "10". A null or empty list removes the
        // route, slide line, start, end and suggested-use markers.
        Log.e("LQZ1", "drawRoute: " + latLngs);
        Log.e("LQZ1", " routePolyline = " + routePolyline);
        if (latLngs != null && latLngs.size() > 0) {

            if (routePolyline != null) {
                ArrayList<ILatLng> latLngsNew = new ArrayList<>();
                for (WayPoint latLng : latLngs) {
                    latLngsNew.add(latLng.getLatLngForMap());
                }

                routePolyline.setPoints(latLngsNew);

            } else {
                IPolylineOptions polylineOptions = new IPolylineOptions();
                int color = mMapView.getContext().getResources().getColor(R.color.color_points_line);
                polylineOptions.color(color);
                polylineOptions.setDottedLine(false);
                polylineOptions.width(1.5f);
                polylineOptions.zIndex(5);


                for (WayPoint latLng : latLngs) {
                    polylineOptions.add(latLng.getLatLngForMap());
                }

                routePolyline = aMap.addPolyline(polylineOptions);
            }
            setStartPointMarker(latLngs.get(0));
            setEndPointMarker(latLngs.get(latLngs.size() - 1), latLngs.size());

        } else {
            if (routePolyline != null) {
                routePolyline.remove();
                routePolyline = null;
            }
            if (routeSlidePolyline != null) {
                routeSlidePolyline.remove();
                routeSlidePolyline = null;
            }
            if (startPointMarker != null) {
                startPointMarker.remove();
                startPointMarker = null;
            }
            if (endPointMarker != null) {
                endPointMarker.remove();
                endPointMarker = null;
            }
            if (suggestedUseMarker != null) {
                suggestedUseMarker.remove();
                suggestedUseMarker = null;
            }
        }
    }

    /**
     * 绘制关闭获取某个侧边扫洒的路线 有两条线时是用来绘制关闭获取某个侧边扫洒的这个情况的，只有一条线时是重新规划的情况
     *
     * @param latLngs
     * @param slideLatLngs
     */
    public void drawRoute(List<WayPoint> latLngs, List<WayPoint> slideLatLngs) {
        // The slide line is always removed first and is rebuilt only when slideLatLngs has more
        // than two points, so two or fewer leave no slide line. slideLatLngs must be non-null. The
        // rebuilt line is first created with the main points and then set to the slide points, so
        // it ends up showing slideLatLngs.
        Log.e("LQZ1", "drawRoute: 重新规划路线并自动扫边走这个");
        if (routeSlidePolyline != null) {
            routeSlidePolyline.remove();
            routeSlidePolyline = null;
        }
        if (slideLatLngs.size() > 2) {
            IPolylineOptions polylineOptions = new IPolylineOptions();
            int color = mMapView.getContext().getResources().getColor(R.color.color_points_line);
            polylineOptions.color(color);
            polylineOptions.setDottedLine(false);
            polylineOptions.width(1.5f);
            polylineOptions.zIndex(5);


            for (WayPoint latLng : latLngs) {
                polylineOptions.add(latLng.getLatLngForMap());
            }

            routeSlidePolyline = aMap.addPolyline(polylineOptions);

            ArrayList<ILatLng> latLngsNew = new ArrayList<>();
            for (WayPoint latLng : slideLatLngs) {
                latLngsNew.add(latLng.getLatLngForMap());
            }

            routeSlidePolyline.setPoints(latLngsNew);
        }

        if (latLngs != null && latLngs.size() > 0) {

            if (routePolyline != null) {
                ArrayList<ILatLng> latLngsNew = new ArrayList<>();
                for (WayPoint latLng : latLngs) {
                    latLngsNew.add(latLng.getLatLngForMap());
                }
                routePolyline.setPoints(latLngsNew);

                routePolyline.setPoints(latLngsNew);

            } else {
                IPolylineOptions polylineOptions = new IPolylineOptions();
                int color = mMapView.getContext().getResources().getColor(R.color.color_points_line);
                polylineOptions.color(color);
                polylineOptions.setDottedLine(false);
                polylineOptions.width(1.5f);
                polylineOptions.zIndex(5);


                for (WayPoint latLng : latLngs) {
                    polylineOptions.add(latLng.getLatLngForMap());
                }

                routePolyline = aMap.addPolyline(polylineOptions);
            }
            setStartPointMarker(latLngs.get(0));
            setEndPointMarker(latLngs.get(latLngs.size() - 1), latLngs.size());

        } else {
            if (routePolyline != null) {
                routePolyline.remove();
                routePolyline = null;
            }
            if (routeSlidePolyline != null) {
                routeSlidePolyline.remove();
                routeSlidePolyline = null;
            }
            if (startPointMarker != null) {
                startPointMarker.remove();
                startPointMarker = null;
            }
            if (endPointMarker != null) {
                endPointMarker.remove();
                endPointMarker = null;
            }
            if (suggestedUseMarker != null) {
                suggestedUseMarker.remove();
                suggestedUseMarker = null;
            }
        }
    }


    /**
     * 设置路线起始点
     *
     * @param point
     */
    public void setStartPointMarker(BasePoint point) {

        // Creates the marker on first use at zIndex 8, then only moves it. drawRoute and
        // drawIntellectBreakPointRoute both position this one marker.
        if (startPointMarker == null) {
            IMarkerOptions options = new IMarkerOptions();
            options.position(point.getLatLngForMap());
            View view = View.inflate(mMapView.getContext(), R.layout.view_route_start_point, null);
            options.icon(IBitmapDescriptorFactory.fromView(view));
            options.anchor(0.5f, 0.5f);
            options.draggable(false);
            options.zIndex(8);
            startPointMarker = aMap.addMarker(options);

        } else {
            startPointMarker.setPosition(point.getLatLngForMap());
        }
    }


    /**
     * 设置建议用药
     *
     * @param point
     */
    public void setSuggestedUse(BasePoint point) {
        // Keeps a single suggested-use marker that is moved on later calls. drawRoute with no
        // points, clearWayLine and clearAll remove it.
        if (suggestedUseMarker == null) {
            IMarkerOptions options = new IMarkerOptions();
            options.position(point.getLatLngForMap());
            View view = View.inflate(mMapView.getContext(), R.layout.view_route_suggested_use_point, null);
            options.icon(IBitmapDescriptorFactory.fromView(view));
            options.anchor(0.5f, 0.5f);
            options.draggable(false);
            options.zIndex(8);

            suggestedUseMarker = aMap.addMarker(options);
        } else {
            suggestedUseMarker.setPosition(point.getLatLngForMap());
        }
    }


    public void removeSuggestedUse() {
        if (suggestedUseMarker != null) {
            suggestedUseMarker.remove();
            suggestedUseMarker = null;
        }

    }

    /**
     * Adds a new marker on every call; nothing is reused. The icon is a bitmap of a view labeled
     * with the point's no, at zIndex 16, above the other markers drawn here. The BorderPoint is
     * attached to the marker.
     */
    public void setProjectionPointMarker(BorderPoint pointItem) {


        ILatLng latLng = pointItem.getLatLngForMap();
        IMarkerOptions options = new IMarkerOptions();
        options.position(latLng);

        ProjectionPointMarkerView view = new ProjectionPointMarkerView(mMapView.getContext());
        view.setPointNo(pointItem.no);
        options.icon(IBitmapDescriptorFactory.fromBitmap(ViewUtils.convertViewToBitmap(view)));
        options.anchor(0.5f, 0.5f);
        options.zIndex(16);

        IMarkerDelegate markerDelegate = aMap.addMarker(options);
        projectionMarkerList.add(markerDelegate);
        markerDelegate.setObject(pointItem);
    }


    /**
     * Adds one tag marker per call at zIndex 13. clearBreakPoints removes these markers from the
     * map through clearProjectionTagMarker.
     */
    public void setProjectionPointTagMarker(BorderPoint pointItem) {

        ILatLng latLng = pointItem.getLatLngForMap();
        IMarkerOptions options = new IMarkerOptions();
        options.position(latLng);
        options.icon(IBitmapDescriptorFactory.fromView(View.inflate(mMapView.getContext(), R.layout.view_projection_tag_point, null)));
        options.anchor(0.5f, 0.5f);
        options.draggable(false);
        options.zIndex(13);
        projectionTagMarkerList.add(aMap.addMarker(options));
    }


    /**
     * 清除投影点标记
     */
    public void removeAllProjectionPointMarker() {

        // The null and size checks only guard the loop. Markers are removed from the map, and the
        // list is left as it is.
        if (projectionMarkerList != null && projectionMarkerList.size() > 0) {
            for (IMarkerDelegate markerDelegate : projectionMarkerList) {
                markerDelegate.remove();
            }
        }
    }


    public void clearProjectionTagMarker() {
        // As with projection markers, entries stay in projectionTagMarkerList after they are taken
        // off the map.
        if (projectionTagMarkerList != null && projectionTagMarkerList.size() > 0) {
            for (IMarkerDelegate markerDelegate : projectionTagMarkerList) {
                markerDelegate.remove();
            }
        }
    }


    /**
     * 设置路线结束点
     *
     * @param point
     */
    public void setEndPointMarker(BasePoint point, int no) {
        // The no value is written into the layout's text view as the end label. On an update, the
        // layout is inflated again so the marker shows the new number, for example 12 after a
        // route grows to 12 waypoints.
        if (endPointMarker == null) {
            IMarkerOptions options = new IMarkerOptions();
            options.position(point.getLatLngForMap());
            View view = View.inflate(mMapView.getContext(), R.layout.view_route_end_point, null);
            TextView viewTvNo = view.findViewById(R.id.view_tv_no);
            viewTvNo.setText("" + no);
            options.icon(IBitmapDescriptorFactory.fromView(view));
            options.anchor(0.5f, 0.5f);
            options.draggable(false);
            options.zIndex(8);

            endPointMarker = aMap.addMarker(options);
        } else {
            endPointMarker.setPosition(point.getLatLngForMap());
            View view = View.inflate(mMapView.getContext(), R.layout.view_route_end_point, null);
            TextView viewTvNo = view.findViewById(R.id.view_tv_no);
            viewTvNo.setText("" + no);
            endPointMarker.setIcon(view);
        }

    }

    /**
     * 设置AB断点作业 断点
     *
     * @param point
     */
    public void setAbBreakPoint(WayPoint point) {
        // The previous AB break marker is removed before the new one is added, so at most one is
        // shown at a time.
        if (abBreakMarker != null) {
            abBreakMarker.remove();
        }

        IMarkerOptions options = new IMarkerOptions();
        options.position(point.getLatLngForMap());
        options.icon(IBitmapDescriptorFactory.fromView(View.inflate(mMapView.getContext(), R.layout.view_route_break_point, null)));
        options.anchor(0.5f, 0.5f);
        options.draggable(false);
        options.zIndex(13);
        abBreakMarker = aMap.addMarker(options);
    }


    /**
     * 设置其他断点作业 断点
     *
     * @param points
     */
    public void setBreakPoints(List<WayPoint> points) {

        // Reuses existing markers by position and grows or shrinks the pool to match points, which
        // must be non-null. With 2 markers and 5 points, the first 2 are moved and 3 are added at
        // zIndex 13.
        if (breakPointsMarker == null) {
            breakPointsMarker = new ArrayList<>();
        }

        // 如果要添加的比现在已经标注的断点要多
        if (points.size() > breakPointsMarker.size()) {

            for (int i = 0; i < points.size(); i++) {

                if (i < breakPointsMarker.size()) {
                    breakPointsMarker.get(i).setPosition(points.get(i).getLatLngForMap());

                } else {
                    IMarkerOptions options = new IMarkerOptions();
                    options.position(points.get(i).getLatLngForMap());
                    options.icon(IBitmapDescriptorFactory.fromView(View.inflate(mMapView.getContext(), R.layout.view_route_break_point, null)));
                    options.anchor(0.5f, 0.5f);
                    options.draggable(false);
                    options.zIndex(13);

                    breakPointsMarker.add(aMap.addMarker(options));
                }
            }

        } else {

            // Same count or fewer points: each marker with a matching point is moved and the
            // surplus ones are removed from the map and from breakPointsMarker. With 5
            // markers and 2 points, 2 are moved and 3 are removed.
            for (int i = 0; i < breakPointsMarker.size(); i++) {


                if (i < points.size()) {
                    breakPointsMarker.get(i).setPosition(points.get(i).getLatLngForMap());

                } else {
                    // The removed marker is also taken off the map. The index is then stepped back
                    // so that the marker shifted into slot i is checked on the next pass.
                    breakPointsMarker.remove(i).remove();
                    i--;
                }
            }


        }


    }


    /**
     * Also removes the AB break marker and the projection tag markers. breakPointsMarker stays
     * non-null and empty, ready for reuse by setBreakPoints.
     */
    public void clearBreakPoints() {
        if (breakPointsMarker != null) {
            for (IMarkerDelegate markerDelegate : breakPointsMarker) {

                markerDelegate.remove();
            }
            breakPointsMarker.clear();

        }

        if (abBreakMarker != null) {
            abBreakMarker.remove();
            abBreakMarker = null;
        }

        clearProjectionTagMarker();
    }


    /**
     * Polygon vertices follow the order of zonePointMarkerList and use the markers' current
     * positions. zonelatLngs is cleared and refilled here, and showOriginGroundPolygon reads it
     * afterwards.
     */
    @Override
    public void drawZoneAndLine() {
        IPolygonOptions polygonOptions = new IPolygonOptions();
        int fillColor = mMapView.getContext().getResources().getColor(R.color.color_polygon_fill);
        polygonOptions.fillColor(fillColor);

        int strokeColor = mMapView.getContext().getResources().getColor(R.color.color_polygon_stroke);

        polygonOptions.strokeColor(strokeColor);
        polygonOptions.strokeWidth(3);
        polygonOptions.zIndex(2);

        zonelatLngs.clear();
        for (IMarkerDelegate marker : zonePointMarkerList) {
            zonelatLngs.add(marker.getPosition());
        }
        polygonOptions.addAll(zonelatLngs);

        zonePointPolygon = aMap.addPolygon(polygonOptions);

    }


    /**
     * 展示返航点，并跟随位置变化
     *
     * @param pointItem
     */
    public void showHome(BasePoint pointItem) {

        // Nothing is drawn without a map. Otherwise a single home marker at zIndex 11 is created
        // once, then moved to each new point.
        if (aMap == null) {
            return;
        }

        if (homeMarker == null) {
            IMarkerOptions markerOptions = new IMarkerOptions();
            markerOptions.position(pointItem.getLatLngForMap());
            View view = View.inflate(mMapView.getContext(), R.layout.view_home_point, null);

            markerOptions.icon(IBitmapDescriptorFactory.fromView(view));
            markerOptions.draggable(false);
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.zIndex(11);
            homeMarker = aMap.addMarker(markerOptions);
        } else {
            homeMarker.setPosition(pointItem.getLatLngForMap());
        }

        // The object is re-attached on every call, so the marker always carries the latest point
        // passed in.
        homeMarker.setObject(pointItem);
    }


    /**
     * 清除左右两边扫洒的线，只不清除中间的
     */
    public void clearSlideLine() {

        // Removes only routeSlidePolyline; routePolyline and its markers stay.
        if (routeSlidePolyline != null) {
            routeSlidePolyline.remove();
            routeSlidePolyline = null;
        }
    }


    /**
     * Removes every route overlay: the main and slide lines, the start, end and suggested-use
     * markers, and the intellect break-point line.
     */
    public void clearWayLine() {
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
        if (routeSlidePolyline != null) {
            routeSlidePolyline.remove();
            routeSlidePolyline = null;
        }
        if (startPointMarker != null) {
            startPointMarker.remove();
            startPointMarker = null;
        }
        if (endPointMarker != null) {
            endPointMarker.remove();
            endPointMarker = null;
        }
        if (suggestedUseMarker != null) {
            suggestedUseMarker.remove();
            suggestedUseMarker = null;
        }
        removeRouteIntellectBreakPointPolyline();
    }


    /**
     * Grey copy of the field shown while its area is edited; hideOriginGroundPolygon removes it.
     */
    private IPolygonDelegate originGroundPolygon;//编辑地块区域时原地块图层
    /**
     * Once set, it refers to the same list object as zonelatLngs; the assignment does not copy it.
     * hideOriginGroundPolygon resets it to null.
     */
    List<ILatLng> originLatLngs = null; //向地图添加地块区域要使用到的 原地块点集合

    /**
     * 重写父类
     */
    @Override
    public void moveToFocus() {
        // Adds no behavior of its own; the call goes straight to ZoneMapFeature.
        super.moveToFocus();
    }

    /**
     * 编辑地块区域时以弱化地图展示原地块数据
     */
    public void showOriginGroundPolygon() {

        // Built from zonelatLngs, which holds the positions drawZoneAndLine last gathered. It
        // therefore shows the field as last drawn. Each call adds another polygon and overwrites
        // the stored handle.
        IPolygonOptions polygonOptions = new IPolygonOptions();
        int fillColor = Color.parseColor("#BBBCBCBC");
        polygonOptions.fillColor(fillColor);

        int strokeColor = Color.parseColor("#BCBCBC");

        polygonOptions.strokeColor(strokeColor);
        polygonOptions.strokeWidth(3);
        polygonOptions.zIndex(2);

        // Set only when still null, so later calls keep the reference from the first call until
        // hideOriginGroundPolygon resets it.
        if (originLatLngs == null) {
            originLatLngs = zonelatLngs;
        }
        polygonOptions.addAll(zonelatLngs);

        originGroundPolygon = aMap.addPolygon(polygonOptions);
    }

    /**
     * 移除弱化原地块图层
     */
    public void hideOriginGroundPolygon() {
        // Only acts when a polygon is shown, and clears both the handle and originLatLngs
        // together.
        if (originGroundPolygon != null) {
            originGroundPolygon.remove();
            originGroundPolygon = null;
            originLatLngs = null;
        }
    }
}
