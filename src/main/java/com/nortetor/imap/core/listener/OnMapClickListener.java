package com.nortetor.imap.core.listener;

import com.nortetor.imap.model.ILatLng;

/**
 * 地图点击: a tap on the map off every marker, with the tapped coordinate.
 */
public interface OnMapClickListener {
    void onMapClick(ILatLng latLng);
}
