/*
 * Builds the control code 27 packet that queries or switches a peripheral, which is the liquid
 * level sensor by default or the infrared fixed-height unit. A request sends requestCode and then
 * the peripheral type. A set sends an on/off byte, the peripheral type and a trailing zero byte,
 * three bytes in all.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgPeripheralSwitch extends T1LinkMessage {

    public static final int TXG_MSG_REQUEST_PERIPHERAL_SWITCH_LENGTH = 2;
    public static final int TXG_MSG_PERIPHERAL_SWITCH_CONTROL = 27;
    public static final int TXG_MSG_SET_PERIPHERAL_SWITCH_LENGTH = 3;

    public static final int PERIPHERAL_TYPE_LIQUID_LEVEL_SENSOR = 0x1;
    public static final int PERIPHERAL_TYPE_INFRARED_FIXED_HEIGHT = 2;

    public int peripheralType = PERIPHERAL_TYPE_LIQUID_LEVEL_SENSOR;

    public byte requestCode = 1;

    public boolean isOn;


    public boolean isRequest;

    public MsgPeripheralSwitch(boolean isRequest) {
        this.isRequest = isRequest;
    }

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket p;
        if (isRequest) {
            p = new T1LinkPacket(TXG_MSG_REQUEST_PERIPHERAL_SWITCH_LENGTH);
            // The peripheral type is the second byte in both layouts; here the first byte is
            // requestCode, which defaults to 1.
            p.data.putByte(requestCode);
            p.data.putByte((byte) peripheralType);
        } else {
            p = new T1LinkPacket(TXG_MSG_SET_PERIPHERAL_SWITCH_LENGTH);
            // isOn is sent as 1 or 0, and the byte after the type is always written as 0.
            if (isOn) {
                p.data.putByte((byte) 1);
            } else {
                p.data.putByte((byte) 0);
            }
            p.data.putByte((byte) peripheralType);
            p.data.putByte((byte) 0);
        }
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        p.control = TXG_MSG_PERIPHERAL_SWITCH_CONTROL;
        return p;
    }

    @Override
    public void unpack(T1LinkPacket p) {
    }

}
