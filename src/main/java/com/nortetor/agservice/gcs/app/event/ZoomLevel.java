/*
 * Wraps one float, set at construction and changeable through setZoomLevel; no range is checked.
 */
package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：地图缩放级别
 */

public class ZoomLevel {

    float zoomLevel;

    public ZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }
}
