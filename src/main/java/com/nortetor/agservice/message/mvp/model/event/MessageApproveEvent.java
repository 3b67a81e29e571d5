/*
 * Carries a message id and its new confirm state; the message center updates the matching row when
 * it receives it.
 */
package com.nortetor.agservice.message.mvp.model.event;

/**
 * 消息已确认事件
 */

public class MessageApproveEvent {

    public String _id;

    public int approveState;

    public MessageApproveEvent(String _id, int approveState) {
        this._id = _id;
        this.approveState = approveState;
    }
}
