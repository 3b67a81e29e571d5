/*
 * Draws and keeps in step the map overlays for one work field: numbered border-point markers with
 * their polygon, edge-length labels and area label; circular obstacles, each a marker plus a
 * circle; groups of polygon-barrier markers with one polygon per group; electronic-fence points
 * with their own polygon, labels and area; and one reference marker. The marker lists are the
 * working state. Each marker carries its model point through setObject, and the redraw methods
 * read geometry back from marker positions or from getZonePointList and getEfencePointList.
 * Callers therefore add, move or remove markers first and then run the matching draw routines.
 * Bulk loaders pass false to defer those redraws until the last point.
 */
package com.nortetor.agservice.gcs.app.map;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.BarrierPoint;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.FencePoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.model.PolygonBarrierPoint;
import com.nortetor.agservice.gcs.app.model.PolygonBarrierPointUnit;
import com.nortetor.agservice.gcs.app.model.ReferencePoint;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.util.TimeLogUtil;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.imap.core.internal.ICircleDelegate;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMapViewDelegate;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.core.internal.IPolygonDelegate;
import com.nortetor.imap.model.IBitmapDescriptorFactory;
import com.nortetor.imap.model.ICircleOptions;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.ILatLngBounds;
import com.nortetor.imap.model.IMarkerOptions;
import com.nortetor.imap.model.IPolygonOptions;
import com.nortetor.imap.utils.IMapUtils;
import com.nortetor.imap.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds every overlay handle it creates so that the update, remove and clear methods can reach
 * them later by list index, by group and index, or through a single field.
 */
public class ZoneMapFeature extends BaseMapFeature{

    /**
     * Area label for the border polygon. drawZoneArea creates it once and later only moves it and
     * swaps its icon. It is removed and nulled when fewer than three border points remain or when
     * clearZoneArea runs.
     */
    protected IMarkerDelegate zoneAreaMarker;
    /**
     * Area label for the fence polygon, with the same create-once and reuse life cycle as the
     * border label but driven by drawZoneAreaForEFence and clearEFenceArea.
     */
    protected IMarkerDelegate efenceAreaMarker;

    /**
     * 绘制的障碍物标记点
     */
    protected List<IMarkerDelegate> obstaclePointMarkerList = new ArrayList<>();
    /**
     * 绘制的障碍物范围圆
     */
    protected List<ICircleDelegate> obstaclePointCircleList = new ArrayList<>();

    // 绘制的顶点数字标记点
    protected List<IMarkerDelegate> zoneNoPointMarkerList = new ArrayList<>();

    // e围栏点
    protected List<IMarkerDelegate> efencePointMarkerList = new ArrayList<>();

    // 参考点
    protected IMarkerDelegate referencePointMarker = null;

    // 排斥区障碍物
    protected List<List<IMarkerDelegate>> barrierZoneNoPointMarkerList = new ArrayList<>();
    // 地块多边形
    protected IPolygonDelegate zonePointPolygon;

    /**
     * Fence polygon. It stays null until at least three fence markers exist.
     * drawZoneAndLineForEFence creates it on first need and updates it in place after that, and
     * clearEFencePoints drops it so that the next draw builds a new one.
     */
    protected IPolygonDelegate efencePointPolygon;

    // 距离标识
    protected HashMap<Integer, IMarkerDelegate> zonePointDistanceMarkerMap = new HashMap<>();
    /**
     * Fence edge labels keyed by FencePoint.no, just as the border labels above are keyed by
     * BorderPoint.no. Two points sharing a no leave only the later label in the map, because the
     * earlier one is removed when the key is reused.
     */
    protected HashMap<Integer, IMarkerDelegate> efencePointDistanceMarkerMap = new HashMap<>();

    /**
     * Polygons for barrier groups, kept index-aligned with barrierZoneNoPointMarkerList. A slot
     * holds null while its group has fewer than three markers or has not been drawn yet, so every
     * reader checks for null.
     */
    protected List<IPolygonDelegate> zonePointPolygonForBarriers = new ArrayList<>();

    /**
     * Vertex list last passed to the border polygon. moveToPointList also reads it to fit the
     * camera, so it stays empty until a border polygon has been built from three or more points.
     */
    protected ArrayList<ILatLng> zonelatLngs = new ArrayList<>();

    /**
     * Vertex list last passed to the fence polygon, cleared and refilled on every fence polygon
     * redraw.
     */
    protected ArrayList<ILatLng> efenceLatLngs = new ArrayList<>();

    /**
     * Reusable vertex lists, one per barrier group index. drawZoneAndLineForBarrier creates them
     * lazily, and only clearPolygonBarrierPoints empties the outer list.
     */
    protected ArrayList<ArrayList<ILatLng>> zonelatLngsForBarrier = new ArrayList<>();

    /**
     * Last formatted area text. drawZoneArea and drawZoneAreaForEFence both write it, so
     * getAreaFormat returns whichever of the two ran most recently.
     */
    private String areaFormat;

    /**
     * Read only when a marker, circle or label is built. Changing it through setDragAble leaves
     * overlays that already exist as they are.
     */
    private boolean dragAble = true;

    public ZoneMapFeature() {

    }

    /**
     * Hands the map view and map delegates to BaseMapFeature. Every drawing method here uses them
     * as mMapView (for the context) and aMap (to add overlays).
     */
    public ZoneMapFeature(IMapViewDelegate mapView, IMapDelegate aMap) {
        super(mapView, aMap);
    }

    /**
     * 画作业区域
     * @param curGround
     */
    public void drawGround(GroundItem curGround) {
        // Renumbers border points 1..n in list order, overwriting any no they carried. With four
        // points, the nos become 1, 2, 3 and 4, and zoneIndex follows each assigned no.
        int zoneIndex = 0;
        for (BorderPoint cur : curGround.getBorderPoints()) {
            cur.init();
            cur.no = (zoneIndex + 1);
            // Only the last border point triggers the polygon, distance and area redraw. The
            // earlier ones are added with needCalc false, so a field with n points is recalculated
            // once rather than n times.
            if (zoneIndex == (curGround.getBorderPoints().size() - 1)) {
                addBorderPoint(cur);
            } else {
                addBorderPoint(cur, false);
            }
            zoneIndex = cur.no;
        }
        // Obstacles need no shared redraw; each call creates its own marker and circle.
        for (BarrierPoint cur : curGround.getBarrierPoints()) {
            cur.init();
            addBarrierPoint(cur);
        }
        // Stamps each barrier unit with its group position (no) and its place within the group
        // (index) before any marker exists. updatePointCheckState later looks markers up by these
        // values.
        for (int i = 0; i < curGround.getPolygonBarrierPoints().size(); i++) {
            PolygonBarrierPoint curPoly = curGround.getPolygonBarrierPoints().get(i);
            for (int j = 0; j < curPoly.getPoly().size(); j++) {
                PolygonBarrierPointUnit curUnit = curPoly.getPoly().get(j);
                curUnit.no = i;
                curUnit.index = j;
            }
        }
        List<PolygonBarrierPoint> pointList = curGround.getPolygonBarrierPoints();
        // Units are added with needDraw true, so every group is redrawn after each unit. Groups
        // that still have fewer than three markers are skipped by drawZoneAndLineForBarrier.
        for (PolygonBarrierPoint curPoly : pointList) {
            for (PolygonBarrierPointUnit poly : curPoly.getPoly()) {
                poly.init();
                addPolygonBarrierPointUnit(poly);
            }
        }
        // 跳转到点的位置
        moveToPointList();
    }

    /**
     * 添加障碍物
     */
    public void addBarrierPoint(BarrierPoint cur) {
        // Appends the marker and the circle at the same position in their two lists, so index i in
        // obstaclePointMarkerList and in obstaclePointCircleList always refers to the same
        // BarrierPoint. The remove and update methods depend on that pairing.
        ILatLng ilatLng = cur.getLatLngForMap();
        IMarkerOptions ioptions = new IMarkerOptions();
        ioptions.position(ilatLng);
        PointMarkerView obstacleView = new PointMarkerView(mMapView.getContext());
        obstacleView.setPointType(1);
        ioptions.icon(IBitmapDescriptorFactory.fromBitmap(ViewUtils.convertViewToBitmap(obstacleView)));
        ioptions.anchor(0.5f, 0.5f);
        ioptions.draggable(this.dragAble);
        ioptions.zIndex(4);
        IMarkerDelegate vertexPointMarker = aMap.addMarker(ioptions);
        vertexPointMarker.setObject(cur);
        obstaclePointMarkerList.add(vertexPointMarker);

        // The circle is centred on the same map coordinate as the marker and carries the same
        // point through setObject, so either overlay maps back to this BarrierPoint. Its radius
        // comes straight from getRadius.
        ICircleOptions options = new ICircleOptions();
        options.center(ilatLng);
        options.zIndex(4);
        options.strokeWidth(2);
        options.strokeColor(getContext().getResources().getColor(R.color.color_circle_stroke));
        options.fillColor(getContext().getResources().getColor(R.color.color_circle_fill));
        options.radius(cur.getRadius());
        options.setDraggable(dragAble);
        ICircleDelegate circle = aMap.addCircle(options);
        circle.setObject(cur);
        obstaclePointCircleList.add(circle);
    }

    /**
     * The index is checked against the circle list, which has the same length as the marker list.
     * -1 and any index past the end return without a change. Removing from both lists at the same
     * index keeps the pairing.
     */
    public void removeBarrierPoint(int index) {
        if (index == -1 || index > obstaclePointCircleList.size() - 1) {
            return;
        }
        IMarkerDelegate remove = obstaclePointMarkerList.remove(index);
        if (remove != null) {
            remove.remove();
        }
        ICircleDelegate remove1 = obstaclePointCircleList.remove(index);
        if (remove1 != null) {
            remove1.remove();
        }
    }

    /**
     * Moves the marker and the circle to the point's current map position and reapplies its
     * radius, so a radius edit shows up without rebuilding the circle.
     */
    public void updateBarrierPoint(int index, BarrierPoint point) {
        if (index == -1 || index > obstaclePointCircleList.size() - 1) {
            return;
        }
        ILatLng ilatLng = point.getLatLngForMap();
        IMarkerDelegate vertexPointMarker = obstaclePointMarkerList.get(index);
        if (vertexPointMarker != null) {
            vertexPointMarker.setPosition(ilatLng);
        }
        ICircleDelegate circle = obstaclePointCircleList.get(index);
        if (circle != null) {
            circle.setCenter(ilatLng);
            circle.setRadius(point.getRadius());
        }
    }

    /**
     * Rebuilds only the marker icon from the point's checked state (type 5 when checked, 1
     * otherwise). The circle is left untouched.
     */
    public void updateBarrierPointIcon(int index, BarrierPoint point) {
        if (index == -1 || index > obstaclePointCircleList.size() - 1) {
            return;
        }
        IMarkerDelegate vertexPointMarker = obstaclePointMarkerList.get(index);
        if (vertexPointMarker != null) {
            // update marker
            PointMarkerView pointmarkerView = new PointMarkerView(mMapView.getContext());
            if (point.isChecked()) {
                pointmarkerView.setPointType(5);
            } else {
                pointmarkerView.setPointType(1);
            }
            vertexPointMarker.setIcon(pointmarkerView);
        }
    }

    /**
     * 添加地块点
     */
    public void addBorderPoint(BorderPoint point) {
        addBorderPoint(point, true);
    }

    /**
     * needCalc false only places the marker. A caller adding several points that way must finish
     * with a needCalc true add, or call drawZoneAndLine, drawZoneDistance and drawZoneArea itself,
     * or the polygon and labels stay stale.
     */
    public void addBorderPoint(BorderPoint cur, boolean needCalc) {
        ILatLng ilatLng = cur.getLatLngForMap();
        IMarkerOptions ioptions = new IMarkerOptions();
        ioptions.position(ilatLng);

        PointMarkerView markerView = new PointMarkerView(mMapView.getContext());
        markerView.setPointNo(cur.no);
        Bitmap bitmap = ViewUtils.convertViewToBitmap(markerView);
        bitmap.getByteCount();
        ioptions.icon(IBitmapDescriptorFactory.fromBitmap(bitmap));
        ioptions.anchor(0.5f, 0.5f);
        ioptions.draggable(dragAble);
        ioptions.zIndex(3);
        IMarkerDelegate vertexPointMarker = aMap.addMarker(ioptions);
        vertexPointMarker.setObject(cur);
        // The order of this list is the polygon's vertex order and the order in which edge labels
        // pair points.
        zoneNoPointMarkerList.add(vertexPointMarker);
        if (needCalc) {
            drawZoneAndLine();
            drawZoneDistance(0.5f, 0.5f);
            drawZoneArea();
        }
    }

    /**
     * Removes every border marker and recreates them all from pointList in its order, then redraws
     * the polygon, labels and area. pointList must therefore be the complete remaining list, and
     * each icon shows cur.no exactly as given.
     */
    public void removeBorderPoint(int index, List<BorderPoint> pointList) {
        for (IMarkerDelegate remove : zoneNoPointMarkerList) {
            remove.remove();
        }
        zoneNoPointMarkerList.clear();
        for (BorderPoint cur : pointList) {
            ILatLng ilatLng = cur.getLatLngForMap();
            IMarkerOptions ioptions = new IMarkerOptions();
            ioptions.position(ilatLng);
            PointMarkerView markerView = new PointMarkerView(mMapView.getContext());
            markerView.setPointNo(cur.no);
            ioptions.icon(IBitmapDescriptorFactory.fromBitmap(ViewUtils.convertViewToBitmap(markerView)));
            ioptions.anchor(0.5f, 0.5f);
            ioptions.draggable(dragAble);
            ioptions.zIndex(3);
            IMarkerDelegate vertexPointMarker = aMap.addMarker(ioptions);
            vertexPointMarker.setObject(cur);
            zoneNoPointMarkerList.add(vertexPointMarker);
        }
        drawZoneAndLine();
        drawZoneDistance(0.5f, 0.5f);
        drawZoneArea();
    }

    /**
     * Moves the marker and rebinds it to the given point object, then recomputes the whole
     * polygon, every edge label and the area. A single drag thus refreshes both edges that touch
     * the point.
     */
    public void updateBorderPoint(int index, BorderPoint point) {
        if (index == -1 || index > zoneNoPointMarkerList.size() - 1) {
            return;
        }
        IMarkerDelegate marker = zoneNoPointMarkerList.get(index);

        ILatLng latLngForMap = point.getLatLngForMap();
        marker.setPosition(latLngForMap);
        marker.setObject(point);
        drawZoneAndLine();
        drawZoneDistance(0.5f, 0.5f);
        drawZoneArea();
    }

    /**
     * The new icon keeps the point number and switches only its type (4 when checked, 0
     * otherwise), so the numbered look survives a change of selection.
     */
    public void updateBorderPointIcon(int index, BorderPoint point) {
        if (index == -1 || index > zoneNoPointMarkerList.size() - 1) {
            return;
        }
        IMarkerDelegate vertexPointMarker = zoneNoPointMarkerList.get(index);
        // update marker
        PointMarkerView pointmarkerView = new PointMarkerView(mMapView.getContext());
        pointmarkerView.setPointNo(point.no);
        if (point.isChecked()) {
            pointmarkerView.setPointType(4);
        } else {
            pointmarkerView.setPointType(0);
        }
        vertexPointMarker.setIcon(pointmarkerView);
    }

    /**
     * 参考点
     */
    public void addReferencePoint(ReferencePoint cur) {
        if (referencePointMarker == null) {
            ILatLng ilatLng = cur.getLatLngForMap();
            IMarkerOptions ioptions = new IMarkerOptions();
            ioptions.position(ilatLng);
            PointMarkerView referenceView = new PointMarkerView(mMapView.getContext());
            referenceView.setPointType(3);
            ioptions.icon(IBitmapDescriptorFactory.fromBitmap(ViewUtils.convertViewToBitmap(referenceView)));
            ioptions.anchor(0.5f, 0.5f);
            ioptions.draggable(dragAble);
            ioptions.zIndex(7);
            IMarkerDelegate referencePointMarker1 = aMap.addMarker(ioptions);
            referencePointMarker1.setObject(cur);
            referencePointMarker = referencePointMarker1;
        } else {
            referencePointMarker.setPosition(cur.getLatLngForMap());
            referencePointMarker.setObject(cur);
        }
    }

    /**
     * Nulling the field makes the next addReferencePoint create a fresh marker instead of moving a
     * removed one.
     */
    public void clearReferencePoint() {
        if (referencePointMarker != null) {
            referencePointMarker.remove();
            referencePointMarker = null;
        }
    }

    public void drawEFencePoints(List<FencePoint> fencePointList) {
        drawEFencePoints(fencePointList, false);
    }

    /**
     * Without an SDK connection, the fence overlays are only cleared. Otherwise everything is
     * cleared and the legal points are redrawn. Skipped points make marker positions differ from
     * list positions: for [legal, illegal, legal, legal], legalCount is 3, the markers take
     * positions 0, 1 and 2, and only the fourth entry triggers the polygon redraw. With no legal
     * points, nothing is drawn.
     */
    public void drawEFencePoints(List<FencePoint> fencePointList, boolean needDrawDistance) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            clearEFencePoints();
            return;
        }
        clearEFencePoints();

        int legalCount = 0;
        for (FencePoint cur : fencePointList) {
            if (cur.isLegal()) {
                legalCount++;
            }
        }
        int index = 0;
        // index counts only legal points that were drawn. The polygon redraw is requested when it
        // equals the last position among the legal points.
        for (FencePoint cur : fencePointList) {
            if (!cur.isLegal()) {
                continue;
            }
            // 绘制围栏点
            if (index == legalCount - 1) {
                addEFencePoint(cur, true, needDrawDistance);
            } else {
                addEFencePoint(cur, false);
            }
            index++;
        }
    }

    public void updateEfencePoint(int index, FencePoint point) {
        // Unlike the other update guards, <= -1 rejects every negative index. The index is a
        // position in efencePointMarkerList, not in the caller's full fence list.
        if (index <= -1 || index > efencePointMarkerList.size() - 1) {
            return;
        }
        IMarkerDelegate marker = efencePointMarkerList.get(index);

        ILatLng latLngForMap = point.getLatLngForMap();
        marker.setPosition(latLngForMap);
        marker.setObject(point);
        drawZoneAndLineForEFence();
        drawZoneDistanceForEFence(0.5f, 0.5f);
        drawZoneAreaForEFence();
    }

    public void addEFencePoint(FencePoint cur, boolean needCalc) {
        addEFencePoint(cur, needCalc, false);
    }

    /**
     * needDrawDistance matters only when needCalc is true. The edge labels and the area then
     * follow the polygon. Otherwise only the polygon is refreshed.
     */
    public void addEFencePoint(FencePoint cur, boolean needCalc, boolean needDrawDistance) {
        ILatLng ilatLng = cur.getLatLngForMap();
        IMarkerOptions ioptions = new IMarkerOptions();
        ioptions.position(ilatLng);
        PointMarkerView obstacleView = new PointMarkerView(mMapView.getContext());
        obstacleView.setPointType(2);
        ioptions.icon(IBitmapDescriptorFactory.fromBitmap(ViewUtils.convertViewToBitmap(obstacleView)));
        ioptions.anchor(0.5f, 0.5f);
        ioptions.draggable(dragAble);
        ioptions.zIndex(1);
        IMarkerDelegate vertexPointMarker = aMap.addMarker(ioptions);
        vertexPointMarker.setObject(cur);
        efencePointMarkerList.add(vertexPointMarker);

        if (needCalc) {
            drawZoneAndLineForEFence();
            if (needDrawDistance) {
                drawZoneDistanceForEFence(0.5f, 0.5f);
                drawZoneAreaForEFence();
            }
        }
    }

    /**
     * 绘制e围栏两点的距离
     *
     * @param anchorX
     * @param anchorY
     */
    public void drawZoneDistanceForEFence(float anchorX, float anchorY) {
        // With fewer than three fence points, any existing labels are removed and none are drawn.
        // Otherwise each point i is paired with point i-1, and point 0 wraps to the last point.
        // For four points, the labelled edges are (0,3), (1,0), (2,1) and (3,2), so the ring
        // closes.
        List<FencePoint> fencePointList = getEfencePointList();
        if (fencePointList.size() <= 2) {
            clearEFenceDistanceMarker();
            return;
        }
        clearEFenceDistanceMarker();
        for (int i = 0; i < fencePointList.size(); i++) {
            FencePoint cur = fencePointList.get(i);
            int lastIndex = i - 1;
            if (lastIndex == -1) {
                lastIndex = fencePointList.size() - 1;
            }
            FencePoint curLast = fencePointList.get(lastIndex);
            // The map was just cleared, so this lookup only finds a marker when an earlier point
            // in the same pass shares this no.
            IMarkerDelegate remove = efencePointDistanceMarkerMap.get(cur.no);
            if (remove != null) {
                remove.remove();
            }

            DistanceMarkerView distanceMarkerView = new DistanceMarkerView(mMapView.getContext());
            distanceMarkerView.showDistanceView(IMapUtils.computeDistanceBetween(cur.getLatLngForMap(), curLast.getLatLngForMap()));

            ILatLng start = cur.getLatLngForMap();
            ILatLng end = curLast.getLatLngForMap();
            // The label sits at the arithmetic mean of the two latitudes and longitudes. For
            // (10.0, 20.0) and (10.2, 20.4), that is (10.1, 20.2).
            ILatLng distanceLatlng = new ILatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
            IMarkerOptions imarkerOptions = new IMarkerOptions();
            imarkerOptions.position(distanceLatlng);
            imarkerOptions.icon(IBitmapDescriptorFactory.fromView(distanceMarkerView));
            imarkerOptions.anchor(anchorX, anchorY);
            imarkerOptions.draggable(dragAble);
            imarkerOptions.visible(true);
            imarkerOptions.zIndex(6);
            imarkerOptions.setEnable(false);
            IMarkerDelegate addMarker = aMap.addMarker(imarkerOptions);
            efencePointDistanceMarkerMap.put(cur.no, addMarker);
        }
    }

    /**
     * 绘制区域大小
     */
    public void drawZoneAreaForEFence() {
        // Needs at least three fence points; below that, the label is removed. The centre is
        // computed from map coordinates (getLatLngForMap), while the area is computed from
        // getWgsLatLng coordinates.
        List<FencePoint> fencePointList = getEfencePointList();
        if (fencePointList.size() <= 2) {
            if (efenceAreaMarker != null) {
                efenceAreaMarker.remove();
                efenceAreaMarker = null;
            }
            return;
        }
        TextView textView = new TextView(getContext());
        int dp11 = DensityUtil.dp2px(getContext(),11);
        int dp2 = DensityUtil.dp2px(getContext(),2);
        textView.setPadding(dp11, dp2, dp11, dp2);
        textView.setBackgroundResource(R.drawable.bg_zone_area);;
        textView.setTextColor(getContext().getResources().getColor(R.color.text_area_color));;
        List<ILatLng> zoneCenterPointList = new ArrayList<>();
        ILatLngBounds.Builder builder = new ILatLngBounds.Builder();
        for (FencePoint cur : fencePointList) {
            builder.include(cur.getLatLngForMap());
            zoneCenterPointList.add(cur.getWgsLatLng());
            XLog.Log.d("polygon point", "no:" + cur.no);
        }
        ILatLng centerPoint = IMapUtils.calPolygonCenterPoint(builder.getLatLngList());;
        // The (int) cast drops the fraction: an area of 12.9 becomes 12 before
        // CommonUtil.getAreaFormat formats it for the label.
        int areaAcre = (int) IMapUtils.computeArea(zoneCenterPointList);
        areaFormat = CommonUtil.getAreaFormat(getContext(), areaAcre);
        textView.setText(areaFormat);
        textView.setTextSize(10);

        // The first call creates the label marker. Later calls move it and replace its icon with
        // the freshly built TextView rather than adding another marker.
        if (efenceAreaMarker == null) {
            IMarkerOptions ioptions = new IMarkerOptions();
            ioptions.position(centerPoint);
            ioptions.icon(IBitmapDescriptorFactory.fromView(textView));
            ioptions.anchor(0.5f, 0.5f);
            ioptions.draggable(dragAble);
            ioptions.visible(true);
            ioptions.zIndex(4);
            efenceAreaMarker = aMap.addMarker(ioptions);
        } else {
            efenceAreaMarker.setPosition(centerPoint);
            efenceAreaMarker.setIcon(textView);
        }
    }

    /**
     * 绘制边界点围栏
     */
    public void drawZoneAndLineForEFence() {
        // A polygon needs three vertices. With fewer fence markers, the old polygon is removed and
        // the handle nulled, so the next valid call takes the create path.
        if (efencePointMarkerList.size() < 3) {
            if (efencePointPolygon != null) {
                efencePointPolygon.remove();
                efencePointPolygon = null;
            }
            return;
        }

        // check is intercepted
        OrderedListPolygon polygon = new OrderedListPolygon();

        // On update, points are projected in marker order and any that temp_list already contains
        // are skipped. The list is then walked backwards, adding every marker at that exact x and
        // y. For markers A, B, A' with A' on A, temp_list is [A, B] and efenceLatLngs becomes [B,
        // A, A']: the ring arrives in reverse order, with one entry per marker on a shared spot.
        if (efencePointPolygon != null) {
            efenceLatLngs.clear();
            if (efencePointMarkerList.size() >= 3) {
                LinkedList<Point> temp_list = new LinkedList<>();
                for (IMarkerDelegate cur : efencePointMarkerList) {
                    ILatLng position = cur.getPosition();
                    double curX = MercatorProjection.longitudeToX(position.longitude);
                    double curY = MercatorProjection.latitudeToY(position.latitude);
                    Point p = new Point(curX, curY);
                    if (!temp_list.contains(p)) {
                        temp_list.add(p);
                        polygon.addPoint(p);
                    }
                }
                for (int i = temp_list.size() - 1; i >= 0; i--) {
                    Point p = temp_list.get(i);
                    for (IMarkerDelegate cur : efencePointMarkerList) {
                        if (i < temp_list.size()) {
                            ILatLng position = cur.getPosition();
                            double curX = MercatorProjection.longitudeToX(position.longitude);
                            double curY = MercatorProjection.latitudeToY(position.latitude);
                            Point p1 = new Point(curX, curY);
                            if (p.x == p1.x && p.y == p1.y) {
                                efenceLatLngs.add(cur.getPosition());
                            }
                        }
                    }
                }
            }
            else {
                for (IMarkerDelegate cur : efencePointMarkerList) {
                    efenceLatLngs.add(cur.getPosition());
                }
            }

            efencePointPolygon.setPoints(efenceLatLngs);
            if (polygon.isSimple()) {
                efencePointPolygon.setStrokeColor(Color.parseColor("#FF4646"));
            }
            else {
                efencePointPolygon.setStrokeColor(Color.YELLOW);
            }
        }
        else {
            // On creation, every marker position is used in list order with no skipping. Both the
            // drawn ring and the isSimple test see all points.
            IPolygonOptions polygonOptions = new IPolygonOptions();
            polygonOptions.fillColor(Color.parseColor("#55FF4646"));
            polygonOptions.strokeWidth(3);
            polygonOptions.zIndex(1);
            efenceLatLngs.clear();
            for (IMarkerDelegate cur : efencePointMarkerList) {
                efenceLatLngs.add(cur.getPosition());
                ILatLng position = cur.getPosition();
                double curX = MercatorProjection.longitudeToX(position.longitude);
                double curY = MercatorProjection.latitudeToY(position.latitude);
                Point p = new Point(curX, curY);
                polygon.addPoint(p);

            }
            if (polygon.isSimple()) {
                polygonOptions.strokeColor(Color.parseColor("#FF4646"));
            }
            else {
                polygonOptions.strokeColor(Color.YELLOW);
            }
            polygonOptions.addAll(efenceLatLngs);
            efencePointPolygon = aMap.addPolygon(polygonOptions);
        }
    }


    /**
     * 清空电子围栏点
     */
    public void clearEFencePoints() {
        // Resets every piece of fence state: markers, the vertex list, the polygon handle, the
        // edge labels and the area label. A later drawEFencePoints starts from scratch.
        for (IMarkerDelegate remove : efencePointMarkerList) {
            remove.remove();
        }
        efencePointMarkerList.clear();
        efenceLatLngs.clear();
        if (efencePointPolygon != null) {
            efencePointPolygon.remove();
        }
        efencePointPolygon = null;
        clearEFenceDistanceMarker();
        clearEFenceArea();
    }

    public void addPolygonBarrierPointUnit(PolygonBarrierPointUnit cur) {
        addPolygonBarrierPointUnit(cur, true);
    }

    /**
     * Grows the group list until index no exists, then appends to the last group. Units must
     * therefore arrive in ascending group order, as drawGround supplies them. For example, with
     * one group and no = 2, two empty groups are added and the marker lands in group 2.
     */
    public void addPolygonBarrierPointUnit(PolygonBarrierPointUnit cur, boolean needDraw) {
        ILatLng ilatLng = cur.getLatLngForMap();
        IMarkerOptions ioptions = new IMarkerOptions();
        ioptions.position(ilatLng);
        PointMarkerView obstacleView = new PointMarkerView(mMapView.getContext());
        obstacleView.setPointType(1);
        ioptions.icon(IBitmapDescriptorFactory.fromBitmap(ViewUtils.convertViewToBitmap(obstacleView)));
        ioptions.anchor(0.5f, 0.5f);
        ioptions.draggable(dragAble);
        ioptions.zIndex(4);
        IMarkerDelegate vertexPointMarker = aMap.addMarker(ioptions);
        vertexPointMarker.setObject(cur);
        int no = cur.no;
        while (no >= barrierZoneNoPointMarkerList.size()) {
            barrierZoneNoPointMarkerList.add(new ArrayList<>());
        }
        barrierZoneNoPointMarkerList.get(barrierZoneNoPointMarkerList.size() - 1).add(vertexPointMarker);
        if (needDraw) {
            drawZoneAndLineForBarrier();
        }
    }

    /**
     * Out-of-range no or index values are ignored. A match moves the marker, rebinds the unit and
     * redraws all barrier polygons.
     */
    public void updatePolygonBarrierPointUnit(int no, int index, PolygonBarrierPointUnit cur) {
        if (no < barrierZoneNoPointMarkerList.size()) {
            List<IMarkerDelegate> markerDelegates = barrierZoneNoPointMarkerList.get(no);
            if (index < markerDelegates.size()) {
                markerDelegates.get(index).setPosition(cur.getLatLngForMap());
                markerDelegates.get(index).setObject(cur);
                drawZoneAndLineForBarrier();
            }
        }
    }

    /**
     * Swaps only the icon (type 5 when checked, 1 otherwise). Polygons are not redrawn because the
     * position did not change.
     */
    public void updatePolygonBarrierPointUnitIcon(int no, int index, PolygonBarrierPointUnit cur) {
        if (no < barrierZoneNoPointMarkerList.size()) {
            List<IMarkerDelegate> markerDelegates = barrierZoneNoPointMarkerList.get(no);
            if (index < markerDelegates.size()) {
                PointMarkerView pointmarkerView = new PointMarkerView(mMapView.getContext());
                if (cur.isChecked()) {
                    pointmarkerView.setPointType(5);
                } else {
                    pointmarkerView.setPointType(1);
                }
                markerDelegates.get(index).setIcon(pointmarkerView);
            }
        }
    }

    /**
     * Removes one marker and redraws the barrier polygons. If the group drops below three markers
     * and needDraw is false, the whole group and its remaining markers go, and later groups shift
     * down one position. For example, removing one marker from a three-marker group leaves two,
     * which triggers this path.
     */
    public void removePolyonBarrierPointUnit(int no, int index, Boolean needDraw) {
        if (no < barrierZoneNoPointMarkerList.size()) {
            List<IMarkerDelegate> markerDelegates = barrierZoneNoPointMarkerList.get(no);
            if (index < markerDelegates.size()) {
                IMarkerDelegate remove = markerDelegates.get(index);
                markerDelegates.remove(index);
                remove.remove();

                if (markerDelegates.size() < 3) {
                    if (!needDraw) {
                        for (IMarkerDelegate cur : markerDelegates) {
                            cur.remove();
                        }
                        barrierZoneNoPointMarkerList.remove(no);
                    }
                    if (no < zonePointPolygonForBarriers.size()) {
                        IPolygonDelegate removedPolygon = zonePointPolygonForBarriers.get(no);
                        if (removedPolygon != null) {
                            removedPolygon.remove();
                        }
                        // The polygon entry is removed together with its group, or set to null when
                        // the group stays, so polygons keep their groups' positions.
                        if (needDraw) {
                            zonePointPolygonForBarriers.set(no, null);
                        } else {
                            zonePointPolygonForBarriers.remove(no);
                        }
                    }

                }
                drawZoneAndLineForBarrier();
            }
        }
    }

    /**
     * 更新点选中状态
     * @param point
     */
    public void updatePointCheckState(BasePoint point) {
        // update zone point
        for (IMarkerDelegate cur : zoneNoPointMarkerList) {
            // Each marker's object is cast to BorderPoint and compared by identity. The chosen
            // point gets its icon refreshed, and every other checked point is unchecked and
            // redrawn, so at most one border point stays highlighted.
            BorderPoint borderPoint = (BorderPoint) cur.getObject();
            if (borderPoint == point) {
                updateBorderPointIcon(zoneNoPointMarkerList.indexOf(cur), borderPoint);
            } else {
                if (borderPoint.isChecked()) {
                    borderPoint.setChecked(false);
                    updateBorderPointIcon(zoneNoPointMarkerList.indexOf(cur), borderPoint);
                }
            }
        }
        // update zone barrier point
        for (List<IMarkerDelegate> visualPolygonList : barrierZoneNoPointMarkerList) {
            for (IMarkerDelegate curObject : visualPolygonList) {
                PolygonBarrierPointUnit pointunit = (PolygonBarrierPointUnit) curObject.getObject();
                if (pointunit == point) {
                    // The lookup uses the unit's stored no and index rather than its loop
                    // position, so those fields must match the unit's actual place in
                    // barrierZoneNoPointMarkerList.
                    updatePolygonBarrierPointUnitIcon(pointunit.no, pointunit.index, pointunit);
                } else {
                    if (pointunit.isChecked()) {
                        pointunit.setChecked(false);
                        updatePolygonBarrierPointUnitIcon(pointunit.no, pointunit.index, pointunit);
                    }
                }
            }
        }

        // update obstacle point
        for (IMarkerDelegate cur : obstaclePointMarkerList) {
            // Same single-selection rule applied to obstacles. The cast assumes this list holds
            // only BarrierPoint objects.
            BarrierPoint obstaclePoint = (BarrierPoint) cur.getObject();
            if (obstaclePoint == point) {
                updateBarrierPointIcon(obstaclePointMarkerList.indexOf(cur), obstaclePoint);
            } else {
                if (obstaclePoint.isChecked()) {
                    obstaclePoint.setChecked(false);
                    updateBarrierPointIcon(obstaclePointMarkerList.indexOf(cur), obstaclePoint);
                }
            }
        }
    }

    /**
     * Clears border, reference, obstacle and barrier overlays along with the border labels and
     * area. Fence overlays survive and are removed only by clearEFencePoints.
     */
    public void clearAll() {
        for (IMarkerDelegate remove : zoneNoPointMarkerList) {
            remove.remove();
        }
        zoneNoPointMarkerList.clear();
        zonelatLngs.clear();
        if (zonePointPolygon != null) {
            zonePointPolygon.remove();
            zonePointPolygon = null;
        }
        clearReferencePoint();
        clearBarrierPoints();
        clearPolygonBarrierPoints();
        clearZoneDistanceMarker();
        clearZoneArea();
    }

    /**
     * Markers and circles are removed from the map before both lists are cleared, which keeps the
     * two lists the same length (zero).
     */
    public void clearBarrierPoints() {
        for (IMarkerDelegate remove : obstaclePointMarkerList) {
            remove.remove();
        }
        for (ICircleDelegate cur : obstaclePointCircleList) {
            cur.remove();
        }
        obstaclePointMarkerList.clear();
        obstaclePointCircleList.clear();
    }

    /**
     * Null polygon slots are skipped. The vertex lists are cleared too, so group indices restart
     * at 0 for the next load.
     */
    public void clearPolygonBarrierPoints() {
        for (List<IMarkerDelegate> list : barrierZoneNoPointMarkerList) {
            for (IMarkerDelegate remove : list) {
                remove.remove();
            }
        }
        barrierZoneNoPointMarkerList.clear();
        for (IPolygonDelegate cur : zonePointPolygonForBarriers) {
            if (cur != null) {
                cur.remove();
            }
        }
        zonePointPolygonForBarriers.clear();
        zonelatLngsForBarrier.clear();
    }

    /**
     * Unlike clearAll, this leaves the obstacles, barrier groups and reference marker in place.
     */
    public void clearBorderPoints() {
        for (IMarkerDelegate remove : zoneNoPointMarkerList) {
            remove.remove();
        }
        zoneNoPointMarkerList.clear();
        zonelatLngs.clear();
        if (zonePointPolygon != null) {
            zonePointPolygon.remove();
            zonePointPolygon = null;
        }
        clearZoneDistanceMarker();
        clearZoneArea();
    }

    public void clearZoneDistanceMarker() {
        for (Map.Entry<Integer, IMarkerDelegate> entry : zonePointDistanceMarkerMap.entrySet()) {
            entry.getValue().remove();
        }
        zonePointDistanceMarkerMap.clear();
    }

    public void clearZoneArea() {
        if (zoneAreaMarker != null) {
            zoneAreaMarker.remove();
            zoneAreaMarker = null;
        }
    }

    public void clearEFenceDistanceMarker() {
        for (Map.Entry<Integer, IMarkerDelegate> entry : efencePointDistanceMarkerMap.entrySet()) {
            entry.getValue().remove();
        }
        efencePointDistanceMarkerMap.clear();
    }

    public void clearEFenceArea() {
        if (efenceAreaMarker != null) {
            efenceAreaMarker.remove();
            efenceAreaMarker = null;
        }
    }
    /**
     * 绘制边界点围栏
     */
    public void drawZoneAndLine() {
        // Fewer than three border markers remove the polygon. On update, markers are projected and
        // a point is skipped when temp_list already contains it, keeping the first occurrence in
        // marker order. For A, B, C, A' with A' on A, zonelatLngs becomes [A, B, C]. The create
        // path keeps every marker.
        if (zoneNoPointMarkerList.size() < 3) {
            if (zonePointPolygon != null) {
                zonePointPolygon.remove();
                zonePointPolygon = null;
            }
            return;
        }

        OrderedListPolygon polygon = new OrderedListPolygon();

        if (zonePointPolygon != null) {
            // TimeLogUtil start and end calls bracket the rebuild steps for timing logs and do not
            // affect the drawing.
            TimeLogUtil.start();
            zonelatLngs.clear();
            if (zoneNoPointMarkerList.size() >= 3) {
                LinkedList<Point> temp_list = new LinkedList<>();
                for (IMarkerDelegate cur : zoneNoPointMarkerList) {
                    ILatLng position = cur.getPosition();
                    double curX = MercatorProjection.longitudeToX(position.longitude);
                    double curY = MercatorProjection.latitudeToY(position.latitude);
                    Point p = new Point(curX, curY);
                    if (!temp_list.contains(p)) {
                        temp_list.add(p);
                        zonelatLngs.add(cur.getPosition());
                        polygon.addPoint(p);
                    }
                }
            } else {
                for (IMarkerDelegate cur : zoneNoPointMarkerList) {
                    zonelatLngs.add(cur.getPosition());
                }
            }
            TimeLogUtil.end("drawZoneAndLine for it");
            TimeLogUtil.start();
            zonePointPolygon.setPoints(zonelatLngs);
            TimeLogUtil.end("drawZoneAndLine setPoints");

            TimeLogUtil.start();
            // The stroke comes from color_polygon_stroke when the projected ring is simple, and
            // from color_polygon_stroke_error otherwise.
            if (polygon.isSimple()) {
                TimeLogUtil.end("drawZoneAndLine isSimple");
                TimeLogUtil.start();
                zonePointPolygon.setStrokeColor(mMapView.getContext().getResources().getColor(R.color.color_polygon_stroke));
                TimeLogUtil.end("drawZoneAndLine setStrokeColor");
            } else {
                zonePointPolygon.setStrokeColor(mMapView.getContext().getResources().getColor(R.color.color_polygon_stroke_error));;
            }
        } else {
            IPolygonOptions polygonOptions = new IPolygonOptions();
            polygonOptions.fillColor(mMapView.getContext().getResources().getColor(R.color.color_polygon_fill));
            polygonOptions.strokeWidth(3);
            polygonOptions.zIndex(2);
            zonelatLngs.clear();
            for (IMarkerDelegate cur : zoneNoPointMarkerList) {
                zonelatLngs.add(cur.getPosition());
                ILatLng position = cur.getPosition();
                double curX = MercatorProjection.longitudeToX(position.longitude);
                double curY = MercatorProjection.latitudeToY(position.latitude);
                Point p = new Point(curX, curY);
                polygon.addPoint(p);

            }
            if (polygon.isSimple()) {
                polygonOptions.strokeColor(mMapView.getContext().getResources().getColor(R.color.color_polygon_stroke));
            } else {
                polygonOptions.strokeColor(mMapView.getContext().getResources().getColor(R.color.color_polygon_stroke_error));;
            }
            polygonOptions.addAll(zonelatLngs);
            zonePointPolygon = aMap.addPolygon(polygonOptions);
        }
    }

    /**
     * Walks the groups by index. Slot i of zonePointPolygonForBarriers and of
     * zonelatLngsForBarrier belongs to group i, and missing vertex lists are created on the way.
     */
    public void drawZoneAndLineForBarrier() {
        for (int i = 0; i < barrierZoneNoPointMarkerList.size(); i++) {
            List<IMarkerDelegate> markerList = barrierZoneNoPointMarkerList.get(i);

            IPolygonDelegate curDrawPolygon = null;
            if (i < zonePointPolygonForBarriers.size()) {
                curDrawPolygon = zonePointPolygonForBarriers.get(i);
            }
            ArrayList<ILatLng> curLatlngList = null;
            if (i < zonelatLngsForBarrier.size()) {
                curLatlngList = zonelatLngsForBarrier.get(i);
            } else {
                curLatlngList = new ArrayList<>();
                zonelatLngsForBarrier.add(curLatlngList);
            }

            // A group under three markers loses its polygon and keeps a null slot, so later groups
            // keep their indices. Its vertex list is left as it was.
            if (markerList.size() < 3) {
                if (i < zonePointPolygonForBarriers.size()) {
                    if (zonePointPolygonForBarriers.get(i) != null) {
                        zonePointPolygonForBarriers.get(i).remove();
                        zonePointPolygonForBarriers.set(i, null);
                    }
                }
                continue;
            }

            OrderedListPolygon polygon = new OrderedListPolygon();

            if (curDrawPolygon != null) {
                curLatlngList.clear();
                if (markerList.size() >= 3) {
                    LinkedList<Point> temp_list = new LinkedList<>();
                    for (IMarkerDelegate cur : markerList) {
                        ILatLng position = cur.getPosition();
                        double curX = MercatorProjection.longitudeToX(position.longitude);
                        double curY = MercatorProjection.latitudeToY(position.latitude);
                        Point p = new Point(curX, curY);
                        if (!temp_list.contains(p)) {
                            temp_list.add(p);
                            polygon.addPoint(p);
                        }
                    }
                    // Same backward walk as the fence update: vertices come out in reverse order
                    // of first appearance, with one entry per marker on a shared spot.
                    for (int j = temp_list.size() - 1; j >= 0; j--) {
                        Point p = temp_list.get(j);
                        for (IMarkerDelegate cur : markerList) {
                            if (j < temp_list.size()) {
                                ILatLng position = cur.getPosition();
                                double curX = MercatorProjection.longitudeToX(position.longitude);
                                double curY = MercatorProjection.latitudeToY(position.latitude);
                                Point p1 = new Point(curX, curY);
                                if (p.x == p1.x && p.y == p1.y) {
                                    curLatlngList.add(cur.getPosition());
                                }
                            }
                        }
                    }
                } else {
                    for (IMarkerDelegate cur : markerList) {
                        curLatlngList.add(cur.getPosition());
                    }
                }

                curDrawPolygon.setPoints(curLatlngList);
                if (polygon.isSimple()) {
                    curDrawPolygon.setStrokeColor(Color.parseColor("#FF3B3B"));
                } else {
                    curDrawPolygon.setStrokeColor(mMapView.getContext().getResources().getColor(R.color.color_polygon_stroke_error));
                }
            } else {
                IPolygonOptions polygonOptions = new IPolygonOptions();
                polygonOptions.fillColor(Color.parseColor("#3bFF3B3B"));
                polygonOptions.strokeWidth(3);
                polygonOptions.zIndex(4);
                curLatlngList.clear();
                for (IMarkerDelegate cur : markerList) {
                    curLatlngList.add(cur.getPosition());
                    ILatLng position = cur.getPosition();
                    double curX = MercatorProjection.longitudeToX(position.longitude);
                    double curY = MercatorProjection.latitudeToY(position.latitude);
                    Point p = new Point(curX, curY);
                    polygon.addPoint(p);

                }
                if (polygon.isSimple()) {
                    polygonOptions.strokeColor(Color.parseColor("#FF3B3B"));
                } else {
                    polygonOptions.strokeColor(mMapView.getContext().getResources().getColor(R.color.color_polygon_stroke_error));
                }
                polygonOptions.addAll(curLatlngList);
                IPolygonDelegate polygonDelegate = aMap.addPolygon(polygonOptions);
                // Pads with nulls up to index i before storing, so the new polygon lands exactly
                // at slot i. For i = 2 with an empty list, the list becomes [null, null, polygon].
                while (zonePointPolygonForBarriers.size() < i) {
                    zonePointPolygonForBarriers.add(null);
                }
                if (i < zonePointPolygonForBarriers.size()) {
                    zonePointPolygonForBarriers.set(i, polygonDelegate);
                } else {
                    zonePointPolygonForBarriers.add(polygonDelegate);
                }
            }
        }
    }

    /**
     * 绘制指定地块点与前一点的距离
     */
    public void drawZoneDistance(int index, float anchorX, float anchorY) {
        // Redraws one edge label, between the point at index and the one before it. An index at or
        // past the end wraps to 0, and index 0 pairs with the last point. With five points and
        // index 5, the edge drawn is (0,4). An empty border list makes get(-1) throw
        // IndexOutOfBoundsException.
        List<BorderPoint> zonePointList = getZonePointList();

        if (index >= zonePointList.size()) {
            index = 0;
        }

        // get last
        int lastIndex = index - 1;
        if (lastIndex == -1) {
            lastIndex = zonePointList.size() - 1;
        }
        BorderPoint curLast = zonePointList.get(lastIndex);

        BorderPoint cur = zonePointList.get(index);
        // Replaces the label stored under this point's no. Labels for the other edges are left
        // untouched.
        IMarkerDelegate remove = zonePointDistanceMarkerMap.get(cur.no);
        if (remove != null) {
            remove.remove();
        }

        DistanceMarkerView distanceMarkerView = new DistanceMarkerView(mMapView.getContext());
        distanceMarkerView.showDistanceView(IMapUtils.computeDistanceBetween(cur.getLatLngForMap(), curLast.getLatLngForMap()));

        ILatLng start = cur.getLatLngForMap();
        ILatLng end = curLast.getLatLngForMap();
        ILatLng distanceLatlng = new ILatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
        IMarkerOptions imarkerOptions = new IMarkerOptions();
        imarkerOptions.position(distanceLatlng);
        imarkerOptions.icon(IBitmapDescriptorFactory.fromView(distanceMarkerView));
        imarkerOptions.anchor(anchorX, anchorY);
        imarkerOptions.draggable(dragAble);
        imarkerOptions.visible(true);
        imarkerOptions.zIndex(6);
        imarkerOptions.setEnable(false);
        IMarkerDelegate addMarker = aMap.addMarker(imarkerOptions);
        zonePointDistanceMarkerMap.put(cur.no, addMarker);
    }

    /**
     * 绘制地块各边的距离
     */
    public void drawZoneDistance(float anchorX, float anchorY) {
        // Rebuilds every border edge label from scratch with the same wrap-around pairing as the
        // fence version: point 0 pairs with the last point. Fewer than three points leaves no
        // labels.
        List<BorderPoint> zonePointList = getZonePointList();
        if (zonePointList.size() <= 2) {
            clearZoneDistanceMarker();
            return;
        }
        clearZoneDistanceMarker();
        for (int i = 0; i < zonePointList.size(); i++) {
            BorderPoint cur = zonePointList.get(i);
            int lastIndex = i - 1;
            if (lastIndex == -1) {
                lastIndex = zonePointList.size() - 1;
            }
            BorderPoint curLast = zonePointList.get(lastIndex);
            IMarkerDelegate remove = zonePointDistanceMarkerMap.get(cur.no);
            if (remove != null) {
                remove.remove();
            }

            DistanceMarkerView distanceMarkerView = new DistanceMarkerView(mMapView.getContext());
            distanceMarkerView.showDistanceView(IMapUtils.computeDistanceBetween(cur.getLatLngForMap(), curLast.getLatLngForMap()));

            ILatLng start = cur.getLatLngForMap();
            ILatLng end = curLast.getLatLngForMap();
            ILatLng distanceLatlng = new ILatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
            IMarkerOptions imarkerOptions = new IMarkerOptions();
            imarkerOptions.position(distanceLatlng);
            imarkerOptions.icon(IBitmapDescriptorFactory.fromView(distanceMarkerView));
            imarkerOptions.anchor(anchorX, anchorY);
            imarkerOptions.draggable(dragAble);
            imarkerOptions.visible(true);
            imarkerOptions.zIndex(6);
            imarkerOptions.setEnable(false);
            IMarkerDelegate addMarker = aMap.addMarker(imarkerOptions);
            zonePointDistanceMarkerMap.put(cur.no, addMarker);
        }
    }

    /**
     * 绘制区域大小
     */
    public void drawZoneArea() {
        // Same label logic as the fence area, but it reads border points and keeps its own
        // zoneAreaMarker. The integer-truncated value is also stored in areaFormat.
        List<BorderPoint> zonePointList = getZonePointList();
        if (zonePointList.size() <= 2) {
            if (zoneAreaMarker != null) {
                zoneAreaMarker.remove();
                zoneAreaMarker = null;
            }
            return;
        }
        TextView textView = new TextView(getContext());
        int dp11 = DensityUtil.dp2px(getContext(),11);
        int dp2 = DensityUtil.dp2px(getContext(),2);
        textView.setPadding(dp11, dp2, dp11, dp2);
        textView.setBackgroundResource(R.drawable.bg_zone_area);;
        textView.setTextColor(getContext().getResources().getColor(R.color.text_area_color));;
        List<ILatLng> zoneCenterPointList = new ArrayList<>();
        ILatLngBounds.Builder builder = new ILatLngBounds.Builder();
        for (BorderPoint cur : zonePointList) {
            builder.include(cur.getLatLngForMap());
            zoneCenterPointList.add(cur.getWgsLatLng());
            XLog.Log.d("polygon point", "no:" + cur.no);
        }
        ILatLng centerPoint = IMapUtils.calPolygonCenterPoint(builder.getLatLngList());;
        int areaAcre = (int) IMapUtils.computeArea(zoneCenterPointList);
        areaFormat = CommonUtil.getAreaFormat(getContext(), areaAcre);
        textView.setText(areaFormat);
        textView.setTextSize(10);

        if (zoneAreaMarker == null) {
            IMarkerOptions ioptions = new IMarkerOptions();
            ioptions.position(centerPoint);
            ioptions.icon(IBitmapDescriptorFactory.fromView(textView));
            ioptions.anchor(0.5f, 0.5f);
            ioptions.draggable(dragAble);
            ioptions.visible(true);
            ioptions.zIndex(4);
            zoneAreaMarker = aMap.addMarker(ioptions);
        } else {
            zoneAreaMarker.setPosition(centerPoint);
            zoneAreaMarker.setIcon(textView);
        }
    }

    /**
     * Fits the camera to the current border polygon vertices, passing 60 dp converted to pixels.
     * It does nothing while zonelatLngs is empty.
     */
    public void moveToPointList() {
        if (zonelatLngs != null && zonelatLngs.size() > 0) {
            moveToPointList(zonelatLngs, DensityUtil.dp2px(getContext(), 60));
        }
    }

    /**
     * Same fit, but with 0 passed instead of the 60 dp value.
     */
    public void moveToPointListSmallView() {
        if (zonelatLngs != null && zonelatLngs.size() > 0) {
            moveToPointList(zonelatLngs, 0);
        }
    }

    /**
     * Builds a new list each call, in marker order, from the objects bound to the markers. The
     * distance and area routines read border geometry through it, so it reflects the latest
     * setObject rebinding.
     */
    public List<BorderPoint> getZonePointList() {
        List<BorderPoint> zonePointList = new ArrayList<>();
        for (IMarkerDelegate cur : zoneNoPointMarkerList) {
            zonePointList.add((BorderPoint) cur.getObject());
        }
        return zonePointList;
    }

    /**
     * Fence counterpart, in efencePointMarkerList order, which skips the points drawEFencePoints
     * dropped as not legal.
     */
    public List<FencePoint> getEfencePointList() {
        List<FencePoint> efencePointList = new ArrayList<>();
        for (IMarkerDelegate cur : efencePointMarkerList) {
            efencePointList.add((FencePoint) cur.getObject());
        }
        return efencePointList;
    }


    public String getAreaFormat() {
        return areaFormat;
    }

    /**
     * Affects only overlays created after the call.
     */
    public void setDragAble(boolean dragAble) {
        this.dragAble = dragAble;
    }

    /**
     * Returns true without touching any overlay or list.
     */
    public boolean addBorderPointForPolygon(BorderPoint point) {
        return true;
    }
}
