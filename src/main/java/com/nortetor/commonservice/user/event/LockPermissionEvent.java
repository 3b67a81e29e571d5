/*
 * Event whose only data is one public int, lock; no lock values are defined here.
 */
package com.nortetor.commonservice.user.event;

//--------------------------------------------------------
//功 能：禁忌权限事件
//--------------------------------------------------------
public class LockPermissionEvent {
    public int lock;
}
