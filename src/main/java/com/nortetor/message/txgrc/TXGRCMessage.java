package com.nortetor.message.txgrc;

import com.nortetor.message.TXGLinkMessage;

/**
 *描述：遥控器消息实体父类
 */
public abstract class TXGRCMessage extends TXGLinkMessage {

    /**
     * 将具体消息实体中的字段填充进要发送的消息包中
     */
    abstract public TXGRCPacket pack();

    /**
     * 解析消息方法
     */
    abstract public void unpack(TXGRCPacket packet);
}
