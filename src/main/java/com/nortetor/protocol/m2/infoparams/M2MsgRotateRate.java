/*
 * Gets or sets the roll, pitch and yaw rotation-rate ranges under the protect command type. Each
 * rate travels as a 16-bit value equal to the float times 100. Both get and set responses go
 * through unpackResponse, which overwrites the three rates only when the result code is
 * ACK_CMD_ACCEPTED. On any other result the fields keep the values from the constructor or the
 * setters.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * <p> 旋转速度量程 </p>
 */

public class M2MsgRotateRate extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 0x08;
    public static final int TXG_MSG_GET_LENGTH = 0x04;

    public static final int TXG_MSG_SET_DID = 0x88;
    public static final int TXG_MSG_SET_LENGTH = 0x08;

    /**
     * For the no-argument instance all three rates stay 0 until an accepted response fills them.
     */
    private float rollRate; // 翻滚旋转速度量程
    private float pitchRate; // 俯仰旋转速度量程
    private float yawRate; // 偏航旋转速度量程

    public M2MsgRotateRate() {
        super(true);
    }

    public M2MsgRotateRate(float rollRate, float pitchRate, float yawRate) {
        super(false);
        this.rollRate = rollRate;
        this.pitchRate = pitchRate;
        this.yawRate = yawRate;
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {
        // 构造消息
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
        // 构造消息
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_PROTECT);
        packet.setDid(TXG_MSG_SET_DID);
        // The cast truncates toward zero and keeps 16 bits. For example, 1.234 sends 123, while
        // 400.0 becomes 40000, which wraps to -25536.
        packet.getData().putShort((short) (rollRate * 100));
        packet.getData().putShort((short) (pitchRate * 100));
        packet.getData().putShort((short) (yawRate * 100));
        packet.getData().fillPayload();

        return packet;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        unpackResponse(packet);
    }

    /**
     * Reads the result byte, then roll, pitch and yaw in the order they were packed; a short of
     * 150 becomes 1.5.
     */
    private void unpackResponse(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
        if (resultCode == M2AckResult.ACK_CMD_ACCEPTED){
            rollRate = packet.getData().getShort() / 100f;
            pitchRate = packet.getData().getShort() / 100f;
            yawRate = packet.getData().getShort() / 100f;
        }
    }

    public float getRollRate() {
        return rollRate;
    }

    /**
     * The setters change only local fields, which take effect in the next packet that
     * packSetParamsPacket builds.
     */
    public void setRollRate(float rollRate) {
        this.rollRate = rollRate;
    }

    public float getPitchRate() {
        return pitchRate;
    }

    public void setPitchRate(float pitchRate) {
        this.pitchRate = pitchRate;
    }

    public float getYawRate() {
        return yawRate;
    }

    public void setYawRate(float yawRate) {
        this.yawRate = yawRate;
    }
}
