/*
 * Collects integer result codes as public static final int constants with no methods; code
 * compares a received numeric code against these names. Zero means success. Small codes cover
 * access and file operations, and 11xxx codes cover flight-command failures. Six-digit codes carry
 * their group in the leading digits: 102 for PTZ, 103 for the camera, 104 for the sprayer, 110 for
 * service errors, and 111 for data, file and geofence errors. Each value appears only once.
 */
package com.nortetor.message.apollo;

public class ApolloResultCode {

    /**
     * Zero is the single success code; every other constant here is nonzero.
     */
    public static final int SUCCESS = 0;

    /**
     * Codes 1 to 3 cover access-level failures: no permission, no such service, and an
     * incompatible version.
     */
    public static final int NO_PERMISSION = 1;
    public static final int NO_SERVICE    = 2;
    public static final int VERSION_INCOMPATIBAL_CODE = 3;


    /**
     * File and storage codes run from 11 to 26 without gaps. They cover missing files or
     * directories, bad ids or read/write indexes, size errors, and busy, open and remove failures.
     * Codes 27 to 29 are not defined here, and network failure is 30.
     */
    public static final int FILE_NOT_EXIST   = 11;
    public static final int NO_ENOUGH_SPACE  = 12;
    public static final int FILE_ID_INVALID  = 13;
    public static final int READ_INDEX_INVALID = 14;
    public static final int WRITE_INDEX_INVALID = 15;
    public static final int FILE_SIZE_ERR   = 16;
    public static final int FILE_BUSY       = 17;
    public static final int FILE_NOT_OPEN  = 18;
    public static final int NOT_DIR         = 19;
    public static final int NOT_FILE        = 20;
    public static final int RM_FAILED       = 21;
    public static final int FILE_ALREADY_EXIST = 22;
    public static final int DIR_NOT_EXIST    = 23;
    public static final int OPEN_FILE_ERR    = 24;
    public static final int ID_ALREADY_EXIST = 25;
    public static final int BOOST_ERR         = 26;
    public static final int NETWORK_ERR        = 30;



    //指令执行失败 11001开始
    public static final int MISSION_NON_EXIT = 11001;// 航线不存在；
    /**
     * The codes in this run are not declared in numeric order: 11013 is declared after 11023, and
     * 11016, 11017 and 11030 to 11043 appear further down the class.
     */
    public static final int FCU_DISCONNECT = 11002;// FCU断开连接；
    public static final int ALREADY_ARMED = 11003;// 已解锁；
    public static final int NOT_ARMED = 11004;// 未解锁；
    public static final int DRONE_IN_AIR = 11005;// 飞机正在飞行中；
    public static final int DRONE_ON_GROUND = 11006;// 飞机在地面状态；
    public static final int PB_PARSE_ERR = 11007;// 数据解析失败；
    public static final int PARAM_INVALIDE = 11008;// 参数数值不正确；
    public static final int OTHER_MISSION_RUNNING=11009;// 其它任务正在执行；
    public static final int MISSION_ALREADY_RUNNING = 11010;// 任务正在执行中；
    public static final int CMD_NOTSUPPORT = 11011;// 不支持的命令；
    public static final int EXIT_WPMODE = 11012;// 退出航点模式后才能执行该命令；
    public static final int NOT_IN_GPSMODE = 11014;// 非GPS模式下不允许设置
    public static final int NOT_IN_NAVMODE = 11015;// 非自动导航模式下不允许设置
    public static final int WP_NOT_EXIST = 11018;//航点不存在
    public static final int WP_SPEED_TOOFAST = 11019;//航点速度过快
    public static final int WP_POSITION_TOOCLOSE = 11020;//航点距离过近
    public static final int ALTITUDE_TOO_LOW = 11021;//高度过低，请先飞至安全高度
    public static final int ALTITUDE_TOO_HIGH = 11022;//高度过高
    public static final int DISTANCE_TOO_FAR = 11023;//距离起飞点过远
    public static final int APL_EXIT = 11013;// apl 退出

    /**
     * Device codes put the device group in the leading three digits: 103 for the camera, 102 for
     * PTZ, and 104 for the sprayer below. Each group numbers its errors from 001.
     */
    public static final int CAMERA_ON_SHOTING = 103001;//拍照过程中，无法进行操作
    public static final int CAMERA_PARSE_PB_ERROR = 103002;//拍照机 pb解析错误

    public static final int PTZ_PARSE_PB_ERROR = 102001;//PTZ pb解析错误
    public static final int PTZ_PARAMS_ERROR = 102002;//PTZ 参数错误
    public static final int PTZ_CAN_SEND_ERROR = 102003;//PTZ CAN发送失败
    public static final int PTZ_CAN_REV_ERROR = 102004;//PTZ CAN接收错误
    public static final int PTZ_CMD_FAIL = 102005;//PTZ 云台命令执行失败

    // 喷洒设备
    public static final int SPRAYER_ADJUST_UNREASONABLE = 104001; // 电机调速不合理
    public static final int SPRAYER_MODE_NOT_SUPPORT = 104002; // 模式不支持设置
    public static final int SPRAYER_SEEDS_HAS_EXITS = 104003; // 药品已经存在
    public static final int SPRAYER_SEEDS_NOT_EXITS = 104004; // 药品不存在
    public static final int SPRAYER_SEEDS_FORBID_DELETE = 104005; // 不能删除正在使用的药品
    public static final int SPRAYER_NO_RESP = 104006; // 喷洒设备没有响应
    public static final int SPRAYER_NO_SPRAY_MODE = 104007; // 喷洒设备没有设置喷洒模式
    public static final int SPRAYER_ERROR = 104008; // 喷洒设备错误
    public static final int SPRAYER_FAILED = 104009; // 喷洒设备执行失败

    /**
     * 110100 reports a failing ROS service call, and 110101 covers any error that has no more
     * specific code.
     */
    public static final int ROS_SERVICE_ERR = 110100;  //ros service服务错误
    public static final int UNKNOW          = 110101;  //未知错误


    /**
     * The 111001 to 111004 run reports protobuf processing and serialization failures and local
     * file read or write failures, kept apart from the file-system codes 11 to 26.
     */
    public static final int PB_PROCESS_ERR       = 111001;//proto buff 处理失败
    public static final int PB_SERIALIZE_ERR     = 111002;//proto buff序列化失败
    public static final int FILE_READ_ERR        = 111003;//文件读取错误
    public static final int FILE_WRITE_ERR       = 111004;//文件写入错误

    /**
     * Geofence and no-fly-zone codes run from 111101 to 111112 without gaps. They cover zones that
     * are not set up or fail to clear, position violations, invalid polygons, altitude or distance
     * limits, pre-unlock and armed-state refusals, and an empty whitelist.
     */
    public static final int FENCE_EMPTY                = 111101; //地理围栏未设置,需要先设置地理围栏
    public static final int NOFLY_ZONE_EMPTY           = 111102; //禁飞区未设置，需要先设置禁飞区
    public static final int FENCE_CLEAR_FAILURE        = 111103; //地理围栏删除失败
    public static final int NOFLY_ZONE_CLEAR_FAILURE   = 111104; //禁飞区删除失败
    public static final int FENCE_OUT                  = 111105; //已在地理围栏范围外
    public static final int NOFLY_ZONE_IN              = 111106; //已在禁飞区范围内
    public static final int POLYGON_NOT_COMPLIANT      = 111107; //多边形设置不符合规范，多边形点数至少3点，且边不相交
    public static final int PREUNLOCK_FAILURE          = 111108; //预解锁失败
    public static final int LIMIT_DISTANCE_ILLEGAL     = 111109; //航线的限高/飞行距离不合法
    public static final int LIMIT_DISTANCE_FLYING      = 111110; //飞行中不能更改限高/距离
    public static final int LOCK_SAFE                  = 111111; //飞机已解锁，请上锁后再设置
    public static final int NOFLY_WHITELIST_EMPTY      = 111112; //禁飞白名单为空


    /**
     * The pause-state codes take 11016 and 11017, the values skipped in the command-failure run
     * above.
     */
    public static final int ALREADY_PAUSED = 11016;//任务已暂停
    public static final int NOT_PAUSED = 11017;//任务未暂停

    /**
     * 11030 to 11043 report conditions that make a command fail: low battery, GPS, IMU, barometer,
     * compass and RTK faults, a lost remote control, obstacle avoidance, and manual or
     * finished-job states.
     */
    public static final int LOW_POWER = 11030; //电池低电量
    public static final int GPS_CRITICAL = 11031; //GPS异常
    public static final int IMU_CRITICAL = 11032; //IMU异常
    public static final int BAROMETER_CRITICAL = 11033; //气压计异常
    public static final int COMPASS_CRITICAL = 11034; //指南针异常
    public static final int RTK_CRITICAL = 11035; //RTK异常
    public static final int RTKHEAD_CRITICAL = 11036; //RTK航向异常
    public static final int ROLL_OR_PITCH_OPER = 11037; //横滚、俯仰需进入A档后才能操作
    public static final int RC_BREAK = 11038; //遥控器断开
    public static final int OBSTACLE_AVOID = 11039; //障碍物避障
    public static final int MANUAL_BROKEN = 11040; //手动任务执行失败，请上锁后再试
    public static final int LIQUID_EMPTY = 11041; //喷洒液体为空
    public static final int MANUAL_FINISH = 11042; //已手动完成该作业 ，无法再进行
    public static final int FORBID_SET = 11043; //作业已完成，请开锁后操作

}
