package com.nortetor.imap.core.listener;

import com.nortetor.imap.model.ILatLng;

/**
 * 相机变化: the camera's target, zoom level and bearing (degrees), while it moves and when it stops.
 */
public interface OnCameraChangeListener {
    void onCameraChanged(ILatLng target, float zoom, double rotate);

    void onCameraChangedFinish(ILatLng target, float zoom, double rotate);
}
