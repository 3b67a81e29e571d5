/*
 * Draws, updates and removes the task overlays on the map handled by the inherited
 * RouteSettingMapFeature. These overlays are the A and B markers, two AB planning lines, a
 * resume-point marker, a return route, field-split points, lines and zones, and spray-track
 * polylines. Most single overlays are created on the first show call and only moved on later
 * calls, and each clear method removes the overlay and nulls or empties its reference so the next
 * show call rebuilds it. Spray tracks grow point by point through curSparyRegion, fed either live
 * from showPlane or from recorded point maps. Split zones are built as markers first, and their
 * polygons are then derived from those marker positions.
 */
package com.nortetor.agservice.gcs.app.map;

import android.view.View;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.SparyLineData;
import com.nortetor.agservice.gcs.app.model.WayPoint;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMapViewDelegate;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.core.internal.IPolygonDelegate;
import com.nortetor.imap.core.internal.IPolylineDelegate;
import com.nortetor.imap.core.listener.OnCameraChangeListener;
import com.nortetor.imap.model.IBitmapDescriptorFactory;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.IMarkerOptions;
import com.nortetor.imap.model.IPolygonOptions;
import com.nortetor.imap.model.IPolylineOptions;
import com.nortetor.imap.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于任务设置的地图功能，提供比较全面的地图相关功能
 */
public class TaskMapFeature extends RouteSettingMapFeature {

    /**
     * Markers created lazily by showPointMarkerA and showPointMarkerB; null means the marker is
     * not on the map.
     */
    private IMarkerDelegate pointMarkerA, pointMarkerB;// AB点的marker
    /**
     * Two dashed two-point segments that addAbPlanLine always replaces together and
     * removeAbPlanLine removes together.
     */
    private IPolylineDelegate aPlanLine, bPlanLine;// 绘制的两条规划A、B线
    /**
     * Holds the polyline most recently created by addReturnRoute; clearReturnRoute removes it and
     * resets it to null.
     */
    protected IPolylineDelegate returnPolyline;// 返回路线

    private IMarkerDelegate resumeMarker;

    /**
     * Last zoom level seen by the camera listener, kept to detect when the zoom actually changes.
     */
    private double mMapZoom;

    /**
     * Toggled by drawSparyRegionOn and drawSparyRegionOff; it gates only the live drawing in
     * showPlane, not drawSprayLine or drawSparyRegion.
     */
    private boolean sparyRegionSwitch;
    /**
     * Time in milliseconds when a point was last appended to the current spray track; showPlane
     * appends only when more than 400 ms have passed since then.
     */
    long lastUpdateTime;

    /**
     * Copy of the list last passed to drawSprayLine(List), so the next call can draw only the
     * entries beyond its size.
     */
    private List drawSprayPointInfos = new ArrayList();
    /**
     * Every spray polyline currently on the map, so clearSpray and setDrawSparyLine(false) can
     * remove them all at once.
     */
    private List<IPolylineDelegate> sparyRegionList = new ArrayList<>();
    /**
     * Attached as the tag object of each newly started live track; drawn line width stays fixed at
     * 2.
     */
    private float sparyWidth;
    /**
     * Open spray track that new points are appended to; null means the next accepted point starts
     * a new polyline.
     */
    private IPolylineDelegate curSparyRegion;
    /**
     * Master spray flag; false wipes all spray overlays, blocks drawSparyRegion and stops live
     * drawing in showPlane.
     */
    private boolean isDrawSparyLine;

    IPolygonDelegate splitOriginZone;
    IPolylineDelegate splitLine;
    /**
     * One marker list per split sub-zone, index-aligned with splitPolygonList and
     * splitZoneLatLngs; each marker carries its raw projected Point as object.
     */
    List<List<IMarkerDelegate>> splitZoneMarkers = new ArrayList<>();
    /**
     * Split points picked by the user, each marker tagged with its BasePoint so drawSplitLine can
     * read coordinates back.
     */
    List<IMarkerDelegate> splitPointList = new ArrayList<>();
    List<IPolygonDelegate> splitPolygonList = new ArrayList<>();
    List<List<ILatLng>> splitZoneLatLngs = new ArrayList<>();

    public TaskMapFeature(IMapViewDelegate mapView, IMapDelegate aMap) {
        super(mapView, aMap);
    }

    /**
     * Registers a camera listener that records a changed zoom level, turns the compass to the map
     * rotation when a compass view exists, and stores that rotation in lastRotate.
     */
    public void initCameraChangeListener(){
        aMap.setOnCameraChangeListener(new OnCameraChangeListener() {
            @Override
            public void onCameraChanged(ILatLng iCameraPosition, float zoom, double rotate) {
                double scalePerPixel = aMap.getScalePerPixel();
                if (mMapZoom != zoom) {
                    if(sparyRegionList != null){
                        int size = sparyRegionList.size();
                    }
                    mMapZoom = zoom;
                }
                if (compassView != null) {
                    compassView.setAngle((float) rotate);
                }
                lastRotate = rotate;
            }

            @Override
            public void onCameraChangedFinish(ILatLng iCameraPosition, float zoom, double rotate) {

            }
        });
    }

    /**
     * On the first call, creates the A marker anchored at bottom centre (0.5, 1) so the pin tip
     * sits on the point; later calls only move the existing marker.
     */
    public void showPointMarkerA(BasePoint point){
        ILatLng pointLatLng = point.getLatLngForMap();
        if(pointMarkerA == null){
            IMarkerOptions markerOptions = new IMarkerOptions();
            markerOptions.position(pointLatLng);
            markerOptions.icon(IBitmapDescriptorFactory.fromResource(getContext(), R.mipmap.ic_map_a));
            markerOptions.anchor(0.5f, 1f);
            markerOptions.draggable(false);
            pointMarkerA = aMap.addMarker(markerOptions);
        }
        pointMarkerA.setPosition(pointLatLng);
    }

    /**
     * Removes the A marker and nulls it so that the next showPointMarkerA builds a fresh one.
     */
    public void removePointMarkerA(){
        if(pointMarkerA != null){
            pointMarkerA.remove();
            pointMarkerA = null;
        }
    }

    /**
     * Same lazy create-then-move pattern as marker A, using the B icon.
     */
    public void showPointMarkerB(BasePoint point){
        ILatLng pointLatLng = point.getLatLngForMap();
        if(pointMarkerB == null){
            IMarkerOptions markerOptions2 = new IMarkerOptions();
            markerOptions2.position(pointLatLng);
            markerOptions2.icon(IBitmapDescriptorFactory.fromResource(getContext(), R.mipmap.ic_map_b));
            markerOptions2.anchor(0.5f, 1f);
            markerOptions2.draggable(false);
            pointMarkerB = aMap.addMarker(markerOptions2);
        }
        pointMarkerB.setPosition(pointLatLng);
    }

    public void removePointMarkerB(){
        if(pointMarkerB != null){
            pointMarkerB.remove();
            pointMarkerB = null;
        }
    }

    /**
     * Adds a small white marker at the point and tags it with the BasePoint; the line is drawn
     * automatically when the second point arrives, and a third or later point does not redraw it
     * on its own.
     */
    public void addSplitPoint(BasePoint point){
        ILatLng latLng = point.getLatLngForMap();
        IMarkerOptions markerOption = new IMarkerOptions();
        markerOption.position(latLng);
        // The icon comes from inflating a layout and rendering it into a bitmap.
        markerOption.icon(IBitmapDescriptorFactory.fromBitmap(ViewUtils.convertViewToBitmap(View.inflate(mMapView.getContext(), R.layout.view_zone_point_marker_small_white, null))));
        markerOption.anchor(0.5f, 0.5f);
        markerOption.draggable(false);
        markerOption.zIndex(7);
        IMarkerDelegate pointMarker = aMap.addMarker(markerOption);
        pointMarker.setObject(point);
        splitPointList.add(pointMarker);
        if(splitPointList.size() == 2){
            drawSplitLine();
        }
    }

    /**
     * Reads each split marker's BasePoint in list order to build the vertex list, creates a dashed
     * white line on the first call and only replaces its points afterwards; every marker object
     * must be a BasePoint for the cast to succeed.
     */
    public void drawSplitLine(){
        List<ILatLng> pointLatLngs = new ArrayList<>();

        for(IMarkerDelegate pointMarker : splitPointList){
            ILatLng latLng = ((BasePoint)pointMarker.getObject()).getLatLngForMap();
            pointLatLngs.add(latLng);
        }
        if(splitLine == null){
            IPolylineOptions splitLineOptions = new IPolylineOptions();
            splitLineOptions.color(getContext().getResources().getColor(R.color.public_white));
            splitLineOptions.setDottedLine(true);
            splitLineOptions.width(1.5f);
            splitLineOptions.zIndex(7);
            splitLineOptions.addAll(pointLatLngs);
            splitLine = aMap.addPolyline(splitLineOptions);
        }else{
            splitLine.setPoints(pointLatLngs);
        }
    }

    /**
     * Removes every split marker and the split line, leaving splitPointList empty so the next
     * addSplitPoint starts a new pair.
     */
    public void clearSplitPointAndLine(){
        for(IMarkerDelegate pointMarker : splitPointList){
            pointMarker.remove();
        }
        splitPointList.clear();
        if(splitLine != null){
            splitLine.remove();
            splitLine = null;
        }

    }

    /**
     * Outlines the zone being split from its border points, creating the polygon once and
     * replacing its vertices on later calls.
     */
    public void drawSplitOriginZone(List<BorderPoint> list){
        List<ILatLng> latLngs = new ArrayList<>();
        latLngs.clear();
        for(BorderPoint pointI : list){
            latLngs.add(pointI.getLatLngForMap());
        }
        if(splitOriginZone == null){
            IPolygonOptions options = new IPolygonOptions();
            options.fillColor(mMapView.getContext().getResources().getColor(R.color.color_split_polygon_fill));
            options.strokeColor(mMapView.getContext().getResources().getColor(R.color.color_split_polygon_stroke));
            options.strokeWidth(3);
            options.zIndex(3.0f);
            options.addAll(latLngs);
            splitOriginZone = aMap.addPolygon(options);
        }else{
            splitOriginZone.setPoints(latLngs);
        }
    }

    /**
     * Safe to call repeatedly; the field is nulled even when no polygon exists, so the next
     * drawSplitOriginZone creates a new one.
     */
    public void clearSplitOriginZone(){
        if (splitOriginZone != null) {
            splitOriginZone.remove();
        }
        splitOriginZone = null;
    }

    /**
     * Removes any previous sub-zone markers and polygons first, then creates one marker list per
     * input polygon, and finally derives the polygons from the marker positions. As a result,
     * polygon i always corresponds to splitZoneMarkers entry i.
     */
    public void drawSplitZone(List<OrderedListPolygon> orderedListPolygons){
        clearSplitZone();
        for(int i=0; i<orderedListPolygons.size(); i++){
            OrderedListPolygon orderedListPolygon = orderedListPolygons.get(i);
            List<IMarkerDelegate> pointMarkerList = new ArrayList<>();
            List<Point> rawPoints = orderedListPolygon.getPoints();
            for(Point point : rawPoints){
                // Polygon points are projected x/y values; MercatorProjection turns y into
                // latitude and x into longitude before BorderPoint maps them to display
                // coordinates.
                double lat = MercatorProjection.yToLatitude(point.y);
                double lng = MercatorProjection.xToLongitude(point.x);
                // 将墨卡托坐标系转为地图标准坐标系
                BorderPoint newPoint = BorderPoint.buildFromMap(new ILatLng(lat, lng));
                ILatLng borderPointLatLng = newPoint.getLatLngForMap();
                IMarkerOptions markerOption = new IMarkerOptions();
                markerOption.position(borderPointLatLng);
                markerOption.icon(IBitmapDescriptorFactory.fromView(View.inflate(mMapView.getContext(), R.layout.view_zone_point_marker_small, null)));
                markerOption.anchor(0.5f, 0.5f);
                markerOption.draggable(false);
                markerOption.zIndex(7);
                IMarkerDelegate pointMarker = aMap.addMarker(markerOption);
                // The raw projected Point, not a BasePoint, is stored here, so these markers must
                // never pass through the BasePoint cast in drawSplitLine.
                pointMarker.setObject(point);
                pointMarkerList.add(pointMarker);
            }
            splitZoneMarkers.add(pointMarkerList);
        }
        drawSplitZoneAndLine();
    }

    /**
     * Gives the selected zone's markers the normal icon at z 2 and every other zone's markers the
     * gray icon at z 1, then rebuilds all polygons. With 3 zones and selectedIndex 1, zone 1 is
     * normal and zones 0 and 2 are gray; an index outside the range makes every zone gray.
     */
    public void selectSplitZone(int selectedIndex){
        for(int i=0; i<splitZoneMarkers.size(); i++){
            List<IMarkerDelegate> pointMarkerListI = splitZoneMarkers.get(i);
            if(i == selectedIndex){
                for(IMarkerDelegate pointMarker : pointMarkerListI){
                    pointMarker.setIcon(View.inflate(mMapView.getContext(), R.layout.view_zone_point_marker_small, null));
                    pointMarker.setZIndex(2);
                }
            }else{
                for(IMarkerDelegate pointMarker : pointMarkerListI){
                    pointMarker.setIcon(View.inflate(mMapView.getContext(), R.layout.view_zone_point_marker_small_gray, null));
                    pointMarker.setZIndex(1);
                }
            }
        }
        reDrawSplitZoneAndLine(selectedIndex);
    }

    /**
     * Appends one polygon per marker list, built from the markers' current positions and drawn in
     * the normal colors at z 3, without removing existing polygons. drawSplitZone therefore calls
     * it only after clearSplitZone has emptied the lists.
     */
    public void drawSplitZoneAndLine(){
        for(int i=0; i<splitZoneMarkers.size(); i++){
            List<IMarkerDelegate> pointMarkerListI = splitZoneMarkers.get(i);
            List<ILatLng> latLngsI = new ArrayList<>();
            IPolygonOptions polygonOptionsI = new IPolygonOptions();
            polygonOptionsI.fillColor(mMapView.getContext().getResources().getColor(R.color.color_polygon_fill));
            polygonOptionsI.strokeColor(mMapView.getContext().getResources().getColor(R.color.color_polygon_stroke));
            polygonOptionsI.strokeWidth(3);
            polygonOptionsI.zIndex(3.0f);
            latLngsI.clear();
            for(IMarkerDelegate pointMarker : pointMarkerListI){
                latLngsI.add(pointMarker.getPosition());
            }
            polygonOptionsI.addAll(latLngsI);
            splitPolygonList.add(aMap.addPolygon(polygonOptionsI));
            splitZoneLatLngs.add(latLngsI);
        }
    }

    /**
     * Restyles the existing polygons in place instead of rebuilding them: the selected zone gets
     * the normal colors at z 2, and the others get the split colors at z 1.
     */
    public void selectSplitZoneAndLine(int selectedIndex){
        for(int i=0; i<splitPolygonList.size(); i++){
            IPolygonDelegate splitPolygonI = splitPolygonList.get(i);
            if(i == selectedIndex){
                splitPolygonI.setFillColor(mMapView.getContext().getResources().getColor(R.color.color_polygon_fill));
                splitPolygonI.setStrokeColor(mMapView.getContext().getResources().getColor(R.color.color_polygon_stroke));
                splitPolygonI.setZIndex(2.0f);
            }else{
                splitPolygonI.setFillColor(mMapView.getContext().getResources().getColor(R.color.color_split_polygon_fill));
                splitPolygonI.setStrokeColor(mMapView.getContext().getResources().getColor(R.color.color_split_polygon_stroke));
                splitPolygonI.setZIndex(1.0f);
            }
        }
    }

    /**
     * Removes only the polygons and their vertex lists; the zone markers stay, so
     * reDrawSplitZoneAndLine can rebuild the polygons from them.
     */
    public void clearSplitZoneAndLine(){
        for(IPolygonDelegate splitPolygon : splitPolygonList){
            splitPolygon.remove();
        }
        splitPolygonList.clear();
        splitZoneLatLngs.clear();
    }

    /**
     * Rebuilds every polygon from the current marker positions after clearing the old ones. All
     * polygons use z 3, and the selected index is distinguished only by color, normal versus
     * split.
     */
    public void reDrawSplitZoneAndLine(int selectedIndex){
        clearSplitZoneAndLine();
        for(int i=0; i<splitZoneMarkers.size(); i++){
            List<IMarkerDelegate> pointMarkerListI = splitZoneMarkers.get(i);
            List<ILatLng> latLngsI = new ArrayList<>();
            IPolygonOptions polygonOptionsI = new IPolygonOptions();
            if(i == selectedIndex){
                polygonOptionsI.fillColor(mMapView.getContext().getResources().getColor(R.color.color_polygon_fill));
                polygonOptionsI.strokeColor(mMapView.getContext().getResources().getColor(R.color.color_polygon_stroke));
                polygonOptionsI.strokeWidth(3);
                polygonOptionsI.zIndex(3.0f);
                latLngsI.clear();
                for(IMarkerDelegate pointMarker : pointMarkerListI){
                    latLngsI.add(pointMarker.getPosition());
                }
                polygonOptionsI.addAll(latLngsI);
            }else{
                polygonOptionsI.fillColor(mMapView.getContext().getResources().getColor(R.color.color_split_polygon_fill));
                polygonOptionsI.strokeColor(mMapView.getContext().getResources().getColor(R.color.color_split_polygon_stroke));
                polygonOptionsI.strokeWidth(3);
                polygonOptionsI.zIndex(3.0f);
                latLngsI.clear();
                for(IMarkerDelegate pointMarker : pointMarkerListI){
                    latLngsI.add(pointMarker.getPosition());
                }
                polygonOptionsI.addAll(latLngsI);
            }
            splitPolygonList.add(aMap.addPolygon(polygonOptionsI));
            splitZoneLatLngs.add(latLngsI);
        }
    }

    /**
     * Full teardown of sub-zones: markers, polygons and vertex lists are all removed and emptied.
     */
    public void clearSplitZone(){
        for(List<IMarkerDelegate> pointMarkerList : splitZoneMarkers){
            for(IMarkerDelegate pointMarker : pointMarkerList){
                pointMarker.remove();
            }
        }
        splitZoneMarkers.clear();
        for(IPolygonDelegate splitPolygon : splitPolygonList){
            splitPolygon.remove();
        }
        splitPolygonList.clear();
        splitZoneLatLngs.clear();
    }

    /**
     * Lazily creates the resume marker with a bottom-centre anchor and moves it on later calls,
     * the same way as the A and B markers.
     */
    public void showResumePoint(BasePoint point){
        ILatLng pointLatLng = point.getLatLngForMap();
        if(resumeMarker == null){
            IMarkerOptions markerOptions2 = new IMarkerOptions();
            markerOptions2.position(pointLatLng);
            markerOptions2.icon(IBitmapDescriptorFactory.fromResource(getContext(), R.mipmap.ic_map_resume_point));
            markerOptions2.anchor(0.5f, 1f);
            markerOptions2.draggable(false);
            resumeMarker = aMap.addMarker(markerOptions2);
        }
        resumeMarker.setPosition(pointLatLng);
    }

    /**
     * Does nothing when no resume marker is shown.
     */
    public void moveToResumePoint(){
        if(resumeMarker != null){
            moveToPoint(resumeMarker.getPosition());
        }
    }

    public void removeResumePoint(){
        if(resumeMarker != null){
            resumeMarker.remove();
            resumeMarker = null;
        }
    }

    /**
     * Lets the superclass update the aircraft first, then appends the point to the live spray
     * track. This happens only when the spray switch is on, spray drawing is enabled, the point is
     * not zero and its map position equals curLatLng. Appends are throttled: with the last append
     * at 1000 ms, a call at 1300 ms is skipped (300 ≤ 400) and a call at 1450 ms appends (450 >
     * 400).
     */
    @Override
    public void showPlane(BasePoint point, float headingYaw) {
        super.showPlane(point, headingYaw);
        ILatLng nowRealLatLng = point.getLatLngForMap();
        if((sparyRegionSwitch) && (isDrawSparyLine) && (!point.isZeroLatLng()) && (nowRealLatLng.equals(curLatLng))){//喷洒区域
            if(System.currentTimeMillis() - lastUpdateTime > 400){
                // The first accepted point after a reset opens a new polyline, tagged with the
                // current sparyWidth and registered in sparyRegionList so it can be cleared.
                if(curSparyRegion == null){
                    IPolylineOptions sparyPolylineOptions = new IPolylineOptions();
                    sparyPolylineOptions.color(this.getContext().getResources().getColor(R.color.color_spary_region_line));
                    sparyPolylineOptions.setDottedLine(false);
                    double mapRate = aMap.getScalePerPixel();
                    sparyPolylineOptions.width(2f);
                    sparyPolylineOptions.zIndex(10);
                    sparyPolylineOptions.add(nowRealLatLng);
                    curSparyRegion = aMap.addPolyline(sparyPolylineOptions);
                    curSparyRegion.setObject(sparyWidth);
                    sparyRegionList.add(curSparyRegion);
                }
                lastUpdateTime = System.currentTimeMillis();
                curSparyRegion.add(nowRealLatLng);
            }
        }
    }

    /**
     * Draws incrementally on the assumption that the new list extends the previous one. If the
     * previous size was 5 and the new size is 8, only indices 5 to 7 are drawn. A shorter list
     * means history was replaced, so everything is cleared and redrawn. The list is then copied so
     * the next call can compare against it.
     */
    public void drawSprayLine(List<Map> sprayPointInfos){
        if(sprayPointInfos.size() >= drawSprayPointInfos.size()){
            for(int i=drawSprayPointInfos.size(); i<sprayPointInfos.size(); i++){
                Map sprayPointInfoI = sprayPointInfos.get(i);
                drawSprayLine(sprayPointInfoI);
            }
        }else{
            clearSpray();
            for(Map sprayPointInfoI : sprayPointInfos){
                drawSprayLine(sprayPointInfoI);
            }
        }
        drawSprayPointInfos.clear();
        drawSprayPointInfos.addAll(sprayPointInfos);
    }

    /**
     * Reads the Boolean "isPumpOn" and ILatLng "latLng" entries. A pump-on point extends the
     * current track, creating it if needed, while a pump-off point closes the track so the next
     * pump-on point starts a separate polyline. A missing "isPumpOn" entry unboxes null and throws
     * a NullPointerException. This path ignores both spray flags.
     */
    public void drawSprayLine(Map sprayPointInfo){
        Boolean isPumpOn = (Boolean) sprayPointInfo.get("isPumpOn");
        ILatLng nowLatLng = (ILatLng)sprayPointInfo.get("latLng");
        if(isPumpOn){
            if(curSparyRegion == null){
                IPolylineOptions sparyRegionOptions = new IPolylineOptions();
                sparyRegionOptions.color(this.getContext().getResources().getColor(R.color.color_spary_region_line));
                sparyRegionOptions.setDottedLine(false);
                double mapRate = aMap.getScalePerPixel();
                sparyRegionOptions.width(2f);
                sparyRegionOptions.zIndex(10);
                sparyRegionOptions.add(nowLatLng);
                curSparyRegion = aMap.addPolyline(sparyRegionOptions);
                curSparyRegion.setObject(sparyWidth);
                sparyRegionList.add(curSparyRegion);
            }
            lastUpdateTime = System.currentTimeMillis();
            curSparyRegion.add(nowLatLng);
        }else{
            curSparyRegion = null;
        }
    }

    /**
     * Does nothing while spray drawing is off; otherwise it replaces all tracks with one polyline
     * per SparyLineData, each tagged with its own width. curSparyRegion ends up pointing at the
     * last polyline, so later live points extend that one.
     */
    public void drawSparyRegion(List<SparyLineData> sparyLineDataList){
        if(!isDrawSparyLine){return;}
        clearSpray();
        for(SparyLineData sparyLineData : sparyLineDataList){
            IPolylineOptions sparyRegionOptions = new IPolylineOptions();
            sparyRegionOptions.color(this.getContext().getResources().getColor(R.color.color_spary_region_line));
            sparyRegionOptions.setDottedLine(false);
            double mapRate = aMap.getScalePerPixel();
            sparyRegionOptions.width(2f);
            sparyRegionOptions.zIndex(10);
            sparyRegionOptions.addAll(sparyLineData.sparyPoints);
            curSparyRegion = aMap.addPolyline(sparyRegionOptions);
            curSparyRegion.setObject(sparyLineData.sparyWidth);
            sparyRegionList.add(curSparyRegion);
        }
    }

    public void drawSparyRegionOn(){
        sparyRegionSwitch = true;
    }

    /**
     * Nulling the current track makes the next live point after switching back on start a new
     * polyline instead of joining the old one.
     */
    public void drawSparyRegionOff(){
        sparyRegionSwitch = false;
        curSparyRegion = null;
    }

    /**
     * Affects only tracks created after this call, because the width is copied into each track's
     * tag when it is created.
     */
    public void setSparyWidth(float sparyWidth){
        this.sparyWidth = sparyWidth;
    }


    /**
     * Turning drawing off removes all spray polylines and forgets both the drawn history and the
     * open track; turning it on draws nothing by itself.
     */
    public void setDrawSparyLine(boolean tag){
        this.isDrawSparyLine = tag;
        if(!isDrawSparyLine){
            for(IPolylineDelegate sparyLine : sparyRegionList){
                sparyLine.remove();
            }
            sparyRegionList.clear();
            drawSprayPointInfos.clear();
            curSparyRegion = null;
        }
    }

    /**
     * Removes every spray polyline and resets the history and the open track, so the next
     * drawSprayLine(List) redraws from index 0.
     */
    public void clearSpray(){
        for(IPolylineDelegate sparyLine : sparyRegionList){
            sparyLine.remove();
        }
        drawSprayPointInfos.clear();
        sparyRegionList.clear();
        curSparyRegion = null;
    }

    /**
     * Draws the return route through the waypoints in list order as a solid line at z 3 and keeps
     * it in returnPolyline.
     */
    public void addReturnRoute(List<WayPoint> wayPoints){
        IPolylineOptions returnPolylineOptions = new IPolylineOptions();
        returnPolylineOptions.color(getContext().getResources().getColor(R.color.color_start_line));
        returnPolylineOptions.setDottedLine(false);
        returnPolylineOptions.width(2.0f);
        returnPolylineOptions.zIndex(3);
        for(WayPoint wayPoint : wayPoints){
            ILatLng wayPointLatLng = wayPoint.getLatLngForMap();
            returnPolylineOptions.add(wayPointLatLng);
        }
        returnPolyline = aMap.addPolyline(returnPolylineOptions);
    }

    public void clearReturnRoute(){
        if(returnPolyline != null){
            returnPolyline.remove();
            returnPolyline = null;
        }
    }

    /**
     * Clears the superclass overlays first, then every overlay group managed in this class,
     * leaving each field null or empty so that any show or draw method starts from scratch.
     */
    @Override
    public void clearAll(){
        super.clearAll();
        clearLineMarker();
        clearPathLine();
        clearStartLine();
        removePointMarkerA();
        removePointMarkerB();
        clearSpray();
        clearBreakPoints();
        clearSplitZone();
        clearSplitPointAndLine();
        clearSplitOriginZone();
        clearReturnRoute();
        removeAbPlanLine();
        removeResumePoint();
    }

    /**
     * Removes both planning lines independently, so calling it with one or neither present does
     * nothing more.
     */
    public void removeAbPlanLine(){
        if(aPlanLine!=null){
            aPlanLine.remove();
            aPlanLine=null;
        }
        if(bPlanLine!=null){
            bPlanLine.remove();
            bPlanLine=null;
        }
    }

    /**
     * Replaces any existing planning lines with two dashed segments, A1 to B1 and A2 to B2, drawn
     * in the start-line color at z 7.
     */
    public void addAbPlanLine(BasePoint pointA1, BasePoint pointB1, BasePoint pointA2, BasePoint pointB2){
        removeAbPlanLine();
        IPolylineOptions aPlanLineOptions = new IPolylineOptions();//准备画AB线
        aPlanLineOptions.color(getContext().getResources().getColor(R.color.color_start_line));
        aPlanLineOptions.setDottedLine(false);
        aPlanLineOptions.width(2.0f);
        aPlanLineOptions.setDottedLine(true);
        aPlanLineOptions.zIndex(7);
        ILatLng pointA1LatLng = pointA1.getLatLngForMap();
        aPlanLineOptions.add(pointA1LatLng);
        ILatLng pointB1LatLng = pointB1.getLatLngForMap();
        aPlanLineOptions.add(pointB1LatLng);
        aPlanLine = aMap.addPolyline(aPlanLineOptions);

        IPolylineOptions bPlanLineOptions = new IPolylineOptions();//准备画AB线
        bPlanLineOptions.color(getContext().getResources().getColor(R.color.color_start_line));
        bPlanLineOptions.setDottedLine(false);
        bPlanLineOptions.width(2.0f);
        bPlanLineOptions.setDottedLine(true);
        bPlanLineOptions.zIndex(7);
        ILatLng pointA2LatLng = pointA2.getLatLngForMap();
        bPlanLineOptions.add(pointA2LatLng);
        ILatLng pointB2LatLng = pointB2.getLatLngForMap();
        bPlanLineOptions.add(pointB2LatLng);
        bPlanLine = aMap.addPolyline(bPlanLineOptions);
    }

}
