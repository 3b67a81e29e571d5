/*
 * Toggles on-map controls and gestures, and reports the view's width, height and a padding array.
 */
package com.nortetor.imap.core.internal;

public interface IUiSettingsDelegate {

    public abstract void setCompassEnabled(boolean enabled);

    public abstract void setRotateGesturesEnabled(boolean enabled);

    public abstract void setScaleControlsEnabled(boolean enabled);

    public abstract void setZoomControlsEnabled(boolean enabled);

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Has no modifiers, yet as an interface method it is still public and abstract.
     */
    int[] getPadding();

}
