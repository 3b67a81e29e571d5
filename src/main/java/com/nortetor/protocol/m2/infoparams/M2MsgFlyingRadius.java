/*
 * Reads and writes a flying-radius parameter under command CMD_TYPE_PROTECT. The read request uses
 * data ID 0x04 with an empty body, and the write uses 0x84 with the radius as a 16-bit value. The
 * no-argument constructor passes true to the base class and the value constructor passes false.
 * Both replies are parsed by unpackResponse, which records the result code and refreshes radius
 * only when the command was accepted.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * 飞行半径
 */

public class M2MsgFlyingRadius extends M2BaseParamsMsg {
    public static final int TXG_MSG_GET_LENGTH = 2;
    public static final int TXG_MSG_GET_DID = 0x04;
    public static final int TXG_MSG_SET_LENGTH = 4;
    public static final int TXG_MSG_SET_DID = 0x84;

    private int radius = 0; // 半径范围

    public M2MsgFlyingRadius() {
        super(true);
    }

    public M2MsgFlyingRadius(int radius){
        super(false);
        this.radius = radius;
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
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {
        unpackResponse(packet);
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_PROTECT);
        packet.setDid(TXG_MSG_SET_DID);

        // The cast keeps 16 bits, so a radius above 32767 does not survive: 40000 becomes -25536
        // (40000 − 65536).
        packet.getData().putShort((short) radius);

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
        // A rejected reply leaves radius at whatever the constructor or setRadius gave it.
        if(this.resultCode == M2AckResult.ACK_CMD_ACCEPTED){
            this.radius = packet.getData().getShort();
        }
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
