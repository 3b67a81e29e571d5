/*
 * Decodes the power unit block (DID 14) into two voltages in hundredths, so raw 2520 becomes 25.2,
 * plus a temperature when the block is long enough. Only getters are exposed.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/***
 * 数字单位状态
 */
public class M2MsgPMU extends M2BaseTelemetryMsg {
    public final static int T2_MSG_DID = 14;

    private float bat_volt;
    private float can_volt;
    private float pmu_temp;


    @Override
    public void unpack(TXGLinkPayload payload,int originDataLength) {
        this.bat_volt = ((float)payload.getUnsignedShort())/100;
        this.can_volt = ((float)payload.getUnsignedShort())/100;
        // A block shorter than six bytes leaves pmu_temp at 0. Otherwise the temperature is a
        // signed read, so raw -250 gives -2.5.
        if(originDataLength >= 6){
            this.pmu_temp=((float)payload.getShort())/100;
        }
    }

    public float getBat_volt() {
        return bat_volt;
    }

    public float getCan_volt() {
        return can_volt;
    }

    public float getPmu_temp() {
        return pmu_temp;
    }
}
