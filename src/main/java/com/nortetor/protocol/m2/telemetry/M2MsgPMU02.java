/*
 * Uses the same layout as the DID 14 power block but is registered under DID 33 through
 * T2_MSG_DID2. It decodes two unsigned voltages in hundredths and an optional signed temperature.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/***
 * 数字单位状态
 */
public class M2MsgPMU02 extends M2BaseTelemetryMsg {
    public final static int T2_MSG_DID2 = 33;
    private float bat_volt;
    private float can_volt;
    private float pmu_temp;


    @Override
    public void unpack(TXGLinkPayload payload, int originDataLength) {
        this.bat_volt = ((float)payload.getUnsignedShort())/100;
        this.can_volt = ((float)payload.getUnsignedShort())/100;
        // The temperature is read only when the block holds at least six bytes; otherwise pmu_temp
        // stays at its default of 0.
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
