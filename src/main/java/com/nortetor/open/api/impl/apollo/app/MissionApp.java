/*
 * Wraps the mission commands of the Apollo connection as asynchronous calls and decodes the
 * mission-state topic pushed over it. Most public methods follow one pattern: serialize a protobuf
 * argument (or send none), hand an AppRequest to the inherited sendRequest, and in the reply
 * callback either parse the reply body into the expected message and pass it to
 * checkDefaultSuccessResult, or forward the non-zero code and data to checkApolloResultCode. A
 * reply body that fails to parse is reported as code -6 with null data. sendMissionControl instead
 * builds the full request message itself and sends it through apolloConnection with its own
 * listener.
 */
package com.nortetor.open.api.impl.apollo.app;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.message.apollo.ApolloRequestMessage;
import com.nortetor.message.apollo.ApolloResponsePacket;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.telemetry.apollo.AplMissionStateTelemetry;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.mission.V1.ProtoMission;
import com.nortetor.protocol.apollo.mission.V1.ProtoMissionCtrl;
import com.nortetor.protocol.apollo.mission.V1.ProtoMissionState;

import java.util.ArrayList;
import java.util.List;

public class MissionApp extends BaseApolloApp{

    /**
     * Command paths used as the cmd of outgoing requests; CMD_MISSION_STATE and
     * TOPIC_MISSION_STATE hold the same string, one sent as a request command and the other
     * matched against the topic of pushed messages.
     */
    public static final String CMD_PUT_MISSION = "/mission/put";
    public static final String CMD_GET_MISSION = "/mission/get";
    public static final String CMD_COMMON_PARAMS_SET = "/mission/common_set";
    public static final String CMD_COMMON_PARAMS_GET = "/mission/common_get";
    public static final String CMD_ABMISSION_RELOG = "/mission/ab_relog";
    public static final String CMD_ABMISSION_PARAMS_SET = "/mission/ab_set";
    public static final String CMD_ABMISSION_PARAMS_GET = "/mission/ab_get";
    public static final String CMD_CONTROL_MISSION = "/mission/ctrl";
    public static final String CMD_MISSION_STATE = "/mission/state";
    public static final String TOPIC_MISSION_STATE = "/mission/state";

    /**
     * Topics this app handles, filled once in the constructor with the mission-state topic.
     */
    public final List<String> topicList = new ArrayList<>();
    public MissionApp(){
        topicList.add(TOPIC_MISSION_STATE);
    }

    @Override
    public ApolloTelemetryBase onReciverData(ProtoWork.WorkMessage workMessage, byte[] body) {
        // Only the mission-state topic is decoded; any other topic, or a payload that fails to
        // parse, yields null. The payload is read from the WorkMessage's own body field, not from
        // the separate body array.
        if(workMessage.getTopic().equals(TOPIC_MISSION_STATE)){
            try {
                ProtoMissionState.MissionState state = ProtoMissionState.MissionState.parseFrom(workMessage.getBody().toByteArray());
                return new AplMissionStateTelemetry(TOPIC_MISSION_STATE,state);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public ProtoWork.WorkResponse onReceiveRequest(ProtoWork.WorkRequest workRequest, byte[] body) {
        return null;
    }


    /**
     * Sends the mission id wrapped in a MissionID message under the get command; on code 0 the
     * reply body is parsed as a full Mission and handed to checkDefaultSuccessResult.
     */
    public void downloadMission(int missionId, final ApiCallback<ProtoMission.Mission> callback){
        ProtoMission.MissionID.Builder getmisison = ProtoMission.MissionID.newBuilder();
        getmisison.setId(missionId);
        AppRequest request = new AppRequest(CMD_GET_MISSION,getmisison.build().toByteArray());
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                // Zero is the only code treated as success; on every other code result.getData()
                // is passed along unchanged instead of being parsed.
                if(result.getCode()==0){
                    try {
                        ProtoMission.Mission downloadMission = ProtoMission.Mission.parseFrom(result.getData().getBody());
                        checkDefaultSuccessResult(downloadMission,callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        // A reply with code 0 but an unparseable body reaches
                        // checkApolloResultCode as code -6 with no data instead of being dropped
                        // after the stack trace.
                        checkApolloResultCode(-6,null,callback);
                    }

                }else {
                    checkApolloResultCode(result.getCode(),result.getData(),callback);
                }
            }
        });
    }

    /**
     * Asks by mission id for the same MissionState message that also arrives pushed on
     * TOPIC_MISSION_STATE.
     */
    public void getMissionState(int missionId, final ApiCallback<ProtoMissionState.MissionState> callback){
        ProtoMission.MissionID.Builder getState = ProtoMission.MissionID.newBuilder();
        getState.setId(missionId);
        AppRequest request = new AppRequest(CMD_MISSION_STATE,getState.build().toByteArray());
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode()==0){
                    try {
                        ProtoMissionState.MissionState getMissionSate = ProtoMissionState.MissionState.parseFrom(result.getData().getBody());
                        checkDefaultSuccessResult(getMissionSate,callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6,null,callback);
                    }

                }else {
                    checkApolloResultCode(result.getCode(),result.getData(),callback);
                }
            }
        });
    }

    /**
     * Sends no argument bytes; the reply body is parsed as an ABMission.
     */
    public void getABMissionParams(final ApiCallback<ProtoMission.ABMission> callback){
        AppRequest request = new AppRequest(CMD_ABMISSION_PARAMS_GET,null);
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode()==0){
                    try {
                        ProtoMission.ABMission check = ProtoMission.ABMission.parseFrom(result.getData().getBody());
                        checkDefaultSuccessResult(check,callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6,null,callback);
                    }

                }else {
                    checkApolloResultCode(result.getCode(),result.getData(),callback);
                }
            }
        });
    }

    /**
     * Takes a raw callback because a success carries no payload: on code 0
     * checkDefaultSuccessResult receives null data.
     */
    public void relogResume(final ApiCallback callback){
        AppRequest request = new AppRequest(CMD_ABMISSION_RELOG,null);
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode()==0){
                    checkDefaultSuccessResult(null,callback);
                }else {
                    checkApolloResultCode(result.getCode(),result.getData(),callback);
                }
            }
        });
    }

    /**
     * missionParams must not be null, since it is serialized whole before sending; the reply body
     * is never read, only the code decides between success with null data and the error path.
     */
    public void setABMissionParams(ProtoMission.ABMission missionParams, final ApiCallback callback){
        AppRequest request = new AppRequest(CMD_ABMISSION_PARAMS_SET,missionParams.toByteArray());
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode()==0){
                    checkDefaultSuccessResult(null,callback);
                }else {
                    checkApolloResultCode(result.getCode(),result.getData(),callback);
                }
            }
        });
    }

    /**
     * Same flow as getABMissionParams for the common attributes: empty request, reply parsed as
     * CommonAttribute.
     */
    public void getCommonMissionParams(final ApiCallback<ProtoMission.CommonAttribute> callback){
        AppRequest request = new AppRequest(CMD_COMMON_PARAMS_GET,null);
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode()==0){
                    try {
                        ProtoMission.CommonAttribute check = ProtoMission.CommonAttribute.parseFrom(result.getData().getBody());
                        checkDefaultSuccessResult(check,callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6,null,callback);
                    }

                }else {
                    checkApolloResultCode(result.getCode(),result.getData(),callback);
                }
            }
        });
    }

    /**
     * Same shape as setABMissionParams; commonAttr must be non-null because toByteArray is called
     * on it before anything is sent.
     */
    public void setCommonMissionParams(ProtoMission.CommonAttribute commonAttr, final ApiCallback callback){
        AppRequest request = new AppRequest(CMD_COMMON_PARAMS_SET,commonAttr.toByteArray());
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode()==0){
                    checkDefaultSuccessResult(null,callback);
                }else {
                    checkApolloResultCode(result.getCode(),result.getData(),callback);
                }
            }
        });
    }

    /**
     * Unlike the other calls, this builds the ApolloRequestMessage by hand: an uncompressed
     * WorkRequest whose id is a fresh sequence number from apolloConnection and whose args are a
     * MissionCtrl carrying the mission id and the control param.
     */
    public void sendMissionControl(int id, ProtoMissionCtrl.MissionCtrl.Param param, final ApiCallback callback){
        ApolloRequestMessage.Builder missionControlMessage = new ApolloRequestMessage.Builder();
        missionControlMessage.setCompress(false);

        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd(CMD_CONTROL_MISSION);
        // A sequence id is taken even when checkConnection later refuses the send, because the
        // whole message is built before that check.
        workRequest.setId(apolloConnection.getRequestSeqId());

        ProtoMissionCtrl.MissionCtrl.Builder controlMission = ProtoMissionCtrl.MissionCtrl.newBuilder();
        controlMission.setParam(param);
        controlMission.setId(id);

        workRequest.setArgs(controlMission.build().toByteString());
        missionControlMessage.setWorkRequest(workRequest.build());

        // Nothing is sent unless checkConnection returns true.
        if(checkConnection(callback)){
            apolloConnection.sendMessage(missionControlMessage.build(), new Packetlistener(6000L, 1) {
                @Override
                public void onSuccess(Object packet) {
                    // The reply is cast to ApolloResponsePacket and only its WorkResponse status
                    // code is forwarded, so even a success reaches the caller with null data.
                    ApolloResponsePacket sendResult = (ApolloResponsePacket)packet;
                    int statusCode = sendResult.getWorkResponse().getStatusCode();
                    checkApolloResultCode(statusCode,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
                @Override
                public void onFaild(int error) {
                    // The base listener's handling runs first, then the raw error code is passed
                    // on as an Apollo result code.
                    super.onFaild(error);
                    checkApolloResultCode(error,null,callback);
                }
            });

        }
    }



}
