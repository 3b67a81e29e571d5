/*
 * Pairs a connection with the injection that sets it up, so one object reaches both.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.internal.IConnection;

public interface ConnectionDriver {
    IConnection getConnection();
    ConnectionInjection getInjection();
}
