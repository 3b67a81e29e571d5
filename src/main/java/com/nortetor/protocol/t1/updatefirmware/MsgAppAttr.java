/*
 * Builds the outgoing application-attribute message. pack sizes the payload at 4 bytes, holds the
 * application size in it, copies the receiver id if one is set, and tags it with control 0xD4.
 * unpack reads nothing.
 */
package com.nortetor.protocol.t1.updatefirmware;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

 /*
   APP属性
 */
public class MsgAppAttr extends T1LinkMessage {
    public static final int TXG_MSG_APP_ATTR_CONTROL = 0xD4;
    /**
     * Equals the four bytes that putInt writes for appLength, so this size and what pack writes
     * must stay in step.
     */
    public static final int TXG_MSG_APP_ATTR_LENGTH = 4;


    // 应用程序尺寸 (int 型)
    public int appLength;


    @Override
    public T1LinkPacket pack() {
        // 设置包大小
        T1LinkPacket p = new T1LinkPacket(TXG_MSG_APP_ATTR_LENGTH);
        // Copies the receiver id instead of sharing the array, so changing this message's RX_ID
        // after packing leaves the packet's copy untouched. A null id leaves the packet's own
        // value as it is.
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }

        p.control = (TXG_MSG_APP_ATTR_CONTROL);

        // 装入数据
        p.data.putInt(appLength);
        return p;
    }

    @Override
    public void unpack(T1LinkPacket p) {

    }
}
