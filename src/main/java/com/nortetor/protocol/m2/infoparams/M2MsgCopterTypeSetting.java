/*
 * Reads or writes the airframe type and motor type under the FCU params command type, with DID 2
 * for get and 130 for set. The set request writes the CopterType ordinal and then the motor type,
 * one byte each. The get reply is read back in that order, and only when the status is
 * ACK_CMD_ACCEPTED. The set reply yields only the status.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;
import com.nortetor.protocol.model.CopterType;

/**
 * 机型以及桨数量设置
 */
public class M2MsgCopterTypeSetting extends M2BaseParamsMsg {
    /**
     * 机型以及桨数量设置	GET 2	SET 130
     */
    public static final int TXG_MSG_GET_DID = 2;
    public static final int TXG_MSG_SET_DID = 130;

    public static final int TXG_MSG_GET_LENGTH = 0x02;
    public static final int TXG_MSG_SET_LENGTH = 0x04;// 2 + 2


    /**
     * 机型
     */
    private CopterType copterType;
    /**
     * 马达类型
     */
    private int motorType;

    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        msg.setDid(TXG_MSG_GET_DID);
        // The get request writes no fields before fillPayload.
        msg.getData().fillPayload();

        return msg;
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        msg.setDid(TXG_MSG_SET_DID);
        // Sends the enum's declaration position, so reordering CopterType constants changes what
        // goes on the wire. copterType must be non-null here; the boolean constructor given false
        // leaves it null until setCopterType is called.
        msg.getData().putByte((byte) copterType.ordinal());
        msg.getData().putByte((byte) motorType);
        msg.getData().fillPayload();

        return msg;
    }


    public M2MsgCopterTypeSetting(boolean isGet) {
        super(isGet);
    }
    public M2MsgCopterTypeSetting( CopterType copterType,int motorType) {
        super(false);
        this.copterType=copterType;
        this.motorType=motorType;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        resultCode = m2LinkPacket.getData().getByte();
        if (resultCode == M2AckResult.ACK_CMD_ACCEPTED) {
            byte temp = m2LinkPacket.getData().getByte();
            // The byte indexes values() directly, so it must be a valid ordinal. Any value outside
            // 0 to values().length - 1, including a negative one, throws
            // ArrayIndexOutOfBoundsException.
            copterType =CopterType.values()[temp];
            motorType = m2LinkPacket.getData().getByte();
        }
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        resultCode = m2LinkPacket.getData().getByte();
    }

    public CopterType getCopterType() {
        return copterType;
    }

    public void setCopterType(CopterType copterType) {
        this.copterType = copterType;
    }

    public int getMotorType() {
        return motorType;
    }

    public void setMotorType(int motorType) {
        this.motorType = motorType;
    }

}
