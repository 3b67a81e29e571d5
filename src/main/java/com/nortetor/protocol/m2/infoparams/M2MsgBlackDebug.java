/*
 * Reads or writes a one-byte mode under the protect command type, with DID 13 for get and 141 for
 * set. The no-argument constructor builds the get request, which writes no fields before
 * fillPayload. The int constructor builds the set request, which carries the mode byte. Both
 * replies parse the same way: a status byte, then a mode byte that overwrites the stored mode.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgBlackDebug extends M2BaseParamsMsg {
    /**
     * 调试开关	13	Get调试状态
     * 		141		设置调试状态
     */
    public static final int TXG_MSG_GET_DID = 13;
    public static final int TXG_MSG_SET_DID = 141;
    public static final int TXG_MSG_GET_LENGTH = 0x04;
    public static final int TXG_MSG_SET_LENGTH = 0x04;
    /**
     * 调试开关	0		0,未打开		1,已打开
     */
    private int mode=0;


    public M2MsgBlackDebug() {
        super(true);
    }

    //TXG_MSG_GET_DID
    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_PROTECT);
        msg.setDid(TXG_MSG_GET_DID);
        msg.getData().fillPayload();
        return msg;
    }
    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        resultCode = m2LinkPacket.getData().getByte();
        // Stored from getByte as is, and read regardless of the status value.
        mode = m2LinkPacket.getData().getByte();
    }
    public int getMode() {
        return mode;
    }

    public M2MsgBlackDebug(int mode) {
        super(false);
        this.mode=mode;
    }

    //TXG_MSG_SET_DID
    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_PROTECT);
        msg.setDid(TXG_MSG_SET_DID);
        msg.getData().putByte((byte) this.mode);
        msg.getData().fillPayload();
        return msg;
    }
    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        resultCode = m2LinkPacket.getData().getByte();
        // On a set, the echoed mode replaces the value that was sent, so getMode reflects the
        // reply after unpack.
        mode = m2LinkPacket.getData().getByte();
    }

}
