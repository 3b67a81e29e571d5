/*
 * Parses a signal-strength report; pack returns null, so this message is only received.
 */
package com.nortetor.protocol.fy;

import com.nortetor.message.fy.FYMessage;
import com.nortetor.message.fy.FYPacket;

public class FYMsgSignalStrength extends FYMessage {
    public static final int FUN_SS = 0xB0;

    //信号强度
    public int signalStrength;
    @Override
    public FYPacket pack() {
        return null;
    }

    @Override
    public void unpack(FYPacket packet) {
        // Three ASCII digits give the value, e.g. "087" becomes 87. Text that does not parse
        // prints a stack trace and leaves the previous value.
        String str = new String(packet.getData().getByteArr(3));
        try {
            signalStrength = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
