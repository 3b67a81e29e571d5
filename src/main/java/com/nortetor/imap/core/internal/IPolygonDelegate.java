/*
 * Adds polygon geometry to the overlay contract. The vertex list can be replaced through setPoints
 * or grown through addPoint, it is styled by stroke and fill, and contains can be queried for a
 * coordinate.
 */
package com.nortetor.imap.core.internal;

import com.nortetor.imap.model.ILatLng;

import java.util.List;

public interface IPolygonDelegate extends IOverlayDelegate {

    public abstract void setStrokeWidth(float width);

    public abstract void setStrokeColor(int color);

    public abstract void setFillColor(int color);

    public abstract void setPoints(List<ILatLng> list);

    public abstract void addPoint(ILatLng latlng);

    public abstract float getStrokeWidth();

    public abstract int getStrokeColor();

    public abstract int getFillColor();

    public abstract List<ILatLng> getPoints();

    public abstract boolean contains(ILatLng latLng);
}
