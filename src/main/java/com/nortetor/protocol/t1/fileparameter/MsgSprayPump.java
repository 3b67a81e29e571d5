/*
 * Builds the control code 25 packet for spray nozzle speed. requestType picks which speed is
 * addressed: nozzle speed (1), the default, or minimum nozzle speed (2). A request sends only that
 * byte, and a set adds speedPrecent as a second byte. pack does not read the four SETTING
 * constants, whose start and end values differ by 16 (1 and 17, 2 and 18).
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgSprayPump extends T1LinkMessage {

    public static final int TXG_MSG_REQUEST_SPRAY_PUMP_LENGTH = 1;
    public static final int TXG_MSG_SPRAY_PUMP_CONTROL = 25;
    public static final int TXG_MSG_SET_SPRAY_PUMP_LENGTH = 2;

    /**
     * 喷头速度设置开始
     */
    public static final int SPRAY_SPEED_SETTING_START = 1;
    /**
     * 喷头速度设置结束
     */
    public static final int SPRAY_SPEED_SETTING_END = 17;
    /**
     * 最小喷头速度设置开始
     */
    public static final int MIN_SPRAY_SPEED_SETTING_START = 2;
    /**
     * 最小喷头速度设置结束
     */
    public static final int MIN_SPRAY_SPEED_SETTING_END = 18;
    /**
     * 喷头转速请求
     */
    public static final int SPRAY_SPEED_REQUEST = 1;
    /**
     * 最小喷头转速请求
     */
    public static final int MIN_SPRAY_SPEED_REQUEST = 2;

    /**
     * Shared by both forms: it is the first byte whether the packet queries or sets.
     */
    public int requestType = SPRAY_SPEED_REQUEST;
    public int speedPrecent;

    public boolean isRequest;

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket p;
        if (isRequest) {
            p = new T1LinkPacket(TXG_MSG_REQUEST_SPRAY_PUMP_LENGTH);
            p.data.putByte((byte) requestType);
        } else {
            p = new T1LinkPacket(TXG_MSG_SET_SPRAY_PUMP_LENGTH);
            p.data.putByte((byte) requestType);
            // The percentage is sent as one byte, so any value from 0 to 100 arrives intact.
            p.data.putByte((byte) speedPrecent);
        }
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        p.control = TXG_MSG_SPRAY_PUMP_CONTROL;
        return p;
    }

    public MsgSprayPump(boolean isRequest) {
        this.isRequest = isRequest;
    }

    @Override
    public void unpack(T1LinkPacket p) {
    }
}
