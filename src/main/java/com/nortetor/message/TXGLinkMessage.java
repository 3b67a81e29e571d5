/*
 * Base for messages that build an outgoing TXGLinkPacket through pack().
 */
package com.nortetor.message;

public abstract class TXGLinkMessage {
    public abstract TXGLinkPacket pack();
}
