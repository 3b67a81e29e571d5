package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：刷新多边形
 */
public class RefreshPlotEvent {
}
