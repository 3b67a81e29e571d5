/*
 * Builds one T1Connection from the given delegate in the constructor, and getConnection returns
 * that same instance on every call. getInjection, by contrast, creates a new anonymous
 * ConnectionInjection each time it is called.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.open.api.base.ConnectionDriver;
import com.nortetor.open.api.base.ConnectionInjection;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.internal.IConnection;

public class T1ConnectionDriver implements ConnectionDriver {

    private T1Connection t1Connection;

    public T1ConnectionDriver(TXGConnectionDelegate connectionDelegate) {
        t1Connection = new T1Connection(connectionDelegate);
    }

    @Override
    public IConnection getConnection() {
        return t1Connection;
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
