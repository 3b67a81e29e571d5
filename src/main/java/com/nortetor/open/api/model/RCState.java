/*
 * A single public int holding the remote controller's signal level.
 */
package com.nortetor.open.api.model;

/**
 * 遥控器状态，目前保存为信号强度数值
 *
 */

public class RCState {

    public int signalLevel;

}
