package com.nortetor.protocol.model;

/**
 * 报警类型
 */

public enum WarningType {
    /**
     * 一级低电量
     */
    LV1,
    /**
     * 二级低电量
     */
    LV2,
    /**
     * 触发安全模式
     */
    FAIL_SAFE,
    /**
     * 触发限高
     */
    LIMIT_HEIGHT,
    /**
     * rtk的gps错误
     */
    BAD_GPS,
    /**
     * 内置gps错误
     */
    BAD_GPS1,
    /**
     * 磁罗盘gps错误
     */
    BAD_GPS2,
    /**
     * rtk的imu错误
     */
    BAD_IMU,
    /**
     * 内置imu错误
     */
    BAD_IMU1,
    /**
     * 第二个imu出错
     */
    BAD_IMU2,
    /**
     * 气压计错误
     */
    BAD_AIR_PRESSURE,
    /**
     * rtk的磁罗盘错误
     */
    BAD_MAGNESS,
    /**
     * 震动过大
     */
    VIBRATION_OVER_LOAD,

    /**
     * 已经超出飞行范围，建议返航
     */
    BEYOND_LIMITS,
    /**
     * 电压异常
     */
    BAD_CAN_VOLTAGE,
    /**
     * 飞控温度过高
     */
    BAD_FCU_TEMP,
    /**
     * App与无人机断开连接
     */
    APP_NOT_CONNECT,
    /**
     * 没有预解锁
     */
    NOT_PRE_UNLOCK,
    /**
     * 温度计磁罗盘错误
     */
    BAD_OTHER_MAGNESS,
    /**
     * 三颗轴臂电机启动不一致
     */
    BAD_MOTOR,
    /**
     * 已过维护期限
     */
    MAINTENANCE_EXPIRED,

    /**
     * 在电子围栏外
     */
    OUT_GEO_FENCE,
    /**
     * 飞控错误，禁飞
     */
    FCU_ERR,
    /**
     * 低电量，禁飞
     */
    LOW_BATTERY,
    /**
     * 维护期到期，禁飞
     */
    MAINTENANCE_EXPIRED_NOFLY,
    /**
     * ACU错误，禁飞
     */
    ACU_ERR,
    /**
     * iBAT错误，禁飞
     */
    IBAT_ERR_NOFLY,
    /**
     * apollo失控，禁飞
     */
    FCU_APOLLO_LOST_NOFLY,
    /**
     * rtk天线错误，禁飞
     */
    RTK_ANTENNA_ERR_NOFLY,
    /**
     * 磁罗盘干扰，禁飞
     */
    MAG_INTERFERE_ERR_NOFLY,
    /**
     * 地磁异常，禁飞
     */
    MAG_CHANGE_ERR_NOFLY,
    /**
     * 磁罗盘异常，禁飞
     */
    BAD_MAGNESS_ERR,
    /**
     * rtk航向错误，禁飞
     */
    RTK_HEADING_ERR,
    /**
     * ESC版本错误，禁飞
     */
    ESC_VER_ERR,
    /**
     * 遥控器失灵，停止任务
     */
    RC_LOSS,
    /**
     * apollo失控，停止任务
     */
    FCU_APOLLO_LOST,
    /**
     * iBAT警告，停止任务
     */
    IBAT_WARN,
    /**
     * rtk警告，停止任务
     */
    RTK_WARN,
    /**
     * 磁罗盘干扰，停止任务
     */
    MAG_INTERFERE_WARN,

    /**
     * 偏离航线
     */
    COURCE_DIVERGENCE_WARN,

    /**
     * rtk航向不稳，停止任务
     */
    RTK_HEADING_WARN,
    /**
     * 操控性受限，需要提示操作
     */
    MANEUVERABILITY_LOW,
    /**
     * 起始地磁异常
     */
    MAG_INTERFERE_WARN_STARTPOS,
    /**
     * 地磁异常
     */
    GEOMAGNETIC_CHANGE_WARN,
    /**
     * RTK 电量低
     */
    RTK_LOW_BATTERY,
    /**
     * RTK 倾斜角过大
     */
    RTK_TILTWARN
}
