package com.nortetor.protocol.m2.system;

import com.nortetor.message.M2LinkMessage;
import com.nortetor.message.M2LinkPacket;

/**
 * Base of the firmware-update (system) messages: subclasses build the request and read the
 * reply, whose first byte is the result code.
 */
public abstract class M2BaseSystemMsg extends M2LinkMessage {
    protected int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public M2LinkPacket pack() {
        return packSystemPacket();
    }

    @Override
    public void unpack(M2LinkPacket packet) {
        unpackSystemResponsePacket(packet);
    }

    protected abstract M2LinkPacket packSystemPacket();

    protected abstract void unpackSystemResponsePacket(M2LinkPacket packet);
}
