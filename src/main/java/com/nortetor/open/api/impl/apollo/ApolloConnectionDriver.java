/*
 * Builds one ApolloConnection from the delegate at construction and returns that same instance
 * from every getConnection call; its injection has an empty init.
 */
package com.nortetor.open.api.impl.apollo;

import com.nortetor.open.api.base.ConnectionDriver;
import com.nortetor.open.api.base.ConnectionInjection;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.internal.IConnection;

public class ApolloConnectionDriver implements ConnectionDriver {

    private ApolloConnection apolloConnection;
    public ApolloConnectionDriver(TXGConnectionDelegate delegate) {
        apolloConnection = new ApolloConnection(delegate);
    }

    @Override
    public IConnection getConnection() {
        return apolloConnection;
    }

    @Override
    public ConnectionInjection getInjection() {
        // Each call returns a new injection object.
        return new ConnectionInjection() {
            @Override
            public void init() {

            }
        };
    }
}
