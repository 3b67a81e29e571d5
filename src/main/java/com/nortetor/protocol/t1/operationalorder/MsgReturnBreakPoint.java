/*
 * Packs a breakpoint return command under control 0xc9: a flag byte with reason and type bits,
 * height and yaw as hundredths, then longitude and latitude as degrees times 1e7. These take 13
 * bytes before fillPayload runs on the 15-byte payload.
 */
package com.nortetor.protocol.t1.operationalorder;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgReturnBreakPoint extends T1LinkMessage{
    //1、控制ID
    public static final int TXG_MSG_RTB_CONTROL = 0xc9;
    //2.payload长度
    public static final int TXG_MSG_RTB_LENGTH = 15;

    public int breakReason;

    public int breakType;

    //高度
    public float breakHeight;

    //角度
    public float breakYaw;

    //断点经度
    public double breakLon;

    //断点纬度
    public double breakLat;

    /**
     * Copies only the RX_ID reference; the other constructor leaves RX_ID null.
     */
    public MsgReturnBreakPoint(T1LinkPacket om){
        RX_ID = om.RX_ID;
    }

    public MsgReturnBreakPoint(int breakReason, int breakType, float breakHeight, float breakYaw, double breakLon, double breakLat) {
        this.breakReason = breakReason;
        this.breakType = breakType;
        this.breakHeight = breakHeight;
        this.breakYaw = breakYaw;
        this.breakLon = breakLon;
        this.breakLat = breakLat;
    }

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket txgPacket = new T1LinkPacket(TXG_MSG_RTB_LENGTH);
        if (RX_ID != null) {
            txgPacket.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        txgPacket.control = TXG_MSG_RTB_CONTROL;
        byte res = 0;
        // Reason takes bits 1–6 and type takes bit 7, and bit 0 stays clear: reason 3 with type 1
        // gives 0x06 | 0x80 = 0x86. A reason of 64 or more spills into the type bit.
        res |= (breakReason << 1);
        res |= (breakType << 7);

        txgPacket.data.putByte(res);
        txgPacket.data.putShort((short)(breakHeight * 100));
        // A yaw of 359.99 becomes 35999, above the signed short limit of 32767, which is why the
        // write is unsigned.
        txgPacket.data.putUnsignedShort((int)(breakYaw * 100));
        txgPacket.data.putInt((int)(breakLon * 1e7));
        txgPacket.data.putInt((int)(breakLat * 1e7));
        txgPacket.data.fillPayload();
        return txgPacket;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

    }
}
