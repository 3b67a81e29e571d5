/*
 * Base for messages converted to and from T1LinkPacket frames, carrying result code and receiver
 * ID.
 */
package com.nortetor.message;

public abstract class T1LinkMessage extends TXGLinkMessage{
    public int resultCode;
    public int[] RX_ID;

    public abstract void unpack(T1LinkPacket packet);

    @Override
    public abstract T1LinkPacket pack();
}
