/*
 * Decodes the extended remote control block (DID 23) as channels aux4 to aux11 in eight raw bytes,
 * followed by an optional calibration state byte. Only getters are exposed.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 遥控器数据拓展和编码器校准状态
 */
public class M2MsgRemoteControlInputExt extends M2BaseTelemetryMsg {
    public final static int T2_MSG_DID = 23;


    private int rc_in_aux4;//遥控通道4
    private int rc_in_aux5;//遥控通道5
    private int rc_in_aux6;//遥控通道6
    private int rc_in_aux7;//遥控通道7
    private int rc_in_aux8;//遥控通道8
    private int rc_in_aux9;//遥控通道9
    private int rc_in_aux10;//遥控通道10
    private int rc_in_aux11;//遥控通道11
    private int rc_calib_state;//遥控校准阶段

    @Override
    public void unpack(TXGLinkPayload payload,int originDataLength) {
        this.rc_in_aux4 = payload.getByte();
        this.rc_in_aux5 = payload.getByte();
        this.rc_in_aux6 = payload.getByte();
        this.rc_in_aux7 = payload.getByte();
        this.rc_in_aux8 = payload.getByte();
        this.rc_in_aux9 = payload.getByte();
        this.rc_in_aux10 = payload.getByte();
        this.rc_in_aux11 = payload.getByte();
        // rc_calib_state is read only when the block holds more than eight bytes. An eight-byte
        // block leaves it at 0, so callers cannot tell a missing state from a zero state.
        if(originDataLength>8){
            this.rc_calib_state = payload.getByte();
        }
    }

    public int getRc_in_aux4() {
        return rc_in_aux4;
    }

    public int getRc_in_aux5() {
        return rc_in_aux5;
    }

    public int getRc_in_aux6() {
        return rc_in_aux6;
    }

    public int getRc_in_aux7() {
        return rc_in_aux7;
    }

    public int getRc_in_aux8() {
        return rc_in_aux8;
    }

    public int getRc_in_aux9() {
        return rc_in_aux9;
    }

    public int getRc_in_aux10() {
        return rc_in_aux10;
    }

    public int getRc_in_aux11() {
        return rc_in_aux11;
    }

    public int getRc_calib_state() {
        return rc_calib_state;
    }
}
