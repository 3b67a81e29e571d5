package com.nortetor.open.api.index;

import com.nortetor.open.api.base.TXGLanguageResource;

/**
 * Maps M2 ack codes to localized text. Any code without a case gives the generic cmd_fail text.
 */
public class M2SettingDefine {

    /**
     * Ack 0 has no case and so returns cmd_fail. Callers must check for success before asking for
     * a message.
     */
    public static String getAckMessage(int ack) {
        String msg = "";
        switch (ack) {
            case 1:
                msg = TXGLanguageResource.getString("cmd_unsupported");
                break;



            // 2 to 4 report frame CRC and command range errors, going by their keys.
            case 2:
                msg = TXGLanguageResource.getString("t2_error_sof_crc");
                break;
            case 3:
                msg = TXGLanguageResource.getString("t2_error_dof_crc");
                break;
            case 4:
                msg = TXGLanguageResource.getString("t2_error_cmd_wrong_range");
                break;



            // 16 to 26 are sensor, altitude, distance, battery and flow checks; 27 to 31 have no
            // case.
            case 16:
                msg = TXGLanguageResource.getString("t2_error_gps_critical");
                break;
            case 17:
                msg = TXGLanguageResource.getString("t2_error_alt_too_low");
                break;
            case 18:
                msg = TXGLanguageResource.getString("t2_error_alt_too_high");
                break;
            case 19:
                msg = TXGLanguageResource.getString("t2_error_dist_too_far");
                break;
            case 20:
                msg = TXGLanguageResource.getString("t2_error_imu_critical");
                break;
            case 21:
                msg = TXGLanguageResource.getString("t2_error_baro_critical");
                break;
            case 22:
                msg = TXGLanguageResource.getString("t2_error_compass_critical");
                break;
            case 23:
                msg = TXGLanguageResource.getString("t2_error_rtk_critical");
                break;
            case 24:
                msg = TXGLanguageResource.getString("t2_error_rtk_head_critical");
                break;
            case 25:
                msg = TXGLanguageResource.getString("t2_error_bat_volt_low");
                break;
            case 26:
                msg = TXGLanguageResource.getString("t2_error_flow_critical");
                break;

            // 32 to 42 are flight-state and waypoint preconditions; 43 to 47 have no case.
            case 32:
                msg = TXGLanguageResource.getString("t2_error_drone_in_air");
                break;
            case 33:
                msg = TXGLanguageResource.getString("t2_error_drone_on_ground");
                break;
            case 34:
                msg = TXGLanguageResource.getString("t2_error_not_in_mode_gps");
                break;
            case 35:
                msg = TXGLanguageResource.getString("t2_error_drone_above_home");
                break;
            case 36:
                msg = TXGLanguageResource.getString("t2_error_wp_not_uploaded");
                break;
            case 37:
                msg = TXGLanguageResource.getString("t2_error_wp_too_close");
                break;
            case 38:
                msg = TXGLanguageResource.getString("t2_error_not_in_mode_nav");
                break;
            case 39:
                msg = TXGLanguageResource.getString("t2_error_not_in_wp_paused");
                break;
            case 40:
                msg = TXGLanguageResource.getString("t2_error_wp_not_in_sequence");
                break;
            case 41:
                msg = TXGLanguageResource.getString("t2_error_not_in_target_mode");
                break;
            case 42:
                msg = TXGLanguageResource.getString("t2_error_wp_speed_too_fast");
                break;
            // 48 to 53 concern motors and throttle. 53 is listed before 50, and 51 and 52 have no
            // case; case order does not affect matching.
            case 48:
                msg = TXGLanguageResource.getString("t2_error_motors_armed");
                break;
            case 49:
                msg = TXGLanguageResource.getString("t2_error_motors_not_armed");
                break;
            case 53:
                msg = TXGLanguageResource.getString("t2_error_motors_armed_forbid");
                break;
            case 50:
                msg = TXGLanguageResource.getString("t2_error_throttle_input_high");
                break;

            // 64 to 71 are firmware update errors.
            case 64:
                msg = TXGLanguageResource.getString("t2_error_fw_update_not_start");
                break;
            case 65:
                msg = TXGLanguageResource.getString("t2_error_fw_flash_erase_failed");
                break;
            case 66:
                msg = TXGLanguageResource.getString("t2_error_fw_flash_write_failed");
                break;
            case 67:
                msg = TXGLanguageResource.getString("t2_error_fw_module_name_err");
                break;
            case 68:
                msg = TXGLanguageResource.getString("t2_error_fw_version_err");
                break;
            case 69:
                msg = TXGLanguageResource.getString("t2_error_fw_length_err");
                break;
            case 70:
                msg = TXGLanguageResource.getString("t2_error_fw_file_crc_err");
                break;
            case 71:
                msg = TXGLanguageResource.getString("t2_error_fw_hash_err");
                break;

            // Covers every other value, including 0, negative acks and gaps such as 5 to 15.
            default:
                msg = TXGLanguageResource.getString("cmd_fail");
                break;
        }
        return msg;
    }
}
