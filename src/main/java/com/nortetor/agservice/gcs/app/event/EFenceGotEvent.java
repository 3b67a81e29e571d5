package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：电子围栏获取完毕
 */
public class EFenceGotEvent {
}
