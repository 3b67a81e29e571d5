package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 禁飞区状态信息
 */
public class M2MsgFlyZoneState extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x17;

    public byte geo_fence_code;//地理围栏状态码 0：没有围栏 1：近距离 2：已超限 3：已上锁 4-255：待定
    public byte nfz_code;//电子围栏状态码 0-3：未定义 4：需要刷新数据 5：附近没有数据 6：进入禁飞区 7：接近禁飞区 8-15：默认 16-19：未定义 20：需要刷新数据 21：附近没有数据 22：进入限飞区 23：接近限飞区 24-255：默认

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // A Java byte is signed, so codes above 127 are stored as negatives (200 becomes -56).
        // Mask with 0xFF to compare them.
        geo_fence_code = msgPayload.getByte();
        nfz_code = msgPayload.getByte();
    }

}
