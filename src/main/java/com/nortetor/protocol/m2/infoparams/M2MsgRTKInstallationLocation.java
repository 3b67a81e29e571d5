/*
 * Reads or writes where the RTK unit sits relative to the aircraft, on the flight-control
 * parameter channel: three offsets and an installation azimuth. Get and set replies both go
 * through unpackResponse, which decodes the offsets and azimuth only when the result code is
 * ACK_CMD_ACCEPTED. The azimuth travels as a signed short in hundredths of a degree and is kept
 * here as a float in degrees.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * Description : RTK安装位置 设置
 * RTK安装方位角代表的意义为当RTK位于飞机X正方向，为0度。当RTK位于飞机Y轴正方向，为90度。
 */

public class M2MsgRTKInstallationLocation extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 18;
    public static final int TXG_MSG_GET_LENGTH = 2;

    public static final int TXG_MSG_SET_DID = 0x92;
    public static final int TXG_MSG_SET_LENGTH = 6;

    private int rtkOffsetX = 0;//RTK相对于飞机IMU的偏移量X，向前为正
    private int rtkOffsetY = 0;//RTK相对于飞机IMU的偏移量Y，向右为正
    private int rtkOffsetZ = 0;//RTK相对于飞机IMU的偏移量Z
    /**
     * Kept in degrees. It is converted to and from hundredths only when packing and unpacking.
     */
    private float rtkAzim = 0;

    public M2MsgRTKInstallationLocation() {
        super(true);
    }

    /**
     * Leaves rtkAzim at 0, so this set request sends an azimuth of 0 degrees.
     */
    public M2MsgRTKInstallationLocation(int rtkOffsetX, int rtkOffsetY, int rtkOffsetZ) {
        super(false);
        this.rtkOffsetX = rtkOffsetX;
        this.rtkOffsetY = rtkOffsetY;
        this.rtkOffsetZ = rtkOffsetZ;
    }

    public M2MsgRTKInstallationLocation(int rtkOffsetX,
                                        int rtkOffsetY,
                                        int rtkOffsetZ,
                                        float rtkAzim) {
        super(false);
        this.rtkOffsetX = rtkOffsetX;
        this.rtkOffsetY = rtkOffsetY;
        this.rtkOffsetZ = rtkOffsetZ;
        this.rtkAzim = rtkAzim;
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
        // Each offset is sent as one byte, so it must lie between -128 and 127 to survive the
        // (byte) cast.
        packet.getData().putByte((byte) rtkOffsetX);
        packet.getData().putByte((byte) rtkOffsetY);
        packet.getData().putByte((byte) rtkOffsetZ);
        // The azimuth is scaled by 100 and truncated, so 90.5 degrees becomes 9050.
        packet.getData().putShort((short) ((rtkAzim * 100)));
        packet.getData().fillPayload();
        return packet;
    }

    private void unpackResponse(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
        if (resultCode == M2AckResult.ACK_CMD_ACCEPTED) {
            // The read order matches packSetParamsPacket: X, Y, Z, then the azimuth short.
            // Dividing by 100.0f turns 9050 back into 90.5 degrees.
            rtkOffsetX = packet.getData().getByte();
            rtkOffsetY = packet.getData().getByte();
            rtkOffsetZ = packet.getData().getByte();
            rtkAzim = packet.getData().getShort() / 100.0f;
        }
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        // Delegates to the get handler, so a set reply is decoded with the same layout and
        // overwrites the fields when accepted.
        unpackGetParamsResponsePacket(packet);
    }

    public int getRtkOffsetX() {
        return rtkOffsetX;
    }

    public void setRtkOffsetX(int rtkOffsetX) {
        this.rtkOffsetX = rtkOffsetX;
    }

    public int getRtkOffsetY() {
        return rtkOffsetY;
    }

    public void setRtkOffsetY(int rtkOffsetY) {
        this.rtkOffsetY = rtkOffsetY;
    }

    public int getRtkOffsetZ() {
        return rtkOffsetZ;
    }

    public void setRtkOffsetZ(int rtkOffsetZ) {
        this.rtkOffsetZ = rtkOffsetZ;
    }


    /**
     * @return RTK安装方位角（单位: 度）
     */
    public float getRtkAzim() {
        return rtkAzim;
    }

    public void setRtkAzim(float rtkAzim) {
        this.rtkAzim = rtkAzim;
    }
}
