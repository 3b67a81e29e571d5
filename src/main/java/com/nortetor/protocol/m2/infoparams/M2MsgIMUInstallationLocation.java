/*
 * Reads and writes an IMU installation offset as three one-byte values, X, Y and Z, under
 * CMD_TYPE_FCU_PARAMS. Data ID 0x03 is used for the empty read request and 0x83 for the write. The
 * no-argument constructor passes true to the base class and the three-value constructor passes
 * false. Both reply handlers call unpackResponse, which records the result code and overwrites the
 * offsets only when the command was accepted.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgIMUInstallationLocation extends M2BaseParamsMsg {
    public static final int TXG_MSG_GET_LENGTH = 2;
    public static final int TXG_MSG_GET_DID = 0x03;
    public static final int TXG_MSG_SET_LENGTH = 6;
    public static final int TXG_MSG_SET_DID = 0x83;

    /**
     * The offsets are packed and unpacked in X, Y, Z order, one byte each; that order must match
     * on both sides.
     */
    private int xOffset = 0;
    private int yOffset = 0;
    private int zOffset = 0;

    public M2MsgIMUInstallationLocation() {
        super(true);
    }

    public M2MsgIMUInstallationLocation(int x, int y, int z) {
        super(false);
        this.xOffset = x;
        this.yOffset = y;
        this.zOffset = z;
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

        // Each offset is cut to its low eight bits, so 258 is sent as 2 and -1 as the byte 0xFF.
        packet.getData().putByte((byte) xOffset);
        packet.getData().putByte((byte) yOffset);
        packet.getData().putByte((byte) zOffset);

        packet.getData().fillPayload();
        return packet;
    }


    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        unpackResponse(packet);
    }

    private void unpackResponse(M2LinkPacket packet) {
        packet.getData().resetIndex();
        this.resultCode = packet.getData().getByte();
        // If the reply is not accepted, the offsets keep their constructor or setter values, so
        // read resultCode before the getters.
        if (this.resultCode == M2AckResult.ACK_CMD_ACCEPTED) {
            xOffset = packet.getData().getByte();
            yOffset = packet.getData().getByte();
            zOffset = packet.getData().getByte();
        }
    }

    public int getxOffset() {
        return xOffset;
    }

    public void setxOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public int getyOffset() {
        return yOffset;
    }

    public void setyOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public int getzOffset() {
        return zOffset;
    }

    public void setzOffset(int zOffset) {
        this.zOffset = zOffset;
    }
}
