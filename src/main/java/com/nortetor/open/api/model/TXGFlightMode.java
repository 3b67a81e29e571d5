/*
 * Lists the flight modes a craft can be in and turns each into display text. getFlyModeDesc picks
 * a resource key per constant and asks TXGLanguageResource for the matching string, so the text
 * follows that class's language setting rather than anything stored here.
 */
package com.nortetor.open.api.model;

import com.nortetor.open.api.base.TXGLanguageResource;

/**
 * 飞行器飞行模式
 */
public enum TXGFlightMode {

    /** 自稳模式(飞机保持一定的姿态，接受手柄四个方向的遥控，但受环境影响易飘移) */
    STABILIZE,
    /** 特技模式 */
    ACRO,
    /** 定点模式 */
    LOITER,
    /** 类cirle模式，围绕一个中心点画一个圆 */
    CIRCLE,
    /** 远程控制模式(接收遥控器控制飞机移动, 自动驾驶仪转向某个点(经纬度)) */
    GUIDED,

    /** 航线飞行(按航点自动飞行) */
    AUTO,
    /** 自动返航 */
    RTL,
    /** 定距定高起飞(飞控按设置的高度起飞 ，飞机爬升到设置的高度后便保持此高度悬停，等待遥控控制) */
    TAKE_OFF,
    /** 遥控降落(开启后飞机降落，并接受遥控的控制，可以四个方向移动，到地面任意位置吧 ) */
    LAND,
    HYBRID,
    /** 自动AB点重复喷洒 */
    AUTO_AB,
    /** 货运模式 */
    FREIGHT,

    API,

    /**跟随机模式*/
    FOLLOW,

    THIRD_PARTY;

    public String getFlyModeDesc() {
        String name;
        // Most keys share the fcc_mode_ prefix, but AUTO_AB and FREIGHT use ab_mode and
        // freight_mode instead, so renaming resources must keep both patterns.
        switch (this) {
            case STABILIZE:
                name = TXGLanguageResource.getString("fcc_mode_stabilize");
                break;
            case ACRO:
                name = TXGLanguageResource.getString("fcc_mode_acro");
                break;
            case LOITER:
                name = TXGLanguageResource.getString("fcc_mode_loiter");
                break;
            case CIRCLE:
                name = TXGLanguageResource.getString("fcc_mode_circle");
                break;
            case GUIDED:
                name = TXGLanguageResource.getString("fcc_mode_guided");
                break;
            case AUTO:
                name = TXGLanguageResource.getString("fcc_mode_auto");
                break;
            case RTL:
                name = TXGLanguageResource.getString("fcc_mode_rtl");
                break;
            case TAKE_OFF:
                name = TXGLanguageResource.getString("fcc_mode_take_off");
                break;
            case LAND:
                name = TXGLanguageResource.getString("fcc_mode_land");
                break;
            case HYBRID:
                name = TXGLanguageResource.getString("fcc_mode_hybrid");
                break;
            case API:
                name = TXGLanguageResource.getString("fcc_mode_api");
                break;
            case FOLLOW:
                name = TXGLanguageResource.getString("fcc_mode_follow");
                break;
            case AUTO_AB:
                name = TXGLanguageResource.getString("ab_mode");
                break;
            case FREIGHT:
                name = TXGLanguageResource.getString("freight_mode");
                break;
            // THIRD_PARTY has no case of its own and lands here, as would any constant added later
            // without a case. For example, THIRD_PARTY.getFlyModeDesc() returns the string stored
            // under "fcc_mode_unkown".
            default:
                name = TXGLanguageResource.getString("fcc_mode_unkown");
                break;
        }

        return name;
    }


}
