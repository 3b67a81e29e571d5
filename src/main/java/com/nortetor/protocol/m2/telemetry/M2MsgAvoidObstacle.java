/*
 * Decodes an ultrasonic obstacle reading: two unsigned 16-bit distances scaled to metres, a status
 * byte and an optional property byte. The property byte is read only when the payload is long
 * enough.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 超声避障信息
 */
public class M2MsgAvoidObstacle extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x13;

    private double ob_dist_raw;//原始测量距离，单位（米） 范围[0,327.68]
    private double ob_dist_valid;//去除划痕噪声距离，单位（米） 范围[0,327.68]
    private int ob_status = 0;//超声传感器工作状态 0: NORMAL=正常 1: NO_ECHO=校正距离状态异常 2: TOO_NEAR=近距离传感器异常 3: STRONG_SIGN=干扰强信号异常 4: REBOOT_SENSOR=自重启动 5: INIT=初始状态  255: UNKNOWN
    private int ob_property = 0;//超声障碍物属性 0: NONE_OBSTACLE 1: NEAR_STATIC_OBSTACLE 2: FAR_MOVING_OBSTACLE 3: FAR_STATIC_OBSTACLE 255: UNKNOWN

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // Dividing the unsigned 16-bit raw value by 100 turns centimetres into metres, so raw 250
        // gives 2.5.
        ob_dist_raw = msgPayload.getUnsignedShort()/100.0;
        ob_dist_valid = msgPayload.getUnsignedShort()/100.0;
        ob_status = msgPayload.getUnsignedByte();
        // The first three fields take 2+2+1 = 5 bytes, so a 5-byte payload carries no property. In
        // that case ob_property keeps its previous value, 0 on a fresh object.
        if(payloadLength > 5) ob_property = msgPayload.getUnsignedByte();
    }

    public double getOb_dist_raw() {
        return ob_dist_raw;
    }

    public double getOb_dist_valid() {
        return ob_dist_valid;
    }

    public int getOb_status() {
        return ob_status;
    }

    public int getOb_property() {
        return ob_property;
    }
}
