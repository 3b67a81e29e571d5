/*
 * Sends one flight command as a two-byte payload under control 0xc3: the command type byte, then a
 * parameter byte whose meaning depends on the type. No constructor sets RX_ID, so callers assign
 * it before pack or the packet keeps its own default.
 */
package com.nortetor.protocol.t1.operationalorder;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgCmd extends T1LinkMessage{

    public static final int CMD_TYPE_ONE_KEY_FLY = 0;
    public static final int CMD_TYPE_TURN_BACK = 1;
    public static final int CMD_TYPE_LAND = 2;
    public static final int CMD_TYPE_START_MISSON = 3;
    public static final int CMD_TYPE_PAUSE_MISSON = 4;
    public static final int CMD_TYPE_RESUME_MISSON = 5;
    public static final int CMD_TYPE_STOP_MISSON = 7;
    public static final int CMD_TYPE_HYBRID = 8;
    public static final int CMD_TYPE_UNLOCK = 9;
    public static final int CMD_TYPE_LOCK = 10;
    public static final int CMD_TYPE_LOITER = 11;
    public static final int CMD_TYPE_PRE_UNLOCK = 14;

    public static final int TXG_MSG_CMD_CONTROL = 0xc3;
    public static final int TXG_MSG_CMD_LENGTH = 2;

    // CMD_TYPE_LOITER 参数：所有线都怠速
    public static final int LOITER_ALL = 1;
    // CMD_TYPE_LOITER 参数：其它线全注销，仅应用维持连接
    public static final int LOITER_APP = 2;

    public int cmdType;
    /**
     * Only the low 8 bits are sent; for CMD_TYPE_LOITER it carries LOITER_ALL or LOITER_APP.
     */
    public int params;

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket txgPacket = new T1LinkPacket(TXG_MSG_CMD_LENGTH);
        txgPacket.control = TXG_MSG_CMD_CONTROL;
        if (RX_ID != null) {
            // Copying keeps later changes to this message's id array from reaching a packet
            // already built.
            txgPacket.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        txgPacket.data.putByte((byte)cmdType);
        txgPacket.data.putByte((byte)params);
        return txgPacket;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

    }
}
