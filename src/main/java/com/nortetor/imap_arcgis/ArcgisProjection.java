package com.nortetor.imap_arcgis;

import android.graphics.PointF;

import com.esri.android.map.MapView;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.nortetor.imap.core.internal.IProjectionDelegate;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.ILatLngBounds;

/**
 * Converts between WGS84 coordinates and screen pixels of an ArcGIS MapView, through the spatial
 * reference of the wrapper's base layer.
 */
public class ArcgisProjection implements IProjectionDelegate {
    private MapView mapView;
    private ArcgisMapWrapper mapWrapper;

    public ArcgisProjection(MapView mapView, ArcgisMapWrapper mapWrapper) {
        this.mapView = mapView;
        this.mapWrapper = mapWrapper;
    }

    @Override
    public ILatLng fromScreenLocation(PointF point) {
        Point mapPoint = mapView.toMapPoint(point.x, point.y);
        if (mapPoint == null) {
            return null;
        }
        Point wgs = (Point) GeometryEngine.project(mapPoint, mapWrapper.getSpatialReference(), SpatialReference.create(SpatialReference.WKID_WGS84));
        if (!wgs.isValid()) {
            return null;
        }
        return new ILatLng(wgs.getY(), wgs.getX());
    }

    @Override
    public PointF toScreenLocation(ILatLng latlng) {
        Point mapPoint = (Point) GeometryEngine.project(new Point(latlng.longitude, latlng.latitude), SpatialReference.create(SpatialReference.WKID_WGS84), mapWrapper.getSpatialReference());
        Point screen = mapView.toScreenPoint(mapPoint);
        if (screen == null) {
            return null;
        }
        return new PointF((float) screen.getX(), (float) screen.getY());
    }

    /**
     * The bounds of the four corners of the view, so a rotated map gives the box around what shows.
     */
    @Override
    public ILatLngBounds getVisibleRegion() {
        ILatLngBounds.Builder builder = new ILatLngBounds.Builder();
        float w = mapView.getWidth();
        float h = mapView.getHeight();
        PointF[] corners = {new PointF(0, 0), new PointF(w, 0), new PointF(w, h), new PointF(0, h)};
        for (PointF corner : corners) {
            ILatLng latLng = fromScreenLocation(corner);
            if (latLng != null) {
                builder.include(latLng);
            }
        }
        return builder.build();
    }

    /**
     * The zoom level of a map scale, negated (level 16 gives -16), as the camera listeners read it
     * (the flight data map turns it back): level n has 1/2^n of the scale of level 0, so the result
     * is fractional between levels.
     */
    @Override
    public double calculateZoom(float scale) {
        double levelZeroScale = mapWrapper.getBaseTiledLayer() != null ? mapWrapper.getScaleByZoomLevel(0) : 591657527.591555;
        return Math.log(scale / levelZeroScale) / Math.log(2);
    }
}
