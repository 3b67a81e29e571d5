/*
 * Builds one automatic-flight command on the control command channel and reads its
 * acknowledgement. The constructor is private, so each command comes from a factory method that
 * sets cmdType and the params that command needs. pack writes the command type byte, then an
 * argument layout specific to that command. unpack reads back the result code and the echoed
 * command type.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * Description :自动航线操作信息
 */

public class M2MsgProgramCmd extends M2BaseControlMsg {

    public static final int TXG_MSG_RETURN_YAW_TYPE_KEEP = 0x00;  // 返航保持原航向
    public static final int TXG_MSG_RETURN_YAW_TYPE_RESET = 0x01; // 调整航向对准home点

    public static final int TXG_MSG_DID = 0x84;
    public static final int TXG_MSG_LENGTH = 12;


    public static final int CMD_TYPE_AUTO_TAKEOFF = 0X00;
    public static final int CMD_TYPE_AUTO_RETURN = 0X01;

    /**
     * 自动降落
     */
    public static final int CMD_TYPE_AUTO_LAND = 0X02;
    /**
     * 一键飞行
     */
    public static final int CMD_TYPE_ONE_KEY_FLY = 0X03;

    /**
     * 悬停（单点飞行切自动航线，启动自动航线之前）
     */
    public static final int CMD_TYPE_AUTO_HOVER = 0X05;

    /**
     * 0x00 起飞
     * 0x01 返航
     * 0x02 自动降落
     * 0x03 一键飞行
     * 0x05 悬停
     */
    private int cmdType;

    private int params1;
    private int params2;
    private int params3;

    /**
     * 起飞
     *
     * @return
     */
    public static M2MsgProgramCmd newAutoTakeOffMsg(int params1) {
        // params1 is sent as a short, so only its low 16 bits reach the packet.
        M2MsgProgramCmd msg = new M2MsgProgramCmd();
        msg.setCmdType(CMD_TYPE_AUTO_TAKEOFF);
        msg.params1 = params1;
        return msg;
    }

    /**
     * 返航
     *
     * @return
     */
    public static M2MsgProgramCmd newAutoRetrunMsg(int returnYawType) {
        M2MsgProgramCmd msg = new M2MsgProgramCmd();
        msg.setCmdType(CMD_TYPE_AUTO_RETURN);
        msg.params1 = returnYawType;
        return msg;
    }

    public static M2MsgProgramCmd newAutoLandMsg() {
        M2MsgProgramCmd msg = new M2MsgProgramCmd();
        msg.setCmdType(CMD_TYPE_AUTO_LAND);
        return msg;
    }

    /**
     * 点击航飞
     *
     * @param lat          目标点纬度
     * @param lng          目标点经度
     * @param relativeHigh 目标点相对高度 （米）
     * @return
     */
    public static M2MsgProgramCmd newClickFlyMsg(double lat, double lng, float relativeHigh) {
        M2MsgProgramCmd msg = new M2MsgProgramCmd();
        msg.setCmdType(CMD_TYPE_ONE_KEY_FLY);
        // Coordinates are scaled by 10^7 and truncated toward zero. A latitude of 30.12345678
        // becomes 301234567, which still fits in an int.
        msg.params1 = (int) (lat * 10000000);
        msg.params2 = (int) (lng * 10000000);
        // Height is converted to centimetres, so 12.34 m becomes 1234. It is later packed as a
        // short, which holds -327.68 to 327.67 m.
        msg.params3 = (int) (relativeHigh*100);
        return msg;
    }

    /**
     * 悬停
     *
     * @return
     */
    public static M2MsgProgramCmd newAutoHoverMsg() {
        M2MsgProgramCmd msg = new M2MsgProgramCmd();
        msg.setCmdType(CMD_TYPE_AUTO_HOVER);
        return msg;
    }


    private M2MsgProgramCmd() {
    }

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }


    @Override
    public M2LinkPacket pack() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_CONTROL_CMD);
        packet.setDid(TXG_MSG_DID);
        packet.getData().putByte((byte) cmdType);
        // Land has an explicit empty case. Hover, or any type not listed, matches no case. Each of
        // these sends only the command type byte.
        switch (cmdType) {
            case CMD_TYPE_AUTO_TAKEOFF:
                packet.getData().putShort((short) params1);
                break;
            case CMD_TYPE_AUTO_RETURN:
                packet.getData().putShort((short) params1);
                break;
            case CMD_TYPE_AUTO_LAND:
                break;
            case CMD_TYPE_ONE_KEY_FLY:
                // The one-key-fly payload is a 4-byte latitude, a 4-byte longitude and a 2-byte
                // height: 10 bytes after the command type byte.
                packet.getData().putInt(params1);   //纬度
                packet.getData().putInt(params2);   //经度
                packet.getData().putShort((short) params3);  //高度
                break;
        }
        packet.getData().fillPayload();
        return packet;
    }


    @Override
    public void unpack(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
        // The second reply byte is stored as cmdType, replacing the type this message was built
        // with.
        setCmdType(packet.getData().getByte());
    }
}
