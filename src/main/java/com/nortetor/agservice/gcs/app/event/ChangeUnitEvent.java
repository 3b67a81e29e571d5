package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：单位改变事件
 */
public class ChangeUnitEvent {

}
