/*
 * Uploads a waypoint mission through the data-binding API and turns its progress callbacks into
 * UploadMissionState notifications for the caller's listener; jumping between waypoints is
 * reported as unsupported. A single state object is reused and changed before each notification: 2
 * after the global parameters are set, 3 for each route point, 1 on failure and 4 on success. On
 * success the mission manager's mission type is also set to 1.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.IMissionManager;
import com.nortetor.open.api.base.IWaypointMissionOperator;
import com.nortetor.open.api.internal.IDataBindingApi;
import com.nortetor.open.api.mission.TXGWaypointMission;
import com.nortetor.open.api.model.TXGLocationCoordinate3D;
import com.nortetor.open.api.model.TXGRoutePointInfo;

import java.util.ArrayList;
import java.util.List;

public class M2WaypointMissionOperator extends IWaypointMissionOperator {

    public M2WaypointMissionOperator(AircraftConnection connection, IMissionManager missionManager) {
        super(connection, missionManager);
    }

    @Override
    public void uploadMission(TXGWaypointMission mission, final IMissionManager.UploadMissionListener listener) {

        // The mission is stored before the upload starts, so it stays set even if the upload later
        // fails.
        this.waypointMission = mission;

        final IMissionManager.UploadMissionState uploadMissionEvent = new IMissionManager
                .UploadMissionState();

        // The drone location is read on every call, though only mode 1 uses it.
        TXGLocationCoordinate3D curLocation = connection.getFlightController().getFlightState().getDroneLocation();

        // The mission must contain at least one waypoint; an empty list makes get(0) throw.
        TXGRoutePointInfo firstWp = waypointMission.getWaypoints().get(0);
        float firstWpAlt = firstWp.getWpAlt();
        // The speed is truncated toward zero, e.g. 5.9 becomes 5.
        int firstWpV = (int) firstWp.getWpV();
        List<TXGRoutePointInfo> route = waypointMission.getWaypoints();
        // In mode 1 a lead point is built at the drone's current position, using the first
        // waypoint's altitude and speed. It goes at the head of a copy of the mission's list, so
        // the mission keeps its own points and uploading it again sends the same route.
        if (waypointMission.getGotoFirstWaypointMode() == 1) {
            route = new ArrayList<>(route);
            TXGRoutePointInfo point = new TXGRoutePointInfo();
            point.setWpType(0);
            point.setWpLat(curLocation.getLatitude());
            point.setWpLon(curLocation.getLongitude());
            point.setWpAlt(firstWpAlt);
            point.setWpV(firstWpV);
            point.setWpHead(0);
            point.setWpDelay(0);
            route.add(0, point);
        }
        connection.getDataBindingApi().uploadWaypoints(route, new IDataBindingApi.OnUploadRouteListener() {
            @Override
            public void onSetGlobalParametersSuccess() {
                uploadMissionEvent.state = 2;
                notifyListenerForUploadMission(listener, uploadMissionEvent);
            }

            @Override
            public void onUploadRoutePoint(int index, int length) {
                uploadMissionEvent.state = 3;
                uploadMissionEvent.current = index;
                uploadMissionEvent.totalSize = length;
                // Fields are updated on every call, but the listener is notified only while index
                // is below length.
                if (index < length) {
                    notifyListenerForUploadMission(listener, uploadMissionEvent);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                uploadMissionEvent.state = 1;
                uploadMissionEvent.code = errCode;
                uploadMissionEvent.message = errMsg;
                notifyListenerForUploadMission(listener, uploadMissionEvent);
            }

            @Override
            public void onSuccess() {
                uploadMissionEvent.state = 4;
                // The mission type is set before the listener is notified, so the listener already
                // sees the new type.
                missionManager.getMissionState().missionType = 1;
                notifyListenerForUploadMission(listener, uploadMissionEvent);
            }
        });
    }

    /**
     * 设置航线任务时跳行
     */
    @Override
    public void jumpWp(int newWpNum, int loopCount, List<TXGRoutePointInfo> routePoints, ApiCallback callback) {
        // Hands the callback to the base-class unsupported-command handling; no message is sent.
        checkCmdUnsupport(callback);
    }
}
