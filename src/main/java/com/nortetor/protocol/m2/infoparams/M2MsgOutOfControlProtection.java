/*
 * Reads or writes the out-of-control protection mode on the protect command channel. A get-mode
 * instance builds a request with no mode value, and a set-mode instance carries protectionType as
 * one byte. Either response fills resultCode and protectionType from the first two payload bytes,
 * without checking the result code.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * Description :脱控保护
 */

public class M2MsgOutOfControlProtection extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 2;
    public static final int TXG_MSG_GET_LENGTH = 2;

    /**
     * The set DID is the get DID plus 0x80 (2 + 128 = 130). The other parameter messages here pair
     * their DIDs the same way.
     */
    public static final int TXG_MSG_SET_DID = 130;
    public static final int TXG_MSG_SET_LENGTH = 4;

    private int protectionType;

    /**
     * Starts with protectionType at 0, so if this is built with isGet false, the set request sends
     * mode 0.
     */
    public M2MsgOutOfControlProtection(boolean isGet) {
        super(isGet);
    }


    /**
     * Builds a set request. The mode goes out through a (byte) cast, which keeps only the low 8
     * bits, so 258 would be sent as 2.
     */
    public M2MsgOutOfControlProtection(int protectionType) {
        super(false);
        this.protectionType = protectionType;
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_PROTECT);
        packet.setDid(TXG_MSG_GET_DID);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_PROTECT);
        packet.setDid(TXG_MSG_SET_DID);
        packet.getData().putByte((byte) protectionType);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
        protectionType = packet.getData().getByte();
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
        protectionType = packet.getData().getByte();
    }

    /**
     * 0 悬停
     * 1 自动返航
     * 2 自动降落
     * @return
     */
    public int getProtectionType() {
        return protectionType;
    }
}
