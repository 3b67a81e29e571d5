/*
 * Wraps one flight-state report and turns its packed integers into modes, status text and fault
 * lists. flightState packs the mode in bits 0-3, crash protection in bit 4, the lock flag in bit
 * 5, a mode-specific status in bits 6-9 and pre-lock in bit 14. warningCode holds the fault bits,
 * one per array entry. Text comes from TXGLanguageResource keys and typed faults come from
 * WarningType, while the resStatus fields are read as route, packet and waypoint numbers only in
 * AUTO. All fields are public, so callers can change them between decoding calls.
 */
package com.nortetor.open.api.telemetry.m2;

import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.api.model.TXGFlightMode;
import com.nortetor.protocol.model.WarningType;
import com.nortetor.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底层返回的飞行状态数据
 */
public class M2FlightData extends M2TelemetryBase {
    /**
     * Mode codes as they appear in the low four bits of flightState; codes 10, 11, 14 and 15 have
     * no constant and decode to null or to the unknown-mode text.
     */
    public static final int MODE_STABILIZE = 0;
    public static final int MODE_ACRO = 1;
    public static final int MODE_LOITER = 2;
    public static final int MODE_CIRCLE = 3;
    public static final int MODE_GUIDED = 4;
    public static final int MODE_AUTO = 5;
    public static final int MODE_RTL = 6;
    public static final int MODE_TAKE_OFF = 7;
    public static final int MODE_LAND = 8;
    public static final int MODE_HYBRID = 9;
    public static final int MODE_API = 12;
    public static final int MODE_FOLLOW = 13;
    /**
     * Packed state word decoded by the bit methods below; for example, 0x65 gives mode 5 (AUTO),
     * bit 4 clear, bit 5 set (unlocked) and status 1.
     */
    public int flightState;
    /**
     * Fault bits, one array entry per bit, read at indexes 0 to 15, so the array needs at least 16
     * entries for the fault methods.
     */
    public byte[] warningCode;
    /**
     * Packed fault word, used only to rebuild warningCode when that field is null.
     */
    public short warningCodeValue;
    /**
     * Route, packet and waypoint numbers in AUTO mode; resStatus3 also feeds the waypoint suffix
     * in the status text.
     */
    public int resStatus1;
    public int resStatus2;
    public int resStatus3;

    /**
     * Stores flyStatus unchanged as flightState; no bit is decoded until a getter is called.
     */
    public M2FlightData(int flyStatus,byte[] warningCode,short warningCodeValue,int resStatus1,int resStatus2,int resStatus3){
        flightState = flyStatus;
        // warningCode must not be null, because its length is read first; the bytes are copied so
        // later changes to the caller's array do not alter this report.
        int warningCodeLen = warningCode.length;
        this.warningCode = new byte[warningCodeLen];
        System.arraycopy(warningCode,0,this.warningCode,0,warningCodeLen);
        this.warningCodeValue = warningCodeValue;
        this.resStatus1 = resStatus1;
        this.resStatus2 = resStatus2;
        this.resStatus3 = resStatus3;
    }

    /**
     获取飞行模式
     */
    public TXGFlightMode getFlyMode() {
        // Uses the same four-bit mode as getFlyModeInt; unmatched codes leave mode null, so
        // callers must handle a null result.
        int modeInt = getFlyModeInt();
        TXGFlightMode mode = null;
        switch (modeInt) {
            case MODE_STABILIZE:
                mode = TXGFlightMode.STABILIZE;
                break;
            case MODE_ACRO:
                mode = TXGFlightMode.ACRO;
                break;
            case MODE_LOITER:
                mode = TXGFlightMode.LOITER;
                break;
            case MODE_CIRCLE:
                mode = TXGFlightMode.CIRCLE;
                break;
            case MODE_GUIDED:
                mode = TXGFlightMode.GUIDED;
                break;
            case MODE_AUTO:
                mode = TXGFlightMode.AUTO;
                break;
            case MODE_RTL:
                mode = TXGFlightMode.RTL;
                break;
            case MODE_TAKE_OFF:
                mode = TXGFlightMode.TAKE_OFF;
                break;
            case MODE_LAND:
                mode = TXGFlightMode.LAND;
                break;
            case MODE_HYBRID:
                mode = TXGFlightMode.HYBRID;
                break;
            case MODE_API:
                mode = TXGFlightMode.API;
                break;
            case MODE_FOLLOW:
                mode = TXGFlightMode.FOLLOW;
                break;
            default:
                break;
        }
        return mode;
    }

    /**
     * 获取飞行模式描述
     * @return String
     */
    public String getFlyModeDesc() {
        // Same mask as getFlyModeInt, but unlike getFlyMode, unmatched codes fall through to the
        // unknown-mode text rather than to null.
        int modeInt = this.flightState & 0xF;
        switch (modeInt) {
            case MODE_STABILIZE:
                return TXGLanguageResource.getString("fcc_mode_stabilize");
            case MODE_ACRO:
                return TXGLanguageResource.getString("fcc_mode_acro");
            case MODE_LOITER:
                return TXGLanguageResource.getString("fcc_mode_loiter");
            case MODE_CIRCLE:
                return TXGLanguageResource.getString("fcc_mode_circle");
            case MODE_GUIDED:
                return TXGLanguageResource.getString("fcc_mode_guided");
            case MODE_AUTO:
                return TXGLanguageResource.getString("fcc_mode_auto");
            case MODE_RTL:
                return TXGLanguageResource.getString("fcc_mode_rtl");
            case MODE_TAKE_OFF:
                return TXGLanguageResource.getString("fcc_mode_take_off");
            case MODE_LAND:
                return TXGLanguageResource.getString("fcc_mode_land");
            case MODE_HYBRID:
                return TXGLanguageResource.getString("fcc_mode_hybrid");
            case MODE_API:
                return TXGLanguageResource.getString("fcc_mode_api");
            case MODE_FOLLOW:
                return TXGLanguageResource.getString("fcc_mode_follow");
            default:
                return TXGLanguageResource.getString("fcc_mode_unkown");
        }
    }

    /**
     * 当飞行模式为AUTO时获取当前航线代号
     * @return int
     */
    public int getTrackIndexForAuto() {
        // Returns 0 outside AUTO, so a 0 result cannot tell "not in AUTO" apart from a real route
        // number 0.
        return getFlyModeInt() == MODE_AUTO ? this.resStatus1 : 0;
    }

    /**
     * 当飞行模式为AUTO时获取当前航点包号
     * @return int
     */
    public int getPacketIndexForAuto() {
        // Same AUTO gate as getTrackIndexForAuto, reading resStatus2.
        return getFlyModeInt() == MODE_AUTO ? this.resStatus2 : 0;
    }

    /**
     * 当飞行模式为AUTO时获取当前航点编号
     * @return int
     */
    public int getTargetNoForAuto() {
        return getFlyModeInt() == MODE_AUTO ? this.resStatus3 : 0;
    }

    /**
     * 获取飞行模式枚举
     * @return int
     */
    public int getFlyModeInt() {
        // Keeps bits 0-3, so the values run from 0 to 15; higher bits such as crash protection and
        // lock do not affect the mode.
        return this.flightState & 0xF;
    }

    /**
     * 获取飞行状态
     * @return int
     */
    public int getFlyStatus() {
        // Shift binds tighter than &, so this is (flightState >> 6) & 0xF, which reads bits 6-9;
        // what each value means depends on the mode.
        return flightState>>6 & 0xF;
    }

    /**
     * AUTO模式下预上锁状态
     * @return int : 1 :已经预上锁
                    0 :未预上锁
     */
    public int getPreUnlockStatus(){
        // Reads bit 14 on its own and makes no mode check, so it can return 1 outside AUTO as
        // well.
        return (flightState>>14) & 0x1;
    }

    /**
     * 获取飞行状态描述
     * @param showTargetNo 描述中是否显示航点号
     * @return
     */
    public String getFlyStatusMsg(boolean showTargetNo) {
        // Crash protection wins over every mode: when bit 4 is set, the fall text is returned and
        // the mode and status are never looked at.
        if(hasFallGround()) return TXGLanguageResource.getString("has_fall_ground");
        int flyMode = flightState & 0xF;
        int flyStatus = getFlyStatus();
        // The empty string is the fallback for any mode or status without a case, including ACRO
        // and API, which have no branch.
        String flyStatusMsg = "";

        switch (flyMode) {
            case MODE_STABILIZE:
            case MODE_LOITER:
            case MODE_HYBRID:
                // STABILIZE, LOITER and HYBRID share one status table: 0 gives the sport text and
                // 1 gives the hover text.
                switch (flyStatus) {
                    case 0:
                        flyStatusMsg = TXGLanguageResource.getString("sport");
                        break;
                    case 1:
                        flyStatusMsg = TXGLanguageResource.getString("hover");
                        break;
                    default:
                        break;
                }
                break;
            case MODE_CIRCLE:
                switch (flyStatus) {
                    case 0:
                        flyStatusMsg = TXGLanguageResource.getString("clockwise_surround");
                        break;
                    case 1:
                        flyStatusMsg = TXGLanguageResource.getString("anti_clockwise_surround");
                        break;
                    case 2:
                        flyStatusMsg = TXGLanguageResource.getString("radius_adjustment");
                        break;
                    case 3:
                        flyStatusMsg = TXGLanguageResource.getString("speed_adjustment");
                        break;
                    default:
                        break;
                }
                break;
            case MODE_GUIDED:
                switch (flyStatus) {
                    case 0:
                        flyStatusMsg = TXGLanguageResource.getString("going_to_target_point");
                        break;
                    case 1:
                        flyStatusMsg = TXGLanguageResource.getString("arrive_target_point");
                        break;
                    default:
                        break;
                }
                break;
            case MODE_AUTO:
                switch (flyStatus) {
                    case 0:
                        // Only these two AUTO cases honour showTargetNo; with it true and
                        // resStatus3 = 7, the text is the going-to-point string followed by ":7".
                        flyStatusMsg = showTargetNo? TXGLanguageResource.getString("going_to_target_point") + ":" + resStatus3: TXGLanguageResource.getString("going_to_target_point");
                        break;
                    case 1:
                        flyStatusMsg = showTargetNo? TXGLanguageResource.getString("arrive_target_point") + ":" + resStatus3: TXGLanguageResource.getString("arrive_target_point");
                        break;
                    // Statuses 2 and 3 share the pause text.
                    case 2:
                    case 3:
                        flyStatusMsg = TXGLanguageResource.getString("pause");
                        break;
                    default:
                        break;
                }
                break;
            case MODE_RTL:
                // RTL uses the widest status range: 0 to 5, plus 8 and 9.
                switch (flyStatus) {
                    case 0:
                        flyStatusMsg = TXGLanguageResource.getString("return_to_start");
                        break;
                    case 1:
                        flyStatusMsg = TXGLanguageResource.getString("to_retrun_height");
                        break;
                    case 2:
                        flyStatusMsg = TXGLanguageResource.getString("returning_to_home_point_up");
                        break;
                    case 3:
                        flyStatusMsg = TXGLanguageResource.getString("hovering_over_home_point");
                        break;
                    case 4:
                        flyStatusMsg = TXGLanguageResource.getString("declining");
                        break;
                    case 5:
                        flyStatusMsg = TXGLanguageResource.getString("landing");
                        break;
                    // RTL statuses 8 and 9 always append resStatus3, whatever showTargetNo says;
                    // statuses 6 and 7 give empty text.
                    case 8:
                        flyStatusMsg = TXGLanguageResource.getString("going_to_target_point") + ":" + resStatus3;
                        break;
                    case 9:
                        flyStatusMsg = TXGLanguageResource.getString("arrive_target_point") + ":" + resStatus3;
                        break;
                    default:
                        break;
                }
                break;
            case MODE_TAKE_OFF:
                switch (flyStatus) {
                    case 0:
                        flyStatusMsg = TXGLanguageResource.getString("taking_off");
                        break;
                    case 1:
                        flyStatusMsg = TXGLanguageResource.getString("reached_predetermined_height");
                        break;
                    default:
                        break;
                }
                break;
            case MODE_LAND:
                switch (flyStatus) {
                    case 0:
                        flyStatusMsg = TXGLanguageResource.getString("going_to_land_point");
                        break;
                    case 1:
                        flyStatusMsg = TXGLanguageResource.getString("hovering_over_land_point");
                        break;
                    case 2:
                        flyStatusMsg = TXGLanguageResource.getString("declining");
                        break;
                    default:
                        break;
                }
                break;
            case MODE_FOLLOW:
                switch(flyStatus){
                    case 0:
                        flyStatusMsg = TXGLanguageResource.getString("following");
                        break;
                    case 1:
                        flyStatusMsg = TXGLanguageResource.getString("keep_distance");
                        break;
                    case 2:
                        flyStatusMsg = TXGLanguageResource.getString("heading_adjustment");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return flyStatusMsg;
    }

    /**
     * 飞控是否触发坠机保护
     * @return false:未触发 true:触发
     */
    public boolean hasFallGround() {
        // Masking with 0xF0 and shifting by 4 leaves bit 4 at the bottom, so this is true exactly
        // when bit 4 of flightState is set.
        return ((flightState & 0xF0)>>4 & 0x1) == 1;
    }

    /**
     * 飞控是否锁定
     * @return true:锁定 false:解锁
     */
    public boolean hasLocked() {
        // Inverted flag: bit 5 clear means locked, so a flightState of zero reads as locked, in
        // STABILIZE mode and without crash protection.
        return ((flightState & 0xF0)>>5 & 0x1) == 0;
    }

    /**
     * 解析故障码
     * @return 结果集合
     */
    public List<String> getFaultList() {
        // Reached only if warningCode was set to null after construction; the rebuilt bits are
        // stored back in the field, so later calls reuse them.
        if(warningCode == null){
            warningCode = CommonUtil.getBitArray(warningCodeValue);
            CommonUtil.reverseByteArray(warningCode);
        }
        List<String> list = new ArrayList<>();
        // Bits 0 and 1 form a two-bit level: entries [1,0] give 1, [0,1] give 2 and [1,1] give 3,
        // while level 0 adds no entry.
        switch (warningCode[0]+ warningCode[1]*2) {
            case 1:
                list.add(TXGLanguageResource.getString("fault_lv1"));
                break;
            case 2:
                list.add(TXGLanguageResource.getString("fault_lv2"));
                break;
            case 3:
                list.add(TXGLanguageResource.getString("fault_lv_serious"));
                break;
        }
        // Each of entries 2 to 15 adds one message when it equals 1, so the list order follows the
        // bit order, not severity.
        if (warningCode[2] == 1) {
            list.add(TXGLanguageResource.getString("fault_controler_missing"));
        }
        if (warningCode[3] == 1) {
            list.add(TXGLanguageResource.getString("fault_height_overrun"));
        }
        if (warningCode[4] == 1) {
            list.add(TXGLanguageResource.getString("fault_gps1"));
        }
        if (warningCode[5] == 1) {
            list.add(TXGLanguageResource.getString("fault_imu1"));
        }
        if (warningCode[6] == 1) {
            list.add(TXGLanguageResource.getString("fault_barometer_abnormal"));
        }
        if (warningCode[7] == 1) {
            list.add(TXGLanguageResource.getString("fault_compass_abnormal"));
        }
        if (warningCode[8] == 1) {
            list.add(TXGLanguageResource.getString("fault_beyond_limit"));
        }
        if (warningCode[9] == 1) {
            list.add(TXGLanguageResource.getString("fault_can_volt"));
        }
        if (warningCode[10]==1) {
            list.add(TXGLanguageResource.getString("fault_fcu_temp"));
        }
        if (warningCode[11] == 1) {
            list.add(TXGLanguageResource.getString("fault_imu2"));
        }
        if (warningCode[12] == 1) {
            list.add(TXGLanguageResource.getString("fault_gps2"));
        }
        if (warningCode[13]==1) {
            list.add(TXGLanguageResource.getString("fault_maintenance_expired"));
        }
        if (warningCode[14]==1) {
            list.add(TXGLanguageResource.getString("fault_motor_abnormal"));
        }
        if (warningCode[15]==1) {
            list.add(TXGLanguageResource.getString("fault_independent_compass_abnormal"));
        }
        // A new list is built on each call, so callers may change it freely.
        return list;
    }

    /**
     * 解析故障码
     * @return 结果集合
     */
    public List<WarningType> getFaultTypeList() {
        // Same lazy rebuild as getFaultList; both methods share the stored array, so whichever
        // runs first fills it for both.
        if(warningCode == null){
            warningCode = CommonUtil.getBitArray(warningCodeValue);
            CommonUtil.reverseByteArray(warningCode);
        }
        List<WarningType> list = new ArrayList<>();
        // A level of 3, serious in getFaultList, adds LOW_BATTERY, the low battery past LV2.
        switch (warningCode[0]+ warningCode[1]*2) {
            case 1:
                list.add(WarningType.LV1);
                break;
            case 2:
                list.add(WarningType.LV2);
                break;
            case 3:
                list.add(WarningType.LOW_BATTERY);
                break;
        }
        // Entries 2 to 15 map to WarningType in the same order as getFaultList's messages, so the
        // two lists line up one for one.
        if (warningCode[2] == 1) {
            list.add(WarningType.FAIL_SAFE);
        }
        if (warningCode[3] == 1) {
            list.add(WarningType.LIMIT_HEIGHT);
        }
        if (warningCode[4] == 1) {
            list.add(WarningType.BAD_GPS1);
        }
        if (warningCode[5] == 1) {
            list.add(WarningType.BAD_IMU1);
        }

        if (warningCode[6] == 1) {
            list.add(WarningType.BAD_AIR_PRESSURE);
        }
        if (warningCode[7] == 1) {
            list.add(WarningType.BAD_MAGNESS);
        }
        if (warningCode[8] == 1) {
            list.add(WarningType.BEYOND_LIMITS);
        }
        if (warningCode[9] == 1) {
            list.add(WarningType.BAD_CAN_VOLTAGE);
        }
        if (warningCode[10]==1) {
            list.add(WarningType.BAD_FCU_TEMP);
        }
        if (warningCode[11] == 1) {
            list.add(WarningType.BAD_IMU2);
        }
        if (warningCode[12] == 1) {
            list.add(WarningType.BAD_GPS2);
        }
        if (warningCode[13]==1) {
            list.add(WarningType.MAINTENANCE_EXPIRED);
        }
        if (warningCode[14]==1) {
            list.add(WarningType.BAD_MOTOR);
        }
        if (warningCode[15]==1) {
            list.add(WarningType.BAD_OTHER_MAGNESS);
        }
        return list;
    }

    /**
     * Joins the fault texts from getFaultList: none gives the normal text, one gives that text
     * alone, and two or more each get a trailing full-width semicolon, for example "A；B；".
     */
    public String getFault() {
        List<String> faults = getFaultList();
        if(faults.size() == 0) {
            return TXGLanguageResource.getString("fault_normal");

        }else if(faults.size() == 1){
            return faults.get(0);
        }else{
            StringBuffer result = new StringBuffer();
            for(String fault:faults){
                result.append(fault+"；");
            }
            return result.toString();
        }
    }
}
