package com.nortetor.imap.core.listener;

import com.nortetor.imap.core.internal.IMarkerDelegate;

/**
 * Marker拖拽: each move while dragging, and the end of the drag.
 */
public interface OnMarkerDragListener {
    void onMarkerDrag(IMarkerDelegate marker);

    void onMarkerDragEnd(IMarkerDelegate marker);
}
