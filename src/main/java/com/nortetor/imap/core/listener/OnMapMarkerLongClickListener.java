/*
 * Receives the marker a long press landed on, as its delegate.
 */
package com.nortetor.imap.core.listener;

import com.nortetor.imap.core.internal.IMarkerDelegate;

/**
 * Marker长按
 */
public interface OnMapMarkerLongClickListener {
    void onMapMarkerLongClick(IMarkerDelegate marker);
}
