/*
 * Reads or writes the vertical acceleration limit in m/s², sent as an unsigned 16-bit count of
 * hundredths under the protect command. The get request has an empty payload, and the set request
 * sends the value stored through setMaxVerticalAcceleration. Both kinds of reply carry a result
 * code and then the limit, and either one overwrites acc_vrz_limit.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * 最大竖直加速度信息交互
 */

public class M2MsgMaxVerticalAcceleration extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 10;
    public static final int TXG_MSG_GET_LENGTH = 4;
    public static final int TXG_MSG_SET_DID = 138;
    public static final int TXG_MSG_SET_LENGTH = 4;

    /**
     * 最大竖直加速度（单位：m/s^2）
     */
    private float acc_vrz_limit;

    /**
     * 构造方法
     * @param isGet true - 获取， false - 设置
     */
    public M2MsgMaxVerticalAcceleration(boolean isGet) {
        super(isGet);
    }

    /**
     * 获取最大竖直加速度
     * @return 最大竖直加速度
     */
    public float getMaxVerticalAcceleration()
    {
        return this.acc_vrz_limit;
    }

    /**
     * 设置最大竖直加速度
     * @param maxVerticalAcceleration 最大竖直加速度
     */
    public void setMaxVerticalAcceleration(float maxVerticalAcceleration)
    {
        this.acc_vrz_limit = maxVerticalAcceleration;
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
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_PROTECT);
        packet.setDid(TXG_MSG_SET_DID);

        // The scaled value is truncated before the short cast, so 0.999 gives 99 and reads back as
        // 0.99. Anything past 327.67 m/s² wraps: 500 becomes 50000 and then -15536.
        packet.getData().putUnsignedShort((short) (int) (acc_vrz_limit * 100));

        packet.getData().fillPayload();

        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {

        packet.getData().resetIndex();

        this.resultCode = packet.getData().getByte();

        acc_vrz_limit = packet.getData().getUnsignedShort() / 100f;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {

        packet.getData().resetIndex();

        this.resultCode = packet.getData().getByte();

        // A set reply is read exactly like a get reply, so the stored limit becomes the device's
        // value and not the one that was sent.
        acc_vrz_limit = packet.getData().getUnsignedShort() / 100f;
    }
}
