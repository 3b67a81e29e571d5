package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：清空电子围栏
 */
public class ClearEFenceEvent {
}
