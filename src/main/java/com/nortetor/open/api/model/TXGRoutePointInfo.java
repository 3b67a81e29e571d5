/*
 * Describes one route waypoint as a mutable bean: position, altitude and the reference it is
 * measured from, speed, heading mode, hover delay, flag bits and a pause switch, plus an ordered
 * group of actions to run at that point. Actions are WpTask subclasses collected in a WpTaskGroup
 * that the point creates itself and exposes only through add and strategy calls, so the group
 * object is never replaced. Nested types carry the action payloads: device and pump switches,
 * shutter settings, camera parameter commands, and request-backed tasks whose request is built
 * once at construction. Defaults give a home-relative altitude and a heading along the route.
 */
package com.nortetor.open.api.model;

import com.nortetor.open.api.impl.apollo.app.AppRequest;
import com.nortetor.open.api.impl.apollo.app.MappingApp;

import java.util.ArrayList;
import java.util.List;

public class TXGRoutePointInfo
{
    /**
     * Waypoint type codes; a point whose type is never set reads 0, which is WP_TYPE_OVER, while
     * WP_TYPE_START uses -1 and so sits outside the 0 to 4 run.
     */
    public final static int WP_TYPE_OVER = 0;
    public final static int WP_TYPE_LAND = 1;
    public final static int WP_TYPE_RETURN = 2;
    public final static int WP_TYPE_TAKE_OFF_HOVER = 3;
    public final static int WP_TYPE_LAND_HOVER = 4;
    public final static int WP_TYPE_START = -1;

    /**
     * Heading mode codes for wpHeadType, which starts at WP_HEAD_TYPE_BY_ROUTE (2) rather than the
     * int default 0.
     */
    public final static int WP_HEAD_TYPE_STAY = 0;
    public final static int WP_HEAD_TYPE_TOWARD_WP = 1;
    public final static int WP_HEAD_TYPE_BY_ROUTE = 2;
    public final static int WP_HEAD_TYPE_BY_NORTH = 3;

    /**
     * Altitude reference codes for wpAltType; none of them is 0, so the field is given
     * WP_ALT_TYPE_HOME up front instead of relying on the int default.
     */
    public final static int WP_ALT_TYPE_GROUND = 1;
    public final static int WP_ALT_TYPE_HOME = 2;
    public final static int WP_ALT_TYPE_SEA = 3;

    /**
     * Codes stored in useCommonParams through addUseCommonParams; they start at 1, so 0 is not one
     * of them.
     */
    public final static int WP_COMMON_PARAMS_HEIGHT = 1; // 高度
    public final static int WP_COMMON_PARAMS_HEIGHT_TYPE = 2; // 高度类型
    public final static int WP_COMMON_PARAMS_TRACE_MODE = 3; // 仿地雷达
    public final static int WP_COMMON_PARAMS_SPEED = 4; // 速度

    /**
     * Holds one of the WP_TYPE_ codes; the int default 0 equals WP_TYPE_OVER.
     */
    private int wpType; // 航点类型
    private double wpLon;
    private double wpLat;
    private float wpAlt; // 航点高度
    /**
     * A point whose setter is never called carries the home reference for wpAlt.
     */
    private int wpAltType = WP_ALT_TYPE_HOME;
    private float wpV; // 速度
    private int wpHead; // 最终朝向
    private int wpHeadType = WP_HEAD_TYPE_BY_ROUTE; // 朝航线方向
    private int wpDelay; // 悬停时间
    private WpTaskGroup wpTaskGroup; // 动作
    private int wpParams; // 标志位
    private boolean wpPause;
    private boolean judgeHeight; // 判断是否需要提前升高
    private int traceMode = 0; // 0-开 1-关
    /**
     * Filled only by appending, in call order and with no duplicate check; it is never null.
     */
    private List<Integer> useCommonParams = new ArrayList<>();

    /**
     * The only place the task group is created; there is no setter, so getWpTaskGroup never
     * returns null and addWpTask and setWpTaskGroupStrategy always act on this same group.
     */
    public TXGRoutePointInfo() {
        wpTaskGroup = new WpTaskGroup();
    }

    public int getWpType() {
        return wpType;
    }

    public void setWpType(int wpType) {
        this.wpType = wpType;
    }

    public double getWpLon() {
        return wpLon;
    }

    public void setWpLon(double wpLon) {
        this.wpLon = wpLon;
    }

    public double getWpLat() {
        return wpLat;
    }

    public void setWpLat(double wpLat) {
        this.wpLat = wpLat;
    }

    public float getWpAlt() {
        return wpAlt;
    }

    public void setWpAlt(float wpAlt) {
        this.wpAlt = wpAlt;
    }

    public float getWpV() {
        return wpV;
    }

    public void setWpV(float wpV) {
        this.wpV = wpV;
    }

    public int getWpHead() {
        return wpHead;
    }

    public void setWpHead(int wpHead) {
        this.wpHead = wpHead;
    }

    public int getWpHeadType() {
        return wpHeadType;
    }

    public void setWpHeadType(int wpHeadType) {
        this.wpHeadType = wpHeadType;
    }

    public int getWpDelay() {
        return wpDelay;
    }

    public void setWpDelay(int wpDelay) {
        this.wpDelay = wpDelay;
    }

    /**
     * Returns the live group, so tasks added through it and through addWpTask end up in one list.
     */
    public WpTaskGroup getWpTaskGroup() {
        return wpTaskGroup;
    }

    /**
     * Appends to the group's list, so tasks keep the order in which they were added.
     */
    public void addWpTask(WpTask wpTask) {
        wpTaskGroup.addTask(wpTask);
    }

    public void setWpTaskGroupStrategy(String strategy) {
        wpTaskGroup.setStrategy(strategy);
    }

    public int getWpParams() {
        return wpParams;
    }

    public void setWpParams(int wpParams) {
        this.wpParams = wpParams;
    }

    public boolean isWpPause() {
        return wpPause;
    }

    public void setWpPause(boolean wpPause) {
        this.wpPause = wpPause;
    }

    public boolean isJudgeHeight() {
        return judgeHeight;
    }

    public void setJudgeHeight(boolean judgeHeight) {
        this.judgeHeight = judgeHeight;
    }

    public int getTraceMode() {
        return traceMode;
    }

    public void setTraceMode(int traceMode) {
        this.traceMode = traceMode;
    }

    /**
     * Appends one code; adding HEIGHT, then SPEED, then HEIGHT gives the list [1, 4, 1].
     */
    public void addUseCommonParams(int params) {
        useCommonParams.add(params);
    }

    /**
     * Returns the backing list itself, so changes a caller makes to it change this point.
     */
    public List<Integer> getUseCommonParams() {
        return useCommonParams;
    }

    public int getWpAltType() {
        return wpAltType;
    }

    public void setWpAltType(int wpAltType) {
        this.wpAltType = wpAltType;
    }

    public static class WpTaskGroup {

        /**
         * Starts as an empty string rather than null, so getStrategy returns non-null until a
         * caller sets null.
         */
        String strategy = "";

        /**
         * Returns the live list, not a copy.
         */
        public List<WpTask> getWpTasks() {
            return wpTasks;
        }

        List<WpTask> wpTasks = new ArrayList<>();

        public void addTask(WpTask wpTask) {
            wpTasks.add(wpTask);
        }

        public String getStrategy() {
            return strategy;
        }

        public void setStrategy(String strategy) {
            this.strategy = strategy;
        }
    }

    /**
     * Empty base type so a single list can hold every action kind; code reading the list has to
     * check the subclass to get at any data.
     */
    public static class WpTask {

    }

    /**
     * All fields are public with no accessors; deviceSwitch and shutterAction stay null until
     * assigned.
     */
    public static class T1WpTask extends WpTask {
        public float m_fPTZ_Pitch;
        public float m_fPTZ_Psi;
        public DeviceSwitch deviceSwitch;
        public ShutterAction shutterAction;
    }

    public static class DeviceWpTask extends WpTask {
        public DeviceSwitch deviceSwitch;

        public DeviceSwitch getDeviceSwitch() {
            return deviceSwitch;
        }

        public void setDeviceSwitch(DeviceSwitch deviceSwitch) {
            this.deviceSwitch = deviceSwitch;
        }
    }

    public static class ShutterAction {
        /**
         * The action field's own comment also lists 0, which has no constant here.
         */
        public final static int SHUTTER_ACTION_ONCE = 1; // 单拍
        public final static int SHUTTER_ACTION_MORE = 2; // 连拍
        public final static int SHUTTER_ACTION_DELAY = 3;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        /**
         * 0-关闭
         * 1-单拍
         * 2-连拍
         * 3-间隔拍
         */
        private int action;

        /**
         * 连拍数量
         */
        private int count;

        /**
         * 拍照间隔
         */
        private int time;

        /**
         * Sets only action; count and time stay 0 until their setters run.
         */
        public ShutterAction(int action) {
            this.action = action;
        }
    }

    /**
     * The request is fixed at construction and has no setter.
     */
    public static class ApolloTask extends WpTask {
        AppRequest appRequest;

        public ApolloTask(AppRequest appRequest) {
            this.appRequest = appRequest;
        }

        public AppRequest getAppRequest() {
            return appRequest;
        }
    }

    public static class CameraTask extends ApolloTask {

        /**
         * 开启状态，发送拍照指令
         */
        public final static int TYPE_TEST = 0;

        /**
         * 间隔拍照，间隔距离。
         */
        public final static int TYPE_SPACE = 1;

        /**
         * 间隔拍照，定时间隔时间
         */
        public final static int TYPE_TIMER = 2;

        /**
         * 单拍
         */
        public final static int TYPE_ONECE = 3;

        /**
         * 停止移动，拍照
         */
        public final static int TYPE_STOP = 4;

        /**
         * 拍一次照，停止移动
         */
        public final static int TYPE_ONCE_STOP = 5;

        private int type;
        private int interval;

        /**
         * The super call must come first, so the request is built from the arguments before the
         * fields are stored; with no setters for type and interval, the stored values always match
         * what the request was built from.
         */
        public CameraTask(int type, int interval) {
            super(MappingApp.newTakePicRequest(type, interval));
            this.type = type;
            this.interval = interval;
        }


        public int getType() {
            return type;
        }

        public int getInterval() {
            return interval;
        }


    }

    /**
     * pumpOffType starts as a fresh PumpOff whose code is 0, while pumpMode stays null until set.
     */
    public static class DeviceSwitch {
        private boolean pumpSwitch; // 开关 true-开， false-关
        private boolean cameraSwitch;
        private DevicePumpMode pumpMode; // 脉冲模式
        private PumpOff pumpOffType = new PumpOff();

        public boolean isPumpSwitch() {
            return pumpSwitch;
        }

        public void setPumpSwitch(boolean pumpSwitch) {
            this.pumpSwitch = pumpSwitch;
        }

        public boolean isCameraSwitch() {
            return cameraSwitch;
        }

        public void setCameraSwitch(boolean cameraSwitch) {
            this.cameraSwitch = cameraSwitch;
        }

        public DevicePumpMode getPumpMode() {
            return pumpMode;
        }

        public void setPumpMode(DevicePumpMode pumpMode) {
            this.pumpMode = pumpMode;
        }

        public PumpOff getPumpOffType() {
            return pumpOffType;
        }

        public void setPumpOffType(PumpOff pumpOffType) {
            this.pumpOffType = pumpOffType;
        }
    }

    public static class DevicePumpMode {
        public int type = 2; // 0-画图，1-喷洒（遥控） 2-喷洒(航点)
        public int speed; // 脉冲速度
        public int power; // 脉冲占空比
        public int persistTime; // 持续时间
    }

    public static class PumpOff {
        // 0：不延迟关闭; 1:手动关闭; 2: 距离关闭
        public int pumpOffType;
    }

    /**
     * 拍照参数指令
     */
    public class WpCameraTask extends WpTask {
        /**
         * WpCameraTask is an inner (non-static) class, so creating one needs a TXGRoutePointInfo
         * instance, as in point.new WpCameraTask(); all its fields are public and start at 0.
         */
        public int wpNo;//航点编号
        public double headingAngle;//偏航角
        public double pitchingAngle;//俯仰角
        public int angleStatus;//角度状态，0：真实角度，1：负载角度
        public int zoom;//焦距
        public int photoSize;//图片尺寸
        public int followHeader;//云台锁定姿态角
    }
}
