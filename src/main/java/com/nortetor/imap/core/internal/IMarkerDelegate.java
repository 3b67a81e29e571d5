/*
 * Marker contract that does not extend IOverlayDelegate and declares its own attached object,
 * visibility getter and removal. It adds an icon from a Bitmap or a View, info-window control, an
 * enable flag, dragging, position, rotation and a title.
 */
package com.nortetor.imap.core.internal;

import android.graphics.Bitmap;
import android.view.View;

import com.nortetor.imap.model.ILatLng;

public interface IMarkerDelegate {

    public abstract void setObject(Object object);

    public abstract Object getObject();

    public abstract void setIcon(Bitmap bitmap);

    public abstract void setIcon(View view);

    public abstract boolean isVisible();

    public abstract boolean getEnable();

    public abstract void setEnable(boolean enable);

    public abstract void showInfoWindow();

    public abstract void hideInfoWindow();

    public abstract void setDraggable(boolean draggable);

    public abstract void setPosition(ILatLng latlng);

    public abstract void setRotate(float rotate);

    public abstract void setTitle(String title);

    public abstract boolean isDraggable();

    public abstract ILatLng getPosition();

    public abstract float getRotate();

    public abstract String getTitle();

    /**
     * Takes an int, whereas IOverlayDelegate uses a float z-index.
     */
    public abstract void setZIndex(int zIndex);

    public abstract int getZIndex();

    public abstract void remove();
}
