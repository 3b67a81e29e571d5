/*
 * Collects the integer result codes that commands report and turns some of them into localized
 * messages. Codes 0 to -8 cover generic outcomes, codes from 1001 up cover flight and mission
 * refusals, and 3001 to 3003 cover waypoint and liquid failures. Both lookups read text from
 * TXGLanguageResource. getCommonResultMessage handles the generic codes and returns an empty
 * string for any other. getT1ResultMessage handles part of the flight range and falls back to the
 * generic failure text.
 */
package com.nortetor.open.api.model;

import com.nortetor.open.api.base.TXGLanguageResource;

public class TXGResultCode {

    /**
     * 成功
     **/
    public static final int TXG_CODE_SUCCESS = 0;
    /**
     * 失败
     **/
    public static final int TXG_CODE_FAILURE = -1;
    /**
     * 超时
     **/
    public static final int TXG_CODE_TIMEOUT = -2;
    /**
     * 参数错误
     **/
    public static final int TXG_CODE_PARAMETER_ERROR = -3;
    /**
     * FCU没有连接
     **/
    public static final int TXG_CODE_FCU_DISCONNECT = -4;
    /**
     * 指令未支持
     **/
    public static final int TXG_CODE_CMD_UNSUPPORT = -5;
    /**
     * 包解析错误（描述错误或者CRC错误）
     **/
    public static final int TXG_CODE_PARSE_ERROR = -6;
    /**
     * 指令CRC错误
     **/
    public static final int TXG_CODE_CMD_CRC_ERROR = -7;
    /**
     * rc 没连接
     **/
    public static final int TXG_CODE_RC_DISCONNECT = -8;


    /**
     * Neither lookup has a case for this code, so getT1ResultMessage returns the failure text for
     * it.
     */
    public static final int TXG_CODE_START_THROTTLE = 1001;
    /**
     * 无人机未到达航点附近
     **/
    public static final int TXG_CODE_ON_FLY_TO_WPS = 1002;
    /**
     * 无法执行一键返航指令
     **/
    public static final int TXG_CODE_ON_TURN_BACK = 1003;
    /**
     * 飞机已有流量模式
     **/
    public static final int TXG_CODE_HAS_TURN_LIMIT_MODE = 1004;
    /**
     * 任务暂停
     **/
    public static final int TXG_CODE_MISSION_PAUSE = 1005;
    /**
     * 任务恢复
     **/
    public static final int TXG_CODE_MISSION_RESUME = 1006;
    /**
     * 需要切到GPS模式
     **/
    public static final int TXG_CODE_COMFIRM_GPS_TURN_TO_GPS_MODE = 1007;
    /**
     * 需要打开GPS
     **/
    public static final int TXG_CODE_COMFIRM_GPS = 1008;
    /**
     * 无流量模式
     **/
    public static final int TXG_CODE_NO_LIMIT_MODE = 1009;
    /**
     * 飞机已经起飞
     **/
    public static final int TXG_CODE_DRONE_HAS_TAKE_OFF = 1010;
    /**
     * 首次执行需要航点上传,然后进场模式,然后解锁
     **/
    public static final int TXG_CODE_FIRST_UPLOAD_WP = 1011;
    /**
     * 无法暂停任务
     **/
    public static final int TXG_CODE_NO_PAUSE_MISSION = 1012;
    /**
     * 无法恢复任务
     **/
    public static final int TXG_CODE_NO_RESUME_MISSION = 1013;
    /**
     * 已经处于RTL/LAND状态
     **/
    public static final int TXG_CODE_HAS_RETURN_HOME = 1014;
    /**
     * 请先将飞行器状态切到LOITER模式
     **/
    public static final int TXG_CODE_COMFIRM_DRONE_STATUS_TO_LOITER = 1015;
    /**
     * 未起飞
     **/
    public static final int TXG_CODE_NOT_FLY = 1016;

    /**
     * 航点信息请求失败
     **/
    public static final int TXG_CODE_FETCH_WAYPOINT_FAIL = 3003;

    /**
     * 液量调节失败
     **/
    public static final int TXG_CODE_LIQUID_ADJUST_FAIL = 3001;
    /**
     * 上传航点信息失败
     **/
    public static final int TXG_CODE_UPLOAD_WAYPOINT_FAIL = 3002;
    /**
     * These small positive codes, and the two hex codes below, sit apart from the TXG_ codes
     * without colliding with them, and no lookup in this class maps them to text.
     */
    public static final int SVR_NOEXIT_CODE = 2;
    public static final int FORBIDDEN_CODE = 1;
    public static final int VERSION_INCOMPATIBAL_CODE = 3;
    public static final int PB_ERROR = 4;
    public static final int SAVE_ERROR = 5;
    public static final int MODULE_NOT_SUPPORT = 6;

    /**
     * In decimal, 0x18 is 24 and 0x1e is 30.
     */
    public static final int OPEN_FILE_FALSE = 0x18;

    public static final int NETWORK_ERR = 0x1e;

    /**
     * Handles 0 and -1 to -8; any other code, such as 1005 or 3001, leaves message as its initial
     * empty string because the switch has no default.
     */
    public static String getCommonResultMessage(int statueCode) {
        String message = "";
        // Cases follow the constant names rather than literals, so they track any change to the
        // values; their order (-7 before -5) has no effect.
        switch (statueCode) {
            case TXGResultCode.TXG_CODE_SUCCESS:
                message = TXGLanguageResource.getString("cmd_success");
                break;
            case TXGResultCode.TXG_CODE_FAILURE:
                message = TXGLanguageResource.getString("cmd_fail");
                break;
            case TXGResultCode.TXG_CODE_TIMEOUT:
                message = TXGLanguageResource.getString("cmd_timeout");
                break;
            case TXGResultCode.TXG_CODE_PARAMETER_ERROR:
                message = TXGLanguageResource.getString("params_error");
                break;
            case TXGResultCode.TXG_CODE_FCU_DISCONNECT:
                message = TXGLanguageResource.getString("fcc_no_connected");
                break;
            case TXGResultCode.TXG_CODE_CMD_CRC_ERROR:
                message = TXGLanguageResource.getString("cmd_crc_error");
                break;
            case TXGResultCode.TXG_CODE_CMD_UNSUPPORT:
                message = TXGLanguageResource.getString("cmd_unsupported");
                break;
            case TXGResultCode.TXG_CODE_PARSE_ERROR:
                message = TXGLanguageResource.getString("parse_error");
                break;
            case TXGResultCode.TXG_CODE_RC_DISCONNECT:
                message = TXGLanguageResource.getString("rc_no_connected");
                break;
        }
        return message;
    }

    /**
     * Only ten flight codes get their own case, from 1007 to 1016; 1001 to 1006 and 3001 to 3003
     * have none.
     */
    public static String getT1ResultMessage(int retCode) {
        String message;
        switch (retCode) {
            case TXGResultCode.TXG_CODE_NO_LIMIT_MODE:
                message = TXGLanguageResource.getString("no_limit_mode");
                break;
            case TXGResultCode.TXG_CODE_COMFIRM_GPS:
                message = TXGLanguageResource.getString("comfirm_gps");
                break;
            case TXGResultCode.TXG_CODE_COMFIRM_GPS_TURN_TO_GPS_MODE:
                message = TXGLanguageResource.getString("comfirm_gps_turn_to_gps_mode");
                break;
            case TXGResultCode.TXG_CODE_FIRST_UPLOAD_WP:
                message = TXGLanguageResource.getString("first_upload_wp");
                break;
            case TXGResultCode.TXG_CODE_DRONE_HAS_TAKE_OFF:
                message = TXGLanguageResource.getString("drone_has_take_off");
                break;
            case TXGResultCode.TXG_CODE_NO_PAUSE_MISSION:
                message = TXGLanguageResource.getString("no_pause_mission");
                break;
            case TXGResultCode.TXG_CODE_NO_RESUME_MISSION:
                message = TXGLanguageResource.getString("no_resume_mission");
                break;
            case TXGResultCode.TXG_CODE_HAS_RETURN_HOME:
                message = TXGLanguageResource.getString("has_return_home");
                break;
            case TXGResultCode.TXG_CODE_COMFIRM_DRONE_STATUS_TO_LOITER:
                message = TXGLanguageResource.getString("comfirm_drone_status_to_loiter");
                break;
            case TXGResultCode.TXG_CODE_NOT_FLY:
                message = TXGLanguageResource.getString("not_fly");
                break;
            // Any unlisted code, for example 1002, lands here and gets the generic "cmd_fail"
            // text, so such codes cannot be told apart by message alone.
            default:
                message = TXGLanguageResource.getString("cmd_fail");
                break;
        }
        return message;
    }
}
