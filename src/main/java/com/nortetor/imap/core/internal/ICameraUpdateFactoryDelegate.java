/*
 * Declares the factory operations that each produce an ICameraUpdate. Some describe an absolute
 * target: a position, a coordinate, bounds, or a coordinate with zoom. Others describe a relative
 * step in bearing, scroll or zoom.
 */
package com.nortetor.imap.core.internal;

import android.graphics.Point;

import com.nortetor.imap.model.ICameraPosition;
import com.nortetor.imap.model.ICameraUpdate;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.ILatLngBounds;

public interface ICameraUpdateFactoryDelegate {

    public abstract ICameraUpdate changeBearing(float bearing);

    /**
     * Same as changeBearing, but with a screen Point passed alongside the bearing.
     */
    public abstract ICameraUpdate changeBearingGeoCenter(float bearing, Point point);

    public abstract ICameraUpdate changeLatLng(ILatLng latlng);

    public abstract ICameraUpdate newCameraPosition(ICameraPosition cameraPosition);

    public abstract ICameraUpdate newLatLng(ILatLng latlng);

    public abstract ICameraUpdate newLatLngBounds(ILatLngBounds latLngBounds, int padding);

    /**
     * This overload takes an explicit width and height, where the one above takes only padding.
     */
    public abstract ICameraUpdate newLatLngBounds(ILatLngBounds latLngBounds, int width, int height, int padding);

    public abstract ICameraUpdate newLatLngZoom(ILatLng latlng, float zoom);

    public abstract ICameraUpdate scrollBy(float xPixel, float yPixel);

    public abstract ICameraUpdate zoomBy(float zoomAmount);

    /**
     * Takes a focus Point, unlike the single-argument zoomBy above.
     */
    public abstract ICameraUpdate zoomBy(float amount, Point focus);

    public abstract ICameraUpdate zoomIn();

    public abstract ICameraUpdate zoomOut();

    public abstract ICameraUpdate zoomTo(float zoom);
}
