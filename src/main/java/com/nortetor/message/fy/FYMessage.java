/*
 * Requires each fy message to encode itself into an FYPacket and to load its fields back from one.
 */
package com.nortetor.message.fy;

import com.nortetor.message.TXGLinkMessage;

/**
 * @Description: fy message
 */

public abstract class FYMessage extends TXGLinkMessage {

    @Override
    public abstract FYPacket pack();

    public abstract void unpack(FYPacket packet);
}
