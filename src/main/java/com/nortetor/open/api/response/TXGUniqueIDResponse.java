package com.nortetor.open.api.response;

import java.util.Arrays;

/**
 * 功 能: 唯一id返回响应类
 */

public class TXGUniqueIDResponse extends TXGResponse {
    private byte[] id=null; //检测的id

    /**
     * 功能：唯一id返回响应类构造函数
     * @param data byte[] data 包内容
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGUniqueIDResponse(byte[] data, long timeInterval) {
        setControl(124);
        setId(data);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取id
     * @return id id
     */
    public byte[] getId() {
        return this.id;
    }

    /**
     * 功能：设置id
     * @param data 设置的id
     */
    public void setId(byte[] data) {
        // Null or empty data leaves the id unchanged, so in that case it stays null after
        // construction.
        if (data == null || data.length == 0) {
            return;
        }
        // Stores a copy, so later changes to the caller's array do not affect the id.
        this.id = Arrays.copyOfRange(data, 0, data.length);
    }

    @Override
    public String toString() {
        return this.getClass().getName() + " -- " + this.getControl();
    }
}
