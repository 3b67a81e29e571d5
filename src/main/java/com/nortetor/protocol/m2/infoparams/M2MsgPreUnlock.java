/*
 * Runs the unlock check exchange on the protect command channel. The no-argument constructor makes
 * a get request whose payload is the fixed byte 1. The int constructor makes a set request that
 * carries preUnlock. Only the set response updates preUnlock, and only when the result code is
 * ACK_CMD_ACCEPTED.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * Description :解锁检查
 */

public class M2MsgPreUnlock extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 9;
    public static final int TXG_MSG_GET_LENGTH = 4;

    public static final int TXG_MSG_SET_DID = 0x89;
    public static final int TXG_MSG_SET_LENGTH = 4;

    private int preUnlock = 0;

    public M2MsgPreUnlock() {
        super(true);
    }

    public M2MsgPreUnlock(int preUnlock) {
        super(false);
        this.preUnlock = preUnlock;
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_PROTECT);
        packet.setDid(TXG_MSG_GET_DID);
        // The payload is the constant 1, not a field, so preUnlock has no effect on a get request.
        packet.getData().putByte((byte) 1);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();
        // The get response gives only the result code. preUnlock keeps the value it already had,
        // which is 0 for a new instance.
        resultCode = packet.getData().getByte();
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_PROTECT);
        packet.setDid(TXG_MSG_SET_DID);
        packet.getData().putByte((byte) preUnlock);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex()    ;
        resultCode = packet.getData().getByte();
        // On any other result the second byte is not read, and preUnlock keeps the value given to
        // the constructor.
        if (resultCode == M2AckResult.ACK_CMD_ACCEPTED){
            preUnlock = packet.getData().getByte();
        }
    }


    /**
     * 0x00 失败
     * 0x01 成功
     *
     * @return
     */
    public int getPreUnlock() {
        return preUnlock;
    }


}
