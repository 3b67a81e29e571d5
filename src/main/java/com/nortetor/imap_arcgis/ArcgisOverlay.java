/*
 * Holds what line and fill overlays share on the ArcGIS map: the id of one graphic in the
 * wrapper's graphics layer, visibility, draw order and a caller-attached object. Every read looks
 * the graphic up by id again, and every change goes through updateGraphic or removeGraphic on that
 * layer. Vertex coordinates are converted between WGS84 and the map's spatial reference in both
 * directions here, so subclasses work only in latitude and longitude.
 */
package com.nortetor.imap_arcgis;

import com.esri.android.map.GraphicsLayer;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.nortetor.imap.core.internal.IOverlayDelegate;
import com.nortetor.imap.model.ILatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * What polylines, polygons and circles share: one graphic in the wrapper's graphics layer, addressed
 * by its id. Changes replace the graphic there; the z-index is its draw order.
 */
abstract class ArcgisOverlay implements IOverlayDelegate {
    protected final int id;
    protected final ArcgisMapWrapper mapWrapper;
    /**
     * Caller data carried alongside the overlay; it is never sent to the map.
     */
    private Object object;

    ArcgisOverlay(int id, ArcgisMapWrapper mapWrapper) {
        this.id = id;
        this.mapWrapper = mapWrapper;
    }

    GraphicsLayer layer() {
        return mapWrapper.getGraphicsOverlay();
    }

    Graphic graphic() {
        return layer().getGraphic(id);
    }

    @Override
    public void setVisible(boolean visible) {
        layer().setGraphicVisible(id, visible);
    }

    @Override
    public boolean isVisible() {
        return layer().isGraphicVisible(id);
    }

    @Override
    public void setZIndex(float zIndex) {
        Graphic graphic = graphic();
        if (graphic != null) {
            // Geometry and symbol are copied into a new graphic carrying the draw order; the cast
            // drops the fraction, so 2.7 becomes 2.
            layer().updateGraphic(id, new Graphic(graphic.getGeometry(), graphic.getSymbol(), (int) zIndex));
        }
    }

    @Override
    public float getZIndex() {
        Graphic graphic = graphic();
        return graphic == null ? 0 : graphic.getDrawOrder();
    }

    @Override
    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public String getId() {
        return String.valueOf(id);
    }

    @Override
    public void remove() {
        layer().removeGraphic(id);
    }

    /** The coordinates of the graphic's vertices, in order. */
    List<ILatLng> vertices() {
        List<ILatLng> list = new ArrayList<>();
        Graphic graphic = graphic();
        // Only MultiPath geometries (polylines and polygons) yield points; anything else gives an
        // empty list.
        if (graphic != null && graphic.getGeometry() instanceof MultiPath) {
            MultiPath path = (MultiPath) graphic.getGeometry();
            for (int i = 0; i < path.getPointCount(); i++) {
                Point p = (Point) GeometryEngine.project(path.getPoint(i), mapWrapper.getSpatialReference(), SpatialReference.create(SpatialReference.WKID_WGS84));
                // ArcGIS points hold x as longitude and y as latitude, hence the swap.
                list.add(new ILatLng(p.getY(), p.getX()));
            }
        }
        return list;
    }

    /** Fills the empty path with the coordinates, projected to the map, and puts it in the graphic. */
    void setVertices(MultiPath path, List<ILatLng> points) {
        // The first point starts the path and each later one draws a segment to it; an empty list
        // leaves the path empty.
        for (int i = 0; i < points.size(); i++) {
            ILatLng latLng = points.get(i);
            Point p = (Point) GeometryEngine.project(new Point(latLng.longitude, latLng.latitude), SpatialReference.create(SpatialReference.WKID_WGS84), mapWrapper.getSpatialReference());
            if (i == 0) {
                path.startPath(p);
            } else {
                path.lineTo(p);
            }
        }
        layer().updateGraphic(id, path);
    }
}
