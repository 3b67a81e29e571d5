/*
 * Reads or writes a voltage for a given type under the FCU params command type, using DID 144 and
 * the same length in both directions. The constructor flag picks the direction. The type, plus the
 * voltage for a set, must be loaded through setForGet or setForSet before pack; otherwise both
 * stay 0. Voltages travel as hundredths in a short.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgBatteryVoltage extends M2BaseParamsMsg {
    /**
     * 获取比能电压 / 设置比能报警电压
     */
    public static final int TXG_MSG_SET_DID = 144;

    public static final int TXG_MSG_SET_LENGTH = 0x07;//7
    /**
     * 电压类型
     */
    private int type;
    /**
     * 电压值
     */
    private double voltage;


    public M2MsgBatteryVoltage(boolean isGet) {
        super(isGet);
    }

    public void setForGet(int type) {
        this.type = type;
    }
    public void setForSet(int type,double voltage) {
        this.type = type;
        this.voltage = voltage;
    }
    //TXG_MSG_SET_DID
    @Override
    protected M2LinkPacket packGetParamsPacket() {
        // The get request reuses the set DID and length and carries just the type byte.
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        msg.setDid(TXG_MSG_SET_DID);
        msg.getData().putByte((byte) type);
        msg.getData().fillPayload();
        return msg;
    }
    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        resultCode = m2LinkPacket.getData().getByte();
        //type
        m2LinkPacket.getData().getByte();
        //比能电压
        voltage = ((double)m2LinkPacket.getData().getShort()) / 100;
    }

    //TXG_MSG_SET_DID
    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        msg.setDid(TXG_MSG_SET_DID);
        msg.getData().putByte((byte) type);
        // Scales to hundredths and truncates toward zero, so 12.5 becomes 1250. A scaled value
        // above 32767 does not fit a short and wraps.
        short s= (short) (voltage * 100);
        msg.getData().putShort(s);
        msg.getData().fillPayload();
        return msg;
    }
    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        resultCode = m2LinkPacket.getData().getByte();
        //不响应sdk 所以不解析
    }

    public double getVoltage() {
        return voltage;
    }
}
