/*
 * Reads or writes the receiver type byte on the control parameter channel. The no-argument
 * constructor makes a get, whose response fills resultCode and receiverType from the first two
 * payload bytes without checking the result code. The int constructor makes a set, whose response
 * only updates resultCode.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * Description :接收机类型
 */

public class M2MsgReceiverType extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 1;
    public static final int TXG_MSG_GET_LENGTH = 2;

    /**
     * 0x81 is the get DID 1 plus 0x80, the same pairing the other parameter messages use.
     */
    public static final int TXG_MSG_SET_DID = 0x81;
    public static final int TXG_MSG_SET_LENGTH = 4;

    /**
     * 0x01 TBS  暂不支持
     * 0x00 DJI
     * 0x02 TX接收机
     * 0x03 ELRS SX1280
     * 0x04 ELRS SX1281
     * 0x05 ELRS SX1276
     * 0x06 ELRS LR1121
     */
    private int receiverType = 0;

    public M2MsgReceiverType() {
        super(true);
    }

    public M2MsgReceiverType(int receiverType) {
        super(false);
        this.receiverType = receiverType;
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_CONTROL_PARAMS);
        packet.setDid(TXG_MSG_GET_DID);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
        // This is read regardless of resultCode, so a rejected reply still overwrites receiverType
        // with its second byte.
        receiverType = packet.getData().getByte();
    }


    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_CONTROL_PARAMS);
        packet.setDid(TXG_MSG_SET_DID);
        // (byte) keeps only the low 8 bits of the type code.
        packet.getData().putByte((byte) receiverType);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex()    ;
        // receiverType keeps the value passed to the constructor, since the set reply is not
        // decoded any further.
        resultCode = packet.getData().getByte();
    }

    public int getReceiverType() {
        return receiverType;
    }
}
