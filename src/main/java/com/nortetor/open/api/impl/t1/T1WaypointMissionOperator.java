/*
 * Uploads a waypoint mission for this connection type by passing a route list to the connection's
 * data-binding API and turning its upload callbacks into progress events for the caller's
 * listener. uploadMission records the mission, builds the route, and starts the upload. When the
 * mission asks for it, the route starts with an extra point at the drone's current position. Every
 * callback changes one shared UploadMissionState and hands it to notifyListenerForUploadMission.
 * jumpWp does no jumping and only passes its callback to checkCmdUnsupport.
 */
package com.nortetor.open.api.impl.t1;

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

public class T1WaypointMissionOperator extends IWaypointMissionOperator {

    /**
     * Same object as the inherited connection, typed as T1Connection; the constructor's cast
     * throws ClassCastException for any other AircraftConnection subtype.
     */
    protected T1Connection t1Connection;

    public T1WaypointMissionOperator(AircraftConnection connection, IMissionManager missionManager) {
        super(connection, missionManager);
        this.t1Connection = (T1Connection)connection;
    }

    @Override
    public void uploadMission(TXGWaypointMission waypointMission, final IMissionManager.UploadMissionListener uploadMissionListener) {
        this.waypointMission = waypointMission;

        // Every callback reuses this one event object, so fields set earlier stay set: after
        // success, current and totalSize still hold the last progress values.
        final IMissionManager.UploadMissionState uploadMissionEvent = new IMissionManager.UploadMissionState();

        TXGLocationCoordinate3D currentTXGLct = connection.getFlightController().getFlightState().getDroneLocation();
        // This is read before the mode check, so an empty waypoint list throws
        // IndexOutOfBoundsException here in either mode and nothing is uploaded.
        TXGRoutePointInfo firstPt = waypointMission.getWaypoints().get(0);
        List<TXGRoutePointInfo> route = waypointMission.getWaypoints();
        // Mode 1: fly from the current drone position to the first waypoint first
        if (waypointMission.getGotoFirstWaypointMode() == 1) {
            route = new ArrayList<>(route);
            // For a first waypoint with altitude 30 and speed 5, the inserted point has the
            // drone's latitude and longitude, altitude 30, speed 5, and heading and delay 0.
            TXGRoutePointInfo takeOffPt = new TXGRoutePointInfo();
            takeOffPt.setWpType(0);
            takeOffPt.setWpLat(currentTXGLct.getLatitude());
            takeOffPt.setWpLon(currentTXGLct.getLongitude());
            takeOffPt.setWpAlt(firstPt.getWpAlt());
            takeOffPt.setWpV(firstPt.getWpV());
            takeOffPt.setWpHead(0);
            takeOffPt.setWpDelay(0);
            // This inserts into a copy of the mission's list, so the mission keeps its own points
            // and uploading the same mission object again sends the same route.
            route.add(0, takeOffPt);
        }


        connection.getDataBindingApi().uploadWaypoints(route, new IDataBindingApi.OnUploadRouteListener() {
            @Override
            public void onSetGlobalParametersSuccess() {
                // State values used here: 1 failure, 2 global parameters set, 3 per-point
                // progress, 4 finished.
                uploadMissionEvent.state = 2;
                notifyListenerForUploadMission(uploadMissionListener, uploadMissionEvent);
            }

            @Override
            public void onUploadRoutePoint(int index, int total) {
                uploadMissionEvent.state = 3;
                uploadMissionEvent.current = index;
                uploadMissionEvent.totalSize = total;

                // Progress is forwarded only while index is below total: with total 5, index 4 is
                // reported and index 5 is dropped, because onSuccess signals completion.
                if (index < total) {
                    notifyListenerForUploadMission(uploadMissionListener, uploadMissionEvent);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                uploadMissionEvent.state = 1;
                uploadMissionEvent.code = resultCode;
                uploadMissionEvent.message = msg;
                notifyListenerForUploadMission(uploadMissionListener, uploadMissionEvent);
            }

            @Override
            public void onSuccess() {
                uploadMissionEvent.state = 4;
                notifyListenerForUploadMission(uploadMissionListener, uploadMissionEvent);
            }
        });
    }

    @Override
    public void jumpWp(int id, int cycle, List<TXGRoutePointInfo> pointList, ApiCallback apiCallback) {
        // All arguments are ignored; the outcome reaches the caller only through apiCallback.
        checkCmdUnsupport(apiCallback);
    }
}
