/*
 * Creates one M2Connection from the delegate at construction and returns that same instance from
 * every getConnection call. getInjection builds a new injection on each call, and its init does
 * nothing.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.open.api.base.ConnectionDriver;
import com.nortetor.open.api.base.ConnectionInjection;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.internal.IConnection;

public class M2ConnectionDriver implements ConnectionDriver {

    private M2Connection m2Connection;

    public M2ConnectionDriver(TXGConnectionDelegate delegate) {
        m2Connection = new M2Connection(delegate);
    }

    @Override
    public IConnection getConnection() {
        return m2Connection;
    }

    @Override
    public ConnectionInjection getInjection() {
        return new ConnectionInjection() {
            @Override
            public void init() {

            }
        };
    }
}
