/*
 * Reads or writes the maximum flight height, held in metres and sent as an unsigned 16-bit count
 * of tenths under the protect command. The get request carries no data, and the set request sends
 * the value stored through setMaxFlyHeight. Both replies are parsed the same way, result code then
 * height, so after either exchange the field holds what the device reports.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * 飞行最大高度
 */

public class M2MsgMaxFlyHeight extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 3;
    public static final int TXG_MSG_GET_LENGTH = 2;
    public static final int TXG_MSG_SET_DID = 131;
    public static final int TXG_MSG_SET_LENGTH = 4;

    /**
     * 最大高度(单位：m)
     */
    private float maxFlyHeight;

    /**
     * 构造方法
     * @param isGet true - 获取， false - 设置
     */
    public M2MsgMaxFlyHeight(boolean isGet) {
        super(isGet);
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

        // The cast truncates rather than rounds: 120.57 m becomes 1205 and reads back as 120.5.
        // The scaled value must fit 0..65535, which means heights up to 6553.5 m.
        packet.getData().putUnsignedShort((int) (maxFlyHeight * 10));

        packet.getData().fillPayload();

        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {

        packet.getData().resetIndex();

        this.resultCode = packet.getData().getByte();

        maxFlyHeight = packet.getData().getUnsignedShort() / 10f;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {

        packet.getData().resetIndex();

        this.resultCode = packet.getData().getByte();

        maxFlyHeight = packet.getData().getUnsignedShort() / 10f;
    }

    /**
     * 获取配置的最大飞行高度
     * @return 配置的最大飞行高度
     */
    public float getMaxFlyHeight() {
        return maxFlyHeight;
    }

    /**
     * 设置要设置的最大飞行高度
     * @param maxFlyHeight 要设置的最大飞行高度
     */
    public void setMaxFlyHeight(float maxFlyHeight) {
        this.maxFlyHeight = maxFlyHeight;
    }
}
