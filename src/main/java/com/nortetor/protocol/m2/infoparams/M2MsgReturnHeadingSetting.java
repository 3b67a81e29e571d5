/*
 * Gets or sets the one-key return mode as a single byte under the FCU params command type. A get
 * request carries no value, and its response yields a result byte followed by the mode. A set
 * request carries the mode, and its response yields only the result byte, leaving heading as it
 * was given.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * <p> 一键返航方式 </p>
 */

public class M2MsgReturnHeadingSetting extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 0x11;
    public static final int TXG_MSG_GET_LENGTH = 0x04;

    public static final int TXG_MSG_SET_DID = 0x91;
    public static final int TXG_MSG_SET_LENGTH = 0x04;

    private int heading = 0; // 返航方式

    public M2MsgReturnHeadingSetting() {
        super(true);
    }

    public M2MsgReturnHeadingSetting(int heading) {
        super(false);
        this.heading = heading;
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {
        // 构造消息
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_GET_DID);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
        // getByte returns a signed byte, so a mode of 0x80 or above reads back negative; for
        // example, 0x80 becomes -128.
        heading = packet.getData().getByte();
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        // 构造消息
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_SET_DID);
        // Only the low 8 bits are sent; for example, 257 goes out as 1.
        packet.getData().putByte((byte) heading);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
    }

    public int getHeading() {
        return heading;
    }
}
