/*
 * Builds the control-8 packet that either asks for the motor idling value with an empty payload or
 * sets it with one byte.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgMotorIdling extends T1LinkMessage {

    public static final int TXG_MSG_MOTOR_IDLING_CONTROL = 8;
    /**
     * The length is zero because the request branch writes nothing into data.
     */
    public static final int TXG_MSG_MOTOR_IDLING_TYPE_LENGTH = 0;
    public static final int TXG_MSG_SET_MOTOR_IDLING_LENGTH = 1;

    private boolean isRequest = false;

    public int idlingValue = 0;

    public MsgMotorIdling(boolean request){
        isRequest = request;
    }

    @Override
    public T1LinkPacket pack() {

        T1LinkPacket txgLinkPacket;
        if(isRequest){
            txgLinkPacket = new T1LinkPacket(TXG_MSG_MOTOR_IDLING_TYPE_LENGTH);
        }else{
            txgLinkPacket = new T1LinkPacket(TXG_MSG_SET_MOTOR_IDLING_LENGTH);
            // Only the low byte of idlingValue is sent, so 256 would go out as 0.
            txgLinkPacket.data.putByte((byte)idlingValue);
        }
        if (null != RX_ID){
            txgLinkPacket.RX_ID = Arrays.copyOfRange(RX_ID,0,RX_ID.length);
        }
        txgLinkPacket.control = TXG_MSG_MOTOR_IDLING_CONTROL;

        return txgLinkPacket;

    }

    @Override
    public void unpack(T1LinkPacket receivedPacket) {

    }
}
