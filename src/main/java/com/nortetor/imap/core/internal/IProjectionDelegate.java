/*
 * Converts between map coordinates and screen PointF values in both directions, and returns the
 * visible region as bounds.
 */
package com.nortetor.imap.core.internal;

import android.graphics.PointF;

import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.ILatLngBounds;

public interface IProjectionDelegate {

    public abstract ILatLng fromScreenLocation(PointF point);

    public abstract ILatLngBounds getVisibleRegion();

    public abstract PointF toScreenLocation(ILatLng latlng);

    public abstract double calculateZoom(float levelCount);
}
