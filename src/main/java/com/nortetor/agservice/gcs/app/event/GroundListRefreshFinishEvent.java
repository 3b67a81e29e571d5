package com.nortetor.agservice.gcs.app.event;

/**
 * 描    述：手动下拉刷新数据结束后的消息
 */
public class GroundListRefreshFinishEvent {
}
