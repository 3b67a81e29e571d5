/*
 * Decodes the remote control input block (DID 16) as eight single-byte channels in a fixed order:
 * rc_in_ail, rc_in_ele, rc_in_thr and rc_in_rud, then mode and aux1 to aux3. Values are stored
 * unscaled, and setters let callers replace them after parsing. Channels aux4 onward arrive in a
 * separate DID 23 block that M2MsgRemoteControlInputExt decodes.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

public class M2MsgRemoteControlInput extends M2BaseTelemetryMsg {
    public final static int T2_MSG_DID = 16;

    private int rc_in_ail;
    private int rc_in_ele;
    private int rc_in_thr;
    private int rc_in_rud;
    private int rc_in_mode;
    private int rc_in_aux1;
    private int rc_in_aux2;
    private int rc_in_aux3;

    @Override
    public void unpack(TXGLinkPayload payload,int originDataLength) {
        this.rc_in_ail = (int)payload.getByte();
        this.rc_in_ele = (int)payload.getByte();
        this.rc_in_thr = (int)payload.getByte();
        this.rc_in_rud = (int)payload.getByte();
        this.rc_in_mode = (int)payload.getByte();
        this.rc_in_aux1 = (int)payload.getByte();
        this.rc_in_aux2 = (int)payload.getByte();
        this.rc_in_aux3 = (int)payload.getByte();
    }

    public int getRc_in_ail()
    {
        return rc_in_ail;
    }
    public int getRc_in_ele()
    {
        return rc_in_ele;
    }
    public int getRc_in_thr()
    {
        return rc_in_thr;
    }
    public int getRc_in_rud()
    {
        return rc_in_rud;
    }
    public int getRc_in_mode()
    {
        return rc_in_mode;
    }
    public int getRc_in_aux1()
    {
        return rc_in_aux1;
    }
    public int getRc_in_aux2()
    {
        return rc_in_aux2;
    }
    public int getRc_in_aux3()
    {
        return rc_in_aux3;
    }

    /**
     * These setters overwrite decoded values, and a later unpack call replaces them again.
     */
    public void setRc_in_ail(int rc_in_ail) {
        this.rc_in_ail = rc_in_ail;
    }

    public void setRc_in_ele(int rc_in_ele) {
        this.rc_in_ele = rc_in_ele;
    }

    public void setRc_in_thr(int rc_in_thr) {
        this.rc_in_thr = rc_in_thr;
    }

    public void setRc_in_rud(int rc_in_rud) {
        this.rc_in_rud = rc_in_rud;
    }

    public void setRc_in_mode(int rc_in_mode) {
        this.rc_in_mode = rc_in_mode;
    }

    public void setRc_in_aux1(int rc_in_aux1) {
        this.rc_in_aux1 = rc_in_aux1;
    }

    public void setRc_in_aux2(int rc_in_aux2) {
        this.rc_in_aux2 = rc_in_aux2;
    }

    public void setRc_in_aux3(int rc_in_aux3) {
        this.rc_in_aux3 = rc_in_aux3;
    }
}
