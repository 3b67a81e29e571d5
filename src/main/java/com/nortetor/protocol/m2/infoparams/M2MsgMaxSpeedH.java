/*
 * Reads or writes the maximum horizontal speed in m/s, sent as an unsigned 16-bit count of
 * hundredths under the protect command. The get request carries no data, and the set request sends
 * the value given through setMaxSpeedH. Get and set replies both hold a result code and the speed,
 * so either one replaces maxSpeedH with the value the device reports.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * 水平最大速度
 */

public class M2MsgMaxSpeedH extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 5;
    public static final int TXG_MSG_GET_LENGTH = 4;
    public static final int TXG_MSG_SET_DID = 133;
    public static final int TXG_MSG_SET_LENGTH = 4;

    /**
     * 最大水平速度（单位：m/s）
     */
    private float maxSpeedH;

    /**
     * 构造方法
     * @param isGet true - 获取， false - 设置
     */
    public M2MsgMaxSpeedH(boolean isGet) {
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

        // The float-to-short cast keeps only whole hundredths: 12.345 m/s gives 1234 and reads
        // back as 12.34. Scaled values above 32767 wrap negative, so 400 m/s becomes -25536.
        short speed = (short)(maxSpeedH * 100);
        packet.getData().putUnsignedShort(speed);

        packet.getData().fillPayload();

        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();

        this.resultCode = packet.getData().getByte();

        maxSpeedH = packet.getData().getUnsignedShort() / 100f;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();

        this.resultCode = packet.getData().getByte();

        maxSpeedH = packet.getData().getUnsignedShort() / 100f;
    }

    /**
     * 获取配置的最大飞行水平速度
     * @return 配置的最大飞行水平速度
     */
    public float getMaxSpeedH() {
        return maxSpeedH;
    }

    /**
     * 设置要设置的最大飞行水平速度
     * @param maxSpeedH 要设置的最大飞行水平速度
     */
    public void setMaxSpeedH(float maxSpeedH) {
        this.maxSpeedH = maxSpeedH;
    }

}
