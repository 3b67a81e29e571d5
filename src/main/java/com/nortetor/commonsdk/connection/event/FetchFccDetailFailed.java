package com.nortetor.commonsdk.connection.event;

/**
 * @description: 获取FCC详情失败
 */
public class FetchFccDetailFailed {
}
