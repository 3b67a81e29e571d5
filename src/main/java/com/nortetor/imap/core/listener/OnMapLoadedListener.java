package com.nortetor.imap.core.listener;

/**
 * 地图加载完成: the base map is ready.
 */
public interface OnMapLoadedListener {
    void onMapLoaded();
}
