/*
 * Abstract AB-mission operator on BaseMissionOperator that subclasses complete with upload and
 * resume logic; each instance keeps its own execute state.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.internal.IConnection;
import com.nortetor.open.api.mission.AbMissionExecuteState;
import com.nortetor.open.api.mission.TXGABMission;

public abstract class IABMissionOperator extends BaseMissionOperator {
    /**
     * Hides BaseApi's connection field; the constructor sets both fields to the same object, typed
     * here as IConnection.
     */
    protected IConnection connection;
    protected TXGABMission abMission;
    protected AbMissionExecuteState abMissionExecuteState = new AbMissionExecuteState();

    public IABMissionOperator(AircraftConnection connection, IMissionManager missionManager) {
        super(connection, missionManager);
        this.connection = connection;
    }

    public abstract void uploadMission(TXGABMission abMission, IMissionManager.UploadMissionListener uploadMissionListener);

    public abstract void relogResume(ApiCallback callback);
}
