/*
 * Exchanges a module-maintenance command made of a one-byte type and a 32-bit parameter. A get
 * request sends the type with a zero parameter, and its reply overwrites both type and parameter
 * with what the device returns. A set request sends the stored parameter, except for types 1 and
 * 2, which carry 0. The set reply only updates resultCode.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * 应用程序与模块维护相关通讯消息
 */

public class M2MsgMaintain extends M2BaseParamsMsg {

    private int type = 0;
    private int parameter = 0;

    public static final int TXG_MSG_GET_DID = 15;
    public static final int TXG_MSG_GET_LENGTH = 8;
    public static final int TXG_MSG_SET_DID = 143;
    public static final int TXG_MSG_SET_LENGTH = 8;

    public M2MsgMaintain(int type) {
        super(true);

        this.type = type;
    }

    public M2MsgMaintain(int type, int parameter) {
        super(false);

        this.type = type;
        this.parameter = parameter;
    }

    /**
     * 获取参数数值
     * @return 参数数值
     */
    public int getParameter() {
        return parameter;
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {

        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_GET_DID);
        packet.getData().putByte((byte)type);
        packet.getData().putInt(0);
        packet.getData().fillPayload();

        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();

        // Reply order is result code, type byte, then a 4-byte parameter. resultCode is not
        // checked, so a rejected reply still overwrites type and parameter.
        this.resultCode = packet.getData().getByte();
        this.type = packet.getData().getByte();
        this.parameter = packet.getData().getInt();
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_SET_DID);
        packet.getData().putByte((byte)type);
        // For types 1 and 2 the parameter given to the constructor is ignored.
        if ( 1 == type  || 2 == type) {
            packet.getData().putInt(0);
        }else{
            packet.getData().putInt(parameter);
        }
        packet.getData().fillPayload();

        return packet;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();

        resultCode = packet.getData().getByte();
    }
}
