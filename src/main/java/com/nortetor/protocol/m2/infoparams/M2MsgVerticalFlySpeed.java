/*
 * Gets or sets the aircraft's climb and descent speed ranges under the protect command type. Each
 * speed is sent as a 16-bit integer equal to the value times 100, climb first. Both get and set
 * responses are decoded by unpackResponse in the same order. The speeds are replaced only when the
 * result byte equals ACK_CMD_ACCEPTED, so a rejected reply leaves the previous values in place.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * @功能描述：飞机垂直速度量程
 */

public class M2MsgVerticalFlySpeed extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 0x06;
    public static final int TXG_MSG_GET_LENGTH = 0x04;

    public static final int TXG_MSG_SET_DID = 0x86;
    public static final int TXG_MSG_SET_LENGTH = 0x06;

    private float climbSpeed; // 爬升速度量程
    private float decentSpeed; // 下落速度量程

    public M2MsgVerticalFlySpeed() {
        super(true);
    }

    public M2MsgVerticalFlySpeed(float climbSpeed, float decentSpeed) {
        super(false);
        this.climbSpeed = climbSpeed;
        this.decentSpeed = decentSpeed;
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
        // Because the cast truncates, 2.5 goes out as 250 and 3.999 as 399. 327.67 gives 32767,
        // the largest value that fits, and 327.68 wraps to -32768.
        packet.getData().putShort((short) (climbSpeed * 100));
        packet.getData().putShort((short) (decentSpeed * 100));
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        unpackResponse(packet);
    }

    private void unpackResponse(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
        // On any other result code no payload fields are read, so the getters return what the
        // constructor or setters stored.
        if (resultCode == M2AckResult.ACK_CMD_ACCEPTED){
            climbSpeed = packet.getData().getShort() / 100f;
            decentSpeed = packet.getData().getShort() / 100f;
        }

    }

    public float getClimbSpeed() {
        return climbSpeed;
    }

    public void setClimbSpeed(float climbSpeed) {
        this.climbSpeed = climbSpeed;
    }

    public float getDecentSpeed() {
        return decentSpeed;
    }

    public void setDecentSpeed(float decentSpeed) {
        this.decentSpeed = decentSpeed;
    }

}
