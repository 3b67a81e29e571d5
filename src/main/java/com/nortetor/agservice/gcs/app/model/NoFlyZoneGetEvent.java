package com.nortetor.agservice.gcs.app.model;

/**
 * 飞行禁飞区获取
 */

public class NoFlyZoneGetEvent {
}
