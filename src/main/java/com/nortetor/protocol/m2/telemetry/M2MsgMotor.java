/*
 * Decodes the motor output block (DID 17) as eight consecutive bytes read into M1 through M8 in
 * order, with no scaling. The setters let callers overwrite the decoded values after parsing.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/***
 * 电机输出
 */
public class M2MsgMotor extends M2BaseTelemetryMsg {
    public final static int T2_MSG_DID = 17;

    private int M1;
    private int M2;
    private int M3;
    private int M4;
    private int M5;
    private int M6;
    private int M7;
    private int M8;

    @Override
    public void unpack(TXGLinkPayload payload,int originDataLength) {
        this.M1 = payload.getByte();

        this.M2 = payload.getByte();

        this.M3 = payload.getByte();

        this.M4 = payload.getByte();

        this.M5 = payload.getByte();

        this.M6 = payload.getByte();

        this.M7 = payload.getByte();

        this.M8 = payload.getByte();

    }

    public int getM1() {
        return M1;
    }

    public int getM2() {
        return M2;
    }

    public int getM3() {
        return M3;
    }

    public int getM4() {
        return M4;
    }

    public int getM5() {
        return M5;
    }

    public int getM6() {
        return M6;
    }

    public int getM7() {
        return M7;
    }

    public int getM8() {
        return M8;
    }

    public void setM1(int m1) {
        M1 = m1;
    }

    public void setM2(int m2) {
        M2 = m2;
    }

    public void setM3(int m3) {
        M3 = m3;
    }

    public void setM4(int m4) {
        M4 = m4;
    }

    public void setM5(int m5) {
        M5 = m5;
    }

    public void setM6(int m6) {
        M6 = m6;
    }

    public void setM7(int m7) {
        M7 = m7;
    }

    public void setM8(int m8) {
        M8 = m8;
    }
}
