/*
 * Defines the telemetry report type codes 0x00 through 0x14 and translates each one into a second
 * code through mapping. The translation is an explicit table rather than arithmetic: most codes
 * land at 0x41 and upward, but the parameter-upload type goes to 0xA1 and the ESC and PTZ entries
 * swap order, so any new type needs its own case. Every known input maps to a different output,
 * and anything else yields -1.
 */
package com.nortetor.open.api.index;

/**
 * 上报遥测消息类型。
 */
public class TXGTelemetryType {

    public static final int TXG_MSG_SENSOR_CONTROL              = 0x00;    // 气压计数据
    public static final int TXG_MSG_POSE_CONTROL                = 0x01;
    public static final int TXG_MSG_STATUS_MONITOR_CONTROL      = 0x02;
    public static final int TXG_MSG_GPS_DATA_CONTROL            = 0x03;
    public static final int TXG_MSG_IMU_CONTROL                 = 0x04;
    public static final int TXG_MSG_CONTROL_CONTROL             = 0x05;
    public static final int TXG_MSG_PWM_CONTROL                 = 0x06;
    public static final int TXG_MSG_OTHER_DATA_CONTROL          = 0x07;
    public static final int TXG_MSG_WAY_POINT_CONTROL           = 0x08;
    public static final int TXG_MSG_SPARY_POINT_CONTROL         = 0x09;
    public static final int TXG_MSG_ADDON1_CONTROL              = 0x0a;
    public static final int TXG_MSG_ADDON2_CONTROL              = 0x0b;
    public static final int TXG_MSG_MAPPING_POS_CONTROL         = 0x0c;     //高级3D地图数据上报
    public static final int TXG_MSG_RTK_INFO_CONTROL            = 0x0e;     //上报RTK-ENU数据
    public static final int TXG_MSG_SENSOR_STATUS_CONTROL      = 0x0f;     //传感器状态数据上报
    /**
     * ESC is declared before PTZ even though its code is higher, 0x11 against 0x10.
     */
    public static final int TXG_MSG_ESC_CONTROL = 0x11;     //ESC信息控制
    public static final int TXG_MSG_PTZ_CONTROL = 0x10;              //云台控制
    public static final int TXG_MSG_STATUS_MONITOR_ADDON_CONTROL = 0x12; //额外的电池信息
    public static final int TXG_MSG_MODULE_DATA_CONTROL = 0x13;         //控制板数据上报
    public static final int TXG_MSG_CONTROLLER_DATA_MONITOR_CONTROL = 0x14;         //遥控器数据上报
    /**
     * Declared last, but numerically it falls between the mapping-position code 0x0c and the RTK
     * code 0x0e.
     */
    public static final int TXG_MSG_UPLOAD_PARAMETER_CONTROL    = 0x0d;

    /**
     * Returns the output code for a telemetry input type. For example, SENSOR 0x00 gives 0x41 and
     * RTK_INFO 0x0e gives 0x4e; callers must treat -1 as unrecognised input.
     */
    public static int mapping(int eInType) {
        // Starts at -1, so any input that matches no case, such as 0x15 or a negative value,
        // returns -1.
        int eOutType = -1;
        switch (eInType) {
            case TXG_MSG_SENSOR_CONTROL:
                eOutType = 0x41;
                break;
            case TXG_MSG_POSE_CONTROL:
                eOutType = 0x42;
                break;
            case TXG_MSG_STATUS_MONITOR_CONTROL:
                eOutType = 0x43;
                break;
            case TXG_MSG_GPS_DATA_CONTROL:
                eOutType = 0x44;
                break;
            case TXG_MSG_IMU_CONTROL:
                eOutType = 0x45;
                break;
            case TXG_MSG_CONTROL_CONTROL:
                eOutType = 0x46;
                break;
            case TXG_MSG_PWM_CONTROL:
                eOutType = 0x47;
                break;
            case TXG_MSG_OTHER_DATA_CONTROL:
                eOutType = 0x48;
                break;
            case TXG_MSG_WAY_POINT_CONTROL:
                eOutType = 0x49;
                break;
            case TXG_MSG_SPARY_POINT_CONTROL:
                eOutType = 0x4a;
                break;
            case TXG_MSG_ADDON1_CONTROL:
                eOutType = 0x4b;
                break;
            case TXG_MSG_ADDON2_CONTROL:
                eOutType = 0x4c;
                break;
            case TXG_MSG_MAPPING_POS_CONTROL:
                eOutType = 0x4d;
                break;
            case TXG_MSG_UPLOAD_PARAMETER_CONTROL:
                // Breaks the 0x41 run: 0x0d maps to 0xA1, and the next case, RTK_INFO 0x0e, takes
                // 0x4e. From here on the output is the input plus 0x40 rather than 0x41, apart
                // from the ESC/PTZ pair.
                eOutType = 0xA1;
                break;
            case TXG_MSG_RTK_INFO_CONTROL:
                eOutType = 0x4e;
                break;
            case TXG_MSG_SENSOR_STATUS_CONTROL:
                eOutType = 0x4f;
                break;
            // ESC 0x11 maps to 0x50 and PTZ 0x10 maps to 0x51, the reverse of their input order.
            case TXG_MSG_ESC_CONTROL:
                eOutType = 0x50;
                break;
            case TXG_MSG_PTZ_CONTROL:
                eOutType = 0x51;
                break;
            case TXG_MSG_STATUS_MONITOR_ADDON_CONTROL:
                eOutType = 0x52;
                break;
            case TXG_MSG_MODULE_DATA_CONTROL:
                eOutType = 0x53;
                break;
            case TXG_MSG_CONTROLLER_DATA_MONITOR_CONTROL:
                eOutType = 0x54;
                break;
            default:
        }
        return eOutType;
    }
}
