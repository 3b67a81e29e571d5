/*
 * Reads and writes a single wheelbase value under command CMD_TYPE_FCU_PARAMS. packGetParamsPacket
 * builds a request with data ID 0x06 and no body, and packSetParamsPacket builds one with data ID
 * 0x86 that carries the value as one byte. Both response handlers go through unpackResponse. It
 * stores the reply's first byte in the inherited resultCode and copies the next byte into
 * wheelbase only when that code is ACK_CMD_ACCEPTED.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 *飞行器轴距
 */
public class M2MsgFlightWheelbase extends M2BaseParamsMsg {
    public static final int TXG_MSG_GET_LENGTH = 2;
    public static final int TXG_MSG_GET_DID = 0x06;
    public static final int TXG_MSG_SET_LENGTH = 4;
    public static final int TXG_MSG_SET_DID = 0x86;

    /**
     * Holds the value to write, and after an accepted reply the value read back; it is 0 until a
     * constructor, setter or reply sets it.
     */
    private int wheelbase = 0;

    public M2MsgFlightWheelbase(boolean isGetFromFc) {
        super(isGetFromFc);
    }

    public M2MsgFlightWheelbase(int wheelbase) {
        super(false);
        this.wheelbase = wheelbase;
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_GET_DID);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {
        unpackResponse(packet);
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_SET_DID);

        // Only the low eight bits are sent, so a wheelbase of 300 goes out as 44 (300 − 256).
        packet.getData().putByte((byte) this.wheelbase);

        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        unpackResponse(packet);
    }

    private void unpackResponse(M2LinkPacket packet){
        packet.getData().resetIndex();
        this.resultCode = packet.getData().getByte();
        // On any other result code wheelbase keeps its previous value, so check resultCode before
        // trusting getWheelbase.
        if(this.resultCode == M2AckResult.ACK_CMD_ACCEPTED){
            this.wheelbase = packet.getData().getByte();
        }
    }

    public int getWheelbase() {
        return wheelbase;
    }

    public void setWheelbase(int wheelbase) {
        this.wheelbase = wheelbase;
    }
}
