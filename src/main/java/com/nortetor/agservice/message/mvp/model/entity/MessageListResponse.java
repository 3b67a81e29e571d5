/*
 * One page of the list query: the total count plus this page's items.
 */
package com.nortetor.agservice.message.mvp.model.entity;

import java.util.List;

/**
 * 服务器返回的数据
 */

public class MessageListResponse {

    public int count;
    public List<MessageItemResponse> data;
}
