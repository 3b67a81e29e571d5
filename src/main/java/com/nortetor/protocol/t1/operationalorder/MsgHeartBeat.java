/*
 * Packs and parses the one-byte heartbeat under control 0xc1. pack writes data_mode, and unpack
 * rewinds the payload and reads that byte back into data_mode.
 */
package com.nortetor.protocol.t1.operationalorder;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;
import com.nortetor.message.TXGLinkPayload;

import java.util.Arrays;

public class MsgHeartBeat extends T1LinkMessage{

    public static final int DATA_MODE_TEST = 0;
    public static final int DATA_MODE_ALL = 255;

    public static final int TXG_MSG_HEART_BEAT_CONTROL = 0xc1;

    public static final int TXG_MSG_HEART_BEAT_LENGTH = 1;

    public int data_mode = DATA_MODE_ALL;

    public MsgHeartBeat(){
        this(DATA_MODE_ALL);
    }

    public MsgHeartBeat(int data_mode) {
        this.data_mode = data_mode;
    }

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket txgPacket = new T1LinkPacket(TXG_MSG_HEART_BEAT_LENGTH);
        if (RX_ID != null) {
            txgPacket.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        txgPacket.control = TXG_MSG_HEART_BEAT_CONTROL;
        txgPacket.data.putByte((byte) data_mode);
        return txgPacket;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

        TXGLinkPayload payload = packet.data;
        payload.resetIndex();
        // Reading unsigned keeps DATA_MODE_ALL at 255 after the round trip. A signed read of the
        // 0xFF byte would give −1 and match neither mode constant.
        data_mode = payload.getUnsignedByte();
    }
}
