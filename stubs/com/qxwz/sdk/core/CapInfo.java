/*
 * Stand-in for the Qianxun (QXWZ) network-RTK SDK: one capability granted to the account.
 */
package com.qxwz.sdk.core;

public class CapInfo {
    private final int capId;
    private final String deviceId;

    CapInfo(int capId, String deviceId) {
        this.capId = capId;
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "CapInfo{capId=" + capId + ", deviceId=" + deviceId + "}";
    }
}
