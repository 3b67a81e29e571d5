/*
 * Builds a one-byte servo on/off command under control 0xc9, the same control value
 * MsgReturnBreakPoint uses. The state is fixed at construction because turnType has no setter;
 * unpack only rewinds the payload.
 */
package com.nortetor.protocol.t1.operationalorder;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 控制舵机
 */

public class MsgTurnSteeringEngine extends T1LinkMessage {
    public static final int TURN_ON = 1;
    public static final int TURN_OFF = 0;
    //1、控制ID
    public static final int TXG_MSG_TURN_CONTROL = 0xc9;

    //2.payload长度
    public static final int TXG_MSG_TURN_LENGTH = 1;

    private int turnType;

    /**
     * Not checked against TURN_ON or TURN_OFF; any int is sent as its low 8 bits.
     */
    public MsgTurnSteeringEngine(int turnType) {
        this.turnType = turnType;
    }

    @Override
    public T1LinkPacket pack() {
        // Sends turnType as one byte, TURN_ON or TURN_OFF.
        T1LinkPacket txgPacket = new T1LinkPacket(TXG_MSG_TURN_LENGTH);
        if (RX_ID != null) {
            txgPacket.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        txgPacket.control = TXG_MSG_TURN_CONTROL;
        txgPacket.data.putByte((byte) turnType);
        return txgPacket;
    }

    @Override
    public void unpack(T1LinkPacket packet) {
        packet.data.resetIndex();
    }
}
