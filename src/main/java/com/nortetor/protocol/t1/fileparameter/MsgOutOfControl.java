/*
 * Builds the control code 13 packet that queries or sets the remote-control failsafe strategy. The
 * request form has an empty payload, while the set form carries rcFS_strategy as a single byte.
 * Both forms copy RX_ID into the packet when it is not null.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgOutOfControl extends T1LinkMessage {

    public static final int TXG_MSG_REQUEST_OUT_OF_CONTROL_LENGTH = 0;
    public static final int TXG_MSG_OUT_OF_CONTROL_CONTROL = 13;
    public static final int TXG_MSG_SET_OUT_OF_CONTROL_LENGTH = 1;

    /**
     * 遥控失控策略
     */
    public int rcFS_strategy;
    public boolean isRequest;

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket p;
        if (isRequest) {
            p = new T1LinkPacket(TXG_MSG_REQUEST_OUT_OF_CONTROL_LENGTH);
        } else {
            p = new T1LinkPacket(TXG_MSG_SET_OUT_OF_CONTROL_LENGTH);
            // The cast keeps only the low 8 bits of rcFS_strategy, so a value of 256 would be sent
            // as 0.
            p.data.putByte((byte) rcFS_strategy);
        }
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        p.control = TXG_MSG_OUT_OF_CONTROL_CONTROL;
        return p;
    }

    public MsgOutOfControl(boolean isRequest) {
        this.isRequest = isRequest;
    }

    @Override
    public void unpack(T1LinkPacket p) {

    }


}
