/*
 * Receives a connection's lifecycle events, each with the TXGConnection it came from, plus
 * telemetry items meant to be forwarded to third parties.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;

public interface ConnectionListener {
    void onConnected(TXGConnection connection, int connectType);

    void onConnecting(TXGConnection connection);

    void onNotConnected(TXGConnection connection);

    void onDisconnect(TXGConnection connection);

    /**
     * 这个方法专门用于第三方数据需要转发
     * @param connection
     * @param telemetryBase
     */
    void onReceiveTelemetryData(TXGConnection connection, TXGTelemetryBase telemetryBase);
}
