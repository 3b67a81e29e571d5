/*
 * Adds line geometry to the overlay contract: points are replaced through setPoints or appended
 * through add, with a colour, a width and a dotted-line flag.
 */
package com.nortetor.imap.core.internal;

import com.nortetor.imap.model.ILatLng;

import java.util.List;

public interface IPolylineDelegate extends IOverlayDelegate {

    public abstract void setColor(int color);

    public abstract void setWidth(float width);

    public abstract void setDottedLine(boolean isDottedLine);

    public abstract void setPoints(List<ILatLng> list);

    public abstract void add(ILatLng latlng);

    public abstract float getWidth();

    public abstract int getColor();

    public abstract List<ILatLng> getPoints();

    public abstract boolean isDottedLine();

}
