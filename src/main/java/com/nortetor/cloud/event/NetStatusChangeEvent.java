/*
 * Holds a single flag telling whether a network connection exists.
 */
package com.nortetor.cloud.event;

/**
 *   网络状态变化事件
 */

public class NetStatusChangeEvent {
    public boolean hasNetWork;
}
