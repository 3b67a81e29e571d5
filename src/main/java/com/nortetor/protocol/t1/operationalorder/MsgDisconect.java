/*
 * Builds an empty-payload packet under control 0xc1, the same control value that MsgConnection and
 * MsgHeartBeat use. unpack only rewinds the payload read index.
 */
package com.nortetor.protocol.t1.operationalorder;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgDisconect extends T1LinkMessage{

    public static final int TXG_MSG_DISCONECT_CONTROL = 0xc1;
    public static final int TXG_MSG_DISCONECT_LENGTH = 0;

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket txgPacket = new T1LinkPacket(TXG_MSG_DISCONECT_LENGTH);
        if (RX_ID != null) {
            txgPacket.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        txgPacket.control = TXG_MSG_DISCONECT_CONTROL;
        return txgPacket;
    }

    @Override
    public void unpack(T1LinkPacket packet) {
        // Rewinding lets a later reader start at the first payload byte.
        packet.data.resetIndex();
    }
}
