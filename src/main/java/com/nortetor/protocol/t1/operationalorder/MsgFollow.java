/*
 * Sends a follow target position under control 0xc5: longitude, then latitude, each as degrees
 * times 1e7 in a 4-byte int, filling the 8-byte payload. unpack reads nothing.
 */
package com.nortetor.protocol.t1.operationalorder;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgFollow extends T1LinkMessage{
    //1、控制ID
    public static final int TXG_MSG_FOLLOW_CONTROL = 0xc5;
    //2.payload长度
    public static final int TXG_MSG_FOLLOW_LENGTH = 8;

    //2、经度
    public double lon;

    //3、纬度
    public double lat;

    /**
     * Takes only the RX_ID reference from the packet and shares its array; lon and lat stay 0
     * until set.
     */
    public MsgFollow(T1LinkPacket message){
        this.RX_ID = message.RX_ID;
    }

    public MsgFollow() {
    }

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket txgPacket = new T1LinkPacket(TXG_MSG_FOLLOW_LENGTH);
        if (RX_ID != null) {
            txgPacket.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        txgPacket.control = TXG_MSG_FOLLOW_CONTROL;
        txgPacket.data.putInt((int)(lon * 1e7));
        txgPacket.data.putInt((int)(lat * 1e7));
        return txgPacket;
    }

    @Override
    public void unpack(T1LinkPacket packet) {
    }
}
