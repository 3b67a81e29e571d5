/*
 * AB missions cannot be uploaded over this link. uploadMission always reports a failed state to
 * the listener, and relogResume always reports the command as unsupported.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.IABMissionOperator;
import com.nortetor.open.api.base.IMissionManager;
import com.nortetor.open.api.mission.TXGABMission;
import com.nortetor.open.api.model.TXGResultCode;

public class M2ABMissionOperator extends IABMissionOperator {


    public M2ABMissionOperator(AircraftConnection connection, IMissionManager missionManager) {
        super(connection, missionManager);
    }

    @Override
    public void uploadMission(TXGABMission ABMission, IMissionManager.UploadMissionListener listener) {
        IMissionManager.UploadMissionState state = new IMissionManager.UploadMissionState();
        // State is 1 in both branches. The code is -4 when there is no connection or it has not
        // connected, and -5 otherwise. The message is looked up from TXGResultCode for the same
        // code.
        if (connection == null || !connection.hasConnected()) {
            state.state = 1;
            state.code = -4;
            state.message = TXGResultCode.getCommonResultMessage(-4);
        } else {
            state.state = 1;
            state.code = -5;
            state.message = TXGResultCode.getCommonResultMessage(-5);
        }
        notifyListenerForUploadMission(listener, state);
    }

    @Override
    public void relogResume(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }
}
