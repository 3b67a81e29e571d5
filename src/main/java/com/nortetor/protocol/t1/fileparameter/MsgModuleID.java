/*
 * Builds the control-29 packet that carries a module id. An id of 0 gives an empty payload, and
 * any other id gives a two-byte payload whose first byte is the id's low byte.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgModuleID extends T1LinkMessage {

    public static final int TXG_MSG_MODULE_ID_CONTROL = 29;

    private int modelueID = 0;

    public MsgModuleID(int id){
        modelueID = id;
    }

    @Override
    public T1LinkPacket pack() {

        T1LinkPacket txgLinkPacket;
        // Zero stands for the "no id" case, so an id of 0 can never be sent as a value.
        if (0 == modelueID) {
            txgLinkPacket = new T1LinkPacket(0);
        } else {
            txgLinkPacket = new T1LinkPacket(2);
        }
        if(null != RX_ID){
            txgLinkPacket.RX_ID = Arrays.copyOfRange(RX_ID,0,RX_ID.length);
        }
        // This repeats the test above, so the write only happens on the branch that allocated two
        // bytes.
        if(0 != modelueID){
            txgLinkPacket.data.putByte((byte) modelueID);
            txgLinkPacket.data.fillPayload();
        }
        txgLinkPacket.control = TXG_MSG_MODULE_ID_CONTROL;

        return txgLinkPacket;
    }

    @Override
    public void unpack(T1LinkPacket receivedPacket) {

    }
}
