/*
 * Reads or sets the motor idle speed as a single byte under the FCU parameter command. The get
 * request has no payload, and the set request carries idleSpeed. Both replies go through
 * unpackResponse, which stores the result code and, when the command is accepted, the idle speed
 * the device returns.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * 设置电机怠速
 */

public class M2MsgMotorIdleSpeed extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 5;
    public static final int TXG_MSG_GET_LENGTH = 2;
    public static final int TXG_MSG_SET_DID = 133;
    public static final int TXG_MSG_SET_LENGTH = 4;

    /**
     * 怠速
     */
    private int idleSpeed = 0;

    public M2MsgMotorIdleSpeed() {
        super(true);
    }

    public M2MsgMotorIdleSpeed(int idleSpeed) {
        super(false);

        this.idleSpeed = idleSpeed;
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

        // Only the low 8 bits are sent and the reply is read back as a signed byte, so 0..127
        // round-trip, while 200 is sent as 0xC8 and read back as -56.
        packet.getData().putByte((byte)idleSpeed);

        packet.getData().fillPayload();

        return packet;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        unpackResponse(packet);
    }

    /**
     * Shared by get and set replies. A non-accepted result keeps the previous idleSpeed, which for
     * the no-argument constructor is 0.
     */
    private void unpackResponse(M2LinkPacket packet)
    {
        packet.getData().resetIndex();
        this.resultCode = packet.getData().getByte();

        if ( this.resultCode == M2AckResult.ACK_CMD_ACCEPTED ) {
            idleSpeed = packet.getData().getByte();
        }
    }

    /**
     * 获取怠速
     * @return 怠速
     */
    public int getIdleSpeed() {
        return idleSpeed;
    }
}
