/*
 * Stand-in for the Qianxun (QXWZ) network-RTK SDK: the kind of account key.
 */
package com.qxwz.sdk.types;

public enum KeyType {
    QXWZ_SDK_KEY_TYPE_AK,
    QXWZ_SDK_KEY_TYPE_DSK
}
