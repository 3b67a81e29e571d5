/*
 * Adapts an ArcGIS MapView to the IMapDelegate interface. It turns WGS84 latitude/longitude
 * options into projected graphics on one shared GraphicsLayer, swaps tiled base and annotation
 * layers when the map type changes, and translates camera updates into MapView rotation, scale and
 * extent calls. Tap, long-press, touch, pinch, zoom and status events from the view are routed to
 * whichever listeners are set at event time. Markers are hit-tested through a Graphic-to-marker
 * map filled by addMarker and addMarkers. Dragging runs across the long-press and touch listeners,
 * which share canDragMarker and touchTime. setMapType must run before anything that reaches
 * getScaleByZoomLevel; until then new graphics are projected into a local spatial reference.
 */
package com.nortetor.imap_arcgis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.Layer;
import com.esri.android.map.MapOnTouchListener;
import com.esri.android.map.MapView;
import com.esri.android.map.TiledServiceLayer;
import com.esri.android.map.event.OnLongPressListener;
import com.esri.android.map.event.OnPinchListener;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.android.map.event.OnZoomListener;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.MarkerSymbol;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.nortetor.imap.core.internal.ICircleDelegate;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.core.internal.IPolygonDelegate;
import com.nortetor.imap.core.internal.IPolylineDelegate;
import com.nortetor.imap.core.internal.IProjectionDelegate;
import com.nortetor.imap.core.internal.IUiSettingsDelegate;
import com.nortetor.imap.core.listener.InfoWindowAdapter;
import com.nortetor.imap.core.listener.OnCameraChangeListener;
import com.nortetor.imap.core.listener.OnInfoWindowClickListener;
import com.nortetor.imap.core.listener.OnMapClickListener;
import com.nortetor.imap.core.listener.OnMapLoadedListener;
import com.nortetor.imap.core.listener.OnMapLongClickListener;
import com.nortetor.imap.core.listener.OnMapMarkerClickListener;
import com.nortetor.imap.core.listener.OnMapMarkerLongClickListener;
import com.nortetor.imap.core.listener.OnMapOverlayClickListener;
import com.nortetor.imap.core.listener.OnMarkerDragListener;
import com.nortetor.imap.core.listener.OnSnapshotReadyListener;
import com.nortetor.imap.model.IBitmapDescriptor;
import com.nortetor.imap.model.ICameraPosition;
import com.nortetor.imap.model.ICameraUpdate;
import com.nortetor.imap.model.ICameraUpdateFactory;
import com.nortetor.imap.model.ICircleOptions;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.IMarkerOptions;
import com.nortetor.imap.model.IPolygonOptions;
import com.nortetor.imap.model.IPolylineOptions;
import com.nortetor.imap.model.MapImpType;
import com.nortetor.imap.model.MapType;
import com.nortetor.imap.utils.IMapUtils;
import com.nortetor.imap.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each instance is bound to one MapView for its lifetime, and the UI-settings, projection, marker,
 * polyline, polygon and circle objects it creates all receive this wrapper back as their owner.
 */
public class ArcgisMapWrapper implements IMapDelegate {

    // 当前底图
    private MapView arcGISMapView;
    /**
     * Both helpers are built in the constructor with a back reference to this wrapper;
     * getProjection hands out arcgisProjection, and getCameraPosition uses its calculateZoom for
     * the zoom value.
     */
    private ArcgisUiSetting arcgisUiSetting;
    private ArcgisProjection arcgisProjection;
    /**
     * Written by setRotateEnable together with the MapView's pinch-rotation flag.
     */
    private boolean rotateEnable = true;
    /* Graphics Layers*/
    private GraphicsLayer graphicsOverlay;
    /**
     * Replaced on every setMapType call; getScaleByZoomLevel and getSpatialReference read it, so
     * it also fixes the spatial reference into which every new graphic is projected.
     */
    private TiledServiceLayer serviceImageTiledLayer;
    /**
     * Label tiles stacked at index 1 above the base tiles, created only for the "cn" source;
     * setMapType detaches it from the view first, but for other sources the field keeps the
     * earlier reference.
     */
    private TiledServiceLayer annotationTiledLayer;
    private double lastScale;
    // 地图类型
    private MapType mapType;

    // 拖拽方式
    private int markerDragMode = 2;
    // 语言 默认为中文
    private String language = "zh";
    // 地图源
    private String source = "cn";
    // 临时 是否点击到图标
    private ArcgisMarker canDragMarker;
    /**
     * Stored by setInfoWindowAdapter and returned by getInfoWindowAdapter.
     */
    private InfoWindowAdapter infoWindowAdapter;
    // 暂存 graphic和marker的映射
    private HashMap<Graphic, ArcgisMarker> mMapMarkerHashMap = new HashMap<>();
    // 暂存 graphic和circle的映射
    private HashMap<Graphic, ArcgisCircle> circleHashMap = new HashMap<>();

    /**
     * Wires every MapView callback once. Each callback reads the listener fields when the event
     * arrives, so listeners set later in any order still take effect.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ArcgisMapWrapper(final MapView arcGISMapView) {
        this.arcGISMapView = arcGISMapView;

        arcgisUiSetting = new ArcgisUiSetting(arcGISMapView,this);
        arcgisProjection = new ArcgisProjection(arcGISMapView,this);

        // The graphics layer is added before any base layer, and setMapType later inserts tiles at
        // indexes 0 and 1, which keeps overlays drawn above the tiles.
        if(graphicsOverlay == null) {
            graphicsOverlay = new GraphicsLayer();
            arcGISMapView.addLayer(graphicsOverlay);
        }

        // 监听 移动、缩放 回调
        arcGISMapView.setOnZoomListener(new OnZoomListener() {
            @Override
            public void preAction(float v, float v1, double v2) {

            }

            @Override
            public void postAction(float v, float v1, double v2) {
                // Runs after each zoom step; target, zoom and bearing are read fresh from the view
                // at that moment.
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChanged(getCameraPosition().target, (float) getCameraPosition().zoom, getRotate());
                }
            }
        });

        // 初始化完毕回调
        arcGISMapView.setOnStatusChangedListener(new OnStatusChangedListener() {
            @Override
            public void onStatusChanged(Object o, STATUS status) {
                // Only the INITIALIZED status triggers onMapLoaded; every other status is ignored.
                if (STATUS.INITIALIZED == status) {
                    if (onMapLoadedListener != null) {
                        onMapLoadedListener.onMapLoaded();
                    }
                }
            }

            private static final long serialVersionUID = 1L;
        });


        // 点击回调
        arcGISMapView.setOnSingleTapListener(new OnSingleTapListener() {
            @Override
            public void onSingleTap(float x, float y) {
                // Hit-tests the tap against registered markers; when a marker is hit, the
                // map-click branch below is skipped, so one tap never yields both callbacks.
                ArcgisMarker marker = getClickMarker(new PointF(x, y));
                //点击点Marker回调
                if (marker != null && onMapMarkerClickListener != null) {
                    onMapMarkerClickListener.onMapMarkerClick(marker);
                }
                // 判断是否需要显示对饮Title
                if (marker != null && !TextUtils.isEmpty(marker.getTitle())) {
                    if (infoWindowAdapter != null) {
                    }
                }

                // 点击地图空白位置回调
                if (marker == null && onMapClickListener != null) {
                    PointF screenPoint = new PointF(x, y);
                    // Screen pixels go through the projection helper; a null result drops the
                    // click without calling the listener.
                    ILatLng latLng = getProjection().fromScreenLocation(screenPoint);
                    if (latLng != null) {
                        onMapClickListener.onMapClick(latLng);
                    }
                }
            }
        });


        // 监听 移动、缩放 回调
        arcGISMapView.setOnPinchListener(new OnPinchListener() {
            @Override
            public void prePointersDown(float v, float v1, float v2, float v3, double v4) {

            }

            @Override
            public void postPointersDown(float v, float v1, float v2, float v3, double v4) {

            }

            @Override
            public void prePointersMove(float v, float v1, float v2, float v3, double v4) {
            }

            @Override
            public void postPointersMove(float v, float v1, float v2, float v3, double v4) {
                // Fires on every pointer move during a pinch, while postPointersUp sends
                // onCameraChangedFinish once when the fingers lift.
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChanged(getCameraPosition().target, (float) getCameraPosition().zoom, getRotate());
                }
            }

            @Override
            public void prePointersUp(float v, float v1, float v2, float v3, double v4) {

            }

            @Override
            public void postPointersUp(float v, float v1, float v2, float v3, double v4) {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChangedFinish(getCameraPosition().target, (float) getCameraPosition().zoom, getRotate());
                }
            }
        });

        // 长按回调
        arcGISMapView.setOnLongPressListener(new OnLongPressListener() {
            @Override
            public boolean onLongPress(float x, float y) {
                // The marker long-click is reported first, even when the same marker is then armed
                // for dragging below.
                ArcgisMarker marker = getClickMarker(new PointF(x, y));
                if (onMapMarkerLongClickListener != null && marker != null) {
                    onMapMarkerLongClickListener.onMapMarkerLongClick(marker);
                }

                // Only drag mode 2 arms dragging from a long press; returning true consumes the
                // event, so no map long-click follows. A long press on a non-draggable marker
                // falls through and reports both the marker long-click and a map long-click.
                if (markerDragMode == 2
                        && marker != null
                        && marker.isDraggable()) {
                    canDragMarker = marker;
                    return true;
                }


                if (onMapLongClickListener != null) {
                    PointF screenPoint = new PointF(x, y);
                    ILatLng latLng = getProjection().fromScreenLocation(screenPoint);
                    if (latLng != null) {
                        onMapLongClickListener.onMapLongClick(latLng);
                    }
                }
                return false;
            }
        });

        arcGISMapView.setOnTouchListener(new MapOnTouchListener(getContext(), arcGISMapView) {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A press on a draggable marker arms dragging in every drag mode and starts the
                // hold timer that ACTION_MOVE checks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ArcgisMarker marker = getClickMarker(new PointF(event.getX(), event.getY()));
                    if (marker != null && marker.isDraggable()) {
                        canDragMarker = marker;
                        touchTime = System.currentTimeMillis();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    //取消
                    if (canDragMarker != null && onMarkerDragListener != null) {
                        onMarkerDragListener.onMarkerDragEnd(canDragMarker);
                    }
                    canDragMarker = null;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //手指抬起
                    if (canDragMarker != null && onMarkerDragListener != null) {
                        onMarkerDragListener.onMarkerDragEnd(canDragMarker);
                    }
                    canDragMarker = null;
                }
                long now = System.currentTimeMillis();

                // Moves are consumed while a marker is armed, so the map does not pan; the marker
                // follows the finger only after more than 200 ms since the press. Example: press
                // at t=1000, a move at t=1150 is swallowed with no drag, a move at t=1250 calls
                // drag.
                if (canDragMarker != null && event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (now - touchTime > 200) {//长按
                        canDragMarker.drag(event, onMarkerDragListener);
                    }
                    return true;
                }
                // Every other event goes to MapOnTouchListener's default gesture handling.
                return super.onTouch(view, event);
            }
        });
    }


    public MapView getArcGISMapView() {
        return arcGISMapView;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public GraphicsLayer getGraphicsOverlay() {
        return graphicsOverlay;
    }

    public Context getContext() {
        return arcGISMapView.getContext();
    }

    /**
     * 根据点 获取对应坐标图标
     *
     * @return 对应图标
     */
    private ArcgisMarker getClickMarker(PointF pointF) {
        // Linear scan over all registered markers, returning the first whose isClickOn accepts the
        // point, or null when none match or the map is empty. HashMap iteration order is
        // unspecified, so among overlapping markers the one returned is not tied to insertion
        // order or z-index.
        for (Map.Entry<Graphic, ArcgisMarker> entry : getMapMarkerHashMap().entrySet())
        {
            if(entry.getValue().isClickOn(pointF))
            {
                return entry.getValue();
            }
        }

        return null;
    }

    /**
     * Returns the field itself, so entries added or removed through it change what getClickMarker
     * can find.
     */
    public HashMap<Graphic, ArcgisMarker> getMapMarkerHashMap() {
        return mMapMarkerHashMap;
    }


    /**
     * 设置地图是否可以旋转
     *
     * @param enable 是否可以旋转
     */
    public void setRotateEnable(boolean enable) {
        rotateEnable = enable;
        // The view's pinch-rotation flag controls gesture rotation; camera updates in moveCamera
        // still set the rotation angle directly.
        arcGISMapView.setAllowRotationByPinch(enable);
    }

    /**
     * 获取地图旋转角度
     *
     * @return 旋转角度
     */
    public double getRotate() {
        // Converts the view's rotation angle into a bearing: a negative angle is made positive,
        // any other angle is subtracted from 360. Examples: -30 gives 30, 30 gives 330, and an
        // unrotated view at 0 gives 360.
        double roateAngle = arcGISMapView.getRotationAngle();
        if (roateAngle < 0) {
            return Math.abs(roateAngle);
        } else {
            return 360 - roateAngle;
        }
    }


    public TiledServiceLayer getBaseTiledLayer() {
        return serviceImageTiledLayer;
    }


    /**
     * Halves the scale for each level, starting from the tile layer's first listed scale, or from
     * a fixed constant when tile info is not available yet. Example: with a first scale S, level 1
     * gives S/2 and level 3 gives S/8. serviceImageTiledLayer is dereferenced without a null
     * check, so setMapType must have run first.
     */
    public double getScaleByZoomLevel(int n) {
        TiledServiceLayer.TileInfo tileInfo = serviceImageTiledLayer.getTileInfo();
        double scale = 591657527.591555;
        if (tileInfo != null) {
            double maxScale = tileInfo.getScales()[0];
            scale = maxScale / Math.pow(2.0, n);
        } else {
            scale = scale / Math.pow(2.0, n);
        }

        return scale;
    }

    public SpatialReference getSpatialReference() {
        // Before setMapType creates a base layer there is no tiled reference, so a local spatial
        // reference is returned and used for projections.
        if (serviceImageTiledLayer != null) {
            return serviceImageTiledLayer.getSpatialReference();
        } else {
            return SpatialReference.createLocal();
        }
    }


    @Override
    public MapImpType getMapImpType() {
        return MapImpType.MAP_IMP_TYPE_ARCGIS;
    }

    /**
     * Only setMapType reads source, so a new value takes effect on the next map-type change.
     */
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void setMapType(MapType mapType) {

        // Old layers are removed only while still attached to the view, checked by reference
        // identity in containsLayer.
        if (serviceImageTiledLayer != null) {
            if (containsLayer(serviceImageTiledLayer)) {
                arcGISMapView.removeLayer(serviceImageTiledLayer);
            }
        }



        if (annotationTiledLayer != null) {
            if(containsLayer(annotationTiledLayer)){
                 arcGISMapView.removeLayer(annotationTiledLayer);
            }
        }

        // The default locale's country is passed to every layer constructor along with the stored
        // language and source.
        String country = java.util.Locale.getDefault().getCountry();
            // Satellite versus any other type picks the layer type codes; source "cn" adds a base
            // layer at index 0 and an annotation layer at index 1, any other source adds only the
            // base layer at index 0.
            if (mapType == MapType.MAP_TYPE_SATELLITE) {
                if (source.equals("cn")) {
                    serviceImageTiledLayer = new TiandituMapLayer(getContext(), this.language, country, this.source, 2);
                    annotationTiledLayer =  new TiandituMapLayer(getContext(),this.language,country,this.source,5);
                    arcGISMapView.addLayer(serviceImageTiledLayer,0);
                    arcGISMapView.addLayer(annotationTiledLayer,1);
                } else {
                    serviceImageTiledLayer = new GoogleMapLayer(getContext(), this.language, country, this.source, 2);
                    arcGISMapView.addLayer(serviceImageTiledLayer,0);
                }
            } else {
                if (source.equals("cn")) {
                    serviceImageTiledLayer = new TiandituMapLayer(getContext(), this.language, country, this.source, 1);
                    annotationTiledLayer = new TiandituMapLayer(getContext(), this.language, country, this.source, 4);
                    arcGISMapView.addLayer(serviceImageTiledLayer,0);
                    arcGISMapView.addLayer(annotationTiledLayer,1);
                } else {
                    serviceImageTiledLayer = new GoogleMapLayer(getContext(), this.language, country, this.source, 1);
                    arcGISMapView.addLayer(serviceImageTiledLayer,0);
                }
            }


        // The minimum scale is the zoomed-out limit at level 1 and the maximum scale the zoomed-in
        // limit at level 22, both computed from the base layer just created.
        arcGISMapView.setMinScale(getScaleByZoomLevel(1));
        arcGISMapView.setMaxScale(getScaleByZoomLevel(22));
        // Stored last; getCoordinateSystem reads it.
        this.mapType = mapType;

    }


    /**
     * Compares by reference, not equals, against the view's current layer array.
     */
    private boolean containsLayer(Layer layer){
        Layer[] layers = arcGISMapView.getLayers();
        for(Layer l : layers){
            if(l==layer){
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLanguage(String language) {
        // Like setSource, only read by setMapType, so the language changes when the map type is
        // next set.
        this.language = language;
    }

    @Override
    public int getCoordinateSystem() {
        int type = 1;
        String country = java.util.Locale.getDefault().getCountry();
        if (country.equalsIgnoreCase(java.util.Locale.CHINA.getCountry())) {
            type = 1;
        } else {
            if (mapType != MapType.MAP_TYPE_NORMAL) {
                type = 2;
            } else {
                type = 1;
            }
        }
        return type;
    }

    @Override
    public void setMarkerDragMode(int mode) {
        // Value 2 lets the long-press listener arm dragging; with any other value only the
        // touch-down branch arms a drag.
        markerDragMode = mode;
    }

    @Override
    public IUiSettingsDelegate getUiSettings() {
        return arcgisUiSetting;
    }

    @Override
    public IProjectionDelegate getProjection() {
        return arcgisProjection;
    }


    @Override
    public double getScalePerPixel() {
        // Returns the MapView's current scale value unchanged, with no per-pixel conversion done
        // here.
        return arcGISMapView.getScale();
    }



    /**
     * Time of the last ACTION_DOWN on a draggable marker; ACTION_MOVE compares the current time
     * with it against 200 ms before dragging.
     */
    private long touchTime;

    @Override
    public ICameraPosition getCameraPosition() {
        // Builds a snapshot from live view state: bearing from getRotate, target from the
        // projected view center, zoom from the projection helper applied to the current scale.
        ICameraPosition.Builder builder = new ICameraPosition.Builder();
        builder.bearing(getRotate());

        Point center = arcGISMapView.getCenter();
        if (center != null) {
            // The view center is projected from the base layer's reference to WGS84. Point x is
            // longitude and y latitude, so they are swapped into ILatLng(latitude, longitude); a
            // null center or an invalid projected point reports (0, 0).
            Point centerToWgs84 = (Point) GeometryEngine.project(center, getSpatialReference(), SpatialReference.create(SpatialReference.WKID_WGS84));

            if (centerToWgs84.isValid()) {
                builder.target(new ILatLng(centerToWgs84.getY(), centerToWgs84.getX()));
            } else {
                builder.target(new ILatLng(0, 0));
            }
        } else {
            builder.target(new ILatLng(0, 0));
        }


        double scale = arcGISMapView.getScale();
        builder.zoom(arcgisProjection.calculateZoom((float) scale));
        return builder.build();
    }

    /**
     * Dispatches on the concrete update class; an update of any class not tested here changes
     * nothing but still triggers the delayed camera callback at the end.
     */
    private void moveCamera(ICameraUpdate cameraUpdate, long durtaion, final boolean isNeedAnimation) {
        if (cameraUpdate instanceof ICameraUpdateFactory.CameraPositionUpdate) {
            ICameraUpdateFactory.CameraPositionUpdate cameraPosUpdate = (ICameraUpdateFactory.CameraPositionUpdate) cameraUpdate;
            ILatLng target = cameraPosUpdate.getTarget();
            // The WGS84 target is projected into the base layer's reference before zooming to it.
            Point toPoint = (Point) GeometryEngine.project(new Point(target.longitude, target.latitude), SpatialReference.create(SpatialReference.WKID_WGS84), getSpatialReference());
            // Zoom is truncated toward zero, so 3.7 gives level 3; newLatLng's zoom of -1 (none
            // given) keeps the current scale.
            // A negative bearing is clamped to 0; others are converted as in RotateUpdate, the inverse of getRotate.
            int level = (int) cameraPosUpdate.getZoom() < 0 ? 0 : (int) cameraPosUpdate.getZoom();
            double scale = cameraPosUpdate.getZoom() < 0 ? arcGISMapView.getScale() : getScaleByZoomLevel(level);
            double bearing = cameraPosUpdate.getBearing();
            // Example: bearing 90 gives an angle of -90 and bearing 270 gives 90, which getRotate
            // turns back into 90 and 270.
            double rotate = bearing <= 0 ? 0 : (bearing <= 180 ? -bearing : 360.0 - bearing);
            if (isNeedAnimation) {
                arcGISMapView.setRotationAngle(rotate);
                arcGISMapView.zoomToScale(toPoint, scale);
            } else {
                arcGISMapView.setRotationAngle(rotate);
                arcGISMapView.zoomToScale(toPoint, scale);
            }
        } else if (cameraUpdate instanceof ICameraUpdateFactory.ZoomUpdate) {
            ICameraUpdateFactory.ZoomUpdate zoomUpdate = (ICameraUpdateFactory.ZoomUpdate) cameraUpdate;
            // 0: 放大, 1: 缩小, 3: 缩放到指定级别
            if (zoomUpdate.getType() == ICameraUpdateFactory.ZoomUpdate.ZOOM_IN) {
                arcGISMapView.zoomin(isNeedAnimation);
            } else if (zoomUpdate.getType() == ICameraUpdateFactory.ZoomUpdate.ZOOM_OUT) {
                arcGISMapView.zoomout(isNeedAnimation);
            } else if (zoomUpdate.getType() == ICameraUpdateFactory.ZoomUpdate.ZOOM_TO) {
                // ZOOM_TO keeps the current view center and truncates the requested zoom to an
                // integer level, so 12.9 zooms to level 12.
                Point center = arcGISMapView.getCenter();
                arcGISMapView.zoomToScale(center, getScaleByZoomLevel((int) zoomUpdate.getZoom()));
            }
        } else if (cameraUpdate instanceof ICameraUpdateFactory.CameraBoundsUpdate) {
            ICameraUpdateFactory.CameraBoundsUpdate bounds = (ICameraUpdateFactory.CameraBoundsUpdate) cameraUpdate;
            // The bounds' north-west and south-east corners are projected separately into the map
            // reference; only the left padding value is used, converted from dp to pixels, as the
            // extent padding.
            Point lefttop = (Point) GeometryEngine.project(new Point(bounds.getBounds().getLonWest(), bounds.getBounds().getLatNorth()), SpatialReference.create(SpatialReference.WKID_WGS84), getSpatialReference());
            Point rightBottom = (Point) GeometryEngine.project(new Point(bounds.getBounds().getLonEast(), bounds.getBounds().getLatSouth()), SpatialReference.create(SpatialReference.WKID_WGS84), getSpatialReference());
            Envelope boundsEnvelope = new Envelope(rightBottom.getX(), lefttop.getY(), lefttop.getX(), rightBottom.getY());
            arcGISMapView.setExtent(boundsEnvelope, ViewUtils.dip2px(getContext(), bounds.getPaddingRectF().left), isNeedAnimation);
        } else if (cameraUpdate instanceof ICameraUpdateFactory.RotateUpdate) {
            ICameraUpdateFactory.RotateUpdate rotateUpdate = (ICameraUpdateFactory.RotateUpdate) cameraUpdate;
            double rotate = 0;
            // A rotate value in (0, 180] becomes its negative, a value above 180 becomes 360 minus
            // it, and 0 or a negative value leaves the angle at 0. Example: 45 gives -45 and 300
            // gives 60.
            if (rotateUpdate.getRotate() > 0 && rotateUpdate.getRotate() <= 180) {
                rotate = -rotateUpdate.getRotate();
            } else if (rotateUpdate.getRotate() > 180) {
                rotate = 360.0 - rotateUpdate.getRotate();
            }

            ILatLng iLatLng = rotateUpdate.getCenter();
            // Without a center the view rotates about its own center; with one, the WGS84 point is
            // projected first and used as the pivot.
            if (iLatLng == null) {
                arcGISMapView.setRotationAngle(rotate, isNeedAnimation);
            } else {
                Point center = (Point) GeometryEngine.project(new Point(iLatLng.longitude, iLatLng.latitude), SpatialReference.create(SpatialReference.WKID_WGS84), getSpatialReference());
                arcGISMapView.setRotationAngle(rotate, center, isNeedAnimation);
            }

        }

        // The camera change is reported 500 ms after the update is issued, for every update type,
        // using the position the view holds at that moment.
        arcGISMapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChanged(getCameraPosition().target, (float) getCameraPosition().zoom, getRotate());
                }
            }
        }, 500);


    }

    @Override
    public void moveCamera(ICameraUpdate cameraUpdate) {
        // Applies the update with zero duration and no animation.
        moveCamera(cameraUpdate, 0, false);
    }

    @Override
    public void animateCamera(ICameraUpdate cameraUpdate) {
        // Animates with a default duration of 200 ms.
        moveCamera(cameraUpdate, 200, true);
    }

    @Override
    public void animateCamera(ICameraUpdate cameraUpdate, long durtaion) {
        moveCamera(cameraUpdate, durtaion, true);
    }


    @Override
    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    @Override
    public IMarkerDelegate addMarker(IMarkerOptions markerOptions) {
        Graphic graphic;
        MarkerSymbol markerSymbol;
        // An icon becomes a picture symbol built from its bitmap; without one the marker is a blue
        // circle of size 10.
        if (markerOptions.getIcon() != null) {
            Drawable drawable = new BitmapDrawable(markerOptions.getIcon().getBitmap());
            markerSymbol = new PictureMarkerSymbol(drawable);
        }
        else {
            markerSymbol = new SimpleMarkerSymbol(Color.BLUE, 10,SimpleMarkerSymbol.STYLE.CIRCLE);

        }

        float offsetX = 0;
        float offsetY = 0;

        // Offsets use the icon's pixel size; without an icon both stay 0, so the anchor has no
        // effect.
        if(markerOptions.getIcon() != null){
            offsetX = markerOptions.getIcon().getBitmap().getWidth();
            offsetY = markerOptions.getIcon().getBitmap().getHeight();
        }
        // Shifts the symbol by its size times the anchor's distance from the center. Example: a
        // 40x60 px icon with anchor (0.5, 1.0) gets offsetX 0 and offsetY 60 * 0.5 = 30 px, then
        // converted to dp; anchor (0.5, 0.5) leaves it centered.
        markerSymbol.setOffsetX(ViewUtils.px2dip(getContext(), offsetX * (markerOptions.getAnchorX() - 0.5f)));
        markerSymbol.setOffsetY(ViewUtils.px2dip(getContext(), offsetY * (markerOptions.getAnchorY() - 0.5f)));
        markerSymbol.setAngle(markerOptions.getRotate());

        // The WGS84 position is projected into the base layer's reference, or a local one before
        // setMapType.
        Point point = (Point) GeometryEngine.project(new Point(markerOptions.getPosition().longitude, markerOptions.getPosition().latitude), SpatialReference.create(SpatialReference.WKID_WGS84), getSpatialReference());
        // zIndex is truncated to int and passed as the third Graphic argument.
        graphic = new Graphic(point, markerSymbol, (int) markerOptions.getZIndex());



        // The id returned by the layer is passed, together with the Graphic, to the marker object.
        int id = graphicsOverlay.addGraphic(graphic);

        ArcgisMarker iMarker = new ArcgisMarker(id,graphic, this, markerOptions);
        iMarker.setDraggable(markerOptions.isDraggable());
        iMarker.setTitle(markerOptions.getTitle());
        iMarker.setEnable(markerOptions.isEnable());
        iMarker.setObject(markerOptions.getObject());

        // Registering by Graphic makes the marker reachable by getClickMarker for taps, long
        // presses and drags.
        mMapMarkerHashMap.put(graphic, iMarker);

        return iMarker;
    }

    @Override
    public List<IMarkerDelegate> addMarkers(List<IMarkerOptions> iMarkerOptionsList) {
        Graphic graphic;

        List<Graphic> graphicsList  = new ArrayList<>();
        List<IMarkerDelegate>iMarkerDelegateList = new ArrayList<>();
        // Each option is handled as in addMarker and added to the layer one graphic at a time; the
        // returned list follows the input order.
        for (IMarkerOptions markerOptions : iMarkerOptionsList) {
            MarkerSymbol markerSymbol;
            if (markerOptions.getIcon() != null) {
                Drawable drawable = new BitmapDrawable(markerOptions.getIcon().getBitmap());
                markerSymbol = new PictureMarkerSymbol(drawable);
            }
            else {
                markerSymbol = new SimpleMarkerSymbol(Color.BLUE, 10,SimpleMarkerSymbol.STYLE.CIRCLE);
            }
            markerSymbol.setAngle(markerOptions.getRotate());

            // 偏移
            float offsetX = 0;
            float offsetY = 0;

            if(markerOptions.getIcon() != null){
                offsetX = markerOptions.getIcon().getBitmap().getWidth();
                offsetY = markerOptions.getIcon().getBitmap().getHeight();
            }


            // This offset is the bitmap pixel value, converted to dp before setting.
            markerSymbol.setOffsetX(ViewUtils.px2dip(getContext(), offsetX * (markerOptions.getAnchorX() - 0.5f)));
            markerSymbol.setOffsetY(ViewUtils.px2dip(getContext(), offsetY * (markerOptions.getAnchorY() - 0.5f)));


            Point point = (Point) GeometryEngine.project(new Point(markerOptions.getPosition().longitude, markerOptions.getPosition().latitude), SpatialReference.create(SpatialReference.WKID_WGS84), getSpatialReference());
            graphic = new Graphic(point, markerSymbol, (int) markerOptions.getZIndex());

            int id = graphicsOverlay.addGraphic(graphic);
            graphicsList.add(graphic);
            ArcgisMarker iMarker = new ArcgisMarker(id,graphic, this, markerOptions);
            iMarker.setDraggable(markerOptions.isDraggable());
            iMarker.setTitle(markerOptions.getTitle());
            iMarker.setEnable(markerOptions.isEnable());
            iMarker.setObject(markerOptions.getObject());
            mMapMarkerHashMap.put(graphic, iMarker);

            iMarkerDelegateList.add(iMarker);
        }


        return iMarkerDelegateList;

    }

    @Override
    public IPolylineDelegate addPolyline(IPolylineOptions polyLineOptions) {
        List<Point> point = new ArrayList<>();

        Polyline polyline = new Polyline();
        int i = 0;
        // The first point starts the path and each later point adds a straight segment to it; an
        // empty point list yields an empty polyline.
        for (ILatLng iLatLng : polyLineOptions.getPoints()) {
            Point p = (Point) GeometryEngine.project(new Point(iLatLng.longitude, iLatLng.latitude), SpatialReference.create(SpatialReference.WKID_WGS84), getSpatialReference());
            point.add(p);
            if (i == 0) {
                polyline.startPath(p);
            } else {
                polyline.lineTo(p);
            }
            i++;
        }


        SimpleLineSymbol simpleLineSymbol = new SimpleLineSymbol(polyLineOptions.getColor(),polyLineOptions.getWidth());
        // Dotted lines use the DOT style, every other line SOLID, in the option's color and width.
        if (polyLineOptions.isDottedLine()) {
            simpleLineSymbol.setStyle(SimpleLineSymbol.STYLE.DOT);
        } else {
            simpleLineSymbol.setStyle(SimpleLineSymbol.STYLE.SOLID);
        }
        Graphic graphic = new Graphic(polyline, simpleLineSymbol, (int) polyLineOptions.getZIndex());

        int id = graphicsOverlay.addGraphic(graphic);
        // Polylines are not recorded in any lookup map, so the tap and long-press handlers never
        // hit-test them.
        return new ArcgisPolyline(id,graphic, this);
    }

    @Override
    public IPolygonDelegate addPolygon(IPolygonOptions polygonOptions) {
        List<Point> point = new ArrayList<>();

        Polygon polygon = new Polygon();
        int i = 0;
        // Points are projected and chained exactly as in addPolyline, one path per polygon.
        for (ILatLng iLatLng : polygonOptions.getPoints()) {
            Point p = (Point) GeometryEngine.project(new Point(iLatLng.longitude, iLatLng.latitude), SpatialReference.create(SpatialReference.WKID_WGS84), getSpatialReference());
            point.add(p);
            if (i == 0) {
                polygon.startPath(p);
            } else {
                polygon.lineTo(p);
            }
            i++;
        }


        SimpleLineSymbol outline = new SimpleLineSymbol(polygonOptions.getStrokeColor(), polygonOptions.getStorkeWidth());
        outline.setStyle(SimpleLineSymbol.STYLE.SOLID);
        // Fill is solid in the fill color, outlined by a solid line of the stroke color and width.
        SimpleFillSymbol simpleFillSymbol = new SimpleFillSymbol(polygonOptions.getFillColor(), SimpleFillSymbol.STYLE.SOLID);
        simpleFillSymbol.setOutline(outline);
        Graphic graphic = new Graphic(polygon, simpleFillSymbol, (int) polygonOptions.getZIndex());

        int id = graphicsOverlay.addGraphic(graphic);

        // Like polylines, polygons are not registered for hit-testing.
        return new ArcgisPolygon(id,graphic, this);
    }


    @Override
    public ICircleDelegate addCircle(ICircleOptions circleOptions) {
        List<Point> point = new ArrayList<>();



        ILatLng centerLatLng = circleOptions.getCenter();
        double radius = circleOptions.getRadius();


        Polygon polygon = new Polygon();


        // Samples one vertex per degree from 0 to 360 inclusive, 361 points, so the last vertex
        // uses the same bearing as the first and closes the ring. Each vertex comes from
        // IMapUtils.convertDistanceToLogLat with the center, radius and bearing, then is
        // projected.
        for(double degree = 0; degree <= 360 ;degree++){

                ILatLng middle = IMapUtils.convertDistanceToLogLat(centerLatLng, radius, degree);
                Point convertPoint = (Point) GeometryEngine.project(new Point(middle.longitude, middle.latitude), SpatialReference.create(SpatialReference.WKID_WGS84), getSpatialReference());

                point.add(convertPoint);


                if (degree == 0) {
                    polygon.startPath(convertPoint);
                } else {
                    polygon.lineTo(convertPoint);
                }
        }

        SimpleLineSymbol outline = new SimpleLineSymbol(circleOptions.getStrokeColor(),circleOptions.getStorkeWidth());
        outline.setStyle(SimpleLineSymbol.STYLE.SOLID);
        SimpleFillSymbol simpleFillSymbol = new SimpleFillSymbol(circleOptions.getFillColor(),SimpleFillSymbol.STYLE.SOLID);
        simpleFillSymbol.setOutline(outline);
        Graphic graphic = new Graphic(polygon,simpleFillSymbol, (int) circleOptions.getZIndex());

        int id = graphicsOverlay.addGraphic(graphic);

        // The circle object receives the WGS84 center and radius as given, alongside the projected
        // polygon Graphic.
        ArcgisCircle arcCircle =         new ArcgisCircle(id, this,graphic,centerLatLng,circleOptions.getRadius());

        // Circles are keyed by Graphic in circleHashMap, separate from the marker map that
        // getClickMarker scans.
        circleHashMap.put(graphic,arcCircle);

        return arcCircle;
    }

    /**
     * Returns the field itself, not a copy.
     */
    public HashMap<Graphic, ArcgisCircle> getCircleHashMap() {
        return circleHashMap;
    }

    @Override
    public List<IPolygonDelegate> addPolygons(List<IPolygonOptions> iPolygonOptionsList) {
        Graphic graphic;

        List<IPolygonDelegate> iPolygonDelegates = new ArrayList<>();

        // Each option is built as in addPolygon; results follow input order and none are
        // registered for hit-testing.
        for (IPolygonOptions polygonOptions : iPolygonOptionsList) {

            List<Point> point = new ArrayList<>();

            Polygon polygon = new Polygon();
            int i = 0;
            for (ILatLng iLatLng : polygonOptions.getPoints()) {
                Point p = (Point) GeometryEngine.project(new Point(iLatLng.longitude, iLatLng.latitude), SpatialReference.create(SpatialReference.WKID_WGS84), getSpatialReference());
                point.add(p);
                if (i == 0) {
                    polygon.startPath(p);
                } else {
                    polygon.lineTo(p);
                }
                i++;
            }


            SimpleLineSymbol outline = new SimpleLineSymbol(polygonOptions.getStrokeColor(), polygonOptions.getStorkeWidth());
            outline.setStyle(SimpleLineSymbol.STYLE.SOLID);
            SimpleFillSymbol simpleFillSymbol = new SimpleFillSymbol(polygonOptions.getFillColor(), SimpleFillSymbol.STYLE.SOLID);
            simpleFillSymbol.setOutline(outline);
            graphic = new Graphic(polygon, simpleFillSymbol, (int) polygonOptions.getZIndex());

            int id = graphicsOverlay.addGraphic(graphic);
            IPolygonDelegate arcgisPolygon = new ArcgisPolygon(id,graphic, this);
            iPolygonDelegates.add(arcgisPolygon);
        }


        return iPolygonDelegates;

    }




    private OnCameraChangeListener onCameraChangeListener;
    @Override
    public void setOnCameraChangeListener(OnCameraChangeListener onCameraChangeListener) {
        // Receives onCameraChanged after zoom steps, on pinch moves and from the delayed post
        // after camera updates, and onCameraChangedFinish only when pinch fingers lift.
        this.onCameraChangeListener = onCameraChangeListener;
    }


    private OnMapLoadedListener onMapLoadedListener;
    @Override
    public void setOnMapLoadedListener(OnMapLoadedListener onMapLoadedListener) {
        // Read when the view reports INITIALIZED; a listener set after that status has arrived is
        // not called for it.
        this.onMapLoadedListener = onMapLoadedListener;
    }

    private OnMapMarkerClickListener onMapMarkerClickListener;

    @Override
    public void setOnMarkerClickListener(OnMapMarkerClickListener onMapMarkerClickListener) {
        this.onMapMarkerClickListener = onMapMarkerClickListener;
    }

    private OnMapMarkerLongClickListener onMapMarkerLongClickListener;

    @Override
    public void setOnMarkerLongClickListener(OnMapMarkerLongClickListener onMapMarkerLongClickListener) {
        this.onMapMarkerLongClickListener = onMapMarkerLongClickListener;
    }

    private OnMapOverlayClickListener mOnMapOverlayClickListener;

    @Override
    public void setOnOverlayClickListener(OnMapOverlayClickListener onOverlayClickListener) {
        mOnMapOverlayClickListener = onOverlayClickListener;
    }


    /**
     * Graphic拖拽
     */
    private OnMarkerDragListener onMarkerDragListener;

    @Override
    public void setOnMarkerDragListener(OnMarkerDragListener onMarkerDragListener) {
        // onMarkerDragEnd is sent on release or cancel of an armed drag only when this listener is
        // non-null; it is also passed to ArcgisMarker.drag on each move.
        this.onMarkerDragListener = onMarkerDragListener;
    }

    private OnMapClickListener onMapClickListener;

    @Override
    public void setOnMapClickListener(OnMapClickListener onMapClickListener) {
        // Called only for taps that hit no marker and project to a non-null position.
        this.onMapClickListener = onMapClickListener;
    }

    private OnMapLongClickListener onMapLongClickListener;

    @Override
    public void setOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener) {
        // Called for long presses that do not arm a drag, including long presses on non-draggable
        // markers.
        this.onMapLongClickListener = onMapLongClickListener;
    }

    @Override
    public void getSnapshot(OnSnapshotReadyListener listener) {
        // Runs synchronously on the calling thread; the bitmap is built even when the listener is
        // null.
        Bitmap mapBitmap = getViewBitmap(arcGISMapView);
        if (listener != null) {
            listener.onSnapshotReady(mapBitmap);
        }
    }

    private Bitmap getViewBitmap(MapView mapView) {
        // Clears focus and pressed state, then saves the view's caching flag and cache background
        // color so they can be restored afterwards.
        mapView.clearFocus();
        mapView.setPressed(false);
        boolean wilCacheDrawing = mapView.willNotCacheDrawing();
        mapView.setWillNotCacheDrawing(false);
        // Reset the drawing cache background color to fully transparent for the duration of this operation
        int color = mapView.getDrawingCacheBackgroundColor();
        mapView.setDrawingCacheBackgroundColor(0);
        // A nonzero previous background means the existing cache was drawn with it, so that cache
        // is destroyed before rebuilding with the transparent background.
        if (color != 0) {
            mapView.destroyDrawingCache();
        }
        mapView.buildDrawingCache();
        // 等待地图缓存可用
        Bitmap cacheBitmap = null;
        // Polls until the map cache is non-null, so the call does not return on the calling thread
        // before then.
        while (cacheBitmap == null) {
            cacheBitmap = mapView.getDrawingMapCache(0, 0, mapView.getWidth(), mapView.getHeight());
        }
        // The returned bitmap is created from the cache before the cache is destroyed and the
        // saved flag and color are restored.
        Bitmap snapBitmap = Bitmap.createBitmap(cacheBitmap);
        // Restore the view
        mapView.destroyDrawingCache();
        mapView.setWillNotCacheDrawing(wilCacheDrawing);
        mapView.setDrawingCacheBackgroundColor(color);

        return snapBitmap;
    }

    @Override
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {

    }

    @Override
    public float getMaxZoom() {
        // Fixed zoom bounds reported to callers; they are not computed from the tile layer's
        // scales.
        return 19;
    }

    @Override
    public float getMinZoom() {
        return 0;
    }
}
