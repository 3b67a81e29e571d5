/*
 * Encodes gimbal and camera commands. A caller stores a command code and up to four short
 * parameters through the setters. `pack` then writes a fixed marker byte, the command byte, and
 * only the parameters that command reads. `unpack` takes the reply's first byte as the inherited
 * result code.
 */
package com.nortetor.protocol.m2.control;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * 设备控制
 */
public class M2MsgDeviceControl extends M2BaseControlMsg {
    public static final int TXG_MSG_DID = 0x88;
    public static final int TXG_MSG_LENGTH = 0x08;

    // 云台曲线控制
    public static final int CMD_FINGER_ZOOM = 0x01;
    // 跟随机头
    public static final int CMD_FOLLOW_NOSE = 0x02;
    // 机头回中
    public static final int CMD_ONE_KEY_CENTER = 0x03;
    // 角度控制
    public static final int CMD_PTZ_CONTROL = 0x04;
    // 自动跟踪
    public static final int CMD_PTZ_START_TRACK = 0x05;
     //结束自动跟踪
    public static final int CMD_PTZ_END_TRACK = 0x06;
    // 一键朝下
    public static final int CMD_ONE_KEY_DOWN = 0x07;
    // 设置姿态角
    public static final int CMD_PTZ_ORDER_ANGLE = 0x08;
    // 云台一键回中命令
    public static final int CMD_PTZ_ONE_KEY_ADJUST = 0xF0;

    public static final int CMD_CAMERA_SNAPSHOT = 0x10;
    public static final int CMD_CAMERA_RECORD = 0x11;
    public static final int CMD_CAMERA_ZOOM = 0x12;
    public static final int CMD_CAMERA_FOCUS = 0x13;
    public static final int CMD_CAMERA_FOCUS_FINGER = 0x14;

    /**
     * `cmd` and the four params persist between calls. Each setter overwrites only the fields it
     * takes, so a value left by an earlier setter is still sent if the new command reads that
     * slot.
     */
    private int cmd = 0;

    private short param1 = 0;
    private short param2 = 0;
    private short param3 = 0;
    private short param4 = 0;

    @Override
    public M2LinkPacket pack() {
        M2LinkPacket txgPacket = new M2LinkPacket(TXG_MSG_LENGTH);
        txgPacket.setCmd(M2CmdType.CMD_TYPE_CONTROL_CMD);
        txgPacket.setDid(TXG_MSG_DID);

        // 专用参数值
        txgPacket.getData().putByte((byte) 0x0f);
        // 曲线拉等控制命令
        txgPacket.getData().putByte((byte) cmd);
        // Codes with no case here, such as `CMD_PTZ_END_TRACK`, `CMD_PTZ_ONE_KEY_ADJUST` or any
        // unknown value, produce only the marker and command bytes.
        switch (cmd) {
            case CMD_FINGER_ZOOM:
            case CMD_PTZ_CONTROL:
                txgPacket.getData().putShort(param1);
                txgPacket.getData().putShort(param2);
                break;
            case CMD_ONE_KEY_DOWN:
            case CMD_ONE_KEY_CENTER:
            case CMD_FOLLOW_NOSE:
                // none
                break;
            // Together with `CMD_CAMERA_FOCUS_FINGER`, this case writes the most data: two shorts
            // plus two bytes, 6 bytes in all. With the two leading bytes that makes 8, equal to
            // `TXG_MSG_LENGTH`.
            case CMD_PTZ_START_TRACK:
                txgPacket.getData().putShort(param1);
                txgPacket.getData().putShort(param2);
                // The byte casts keep only the low 8 bits of each short, so a `param3` of 300 goes
                // out as 44.
                txgPacket.getData().putByte((byte) param3);
                txgPacket.getData().putByte((byte) param4);
                break;
            // `param1` goes out as a single byte and `param2` as a short, so this command carries
            // three parameter bytes.
            case CMD_PTZ_ORDER_ANGLE:
                txgPacket.getData().putByte((byte) param1);
                txgPacket.getData().putShort(param2);
                break;
            case CMD_CAMERA_SNAPSHOT:
                txgPacket.getData().putByte((byte) param1);
                // The second byte follows only when `param1` is 2 or 3. For any other `param1`,
                // this command carries one parameter byte.
                if (0x02 == param1 || 0x03 == param1) {
                    //云台控制参数
                    txgPacket.getData().putByte((byte) param2);
                }
                break;
            case CMD_CAMERA_RECORD:
                txgPacket.getData().putByte((byte) param1);
                break;
            case CMD_CAMERA_ZOOM:
                txgPacket.getData().putByte((byte) param1);
                break;
            case CMD_CAMERA_FOCUS:
                txgPacket.getData().putByte((byte) param1);
                break;
            case CMD_CAMERA_FOCUS_FINGER:
                // Same layout as `CMD_PTZ_START_TRACK`: `param1` and `param2` as shorts, then the
                // low bytes of `param3` and `param4`.
                txgPacket.getData().putShort(param1);
                txgPacket.getData().putShort(param2);
                txgPacket.getData().putByte((byte) param3);
                txgPacket.getData().putByte((byte) param4);
                break;
        }
        txgPacket.getData().fillPayload();
        return txgPacket;
    }

    @Override
    public void unpack(M2LinkPacket txgPacket) {
        txgPacket.getData().resetIndex();
        resultCode = txgPacket.getData().getByte();
    }

    /**
     * 设备控制命令
     *
     * @param cmd 一键朝下: CMD_ONE_KEY_DOWN
     *                   跟随机头: CMD_FOLLOW_NOSE
     */
    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setCmdAndParameter(int cmd, short param) {
        this.cmd = cmd;
        this.param1 = param;
    }

    public void setCmdAndParameters(int cmd, short param1, short param2) {
        this.cmd = cmd;
        this.param1 = param1;
        this.param2 = param2;
    }

    public void setCmdAndParameters(int cmd, short param1, short param2, short param3) {
        this.cmd = cmd;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }

    public void setCmdAndParameters(int cmd, short param1, short param2, short param3, short param4) {
        this.cmd = cmd;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
    }
}
