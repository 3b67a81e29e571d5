/*
 * Stand-in for the Qianxun (QXWZ) network-RTK SDK: results and correction data.
 */
package com.qxwz.sdk.core;

import java.util.List;

public interface IRtcmSDKCallback {
    void onData(int rtcmDataType, byte[] bytes);

    void onStatus(int status);

    void onAuth(int code, List<CapInfo> capInfos);

    void onStart(int code, int capId);
}
