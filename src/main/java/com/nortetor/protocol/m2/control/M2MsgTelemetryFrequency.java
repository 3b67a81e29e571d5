/*
 * Builds a telemetry-type message that carries one fixed configuration table and has no settable
 * fields. It shares DID 0x81 with the connection message and differs from it only by the command
 * type `CMD_TYPE_TELEMETRY`. `unpack` stores the reply's first byte as the inherited result code.
 */
package com.nortetor.protocol.m2.control;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * M2 设置遥测频率
 */
public class M2MsgTelemetryFrequency extends M2BaseControlMsg {
    public static final int TXG_MSG_FREQUENCY_DID = 0x81;
    public static final int TXG_MSG_FREQUENCY_LENGTH = 0x3F;


    @Override
    public M2LinkPacket pack() {
        M2LinkPacket txgPacket = new M2LinkPacket(TXG_MSG_FREQUENCY_LENGTH);
        txgPacket.setCmd(M2CmdType.CMD_TYPE_TELEMETRY);
        txgPacket.setDid(TXG_MSG_FREQUENCY_DID);

        // 各数据类型的频率配置
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 1);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 3);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 4);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 5);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 6);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 7);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 8);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 9);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 10);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 11);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 12);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 13);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 14);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 15);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 16);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 17);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 18);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 19);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 20);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 21);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 22);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 23);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 24);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 25);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 26);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 27);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 28);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 29);
        txgPacket.getData().putByte((byte) 2);
        // The cast sends -2 as the byte 0xFE.
        txgPacket.getData().putByte((byte) -2);
        txgPacket.getData().putByte((byte) 2);
        txgPacket.getData().putByte((byte) 52);
        // In all, 1 + 31 × 2 = 63 bytes are written, which equals `TXG_MSG_FREQUENCY_LENGTH` of
        // 0x3F. Adding or removing a pair changes that count by 2.
        txgPacket.getData().putByte((byte) 2);

        return txgPacket;
    }

    @Override
    public void unpack(M2LinkPacket txgPacket) {
        txgPacket.getData().resetIndex();
        resultCode = txgPacket.getData().getByte();
    }

}
