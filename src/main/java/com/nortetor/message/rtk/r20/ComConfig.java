/*
 * Holds one port row of a COMCONFIG log reply as eleven raw text tokens, which
 * R20MessageLogComConfigRes fills in row order and stores keyed by port.
 */
package com.nortetor.message.rtk.r20;

/**
 * Every field stays null until it is set, and no parsing happens here.
 */
public class ComConfig {

    /**
     * Uart端口号
     */
    public String port;

    /**
     * 波特率
     */
    public String bps;

    /**
     * 奇偶校验
     */
    public String parity;

    /**
     * 数据位
     */
    public String databits;

    /**
     * 停止位
     */
    public String stopbits;

    /**
     * 是否支持软硬件流控
     */
    public String handshake;

    /**
     * 检测输入信号是否中断
     */
    public String breakDetection;

    /**
     * 回响设置
     */
    public String Uswitch;

    /**
     * 接收的数据类型
     */
    public String rxtype;

    /**
     * 发送的数据类型
     */
    public String txtype;

    /**
     * 是否返回数据
     */
    public String responses;

}
