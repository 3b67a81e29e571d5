/*
 * Builds gimbal and camera commands under control 0xc8. Callers pick a command and its parameters
 * through one of the setters, then call pack. pack writes a fixed 0x0f byte and the command byte,
 * and after them only the parameters that command uses, each as a short or a truncated byte. The
 * setters and pack share the cmd and param fields, and the values persist across calls. unpack
 * only rewinds the read index.
 */
package com.nortetor.protocol.t1.operationalorder;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 云台控制
 */
public class MsgPtzControl extends T1LinkMessage {
    public static final int CMD_FINGER_ZOOM         = 1;    // 手指缩放和平移
    public static final int CMD_FOLLOW_NOSE         = 2;    // 头部跟随
    public static final int CMD_ONE_KEY_CENTER      = 3;    // 云台一键回中
    public static final int CMD_PTZ_CONTROL         = 4;    // 一键云台控制
    public static final int CMD_PTZ_START_TRACK     = 5;    // 目标跟踪开始
    public static final int CMD_PTZ_END_TRACK       = 6;    // 结束跟踪
    /**
     * No case in pack handles 7, so it sends just the two leading bytes; the same holds for
     * CMD_PTZ_ONE_KEY_ADJUST.
     */
    public static final int CMD_ONE_KEY_DOWN        = 7;    // 一键朝下
    public static final int CMD_PTZ_ORDER_ANGLE     = 8;    // 云台指定角度

    public static final int CMD_CAMERA_SNAPSHOT     = 16;   // 相机快照
    public static final int CMD_CAMERA_RECORD       = 17;   // 相机录像
    public static final int CMD_CAMERA_ZOOM         = 18;   // 相机缩放
    public static final int CMD_CAMERA_FOCUS        = 19;   // 相机聚焦
    public static final int CMD_CAMERA_FOCUS_FINGER = 20;   // 手动聚焦

    /**
     * The byte cast sends 240 as bit pattern 0xF0, which is −16 if read signed.
     */
    public static final int CMD_PTZ_ONE_KEY_ADJUST  = 240;  // 云台一键校准

    //1、控制ID
    public static final int TXG_MSG_FREIGHT_CONTROL = 0xc8;
    //2.payload长度
    public static final int TXG_MSG_FREIGHT_LENGTH = 8;

    // 命令序号
    private int cmd = 0x00;
    // 参数1
    private short param1 = 0;
    // 参数2
    private short param2 = 0;
    // 参数3
    private short param3 = 0;
    // 参数4
    private short param4 = 0;

    /**
     * 设置命令和四个参数
     * @param cmd  命令序号
     * @param param1 参数1
     * @param param2 参数2
     * @param param3 参数3
     * @param param4 参数4
     */
    public void setCmdAndParameters(int cmd, short param1, short param2, short param3, short param4) {
        this.cmd = cmd;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
    }

    /**
     * 设置命令和三个参数
     * @param cmd  命令序号
     * @param param1 参数1
     * @param param2 参数2
     * @param param3 参数3
     */
    public void setCmdAndParameters(int cmd, short param1, short param2, short param3) {
        // Leaves param4 as it was. The shorter overloads likewise keep every parameter they don't
        // take, so a value from an earlier command can still be sent.
        this.cmd = cmd;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }

    /**
     * 设置命令和两个参数
     * @param cmd  命令序号
     * @param param1 参数1
     * @param param2 参数2
     */
    public void setCmdAndParameters(int cmd, short param1, short param2) {
        this.cmd = cmd;
        this.param1 = param1;
        this.param2 = param2;
    }

    /**
     * 设置命令和一个参数
     * @param cmd  命令序号
     * @param param 参数1
     */
    public void setCmdAndParameter(int cmd, short param) {
        this.cmd = cmd;
        this.param1 = param;
    }

    /**
     * 设置命令
     * @param cmd  命令序号
     */
    public void setCmd(int cmd) {
        // Keeps all four parameters, so set them again if the new command reads any.
        this.cmd = cmd;
    }

    /**
     * 打包
     * @return T1LinkPacket
     */
    @Override
    public T1LinkPacket pack() {
        T1LinkPacket txgPacket = new T1LinkPacket(TXG_MSG_FREIGHT_LENGTH);
        if (RX_ID != null) {
            txgPacket.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        txgPacket.control = TXG_MSG_FREIGHT_CONTROL;
        // A constant lead byte goes ahead of the command in every packet.
        txgPacket.data.putByte((byte) 0x0f);
        txgPacket.data.putByte((byte) cmd);

        // 命令序号
        switch (cmd) {
            // 手指云台缩放平移
            case CMD_FINGER_ZOOM:
                txgPacket.data.putShort(param1);
                txgPacket.data.putShort(param2);
                break;

            // 跟随鼻头
            case CMD_FOLLOW_NOSE:
                break;

            // 云台回中
            case CMD_ONE_KEY_CENTER:
                break;

            // 启动目标跟综
            case CMD_PTZ_START_TRACK:
                // Two shorts and two bytes make 6 parameter bytes, so with the header this case
                // fills the whole 8-byte length; CMD_CAMERA_FOCUS_FINGER has the same layout. Any
                // new case has to stay within 6 parameter bytes to match TXG_MSG_FREIGHT_LENGTH.
                txgPacket.data.putShort(param1);
                txgPacket.data.putShort(param2);
                txgPacket.data.putByte((byte) param3);
                // The byte cast keeps only the low 8 bits of the short: 300 is sent as 44.
                txgPacket.data.putByte((byte) param4);
                break;

            // 云台控制
            case CMD_PTZ_CONTROL:
                txgPacket.data.putShort(param1);
                txgPacket.data.putShort(param2);
                break;

            // 云台指定角度控制
            case CMD_PTZ_ORDER_ANGLE:
                // 方向第几位有效，二进制
                txgPacket.data.putByte((byte) param1);

                // 俯仰角
                txgPacket.data.putShort(param2);
                // The angle case writes one byte, then one short, so 5 bytes in total with the
                // header.
                break;

            // 相机录像
            case CMD_CAMERA_RECORD:
                txgPacket.data.putByte((byte) param1);
                break;

            // A param1 of 2 or 3 adds a second byte from param2, giving 4 bytes instead of 3; any
            // other param1 leaves param2 out.
            case CMD_CAMERA_SNAPSHOT:
                // 参数1
                txgPacket.data.putByte((byte) param1);

                // 参数2
                if (2 == param1 || 3 == param1) {
                    txgPacket.data.putByte((byte) param2);
                }
                break;

            // 结束目标跟踪
            case CMD_PTZ_END_TRACK:
                break;

            // 相机缩放
            case CMD_CAMERA_ZOOM:
                txgPacket.data.putByte((byte) param1);
                break;

            // 相机聚焦
            case CMD_CAMERA_FOCUS:
                txgPacket.data.putByte((byte) param1);
                break;

            // 手动相机聚焦
            case CMD_CAMERA_FOCUS_FINGER:
                // 方向控制
                txgPacket.data.putShort(param1);

                // 放大倍速
                txgPacket.data.putShort(param2);

                // 聚焦半径
                txgPacket.data.putByte((byte) param3);

                // 缩放
                txgPacket.data.putByte((byte) param4);
                break;

            default:
                break;
        }

        // Runs after every case, default included, once the variable-length writes are done.
        txgPacket.data.fillPayload();
        return txgPacket;
    }

    @Override
    public void unpack(T1LinkPacket packet) {
        packet.data.resetIndex();
    }
}
