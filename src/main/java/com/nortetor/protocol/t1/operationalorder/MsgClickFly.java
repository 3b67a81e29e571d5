/*
 * Builds the outgoing click-to-fly packet: pack copies the receiver id, sets control 0xc4 and
 * writes longitude, latitude, altitude and speed as scaled integers into an 11-byte payload (4 + 4
 * + 2 + 1). unpack reads nothing back.
 */
package com.nortetor.protocol.t1.operationalorder;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgClickFly extends T1LinkMessage{
    //1、控制ID
    public static final int TXG_MSG_CLICKFLAY_CONTROL = 0xc4;

    //2.payload长度
    public static final int TXG_MSG_CLICKFLAY_LENGTH = 11;

    //2、经度
    public double lon;

    //3、纬度
    public double lat;

    //4、高度
    public float alt;

    //5、速度
    public float velocity;

    /**
     * Shares the incoming packet's RX_ID array instead of copying it; the other fields stay 0
     * until set.
     */
    public MsgClickFly(T1LinkPacket message){
        this.RX_ID = message.RX_ID;
    }

    public MsgClickFly() {
    }

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket txgPacket = new T1LinkPacket(TXG_MSG_CLICKFLAY_LENGTH);
        if (RX_ID != null) {
            txgPacket.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        txgPacket.control = TXG_MSG_CLICKFLAY_CONTROL;
        // Degrees times 1e7, truncated toward zero: 116.4 becomes 1164000000, and ±180 still fits
        // in an int.
        txgPacket.data.putInt((int)(lon * 1e7));
        txgPacket.data.putInt((int)(lat * 1e7));
        txgPacket.data.putShort((short)(alt * 10));
        txgPacket.data.putByte((byte)(velocity * 10));
        return txgPacket;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

    }
}
