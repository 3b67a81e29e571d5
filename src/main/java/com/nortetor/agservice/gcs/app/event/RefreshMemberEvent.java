package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：刷新地块成员
 */
public class RefreshMemberEvent {
}
