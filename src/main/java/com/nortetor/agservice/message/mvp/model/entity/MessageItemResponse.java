package com.nortetor.agservice.message.mvp.model.entity;

/**
 * 消息
 */

public class MessageItemResponse {

    /**
     * One server entry: state fields at this level, title and content inside message.
     */
    public String _id;
    // 是否已读: 1.未读  2.已读
    public int isRead;
    // 系统消息确认状态： 1. 待确认 2. 已确认
    public int approveState;
    // 更新时间
    public long modifyTime;

    public MessageItem message;

}
