/*
 * Adapts the A-B mission operator base to the T1 aircraft. The constructor keeps a T1Connection
 * view of the connection, and relogResume hands its callback to checkCmdUnsupport instead of
 * sending a command.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.IABMissionOperator;
import com.nortetor.open.api.base.IMissionManager;
import com.nortetor.open.api.mission.TXGABMission;

public class T1ABMissionOperator extends IABMissionOperator {

    T1Connection t1Connection;

    public T1ABMissionOperator(AircraftConnection connection,
                               IMissionManager missionManager) {
        super(connection, missionManager);
        // This cast throws ClassCastException when the connection passed in is not a T1Connection,
        // so only T1 connections can build this operator.
        this.t1Connection = (T1Connection)connection;

    }

    @Override
    public void uploadMission(TXGABMission absMission,
                              IMissionManager.UploadMissionListener listener) {

    }


    @Override
    public void relogResume(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

}
