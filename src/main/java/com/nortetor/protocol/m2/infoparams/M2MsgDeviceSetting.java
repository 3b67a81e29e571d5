/*
 * Reads or writes one device parameter, chosen by a type code, under the control params command
 * type with DID 4 for get and 132 for set. The one-argument constructor builds a get that carries
 * only the type byte. The two-argument constructor builds a set that carries the type byte and
 * then the content. Work height and the two track speeds use two bytes, and the other listed types
 * one byte. The set reply yields only the status, while the get reply also fills paramsContent.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgDeviceSetting extends M2BaseParamsMsg {

    /**
     * 设备参数配置
     */
    public static final int TXG_MSG_GET_DID = 4;
        public static final int TXG_MSG_SET_DID = 132;
    public static final int TXG_MSG_GET_LENGTH = 0x02;
    public static final int TXG_MSG_SET_LENGTH = 0x08;

    /**
     * Type codes are written as the first payload byte. Both the get parser and the set packer
     * branch on them to pick the value width.
     */
    public static final int PARAMS_TYPE_WORK_HEIGHT = 0x01;
    //雷达设置
    public static final int PARAMS_TYPE_RADAR_SENSITIVITY_UP      = 0x11;
      public static final int PARAMS_TYPE_RADAR_SENSITIVITY_DOWN    = 0x12;
    public static final int PARAMS_TYPE_RADAR_TRACK_SPEED_UP      = 0x13;
    public static final int PARAMS_TYPE_RADAR_TRACK_SPEED_DOWN    = 0x14;
  public static final int PARAMS_TYPE_RADAR_TRACK_MODE          = 0x15;


    /**
     * 参数类型，取值见 PARAMS_TYPE_*
     */
    private int paramsType;
    /**
     * 参数内容
     */
    private int paramsContent=0;

    public M2MsgDeviceSetting(int paramsType) {
        super(true);
        this.paramsType = paramsType;
    }

    public M2MsgDeviceSetting(int paramsType, int paramsContent) {
        super(false);
        this.paramsType = paramsType;
        this.paramsContent = paramsContent;
    }

    //TXG_MSG_GET_DID
    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_CONTROL_PARAMS);
        msg.setDid(TXG_MSG_GET_DID);
        msg.getData().putByte((byte) paramsType);
        msg.getData().fillPayload();
        return msg;
    }
    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        resultCode = m2LinkPacket.getData().getByte();
        // No status check comes first. A type not listed here reads nothing after the status, so
        // paramsContent keeps its earlier value, which is 0 for a get.
        if (paramsType == PARAMS_TYPE_WORK_HEIGHT) {
            paramsContent = m2LinkPacket.getData().getUnsignedShort();
        } else if (paramsType == PARAMS_TYPE_RADAR_SENSITIVITY_UP) {
            // The two sensitivity types are read with getByte, while track mode below uses
            // getUnsignedByte.
            paramsContent = m2LinkPacket.getData().getByte();
        } else if (paramsType == PARAMS_TYPE_RADAR_SENSITIVITY_DOWN) {
            paramsContent = m2LinkPacket.getData().getByte();
        } else if (paramsType == PARAMS_TYPE_RADAR_TRACK_SPEED_UP) {
            paramsContent = m2LinkPacket.getData().getUnsignedShort();
        } else if (paramsType == PARAMS_TYPE_RADAR_TRACK_SPEED_DOWN) {
            paramsContent = m2LinkPacket.getData().getUnsignedShort();
        } else if (paramsType == PARAMS_TYPE_RADAR_TRACK_MODE) {
            paramsContent = m2LinkPacket.getData().getUnsignedByte();
        }

    }


    //TXG_MSG_SET_DID
    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket	msg = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_CONTROL_PARAMS);
        msg.setDid(TXG_MSG_SET_DID);
        msg.getData().putByte((byte) paramsType);
        // The value goes out at the width its get response is read with.
        if (paramsType == PARAMS_TYPE_WORK_HEIGHT || paramsType == PARAMS_TYPE_RADAR_TRACK_SPEED_UP
                || paramsType == PARAMS_TYPE_RADAR_TRACK_SPEED_DOWN) {
            msg.getData().putShort((short) paramsContent);
        } else {
            // Any other type, including codes with no PARAMS_TYPE constant, is sent as one byte. A
            // content of 300 goes out as its low byte, 44.
            msg.getData().putByte((byte) paramsContent);
        }
        msg.getData().fillPayload();
        return msg;
    }
    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        resultCode = m2LinkPacket.getData().getByte();
    }


}
