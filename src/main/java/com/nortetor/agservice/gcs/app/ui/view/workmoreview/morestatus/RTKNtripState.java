/*
 * Maps numeric RTK NTRIP status codes to display text drawn from string resources. Each constant
 * pairs a code with its text, and getValueByCode scans the constants to turn a code into that
 * text. The texts are read once, when the enum class is first initialised. AppContext must
 * therefore be able to supply resources before the first access, and a later change of the app's
 * language is not reflected.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonsdk.AppContext;

public enum RTKNtripState {
    /**
     * Codes used are 0, then values within 1000 to 1052, 2000 to 2012 and 3000 to 3007, with gaps
     * inside those ranges such as 1008 to 1010 and 3001.
     */
    STATUS_ACCOUT_INIT(0, AppContext.getResString(R.string.ntrip_status_init)),
    STATUS_NTRIP_CONNECTED(1000, AppContext.getResString(R.string.ntrip_status_connected)),
    STATUS_NTRIP_DISCONNECTED(1001, AppContext.getResString(R.string.ntrip_status_disconnected)),
    STATUS_APPKEY_IDENTIFY_FAIL(1002, AppContext.getResString(R.string.ntrip_status_appkey_fail)),
    STATUS_APPKEY_IDENTIFY_SUCCESS(1003, AppContext.getResString(R.string.ntrip_status_appkey_success)),
    STATUS_NETWORK_ERROR(1004, AppContext.getResString(R.string.ntrip_status_net_err)),
    STATUS_NTRIP_MAX_USER(1005, AppContext.getResString(R.string.ntrip_status_max_user)),
    STATUS_NTRIP_USER_NO_EXIST(1006, AppContext.getResString(R.string.ntrip_status_user_no_exist)),
    STATUS_NTRIP_USER_IDENTIFY_SUCCESS(1007, AppContext.getResString(R.string.ntrip_status_user_identify_success)),
    STATUS_ILLEGAL_GGA(1011, AppContext.getResString(R.string.ntrip_status_illegal_gga)),
    STATUS_GGA_SEND_TIMEOUT(1012, AppContext.getResString(R.string.ntrip_status_gga_send_timeout)),
    STATUS_NTRIP_CONNECTING(1013, AppContext.getResString(R.string.ntrip_status_connecting)),
    STATUS_NTRIP_RECEIVING_DATA(1014, AppContext.getResString(R.string.ntrip_status_receiving_data)),
    STATUS_ILLEGAL_APP_KEY(1015, AppContext.getResString(R.string.ntrip_status_illegal_appkey)),
    STATUS_ILLEGAL_APP_SECRET(1016, AppContext.getResString(R.string.ntrip_status_illegal_appsecret)),
    STATUS_ILLEGAL_DEVICE_TYPE(1017, AppContext.getResString(R.string.ntrip_status_illegal_devicetype)),
    STATUS_ILLEGAL_DEVICE_ID(1018, AppContext.getResString(R.string.ntrip_status_illegal_deviceid)),
    STATUS_ACQUIRE_NTRIP_USER_FAILURE(1019, AppContext.getResString(R.string.ntrip_status_acquire_user_fail)),
    STATUS_SDK_INTERNAL_ERROR(1020, AppContext.getResString(R.string.ntrip_status_sdk_err)),
    STATUS_NTRIP_RTCM_SUCCESS(1021, AppContext.getResString(R.string.ntrip_status_rtcm_success)),
    STATUS_NTRIP_UNAUTHORIZED(1022, AppContext.getResString(R.string.ntrip_status_unauthorized)),
    STATUS_CONFIG_NULL(1035, AppContext.getResString(R.string.ntrip_status_config_null)),
    STATUS_NO_SETTING_INIT_FUNCTION(1036, AppContext.getResString(R.string.ntrip_status_no_setting_initfun)),
    STATUS_ACCOUNT_IS_ACTIVATED(1051, AppContext.getResString(R.string.ntrip_status_account_activited)),
    STATUS_ACCOUNT_ACTIVATE_FAILURE(1052, AppContext.getResString(R.string.ntrip_status_account_activate_fail)),
    STATUS_OPENAPI_OK(2000, AppContext.getResString(R.string.ntrip_status_openapi_ok)),
    STATUS_OPENAPI_PARAM_MISSING(2001, AppContext.getResString(R.string.ntrip_status_openapi_param_missing)),
    STATUS_OPENAPI_ACCOUNT_NOT_EXIST(2002, AppContext.getResString(R.string.ntrip_status_openapi_account_not_exist)),
    STATUS_OPENAPI_DUPLICATE_ACCOUNT(2003, AppContext.getResString(R.string.ntrip_status_openapi_duplicate_account)),
    STATUS_OPENAPI_INCORRECT_PASSWORD(2004, AppContext.getResString(R.string.ntrip_status_openapi_incorrect_pwd)),
    STATUS_OPENAPI_DISABLED_ACCOUNT(2005, AppContext.getResString(R.string.ntrip_status_openapi_disable_account)),
    STATUS_OPENAPI_NO_AVAILABLE_ACCOUNT(2006, AppContext.getResString(R.string.ntrip_status_openapi_no_availaccount)),
    STATUS_OPENAPI_NO_RELATED_POPUSER(2007, AppContext.getResString(R.string.ntrip_status_openapi_no_popuser)),
    STATUS_OPENAPI_SYSTEM_ERROR(2008, AppContext.getResString(R.string.ntrip_status_openapi_sys_err)),
    STATUS_NTRIP_SERVER_DISCONNECTED(2009, AppContext.getResString(R.string.ntrip_status_server_disconnected)),
    STATUS_OPENAPI_ACCOUNT_EXPIRED(2010, AppContext.getResString(R.string.ntrip_status_account_expired)),
    STATUS_OPENAPI_ACCOUNT_TOEXPIRE(2011, AppContext.getResString(R.string.ntrip_status_account_toexpire)),
    STATUS_BIND_MODE_MISMATCH(2012, AppContext.getResString(R.string.ntrip_status_no_autobind)),

    /**
     * The TXG entries skip 3001, so getValueByCode(3001) yields null.
     */
    STATUS_TXG_SERVICE_NORL(3000, AppContext.getResString(R.string.ntrip_status_txg_service_norl)),
    STATUS_TXG_SERVICE_ERR(3002, AppContext.getResString(R.string.ntrip_status_txg_service_err)),
    STATUS_TXG_SERVICE_DISC(3003, AppContext.getResString(R.string.ntrip_status_txg_service_disc)),
    STATUS_TXG_SERVICE_ACC_ERR(3004, AppContext.getResString(R.string.ntrip_status_txg_service_acc_err)),
    STATUS_TXG_GGA_ERR(3005, AppContext.getResString(R.string.ntrip_status_txg_gga_err)),
    STATUS_TXG_SP_RECOVER(3006, AppContext.getResString(R.string.ntrip_status_txg_gga_recovery)),
    STATUS_TXG_NO_AVD_SVR(3007, AppContext.getResString(R.string.ntrip_status_txg_no_avd_svr)),

    ;
    /**
     * Each code is unique across all constants, which makes the first match in getValueByCode the
     * only possible one.
     */
    int code;
    /**
     * This field is separate from Enum.name(). state.name is the resource text, while name() still
     * returns the constant identifier such as STATUS_NTRIP_CONNECTED.
     */
    String name;

    RTKNtripState(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Linear search over all constants. For example, code 1001 returns the text of
     * STATUS_NTRIP_DISCONNECTED, while an unlisted code such as 1008 falls through the loop.
     */
    public static String getValueByCode(int code) {
        // values() returns a fresh array on every call, so each lookup allocates and walks every
        // constant in declaration order.
        for(RTKNtripState state : RTKNtripState.values()){
            if (code == state.code){
                return state.name;
            }
        }
        // Callers get null rather than an exception for any code not listed, and must check for it
        // before showing the text.
        return null;
    }
}
