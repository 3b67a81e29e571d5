/*
 * Message base whose subclasses convert themselves to and from M2LinkPacket.
 */
package com.nortetor.message;

public abstract class M2LinkMessage extends TXGLinkMessage {

    @Override
    public abstract M2LinkPacket pack();

    public abstract void unpack(M2LinkPacket packet);
}
