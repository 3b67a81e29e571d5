/*
 * Builds one firmware-content message. Its payload is a 2-byte index followed by the content
 * bytes, tagged with control 0xD5. Callers must set contentIndex, appContent and contentLength
 * before calling pack.
 */
package com.nortetor.protocol.t1.updatefirmware;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

 /*
   上传固件内容
 */
public class MsgSendContent extends T1LinkMessage {
    public static final int TXG_MSG_SEND_CONTENT_CONTROL = 0xD5;


    // 内容index, 每次加1, 从0开始, 最后一包的内容长度可能小于128
    public short contentIndex;     // 2字节uint16
    // 内容段长度, 如果只有最后一段长度才可以小于128
    public int contentLength;
    // app 内容
    public byte[] appContent;

    @Override
    public T1LinkPacket pack() {
        // 设置包大小
        T1LinkPacket p = new T1LinkPacket(2 + contentLength);
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }

        p.control = (TXG_MSG_SEND_CONTENT_CONTROL);

        // 装入数据
        p.data.putShort(contentIndex);
        p.data.putByteArr(appContent);
        return p;
    }


    @Override
    public void unpack(T1LinkPacket p) {

    }
}
