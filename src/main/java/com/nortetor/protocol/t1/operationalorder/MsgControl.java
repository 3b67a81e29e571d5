/*
 * Packs a velocity and yaw control frame under control 0xc6 into 8 bytes: two shorts, then four
 * single bytes. unpack reads nothing.
 */
package com.nortetor.protocol.t1.operationalorder;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgControl extends T1LinkMessage{

    public static final int TXG_MSG_CONTROL_CONTROL = 0xc6;
    public static final int TXG_MSG_CONTROL_LENGTH = 8;

    //速度
    public double vel_x_d;

    public double vel_y_d;

    public float vel_z_d;

    public int r_yaw_d;

    /**
     * 0xff cast to a byte is sent as bit pattern 0xFF (−1 if read signed); res_2 works the same
     * way.
     */
    public int res_1 = 0xff;

    public int res_2 = 0xff;

    public MsgControl(){}

    public MsgControl(T1LinkPacket om){
        RX_ID = om.RX_ID;
    }
    @Override
    public T1LinkPacket pack() {
        T1LinkPacket txgPacket = new T1LinkPacket(TXG_MSG_CONTROL_LENGTH);
        if (RX_ID != null) {
            txgPacket.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        txgPacket.control = TXG_MSG_CONTROL_CONTROL;
        // Scaled by 1000 and truncated: 1.5 becomes 1500. Values beyond ±32.767 wrap in the short
        // cast.
        txgPacket.data.putShort((short)(vel_x_d*1000));
        txgPacket.data.putShort((short)(vel_y_d*1000));
        // Scaled by 10 into a signed byte: 2.5 becomes 25.
        txgPacket.data.putByte((byte)(vel_z_d*10));
        txgPacket.data.putByte((byte)r_yaw_d);
        txgPacket.data.putByte((byte)res_1);
        txgPacket.data.putByte((byte)res_2);
        return txgPacket;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

    }
}
