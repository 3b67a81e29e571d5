/*
 * Central list of ARouter path strings. Group prefixes are declared once and full paths are built
 * by string concatenation, so changing a prefix changes every path derived from it.
 */
package com.nortetor.commonsdk.core;

/**
 * 用于管理 ARouter 中支持的路由地址, 通用地址以 / 开头, 特殊地址像 Activity 或 Fragment 则是 /模块名/XXXActivity, 旨在通过集中管理, 让
 * 每个模块明确自己提供的功能, 规范模块间的通信
 * 路由地址命名规则:
 * 1. 路由地址由两段组成，中间用单斜线连接。
 * 2. 第一段必须以单斜线开头，表示路由群组。
 * 3. 第二段字符串表示路由路径。
 * 4. 在特定的业务场景下，路由分组名称可以省略，支持的路由跳转功能将会有所减少。
 * 5. 路径字符串里面不能使用单斜线，否则影响路由分组提取。
 * 6. 路由分组名称属于特殊字符串，禁止使用。
 * 7. 路径命名大小写不敏感，统一使用小写，使用中划线，下划线无效
 */
public interface RouterHub {
    /**
     * Shared segment placed between the group and the name in each service path below.
     */
    String SERVICE = "/service";
    String RECORD = "/record";
    String USER = "/user";
    String GCS = "/gcs";
    String MANAGE = "/manage";
    String MESSAGE = "/message";
    //assistant
    String ASSISTANT = "/assistant";

    String GOLD = "/gold";

    String APP = "/app";

    /**
     * Service paths join a group, the service segment and a name; this one resolves to
     * /gcs/service/MapServiceImp.
     */
    String GCS_SERVICE_MAPSERVICE_IMP = GCS + SERVICE + "/MapServiceImp";

    String GOLD_SERVICE_GOLDINFOSERVICE = GOLD + SERVICE + "/GoldInfoService";

    String USER_SERVICE_USERINFOSERVICE = USER + SERVICE + "/UserInfoService";

    String MESSAGE_SERVICE_MESSAGESERVICE = MESSAGE + SERVICE + "/messageService";

    //assistant service
    String TUNING_SERVICE = ASSISTANT + SERVICE + "/TuningService";

    //gold components
    String GOLD_HOMEACTIVITY = GOLD + "/HomeActivity";
    /**
     * Page paths join a group and a page name, for example /gold/DetailActivity.
     */
    String GOLD_DETAILACTIVITY = GOLD + "/DetailActivity";
    //登录
    String USER_SERVICE_LOGIN_ACTIVITY = USER + "/LoginActivity";
    //选择团队
    String USER_SELECT_TEAM_ACTIVITY = USER + "/SelectTeamActivity";

    String USER_ACTIVATION_PLANE = USER + "/ActivationPlaneActivity";

    String USER_ACTIVATION_PERMISSION_ACTIVITY = USER + "/ActivationPermissionActivity";

    String USER_MAP_TEST_ACTIVITY = USER + "/MapTestActivity";

    String APP_MAINACTIVITY = APP + "/MainActivity";

    String APP_SPLASHACTIVITY = APP + "/SplashActivity";

    String USER_CENTER_ACTIVITY = USER + "/UserCenterActivity";

    /**
     * Lives under the assistant group and resolves to /assistant/TuningTestActivity.
     */
    String TUNING_TEST_ACTIVITY = ASSISTANT + "/TuningTestActivity";
    //execute task
    String GCS_EXECUTETASKACTIVITY = GCS + "/ExecuteTaskActivity";

    String MANAGE_ACTIVITY = MANAGE + "/ManageActivity";

    String MANAGE_MAIN_ACTIVITY = MANAGE + "/ManageMainActivity";

    /**
     * Lives under the record group and resolves to /record/DataReportActivity.
     */
    String DATA_REPORT_ACTIVITY = RECORD + "/DataReportActivity";

    String MESSAGE_CENTER_ACTIVITY = MESSAGE + "/MessageCenterActivity";

    String MESSAGE_DETAIL_ACTIVITY = MESSAGE + "/MessageDetailActivity";

}
