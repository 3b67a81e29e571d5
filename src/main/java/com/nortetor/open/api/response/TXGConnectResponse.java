/*
 * Keeps the version from a connect reply. The constructor sets control 130 itself and passes no
 * result.
 */
package com.nortetor.open.api.response;

/**
 * 功 能：连接飞控响应类, 带飞控版本
 */
public class TXGConnectResponse extends TXGResponse {

    private int fccVersion;

    public TXGConnectResponse(int fccVersion, long timeInterval) {
        setControl(130);
        this.fccVersion = fccVersion;
        setTimeInterval(timeInterval);
    }

    public int getFccVersion() {
        return fccVersion;
    }
}
