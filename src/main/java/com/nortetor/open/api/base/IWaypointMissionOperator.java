/*
 * Base for waypoint route missions, built on a connection and the owning mission manager, which
 * forwards TXGWaypointMission uploads to uploadMission; subclasses also implement jumping
 * execution from one waypoint index to another.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.mission.TXGWaypointMission;
import com.nortetor.open.api.mission.WPMissionExecuteState;
import com.nortetor.open.api.model.TXGRoutePointInfo;

import java.util.List;

/**
 * 航线规划
 */
public abstract class IWaypointMissionOperator extends BaseMissionOperator {

    /**
     * Not assigned in this class; getWaypointSize reads it.
     */
    protected TXGWaypointMission waypointMission;

    protected WPMissionExecuteState wpMissionExecuteState = new WPMissionExecuteState();

    public IWaypointMissionOperator(AircraftConnection connection, IMissionManager missionManager){
        super(connection, missionManager);
    }

    /**
     * 上传任务
     *
     * @param mission 任务
     */
    public abstract void uploadMission(TXGWaypointMission mission, IMissionManager.UploadMissionListener listener);

    /**
     *  点 execIndex 跳转到 targetIndex
     * @param execIndex 执行点
     * @param targetIndex 目标点
     */
    public abstract void jumpWp(int execIndex, int targetIndex, List<TXGRoutePointInfo> routePointInfos, final ApiCallback resultCallback);

    /**
     * Returns 0 while no mission is held, otherwise the size of its waypoint list.
     */
    public int getWaypointSize() {
        if(waypointMission == null) {
            return 0;
        }
        return waypointMission.getWaypoints().size();
    }
}
