/*
 * Draws a circle on the ArcGIS map as a polygon outline computed on the sphere from a centre and a
 * radius in metres. Centre and radius are held here, and each of their setters rebuilds the whole
 * outline through the shared vertex code, replacing the geometry of the graphic with this id.
 */
package com.nortetor.imap_arcgis;

import com.esri.core.geometry.Polygon;
import com.esri.core.map.Graphic;
import com.nortetor.imap.core.internal.ICircleDelegate;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.utils.IMapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A circle drawn as a polygon graphic of 361 vertices, one per degree, radius metres from the
 * centre. It keeps its centre and radius and redraws the outline from them when either changes.
 */
public class ArcgisCircle extends ArcgisFillOverlay implements ICircleDelegate {
    private final Graphic addedGraphic;
    private ILatLng center;
    private float radius;
    private boolean draggable;

    public ArcgisCircle(int id, ArcgisMapWrapper mapWrapper, Graphic graphic, ILatLng center, float radius) {
        super(id, mapWrapper);
        this.addedGraphic = graphic;
        this.center = center;
        this.radius = radius;
    }

    /**
     * Degrees 0 through 360 inclusive give 361 points, the last landing on the first so the ring
     * closes; with radius 100 the degree-90 point lies 100 m east of the centre.
     */
    private void redraw() {
        List<ILatLng> outline = new ArrayList<>();
        for (double degree = 0; degree <= 360; degree++) {
            outline.add(IMapUtils.convertDistanceToLogLat(center, radius, degree));
        }
        setVertices(new Polygon(), outline);
    }

    @Override
    public float getRadius() {
        return radius;
    }

    @Override
    public void setRadius(float radius) {
        this.radius = radius;
        redraw();
    }

    @Override
    public ILatLng getCenter() {
        return center;
    }

    @Override
    public void setCenter(ILatLng latlng) {
        this.center = latlng;
        redraw();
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
    public void remove() {
        // The circle map is keyed by the graphic passed in at creation, so that reference is kept
        // for removal.
        mapWrapper.getCircleHashMap().remove(addedGraphic);
        super.remove();
    }
}
