package com.nortetor.protocol.m2.type;

/**
 * 命令类型
 */

public class M2CmdType {

    /**
     * 飞行参数
     */
    public static final int CMD_TYPE_FCU_PARAMS = 0x10;

    /**
     * 控制参数
     */
    public static final int CMD_TYPE_CONTROL_PARAMS = 0x11;

    /**
     * 保护参数
     */
    public static final int CMD_TYPE_PROTECT = 0x12;

    /**
     * 设备信息
     */
    public static final int CMD_TYPE_DEVICE = 0x13;

    /**
     * 遥测数据
     */
    public static final int CMD_TYPE_TELEMETRY = 0x20;

    /**
     * 通用遥测
     */
    public static final int CMD_TYPE_COMMON_TELEMETRY = 0x21;

    /**
     * 数据绑定
     */
    public static final int CMD_TYPE_DATA_BINDING = 0x30;

    /**
     * 航点命令类型
     */
    public static final int CMD_TYPE_ROUTE_POINT_CMD = 0x31;

    /**
     * 控制命令(实时 + 任务)
     */
    public static final int CMD_TYPE_CONTROL_CMD = 0x40;
    /**
     * 虚拟操控
     */
    public static final int CMD_TYPE_V_CONTROL = 0x50;
    /**
     * 系统命令
     */
    public static final int CMD_TYPE_SYSTEM = 0x61;

}
