/*
 * Decodes one state-detection telemetry record made of a packed warning code, throttle, battery
 * voltage, a packed flight-state word, shock, flight time and distance. Most readers slice
 * flightState: its low nibble picks the flight mode, and the mode then decides how the upper bits
 * are read, as a status code, an auto-mode waypoint number or a pump bit. The fault readers expand
 * warningCodeValue into the per-bit warningCode array on first use and cache it there. They then
 * map those bits to localized text or to WarningType values. All display text comes from
 * TXGLanguageResource keys, so the strings follow the active language resource.
 */
package com.nortetor.open.api.telemetry.t1;

import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.api.model.TXGFlightMode;
import com.nortetor.protocol.model.WarningType;
import com.nortetor.protocol.t1.type.T1FCUType;
import com.nortetor.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TXGStateDetectionData extends T1TelemetryBase {

    public static final int PUMP_SWITCH_UNKOWN = -1;

    /**
     * getPumpSwitch returns only this value or PUMP_SWITCH_ON, and it falls back to this value for
     * any mode without a pump rule.
     */
    public static final int PUMP_SWITCH_OFF = 0;

    public static final int PUMP_SWITCH_ON = 1;

    /**
     * Raw 16-bit warning word; the fault readers reach its bits only through the warningCode
     * array.
     */
    private short warningCodeValue;

    /**
     * Per-bit expansion of warningCodeValue, built by getFaultList or getFaultTypeList only while
     * this is null, so set warningCodeValue before the first fault call or reset this to null
     * afterwards.
     */
    public byte[] warningCode;

    private int throttleOut;

    private float battVoltage;

    /**
     * Packed word: bits 0-3 hold the flight mode, bit 6 the landed flag, bit 7 the motor-lock
     * flag, bits 8-11 a mode-specific status, bits 8-15 the waypoint number in auto mode, and bit
     * 12 the pump switch in the manual-style modes.
     */
    private int flightState;

    private float shockExp;

    private int flightTime;

    private int flightDistance;

    /**
     * Leaves every field zero, so flightState reads as mode 0 (stabilize) with status 0 until it
     * is set.
     */
    public TXGStateDetectionData() {

    }

    /**
     * Assigns through the setters; warningCode stays null here, so the bit array is derived from
     * the given warning word on the first fault call.
     */
    public TXGStateDetectionData(short warningCode,
                                 int throttleOut,
                                 float battVoltage,
                                 int flightState,
                                 float shockExp,
                                 int flightTime,
                                 int flightDistance) {
        this.setWarningCodeValue(warningCode);
        this.setThrottleOut(throttleOut);
        this.setBattVoltage(battVoltage);
        this.setFlightState(flightState);
        this.setShockExp(shockExp);
        this.setFlightTime(flightTime);
        this.setFlightDistance(flightDistance);
    }

    public short getWarningCodeValue() {
        return warningCodeValue;
    }

    public void setWarningCodeValue(short warningCodeValue) {
        this.warningCodeValue = warningCodeValue;
    }

    public int getThrottleOut() {
        return throttleOut;
    }

    public void setThrottleOut(int throttleOut) {
        this.throttleOut = throttleOut;
    }

    public float getBattVoltage() {
        return battVoltage;
    }

    public void setBattVoltage(float battVoltage) {
        this.battVoltage = battVoltage;
    }

    public int getFlightState() {
        return flightState;
    }

    public void setFlightState(int flightState) {
        this.flightState = flightState;
    }

    public float getShockExp() {
        return shockExp;
    }

    public void setShockExp(float shockExp) {
        this.shockExp = shockExp;
    }

    public int getFlightTime() {
        return flightTime;
    }

    public void setFlightTime(int flightTime) {
        this.flightTime = flightTime;
    }

    public int getFlightDistance() {
        return flightDistance;
    }

    public void setFlightDistance(int flightDistance) {
        this.flightDistance = flightDistance;
    }

    /**
     * 获取水泵开关状态
     *
     * @return
     */
    public int getPumpSwitch() {
        // The pump state depends on the mode: modes 0, 2, 9 and 11 read bit 12 of flightState,
        // mode 5 derives it from the waypoint number, and every other mode reports OFF.
        int mode = getFlyModeInt();
        int pump = PUMP_SWITCH_OFF;
        switch (mode) {
            case 0:
            case 9:
            case 11:
            case 2: {
                //stablize hybrid ab aloiter
                pump = (flightState & 0xF000) >> 12 & 0x01;
                break;
            }
            case 5://auto
                int curwp = getCurWayPointNo();
                // Even nonzero waypoints count as pump on: waypoint 4 gives ON, waypoint 3 gives
                // OFF, and waypoint 0 (none, or raw 255) gives OFF.
                pump = (curwp % 2 == 0 && curwp != 0) ? PUMP_SWITCH_ON : PUMP_SWITCH_OFF;
                break;
            default:
                break;
        }
        return pump;
    }

    public TXGFlightMode getFlightMode() {
        TXGFlightMode mode = null;
        // Only the low nibble is used; values 10, 13, 14 and 15 have no case and leave mode null,
        // so callers must handle a null result.
        int modeValue = flightState & 0x0F;
        switch (modeValue) {
            case 0:
                mode = TXGFlightMode.STABILIZE;
                break;
            case 1:
                mode = TXGFlightMode.ACRO;
                break;
            case 2:
                mode = TXGFlightMode.LOITER;
                break;
            case 3:
                mode = TXGFlightMode.CIRCLE;
                break;
            case 4:
                mode = TXGFlightMode.GUIDED;
                break;
            case 5:
                mode = TXGFlightMode.AUTO;
                break;
            case 6:
                mode = TXGFlightMode.RTL;
                break;
            case 7:
                mode = TXGFlightMode.TAKE_OFF;
                break;
            case 8:
                mode = TXGFlightMode.LAND;
                break;
            case 9:
                mode = TXGFlightMode.HYBRID;
                break;
            case 11:
                mode = TXGFlightMode.AUTO_AB;
                break;
            case 12:
                mode = TXGFlightMode.FREIGHT;
                break;
        }

        return mode;
    }

    /**
     * 获取飞行模式
     *
     * @return 飞行模式
     */
    public String getFlyMode() {
        // Defaults to the T1 controller type, so mode 2 is labeled as loiter.
        return getFlyMode(T1FCUType.T1);
    }

    public String getFlyMode(T1FCUType type) {
        String modeStr = "";
        int modeValue = flightState & 0x0F;
        switch (modeValue) {
            case 0:
                modeStr = TXGLanguageResource.getString("fcc_mode_stabilize");
                break;
            case 1:
                modeStr = TXGLanguageResource.getString("fcc_mode_acro");
                break;
            case 2:
                // Only on T1A does mode 2 get the work-mode label; every other type shows loiter.
                if (type == T1FCUType.T1A)
                    modeStr = TXGLanguageResource.getString("fcc_mode_work");
                else
                    modeStr = TXGLanguageResource.getString("fcc_mode_loiter");
                break;
            case 3:
                modeStr = TXGLanguageResource.getString("fcc_mode_circle");
                break;
            case 4:
                modeStr = TXGLanguageResource.getString("fcc_mode_guided");
                break;
            case 5:
                modeStr = TXGLanguageResource.getString("fcc_mode_auto");
                break;
            case 6:
                modeStr = TXGLanguageResource.getString("fcc_mode_rtl");
                break;
            case 7:
                modeStr = TXGLanguageResource.getString("fcc_mode_take_off");
                break;
            case 8:
                modeStr = TXGLanguageResource.getString("fcc_mode_land");
                break;
            case 9:
                modeStr = TXGLanguageResource.getString("fcc_mode_hybrid");
                break;
            case 11:
                modeStr = TXGLanguageResource.getString("ab_mode");
                break;
            case 12:
                modeStr = TXGLanguageResource.getString("freight_mode");
                break;
            default:
                // Modes 10 and 13-15 land here and get the unknown label, whereas getFlightMode
                // returns null for them.
                modeStr = TXGLanguageResource.getString("fcc_mode_unkown");
                break;
        }
        return modeStr;
    }

    public String getFlyStatus(int wayPointOffset) {
        // Always formats auto-mode progress as a numbered waypoint.
        return getFlyStatus(true, wayPointOffset);
    }

    public int getFlyStatus() {
        // Bits 8-11 of flightState, range 0-15; for example 0x0302 gives 3. In auto mode these
        // bits overlap the waypoint number.
        return (byte) ((flightState & 0x0F00) >> 8 & 0x000F);
    }

    /**
     * 获取飞行状态
     *
     * @return 飞行状态
     */
    public String getFlyStatus(boolean isAB, int wayPointOffset) {
        // Returns an empty string when the mode has no status table (such as 1 or 3) or when the
        // status code has no case in that mode's table.
        String status = "";
        int modeValue = flightState & 0x0F;
        // Same extraction as getFlyStatus(); mode 5 ignores it and reads the waypoint number
        // instead.
        byte stauts = (byte) ((flightState & 0x0F00) >> 8 & 0x000F);
        if (modeValue == 0) {//stabilize
            switch (stauts) {
                case 0:
                    status = TXGLanguageResource.getString("sport");
                    break;
                case 1:
                    status = TXGLanguageResource.getString("hover");
                    break;
                case 2:
                    status = TXGLanguageResource.getString("spary_point_recorded");
                    break;
                case 7:
                    status = TXGLanguageResource.getString("has_fall_ground");
                    break;
                default:
                    break;

            }
        } else if (modeValue == 2) {//loiter
            switch (stauts) {
                case 0:
                    status = TXGLanguageResource.getString("hover");
                    break;
                case 1:
                    status = TXGLanguageResource.getString("go_forward");
                    break;
                case 2:
                    status = TXGLanguageResource.getString("back_off");
                    break;
                case 3:
                    status = TXGLanguageResource.getString("move_left");
                    break;
                case 4:
                    status = TXGLanguageResource.getString("move_right");
                    break;
                case 5:
                    status = TXGLanguageResource.getString("spary_point_recorded");
                    break;
                case 6:
                    status = TXGLanguageResource.getString("slow_down");
                    break;
                case 7:
                    status = TXGLanguageResource.getString("has_fall_ground");
                    break;
                default:
                    break;

            }
        } else if (modeValue == 4) {//guide
            switch (stauts) {
                case 0:
                    status = TXGLanguageResource.getString("going_to_target_point");
                    break;
                case 1:
                    status = TXGLanguageResource.getString("arrive_target_point");
                    break;
                default:
                    break;

            }
        } else if (modeValue == 5) {//auto
            // Waypoint 0, which is also what a raw 255 becomes, yields no status text.
            if (getCurWayPointNo() == 0) {
                status = "";
            } else {
                if (isAB) {
                    // Shows the waypoint shifted by the offset and by minus one; waypoint 3 with
                    // offset 0 displays 2, and with offset 5 displays 7.
                    status = TXGLanguageResource.getString("target_point_no") + ":" + (getCurWayPointNo() + wayPointOffset - 1);//从1开始
                } else {
                    status = TXGLanguageResource.getString("going_to_target_point");
                }
            }

        } else if (modeValue == 6) {//rtl
            switch (stauts) {
                case 0:
                    status = TXGLanguageResource.getString("return_to_start");
                    break;
                case 1:
                    status = TXGLanguageResource.getString("to_retrun_height");
                    break;
                case 2:
                    status = TXGLanguageResource.getString("returning_to_home_point_up");
                    break;
                case 3:
                    status = TXGLanguageResource.getString("hovering_over_home_point");
                    break;
                case 4:
                    status = TXGLanguageResource.getString("declining");
                    break;
                case 5:
                    status = TXGLanguageResource.getString("landing");
                    break;
                default:
                    break;

            }
        } else if (modeValue == 7) {//taking off
            switch (stauts) {
                case 0:
                    status = TXGLanguageResource.getString("taking_off");
                    break;
                case 1:
                    status = TXGLanguageResource.getString("reached_predetermined_height");
                    break;
                default:
                    break;
            }

        } else if (modeValue == 8) {//land
            switch (stauts) {
                case 0:
                    status = TXGLanguageResource.getString("going_to_land_point");
                    break;
                case 1:
                    status = TXGLanguageResource.getString("hovering_over_land_point");
                    break;
                case 2:
                    status = TXGLanguageResource.getString("declining");
                    break;
                default:
                    break;

            }
        } else if (modeValue == 9) {//mix
            switch (stauts) {
                case 0:
                    status = TXGLanguageResource.getString("sport");
                    break;
                case 1:
                    status = TXGLanguageResource.getString("hover");
                    break;
                case 2:
                    status = TXGLanguageResource.getString("spary_point_recorded");
                    break;
                case 7:
                    status = TXGLanguageResource.getString("has_fall_ground");
                    break;
                default:
                    break;

            }
        } else if (modeValue == 11) {//ab
            // AB mode adds codes 8-14 for point recording and travel; codes 0, 1 and 3-6 produce
            // no text here.
            switch (stauts) {
                case 2:
                    status = TXGLanguageResource.getString("spary_point_recorded");
                    break;
                case 7:
                    status = TXGLanguageResource.getString("has_fall_ground");
                    break;
                case 8:
                    status = TXGLanguageResource.getString("a_point_recorded");
                    break;
                case 9:
                    status = TXGLanguageResource.getString("b_point_recorded");
                    break;
                case 10:
                    status = TXGLanguageResource.getString("wait_left_right_cmd");
                    break;
                case 11:
                    status = TXGLanguageResource.getString("going_to_a_point");
                    break;
                case 12:
                    status = TXGLanguageResource.getString("going_to_b_point");
                    break;
                case 13:
                    status = TXGLanguageResource.getString("move_left");
                    break;
                case 14:
                    status = TXGLanguageResource.getString("move_right");
                    break;
                default:
                    break;

            }
        } else if (modeValue == 12) {//freight mode
            switch (stauts) {
                case 0:
                    status = TXGLanguageResource.getString("taking_off");
                    break;
                case 1:
                    status = TXGLanguageResource.getString("flying_to_target");
                    break;
                case 2:
                    status = TXGLanguageResource.getString("land_to_target");
                    break;
                case 3:
                    status = TXGLanguageResource.getString("land_success");
                    break;
                case 4:
                    status = TXGLanguageResource.getString("return_to_taking_off");
                    break;
                case 5:
                    status = TXGLanguageResource.getString("retrun_to_home");
                    break;
                case 6:
                    status = TXGLanguageResource.getString("retrun_to_land");
                    break;
                case 7:
                    status = TXGLanguageResource.getString("return_success");
                    break;
                default:
                    break;
            }
        }

        return status;
    }

    /**
     * 获取飞行模式Int型
     *
     * @return 模式fccMode
     */
    public int getFlyModeInt() {
        // Low nibble of flightState, 0-15; the mode switches in this class key off this value.
        return flightState & 0x0F;
    }

    /**
     * 从0开始
     *
     * @return
     */
    public int getCurWayPointNo() {
        int currentWayPointNo = 0;
        // Outside mode 5 the waypoint number is always 0, because bits 8-11 then hold a status
        // code instead.
        if (getFlyModeInt() == 5) {
            // Takes the whole upper byte; for example flightState 0x0305 gives waypoint 3.
            currentWayPointNo = (flightState & 0xFF00) >> 8;
            // 255 is folded to 0, so callers treat it the same as no waypoint.
            if (currentWayPointNo == 255) {
                currentWayPointNo = 0;
            }
        }
        return currentWayPointNo;
    }

    /**
     * 获取是否到地标志
     *
     * @return 飞机到地标志
     */
    public boolean hasFallGround() {
        // Masking with 0xF0 and then shifting by 6 leaves bit 6; flightState 0x0040 reports
        // landed.
        byte fallGround = (byte) ((flightState & 0x00F0) >> 6 & 0x0001);
        return fallGround == 0x01;
    }


    /**
     * 获取电机锁电标志
     *
     * @return 电机锁电标志
     */
    public boolean hasLocked() {
        byte locked = (byte) ((flightState & 0x00F0) >> 7 & 0x0001);
        // Inverted flag: bit 7 clear means locked, so 0x0080 returns false and 0x0000 returns
        // true.
        return locked == 0x00;
    }

    /**
     * 获取告警（获取故障信息清淡列表）
     *
     * @return 告警、故障
     */
    public List<String> getFaultList() {
        int warn;
        // Lazy build; once cached, the array is kept even if setWarningCodeValue is called later.
        if (warningCode == null) {
            warningCode = CommonUtil.getBitArray(warningCodeValue);
            CommonUtil.reverseByteArray(warningCode);
        }
        List<String> list = new ArrayList<String>();

        // 前两位：告警等级
        warn = (int) warningCode[0] + (int) warningCode[1] * 2;
        switch (warn) {
            case 0:
                break;
            case 1:
                list.add(TXGLanguageResource.getString("fault_lv1"));
                break;
            case 2:
                list.add(TXGLanguageResource.getString("fault_lv2"));
                break;
            case 3:
                list.add(TXGLanguageResource.getString("fault_lv_serious"));
                break;
            default:
                break;
        }

        // 第三位：遥控器信号情况
        if (warningCode[2] == 1) {  //遥控器信号丢失
            list.add(TXGLanguageResource.getString("fault_controler_missing"));
        }

        // 第四位：飞行高度
        if (warningCode[3] == 1) {  //飞机已经超过允许飞行高度
            list.add(TXGLanguageResource.getString("fault_height_overrun"));
        }

        // 第五位：GPS信号情况
        if (warningCode[4] == 1) {  //飞机GPS信号异常
            list.add(TXGLanguageResource.getString("fault_gps"));
        }

        // 第六位：IMU情况
        if (warningCode[5] == 1) {  //飞机IMU异常
            list.add(TXGLanguageResource.getString("fault_imu"));
        }

        // 第七位：气压计情况
        if (warningCode[6] == 1) {  //飞机气压计异常
            list.add(TXGLanguageResource.getString("fault_barometer_abnormal"));
        }

        // 第八位：磁罗盘情况
        if (warningCode[7] == 1) {  //飞机磁罗盘异常
            list.add(TXGLanguageResource.getString("fault_compass_abnormal"));
        }
        // The level entry, if any, comes first, followed by one entry per set flag in index order,
        // so an all-clear code returns an empty list.
        return list;
    }

    /**
     * Applies the same bit tests in the same order as getFaultList but yields WarningType values,
     * so the two lists line up entry for entry.
     */
    public List<WarningType> getFaultTypeList() {
        int warn;
        // Shares the cached array with getFaultList, so whichever method runs first builds it.
        if (warningCode == null) {
            warningCode = CommonUtil.getBitArray(warningCodeValue);
            CommonUtil.reverseByteArray(warningCode);
        }
        List<WarningType> list = new ArrayList<WarningType>();

        // 前两位：告警等级
        warn = (int) warningCode[0] + (int) warningCode[1] * 2;
        switch (warn) {
            case 0:
                break;
            case 1:
                list.add(WarningType.LV1);
                break;
            case 2:
                list.add(WarningType.LV2);
                break;
            case 3:
                // Level 3 maps to LOW_BATTERY in this list.
                list.add(WarningType.LOW_BATTERY);
                break;
            default:
                break;
        }

        // 第三位：遥控器信号情况
        if (warningCode[2] == 1) {  //遥控器信号丢失
            list.add(WarningType.FAIL_SAFE);
        }

        // 第四位：飞行高度
        if (warningCode[3] == 1) {  //飞机已经超过允许飞行高度
            list.add(WarningType.LIMIT_HEIGHT);
        }

        // 第五位：GPS信号情况
        if (warningCode[4] == 1) {  //飞机GPS信号异常
            list.add(WarningType.BAD_GPS);
        }

        // 第六位：IMU情况
        if (warningCode[5] == 1) {  //飞机IMU异常
            list.add(WarningType.BAD_IMU);
        }

        // 第七位：气压计情况
        if (warningCode[6] == 1) {  //飞机气压计异常
            list.add(WarningType.BAD_AIR_PRESSURE);
        }

        // 第八位：磁罗盘情况
        if (warningCode[7] == 1) {  //飞机磁罗盘异常
            list.add(WarningType.BAD_MAGNESS);
        }
        return list;
    }

    /**
     * 获取故障（故障信息）
     *
     * @return 故障信息
     */
    public String getFault() {
        String str;
        List<String> list = this.getFaultList();

        // An empty list gives the normal-status text, and a single fault is returned bare, with no
        // separator.
        if (list.size() == 0) {
            return TXGLanguageResource.getString("fault_normal");
        } else if (list.size() == 1) {
            return list.get(0);
        }
        StringBuffer buffer = new StringBuffer();
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Each entry, the last one included, is followed by a full-width semicolon, so faults
            // A and B give A；B；.
            buffer.append(iterator.next() + "\uff1b");
        }
        str = buffer.toString();
        return str;
    }

    @Override
    public String toString() {
        // Lists the raw fields separated by pipes; flightState and warningCodeValue appear as
        // plain decimal numbers, not decoded.
        return "State:" + warningCodeValue + " | " + throttleOut + " | " + battVoltage + " | " + flightState + " | "
                + shockExp + " | " + flightTime + " | " + flightDistance;
    }

    @Override
    public int getControl() {
        // Fixed control value that identifies this record type.
        return 2;
    }
}
