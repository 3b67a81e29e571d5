/*
 * Base type for UBX messages, which decode from and encode to a UbxPacket.
 */
package com.nortetor.message.gps;

public abstract class UbxMessage {
    public int resultCode;
    abstract public void unpack(UbxPacket pack);

    abstract public UbxPacket pack();
}
