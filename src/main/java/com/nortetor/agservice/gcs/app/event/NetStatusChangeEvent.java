/*
 * Public flag telling listeners whether a network is available.
 */
package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：网络状态改变事件
 */

public class NetStatusChangeEvent {
    public boolean hasNetWork;
}
