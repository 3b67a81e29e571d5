package com.nortetor.open.api.response;

import com.nortetor.message.TXGLinkPacket;

import java.util.Arrays;

/**
 * 小无人机应答基类
 */
public abstract class TXGResponse {

    private int control = 0;// 协议控制码
    /**
     * Result 0 is the default, and success replies keep it. Failure replies set -1 and timeout
     * replies set -2.
     */
    private int result = 0;// 反馈结果
    private long timeInterval=0; //时间标记
    private byte[] originData = null; //原始数据

    public TXGResponse() {

    }

    /**
     * 功 能：小无人机应答基类构造函数
     *
     * @param control 控制id
     */
    public TXGResponse(int control) {
        this.control = control;
    }

    /**
     * 功 能：小无人机应答基类构造函数
     *
     * @param control 控制id
     * @param result 结果
     */
    public TXGResponse(int control, int result) {
        this.control = control;
        this.result = result;
    }

    /**
     * 功能：获取控制id
     *
     * @return control 控制id
     */
    public int getControl() {
        return control;
    }

    /**
     * 功能：设置控制id
     *
     * @param control 控制id
     */
    public void setControl(int control) {
        this.control = control;
    }

    /**
     * 功能：获取结果
     *
     * @return result 结果
     */
    public int getResult() {
        return result;
    }

    /**
     * 功能：设置结果
     *
     * @param result 结果
     */
    public void setResult(int result) {
        this.result = result;
    }

    /**
     * 功能：获取时间标记
     *
     * @return timeInterval 时间标记
     */
    public long getTimeInterval() {
        return timeInterval;
    }

    /**
     * 功能：设置时间标记
     *
     * @param timeInterval 时间标记
     */
    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * 获取原始数据
     */
    public byte[] getOriginData() {
        // Returns the stored array itself, so changes made by the caller affect it.
        return originData;
    }

    /**
     * 设置原始数据
     *
     * @param data 当前数据源
     * @param len 复制的长度
     */
    public void setOriginData(byte[] data, int len) {
        if (data != null && data.length != 0 && len > 0) {
            // Copies the first len bytes, padding with zeros if len exceeds data.length. Null or
            // empty data, or a len of 0 or less, keeps the previous value.
            originData = Arrays.copyOfRange(data, 0, len);
        }
    }

    /**
     * 解析应答Packet
     *
     * @param link 应答Packet
     */
    public void unpack(TXGLinkPacket link) {

    }

}
