/*
 * Decodes the ranger block (DID 18). It reads two distances in hundredths, so raw 1234 becomes
 * 12.34, then a flag byte that is split into a status, a number and two inverted bits.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

public class M2MsgRadar extends M2BaseTelemetryMsg {
    public final static int T2_MSG_DID = 18;

    private float rangerDistRaw;
    private float rangerDistValid;
    private int rangerNo;
    private int rangerStatus;
    private boolean rangerActive;
    private boolean rangerSwitch;

    @Override
    public void unpack(TXGLinkPayload payload,int originDataLength) {
        this.rangerDistRaw=((float)payload.getUnsignedShort())/100;
        this.rangerDistValid=((float)payload.getUnsignedShort())/100;
        // Bits 0-1 give the status and bits 2-3 the number; bits 4 and 5 read as true when they
        // are clear. For example, flags 0x16 give status 2, number 1, switch false and active
        // true.
        int ranger_flags=(int)payload.getByte();
        this.rangerStatus=ranger_flags&0x03;
        this.rangerNo=(ranger_flags>>2)&0x03;
        this.rangerSwitch=(ranger_flags>>4&0x01)==0;
        this.rangerActive=(ranger_flags>>5&0x01)==0;
    }

    public float getRangerDistRaw() {
        return rangerDistRaw;
    }

    public float getRangerDistValid() {
        return rangerDistValid;
    }

    public int getRangerNo() {
        return rangerNo;
    }

    public int getRangerStatus() {
        return rangerStatus;
    }

    public boolean isRangerActive() {
        return rangerActive;
    }

    public boolean isRangerOn() {
        return rangerSwitch;
    }
}
