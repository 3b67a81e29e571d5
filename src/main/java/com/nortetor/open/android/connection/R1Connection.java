/*
 * TcpConnection to a given host and port that reports itself as the R1 connect type.
 */
package com.nortetor.open.android.connection;

import com.nortetor.open.api.model.TXGConnectType;

public class R1Connection extends TcpConnection {

    public R1Connection(String ip, int port) {
        super(ip, port);
    }

    @Override
    public TXGConnectType getConnectType() {
        return TXGConnectType.TYPE_R1;
    }
}
