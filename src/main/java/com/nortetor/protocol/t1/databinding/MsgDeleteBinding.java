/*
 * Builds a one-byte outgoing packet under control code 0x8F. The payload byte is 0 when the
 * constructor was given true and 1 otherwise. The packet is addressed to a copy of the inherited
 * receiver ID when one is set. Replies are ignored, since unpack does nothing.
 */
package com.nortetor.protocol.t1.databinding;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 *
 *  发送消息：删除路径指令
 *  isDelete 为 true 时发送 0，否则发送 1。
 *
 */
public class MsgDeleteBinding extends T1LinkMessage{

    // 长度
    public static final int TXG_MSG_DELETE_BINDING_LENGTH                 = 1;

    // 消息 ID
    public static final int TXG_MSG_DELETE_BINDING_CONTROL                = 0x8F; /* PC -> Flight Control */

    // 参数
    private boolean isDelete;

    public MsgDeleteBinding(boolean isDelete ) {
        this.isDelete = isDelete;
    }

    @Override
    public T1LinkPacket pack(){

        // 载荷数据
        T1LinkPacket payload = new T1LinkPacket(TXG_MSG_DELETE_BINDING_LENGTH);

        if( isDelete ){
            payload.data.putByte((byte)0);
        }else {
            payload.data.putByte((byte)1);
        }

        // 设定接收者ID
        if( RX_ID != null ){
            // The array is copied, so later changes to this message's receiver ID do not alter a
            // packet that has already been built.
            payload.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }

        // 设定命令ID
        payload.control = TXG_MSG_DELETE_BINDING_CONTROL;

        return payload;
    }

    @Override
    public void unpack(T1LinkPacket linkPacket){

    }
}
