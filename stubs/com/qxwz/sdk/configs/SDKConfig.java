/*
 * Stand-in for the Qianxun (QXWZ) network-RTK SDK: account and callback for RtcmSDKManager.init.
 */
package com.qxwz.sdk.configs;

import com.qxwz.sdk.core.IRtcmSDKCallback;

public class SDKConfig {
    private final AccountInfo accountInfo;
    private final IRtcmSDKCallback callback;

    private SDKConfig(AccountInfo accountInfo, IRtcmSDKCallback callback) {
        this.accountInfo = accountInfo;
        this.callback = callback;
    }

    public static Builder builder() {
        return new Builder();
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public IRtcmSDKCallback getRtcmSDKCallback() {
        return callback;
    }

    public static class Builder {
        private AccountInfo accountInfo;
        private IRtcmSDKCallback callback;

        public Builder setAccountInfo(AccountInfo accountInfo) {
            this.accountInfo = accountInfo;
            return this;
        }

        public Builder setRtcmSDKCallback(IRtcmSDKCallback callback) {
            this.callback = callback;
            return this;
        }

        public SDKConfig build() {
            return new SDKConfig(accountInfo, callback);
        }
    }
}
