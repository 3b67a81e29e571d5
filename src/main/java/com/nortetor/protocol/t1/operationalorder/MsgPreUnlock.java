/*
 * Builds the pre-unlock packet under control 0xc8 with a one-byte payload. It has no fields, so
 * packets from it can differ only in RX_ID. unpack just rewinds the payload read index.
 */
package com.nortetor.protocol.t1.operationalorder;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgPreUnlock extends T1LinkMessage{
    //1、控制ID
    public static final int TXG_MSG_PRE_UNLOCK_CONTROL = 0xc8;

    //2.payload长度
    public static final int TXG_MSG_PRE_UNLOCK_LENGTH = 1;

    /**
     * Leaves RX_ID unset; assign it before pack to address the packet.
     */
    public MsgPreUnlock(){

    }

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket txgPacket = new T1LinkPacket(TXG_MSG_PRE_UNLOCK_LENGTH);
        if (RX_ID != null) {
            txgPacket.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        // The single payload byte is always 1.
        txgPacket.control = TXG_MSG_PRE_UNLOCK_CONTROL;
        txgPacket.data.putByte((byte)1);
        return txgPacket;
    }

    @Override
    public void unpack(T1LinkPacket packet) {
        packet.data.resetIndex();
    }
}
