/*
 * Receives the marker a tap landed on, as its delegate.
 */
package com.nortetor.imap.core.listener;

import com.nortetor.imap.core.internal.IMarkerDelegate;

/**
 * Marker点击
 */
public interface OnMapMarkerClickListener {
    void onMapMarkerClick(IMarkerDelegate marker);
}
