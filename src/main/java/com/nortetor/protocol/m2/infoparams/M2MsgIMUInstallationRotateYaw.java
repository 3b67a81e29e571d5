/*
 * Reads and writes a yaw rotation for a numbered IMU under CMD_TYPE_FCU_PARAMS. The read request
 * (data ID 0x13) carries the id as one byte, and the write (0x93) carries the id followed by X, Y
 * and Z as 16-bit values. The no-argument constructor (id 0) and the id-only constructor both pass
 * true to the base class, and the four-value constructor passes false. unpackResponse parses both
 * replies, reading the id and then the three values in the write order, and does so only on
 * ACK_CMD_ACCEPTED.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgIMUInstallationRotateYaw extends M2BaseParamsMsg {
    public static final int TXG_MSG_GET_LENGTH = 2;
    public static final int TXG_MSG_GET_DID = 0x13;
    public static final int TXG_MSG_SET_LENGTH = 8;
    public static final int TXG_MSG_SET_DID = 0x93;

    /**
     * Selects the IMU; it is sent in both read and write requests and replaced by the id echoed in
     * an accepted reply.
     */
    private int id = 0;
    private int rotateYawX = 0;
    private int rotateYawY = 0;
    private int rotateYawZ = 0;

    public M2MsgIMUInstallationRotateYaw() {
        super(true);
    }

    public M2MsgIMUInstallationRotateYaw(int id) {
        super(true);
        this.id = id;
    }

    public M2MsgIMUInstallationRotateYaw(int id, int rotateYawX, int rotateYawY, int rotateYawZ) {
        super(false);

        this.id = id;
        this.rotateYawX = rotateYawX;
        this.rotateYawY = rotateYawY;
        this.rotateYawZ = rotateYawZ;
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_GET_DID);
        // The id is the only body byte of the read request, so set it through the constructor or
        // setId before the request is packed.
        packet.getData().putByte((byte) id);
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

        packet.getData().putByte((byte) id);
        // Each axis keeps only 16 bits, so 40000 is sent as -25536; the id before it keeps only
        // eight.
        packet.getData().putShort((short) rotateYawX);
        packet.getData().putShort((short) rotateYawY);
        packet.getData().putShort((short) rotateYawZ);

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

        if(this.resultCode == M2AckResult.ACK_CMD_ACCEPTED){
            // The echoed id overwrites the requested one, so getId afterwards reports what the
            // reply carried.
            id = packet.getData().getByte();
            rotateYawX = packet.getData().getShort();
            rotateYawY = packet.getData().getShort();
            rotateYawZ = packet.getData().getShort();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRotateYawX() {
        return rotateYawX;
    }

    public void setRotateYawX(int rotateYawX) {
        this.rotateYawX = rotateYawX;
    }

    public int getRotateYawY() {
        return rotateYawY;
    }

    public void setRotateYawY(int rotateYawY) {
        this.rotateYawY = rotateYawY;
    }

    public int getRotateYawZ() {
        return rotateYawZ;
    }

    public void setRotateYawZ(int rotateYawZ) {
        this.rotateYawZ = rotateYawZ;
    }


}
