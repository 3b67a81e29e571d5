/*
 * Holds integer type codes for sub views, numbered 1 to 11 with no gaps, inside a nested interface
 * so callers refer to them as SubViewType constants.
 */
package com.nortetor.commonservice.assistant;

public interface AssistantConstants {

    interface SubViewType {
        int TUNING_MAIN = 1;
        int PROTECTION_SETTING = 2;
        int COMPASS_CALIBRATION = 3;
        int IMU_CALIBRATION = 4;
        int SENSITIVITY_SETTING = 5;
        int BLACK_BOX = 6;
        int VERSION_UPGRADE = 7;
        int TELECONTROLLER_CALIBRATION = 8;
        int HAND_SETTING = 9;
        int RTK_MANAGE = 10;
        int LOG_MANAGE = 11;
    }

}
