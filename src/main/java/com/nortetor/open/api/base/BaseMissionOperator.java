/*
 * Base for mission operators: it adds to BaseApi the mission manager and a platform handler, which
 * is taken from the TXGSDK singleton at construction. Upload state changes are posted to the UI
 * thread through that handler.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.TXGSDK;

public class BaseMissionOperator extends  BaseApi {
    protected IMissionManager missionManager;
    protected IPlatformHandler platformHandler;

    public BaseMissionOperator(AircraftConnection connection, IMissionManager missionManager) {
        super(connection);
        this.missionManager = missionManager;
        platformHandler = TXGSDK.getInstance().getPlatformHandler();
    }

    protected void notifyListenerForUploadMission(final IMissionManager.UploadMissionListener uploadMissionListener,
                                                  final IMissionManager.UploadMissionState uploadMissionState) {
        // The null check runs inside the posted task, so a null listener still posts an empty
        // task. The parameters are final so the anonymous Runnable can capture them.
        platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (uploadMissionListener != null) {
                    uploadMissionListener.onMissionUpload(uploadMissionState);
                }
            }
        });
    }
}
