/*
 * Encodes flight commands. Instances come only from the static factories because the constructor
 * is private, and each factory sets `cmdType` plus the params that command needs. `pack` writes
 * `cmdType` as one byte and then a command-specific tail. `unpack` reads a result code and then a
 * command type byte.
 */
package com.nortetor.protocol.m2.control;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * 飞行控制指令 (包括起飞、返航、降落、指点飞行和悬停)
 */
public class M2MsgProgramCmd extends M2BaseControlMsg {
    public static final int TXG_MSG_DID = 0x84;
    public static final int TXG_MSG_LENGTH = 0x0C;

    public static final int CMD_TYPE_AUTO_TAKEOFF = 0x00;
    public static final int CMD_TYPE_AUTO_RETURN = 0x01;
    public static final int CMD_TYPE_AUTO_LAND = 0x02;
    public static final int CMD_TYPE_ONE_KEY_FLY = 0x03;
    public static final int CMD_TYPE_AUTO_HOVER = 0x05;

    public static final int TXG_MSG_RETURN_YAW_TYPE_KEEP = 0x00;
    public static final int TXG_MSG_RETURN_YAW_TYPE_RESET = 0x01;

    private int cmdType;
    private int params1;
    private int params2;
    private int params3;


    public static M2MsgProgramCmd newAutoTakeOffMsg(int yawType) {
        M2MsgProgramCmd msg = new M2MsgProgramCmd();
        msg.setCmdType(CMD_TYPE_AUTO_TAKEOFF);
        msg.params1 = yawType;
        return msg;
    }

    public static M2MsgProgramCmd newAutoRetrunMsg(int yawType) {
        M2MsgProgramCmd msg = new M2MsgProgramCmd();
        msg.setCmdType(CMD_TYPE_AUTO_RETURN);
        msg.params1 = yawType;
        return msg;
    }

    public static M2MsgProgramCmd newAutoLandMsg() {
        M2MsgProgramCmd msg = new M2MsgProgramCmd();
        msg.setCmdType(CMD_TYPE_AUTO_LAND);
        return msg;
    }

    public static M2MsgProgramCmd newClickFlyMsg(double dLatitude, double dLontitude, float
            fAltitude) {
        M2MsgProgramCmd msg = new M2MsgProgramCmd();
        msg.setCmdType(CMD_TYPE_ONE_KEY_FLY);
        // Coordinates become fixed-point integers scaled by 10^7 and truncated toward zero; for
        // example, a latitude of 22.5 gives 225000000. Any value within ±180 stays below the int
        // limit of 2147483647.
        msg.params1 = (int) (dLatitude*Math.pow(10, 7));
        msg.params2 = (int) (dLontitude*Math.pow(10, 7));
        // Altitude is scaled by 100, so 12.5 becomes 1250. `pack` later sends it as a short, so
        // only results from -32768 to 32767 arrive unchanged.
        msg.params3 = (int) (fAltitude*100.0F);
        return msg;
    }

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
        /*payload<<cmdType 1>><<param1 2>>*/
        M2LinkPacket txgPacket = new M2LinkPacket(TXG_MSG_LENGTH);
        txgPacket.setCmd(M2CmdType.CMD_TYPE_CONTROL_CMD);
        txgPacket.setDid(TXG_MSG_DID);
        txgPacket.getData().putByte((byte) cmdType);
        // The largest tail belongs to `CMD_TYPE_ONE_KEY_FLY`: two ints and a short, which with the
        // leading byte makes 11 bytes. Landing, hover and any code without a case send only the
        // command byte.
        switch (cmdType) {
            case CMD_TYPE_AUTO_TAKEOFF:
                // `yawType` is narrowed to a short, so only its low 16 bits are sent.
                txgPacket.getData().putShort((short) params1);
                break;
            case CMD_TYPE_AUTO_RETURN:
                txgPacket.getData().putShort((short) params1);
                break;
            case CMD_TYPE_AUTO_LAND:
                //no params
                break;
            case CMD_TYPE_AUTO_HOVER:
                // none
                break;
            case CMD_TYPE_ONE_KEY_FLY:
                txgPacket.getData().putInt(params1);
                txgPacket.getData().putInt(params2);
                txgPacket.getData().putShort((short) params3);
                break;
        }
        txgPacket.getData().fillPayload();
        return txgPacket;
    }

    @Override
    public void unpack(M2LinkPacket txgPacket) {
        txgPacket.getData().resetIndex();
        resultCode = txgPacket.getData().getByte();
        // The reply's second byte overwrites `cmdType`, so a later `pack` on this object uses the
        // command type taken from the reply.
        setCmdType(txgPacket.getData().getByte());
    }
}
