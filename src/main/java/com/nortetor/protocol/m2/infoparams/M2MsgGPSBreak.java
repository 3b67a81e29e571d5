/*
 * Reads and writes a typed one-byte setting under CMD_TYPE_PROTECT. The read request (data ID
 * 0x0B) carries the chosen type as one byte, and the write (0x8B) carries type then value, one
 * byte each. Both response handlers read the result code, type and value in that order. Neither
 * handler tests the code first, so the fields are overwritten by whatever bytes follow it.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgGPSBreak extends M2BaseParamsMsg{
	public static final int TXG_MSG_GET_LENGTH = 5;
    public static final int TXG_MSG_GET_DID = 0x0B;
    public static final int TXG_MSG_SET_LENGTH = 8;
    public static final int TXG_MSG_SET_DID = 0x8B;

	public M2MsgGPSBreak(boolean isGetFromFc) {
		super(isGetFromFc);
	}

    /**
     * Selects which setting is read or written; packGetParamsPacket sends it, so call setType
     * before a read request is packed.
     */
    private int type;
    /**
     * The value to write, and after any reply the byte that followed the echoed type.
     */
    private int value;

    public void setType(int type){
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_PROTECT);
        packet.setDid(TXG_MSG_GET_DID);

        packet.getData().putByte((byte) type);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_PROTECT);
        packet.setDid(TXG_MSG_SET_DID);
        packet.getData().putByte((byte) type);
        // Both fields are cut to one byte, so a value of 256 goes out as 0 and 257 as 1.
        packet.getData().putByte((byte) value);

        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();
        this.resultCode = packet.getData().getByte();
        // The reply echoes type and value after the result code, and reading them replaces
        // whatever the caller set.
        this.type = packet.getData().getByte();
        this.value = packet.getData().getByte();
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();
        this.resultCode = packet.getData().getByte();
        this.type = packet.getData().getByte();
        this.value = packet.getData().getByte();
    }
}
