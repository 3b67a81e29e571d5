/*
 * Decodes a 12-long flight status payload and exposes the bit fields packed into flightState. Its
 * low nibble is the flight mode, bits 8 to 15 the current waypoint id, bits 6 and 7 the ground and
 * lock flags, and bit 12 the pump switch. Every getter reads flightState, so unpack must run
 * first. getPumpSwitch builds on getCurWayPointNo, which uses getFlyModeInt.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;
import com.nortetor.protocol.t1.type.T1FlightMode;
import com.nortetor.utils.CommonUtil;

public class MsgStatusMonitor extends T1LinkMessage {


    public static final int TXG_MSG_STATUS_MONITOR_CONTROL = 67;
    public static final int TXG_MSG_STATUS_MONITOR_LENGTH = 12;

    public static final int PUMP_SWITCH_ON = 1;
    public static final int PUMP_SWITCH_OFF = 0;
    public static final int PUMP_SWITCH_UNKOWN = -1;


    public byte[] warning_code;
    public short warningCodeValue;

    /** 油门输出值 */
    public int throttle_out;

    /** 电池电压（单位：V） */
    public float batt_voltage;

    public int flightMode;

    /** 飞行状态 */
    public int flightState;

    /** 机身当前振动的加速度超出正负6g的累加时间（取值占空比0~1） */
    public float shock_exp;
    public int flightTime;
    /** 飞机距离返航点2D距离（单位：cm） */
    public int D_RTL;
    @Override
    public void unpack(T1LinkPacket packet) {
        if (packet.data== null || packet.data.size() != TXG_MSG_STATUS_MONITOR_LENGTH) {
            return;
        }
        packet.data.resetIndex();

        // The warning byte is kept raw in warningCodeValue and also as a bit array in
        // warning_code, reversed in place.
        warningCodeValue = packet.data.getUnsignedByte();
        warning_code = CommonUtil.getBitArray(warningCodeValue);
        CommonUtil.reverseByteArray(warning_code);


        this.throttle_out = packet.data.getUnsignedByte();
        // Voltage is divided by 100 (raw 2510 gives 25.1) and shock_exp by 1000 (raw 250 gives
        // 0.25). flightState, flightTime and D_RTL stay raw.
        this.batt_voltage = (float)packet.data.getUnsignedShort() / 100;

        this.flightState = packet.data.getUnsignedShort();

        this.shock_exp = (float)packet.data.getShort() / 1000;

        this.flightTime = packet.data.getUnsignedShort();

        this.D_RTL = packet.data.getUnsignedShort();

    }

    /**
     * Mode 5 ignores the switch bit and infers spraying from the waypoint: an even, non-zero
     * waypoint such as 4 gives 1, while 3 or 0 gives 0. Modes 0, 2, 9 and 11 return bit 12, and
     * every other mode returns 0.
     */
    public int getPumpSwitch() {
        int mode = flightState & 0x000f;
        int pump_switch = (flightState & 0xf000) >> 12;
        int pumpSwitch = pump_switch & 0x01;
        switch (mode){
            case 0://手动
                return pumpSwitch;
            case 2://增稳
                return pumpSwitch;
            case 5:// 自助作业
                int curWayPointNo = getCurWayPointNo();
                int ve = curWayPointNo % 2;
                if(ve == 0 && curWayPointNo != 0){
                   pumpSwitch = 1;
                }else{
                    pumpSwitch = 0;
                }
                return pumpSwitch;

            case 9:// 混合模式
            case 11://航点
                return pumpSwitch;
            default:
        }
        return 0;
    }

    //返回飞行模式
    public T1FlightMode getFlightMode(){
        // Modes 10 and 13 to 15 have no mapping and give null, so callers must check the result.
        switch (flightState&0x000f){
            case 0:
                return T1FlightMode.STABILIZE;
            case 1:
                return T1FlightMode.ACRO;
            case 2:
                return T1FlightMode.LOITER;
            case 3:
                return T1FlightMode.CIRCLE;
            case 4:
                return T1FlightMode.GUIDED;
            case 5:
                return T1FlightMode.AUTO;
            case 6:
                return T1FlightMode.RTL;
            case 7:
                return T1FlightMode.TAKE_OFF;
            case 8:
                return T1FlightMode.LAND;
            case 9:
                return T1FlightMode.HYBRID;
            case 11:
                return T1FlightMode.AUTO_AB;
            case 12:
                return T1FlightMode.FREIGHT;
            default:
                return null;

        }
    }

    public int getFlyModeInt(){
        return flightState&0x000f;
    }

    /**
     * The waypoint byte is read only in mode 5. Both the value 255 and any other mode yield 0.
     */
    public int getCurWayPointNo(){
        int wayPointNo = 0;
        if(getFlyModeInt() == 5){
            int cur_wpid = (flightState&0x0000ff00)>>8;
            if(cur_wpid != 255){
                wayPointNo = cur_wpid;
            }
        }
        return wayPointNo;
    }

    /**
     * Masking with 0xf0, shifting by 6 and keeping the lowest bit isolates bit 6, so a flightState
     * of 0x0040 gives true.
     */
    public boolean hasFallGround(){
        byte value = 0;
        value = (byte) ((flightState&0x00f0)>>6&1);
        if(value == 1){
            return true ;
        }
        return false;
    }

    /**
     * Reads bit 7 the same way but inverted: the result is true only when bit 7 is clear, so
     * 0x0080 gives false.
     */
    public boolean hasLocked(){
        byte value = 0;
        value = (byte) ((flightState&0x00f0)>>7&1);
        if(value == 0){
            return true;
        }
        return false;
    }

    /**
     * Sets only the control code on a packet sized for the payload; no field values are written
     * into it.
     */
    @Override
    public T1LinkPacket pack() {
        T1LinkPacket packet = new T1LinkPacket(TXG_MSG_STATUS_MONITOR_LENGTH);
        packet.control = TXG_MSG_STATUS_MONITOR_CONTROL;
        return packet;
    }
}
