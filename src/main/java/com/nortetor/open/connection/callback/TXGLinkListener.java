/*
 * Callback with three outcomes: success carrying a message of type T, failure, or timeout.
 */
package com.nortetor.open.connection.callback;

public interface TXGLinkListener<T> {
    void onSuccess(T msg);
    void onFaild();
    void onTimeout();
}
