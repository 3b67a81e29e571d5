package com.nortetor.imap.core.listener;

import com.nortetor.imap.model.ILatLng;

/**
 * 地图长按: a long press on the map, with the pressed coordinate.
 */
public interface OnMapLongClickListener {
    void onMapLongClick(ILatLng latLng);
}
