/*
 * Reads or writes the horizontal acceleration limit in m/s², sent as an unsigned 16-bit count of
 * hundredths under the protect command. The get request has no payload, and the set request sends
 * the value stored through setMaxHorizontalAcceleration. Each reply gives a result code followed
 * by the limit, and both get and set replies overwrite the stored limit with it.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * 最大水平加速度信息交互
 */

public class M2MsgMaxHorizontalAcceleration extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 9;
    public static final int TXG_MSG_GET_LENGTH = 4;
    public static final int TXG_MSG_SET_DID = 137;
    public static final int TXG_MSG_SET_LENGTH = 4;

    /**
     * 最大水平加速度（单位：m/s^2）
     */
    private float acc_hrz_limit;

    /**
     * 构造方法
     * @param isGet true - 获取， false - 设置
     */
    public M2MsgMaxHorizontalAcceleration(boolean isGet) {
        super(isGet);
    }

    /**
     * 获取最大水平加速度
     * @return 最大水平加速度
     */
    public float getMaxHorizontalAcceleration()
    {
        return this.acc_hrz_limit;
    }

    /**
     * 设置最大水平加速度
     * @param maxHorizontalAcceleration 最大水平加速度
     */
    public void setMaxHorizontalAcceleration(float maxHorizontalAcceleration)
    {
        this.acc_hrz_limit = maxHorizontalAcceleration;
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

        // Scaling truncates toward zero, so 1.237 gives 123 and reads back as 1.23. The (short)
        // cast wraps anything above 32767: 400 m/s² becomes 40000 and then -25536, so only limits
        // up to 327.67 keep their value.
        packet.getData().putUnsignedShort((short) (int) (acc_hrz_limit * 100));

        packet.getData().fillPayload();

        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {

        packet.getData().resetIndex();

        this.resultCode = packet.getData().getByte();

        // Dividing by 100f turns the raw count back into m/s², so 250 gives 2.5.
        acc_hrz_limit = packet.getData().getUnsignedShort() / 100f;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {

        packet.getData().resetIndex();

        this.resultCode = packet.getData().getByte();

        acc_hrz_limit = packet.getData().getUnsignedShort() / 100f;
    }
}
