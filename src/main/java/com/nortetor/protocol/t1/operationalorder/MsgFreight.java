package com.nortetor.protocol.t1.operationalorder;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * Gimbal and camera command. pack writes a leading cmd byte, then only the parameters the current
 * cmd needs, so the payload length varies with cmd.
 */
public class MsgFreight extends T1LinkMessage{
    public static final int CMD_FINGER_ZOOM         = 1;    // 手指缩放和平移
    public static final int CMD_FOLLOW_NOSE         = 2;    // 头部跟随
    public static final int CMD_ONE_KEY_CENTER      = 3;    // 云台一键回中
    public static final int CMD_PTZ_CONTROL         = 4;    // 一键云台控制

    public static final int CMD_CAMERA_SNAPSHOT     = 16;   // 相机快照
    public static final int CMD_CAMERA_RECORD       = 17;   // 相机录像
    public static final int CMD_CAMERA_ZOOM         = 18;   // 相机缩放
    public static final int CMD_CAMERA_FOCUS        = 19;   // 相机聚焦

    //1、控制ID
    public static final int TXG_MSG_FREIGHT_CONTROL = 0xc7;

    //2.payload长度
    public static final int TXG_MSG_FREIGHT_LENGTH = 1;


    /**
     * 命令序号
     */
    private int cmd = 0;
    /**
     * 参数1
     */
    private short param1 = 0;
    /**
     * 参数2
     */
    private short param2 = 0;


    @Override
    public T1LinkPacket pack() {
        T1LinkPacket txgPacket = new T1LinkPacket(TXG_MSG_FREIGHT_LENGTH);
        if (RX_ID != null) {
            txgPacket.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        txgPacket.control = TXG_MSG_FREIGHT_CONTROL;

        // Command number, always written first.
        txgPacket.data.putByte((byte) cmd);

        // 命令序号
        switch (cmd) {
            // 跟随鼻头
            case CMD_FOLLOW_NOSE:
                // Follow-nose, center and any unlisted cmd add no bytes after the cmd byte.
                break;
            // 云台回中
            case CMD_ONE_KEY_CENTER:
                break;
            // 云台控制
            case CMD_PTZ_CONTROL:
                txgPacket.data.putByte((byte) param1);
                txgPacket.data.putByte((byte) param2);
                break;
            // 相机录像
            case CMD_CAMERA_RECORD:
                txgPacket.data.putByte((byte) param1);
                break;

            case CMD_CAMERA_SNAPSHOT:
                // 参数1
                txgPacket.data.putByte((byte) param1);

                // 参数2
                if (2 == param1 || 3 == param1) {
                    // param2 follows only for snapshot modes 2 and 3; otherwise the snapshot part
                    // is one byte.
                    txgPacket.data.putByte((byte) param2);
                }
                break;
            // 相机缩放
            case CMD_CAMERA_ZOOM:
                txgPacket.data.putByte((byte) param1);
                break;

            // 相机聚焦
            case CMD_CAMERA_FOCUS:
                txgPacket.data.putByte((byte) param1);
                break;

            // 手指云台缩放平移
            case CMD_FINGER_ZOOM:
                // Finger zoom is the only case that sends full 16-bit params; the others keep only
                // the low 8 bits.
                txgPacket.data.putShort(param1);
                txgPacket.data.putShort(param2);
                break;

            default:
                break;
        }

        txgPacket.data.fillPayload();
        return txgPacket;
    }

    public MsgFreight() {
    }


    @Override
    public void unpack(T1LinkPacket packet) {
        // Only rewinds the read index; no fields are read back.
        packet.data.resetIndex();

    }


    /**
     * 设置命令
     * @param cmd  命令序号
     */
    public void setCmd(int cmd) {
        // Params from earlier calls stay set; setCmd alone does not clear them.
        this.cmd = cmd;
    }


    /**
     * 设置命令和一个参数
     * @param cmd  cmd       命令序号
     * @param param1 param1   参数1
     */
    public void setCmdAndParameter(int cmd, short param1) {
        this.cmd = cmd;
        // param2 keeps its previous value.
        this.param1 = param1;
    }

    /**
     * 设置命令和两个参数
     * @param cmd  cmd        命令序号
     * @param param1   param1       参数1
     * @param param2 param2       参数2
     */
    public void setCmdAndParameters(int cmd, short param1, short param2) {
        this.cmd = cmd;
        this.param1 = param1;
        this.param2 = param2;
    }
}
