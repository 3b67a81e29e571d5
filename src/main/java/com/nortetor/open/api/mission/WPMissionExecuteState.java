/*
 * Public snapshot of waypoint-mission progress that pairs the waypoint number wpNo with one of the
 * two state codes declared here.
 */
package com.nortetor.open.api.mission;

/**
 * 航点任务执行进度，即让开发者可以查看航点任务执行到什么状态
 *
 */

public class WPMissionExecuteState extends BaseMissionExecuteState {

    public final static int MISSION_EXECUTE_STATE_ON_TARGET = 0;            // 正在目标航点
    public final static int MISSION_EXECUTE_STATE_REACH_TARGET = 1;         // 到达目标航点

    public int state;
    public int wpNo;
}
