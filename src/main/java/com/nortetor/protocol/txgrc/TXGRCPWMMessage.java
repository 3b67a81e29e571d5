/*
 * Sends two LED duty-cycle values to the remote controller. pack places them in the first two of
 * 16 channels, encodes those channels with SbusPacket, and wraps the result in a packet with
 * function byte 0x21 and frame index 0. unpack does nothing.
 */
package com.nortetor.protocol.txgrc;

import com.nortetor.message.SbusPacket;
import com.nortetor.message.txgrc.TXGRCMessage;
import com.nortetor.message.txgrc.TXGRCPacket;
import com.nortetor.utils.Log;

/**
 * TXG RC Pwm Message.
 * RC pwm信号
 */
public class TXGRCPWMMessage extends TXGRCMessage{

    private byte type = (byte) 0x21;
    private byte frame_idx = 0x00;

    public int pwm;  // led1 灯的占空比 PWM占空比0-2500
    public int pwm2; // led2 等的占空比 PWM占空比0-2500

    public TXGRCPWMMessage(int pwm, int pwm2){
        this.pwm = pwm;
        this.pwm2 = pwm2;
    }

    @Override
    public TXGRCPacket pack() {
        // 设置包大小
        TXGRCPacket p = new TXGRCPacket(25);

        p.setFun(type);
        p.setFrame_idx(frame_idx);

        // Channels 3 to 16 stay at 0; only chs[0] and chs[1] carry the two duty values, each in
        // the range 0 to 2500.
        int[] chs = new int[16];
        chs[0] =  pwm;
        chs[1] =  pwm2;

        // Logs both duty values every time pack is called.
        Log.d("catfishled" , " one:" + chs[0] );
        Log.d("catfishled" , " two:" + chs[1] );

        p.getData().putByteArr(SbusPacket.encodePacket(chs));

        return  p;
    }

    @Override
    public void unpack(TXGRCPacket packet) {
        //nothing to do here;
    }
}
