/*
 * Bridges AB missions between the SDK's TXGABMission model and the Apollo protobuf mission
 * messages over an ApolloConnection. uploadMission serializes the mission into a "/mission/put"
 * work request and reports the outcome to the listener and the mission manager's state.
 * transformAbMission maps a received mission back the other way. processAbMissionState copies
 * incoming AB execution state into the inherited abMissionExecuteState and publishes it as the
 * manager's current execute state.
 */
package com.nortetor.open.api.impl.apollo;

import com.nortetor.message.apollo.ApolloRequestMessage;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.IABMissionOperator;
import com.nortetor.open.api.base.IMissionManager;
import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.api.mission.TXGABMission;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.mission.V1.ProtoMission;
import com.nortetor.protocol.apollo.mission.V1.ProtoMissionState;
import com.nortetor.protocol.model.TXGGeoPoint;

public class ApolloABMissionOperator extends IABMissionOperator {

    ApolloConnection apolloConnection;
    public ApolloABMissionOperator(AircraftConnection aircraftConnection, IMissionManager missionManager){
        super(aircraftConnection, missionManager);
        // The cast throws ClassCastException unless the connection passed in is an
        // ApolloConnection.
        apolloConnection = (ApolloConnection) aircraftConnection;
    }
    /**
     * A and B are cleared independently: a point whose latitude and longitude are both 0 counts as
     * unset, and both are cleared once the overall mission state is FINISHED. For example, A at
     * (0, 0) gives a null aPoint, while B at (30.5, 114.3) on an unfinished mission gives a new
     * TXGGeoPoint.
     */
    void processAbMissionState(ProtoMissionState.MissionState missionState){
        if(missionState.getAbState() != null){
            ProtoMissionState.ABState abState = missionState.getAbState();
            abMissionExecuteState.state = abState.getStateValue();
            if(abState.getAbPos() != null){
                if((abState.getAbPos().getALatitude() == 0 && abState.getAbPos().getALongitude() == 0) || missionState.getState() == ProtoMissionState.MissionState.State.FINISHED){
                    abMissionExecuteState.aPoint = null;
                }else {
                    abMissionExecuteState.aPoint = new TXGGeoPoint(abState.getAbPos().getALatitude(), abState.getAbPos().getALongitude());
                }
                if((abState.getAbPos().getBLatitude() == 0 && abState.getAbPos().getBLongitude() == 0) || missionState.getState() == ProtoMissionState.MissionState.State.FINISHED){
                    abMissionExecuteState.bPoint =null;
                }else {
                    abMissionExecuteState.bPoint = new TXGGeoPoint(abState.getAbPos().getBLatitude(), abState.getAbPos().getBLongitude());
                }
            }
            abMissionExecuteState.directionStick = abState.getStickDir();
            abMissionExecuteState.posNext = abState.getNextPos();
        }
        // Runs even when there is no AB state, so the manager always ends up pointing at this
        // operator's execute state object.
        missionManager.getMissionState().executeState = abMissionExecuteState;
    }
    @Override
    public void uploadMission(final TXGABMission abMission, final IMissionManager.UploadMissionListener listener){
        // Kept on the operator before sending; the builder code below reads the points and
        // settings from this field.
        this.abMission = abMission;
        final IMissionManager.UploadMissionState uploadMissionEvent = new IMissionManager.UploadMissionState();
        apolloConnection.getApolloAppManager().getMissionApp();
        ProtoMission.Mission.Builder missionBuilder = ProtoMission.Mission.newBuilder();
        missionBuilder.setId(abMission.getMissionId());
        ProtoMission.ABMission.Builder builder = ProtoMission.ABMission.newBuilder();
        TXGGeoPoint a = this.abMission.getAPoint();
        TXGGeoPoint b = this.abMission.getBPoint();
        // A missing A or B point leaves its coordinates unset in the protobuf message.
        if(a != null) {
            builder.setALatitude(a.getLat());
            builder.setALongitude(a.getLon());
        }
        if(b != null) {
            builder.setBLatitude(b.getLat());
            builder.setBLongitude(b.getLon());
        }

        builder.setHeight(this.abMission.getAltitude());
        builder.setVelocity(this.abMission.getVelocity());
        builder.setShiftWidth(this.abMission.getShiftWidth());
        // Orientation 1 maps to "left" and 2 to "right"; any other value sends no orientation.
        if(this.abMission.getShiftOrientation() == 1){
            builder.setShiftOrientation("left");
        }else if(this.abMission.getShiftOrientation() == 2){
            builder.setShiftOrientation("right");
        }
        missionBuilder.setAbMission(builder);
        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(true);
        ProtoWork.WorkRequest.Builder workBuilder = ProtoWork.WorkRequest.newBuilder();
        workBuilder.setCmd("/mission/put");
        // The mission travels as serialized bytes in the args field, and the request id is taken
        // from the connection's getRequestSeqId.
        workBuilder.setArgs(missionBuilder.build().toByteString());
        workBuilder.setId(apolloConnection.getRequestSeqId());
        builder1.setWorkRequest(workBuilder.build());

        apolloConnection.sendMessage(builder1.build(), new Packetlistener(2000L, 2) {
            @Override
            public void onSuccess(Object message) {
                // Every outcome re-enables the connection's status check; success sets state 4 on
                // both the event and the manager's mission state.
                apolloConnection.setStatusCheckActive(true);
                uploadMissionEvent.state = 4;
                missionManager.getMissionState().state = 4;
                notifyListenerForUploadMission(listener, uploadMissionEvent);
            }

            @Override
            public void onFaild(int num) {
                super.onFaild(num);
                apolloConnection.setStatusCheckActive(true);
                // Failure reports state 1 with num as the code; only the event changes, not the
                // manager's mission state.
                uploadMissionEvent.state = 1;
                uploadMissionEvent.code = num;
                uploadMissionEvent.message = TXGLanguageResource.getString("cmd_fail");
                notifyListenerForUploadMission(listener, uploadMissionEvent);
            }

            @Override
            public void onTimeout() {
                apolloConnection.setStatusCheckActive(true);
                uploadMissionEvent.state = 1;
                // A timeout is told apart from a failure by the fixed code -2.
                uploadMissionEvent.code = -2;
                uploadMissionEvent.message = TXGLanguageResource.getString("cmd_timeout");
                notifyListenerForUploadMission(listener, uploadMissionEvent);
            }
        });
    }

    @Override
    public void relogResume(ApiCallback callback){
        apolloConnection.getApolloAppManager().getMissionApp().relogResume(callback);
    }

    /**
     * Unlike processAbMissionState, zero coordinates still produce points here. Any orientation
     * other than "left", an empty one included, becomes 2, and any trace mode other than
     * COORDINATED becomes 0.
     */
    public TXGABMission transformAbMission(ProtoMission.Mission mission){
        TXGABMission abMission = new TXGABMission();
        abMission.setMissionId(mission.getId());
        abMission.setDesc(mission.getDescribe());
        ProtoMission.ABMission protoABMission = mission.getAbMission();
        if(protoABMission != null){
            abMission.setAltitude(protoABMission.getHeight());
            abMission.setVelocity(protoABMission.getVelocity());
            abMission.setAPoint(new TXGGeoPoint(protoABMission.getALatitude(), protoABMission.getALongitude()));
            abMission.setBPoint(new TXGGeoPoint(protoABMission.getBLatitude(), protoABMission.getBLongitude()));
            abMission.setShiftWidth(protoABMission.getShiftWidth());
            abMission.setShiftOrientation(protoABMission.getShiftOrientation().equals("left") ? 1:2);
            abMission.setTraceMode(protoABMission.getTraceMode() == ProtoMission.TraceMode.COORDINATED ? 1:0);
        }
        return abMission;
    }
}
