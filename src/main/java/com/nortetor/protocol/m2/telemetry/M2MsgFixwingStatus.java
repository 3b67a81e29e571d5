package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 固定翼状态
 */
public class M2MsgFixwingStatus extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x34;

    private float vias_cmd;//vias_cmd空速指令，单位m/s
    private float vias; //vias空速，单位m/s
    private int state_v;//飞行高度模式 0x0：异常 0x1：定距 0x2：定高 0x3：定深
    private int state_h;//飞行横向模式 0x0：异常 0x1：姿态 0x2：飞直线 0x3：盘旋
    private int state_motor;//电机的状态 0x0：未开机 0x1：开机未加速 0x2：指定转速 0x3：加速并定速 0x4：减速 0x5：关闭 0x6-0xF：未定义
    private int state_vias;//vias空速估计标志位 0x0：未估计空速（待机） 0x1：估计空速中
    private int state_nav;//固定翼航线标志位 0x0：未进入航线 0x1：进入航线并等待执行 0x2：执行航线段 0x3：执行盘旋 0x4：停止电机中 0x5：降高中 0x6：执行进场 0x7：降低空速结束（整个航线执行完毕，OS3锁存该标志位，直到解锁在解锁复位）
    private int count_photo;//航线下面这个字段记录照片数量 其它模式下，该字段定义见“照片相关”把该字段进行修改

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {

        // Unsigned hundredths: 1250 gives 12.5 m/s.
        vias_cmd = msgPayload.getUnsignedShort()/100.0f;
        vias = msgPayload.getUnsignedShort()/100.0f;
        int state_1 = msgPayload.getByte();

        // High nibble is the vertical mode and low nibble the horizontal mode: 0x23 gives state_v
        // 2 and state_h 3. The masks give the same bits even if the byte comes back sign-extended.
        state_h = state_1&0x0F;
        state_v = (state_1>>4)&0x0F;


        int state_2  = msgPayload.getByte();

        // Bits 0-3 are the motor, bit 4 the airspeed flag and bits 5-7 the route flag: 0xB3 gives
        // motor 3, vias 1, nav 5.
        state_motor = state_2 & 0x0F;
        state_vias = (state_2>>4)&0x01;
        state_nav  = (state_2>>5)&0x07;

        count_photo = msgPayload.getUnsignedShort();
    }

    public float getVias_cmd() {
        return vias_cmd;
    }

    public float getVias() {
        return vias;
    }

    public int getState_v() {
        return state_v;
    }

    public int getState_h() {
        return state_h;
    }

    public int getState_motor() {
        return state_motor;
    }

    public int getState_vias() {
        return state_vias;
    }

    public int getState_nav() {
        return state_nav;
    }

    public int getCount_photo() {
        return count_photo;
    }
}
