package com.nortetor.imap.core.listener;

import com.nortetor.imap.core.internal.IMapDelegate;

/**
 * 地图就绪: the map to draw on.
 */
public interface OnMapReadyCallback {
    void onMapReady(IMapDelegate map);
}
