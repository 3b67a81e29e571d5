package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：切换转弯类型
 */

public class TurnTypeChangeEvent {
}
