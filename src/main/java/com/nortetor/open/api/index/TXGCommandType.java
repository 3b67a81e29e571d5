/*
 * Holds the integer message-type codes for command messages, covering settings such as aircraft
 * type, idle speed, sensitivity, battery protection, height and radius limits, calibration,
 * spraying, binding, direct motor and flight control, restart and update-package exchange. Each
 * constant is a distinct code, and together they fill 0x64 through 0x8f with no gaps. None of
 * these values collides with the TXGTelemetryType input codes (0x00 to 0x14) or with the codes its
 * mapping method returns (0x41 to 0x54 and 0xA1).
 */
package com.nortetor.open.api.index;

/**
 * 命令消息类型。
 */
public class TXGCommandType {

    /**
     * Declared ahead of the 0x64 entry, so source order does not follow numeric order; match codes
     * by their hex value, not by their position in the list.
     */
    public static final int TXG_MSG_COPTER_TYPE_CONTROL = 0x65;              //perparty-机型
    public static final int TXG_MSG_PARAMETER_CONTROL = 0x64;
    public static final int TXG_MSG_GPS_OFFSET_CONTROL = 0x66;
    public static final int TXG_MSG_RECIVER_TYPE_CONTROL = 0x67;
    public static final int TXG_MSG_CONTROLLER_ADJUST_CONTROL = 0x68;
    public static final int TXG_MSG_CONTROLLER_REV_CONTROL = 0x69;
    public static final int TXG_MSG_MOTOR_IDLING_CONTROL = 0x6a;                //perparty-怠速
    public static final int TXG_MSG_WHEEL_BASE_CONTROL = 0x6b;                    //perparty-轴距
    public static final int TXG_MSG_ENSITIVITY_CONTROL = 0x6c;                    // 灵敏度
    public static final int TXG_MSG_BAT_VOLT_ADJUST_CONTROL = 0x6d;
    public static final int TXG_MSG_BAT_VOLT_PROTECT_CONTROL = 0x6e;            //perparty
    public static final int TXG_MSG_OUT_OF_CONTROL_CONTROL = 0x6f;                //perparty新增失控保护设置
    public static final int TXG_MSG_RESET_DEFAULT_CONTROL = 0x70;
    public static final int TXG_MSG_MOUDLE_VERSION_CONTROL = 0x71;
    public static final int TXG_MSG_FLIGHT_HIGHT_LIMIT_CONTROL = 0x72;
    public static final int TXG_MSG_RETURN_HEIGHT_CONTROL = 0x73;
    public static final int TXG_MSG_FLIGHT_RADIUS_CONTROL = 0x74;
    public static final int TXG_MSG_MOUDLE_STATUS_CONTROL = 0x75;                //perparty-模块状态
    public static final int TXG_MSG_COMPASS_ADJUST_CONTROL = 0x76;                //perparty-指南针设定
    public static final int TXG_MSG_ACCELERATION_ADJUST_CONTROL = 0x77;                //perparty-初始化陀螺仪
    public static final int TXG_MSG_SPRAY_WIDTH_CONTROL = 0x78;                //perparty-喷幅宽度
    public static final int TXG_MSG_WORK_SPEED_CONTROL = 0x79;                    // perparty-作业速度
    public static final int TXG_MSG_SPRAY_PUMP_CONTROL = 0x7a;
    public static final int TXG_MSG_PERIPHERAL_SWITCH_CONTROL = 0x7b;
    public static final int TXG_MSG_FCC_ID_CONTROL = 0x7c;
    public static final int TXG_MSG_OTHER_PARAMS_CONTROL = 0x7d;
    public static final int TXG_MSG_JOB_ROUTE_BINDING_CONTROL = 0x7e;
    public static final int TXG_MSG_DELETE_BINDING_CONTROL = 0x7f;
    public static final int TXG_MSG_POSTURE_BINDING_CONTROL = 0x80;
    public static final int TXG_MSG_REQUEST_UTC_CONTROL = 0x81;
    public static final int TXG_MSG_CONNECTION_CONTROL = 0x82;
    public static final int TXG_MSG_DIRECT_CONTROL_MOTOR_CONTROL = 0x83;
    public static final int TXG_MSG_CMD_CONTROL = 0x84;
    public static final int TXG_MSG_CLICKFLAY_CONTROL = 0x85;
    public static final int TXG_MSG_FOLLOW_CONTROL = 0x86;
    /**
     * Shares its name with TXGTelemetryType.TXG_MSG_CONTROL_CONTROL, whose value is 0x05. If both
     * classes are static-imported, using the bare name is ambiguous, so a qualified reference is
     * needed to get the intended code.
     */
    public static final int TXG_MSG_CONTROL_CONTROL = 0x87;
    public static final int TXG_MSG_REQUEST_RESTART = 0x88;   //重启飞控
    public static final int TXG_MSG_REQUEST_UPDATE_CONTROL = 0x89; //请求发送更新包
    public static final int TXG_MSG_UPDATE_ID_CONTROL = 0x8a; //发送更新包ID和大小
    public static final int TXG_MSG_APP_ATTR_CONTROL = 0x8b; //发送APP的属性
    public static final int TXG_MSG_SEND_CONTENT_CONTROL = 0x8c; //发送内容
    public static final int TXG_MSG_UPDATE_DONE_CONTROL = 0x8d; //APP升级完成
    public static final int TXG_MSG_FREIGHT_CONTROL = 0x8e;          //灌装控制
    /**
     * 0x8f is the highest command code here and closes the run that begins at 0x64.
     */
    public static final int TXG_MSG_IMU_SETUP_CONTROL = 0x8f;          //IMU安装设置
}
