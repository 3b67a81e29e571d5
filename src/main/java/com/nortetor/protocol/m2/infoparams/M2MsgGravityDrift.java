/*
 * Reads and writes five gravity-drift correction values under CMD_TYPE_FCU_PARAMS. Data ID 0x15
 * asks for them with an empty body, and 0x95 sends four 16-bit terms followed by one byte for the
 * Z angle. Both replies are parsed by unpackResponse in exactly the order the write packs them.
 * The fields change only when the result code is ACK_CMD_ACCEPTED. They are public, so they can be
 * changed directly as well as through the five-argument constructor, and there are getters but no
 * setters.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * 重力漂移校准
 */
public class M2MsgGravityDrift extends M2BaseParamsMsg {
    public static final int TXG_MSG_GET_LENGTH = 2;
    public static final int TXG_MSG_GET_DID = 0x15;
    public static final int TXG_MSG_SET_LENGTH = 9;
    public static final int TXG_MSG_SET_DID = 0x95;

    /**
     * These five fields follow the order used by both packSetParamsPacket and unpackResponse;
     * reordering either side alone would shift every later value by two bytes or one.
     */
    public int driftXAffPitch = 0;  // 沿X轴的倾斜影响 俯仰
    public int driftYAffRoll = 0;   // 沿Y轴的倾斜影响 横滚
    public int driftZAffPitch = 0;  // 沿Z轴的倾斜影响 俯仰
    public int driftZAffRoll = 0;   // 沿Z轴的倾斜影响 横滚
    public int driftZAngle = 0;     // 沿Z轴的角度修正

    public M2MsgGravityDrift() {
        super(true);
    }

    public M2MsgGravityDrift(int driftXAffPitch, int driftYAffRoll, int driftZAffPitch, int driftZAffRoll, int driftZAngle) {
        super(false);
        this.driftXAffPitch = driftXAffPitch;
        this.driftYAffRoll = driftYAffRoll;
        this.driftZAffPitch = driftZAffPitch;
        this.driftZAffRoll = driftZAffRoll;
        this.driftZAngle = driftZAngle;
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

        // Each term keeps only 16 bits, so values outside -32768..32767 wrap: 33000 becomes -32536
        // (33000 − 65536).
        packet.getData().putShort((short) driftXAffPitch);
        packet.getData().putShort((short) driftYAffRoll);
        packet.getData().putShort((short) driftZAffPitch);
        packet.getData().putShort((short) driftZAffRoll);
        // Unlike the four terms above, driftZAngle keeps only eight bits, so 200 and -56 produce
        // the same byte.
        packet.getData().putByte((byte) driftZAngle);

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
        // On a rejected reply none of the five fields is touched, and they keep the constructor
        // values or the zeros they start with.
        if (this.resultCode == M2AckResult.ACK_CMD_ACCEPTED) {
            this.driftXAffPitch = packet.getData().getShort();
            this.driftYAffRoll = packet.getData().getShort();
            this.driftZAffPitch = packet.getData().getShort();
            this.driftZAffRoll = packet.getData().getShort();
            this.driftZAngle = packet.getData().getByte();
        }
    }

    public int getDriftXAffPitch() {
        return driftXAffPitch;
    }

    public int getDriftYAffRoll() {
        return driftYAffRoll;
    }

    public int getDriftZAffPitch() {
        return driftZAffPitch;
    }

    public int getDriftZAffRoll() {
        return driftZAffRoll;
    }

    public int getDriftZAngle() {
        return driftZAngle;
    }
}
