/*
 * Contract for a byte-level link: callers open, check and close it, exchange raw blocks, send
 * commands, watch it through listeners and ask its connect type.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.model.TXGConnectType;
import com.nortetor.open.connection.ConnectionDelegateListener;

import java.io.IOException;

public interface IConnectionDelegate {
    boolean hasConnected();
    boolean openConnection();
    void closeConnection();
    int readDataBlock(byte[] buffer) throws IOException;
    void sendDataBlock(byte[] sendBuffer) throws IOException;
    /**
     * Unlike sendDataBlock, this declares no IOException.
     */
    void sendCommand(final byte[] data);
    void addConnectionListener(ConnectionDelegateListener listener);
    void removeConnectionListener(ConnectionDelegateListener listener);
    TXGConnectType getConnectType();
}
