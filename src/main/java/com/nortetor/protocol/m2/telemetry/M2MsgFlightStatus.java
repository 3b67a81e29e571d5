/*
 * Decodes flight status: a 16-bit flight state, a 16-bit warning mask, and three unsigned mileage
 * bytes. The mask is kept raw and also expanded into a per-bit array through CommonUtil.
 * setWarningCodeValue repeats that expansion so the array and the value stay in step.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;
import com.nortetor.utils.CommonUtil;

/**
 * 飞行状态信息
 */
public class M2MsgFlightStatus extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x0D;

    /**
     * This field is public, so assigning it directly does not refresh warningCode; only unpack and
     * setWarningCodeValue keep the two in step.
     */
    public short warningCodeValue;//求每一位置位状态，例如（0x01 0x01 0x00 0x00 0x00 0x00 0x00 0x00表示第0位和第1位置位，即：GPS_WARNING|ATTI_WARNING） 0x0001：GPS_WARNING 0x0002：ATTI_WARNING 0x0004：MEMS_WARNING 0x0008：VOLTAGE_WARNING 0x0010：无 0x0020：FPV_WARNING 0x0040：BATTERY_LOW_WARNING 0x0080：COMPASS_ERROR 0x0100：IMU_ERROR 0x0200：POWER_WARNING 0x0400：CHECK_ESC_EXCEPTION_WARNING 0x0800：TH_ERR 0x1000：TH_LOW 0x2000：TH_LOST
    public int flightState;//系统当前状态 0：关锁 1：怠速 2：起飞 3：空中飞行 4：降落  如果中间出现未定义的状态值，上位机应当当作加锁状态处理
    private int resStatus1;////系统里程 低八位 A1
    private int resStatus2;//系统里程 次8位  A2
    private int resStatus3;//系统里程 高8位 A3
    public  byte[] warningCode;

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // Flight state comes first on the wire, before the warning mask; reordering these reads
        // would swap the two.
        flightState = msgPayload.getUnsignedShort();
        warningCodeValue = msgPayload.getShort();
        // The mask is expanded by getBitArray, and reverseByteArray then reorders that array in
        // place, since its return value is not used.
        warningCode = CommonUtil.getBitArray(warningCodeValue);
        CommonUtil.reverseByteArray(warningCode);//高低位反转
        // Three mileage bytes, low, middle and high per the field notes. A caller combining them
        // as res1 | res2<<8 | res3<<16 turns 0x10, 0x27, 0x00 into 10000.
        resStatus1 = msgPayload.getUnsignedByte();
        resStatus2 = msgPayload.getUnsignedByte();
        resStatus3 = msgPayload.getUnsignedByte();
    }


    /**
     * Returns the stored array itself, not a copy, so changes made by a caller alter this
     * message's state.
     */
    public byte[] getWarningCode() {
        return warningCode;
    }

    public short getWarningCodeValue() {
        return warningCodeValue;
    }

    public int getFlightState() {
        return flightState;
    }

    public int getResStatus1() {
        return resStatus1;
    }

    public int getResStatus2() {
        return resStatus2;
    }

    public int getResStatus3() {
        return resStatus3;
    }

    public void setWarningCodeValue(short warningCodeValue) {
        this.warningCodeValue = warningCodeValue;
        warningCode = CommonUtil.getBitArray(warningCodeValue);
        CommonUtil.reverseByteArray(warningCode);//高低位反转
    }

    public void setFlightState(int flightState) {
        this.flightState = flightState;
    }

    public void setResStatus1(int resStatus1) {
        this.resStatus1 = resStatus1;
    }

    public void setResStatus2(int resStatus2) {
        this.resStatus2 = resStatus2;
    }

    public void setResStatus3(int resStatus3) {
        this.resStatus3 = resStatus3;
    }
}
