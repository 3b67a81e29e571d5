/*
 * Reads and writes a horizontal tilt calibration made of a roll angle and a pitch angle, under
 * CMD_TYPE_PROTECT. Data ID 0x07 reads them with an empty body, and 0x87 writes them. Both angles
 * are kept as floats and sent as 16-bit hundredths, roll first, then pitch. unpackResponse parses
 * either reply the same way and updates the angles only on ACK_CMD_ACCEPTED.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * 水平倾斜校准
 */
public class M2MsgHorizontalInclination extends M2BaseParamsMsg {
    public static final int TXG_MSG_GET_LENGTH = 4;
    public static final int TXG_MSG_GET_DID = 0x07;
    public static final int TXG_MSG_SET_LENGTH = 6;
    public static final int TXG_MSG_SET_DID = 0x87;

    private float rollAngle = 0;     // 横滚
    private float pitchAngle = 0;    // 俯仰

    public M2MsgHorizontalInclination() {
        super(true);
    }

    public M2MsgHorizontalInclination(float rollAngle, float pitchAngle) {
        super(false);
        this.rollAngle = rollAngle;
        this.pitchAngle = pitchAngle;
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

        // Multiplying by 100 and casting keeps two decimals and truncates the rest: 1.237 becomes
        // 123.7, sent as 123, and read back as 1.23; angles beyond ±327.67 overflow the short.
        packet.getData().putShort((short) (rollAngle * 100));
        packet.getData().putShort((short) (pitchAngle * 100));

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
            // Roll is read before pitch to match the write order, and dividing by 100.0f keeps the
            // result fractional.
            rollAngle = packet.getData().getShort() / 100.0f;
            pitchAngle = packet.getData().getShort() / 100.0f;
        }
    }


    public float getRollAngle() {
        return rollAngle;
    }

    public float getPitchAngle() {
        return pitchAngle;
    }
}
