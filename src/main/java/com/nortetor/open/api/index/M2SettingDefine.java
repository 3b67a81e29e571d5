/*
 * Maps an M2 protocol acknowledgement code to a localized message by switching on constants from
 * M2AckResult and fetching the matching key from TXGLanguageResource. Every path assigns msg, so
 * the initial empty string is never returned, and any code without a case gets the generic
 * cmd_fail text.
 */
package com.nortetor.open.api.index;

import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.protocol.m2.type.M2AckResult;

public class M2SettingDefine {

    /**
     * Case labels must be compile-time constants with distinct values, so each M2AckResult
     * constant used here is a distinct constant int; a new case whose value equals an existing
     * label will not compile.
     */
    public static String getAckMessage(int ack) {
        String msg = "";
        switch (ack) {
            case M2AckResult.ACK_CMD_UNSUPPORTED:
                msg = TXGLanguageResource.getString("cmd_unsupported");
                break;



            // The two CRC acknowledgements and the wrong-range acknowledgement each get their own
            // key, separate from cmd_unsupported above.
            case M2AckResult.ACK_SOF_CRC_ERROR:
                msg = TXGLanguageResource.getString("t2_error_sof_crc");
                break;
            case M2AckResult.ACK_DOF_CRC_ERROR:
                msg = TXGLanguageResource.getString("t2_error_dof_crc");
                break;
            case M2AckResult.ACK_CMD_WRONG_RANGE:
                msg = TXGLanguageResource.getString("t2_error_cmd_wrong_range");
                break;



            // Keys from here through ACK_RTK_HEAD_CRITICAL are the ones ApolloSettingDefine uses
            // for codes 11031 to 11036; the altitude, distance, battery and flow cases have keys
            // of their own.
            case M2AckResult.ACK_GPS_CRITICAL:
                msg = TXGLanguageResource.getString("t2_error_gps_critical");
                break;
            case M2AckResult.ACK_ALT_TOO_LOW:
                msg = TXGLanguageResource.getString("t2_error_alt_too_low");
                break;
            case M2AckResult.ACK_ALT_TOO_HIGH:
                msg = TXGLanguageResource.getString("t2_error_alt_too_high");
                break;
            case M2AckResult.ACK_DIST_TOO_FAR:
                msg = TXGLanguageResource.getString("t2_error_dist_too_far");
                break;
            case M2AckResult.ACK_IMU_CRITICAL:
                msg = TXGLanguageResource.getString("t2_error_imu_critical");
                break;
            case M2AckResult.ACK_BARO_CRITICAL:
                msg = TXGLanguageResource.getString("t2_error_baro_critical");
                break;
            case M2AckResult.ACK_COMPASS_CRITICAL:
                msg = TXGLanguageResource.getString("t2_error_compass_critical");
                break;
            case M2AckResult.ACK_RTK_CRITICAL:
                msg = TXGLanguageResource.getString("t2_error_rtk_critical");
                break;
            case M2AckResult.ACK_RTK_HEAD_CRITICAL:
                msg = TXGLanguageResource.getString("t2_error_rtk_head_critical");
                break;
            case M2AckResult.ACK_BAT_VOLT_LOW:
                msg = TXGLanguageResource.getString("t2_error_bat_volt_low");
                break;
            case M2AckResult.ACK_FLOW_CRITICAL:
                msg = TXGLanguageResource.getString("t2_error_flow_critical");
                break;

            // These cases cover flight-state, mode and waypoint preconditions, then motor arming
            // and throttle input, each with its own key.
            case M2AckResult.ACK_DRONE_IN_AIR:
                msg = TXGLanguageResource.getString("t2_error_drone_in_air");
                break;
            case M2AckResult.ACK_DRONE_ON_GROUND:
                msg = TXGLanguageResource.getString("t2_error_drone_on_ground");
                break;
            case M2AckResult.ACK_NOT_IN_MODE_GPS:
                msg = TXGLanguageResource.getString("t2_error_not_in_mode_gps");
                break;
            case M2AckResult.ACK_DRONE_ABOVE_HOME:
                msg = TXGLanguageResource.getString("t2_error_drone_above_home");
                break;
            case M2AckResult.ACK_WP_NOT_UPLOADED:
                msg = TXGLanguageResource.getString("t2_error_wp_not_uploaded");
                break;
            case M2AckResult.ACK_WP_TOO_CLOSE:
                msg = TXGLanguageResource.getString("t2_error_wp_too_close");
                break;
            case M2AckResult.ACK_NOT_IN_MODE_NAV:
                msg = TXGLanguageResource.getString("t2_error_not_in_mode_nav");
                break;
            case M2AckResult.ACK_NOT_IN_WP_PAUSED:
                msg = TXGLanguageResource.getString("t2_error_not_in_wp_paused");
                break;
            case M2AckResult.ACK_WP_NOT_IN_SEQUENCE:
                msg = TXGLanguageResource.getString("t2_error_wp_not_in_sequence");
                break;
            case M2AckResult.ACK_NOT_IN_TARGET_MODE:
                msg = TXGLanguageResource.getString("t2_error_not_in_target_mode");
                break;
            case M2AckResult.ACK_WP_SPEED_TOO_FAST:
                msg = TXGLanguageResource.getString("t2_error_wp_speed_too_fast");
                break;
            case M2AckResult.ACK_MOTORS_ARMED:
                msg = TXGLanguageResource.getString("t2_error_motors_armed");
                break;
            case M2AckResult.ACK_MOTORS_NOT_ARMED:
                msg = TXGLanguageResource.getString("t2_error_motors_not_armed");
                break;
            case M2AckResult.ACK_MOTORS_ARMED_FORBID:
                msg = TXGLanguageResource.getString("t2_error_motors_armed_forbid");
                break;
            case M2AckResult.ACK_THROTTLE_INPUT_HIGH:
                msg = TXGLanguageResource.getString("t2_error_throttle_input_high");
                break;

            // Each firmware-update acknowledgement has its own key; a firmware code not listed
            // here still falls to default.
            case M2AckResult.ACK_FW_UPDATE_NOT_START:
                msg = TXGLanguageResource.getString("t2_error_fw_update_not_start");
                break;
            case M2AckResult.ACK_FW_FLASH_ERASE_FAILED:
                msg = TXGLanguageResource.getString("t2_error_fw_flash_erase_failed");
                break;
            case M2AckResult.ACK_FW_FLASH_WRITE_FAILED:
                msg = TXGLanguageResource.getString("t2_error_fw_flash_write_failed");
                break;
            case M2AckResult.ACK_FW_MODULE_NAME_ERR:
                msg = TXGLanguageResource.getString("t2_error_fw_module_name_err");
                break;
            case M2AckResult.ACK_FW_VERSION_ERR:
                msg = TXGLanguageResource.getString("t2_error_fw_version_err");
                break;
            case M2AckResult.ACK_FW_LENGTH_ERR:
                msg = TXGLanguageResource.getString("t2_error_fw_length_err");
                break;
            case M2AckResult.ACK_FW_FILE_CRC_ERR:
                msg = TXGLanguageResource.getString("t2_error_fw_file_crc_err");
                break;
            case M2AckResult.ACK_FW_HASH_ERR:
                msg = TXGLanguageResource.getString("t2_error_fw_hash_err");
                break;

            // No case here gives a success text, so any code not listed above, whatever it means,
            // is reported with the cmd_fail message.
            default:
                msg = TXGLanguageResource.getString("cmd_fail");
                break;
        }
        return msg;
    }
}
