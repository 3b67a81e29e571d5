/*
 * String keys for a local key-value cache, grouped into nested interfaces by area. The groups
 * cover cached models, user parameters (with more-settings, speaker and flight-height subgroups)
 * and push registration data.
 */
package com.nortetor.commonsdk.service;

public interface ACacheApi {
    interface Model {

        String userInfo = "Model_UserInfo";

    }

    interface Param {
        String confirmFlowMeter = "Confirm_FlowMeter";

        String planeActivation = "Param_PlaneActivation";

        String areaUnit = "Area_Unit";

        String flowSpeed = "Flow_Speed";

        interface MoreSettingParams {
            String showFPV = "Show_FPV";

            String showObstacle = "Show_Obstacle";

            /**
             * The stored key is Show_LINE, whatever the constant is called. Changing any of these
             * strings hides values already saved under the old key.
             */
            String FPVLINE = "Show_LINE";

            String showFPVSETINGO1 = "Show_FPV_SETTING1";

            String showFPVSETINGO2 = "Show_FPV_SETTING2";

            String showFPVSETINGO3 = "Show_FPV_SETTING3";
        }


        interface Speaker {
            String ttsSwitch = "tts_switch";
        }

        interface FlightHeight {
            String startHeight = "Start_Height";
            String stopAction = "Stop_Action";
        }
    }

    interface Jpush {
        String REGISTRATION_ID = "registration_id";//注册时返回的regId
    }
}
