/*
 * Holds a waypoint mission's full configuration: route points, borders, polygon and circle
 * obstacles, a group of disruption tasks, and int-coded choices. Those choices cover reaching the
 * first waypoint, what follows completion, remote-controller loss and two low-voltage levels. The
 * public constants give the code values for the choices, and several private fields start at one
 * of them. Each list field starts null and is stored by reference through its setter. Only the
 * disruption group exists from construction, and it grows through addDistruptAction. getLastWp
 * reads the route list, so waypoints must be set before it is called.
 */
package com.nortetor.open.api.mission;

import com.nortetor.open.api.model.TXGCircleObstacle;
import com.nortetor.open.api.model.TXGLocationCoordinate3D;
import com.nortetor.open.api.model.TXGRoutePointInfo;

import java.util.List;

/**
 * 航点任务, 包括任务执行的航点，路线，动作和相关的设置或配置。
 *
 */

public class TXGWaypointMission extends BaseMission {
    /**
     * Public Static Fields
     */

    // waypoint mode
    public static final int WAYPOINT_MODE_SAFETY = 1;
    /**
     * This is the default for gotoFirstWaypointMode.
     */
    public static final int WAYPOINT_MODE_POINT_TO_POINT = 2;
    public static final int WAYPOINT_MODE_TAKE_OFF_HEIGHT = 3;

    // post actions
    public static final int POST_ACTION_RETURN = 2;
    /**
     * Equals the default value 1 of postAction.
     */
    public static final int POST_ACTION_HOVER = 1;
    public static final int POST_ACTION_LAND = 3;

    // turn type
    public static final int TURN_TYPE_FIXED_POINT = 0;
    public static final int TURN_TYPE_COORDINATED = 1;

    //遥控器断开连接后的动作
    public static final int RCLOST_ACTION_PROTECT = 0;//动作由Protect mode决定
    /**
     * Equals the default value 1 of RCLostAction.
     */
    public static final int RCLOST_ACTION_RESUME = 1;//继续执行离控前行为

    //低压2级动作
    /**
     * lowVoltage2Action
     */
    public static final int LOW_VOLTAGE_ACTION_RESUME = 0;//动作由恢复任务决定，下次启动继续
    /**
     * lowVoltage1Action defaults to 0 and lowVoltage2Action to 1, which match this code and the
     * next in value.
     */
    public static final int LOW_VOLTAGE_ACTION_HOVER = 1;//悬停
    public static final int LOW_VOLTAGE_ACTION_RETURN = 2;//返航
    public static final int LOW_VOLTAGE_ACTION_LAND = 3;//降落

    /**
     * Private Fields
     */

    // 航点任务的航点个数
    private int wpNumber;

    // 航点任务执行次数
    private int executiveTimes = 1;

    // 该任务执行完以后的动作
    private int postAction = 1;

    // trace mode
    private int traceMode = 0;

    // 遥控器断开后的处理方式
    private int RCLostAction = 1;

    // 低压2级时动作
    private int lowVoltage2Action = 1;

    // 低压1级时动作
    private int lowVoltage1Action = 0;

    // 前往首航点的方式，具体参看 waypoint mode
    private int gotoFirstWaypointMode = WAYPOINT_MODE_POINT_TO_POINT;

    // take off height
    private float takeOffHeight;

    // 航点
    private List<TXGRoutePointInfo> waypoints;

    // 边界点
    private List<TXGLocationCoordinate3D> borders;

    //任务障碍物--多边形
    private List<List<TXGLocationCoordinate3D>> polygonObstacle;

    //任务障碍物--圆形
    private List<TXGCircleObstacle> circleObstacle;

    //突发事件
    private TXGRoutePointInfo.WpTaskGroup distruptAction = new TXGRoutePointInfo.WpTaskGroup();

    //任务名称
    private String name;

    /**
     * Returns null until setCircleObstacle runs.
     */
    public List<TXGCircleObstacle> getCircleObstacle() {
        return circleObstacle;
    }

    public void setCircleObstacle(List<TXGCircleObstacle> circleObstacle) {
        this.circleObstacle = circleObstacle;
    }

    /**
     * Each inner list holds the vertices of one polygon, so two obstacles give a list of size 2.
     */
    public List<List<TXGLocationCoordinate3D>> getPolygonObstacle() {
        return polygonObstacle;
    }

    public void setPolygonObstacle(List<List<TXGLocationCoordinate3D>> polygonObstacle) {
        this.polygonObstacle = polygonObstacle;
    }

    /**
     * Getters & Setters
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This count is kept apart from the waypoint list; setWaypoints does not update it, so the two
     * can disagree.
     */
    public int getWpNumber() {
        return wpNumber;
    }

    public void setWpNumber(int wpNumber) {
        this.wpNumber = wpNumber;
    }

    /**
     * Defaults to 1 run.
     */
    public int getExecutiveTimes() {
        return executiveTimes;
    }

    public void setExecutiveTimes(int executiveTimes) {
        this.executiveTimes = executiveTimes;
    }

    public int getTraceMode() {
        return traceMode;
    }

    public void setTraceMode(int traceMode) {
        this.traceMode = traceMode;
    }

    public int getRCLostAction() {
        return RCLostAction;
    }

    public void setRCLostAction(int rcLostAction) {
        this.RCLostAction = rcLostAction;
    }

    public int getLowVoltage2Action() {
        return lowVoltage2Action;
    }

    public void setLowVoltage2Action(int lowVoltage2Action) {
        this.lowVoltage2Action = lowVoltage2Action;
    }

    public int getLowVoltage1Action() {
        return lowVoltage1Action;
    }

    public void setLowVoltage1Action(int lowVoltage1Action) {
        this.lowVoltage1Action = lowVoltage1Action;
    }

    /**
     * Returns 2 (WAYPOINT_MODE_POINT_TO_POINT) until the setter runs.
     */
    public int getGotoFirstWaypointMode() {
        return gotoFirstWaypointMode;
    }

    public int getPostAction() {
        return postAction;
    }

    public void setPostAction(int postAction) {
        this.postAction = postAction;
    }

    /**
     * @param gotoFirstWaypointMode 取值如下：
     *                              WAYPOINT_MODE_SAFETY    = 1;   // 安全模式：预定高度向首航点飞行
     *                              WAYPOINT_MODE_POINT_TO_POINT  = 2;   // 点到点模式：倾斜到目标点的方向，并向其飞行
     *                              WAYPOINT_MODE_TAKE_OFF_HEIGHT  = 3;   // 起飞高度模式
     */
    public void setGotoFirstWaypointMode(int gotoFirstWaypointMode) {
        // No range check is made; any int is stored.
        this.gotoFirstWaypointMode = gotoFirstWaypointMode;
    }

    public float getTakeOffHeight() {
        return takeOffHeight;
    }

    /**
     * Defaults to 0.0f.
     */
    public void setTakeOffHeight(float takeOffHeight) {
        this.takeOffHeight = takeOffHeight;
    }

    /**
     * 航点数组
     */
    public List<TXGRoutePointInfo> getWaypoints() {
        return waypoints;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here and in
     * getLastWp.
     */
    public void setWaypoints(List<TXGRoutePointInfo> waypoints) {
        this.waypoints = waypoints;
    }

    public List<TXGLocationCoordinate3D> getBorders() {
        return borders;
    }

    public void setBorders(List<TXGLocationCoordinate3D> borders) {
        this.borders = borders;
    }

    public TXGRoutePointInfo getLastWp() {
        // The list starts null, so setWaypoints must run first. With three points this returns
        // index 2; an empty list returns null.
        if (waypoints.size() > 0) {
            return waypoints.get(waypoints.size() - 1);
        } else {
            return null;
        }
    }

    public void addDistruptAction(TXGRoutePointInfo.WpTask wp) {
        // Delegates to the group that each instance creates when it is built. The field has no
        // setter, so getDistruptAction returns this same grown object.
        distruptAction.addTask(wp);
    }

    public TXGRoutePointInfo.WpTaskGroup getDistruptAction() {
        return distruptAction;
    }

}
