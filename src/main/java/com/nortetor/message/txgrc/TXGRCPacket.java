/*
 * Holds one remote-control packet: a function byte, a frame index, a declared payload length and a
 * payload buffer. Callers size the payload through the int constructor or initPayload, fill it,
 * and can poll payloadIsFilled to see when the buffered bytes reach the declared length before
 * encoding.
 */
package com.nortetor.message.txgrc;

import com.nortetor.message.TXGLinkPacket;
import com.nortetor.message.TXGLinkPayload;

/**
 *描述：遥控器消息数据包
 */
public class TXGRCPacket implements TXGLinkPacket {

    private byte fun;

    private byte len;

    private byte frame_idx;

    /**
     * 有效载荷
     */
    private TXGLinkPayload data;

    /**
     * 空构造方法
     */
    public TXGRCPacket(){

    }

    /**
     * @param len  有效数据长度
     */
    public TXGRCPacket(int len) {
        this.len = (byte)len;
        data = new TXGLinkPayload(len);
    }

    public byte getFun() {
        return fun;
    }

    public void setFun(byte fun) {
        this.fun = fun;
    }

    public byte getLen() {
        return len;
    }

    public void setLen(byte len) {
        this.len = len;
    }

    public byte getFrame_idx() {
        return frame_idx;
    }

    public void setFrame_idx(byte frame_idx) {
        this.frame_idx = frame_idx;
    }

    public TXGLinkPayload getData() {
        return data;
    }

    public void setData(TXGLinkPayload data) {
        this.data = data;
    }

    /**
     * @param len 实际数据长度
     */
    public void initPayload(byte len){
        this.len = len;
        data = new TXGLinkPayload(len);
    }

    /**
     * 判断数据包的数据荷载是否已经填充满
     */
    public boolean payloadIsFilled(){
        return data.size() >= len;
    }

    @Override
    public String getSeq() {
        // Masks with 0xFF so the function byte reads as unsigned: (byte)0xC8 gives "200", not
        // "-56".
        return ""+(fun & 0xFF);
    }

    @Override
    public byte[] encodePacket() {
        // Two header bytes plus the payload; len itself is not written, so a 5-byte payload gives
        // a 7-byte array. data must first be set by the int constructor, initPayload or setData.
        byte[] buffer = new byte[2+this.data.size()];

        int i = 0;

        // 消息头
        buffer[i++] = fun;
        buffer[i++] = frame_idx;

        int size = data.size();

        for (int j = 0; j < size; j++)
        {
            buffer[i++] = data.payload.get(j);
        }

        return buffer; // 数据包
    }

    public boolean isTelemetryData() {
        return false;
    }
}
