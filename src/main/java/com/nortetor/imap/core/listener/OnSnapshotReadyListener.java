/*
 * Receives the map image asked for through IMapDelegate.getSnapshot.
 */
package com.nortetor.imap.core.listener;

import android.graphics.Bitmap;

/**
 * 地图截图完成
 */
public interface OnSnapshotReadyListener {
    void onSnapshotReady(Bitmap snapshot);
}
