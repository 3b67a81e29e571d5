/*
 * Base contract that circle, polygon and polyline delegates extend: visibility, float z-index, an
 * attached object, a string id and removal.
 */
package com.nortetor.imap.core.internal;

public interface IOverlayDelegate {

    public abstract void setVisible(boolean visible);

    public abstract void setZIndex(float zIndex);

    public abstract void setObject(Object object);

    public abstract Object getObject();

    public abstract String getId();

    public abstract float getZIndex();

    public abstract boolean isVisible();

    public abstract void remove();

}
