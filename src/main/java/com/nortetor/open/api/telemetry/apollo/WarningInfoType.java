/*
 * Lists every flight fault, warning and tip the UI can show. Each constant holds a type code, a
 * one-based bit position and a display text. FlyWarnTelemetry walks all constants and uses the
 * type to choose which mask to test: the error mask for types 1 and 3, the warn mask for type 2.
 * The type also chooses which description list receives the text. Bit positions must therefore be
 * unique within each mask, not across the whole enum.
 */
package com.nortetor.open.api.telemetry.apollo;

import com.nortetor.open.api.base.TXGLanguageResource;

public enum WarningInfoType {

    //A.1 FCU 致命故障 ERROR
    BAD_IMU(1,1,TXGLanguageResource.getString("fault_imu")),//I.加速度计异常   第一位
    /**
     * LOW_BATTERY here and LV2 below share the same text key, but they sit in different masks and
     * are written to different description lists, so their strings never meet in one list.
     */
    LOW_BATTERY(1 ,2 ,TXGLanguageResource.getString("fault_lv2")),//II.低电量，电池即将耗尽，无法正常飞行   第二位
    MAINTENANCE_EXPIRED_NOFLY(1,3,TXGLanguageResource.getString("fault_maintenance_expired_nofly")),//III.飞机超过保养时间或者超过设置的飞行时间阈值
    BAD_MOTOR(1,4,TXGLanguageResource.getString("fault_motor_abnormal")),//IV.电机异常   第四位
    ACU_ERR(1,5, TXGLanguageResource.getString("fault_acu_err")),//V.作业不可用或作业异常
    IBAT_ERR_NOFLY(1,6,TXGLanguageResource.getString("fault_smart_battery_err")),//VI.智能电池故障  第六位
    FCU_APOLLO_LOST_NOFLY(1,7, TXGLanguageResource.getString("fault_fcu_apollo_loss")),//VII.FCU和Apollo通信中断    第七位
    BAD_AIR_PRESSURE(1, 8,TXGLanguageResource.getString("fault_barometer_abnormal")),//VIII.气压计数据异常  第八位
    RTK_ANTENNA_ERR_NOFLY(1,9,TXGLanguageResource.getString("fault_rtk_attenna_err")),//IX.RTK天线或通信异常  第九位
    MAG_INTERFERE_ERR_NOFLY(1,10,TXGLanguageResource.getString("fault_mag_interfere_err")),//X.地磁干扰，下方有磁体，如裤子裤兜里有手机或钥匙遥控器，手表等干扰物  第十位
    MAG_CHANGE_ERR_NOFLY(1, 11,TXGLanguageResource.getString("fault_mag_change_err")),//第11位 地磁变化
    BAD_MAGNESS_ERR(1,12,TXGLanguageResource.getString("fault_compass_abnormal")),   //第12位 磁力计异常
    RTK_HEADING_ERR(1,13,TXGLanguageResource.getString("fault_rtk_heading")),   //第13位 RTK 航向错误
    ESC_VER_ERR(1,14,TXGLanguageResource.getString("fault_esc_ver")),   //第14位 电调版本错误
    RTK_ERR(1,15,TXGLanguageResource.getString("fault_rtk_warn")),   //第15位 RTK 异常
    LIMIT_HEIGHT_ERR(1, 16,TXGLanguageResource.getString("fault_height_overrun")),   //第16位 超过限制高度将禁止前进
    MAG_INTERFERE_ERR(1,17,TXGLanguageResource.getString("fault_mag_interfere_warn")),   //第17位 地磁干扰
    MANEUVERABILITY_LOW_ERR(1,18,TXGLanguageResource.getString("fault_maneuverability_low")),   //第18位 飞机的机动性不足
    COURCE_DIVERGENCE_ERR(1, 19,TXGLanguageResource.getString("fault_cource_divergence")),   //第19位 飞行航向偏离
    RC_LOSS_ERR(1,20,TXGLanguageResource.getString("fault_rc_loss")),   //第20位 遥控器信号丢失


    //A.1.1 FCU 致命故障
    RTK_SIGNAL_DIFFERENCE(1,24,TXGLanguageResource.getString("fault_rtk_signal_difference")), //RTK信号无差分数据
    /**
     * Bits 21 to 23 of the error mask are absent from this run because the ERROR_TIP constants
     * below read them, so a new type 1 constant must not reuse those positions.
     */
    RADAR_CONNECTION_ERR(1,25,TXGLanguageResource.getString("fault_radar_connection")), //雷达未连接以及雷达无数据
    RADAR_SIGNAL_DIFFERENCE(1,26,TXGLanguageResource.getString("fault_radar_signal_difference")), //雷达无差分数据
    PMU_ERR(1,27, TXGLanguageResource.getString("fault_pmu_error")), //PMU（电池板）异常
    MAG_ADJUST(1,28,TXGLanguageResource.getString("fault_mag_adjust")), //请校准磁力计
    RESTART_ERR(1,29,TXGLanguageResource.getString("fault_restart")), //上次飞行故障，请重启设备
    MOTOR_CHECK_ERR(1,30,TXGLanguageResource.getString("fault_motor_checking")), //电机检查异常

    //A.2 飞行提示  TIP
    TIP_ERROR_CAUTION_FLY(3,21,TXGLanguageResource.getString("tip_caution_fly")),
    /**
     * Type 3 constants have no mask of their own; a set bit here both flags the tip and places its
     * text in the error-tip list rather than the error list.
     */
    TIP_ERROR_LAND_ASSOON(3,22,TXGLanguageResource.getString("tip_land_as_soon")),
    TIP_ERROR_TAKEOVER_MANUAL(3,23,TXGLanguageResource.getString("tip_takeover_manual")),

    //B.1.1 FCU WARN   二级报警
    MAINTENANCE_EXPIRED(2,1,TXGLanguageResource.getString("fault_maintenance_expired")),  //第1位
    /**
     * Warning positions restart at 1 because type 2 constants are tested against the separate warn
     * mask, so BAD_GPS at bit 2 does not clash with LOW_BATTERY at bit 2 of the error mask.
     */
    BAD_GPS(2,2,TXGLanguageResource.getString("fault_gps")),  //第2位
    LV1(2,3,TXGLanguageResource.getString("fault_lv1")),  //第3位
    LV2(2,4,TXGLanguageResource.getString("fault_lv2")),  //第4位
    RC_LOSS(2,5,TXGLanguageResource.getString("fault_rc_loss")),  //第5位
    LIMIT_HEIGHT(2,6,TXGLanguageResource.getString("fault_height_overrun")),

    //B.1.2 FCU && Apollo WARN
    FCU_APOLLO_LOST(2,7, TXGLanguageResource.getString("fault_fcu_apollo_loss")),  //第7位
    IBAT_WARN(2,8,TXGLanguageResource.getString("fault_smart_battery_warn")),   //第8位 智能电池警告
    RTK_WARN(2,9,TXGLanguageResource.getString("fault_rtk_warn")),   //第9位  RTK 警告
    MAG_INTERFERE_WARN(2,10,TXGLanguageResource.getString("fault_mag_interfere_warn")),   //第10位  地磁干扰
    BAD_MAGNESS(2,11,TXGLanguageResource.getString("fault_compass_abnormal")),   //第11位  磁力计异常
    COURCE_DIVERGENCE_WARN(2,12,TXGLanguageResource.getString("fault_cource_divergence")),   //第12位 航向偏离
    RTK_HEADING_WARN(2,13,TXGLanguageResource.getString("fault_rtk_heading")),   //第13位 RTK 航向警告
    MANEUVERABILITY_LOW(2,14,TXGLanguageResource.getString("fault_maneuverability_low")),   //第14位  机动性不足
    MAG_INTERFERE_WARN_STARTPOS(2,15,TXGLanguageResource.getString("fault_mag_interfere_err")),   //第15位 地磁干扰
    GEOMAGNETIC_CHANGE_WARN(2,16,TXGLanguageResource.getString("fault_mag_change_err")),   //第16位 地磁变化
    OVERVERWEIGHT_WARN(2,17,TXGLanguageResource.getString("fault_take_off_overweight"));   //第17位 起飞超重

    /**
     * FlyWarnTelemetry.dealDataToUI compares warnType against these three values; a constant with
     * any other type would be skipped there and never shown.
     */
    public static final int ERROR = 1;
    public static final int WARNING = 2;
    public static final int ERROR_TIP = 3;

    private int warnType;
    private int protocolIndex;
    private String warn;
    /**
     * Runs once per constant when the enum class initialises, so each text is whatever getString
     * returned at that moment, and the field is never reassigned afterwards.
     */
    WarningInfoType(int type , int index , String msg){
        warnType = type;
        protocolIndex = index;
        warn = msg;
    }
    public int getWarnType(){
        return warnType;
    }
    /**
     * One-based: the bit test shifts by protocolIndex minus 1, so index 1 is the least significant
     * bit and index 32 would be the sign bit of the int mask.
     */
    public int getProtocolIndex(){
        return protocolIndex;
    }
    public String getWarn(){
        return warn;
    }
    /**
     * values() returns a new array in declaration order on each call; because dealDataToUI
     * iterates in that order, texts whose bits turn on in the same message are appended in
     * declaration order.
     */
    public static WarningInfoType[] getAllWarnList(){
        return WarningInfoType.values();
    }
}
