package com.nortetor.agservice.services.app.model;

/**
 * 飞机在地图上的标记
 */
public class PlaneMarkerInfo {
}
