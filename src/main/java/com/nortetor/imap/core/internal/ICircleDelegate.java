/*
 * Adds circle properties to the shared overlay contract: a centre coordinate, a float radius, int
 * stroke and fill colours, a stroke width and a draggable flag, each with its own setter and
 * getter.
 */
package com.nortetor.imap.core.internal;

import com.nortetor.imap.model.ILatLng;

public interface ICircleDelegate extends IOverlayDelegate {

    public abstract float getRadius();

    public abstract int getStrokeColor();

    public abstract int getFillColor();

    public abstract float getStrokeWidth();

    public abstract void setDraggable(boolean draggable);

    public abstract void setCenter(ILatLng latlng);

    public abstract void setRadius(float radius);

    public abstract void setFillColor(int color);

    public abstract void setStrokeColor(int color);

    public abstract void setStrokeWidth(float width);

    public abstract ILatLng getCenter();

    public abstract boolean isDraggable();
}
