package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：切换地图 清除多边形地块并重新绘制地块
 */
public class DrawMapEvent {
}
