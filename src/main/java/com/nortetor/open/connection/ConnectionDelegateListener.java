package com.nortetor.open.connection;

/**
 * Receives the events and the data of a connection delegate.
 */
public interface ConnectionDelegateListener {
    void notifyConnectSuccess();

    void notifyConnectFailed();

    void notifyDisconnected();

    void notifyParamsChange();

    void notifyStartingConnection();

    void notifyDataReceive(byte[] dataPackage);
}
