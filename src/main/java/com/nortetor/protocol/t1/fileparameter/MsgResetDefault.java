/*
 * Builds the one-byte control code 15 packet, whose payload is always the fixed value 1. There is
 * no request form and no field to fill before calling pack.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgResetDefault extends T1LinkMessage {

    public static final int TXG_MSG_RESET_DEFAULT_LENGTH = 1;
    public static final int TXG_MSG_RESET_DEFAULT_CONTROL = 15;

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket p = new T1LinkPacket(TXG_MSG_RESET_DEFAULT_LENGTH);
        p.data.putByte((byte) 1);

        // Copying RX_ID when present addresses the reset; with a null RX_ID the packet keeps
        // whatever its constructor set.
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        p.control = (TXG_MSG_RESET_DEFAULT_CONTROL);
        return p;
    }


    @Override
    public void unpack(T1LinkPacket p) {

    }

    public MsgResetDefault() {
    }

}
