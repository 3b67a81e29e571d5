package com.nortetor.agservice.message.mvp.model.entity;

/**
 * 消息
 */

public class MessageItem {

    /**
     * Message body, nested under the message field of MessageItemResponse.
     */
    public String title;
    public String content;
    // 是否待确认：1. 是  2. 否
    public int isApprove;
}
