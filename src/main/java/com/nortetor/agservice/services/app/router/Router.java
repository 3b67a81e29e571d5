/*
 * Defines the ARouter paths for the manage module's screens as String constants, each built from
 * the MANAGE prefix plus a screen name.
 */
package com.nortetor.agservice.services.app.router;

/**
 * 路由常量类 定义为接口 相当于java的静态变量属性效果
 */
public interface Router {
    // 服务模块名统一大写定义
    String MANAGE = "/manage";


    String ADD_MEMBER_ACTIVITY = MANAGE + "/AddMemberActivity";
    String CREATE_TEAM_ACTIVITY = MANAGE + "/CreateTeamActivity";
    String CREATE_TASK_ACTIVITY = MANAGE + "/CreateTaskActivity";
    String FLIGHT_DATA_ACTIVITY = MANAGE + "/FlightDataActivity";
    String FLIGHT_RECORD_ACTIVITY = MANAGE + "/FlightRecordActivity";
    String MEMBER_INFO_ACTIVITY = MANAGE + "/MemberInfoActivity";
    String MEMBER_LIST_ACTIVITY = MANAGE + "/MemberListActivity";
    String PLANE_DETAILS_ACTIVITY = MANAGE + "/PlaneDetailsActivity";
    String SELECT_TEAM_ACTIVITY = MANAGE + "/SelectTeamActivity";
    String SELECT_GROUND_ACTIVITY = MANAGE + "/SelectGroundActivity";
    String GROUND_ACTIVITY = MANAGE + "/GroundDetailsActivity";
    String CROP_TYPE_ACTIVITY = MANAGE + "/CropTypeActivity";
    String SCAN_ACTIVITY = MANAGE + "/ScanActivity";
    String TEAM_INFO_ACTIVITY = MANAGE + "/TeamInfoActivity";
    String TASK_DETAILS_ACTIVITY = MANAGE + "/TaskDetailsActivity";



}
