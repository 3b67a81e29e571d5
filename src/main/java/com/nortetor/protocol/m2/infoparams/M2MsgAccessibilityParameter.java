/*
 * Gets or sets one auxiliary parameter named by a type byte, under the device command type with
 * DID 4 for get and 132 for set. The constructor fixes the direction: the one-argument form gets,
 * and the two-argument form sets. Both replies share one parser. It reads the status, skips the
 * echoed type, then reads the value at the width the type implies, the same width the set request
 * uses.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgAccessibilityParameter extends M2BaseParamsMsg {
    /**
     * 辅助参数的获取与设置
     */
    public static final int TXG_MSG_GET_DID = 4;
    public static final int TXG_MSG_SET_DID = 132;

    public static final int TXG_MSG_GET_LENGTH = 2;
    public static final int TXG_MSG_SET_LENGTH = 8;

    private int type = 0;

    private int value = 0;


    /**
     * Get相关构造函数
     * @param type
     */
    public M2MsgAccessibilityParameter(int type) {
        super(true);
        this.type=type;
    }

    /**
     * Set相关构造函数
     * @param type
     * @param value
     */
    public M2MsgAccessibilityParameter(int type, int value) {
        super(false);
        this.type = type;
        this.value = value;
    }


    // ================= GET相关===================
    //TXG_MSG_GET_DID
    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_DEVICE);
        msg.setDid(TXG_MSG_GET_DID);
        msg.getData().putByte((byte) type);
        msg.getData().fillPayload();
        return msg;
    }
    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        unpackResponse(m2LinkPacket);
    }


    // ================= Set相关===================
    //TXG_MSG_SET_DID
    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_DEVICE);
        msg.setDid(TXG_MSG_SET_DID);
        msg.getData().putByte((byte) type);
        // Types 1, 19 and 20 carry a two-byte value and all others a single byte. For example,
        // type 19 with value 300 sends 300 as a short, while type 5 with value 300 sends only the
        // low byte, 44.
        if (1 == type||19 == type||20 == type) {
            msg.getData().putShort((short) value);
        }else {
            msg.getData().putByte((byte) value);
        }
        msg.getData().fillPayload();
        return msg;
    }
    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        unpackResponse(m2LinkPacket);
    }

    private void unpackResponse(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        // The value is parsed even when the status byte is not an acceptance code. The type is
        // taken from this object, not from the echoed byte.
        resultCode = m2LinkPacket.getData().getByte();
        //type
        m2LinkPacket.getData().getByte();
        if (1 == type||19 == type||20 == type) {
            value = m2LinkPacket.getData().getUnsignedShort();
        }else {
            value = m2LinkPacket.getData().getUnsignedByte();
        }
    }
    public int getValue() {
        return value;
    }
}
