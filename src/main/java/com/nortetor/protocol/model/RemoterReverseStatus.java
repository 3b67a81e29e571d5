/*
 * Holds one reverse flag per controller channel; the array is null until assigned.
 */
package com.nortetor.protocol.model;

/**
 * 遥柄通道反转状态
 */

public class RemoterReverseStatus {
    public boolean[] channelReverseStatus;
}
