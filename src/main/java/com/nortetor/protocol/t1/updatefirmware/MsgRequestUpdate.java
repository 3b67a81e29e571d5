/*
 * Builds the update-request message, which carries only control 0xD2 and an optional copied
 * receiver id. The payload length is zero, so pack writes no data and unpack reads none.
 */
package com.nortetor.protocol.t1.updatefirmware;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

 /*
   请求升级
 */
public class MsgRequestUpdate extends T1LinkMessage {
    public static final int TXG_MSG_REQUEST_UPDATE_CONTROL = 0xD2;
    public static final int TXG_MSG_REQUEST_UPDATE_LENGTH = 0;


    @Override
    public T1LinkPacket pack() {
        // 设置包大小
        T1LinkPacket p = new T1LinkPacket(TXG_MSG_REQUEST_UPDATE_LENGTH);
        // The receiver id is copied, so later changes to this message's RX_ID do not reach the
        // packet.
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }

        p.control = (TXG_MSG_REQUEST_UPDATE_CONTROL);

        return p;
    }

    @Override
    public void unpack(T1LinkPacket p) {

    }
}
