/*
 * Base for the aircraft mission manager: it keeps one shared MissionState, a breakpoint and the
 * last uploaded mission, and routes uploads by mission class to a waypoint or AB operator.
 * Subclasses supply the download, start, stop, pause, resume, disrupt, state query and
 * breakpoint-return commands. They update missionState, then call notifyListenerForMissionState or
 * notifyListenerForMissonAction. Those post to the UI thread through the platform handler and call
 * the registered listeners in registration order. The constructor registers a first listener that
 * mirrors AB mission state onto the remote controller LEDs.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.mission.AbMissionExecuteState;
import com.nortetor.open.api.mission.BaseMission;
import com.nortetor.open.api.mission.BaseMissionExecuteState;
import com.nortetor.open.api.mission.TXGABMission;
import com.nortetor.open.api.mission.TXGWaypointMission;
import com.nortetor.open.api.model.TXGBreakPoint;
import com.nortetor.open.api.model.TXGRCLedMode;
import com.nortetor.open.api.model.TXGRoutePointInfo;

import java.util.LinkedHashSet;
import java.util.List;

public abstract class IMissionManager extends BaseApi {

    public static final int STATE_INIT = -1;//初始状态
    public static final int STATE_IDLE = 0;//空闲状态

    /**
     * State codes held in MissionState.state; isMissionExecuting treats 5 and 6 as in progress,
     * and the LED listener lights the AB mission LED only at 5.
     */
    public static final int STATE_UPLOAD_FAIL = 1;

    public static final int STATE_READY_TO_UPLOAD = 2;

    public static final int STATE_UPLOADING = 3;

    public static final int STATE_READY_TO_EXECUTE = 4;

    public static final int STATE_EXECUTING = 5;

    public static final int STATE_EXECUTION_PAUSED = 6;

    public static final int STATE_DISRUPT = 7;

    public static final int STATE_RECOVERING = 8;

    public static final int STATE_DOWNLOAD_FAIL = 9;

    public static final int STATE_DOWNLOAD_SUCCESS = 10;

    public static final int STATE_DOWNLOADING = 11;

    /**
     * Action ids passed as actionId to onMissionAction through notifyListenerForMissonAction.
     */
    public static final int MISSION_ACTION_PAUSE = 1;

    public static final int MISSION_ACTION_RESUME = 2;

    public static final int MISSION_ACTION_END = 3;

    public static final int MISSION_ACTION_DISRUPT = 4;

    public static final int MISSION_ACTION_START = 5;

    public static final int MISSION_ACTION_END_USER = 6;

    public static final int MISSION_ACTION_READY = 7;

    public static final int MISSION_ACTION_LOG_A = 8;
    public static final int MISSION_ACTION_LOG_B = 9;

    /**
     * Mission type codes stored in MissionState.missionType; 2 makes the LED listener cast
     * executeState to AbMissionExecuteState.
     */
    public static final int MISSION_TYPE_NOMISSION = 0;

    public static final int MISSION_TYPE_WPMISSION = 1;

    public static final int MISSION_TYPE_ABMISSION = 2;

    /**
     * Taken from the SDK singleton in the constructor; both notify methods post through it, so it
     * must be set before any notification.
     */
    protected IPlatformHandler platformHandler;

    /**
     * Not assigned in this class; uploadMission skips waypoint missions while it is null.
     */
    protected IWaypointMissionOperator waypointMissionOperator;

    /**
     * Not assigned in this class; uploadMission skips AB missions while it is null.
     */
    protected IABMissionOperator abMissionOperator;

    //MissionListener queue
    protected LinkedHashSet<MissionStateListener> missionListenerQueue = new LinkedHashSet<>();

    //current state of doing mission
    protected MissionState missionState = new MissionState();

    //断点
    protected TXGBreakPoint breakPoint;

    /**
     * Last mission passed to uploadMission, kept even when no operator accepted it;
     * getCurMissionId reads its id.
     */
    protected BaseMission baseMission;

    protected AircraftConnection connection;

    /**
     * Stores the connection, hands it to setConnection, fetches the platform handler, then
     * registers the LED listener, which as the first entry of the insertion-ordered set runs
     * before listeners added later.
     */
    public IMissionManager(AircraftConnection connection){
        this.connection = connection;
        setConnection(connection);
        platformHandler = TXGSDK.getInstance().getPlatformHandler();

        // keep the remote controller LEDs in sync with the AB mission state
        addMissionListener(new MissionStateListener() {
            @Override
            public void onMissionStateUpdate(MissionState missionState) {
                // The remote controller connection is read on each update, so no LED change is
                // sent while it is null.
                BaseRCConnection rcConnection = TXGSDK.getInstance().getRcConnection();
                if (rcConnection == null) {
                    return;
                }
                TXGRCLedMode ledMode = rcConnection.getLedMode();
                if (missionState.missionType == IMissionManager.MISSION_TYPE_ABMISSION) {
                    // The cast relies on executeState being an AbMissionExecuteState whenever
                    // missionType is MISSION_TYPE_ABMISSION.
                    AbMissionExecuteState abMissionExecuteState = (AbMissionExecuteState) missionState.executeState;
                    // Each LED field takes 2 when its condition holds and 0 otherwise; for example
                    // point A set, no point B and state STATE_EXECUTING send pointAMode 2,
                    // pointBMode 0, abMissionMode 2.
                    ledMode.pointAMode = abMissionExecuteState.aPoint != null ? 2 : 0;
                    ledMode.pointBMode = abMissionExecuteState.bPoint != null ? 2 : 0;
                    ledMode.abMissionMode = missionState.state == IMissionManager.STATE_EXECUTING ? 2 : 0;
                    rcConnection.sendSetLedMode(ledMode);
                } else {
                    // For any other mission type only the AB mission LED is reset to 0; the point
                    // A and B fields keep whatever getLedMode returned.
                    ledMode.abMissionMode = 0;
                    rcConnection.sendSetLedMode(ledMode);
                }

            }

            @Override
            public void onMissionAction(int missionId, int missionType, int actionId) {

            }
        });
    }

    public IWaypointMissionOperator getWaypointMissionOperator() {
        return waypointMissionOperator;
    }

    public IABMissionOperator getAbMissionOperator() {
        return abMissionOperator;
    }

    public MissionState getMissionState(){
        return missionState;
    }

    /**
     * Paused counts as executing, so this is true for STATE_EXECUTING (5) and
     * STATE_EXECUTION_PAUSED (6) only.
     */
    public boolean isMissionExecuting(){
        return missionState.state == STATE_EXECUTING || missionState.state == STATE_EXECUTION_PAUSED;
    }

    public TXGBreakPoint getBreakPoint(){
        return breakPoint;
    }
    /**
     *  上传任务
     * @param baseMission 任务
     * @param listener 进度回调
     */
    public void uploadMission(BaseMission baseMission, UploadMissionListener listener){
        // The mission is stored before dispatch, so getCurMissionId changes even when neither
        // branch runs; a null mission, an unmatched class or a null operator leaves the listener
        // uncalled.
        this.baseMission = baseMission;
        if(baseMission instanceof TXGWaypointMission && waypointMissionOperator != null){
            waypointMissionOperator.uploadMission((TXGWaypointMission) baseMission, listener);
        }else if(baseMission instanceof TXGABMission && abMissionOperator != null){
            abMissionOperator.uploadMission((TXGABMission) baseMission, listener);
        }
    }

    /**
     * 下载任务
     * @param missionType 任务类型
     * @param listener 进度监听
     */
    public abstract void downloadMission(int missionType, DownloadMissionListener listener);

    /**
     * 开始任务
     */
    public abstract void startMission(ApiCallback callback);

    public abstract void startMission(int missionType, ApiCallback callback);

    /**
     * 停止任务
     */
    public abstract void stopMission(ApiCallback callback);

    public abstract void stopMission(int missionType, ApiCallback callback);

    /**
     * 中断任务
     */
    public abstract void disruptMission(ApiCallback callback);

    public abstract void disruptMission(int missionType, ApiCallback callback);


    /**
     * 暂停任务
     */
    public abstract void pauseMission(ApiCallback callback);


    public abstract void pauseMission(int missionType, ApiCallback callback);


    /**
     * 继续任务
     */
    public abstract void resumeMission(ApiCallback callback);

    public abstract void resumeMission(int missionType, ApiCallback callback);

    /**
     * 获取任务状态
     *
     * @param missionType  任务类型
     * @param missionStateCallback 任务状态回调
     */
    public abstract void getMissionState(int missionType, ApiCallback<MissionState> missionStateCallback);
    

    /**
     * 询问是否支持分块下载
     *  回调中Boolean为true标识支持，否则不支持
     */
    public abstract void isSupportDownloadMission(ApiCallback<Boolean> callback);

    /**
     *  询问是否支持多任务
     *  回调中Boolean为true标识支持，否则不支持
     */
    public abstract void isSupportMutiMission(ApiCallback<Boolean> callback);


    public abstract boolean isSupportReturnCustomBreakPoint();

    /**
     * 返回进入断点
     */
    public abstract void returnBreakPoint(int action, List<TXGRoutePointInfo> routePointInfos, ApiCallback callback);

    public abstract void returnBreakPoint(int index,int action, List<TXGRoutePointInfo> routePointInfos, ApiCallback callback);

    public abstract void returnBreakPoint(TXGBreakPoint breakPoint,ApiCallback callback);


    public abstract void isSupportNewProjection(ApiCallback callback);


    public interface MissionStateListener{
        //notify is from main thread
        void onMissionStateUpdate(MissionState missionState);

        void onMissionAction(int missionId, int missionType, int actionId);
    }
    public interface DownloadMissionListener {
        void onMissionDownload(DownloadMissionState downloadMissionState);
    }
    public interface UploadMissionListener {
        void onMissionUpload(UploadMissionState uploadMissionState);
    }
    /**
     * One instance is shared and changed in place; listeners receive this same object rather than
     * a copy.
     */
    public static class MissionState {
        /**
         * Starts at STATE_INIT until a subclass writes a state code.
         */
        public int state = STATE_INIT;
        public int missionId;
        public int missionType;//任务类型
        public BaseMissionExecuteState executeState;

    }
    public static class DownloadMissionState {
        public int state;
        public int current;
        public int totalSize;
        public int missionType;
        public int code;
        public String message;
        public BaseMission mission;
    }
    public static class UploadMissionState{
        public int state;
        public int current;
        public int totalSize;
        public int code;
        public String message;
    }

    /**
     * The runnable reads missionState when it runs on the UI thread, so listeners see the field
     * values at that moment, not at the time of this call.
     */
    protected void notifyListenerForMissionState(){
        platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for(MissionStateListener listener :missionListenerQueue){
                    listener.onMissionStateUpdate(missionState);
                }
            }
        });
    }
    /**
     * Arguments are captured as final values at call time, so each posted runnable delivers the
     * ids given here even if later calls follow before it runs.
     */
    protected void notifyListenerForMissonAction(final int missionId, final int missionType, final int actionId){
        platformHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for(MissionStateListener listener :missionListenerQueue){
                    listener.onMissionAction(missionId, missionType, actionId);
                }
            }
        });
    }

    /**
     * Returns 0 until uploadMission has stored a mission, and also after it stored null.
     */
    protected int getCurMissionId(){
        if(baseMission != null){
            return baseMission.getMissionId();
        }
        return 0;
    }
    /**
     * Returns false when the listener was not registered.
     */
    public boolean removeListener(MissionStateListener listener){
        return missionListenerQueue.remove(listener);
    }


    /**
     * Duplicates by equals are ignored, so a listener added twice is still notified once, at the
     * position of its first registration.
     */
    public void addMissionListener(MissionStateListener missionListener) {
        if(!missionListenerQueue.contains(missionListener)) {
            missionListenerQueue.add(missionListener);
        }
    }
}
