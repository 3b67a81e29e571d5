/*
 * Reads and writes an IMU installation offset as three one-byte values in X, Y, Z order under
 * CMD_TYPE_FCU_PARAMS, with data ID 0x03 for the read and 0x83 for the write. Its command, data
 * IDs and layout match M2MsgIMUInstallationLocation field for field, so a change to one wire
 * format has to be made in both. The no-argument constructor passes true to the base class and the
 * three-value constructor passes false. unpackResponse handles both replies.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * IMU安装信息
 */
public class M2MsgIMUInstallationLocation02 extends M2BaseParamsMsg {
    public static final int TXG_MSG_GET_LENGTH = 2;
    public static final int TXG_MSG_GET_DID = 0x03;
    public static final int TXG_MSG_SET_LENGTH = 6;
    public static final int TXG_MSG_SET_DID = 0x83;

    /**
     * These hold the values to send and, after an accepted reply, the values echoed back; they
     * start at 0.
     */
    private int xOffset = 0;
    private int yOffset = 0;
    private int zOffset = 0;

    public M2MsgIMUInstallationLocation02() {
        super(true);
    }

    public M2MsgIMUInstallationLocation02(int x, int y, int z) {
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

        // Only the low eight bits of each offset are sent, so 300 goes out as 44.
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
        // The offsets are read in the same X, Y, Z order they were written, and only after an
        // accepted result code; otherwise they stay untouched.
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
