/*
 * Defines the shared base for flight control: it holds one live FlightState made of nested plain
 * data holders for attitude, warnings, GNSS/RTK, the base station, the receiver, the battery and
 * fixed-wing data, along with a home point and the registered listeners. Subclasses fill these
 * public fields and then call notifyCallbackForStateUpdate or notifyCallbackForAction, which post
 * to the UI thread through the platform handler and walk a concurrent callback queue. The abstract
 * methods cover motors, takeoff, hover, go-home, landing, RTK account release, battery and motor
 * queries, and simulation, and each reports back through an ApiCallback. reset swaps in a fresh
 * FlightState and leaves listeners and the home point as they are.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.model.TXGAttitude;
import com.nortetor.open.api.model.TXGFlightMode;
import com.nortetor.open.api.model.TXGIBatLife;
import com.nortetor.open.api.model.TXGLocationCoordinate3D;
import com.nortetor.open.api.model.TXGMotorState;
import com.nortetor.open.api.model.TXGRTKAccount;
import com.nortetor.open.api.telemetry.apollo.WarningInfoType;
import com.nortetor.protocol.model.TXGGeoPoint;
import com.nortetor.protocol.model.WarningType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 飞行动作、设置API
 */
public abstract class IFlightController extends BaseApi {

    /**
     * Fix-type codes 0–5. The int fields that carry fix types are plain ints with no range check,
     * so a value outside this set is stored as received.
     */
    public static final int GPSFIX_NO_FIX = 0;
    public static final int GPSFIX_DEAD_RECKONING_ONLY = 1;
    public static final int GPSFIX_2DFIX = 2;
    public static final int GPSFIX_3DFIX = 3;
    public static final int GPSFIX_DEAD_RECKONING_COMB = 4;
    public static final int GPSFIX_TIME_ONLY_FIX = 5;

    /**
     * Spoofing-detection state codes 0–3. This class does not validate them.
     */
    public static final int SPOOFDET_STATE_UNKNOWN = 0;
    public static final int SPOOFDET_STATE_NONE = 1;
    public static final int SPOOFDET_STATE_INDICATE = 2;
    public static final int SPOOFDET_STATE_MUTI_INCATIONS = 3;

    /**
     * Jamming state codes 0–3. Several holders below keep a jamState int, and none of them check
     * it against these values.
     */
    public static final int JAMMING_STATE_UNKNOW = 0;
    public static final int JAMMING_STATE_OK = 1;
    public static final int JAMMING_STATE_WARNING = 2;
    public static final int JAMMING_STATE_CRITICAL = 3;

    /**
     * Map-matching codes 0–3.
     */
    public static final int MAPMATCHING_NONE = 0;
    public static final int MAPMATCHING_VALID_BUT_UNUSED = 1;
    public static final int MAPMATCHING_VALID_USED = 2;
    public static final int MAPMATCHING_VALID_USED_PLUS = 3;

    /**
     * Carrier-solution codes 0–2: no carrier range, then float ambiguities, then fixed
     * ambiguities.
     */
    public static final int CARRSOLN_NO_RANGE = 0;
    public static final int CARRSOLN_FLOATING_AMBIGUITIES = 1;
    public static final int CARRSOLN_FIX_AMBIGUITIED = 2;

    /**
     * Power-save state uses a six-value numbering, 0–5. The PSM_STATUS_* set below uses a
     * different four-value numbering, 0–3, for overlapping labels. For example, tracking is 3 here
     * but 1 there, so the two sets must not be mixed.
     */
    public static final int PSM_STATE_NOT_ACTIVE = 0;
    public static final int PSM_STATE_ENABLED = 1;
    public static final int PSM_STATE_ACQUISITION = 2;
    public static final int PSM_STATE_TRACKING = 3;
    public static final int PSM_STATE_POWER_OPTIMIZED = 4;
    public static final int PSM_STATE_INACTIVE = 5;

    /**
     * Power-save status numbering, 0–3. It is separate from the PSM_STATE_* codes above.
     */
    public static final int PSM_STATUS_ACQUISITION = 0;
    public static final int PSM_STATUS_TRACKING = 1;
    public static final int PSM_STATUS_POWER_OPTIMIZED =2;
    public static final int PSM_STATUS_INACTIVE = 3;


    /**
     * This field is public and can also be replaced through setHomeLocation. getHomeLocation hands
     * out this same object, so changes a caller makes to the returned point change the stored
     * home.
     */
    public TXGGeoPoint homeLocation = new TXGGeoPoint();



    public static final int KEY_NP_RTCM_INPUT = 1; //	写	设置Rover模式下的差分解输入,rtcm

    /**
     * 飞行状态
     */
    public static class FlightState {

        /**
         * Only one listener is held at a time, in snapshotListener. Setting a new one replaces the
         * old, and the interface delivers a SnapshotPosition.
         */
        public interface SnapshotListener {
            void onSnapshot(SnapshotPosition snapshotPosition);
        }

        /**
         * Action codes passed as the int argument of onFlightAction via notifyCallbackForAction.
         * That method forwards any int without checking it against these five values.
         */
        public static final int ACTION_LOCK = 1;
        public static final int ACTION_UNLOCK = 2;
        public static final int ACTION_TAKE_OFF = 3;
        public static final int ACTION_LAND = 4;
        public static final int ACTION_RETURN = 5;


        /**
         * Both methods are invoked from a Runnable posted with platformHandler.runOnUIThread, so
         * implementations run on the UI thread and not on the thread that received the data.
         */
        public interface FlightStateCallback {
            /**
             * 更新飞行状态
             * @param flightState
             */
            void onUpdate(FlightState flightState);

            /**
             * 锁定、解锁、起飞、降落等操作的回调
             * @param action
             */
            void onFlightAction(int action);
        }

        /**
         * This field starts as null and stays null until a subclass assigns a mode, so
         * getFlightMode can return null on a fresh or reset state.
         */
        public TXGFlightMode flightMode = null;
        public String flightModeString = "";
        public TXGAttitude attitude = new TXGAttitude();
        //地面站展示的数据
        public String flightStateDetail = "";
        /**
         * The warning lists are public and their getters return the same list objects. A caller
         * that adds to or clears a returned list therefore changes the state every other callback
         * sees.
         */
        public List<String> warningDescList = new ArrayList<>();
        public List<WarningType> warningTypeList = new ArrayList<>();

        public List<WarningInfoType>  warnFlyTypeList=new ArrayList<>();
        public List<String> warnFlyDescList=new ArrayList<>();//MC 预警
        public List<String> errFlyDescList=new ArrayList<>(); //MC 错误
        public List<String> errTipFlyDescList=new ArrayList<>(); //错误提示

        public List<WarningType>  warnRTKTypeList=new ArrayList<>();
        public List<String> warnRTKDescList=new ArrayList<>();//RTK 预警

        public List<String> warnErrCodeList=new ArrayList<>();//MC	MC错误码

        public List<String> warmModuleCodeList=new ArrayList<>();//模块故障码


        /**
         * Motor states are keyed by an Integer. The map starts empty, and this class neither puts
         * nor reads entries.
         */
        public HashMap<Integer, TXGMotorState> motorStateHashMap = new HashMap<>();

        public TXGLocationCoordinate3D droneLocation = new TXGLocationCoordinate3D();

        /**
         * 无人机电池电量
         */
        public float batteryCharge = -1;

        /**
         * 电池信息
         */
        public BatteryState batteryState = new BatteryState();

        /**
         * 主电池温度
         */
        public BatTemperature batTemperature = new BatTemperature();

        /**
         * RTK信息
         */
        public RTKState rtkState = new RTKState();

        /**
         * GPS信息
         */
        public GPSState gpsState = new GPSState();

        /**
         * 基站信息
         */
        public RTKBaseState rtkBaseState = new RTKBaseState();

        public RTKReceiverState rtkReceiverState = new RTKReceiverState();

        /**
         * Pre-unlock state starts at 0 and canPreUnlock starts at false. Both keep those values
         * until a subclass writes them.
         */
        public int preUnlockState = 0;
        public float flightDistance;

        public boolean canPreUnlock = false;
        public int flightTime;
        /**
         * Java defaults this field to false, so on a fresh or reset FlightState areMotorsOn()
         * returns true before any lock status has been received.
         */
        public boolean isLocked;

        /**
         * Defaults to false, so hasLand() reports "not landed" until a subclass stores a value.
         */
        public boolean isLanded;

        /**
         * 收到的预警码
         * @return
         */
        public List<String> getWarmModuleCodeList() {
            return warmModuleCodeList;
        }

        /**
         *  * 收到的预警码
         *  RTK 预警
         * @return
         */
        public List<WarningType> getWarnRTKTypeList() {
            return warnRTKTypeList;
        }
        /**
         * * 收到的预警码
         * RTK 预警说明
         *
         * @return
         */
        public List<String> getWarnRTKDescList() {
            return warnRTKDescList;
        }
        /**
         * * 收到的预警码
         *  mc错误码
         *
         * @return
         */
        public List<String> getErrCodeList() {
            return warnErrCodeList;
        }

        /**
         * * 收到的预警码
         *  mc预警
         *
         * @return
         */
        public List<WarningInfoType> getWarnFlyTypeList() {
            return warnFlyTypeList;
        }

        /**
         * * 收到的预警码
         *  mc预警 说明
         *
         * @return
         */
        public List<String> getWarnFlyDescList() {
            return warnFlyDescList;
        }
        /**
         * * 收到的预警码
         *  mc错误 说明
         *
         * @return
         */
        public List<String> getErrFlyDescList() {
            return errFlyDescList;
        }

        public List<String> getErrTipFlyDescList() {
            return errTipFlyDescList;
        }
        /**
         *  是否有mc错误
         *
         * @return
         */
        public boolean hasErrWarning(){
            // Only errFlyDescList is checked. Entries in warnErrCodeList or errTipFlyDescList
            // alone leave this false. For example, an empty errFlyDescList with two error codes in
            // warnErrCodeList still returns false.
            return errFlyDescList.size()>0;
        }

        /**
         * 飞行模式
         * @return
         */
        public TXGFlightMode getFlightMode() {
            return flightMode;
        }

        /**
         * 飞行模式的名称描述
         * @return
         */
        public String getFlightModeString() {
            return flightModeString;
        }

        /**
         * 飞机姿态
         * @return
         */
        public TXGAttitude getAttitude() {
            return attitude;
        }

        public String getFlightStateDetail() {
            return flightStateDetail;
        }

        /**
         * 获取飞机预警文字描述列表
         * @return
         */
        public List<String> getWarningDescList() {
            return warningDescList;
        }

        /**
         * 预警码列表
         * @return
         */
        public List<WarningType> getWarningTypeList() {
            return warningTypeList;
        }

        /**
         * 飞机当前位置
         * @return
         */
        public TXGLocationCoordinate3D getDroneLocation() {
            return droneLocation;
        }

        /**
         * 是否解锁
         * @return
         */
        public boolean areMotorsOn() {
            // This is the inverse of isLocked. Locked means the motors are off, and unlocked means
            // they are on.
            return !isLocked;
        }

        /**
         * 是否已在地面
         * @return
         */
        public boolean hasLand() {
            return isLanded;
        }

        /**
         * 当前飞机速度, 北向速度,正值为北向运动,负值南
         */
        public double velocityNorth;

        /**
         * 当前飞机速度, 东向速度,正值为东向运动,负值西
         */
        public double velocityEast;

        /**
         * 当前飞机速度, 地面速度(水平)
         */
        public double velocityGround;

        public double getVelocityNorth() {
            return velocityNorth;
        }

        public double getVelocityEast() {
            return velocityEast;
        }

        public double getVelocityGround() {
            return velocityGround;
        }


        /**
         * Defaults to 0 until a subclass sets it, so a fresh state reports zero satellites.
         */
        public int satelliteCount;
        /**
         * 获取卫星数
         * @return
         */
        public int getSatelliteCount() {
            return satelliteCount;
        }

        /**
         * The documented range is 0–5, but nothing here clamps it. Whatever a subclass writes is
         * returned unchanged.
         */
        public int gpsSignalLevel;
        /**
         * 获取飞机GPS信号, [0-5]
         * @return
         */
        public int getGpsSignalLevel() {
            return gpsSignalLevel;
        }

        /**
         * 获取飞机RTK状态
         * @return RTKState
         */
        public RTKState getRtkState() {
            return rtkState;
        }

        /**
         * 获取基站状态
         * @return RTKBaseState
         */
        public RTKBaseState getRtkBaseState() {
            return rtkBaseState;
        }

        /**
         * 获取RTK接收机状态
         * @return RTKReceiverState
         */
        public RTKReceiverState getRtkReceiverState() {
            return rtkReceiverState;
        }

        /**
         * 获取电池信息
         * @return BatteryState
         */
        public BatteryState getBatteryState() {
            return batteryState;
        }

        /**
         * 获取电池temp
         * @return batTemperature
         */
        public BatTemperature getBatTemperature() {
            return batTemperature;
        }

        /**
         * Returns fixWingState, which is declared further down. It is always allocated, whether or
         * not isFixWing is set.
         */
        public FixWingState getFixWingState() {
            return fixWingState;
        }

        /**
         * 是否是is版
         * @return
         */
        public boolean isIBat(){
            // batteryCharge starts at -1, so any stored value other than exactly -1, including 0,
            // makes this true. Writing -1 back makes it false again.
            return batteryCharge!=-1;
        }

        /**
         * 缓存gps信息
         * @return
         */
        public GPSState getGpsState() {
            return gpsState;
        }
        /**
         * 预解锁状态
         * @return
         */
        public int getPreUnlockState() {
            return preUnlockState;
        }

        /**
         * This flag does not gate fixWingState. That holder exists and can be read either way.
         */
        public boolean isFixWing;

        public FixWingState fixWingState = new FixWingState();
        /**
         * These fields have no unit or range fixed in this class. They hold whatever the subclass
         * decodes, and shockExp and avgThrottle are the only ones with getters.
         */
        public int gnssSource;
        public float shockExp;
        public float batteryVoltage;
        public float batteryVoltage02;
        public int avgThrottle;

        public float getShockExp() {
            return shockExp;
        }

        public int getAvgThrottle() {
            return avgThrottle;
        }
    }

    /**
     * Plain holder for the aircraft's RTK receiver data. Every field is public except rtkEnable
     * and posType, which are private and reached only through their accessors.
     */
    public static class RTKState {
        public float refBLat;
        public float refBLon;
        public float refBHeight;
        public int ggaSource;
        public String refBBoom;
        public boolean headEnable;
        private boolean rtkEnable;

        public String headSolState; //解算状态
        public float heading;       //双天线基线航向角，[0, 360]°
        public float headStandDevation; //航向标准差
        public String headType;

        public boolean rtcCalib;
        public boolean xtalAbsent;
        public boolean safeBoot;

        /**
         * Each message group has an actual count, an expected count and an rRec value. The four
         * groups are 107x, 108x, 109x and 112x, and this class does not relate the values within a
         * group.
         */
        public float act107xStNum;//实测接收
        public float exp107xStNum;//预计接收
        public float rRec107x;


        public float act108xStNum;//实测接收
        public float exp108xStNum;//预计接收
        public float rRec108x;

        public float act109xStNum;//实测接收
        public float exp109xStNum;//预计接收
        public float rRec109x;

        public float act112xStNum;//实测接收
        public float exp112xStNum;//预计接收
        public float rRec112x;

        public float rRec1033;

        public float rRec1005;


        public float rRec1230;

        /**
         * Unlike the lists in FlightState, this list is not initialised, so it is null until a
         * subclass assigns one.
         */
        public List<RRtcmState> rStateList;

        public int spGgaStat;
        /**
         * These fields start at -1, -1 and 99 rather than Java's default 0. A reader that has
         * never been given data therefore sees those values.
         */
        public int  rtcmResType=-1;
        public float  rtcmTerm=99;
        public int agcCnt;
        public int astatus;
        public int apower;
        public int noisePerMS;
        public int  jamInd;
        public int jamState;

        public int clientState =-1;

        public boolean l1UsedGps;
        public boolean l2UsedGps;
        public boolean l5UsedGps;
        public boolean l1UsedGlonass;
        public boolean l2UsedGlonass;
        public boolean l3UsedGlonass;
        public boolean e1UsedGalileo;
        public boolean e5aUsedGalileo;
        public boolean e5bUsedGalileo;
        public boolean altbocUsedGalileo;
        public boolean e1UsedBeidou;
        public boolean e2UsedBeidou;
        public boolean e3UsedBeidou;

        public boolean isRtkEnable() {
            return rtkEnable;
        }

        public void setRtkEnable(boolean rtkEnable) {
            this.rtkEnable = rtkEnable;
        }

        public double lat;
        public double lon;
        public float alt;
        public double hacc;
        public double vacc;
        public String posSolState;
        /**
         * Private, with a getter and setter. posTypeDetail is a separate public string, and the
         * setter does not keep the two in step.
         */
        private int posType;
        public String posTypeDetail;
        public int satNum;
        public int satNumTracked;
        public int satNumSolUsed;
        public int satNumMutiSolUsed;
        public int satNumL1SolUsed;
        public int satSigCondi;
        public int fixCondi;
        public int headSatNumTracked;
        public int headSatNumUsed;
        public int headObsStNum;
        public int headObsMutiStNum;
        public int canStat;
        public String statRes;


        public int getPosType() {
            return posType;
        }

        public void setPosType(int posType) {
            this.posType = posType;
        }


        /**
         * One entry per RTCM message seen on the rover side. It holds a message type, a reference
         * station id and a CRC failure flag.
         */
        public static class RRtcmState {
            public int msgType; //类型
            public int refStation; //参考站
            public boolean crcFailed;
        }
    }



    /**
     * Plain holder for base-station data. It mixes link and state values, including ncMode and
     * workMode, which start at -1, with a navigation solution made of time, position, velocity and
     * accuracy fields.
     */
    public static class RTKBaseState {
        public int txgDtState;
        /**
         * 1:工作用
         * 2:校正用   --目前代表rtk 取值
         *
         * 24 -4G
         * 25 -Rover
         */
        public int  ncMode=-1;
        public int uart1State;
        public int uart2State;
        public int  dlState;
        public int  workMode=-1;

        public int dlMode;
        public float pdop;
        public int psmState;
        public int psmState2;

        public float voltage;
        /**
         * The leading underscore is needed because a Java identifier cannot start with a digit.
         */
        public int _4GState;
        public int clientState;
        public String version;
        public int svrState;

        /**
         * Per-message-group send values on the base side. They sit opposite the rRec* receive
         * values in RTKState.
         */
        public float rSend107x;
        public float rSend108x;
        public float rSend1230;
        public float rSend109x;
        public float rSend112x;
        public float rSend1005;

        public int screenState;
        /**
         * 模式
         */
        public int targetWorkMode;
        public int ntripRtcmDelay;

        /**
         * 0:上冲下冲
         * 1:上冲下不冲
         * 2:上不冲下冲
         * 3:上下都不冲
         */
        public int absCorAlignment;

        public int  sec;
        public int  numSV;
        public int  min;
        /**
         * Position and height are plain ints here, unlike the doubles in RTKState and GPSState. No
         * scaling is applied in this class, so readers must apply whatever units the source uses.
         */
        public int  lon;
        public int  iTOW;
        public int   hMSL;
        public int  hour;
        public int headVeh;//车体航向角
        public int  headMot;//运行航向角
        public int gSpeed;//车体速度
        public int  dur;
        public int  day;
        public int velE;
        public int  tAcc;
        public int velN;
        public int  month;
        public int  msss;
        public int  meanXHP;
        public int  meanZHP;
        public int  meanYHP;
        public int  meanz;
        public int lat;
        public int velD;
        public int  year;
        /**
         * hacc and vacc are doubles, while the other accuracy fields in this holder (tAcc, sAcc,
         * headAcc, meanAcc) are ints.
         */
        public double  hacc;
        public int   height;

        public int svinMinDur;
        public int svinMinAcc;
        public int meanx;
        public int obs;
        public int meany;

        public int sateNum;//卫星数
        public int satSigCondi;//卫星质量 1  0~6Db,恶劣 2 7~12Db不好   3 13~18Db一般   4 19~24Db 良好
        public int sAcc;//速度精度
        public int headAcc;
        public int mapMatching;
        public int fixSource;
        public int magDec;

        public double vacc;
        /**
         * Validity and fix flags, each stored as its own boolean. They all default to false until
         * set.
         */
        public boolean gpsFixOk;
        public boolean diffSoln;
        public boolean towSet;
        public boolean confirmedAvai;
        public boolean confirmedDate;
        public boolean confirmedTime;
        public boolean validDate;
        public boolean validMag;
        public boolean validTime;
        public boolean tiltWarn;
        public boolean wknSet;
        public boolean diffCorr;
        public boolean fullyResolved;//RTK
        public boolean headVehValid;
        public boolean gnssFixOK;

        public int  spoofDetState;
        public int  gpsFix;

        public int  carrSoln;

        public int fixType;

        public int  magAcc;

        public int nano;

        public int ttff;
        public int meanAcc;
        public boolean valid;
        public boolean active;
    }


    /**
     * Plain GNSS fix holder. Every field defaults to zero, so a fresh instance reads as fixType 0
     * with no position.
     */
    public static class GPSState {
        /**
         * 	Fix type,0: 无定位; 1:定位
         */
        public int  fixType;
        public double  lon;
        public double  lat;
        public int satNum;
        public float  alt;
        public double  vAcc;
        public double  hAcc;

    }
    /**
     * 电池信息
     */
    public static class BatteryState {
        /**
         * 电池温度
         */
        public int temp;
        /**
         * Total pack voltage and current. Per-cell voltages follow in fourteen separate fields
         * rather than an array, so code that sums or scans cells must name each field.
         */
        public float totalVoltage;//电池总电压
        public float  totalCurrent; //电池总电流
        public float b1Voltage; //B1电池单体电压
        public float b2Voltage; //B2电池单体电压
        public float b3Voltage; //B3电池单体电压
        public float b4Voltage; //B4电池单体电压
        public float b5Voltage; //B5电池单体电压
        public float b6Voltage; //B6电池单体电压

        public float b7Voltage; //B7电池单体电压
        public float b8Voltage; //B8电池单体电压
        public float b9Voltage; //B9电池单体电压
        public float b10Voltage; //B10电池单体电压
        public float b11Voltage; //B11电池单体电压
        public float b12Voltage; //B12电池单体电压
        public float b13Voltage; //B13电池单体电压
        public float b14Voltage; //B14电池单体电压

        /**
         * Cycle count and remaining energy. Both default to 0 until a subclass stores values.
         */
        public int loopTime;//电池循环次数
        public int  leftPersent;//能量
    }

    /**
     * Fixed-wing data, exposed through FlightState.getFixWingState. These values carry no range
     * checks here.
     */
    public static class FixWingState{
        public int navMode;
        public int viasMode;

        public int stateMotor;
        public int stateV;
        public int stateH ;
        public float vias;
    }



    /**
     * The three pack temperatures and the balance temperature are floats, while linkerTemp is an
     * int.
     */
    public static class BatTemperature {
        public float batTemp1;//温度1
        public float  batTemp2;//温度2
        public float  batTemp3; //温度3
        public float leftBalanceTemp;
        public int  linkerTemp;//连接器温度

    }

    /**
     * Plain holder for receiver hardware data. Each constellation has an Ena, a Def and a Sup
     * flag, and pin, antenna and jamming values follow.
     */
    public static class RTKReceiverState {
        public int version;
        /**
         * nBlocks is stored separately from the rfBlocks list, and nothing here keeps the count
         * equal to the list size.
         */
        public int nBlocks;
        public int simultaneous;
        public int noisePerMS;
        public boolean rtcCalib;
        public boolean safeBoot;
        public boolean xtalAbsent;

        public boolean gpsEna;
        public boolean gpsDef;
        public boolean gpsSup;

        public boolean glonAssEna;
        public boolean glonAssDef;
        public boolean glonAssSup;

        public boolean beiDouEna;//北斗
        public boolean beiDouDef;
        public boolean beiDouSup;

        public boolean galileoEna;
        public boolean galileoDef;
        public boolean galileoSup;

        public int usedMask;
        public int pinVal;
        public int pinSel;
        public int pinBank;
        public int pinDir;
        public int pullH;
        public int pullL;
        public int pinIrq;
        public int aStatus;//天线检测
        public int aPower;


        public int agcCnt; // 自动增益
        public int  jamInd;
        public int jamState;

         /**
          * VP, rfBlocks and rtcmStateList are not initialised and remain null until assigned.
          */
         public List<Integer>VP;

        /**
         * 频段
         */
         public List<RfBlock> rfBlocks;

         /**
          * Per-block radio data. Each block holds its own noise, AGC and jamming values next to
          * the receiver-wide fields above.
          */
         public static class RfBlock {
             public int blockId;
             public int magI;
             public int magQ;
             public int ofsI;
             public int ofsQ;
             public int postStatus;
             public int noisePerMS;
             public int agcCnt;
             public int jamInd;
             public int jamState;
             public int antStatus;
         }

        public List<RtcmState> rtcmStateList;
        /**
         * One entry per RTCM message on the receiver. It adds version and subType to the fields of
         * RTKState.RRtcmState.
         */
        public static class RtcmState {
            public int version;
            public boolean crcFailed;
            public int subType;
            public int refStation;
            public int msgType; //类型
        }
    }

    /**
     * Payload delivered through FlightState.SnapshotListener.onSnapshot. It carries a sequence
     * number, a position, two heights and three attitude angles.
     */
    public static class SnapshotPosition {
        public int sequence;
        public double lat;
        public double lon;
        public float absHeight;//海拔高度
        public float relHeight;//相对高度
        public float  pitch;//俯仰角
        public float  roll; //翻滚角
        public float yaw; // 偏航角
    }


    /**
     * The queue is concurrent, so callbacks can be added or removed on any thread while the UI
     * thread iterates. The iterator is weakly consistent and does not throw
     * ConcurrentModificationException.
     */
    protected ConcurrentLinkedQueue<FlightState.FlightStateCallback> flightStateCallbacks = new ConcurrentLinkedQueue<>();

    protected FlightState.SnapshotListener snapshotListener;
    /**
     * reset replaces this reference. Code that cached an earlier getFlightState() result keeps the
     * old object and stops seeing updates.
     */
    protected FlightState flightState = new FlightState();
    /**
     * Taken once from the SDK singleton in the constructor. Later changes to the SDK's handler are
     * not picked up by this instance.
     */
    protected IPlatformHandler platformHandler;


    public IFlightController(AircraftConnection connection) {
        super(connection);
        platformHandler = TXGSDK.getInstance().getPlatformHandler();
    }

    /**
     * Only the FlightState is replaced. homeLocation, the registered callbacks and both listeners
     * are kept.
     */
    public void reset() {
        flightState = new FlightState();
    }

    /**
     * Returns the live object that subclasses keep writing into, not a copy.
     */
    public FlightState getFlightState(){
        return flightState;
    }

    public TXGGeoPoint getHomeLocation(){
        return homeLocation;
    }

    /**
     * No null check is made, so passing null makes getHomeLocation return null.
     */
    public void setHomeLocation(TXGGeoPoint homeLocation){
        this.homeLocation = homeLocation;
    }

    public void setSnapshotListener(FlightState.SnapshotListener snapshotListener) {
        this.snapshotListener = snapshotListener;
    }

    /**
     * Supplies an RTK account for a given id. The listener is held here for subclasses to call,
     * and it is null until setFlightRequestListener is called.
     */
    public interface FlightRequestListener {
        TXGRTKAccount requestRTKAccount(String id);
    }

    protected FlightRequestListener flightRequestListener;

    public void setFlightRequestListener(FlightRequestListener flightRequestListener) {
        this.flightRequestListener = flightRequestListener;
    }

    public FlightRequestListener getFlightRequestListener() {
        return flightRequestListener;
    }

    /**
     * The flightState field is read inside run(), when the UI thread executes the posted task, not
     * when it is posted. If reset runs in between, the callbacks receive the new object.
     */
    protected void notifyCallbackForStateUpdate() {
        platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Iterator<FlightState.FlightStateCallback> it = flightStateCallbacks.iterator();
                while (it.hasNext()) {
                    FlightState.FlightStateCallback callback = it.next();
                    callback.onUpdate(flightState);
                }
            }
        });
    }

    /**
     * The action is captured as a final value at call time, unlike flightState above. Each posted
     * task therefore delivers exactly the code it was given.
     */
    protected void notifyCallbackForAction(final int action) {
        platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Iterator<FlightState.FlightStateCallback> it = flightStateCallbacks.iterator();
                while (it.hasNext()) {
                    FlightState.FlightStateCallback callback = it.next();
                    callback.onFlightAction(action);
                }
            }
        });
    }

    /**
     * A callback already in the queue, as judged by equals through contains, is ignored, so
     * registering the same one twice still yields one notification per update. contains is a
     * linear scan.
     */
    public void addFlightStateCallback(FlightState.FlightStateCallback flightStateCallback) {
        if (!flightStateCallbacks.contains(flightStateCallback)){
            flightStateCallbacks.add(flightStateCallback);
        }
    }

    /**
     * Removing a callback that was never added does nothing.
     */
    public void removeFlightStateCallback(FlightState.FlightStateCallback flightStateCallback) {
        flightStateCallbacks.remove(flightStateCallback);
    }

    /**
     * 获取飞机序列号
     * @param type
     * @param callback
     */
    public abstract void getUniqueId(int type, ApiCallback<String> callback);

    /**
     * 获取唯一的序列号
     */
    public abstract void getUniqueId(ApiCallback<String> callback);

    /**
     * 开锁
     * @param callback
     */
    public abstract void turnOnMotors(ApiCallback callback);

    /**
     * 锁
     * @param callback
     */
    public abstract void turnOffMotors(ApiCallback callback);

    /**
     * 起飞
     * @param hg
     * @param callback
     */

    public abstract void startTakeoff(float hg, ApiCallback callback);

    /**
     * Takeoff overload with no height argument, in contrast to startTakeoff(float hg, ...).
     */
    public abstract void startTakeoff(ApiCallback callback);

    /**
     * 悬停
     * @param callback
     */
    public abstract void hover(ApiCallback callback);

    /**
     * 回航
     * @param callback
     */
    public abstract void startGoHome(ApiCallback callback);

    /**
     * 降落
     * @param callback
     */

    public abstract void startLanding(ApiCallback callback);

    /**
     * 是否能够执行航线任务
     * @return
     */
    public abstract boolean canExecuteMission();

    /**
     * 释放一次rtk账号
     *
     */
    public abstract void releaseRTKAccount(ApiCallback callback);

    
    /**
     * 获取电池信息
     */
    public abstract void getIBatLife(ApiCallback<TXGIBatLife> callback);

    /**
     * 获取电机数量
     */
    public abstract void getMotorNum(ApiCallback<Integer> callback);


    /**
     * 设置模拟器状态
     * @param enable   是否模拟飞行
     * @param coordinate3D   如果开启模拟器，设置为无人机起飞点坐标
     */
    public abstract void enableSimulation(boolean enable ,TXGGeoPoint coordinate3D, ApiCallback callback);
}
