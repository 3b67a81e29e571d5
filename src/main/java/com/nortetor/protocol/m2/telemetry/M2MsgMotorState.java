/*
 * Decodes the state block of one motor (DID 28) from a run of fields of mixed widths. It exposes
 * only getters, so the values change only through unpack.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 电机数据遥测（单个电机）
 */
public class M2MsgMotorState extends M2BaseTelemetryMsg {
    public final static int T2_MSG_DID = 28;

    private int mot_idx;//电机编号
    private int mot_rpm;//电机RPM
    private int mot_current;//电流
    private int mot_temp;//电机温度
    private int mot_state;//电机状态

    @Override
    public void unpack(TXGLinkPayload payload,int originDataLength) {
        this.mot_idx = payload.getUnsignedByte();
        this.mot_rpm = payload.getUnsignedShort();
        this.mot_current = payload.getUnsignedByte();
        this.mot_temp = payload.getByte();
        this.mot_state = payload.getShort();
    }

    public int getMot_idx() {
        return mot_idx;
    }

    public int getMot_rpm() {
        return mot_rpm;
    }

    public int getMot_current() {
        return mot_current;
    }

    public int getMot_temp() {
        return mot_temp;
    }

    public int getMot_state() {
        return mot_state;
    }
}
