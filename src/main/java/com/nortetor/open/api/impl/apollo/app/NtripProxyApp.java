/*
 * Bridges the ntrip_proxy service on the Apollo connection in three directions. Pushed messages
 * are matched by topic, and each payload is parsed into its ProtoNtripState message and wrapped in
 * a generic ApolloTelemetryBase. Incoming requests are answered only for the account-request
 * command, by asking the flight controller's FlightRequestListener for an account and packing its
 * code and content into a WorkResponse. The outgoing reset, release, set and get calls follow the
 * sendRequest pattern: code 0 counts as success, anything else goes to checkApolloResultCode, and
 * an unparseable reply body becomes code -6.
 */
package com.nortetor.open.api.impl.apollo.app;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.model.TXGRTKAccount;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip;
import com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtripState;
import com.nortetor.utils.TextUtils;

public class NtripProxyApp extends BaseApolloApp{

    /**
     * CMD_ constants are request command paths; TOPIC_ constants are matched against the topic of
     * pushed messages in onReciverData, where each one has its own branch.
     */
    public static final String CMD_RELEASE_RTK = "/ntrip_proxy/account_release";
    public static final String CMD_REQUEST_RTK = "/ntrip_proxy/account_requst";
    public static final String CMD_NTRIP_RESET = "/ntrip_proxy/reset_fact";
    public static final String CMD_NTRIP_PARAMS_GET = "/ntrip_proxy/val_get";
    public static final String CMD_NTRIP_PARAMS_SET = "/ntrip_proxy/val_set";
    public static final String CMD_NTRIP_SBAS_SET = "/ntrip_proxy/set_sbas";
    public static final String TOPIC_NTRIP_SVIN = "/ntrip_proxy/ubx_svin";
    public static final String TOPIC_NTRIP_PVT = "/ntrip_proxy/ubx_pvt";
    public static final String TOPIC_NTRIP_STATUS = "/ntrip_proxy/ubx_status";
    public static final String TOPIC_NTRIP_RTCM = "/ntrip_proxy/ubx_rtcm";
    public static final String TOPIC_NTRIP_HW = "/ntrip_proxy/ubx_hw";
    public static final String TOPIC_NTRIP_RF = "/ntrip_proxy/ubx_rf";
    public static final String TOPIC_NTRIP_GNSS = "/ntrip_proxy/ubx_gnss";
    public static final String TOPIC_NTRIP_ROVER_STATUS = "/ntrip_proxy/rover_status";
    public static final String TOPIC_NTRIP_NOVATEL_STATUS = "/ntrip_proxy/novatel_status";
    public static final String TOPIC_NTRIP_WORK_STATUS = "/ntrip_proxy/work_status";

    @Override
    public ApolloTelemetryBase onReciverData(ProtoWork.WorkMessage workMessage, byte[] body) {
        // One try covers the whole chain, so a parse failure in any branch prints the trace and
        // falls through to the final null, the same result an unmatched topic gets.
        try {
            if(workMessage.getTopic().equals(TOPIC_NTRIP_WORK_STATUS)){
                ProtoNtripState.WorkStatus workStatus = ProtoNtripState.WorkStatus.parseFrom(workMessage.getBody().toByteArray());
                // Every branch wraps its parsed message in the generic ApolloTelemetryBase
                // together with the incoming topic string, so the topic is what tells consumers
                // which message type the data holds.
                return new ApolloTelemetryBase<>(workMessage.getTopic(),workStatus);

            }else if(workMessage.getTopic().equals(TOPIC_NTRIP_SVIN)){
                ProtoNtripState.SvinInfo workSvin = ProtoNtripState.SvinInfo.parseFrom(workMessage.getBody().toByteArray());
                return new ApolloTelemetryBase<>(workMessage.getTopic(),workSvin);

            }else if(workMessage.getTopic().equals(TOPIC_NTRIP_PVT)){
                ProtoNtripState.PvtInfo argArray = ProtoNtripState.PvtInfo.parseFrom(workMessage.getBody().toByteArray());
                return new ApolloTelemetryBase<>(workMessage.getTopic(),argArray);

            }else if(workMessage.getTopic().equals(TOPIC_NTRIP_STATUS)){
                ProtoNtripState.StatusInfo argStatus = ProtoNtripState.StatusInfo.parseFrom(workMessage.getBody().toByteArray());
                return new ApolloTelemetryBase<>(workMessage.getTopic(),argStatus);

            }else if(workMessage.getTopic().equals(TOPIC_NTRIP_RTCM)){
                ProtoNtripState.RtcmInfolist argRtcm = ProtoNtripState.RtcmInfolist.parseFrom(workMessage.getBody().toByteArray());
                return new ApolloTelemetryBase<>(workMessage.getTopic(),argRtcm);
            }else if(workMessage.getTopic().equals(TOPIC_NTRIP_HW)){
                ProtoNtripState.HwInfo argHw = ProtoNtripState.HwInfo.parseFrom(workMessage.getBody().toByteArray());
                return new ApolloTelemetryBase<>(workMessage.getTopic(),argHw);
            }else if(workMessage.getTopic().equals(TOPIC_NTRIP_RF)){
                ProtoNtripState.RfInfo  argRf = ProtoNtripState.RfInfo.parseFrom(workMessage.getBody().toByteArray());
                return new ApolloTelemetryBase<>(workMessage.getTopic(),argRf);
            }else  if(workMessage.getTopic().equals(TOPIC_NTRIP_GNSS)){
                ProtoNtripState.GnssInfo  argGnss = ProtoNtripState.GnssInfo.parseFrom(workMessage.getBody().toByteArray());
                return new ApolloTelemetryBase<>(workMessage.getTopic(),argGnss);
            }else  if(workMessage.getTopic().equals(TOPIC_NTRIP_ROVER_STATUS)){
                ProtoNtripState.RoverStatus  argRover = ProtoNtripState.RoverStatus.parseFrom(workMessage.getBody().toByteArray());
                return new ApolloTelemetryBase<>(workMessage.getTopic(),argRover);
            }else  if(workMessage.getTopic().equals(TOPIC_NTRIP_NOVATEL_STATUS)){
                ProtoNtripState.NovatelStatus  argNovatel = ProtoNtripState.NovatelStatus.parseFrom(workMessage.getBody().toByteArray());
                return new ApolloTelemetryBase<>(workMessage.getTopic(),argNovatel);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtoWork.WorkResponse onReceiveRequest(ProtoWork.WorkRequest workRequest, byte[] body) {
        // Null means no response: it stays null for any other command, when no request listener is
        // registered, when the listener returns no account, or when the args fail to parse.
        ProtoWork.WorkResponse response = null;
        switch (workRequest.getCmd()){
            case CMD_REQUEST_RTK:
                try {
                    ProtoNtrip.AccountRequst argRequst = ProtoNtrip.AccountRequst.parseFrom(workRequest.getArgs());
                    // The account is fetched synchronously from the flight controller's listener
                    // using the boom id from the request, so this handler waits until the listener
                    // returns.
                    IFlightController.FlightRequestListener requestListener = apolloConnection.getFlightController().getFlightRequestListener();
                    if(requestListener!=null){
                        TXGRTKAccount txgrtkAccount = requestListener.requestRTKAccount(argRequst.getBoomid());
                        if(txgrtkAccount!=null){
                            ProtoWork.WorkResponse.Builder workResponse = ProtoWork.WorkResponse.newBuilder();
                            // Command and id are copied from the request into the response, and
                            // the account's code becomes the status code.
                            workResponse.setCmd(workRequest.getCmd());
                            workResponse.setId(workRequest.getId());
                            workResponse.setStatusCode(txgrtkAccount.code);

                            ProtoNtrip.AccountResponse.Builder accountResult = ProtoNtrip.AccountResponse.newBuilder();
                            // Protobuf string setters reject null, so the content is set only when
                            // non-empty; otherwise the AccountResponse goes out with its response
                            // field unset.
                            if(!TextUtils.isEmpty(txgrtkAccount.content)) accountResult.setResponse(txgrtkAccount.content);
                            workResponse.setResult(accountResult.build().toByteString());
                            response = workResponse.build();
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
        }
        return response;
    }

    /**
     * Sends the reset command with no argument; success carries null data.
     */
    public void resetBaseRTK(final ApiCallback callback){
        AppRequest request = new AppRequest(CMD_NTRIP_RESET,null);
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
     * Sends the release command with no argument; the reply body is not read.
     */
    public void releaseRTKAccount(final ApiCallback callback){
        AppRequest request = new AppRequest(CMD_RELEASE_RTK,null);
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
     * valOptInfo is serialized as the argument and must be non-null; only the reply code is used.
     */
    public void setRTKWorkConfig(ProtoNtrip.ValOptInfo valOptInfo, final ApiCallback callback){
        AppRequest request = new AppRequest(CMD_NTRIP_PARAMS_SET,valOptInfo.toByteArray());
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
     * The same ValOptInfo type serves as query and answer: the caller's instance is sent as the
     * argument and the reply body is parsed into a new ValOptInfo.
     */
    public void getRTKWorkInfo(ProtoNtrip.ValOptInfo valOptInfo, final ApiCallback<ProtoNtrip.ValOptInfo> callback){
        AppRequest request = new AppRequest(CMD_NTRIP_PARAMS_GET,valOptInfo.toByteArray());
        sendRequest(request, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode()==0){
                    try {
                        ProtoNtrip.ValOptInfo info = ProtoNtrip.ValOptInfo.parseFrom(result.getData().getBody());
                        checkDefaultSuccessResult(info,callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        // A success code with an unparseable body is turned into code -6 with no
                        // data.
                        checkApolloResultCode(-6,null,callback);
                    }

                }else {
                    checkApolloResultCode(result.getCode(),result.getData(),callback);
                }
            }
        });
    }


}
