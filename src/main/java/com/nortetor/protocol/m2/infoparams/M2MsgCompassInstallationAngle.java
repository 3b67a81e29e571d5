/*
 * Reads or writes the installation rotation of a numbered compass under the FCU params command
 * type, with DID 20 for get and 148 for set. The get constructors send only the compass number.
 * The four-argument constructor sends the number followed by three two-byte rotations for x, y and
 * z. Both replies go through one parser, which fills id and the three rotations only when the
 * status is ACK_CMD_ACCEPTED, so a rejected reply leaves the earlier values. The setters change
 * these fields before pack; after unpack they hold the reply values.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgCompassInstallationAngle extends M2BaseParamsMsg {


    /**
     * 指南针安装角度
     */
    public static final int TXG_MSG_GET_DID = 20;
    public static final int TXG_MSG_SET_DID = 148;

    public static final int TXG_MSG_GET_LENGTH = 0x02;
    public static final int TXG_MSG_SET_LENGTH = 0x08;
    /**
     * 指南针号
     */
    private int id=0;
    /**
     * 指南针安装旋转角度，每轴2字节：
     * x轴旋转角度
     * y轴旋转角度
     * z轴旋转角度
     */
    private int rotateYawX=0;
    private int rotateYawY=0;
    private int rotateYawZ=0;


    /**
     * Requests the angles of compass 0, the field default.
     */
    public M2MsgCompassInstallationAngle() {
        super(true);
    }
    public M2MsgCompassInstallationAngle(int id) {
        super(true);
        this.id=id;
    }
    public M2MsgCompassInstallationAngle(int id,int rotateYawX,int rotateYawY,int rotateYawZ) {
        super(false);
        this.id=id;
        this.rotateYawX=rotateYawX;
        this.rotateYawY=rotateYawY;
        this.rotateYawZ=rotateYawZ;
    }

    // ================= GET相关===================
    //TXG_MSG_GET_DID
    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        msg.setDid(TXG_MSG_GET_DID);
        msg.getData().putByte((byte) id);
        msg.getData().fillPayload();
        return msg;
    }
    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        unpackResponse(m2LinkPacket);
    }


    // ================= Set相关===================
    //TXG_MSG_SET_DID
    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        msg.setDid(TXG_MSG_SET_DID);
        msg.getData().putByte((byte) id);
        // Each rotation is cut to 16 bits, so 40000 would be sent as -25536. The x, y, z order
        // must match the parser below.
        msg.getData().putShort((short) rotateYawX);
        msg.getData().putShort((short) rotateYawY);
        msg.getData().putShort((short) rotateYawZ);
        msg.getData().fillPayload();
        return msg;
    }
    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        unpackResponse(m2LinkPacket);
    }


    private void unpackResponse(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        resultCode = m2LinkPacket.getData().getByte();
        if (resultCode == M2AckResult.ACK_CMD_ACCEPTED) {
            // Read in the order the set request writes them: one id byte, then x, y and z as
            // two-byte shorts, each read advancing past the previous one.
            id = m2LinkPacket.getData().getByte();
            rotateYawX = m2LinkPacket.getData().getShort();
            rotateYawY = m2LinkPacket.getData().getShort();
            rotateYawZ = m2LinkPacket.getData().getShort();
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
