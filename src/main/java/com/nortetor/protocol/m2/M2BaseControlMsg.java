/*
 * Abstract base for M2 control messages that keeps the result code a subclass reads from a device
 * reply.
 */
package com.nortetor.protocol.m2;

import com.nortetor.message.M2LinkMessage;

public abstract class M2BaseControlMsg extends M2LinkMessage {
    protected int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
