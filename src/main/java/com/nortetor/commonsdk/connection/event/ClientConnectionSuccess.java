/*
 * Event reporting a successful client connection, with a connection type and a system state
 * integer that setters can change after construction.
 */
package com.nortetor.commonsdk.connection.event;

import com.nortetor.open.api.model.TXGConnectType;

public class ClientConnectionSuccess {
    /**
     * Stays TYPE_NULL when the no-argument constructor is used and no setter is called.
     */
    private TXGConnectType connectType = TXGConnectType.TYPE_NULL;
    /**
     * Defaults to 1 until setSystemState overrides it.
     */
    private int systemState = 1;

    public ClientConnectionSuccess() {
    }

    public ClientConnectionSuccess(TXGConnectType type) {
        setConnectType(type);
    }

    public TXGConnectType getConnectType() {
        return connectType;
    }

    public void setConnectType(TXGConnectType connectType) {
        this.connectType = connectType;
    }

    public int getSystemState() {
        return systemState;
    }

    public void setSystemState(int systemState) {
        this.systemState = systemState;
    }
}
