/*
 * An empty event type: receivers act on its class alone, since it carries no data.
 */
package com.nortetor.open.android.event;

/**
 * 蓝牙关闭事件类
 */
public class BTCloseEvent {
    public BTCloseEvent() {
    }
}
