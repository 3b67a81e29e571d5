/*
 * Represents one fy frame: a fixed 15-byte header, a function code, a length byte, the payload,
 * and a checksum byte over the header, function code, length and payload. The parser fills a
 * packet byte by byte through initPayload and getData, then compares getBBC with the received
 * checksum; encodePacket writes the same layout out with the checksum appended.
 */
package com.nortetor.message.fy;

import com.nortetor.message.TXGLinkPacket;
import com.nortetor.message.TXGLinkPayload;
import com.nortetor.utils.CommonUtil;

/**
 * @Description: fy packet
 */

public class FYPacket implements TXGLinkPacket {

    private byte fun; // 功能码
    private byte len; // 数据长度
    private TXGLinkPayload data; // 数据区
    private byte sum; // 校验和

    public static final byte[] HEAD = "fengyingdianzi:".getBytes();

    public FYPacket() {

    }

    public FYPacket(int size) {
        // len keeps only the low 8 bits of size, so 300 is stored as 44 while the payload is still
        // created with size 300.
        len = (byte) size;
        data = new TXGLinkPayload(size);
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

    public TXGLinkPayload getData() {
        return data;
    }

    public void setData(TXGLinkPayload data) {
        this.data = data;
    }

    public byte getSum() {
        return sum;
    }

    public void setSum(byte sum) {
        this.sum = sum;
    }

    public void initPayload(byte len) {
        this.len = len;
        // The length byte is read as unsigned, so 0xC8 gives a 200-byte payload rather than a
        // negative size.
        data = new TXGLinkPayload(len & 0xff);
    }

    public boolean payloadIsFilled() {
        // Compares against the unsigned length; with a zero length the payload counts as filled at
        // once.
        return data.size() >= (len & 0xff);
    }

    @Override
    public String getSeq() {
        // Function codes 0xa1 and 0xa0 both report the sequence "160". Any other code gives its
        // unsigned decimal value, so 0xb0 gives "176".
        int seq = fun & 0xff;
        if (seq == 0xa1) {
            seq = 0xa0;
        }
        return seq + "";
    }

    public byte getBBC() {
        // Rebuilds the frame without its trailing checksum and passes the first 17 + len bytes to
        // CommonUtil.getBCC: the 15 header bytes, the function code, the length and the payload.
        byte[] buffer = new byte[18 + data.size()];
        int k = 0;
        for (byte b : HEAD) {
            buffer[k++] = b;
        }
        buffer[k++] = fun;
        buffer[k++] = len;
        for (int i = 0; i < data.size(); i++) {
            buffer[k++] = data.payload.get(i);
        }

        return CommonUtil.getBCC(buffer, 17 + (len & 0xff));
    }

    @Override
    public byte[] encodePacket() {
        byte[] buffer = new byte[18 + data.size()];
        int k = 0;
        for (byte b : HEAD) {
            buffer[k++] = b;
        }
        buffer[k++] = fun;
        buffer[k++] = len;
        for (int i = 0; i < data.size(); i++) {
            buffer[k++] = data.payload.get(i);
        }

        // Uses the same byte range as getBBC, so an encoded frame's last byte equals the value the
        // parser compares against.
        byte checkSum = CommonUtil.getBCC(buffer, 17 + (len & 0xff));

        buffer[k++] = checkSum;

        return buffer;
    }

    public boolean isTelemetryData() {

        // Function code 0xb0 is the only one treated as telemetry.
        if ((fun & 0xff) == 0xb0) {
            return true;
        }
        return false;
    }
}
