package com.nortetor.open.connection.callback;

import com.nortetor.message.TXGLinkMessage;

/**
 * Waits for the reply to one sent message: the command queue sends the message up to
 * resendCount times, timeout milliseconds apart, then reports onTimeout.
 */
public abstract class Packetlistener implements TXGLinkListener<Object> {
    private static final long DEFAULT_TIMEOUT = 2000;
    private static final int DEFAULT_RESEND_COUNT = 3;

    private final long timeout;
    private final int resendCount;
    private TXGLinkMessage message;

    public Packetlistener() {
        this(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT);
    }

    public Packetlistener(long timeout) {
        this(timeout, DEFAULT_RESEND_COUNT);
    }

    public Packetlistener(long timeout, int resendCount) {
        this.timeout = timeout;
        this.resendCount = resendCount;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getResendCount() {
        return resendCount;
    }

    public void setMessage(TXGLinkMessage message) {
        this.message = message;
    }

    @Override
    public abstract void onSuccess(Object msg);

    @Override
    public void onFaild() {
    }

    /**
     * A failure with the peer's or the transport's code; by default handled as onFaild().
     */
    public void onFaild(int errorCode) {
        onFaild();
    }

    @Override
    public void onTimeout() {
    }

    /**
     * Sending progress of a large message, 0 to 100.
     */
    public void onSendProgress(int progress) {
    }
}
