/*
 * Carries the id of a message that was read; the message center sets that row's isRead to 2.
 */
package com.nortetor.agservice.message.mvp.model.event;

/**
 * 消息已读事件
 */

public class MessageReadEvent {

    public String _id;

    public MessageReadEvent(String _id) {
        this._id = _id;
    }
}
