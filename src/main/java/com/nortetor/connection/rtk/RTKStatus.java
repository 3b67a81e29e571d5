/*
 * Mutable snapshot of an RTK unit's state, extending TXGTelemetryBase with mode, link, RTCM,
 * position, heading, satellite, power and warning fields. BaseRTKConnection keeps one instance per
 * connection, writes into it and hands that same object to listeners, so its fields change in
 * place. Many fields start at -1 to mark a value not yet received, and the int constants give the
 * codes those fields hold.
 */
package com.nortetor.connection.rtk;

import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.protocol.model.WarningType;

import java.util.ArrayList;
import java.util.List;

public class RTKStatus extends TXGTelemetryBase {

    /**
     * Constant groups reuse the same numbers; for example, 0 stands for F9P inker, rover from
     * network, QX data source, DL broadcast and no alignment. A value therefore only has meaning
     * alongside the field it came from.
     */
    public static final int RTK_MODE_UNKOWN = -1; //未知模式
    //**********************************基站主机模式***********************************//
    public static final int RTK_MODE_F9P_INKER = 0; //网络
    public static final int RTK_MODE_F9P_BASE = 1;//飞机
    public static final int RTK_MODE_F9P_FIXED = 2;//固定点
    public static final int RTK_MODE_F9P_UNKNOWN = 3; //自动推测
    public static final int RTK_MODE_F9P_INITING = 4; //初始化状态
    //**********************************移动站主机模式***********************************//
    public static final int RTK_MODE_ROVER_FROM_NETWORK = 0; //网络
    public static final int RTK_MODE_ROVER_FROM_BASE_STATION = 1;//飞机
    //**********************************移动站工作模式***********************************//
    public static final int RTK_MODE_DATASOURCE_QX = 0; //站点
    public static final int RTK_MODE_DATASOURCE_UNIVERSAL = 1;//通用
    public static final int RTK_MODE_DATASOURCE_TXG = 2;//飞机
    public static final int RTK_MODE_DATASOURCE_DL = 3;//数传
    public static final int RTK_MODE_DATASOURCE_AUTO = 4; //自动推测
    public static final int RTK_MODE_DATASOURCE_BLUETOOTH = 5; //蓝牙

    //**********************************类型数据传输***********************************//
    public static final int RTK_MODE_DL_BROADCAST = 0;
    public static final int RTK_MODE_DL_PEERTOPEER = 1;

    //********************************基站模式下，基站模块状态********************************//
    /**
     * 对齐状态（自我对齐情况下才有效）
     */
    public static final int RTK_STATE_ALIGN_NONE = 0; //未对齐
    public static final int RTK_STATE_ALIGN_ING = 1; //对齐中
    public static final int RTK_STATE_ALIGN_FINISH = 2; //已经对齐

    /**
     * 数传播报的状态
     */
    public static final int RTK_STATE_DL_CONNECT_FAIL = 205; //数传连接失败
    public static final int RTK_STATE_DL_CONNECT_OK = 206; //数传连接正常
    public static final int RTK_STATE_DL_MATCHING = 207; //首次配对中
    public static final int RTK_STATE_DL_BROADCAST = 208;//广播模式传输中
    public static final int RTK_STATE_DL_PEERTOPEER = 209;//点对点模式传输中
    /**
     * 4G模块的状态
     */
    public int _4gState;
    public int alignState; //对齐状态
    public int dlState;//数传状态

    public float rSend1005;
    public float rSend1033;
    public float rSend107X;
    public float rSend108X;
    public float rSend109X;
    public float rSend112X;
    public float rSend1230;

    public float rRec1005;
    public float rRec1033;
    public float rRec107X;
    public float rRec108X;
    public float rRec109X;
    public float rRec112X;
    public float rRec1230;

    /**
     * Starts at -1, unlike the fields around it, which start at 0.
     */
    public int clientState = -1;

    //****************************RTK数据*************************************//
    public int sateNum;//卫星数
    public double lat;               //纬度
    public double lon;               //经度
    public float fixType;             //定位类型
    public int fixSource;             //当前RTK解算参考站来源。0：差分电台，1：4G网络
    public int fixCondi;              //当前接收的卫星信号条件，0：弱信号，1：普通信号，2：一般信号，3：良好信号，4：很好信号，5：极佳信号
    public int satSigCondi;           //卫星信号的状态，0：卫星数量不足，1：多路径效应，2：其它
    public float heading;             //航向角
    public int satNumTracked;         //跟踪到的卫星数
    public int satNumSolUsed;         //解算中使用的卫星数
    public int satNumL1SolUsed;       //1频点接收到的卫星数
    public int satNumMutiSolUsed;     //2频点及以上接收到卫星数
    public int hacc;                 //水平精度
    public int vacc;                 //垂直精度
    public double alt;               //基站海拔
    public String posSolState;         //位置解状态
    public String posTypeDetail;       //位置解算模式
    public int ntripRtcmDelay;       //基站4G网络差分信号延时
    public boolean headEnable;        //航向精度是否有效
    public String headSolState;        //航向解算状态
    /**
     * Stored as a String even though the listed values are numbers, so it must be compared as
     * text.
     */
    public String headType;            //航向精度解算来源 ，0代表无效 ；1代表50比特模块；2代表59比特模块， 3代表64比特模块
    public float headStandDevation;  //航向精度
    public int headObsStNum;         //航向精度解算基准站
    public int headObsMutiStNum;     //航向精度解算种使用的基准站
    public int headSatNumTracked;    //航向精度解算种跟踪的卫星数
    public int headSatNumUsed;       //航向精度解算种使用的卫星数
    //------------------------------GNSS卫星-----------------------------------------
    public boolean l1UsedGps;          //使用GPS卫星
    public boolean l2UsedGps;          //使用GPS卫星
    public boolean l5UsedGps;          //使用GPS卫星
    public boolean l1UsedGlonass;      //使用Glonass卫星
    public boolean l2UsedGlonass;      //使用Glonass卫星
    public boolean l3UsedGlonass;      //使用Glonass卫星
    public boolean e1UsedGalileo;      //使用Galileo卫星
    public boolean e5aUsedGalileo;     //使用Galileo卫星
    public boolean e5bUsedGalileo;     //使用Galileo卫星
    public boolean altbocUsedGalileo;  //使用Galileo卫星
    public boolean e1UsedBeidou;       //使用Beidou卫星
    public boolean e2UsedBeidou;       //使用Beidou卫星
    public boolean e3UsedBeidou;       //使用Beidou卫星
    //------------------------------电源-----------------------------------------
    public float voltage;             //主机电压
    public boolean tiltWarn;          //倾斜告警
    public float markSource;          //杆上电源电压
    public float markVoltage;          //mark点电压
    public float markBattery;          //mark点电池电量

    /**
     * -1 before the first SDK status. onStatus sets it to the reported code, and the 3-second
     * timer puts it back to 0, which QXStatus maps to its normal message.
     */
    public int qxState = -1; //千寻状态
    public String qxMessage; //千寻状态消息
    public String boomId = ""; //基站模块SN
    /**
     * RTKManager fills this with the Bluetooth device name; non-Bluetooth connections keep the
     * empty default.
     */
    public String rtkName = ""; //基站模块名称
    /**
     * wokeMode, dataSource, dlMode and targetWorkMode use -1 for unknown, the same value as
     * RTK_MODE_UNKOWN.
     */
    public int wokeMode = -1;   //工作模式
    public int dataSource = -1;// RTK_MODE_DATASOURCE_TXG, RTK_MODE_DATASOURCE_QX
    public int dlMode = -1;// dl mode 0为广播，１为点对点
    public int targetWorkMode = -1; //下发的目标工作模式
    public float rtcmTerm = 99f; //差分龄期
    /**
     * Both lists start empty rather than null. The getters return these same list objects, so
     * changes a caller makes alter this status.
     */
    public List<WarningType> warnRTKTypeList = new ArrayList<>();//rtk 警告
    public List<String> warnRTKDescList = new ArrayList<>();//rtk 警告

    /**
     * -1 in all three fields means no fixed position; setFixedPosData and resetFixedPosData in
     * BaseRTKConnection write and restore them.
     */
    public double fixedLat = -1.0;
    public double fixedLon = -1.0;
    public float fixedHeight = -1.0f;


    public List<WarningType> getWarnRTKTypeList() {
        return warnRTKTypeList;
    }

    public List<String> getWarnRTKDescList() {
        return warnRTKDescList;
    }
}
