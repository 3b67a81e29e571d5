/*
 * Keeps one map marker as a graphic in the wrapper's graphics overlay, addressed by its overlay
 * id, with its position held as a Point in the map's spatial reference. Icon, position and
 * rotation changes build or edit a symbol or point and write it back with updateGraphic(id, ...),
 * while getPosition and setPosition project between that reference and WGS84. isClickOn and drag
 * take screen coordinates and convert them through the map view and the wrapper's projection, for
 * hit testing and throttled dragging. The wrapper is reached through a WeakReference that is read
 * on each call.
 */
package com.nortetor.imap_arcgis;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.esri.android.map.Callout;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.core.listener.OnMarkerDragListener;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.IMarkerOptions;
import com.nortetor.imap.utils.ViewUtils;

import java.lang.ref.WeakReference;

public class ArcgisMarker implements IMarkerDelegate {

    private WeakReference<ArcgisMapWrapper> mapWrapperWeakReference = null;
    private Graphic marker;
    /**
     * Overlay key used by every updateGraphic, getGraphic and removeGraphic call on this marker.
     */
    private int id;
    private Object object;
    private String title;
    /**
     * Current position in the map's spatial reference; it starts as the graphic's geometry, is
     * replaced by setPosition, and anchors both the info window and the hit test.
     */
    private Point point;
    private boolean draggable; // 标记点能否拖动
    private boolean enable;  // 是否能被点击
    private IMarkerOptions options;

    public ArcgisMarker(int id, Graphic marker, ArcgisMapWrapper map, IMarkerOptions options) {
        this.id = id;
        this.marker = marker;
        // The cast requires the graphic's geometry to be a Point.
        this.point = (Point) marker.getGeometry();
        this.mapWrapperWeakReference = new WeakReference<>(map);
        this.options = options;
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        PictureMarkerSymbol newSymbol = new PictureMarkerSymbol(new BitmapDrawable(bitmap));
        float bitmapWidth = 0;
        float dipBitmapHeight = 0.0f;
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            dipBitmapHeight = bitmap.getHeight();
        }
        // The offset moves the icon from its center to the anchor, converted from pixels to dip:
        // an anchor of 0.5 gives 0, and an anchorX of 1.0 on a 40 px wide bitmap gives 20 px. A
        // null bitmap leaves both sizes at 0, so both offsets are 0.
        newSymbol.setOffsetX(ViewUtils.px2dip(mapWrapperWeakReference.get().getContext(), (options.getAnchorX() - 0.5f) * bitmapWidth));
        newSymbol.setOffsetY(ViewUtils.px2dip(mapWrapperWeakReference.get().getContext(), (options.getAnchorY() - 0.5f) * dipBitmapHeight));
        // The angle comes from the options, so a rotation applied earlier through setRotate is
        // replaced.
        newSymbol.setAngle(options.getRotate());
        mapWrapperWeakReference.get().getGraphicsOverlay().updateGraphic(id, newSymbol);
    }

    @Override
    public void setIcon(View view) {
        // The offsets below use the view's laid-out size, which is 0 for a view that has not been
        // measured yet.
        PictureMarkerSymbol newSymbol = new PictureMarkerSymbol(new BitmapDrawable(ViewUtils.convertViewToBitmap(view)));
        float viewWidth = 0;
        float viewHeight = 0.0f;
        if (view != null) {
            viewWidth = view.getWidth();
            viewHeight = view.getHeight();
        }
        newSymbol.setOffsetX(ViewUtils.px2dip(mapWrapperWeakReference.get().getContext(), (options.getAnchorX() - 0.5f) * viewWidth));
        newSymbol.setOffsetY(ViewUtils.px2dip(mapWrapperWeakReference.get().getContext(), (options.getAnchorY() - 0.5f) * viewHeight));
        newSymbol.setAngle(options.getRotate());
        mapWrapperWeakReference.get().getGraphicsOverlay().updateGraphic(id, newSymbol);

        mapWrapperWeakReference.get().getGraphicsOverlay().updateGraphic(id, newSymbol);
    }

    @Override
    public void remove() {
        // Removes the wrapper's map entry, keyed by the graphic, before the graphic itself is
        // removed from the overlay.
        mapWrapperWeakReference.get().getMapMarkerHashMap().remove(this.marker);

        if (marker != null) {
            mapWrapperWeakReference.get().getGraphicsOverlay().removeGraphic(id);
        }
    }


    public float getIconHeight() {
        PictureMarkerSymbol symbol = (PictureMarkerSymbol) marker.getSymbol();
        return symbol.getHeight();
    }

    public Point getInfoWindowAnchorPoint() {
        return point;
    }

    @Override
    public void showInfoWindow() {
        ArcgisMapWrapper mapWrapper = mapWrapperWeakReference.get();
        // The wrapper's adapter builds the content, which is shown in the map view's callout at
        // the marker's stored point.
        View infoWindowView = mapWrapper.getInfoWindowAdapter().getInfoWindow(this);
        Callout callout = mapWrapper.getArcGISMapView().getCallout();
        callout.setContent(infoWindowView);
        callout.show(getInfoWindowAnchorPoint());
    }

    @Override
    public void hideInfoWindow() {
        mapWrapperWeakReference.get().getArcGISMapView().getCallout().animatedHide();
    }

    @Override
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public boolean isDraggable() {
        return draggable;
    }

    @Override
    public boolean isVisible() {
        // Always reports the marker as visible.
        return true;
    }

    @Override
    public ILatLng getPosition() {
        // Projects the map point to WGS84; x is longitude and y is latitude, so x=116.4, y=39.9
        // becomes ILatLng(39.9, 116.4).
        Point pointConvert = (Point) GeometryEngine.project(point, mapWrapperWeakReference.get().getSpatialReference(), SpatialReference.create(SpatialReference.WKID_WGS84));
        return new ILatLng(pointConvert.getY(), pointConvert.getX());
    }

    @Override
    public void setPosition(ILatLng pos) {
        // The reverse of getPosition: the new Point takes longitude as x and latitude as y.
        point = (Point) GeometryEngine.project(new Point(pos.longitude, pos.latitude), SpatialReference.create(SpatialReference.WKID_WGS84), mapWrapperWeakReference.get().getSpatialReference());
        mapWrapperWeakReference.get().getGraphicsOverlay().updateGraphic(id, point);
    }

    @Override
    public void setRotate(float rotate) {
        // Edits the symbol currently in the overlay and writes it back.
        PictureMarkerSymbol symbol = (PictureMarkerSymbol) mapWrapperWeakReference.get().getGraphicsOverlay().getGraphic(id).getSymbol();
        symbol.setAngle(rotate);
        mapWrapperWeakReference.get().getGraphicsOverlay().updateGraphic(id, symbol);
    }

    @Override
    public float getRotate() {
        PictureMarkerSymbol symbol = (PictureMarkerSymbol) mapWrapperWeakReference.get().getGraphicsOverlay().getGraphic(id).getSymbol();
        return symbol.getAngle();
    }

    @Override
    public void setZIndex(int zIndex) {
    }

    @Override
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean getEnable() {
        return enable;
    }

    @Override
    public int getZIndex() {
        return marker.getDrawOrder();
    }

    public Graphic getGraphic() {
        return marker;
    }


    /**
     * Shared by all instances, and each isClickOn call overwrites it before testing.
     */
    private static final RectF mTempRect = new RectF();

    /**
     * A disabled marker never counts as hit. The box is the symbol size plus 30 (15 on each side),
     * centered on the screen point shifted by the symbol offset: a 40x40 icon with no offset at
     * (100, 200) covers 65..135 by 165..235.
     */
    public boolean isClickOn(PointF point) {
        if (!getEnable()) {
            return false;
        }

        PictureMarkerSymbol symbol = (PictureMarkerSymbol) marker.getSymbol();
        float iconWidth = symbol.getWidth();
        float iconHeight = symbol.getHeight();
        float offsetX = symbol.getOffsetX();
        float offsetY = symbol.getOffsetY();
        float paddingSize = 30f;
        iconWidth = iconWidth + paddingSize;
        iconHeight = iconHeight + paddingSize;
        Point position = this.point;
        Point markerPos = mapWrapperWeakReference.get().getArcGISMapView().toScreenPoint(position);
        // If no screen point is returned, the tap is treated as a miss.
        if (markerPos != null) {
            mTempRect.left = (int) (markerPos.getX() + offsetX - iconWidth / 2);
            mTempRect.top = (int) (markerPos.getY() + offsetY - iconHeight / 2);
            mTempRect.right = (int) (markerPos.getX() + offsetX + iconWidth / 2);
            mTempRect.bottom = (int) (markerPos.getY() + offsetY + iconHeight / 2);
            return mTempRect.contains(point.x, point.y);
        }
        return false;
    }

    /**
     * Earliest time in milliseconds at which the next drag event is processed.
     */
    private long updateTime;

    /**
     * 拖动覆盖物触发的动作
     */
    public void drag(MotionEvent event, OnMarkerDragListener listener) {
        long curTime = System.currentTimeMillis();
        // Events are ignored when dragging is off or when they arrive less than 100 ms after the
        // last accepted one; after an event accepted at 1000, the next one can be taken at 1100.
        if (!draggable || curTime < updateTime) {
            return;
        }
        updateTime = curTime + 100;
        PointF p = new PointF(event.getX(), event.getY());
        ILatLng latLng = mapWrapperWeakReference.get().getProjection().fromScreenLocation(p);
        // If the screen point does not map to a location, the marker stays put and the listener is
        // not called.
        if (latLng != null) {
            setPosition(latLng);
            if (listener != null) {
                listener.onMarkerDrag(this);
            }
        }
    }
}
