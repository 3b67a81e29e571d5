/*
 * Turns a numeric result code into a localized message by testing it against a fixed chain of
 * values and looking up the matching key in TXGLanguageResource. The lookup runs on every call, so
 * the text follows whatever language is set at that moment.
 */
package com.nortetor.open.api.index;

import com.nortetor.open.api.base.TXGLanguageResource;

import java.util.Locale;

public class ApolloSettingDefine {

    /**
     * Only equality tests are used, so the order of branches decides nothing: codes 11031 to 11036
     * sit after 111112 yet match exactly as if they were beside their neighbours. Any unlisted
     * value, such as 4, 27 or a negative number, falls through to the final else.
     */
    public static String getResultMessage(int result) {
        // Every branch, the final else included, reassigns msg, so this empty starting value never
        // reaches the return.
        String msg ="";
        // Codes 0 to 3 are the general outcomes, with 0 giving the command-success text.
        if (result == 0) {
            msg = TXGLanguageResource.getString("cmd_success");
        } else if (result == 1) {
            msg = TXGLanguageResource.getString("no_permission");
        } else if (result == 2) {
            msg = TXGLanguageResource.getString("NO_SERVICE");
        } else if (result == 3) {
            msg = TXGLanguageResource.getString("VERSION_INCOMPATIBAL_CODE");
        }
        else if (result == 11) {
            msg = TXGLanguageResource.getString("FILE_NOT_EXIST");
        }
        else if (result == 12) {
            msg = TXGLanguageResource.getString("NO_ENOUGH_SPACE");
        }
        else if (result == 13) {
            msg = TXGLanguageResource.getString("FILE_ID_INVALID");
        }
        else if (result == 14) {
            msg = TXGLanguageResource.getString("READ_INDEX_INVALID");
        }
        else if (result == 15) {
            msg = TXGLanguageResource.getString("WRITE_INDEX_INVALID");
        }
        else if (result == 16) {
            msg = TXGLanguageResource.getString("FILE_SIZE_ERR");
        }
        else if (result == 17) {
            msg = TXGLanguageResource.getString("FILE_BUSY");
        }
        else if (result == 18) {
            msg = TXGLanguageResource.getString("FILE_NOT_OPEN");
        }
        else if (result == 19) {
            msg = TXGLanguageResource.getString("NOT_DIR");
        }
        else if (result == 20) {
            msg = TXGLanguageResource.getString("NOT_FILE");
        }
        else if (result == 21) {
            msg = TXGLanguageResource.getString("RM_FAILED");
        }
        else if (result == 22) {
            msg = TXGLanguageResource.getString("FILE_ALREADY_EXIST");
        }
        else if (result == 23) {
            msg = TXGLanguageResource.getString("DIR_NOT_EXIST");
        }
        else if (result == 24) {
            msg = TXGLanguageResource.getString("OPEN_FILE_ERR");
        }
        else if (result == 25) {
            msg = TXGLanguageResource.getString("ID_ALREADY_EXIST");
        }
        else if (result == 26) {
            msg = TXGLanguageResource.getString("BOOST_ERR");
        }
        else if (result == 30) {
            // Code 30 is the only network key, and it stands apart from the file block above.
            msg = TXGLanguageResource.getString("NETWORK_ERR");
        }
        else if (result == 11001) {
            msg = TXGLanguageResource.getString("apollo_non_exit");
        }
        else if (result == 11002) {
            msg = TXGLanguageResource.getString("apollo_fcu_disconnect");
        }
        else if (result == 11003) {
            msg = TXGLanguageResource.getString("apollo_already_armed");
        }
        else if (result == 11004) {
            msg = TXGLanguageResource.getString("apollo_not_armed");
        }
        else if (result == 11005) {
            msg = TXGLanguageResource.getString("apollo_drone_in_air");
        }
        else if (result == 11006) {
            msg = TXGLanguageResource.getString("apollo_drone_on_ground");
        }
        else if (result == 11007) {
            msg = TXGLanguageResource.getString("apollo_pb_parse_error");
        }
        else if (result == 11008) {
            msg = TXGLanguageResource.getString("apollo_param_invalide");
        }
        else if (result == 11009) {
            msg = TXGLanguageResource.getString("apollo_other_mission_running");
        }
        else if (result == 11010) {
            msg = TXGLanguageResource.getString("apollo_already_running");
        }
        else if (result == 11011) {
            msg = TXGLanguageResource.getString("apollo_ctrl_not_support");
        }
        else if (result == 11012) {
            msg = TXGLanguageResource.getString("apollo_exit_wpmode");
        }
        else if (result == 11013) {
            msg = TXGLanguageResource.getString("apollo_apl_exit");
        }
        else if (result == 11014) {
            msg = TXGLanguageResource.getString("apollo_not_in_gpsmode");
        }
        else if (result == 11015) {
            msg = TXGLanguageResource.getString("apollo_not_in_navmode");
        }
        else if (result == 11016) {
            msg = TXGLanguageResource.getString("apollo_already_paused");
        }
        else if (result == 11017) {
            msg = TXGLanguageResource.getString("apollo_not_paused");
        }
        else if (result == 11018) {
            msg = TXGLanguageResource.getString("apollo_wp_not_exist");
        }
        else if (result == 11019) {
            msg = TXGLanguageResource.getString("apollo_wp_speed_too_fast");
        }
        else if (result == 11020) {
            msg = TXGLanguageResource.getString("apollo_wp_pos_too_close");
        }
        else if (result == 11021) {
            msg = TXGLanguageResource.getString("apollo_alt_too_low");
        }
        else if (result == 11022) {
            msg = TXGLanguageResource.getString("apollo_alt_too_high");
        }
        else if (result == 11023) {
            msg = TXGLanguageResource.getString("apollo_distance_too_far");
        }
        else if (result == 11030) {
            // 11030 maps to the low-power key, and 11043 is the last code in this range.
            msg = TXGLanguageResource.getString("apollo_low_power");
        }
        else if (result == 11043) {
            msg = TXGLanguageResource.getString("apollo_forbid_set");
        }
        else if (result == 104001) {
			msg = TXGLanguageResource.getString("adjust_unreasonable");
        }
        else if (result == 104002) {
			msg = TXGLanguageResource.getString("mode_not_supported");
        }
        else if (result == 104003) {
			msg = TXGLanguageResource.getString("seeds_has_exits");
        }
        else if (result == 104004) {
			msg = TXGLanguageResource.getString("seeds_not_exits");
        }
        else if (result == 104005) {
			msg = TXGLanguageResource.getString("seeds_forbid_delete");
        }
        else if (result == 104006) {
			msg = TXGLanguageResource.getString("sprayer_no_resp");
        }
        else if (result == 104007) {
			msg = TXGLanguageResource.getString("spray_no_mode");
        }
        else if (result == 104008) {
			msg = TXGLanguageResource.getString("sprayer_cali_error");
        }
        else if (result == 104009) {
			msg = TXGLanguageResource.getString("sprayer_cali_failed");
        }
        else if (result == 110100) {
            msg = TXGLanguageResource.getString("apollo_ros_service_err");
        }
        else if (result == 110101) {
            msg = TXGLanguageResource.getString("apollo_unknown_err");
        }
        else if (result == 111001) {
            msg = TXGLanguageResource.getString("apollo_pb_process_err");
        }
        else if (result == 111002) {
            msg = TXGLanguageResource.getString("apollo_pb_serialize_err");
        }
        else if (result == 111003) {
            msg = TXGLanguageResource.getString("apollo_file_read_err");
        }
        else if (result == 111004) {
            msg = TXGLanguageResource.getString("apollo_file_write_err");
        }
        else if (result == 111101) {
            // Codes 111101 to 111112 map to keys about geofences, no-fly zones, distance limits
            // and unlocking.
            msg = TXGLanguageResource.getString("apollo_fence_empty");
        }
        else if (result == 111102) {
            msg = TXGLanguageResource.getString("apollo_nofly_zone_empty");
        }
        else if (result == 111103) {
            msg = TXGLanguageResource.getString("apollo_fence_clear_failure");
        }
        else if (result == 111104) {
            msg = TXGLanguageResource.getString("apollo_onfly_zone_clear_failure");
        }
        else if (result == 111105) {
            msg = TXGLanguageResource.getString("apollo_fence_out");
        }
        else if (result == 111106) {
            msg = TXGLanguageResource.getString("apollo_nofly_zone_in");
        }
        else if (result == 111107) {
            msg = TXGLanguageResource.getString("apollo_polygon_not_compliant");
        }
        else if (result == 111108) {
            msg = TXGLanguageResource.getString("apollo_preunlock_failure");
        }
        else if (result == 111109) {
            msg = TXGLanguageResource.getString("apollo_limit_distance_illegal");
        }
        else if (result == 111110) {
            msg = TXGLanguageResource.getString("apoollo_limit_distance_flying");
        }
        else if (result == 111111) {
            msg = TXGLanguageResource.getString("apollo_lock_safe");
        }
        else if (result == 111112) {
            msg = TXGLanguageResource.getString("apollo_nofly_whitelist_empty");
        }
        else if (result == 11031) {
            msg = TXGLanguageResource.getString("t2_error_gps_critical");
        }
        else if (result == 11032) {
            msg = TXGLanguageResource.getString("t2_error_imu_critical");
        }
        else if (result == 11033) {
            msg = TXGLanguageResource.getString("t2_error_baro_critical");
        }
        else if (result == 11034) {
            msg = TXGLanguageResource.getString("t2_error_compass_critical");
        }
        else if (result == 11035) {
            msg = TXGLanguageResource.getString("t2_error_rtk_critical");
        }
        else if (result == 11036) {
            msg = TXGLanguageResource.getString("t2_error_rtk_head_critical");
        }
        else if (result == 102001) {
            msg = TXGLanguageResource.getString("parse_error");
        }
        else if (result == 102002) {
            msg = TXGLanguageResource.getString("params_error");
        }
        else if (result == 102003) {
            msg = TXGLanguageResource.getString("ptz_data_error");
        }
        else if (result == 102004) {
            msg = TXGLanguageResource.getString("ptz_data_error");
        }
        else if (result == 103001) {
			msg = TXGLanguageResource.getString("camera_on_shot");
		}
        else if (result == 103002) {
			msg = TXGLanguageResource.getString("parse_error");
		}
        else {
            msg = TXGLanguageResource.getString("apollo_unknown_err");
        }
        return msg;
    }

    /**
     * Prints the 111112 message twice, before and after setting the language to the JVM default
     * locale, so the two lines show whether the text follows the language setting.
     */
    public static void main(String args[]) {
        System.out.println(getResultMessage(111112));
        TXGLanguageResource.setLanguage(Locale.getDefault());
        System.out.println(getResultMessage(111112));
    }
}
