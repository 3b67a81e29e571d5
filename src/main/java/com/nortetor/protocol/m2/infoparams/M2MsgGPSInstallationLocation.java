/*
 * Reads and writes the GPS installation offset as three one-byte values, X, Y and Z, under
 * CMD_TYPE_FCU_PARAMS. The read request uses data ID 0x04 with no body, and the write uses 0x84.
 * The no-argument constructor passes true to the base class and the three-value constructor passes
 * false. The set-reply handler delegates to unpackGetParamsResponsePacket, which calls
 * unpackResponse, so both kinds of reply are parsed the same way.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * GPS安装位置
 */
public class M2MsgGPSInstallationLocation extends M2BaseParamsMsg {
    public static final int TXG_MSG_GET_LENGTH = 2;
    public static final int TXG_MSG_GET_DID = 0x04;
    public static final int TXG_MSG_SET_LENGTH = 6;
    public static final int TXG_MSG_SET_DID = 0x84;

    /**
     * The three offsets go out in X, Y, Z order and are read back in that same order, one byte
     * each.
     */
    private int gpsOffsetX = 0;
    private int gpsOffsetY = 0;
    private int gpsOffsetZ = 0;

    public M2MsgGPSInstallationLocation() {
        super(true);
    }

    public M2MsgGPSInstallationLocation(int x, int y, int z) {
        super(false);
        this.gpsOffsetX = x;
        this.gpsOffsetY = y;
        this.gpsOffsetZ = z;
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

        // Each cast keeps the low eight bits, so an offset of 260 is sent as 4 and only small
        // offsets travel unchanged.
        packet.getData().putByte((byte) gpsOffsetX);
        packet.getData().putByte((byte) gpsOffsetY);
        packet.getData().putByte((byte) gpsOffsetZ);

        packet.getData().fillPayload();
        return packet;
    }

    private void unpackResponse(M2LinkPacket packet) {
        packet.getData().resetIndex();
        this.resultCode = packet.getData().getByte();
        // The offsets change only on ACK_CMD_ACCEPTED; otherwise they keep the values given by the
        // constructor or setters.
        if (this.resultCode == M2AckResult.ACK_CMD_ACCEPTED) {
            this.gpsOffsetX = packet.getData().getByte();
            this.gpsOffsetY = packet.getData().getByte();
            this.gpsOffsetZ = packet.getData().getByte();
        }
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        // This goes through the get handler rather than straight to unpackResponse, so any change
        // to the get handler also changes how set replies are parsed.
        unpackGetParamsResponsePacket(packet);
    }

    public int getGpsOffsetX() {
        return gpsOffsetX;
    }

    public void setGpsOffsetX(int gpsOffsetX) {
        this.gpsOffsetX = gpsOffsetX;
    }

    public int getGpsOffsetY() {
        return gpsOffsetY;
    }

    public void setGpsOffsetY(int gpsOffsetY) {
        this.gpsOffsetY = gpsOffsetY;
    }

    public int getGpsOffsetZ() {
        return gpsOffsetZ;
    }

    public void setGpsOffsetZ(int gpsOffsetZ) {
        this.gpsOffsetZ = gpsOffsetZ;
    }
}
