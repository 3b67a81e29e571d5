/*
 * Sends one motor command. The caller sets `cmdType`, for example to `CMD_TYPE_UNLOCK`,
 * `CMD_TYPE_TEST` or `CMD_TYPE_LOCK`, and `pack` writes it as the only payload byte. `unpack`
 * stores the reply's first byte as the inherited result code.
 */
package com.nortetor.protocol.m2.control;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * 电机操作
 */
public class M2MsgMotorOpt extends M2BaseControlMsg {
    public static final int TXG_MSG_DID = 0x83;
    public static final int TXG_MSG_LENGTH = 0x02;

    public static final int CMD_TYPE_UNLOCK = 0x01;
    public static final int CMD_TYPE_TEST = 0x02;
    public static final int CMD_TYPE_LOCK = 0x03;

    private int cmdType;

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    @Override
    public M2LinkPacket pack() {
        M2LinkPacket txgPacket = new M2LinkPacket(TXG_MSG_LENGTH);
        txgPacket.setCmd(M2CmdType.CMD_TYPE_CONTROL_CMD);
        txgPacket.setDid(TXG_MSG_DID);

        // The int is cast to byte, so only its low 8 bits are sent. The setter accepts any value,
        // not only the three constants.
        txgPacket.getData().putByte((byte) cmdType);
        txgPacket.getData().fillPayload();
        return txgPacket;
    }

    @Override
    public void unpack(M2LinkPacket txgPacket) {
        txgPacket.getData().resetIndex();
        resultCode = txgPacket.getData().getByte();
    }
}
