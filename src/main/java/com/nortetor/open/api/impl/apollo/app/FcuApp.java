/*
 * Flight-controller app. onReciverData splits pushed data by topic: it forwards raw-state bytes to
 * a registered DataCallback and parses motor-state and fly-warn bodies into telemetry objects.
 * setSimulationEnable sends the simulation command and reduces the reply to a success or an error
 * code. sendOrginData pushes raw bytes through the inherited custom-message path.
 */
package com.nortetor.open.api.impl.apollo.app;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.open.api.telemetry.apollo.FlyWarnTelemetry;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.fcu.V1.ProtoFcuMsg;
import com.nortetor.protocol.apollo.fcu.V1.ProtoFly;
import com.nortetor.protocol.model.TXGGeoPoint;

public class FcuApp extends BaseApolloApp{
    public static final String CMD_SIMULATION = "/fly/setsimulation";

    /**
     * These topics are compared by exact match in onReciverData. TOPIC_FLY_HEALTH is not matched
     * there.
     */
    public static final String TOPIC_FLY_WARN = "/fly/warn";
    public static final String TOPIC_MOTOR_STATE = "/motor/state";
    public static final String TOPIC_FLY_HEALTH= "/fly/health";
    public static final String TOPIC_UAV_RAW_STATE = "/uav/raw_state";

    /**
     * 飞控原始数据回调
     */
    DataCallback dataCallback;


    /**
     * Null is allowed; raw-state data is then dropped.
     */
    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Override
    public ProtoWork.WorkResponse onReceiveRequest(ProtoWork.WorkRequest request, byte[] body) {
        return null;
    }

    /**
     * 将收到的Apollo遥测数据统一分化转换为 TelemertyBase
     * @param request
     * @param body
     * @return
     */
    @Override
    public ApolloTelemetryBase onReciverData(ProtoWork.WorkMessage request, byte[] body) {
        // The WorkMessage's own body is parsed for every topic; the body parameter is never read.
        if(request.getTopic().equals(TOPIC_UAV_RAW_STATE)){
            if(dataCallback!=null) {
                // Raw state goes only to the callback and the method still returns null, so this
                // topic produces no telemetry.
                dataCallback.onDataReceive(request.getBody().toByteArray());
            }
        }else if(request.getTopic().equals(TOPIC_MOTOR_STATE)) {
            // A body that fails to parse is printed and the method falls through to return null.
            try {
                ProtoFcuMsg.MotorsState motorState = ProtoFcuMsg.MotorsState.parseFrom(request.getBody().toByteArray());
                return new ApolloTelemetryBase<ProtoFcuMsg.MotorsState>(request.getTopic(),motorState);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }else if(request.getTopic().equals(TOPIC_FLY_WARN)){
            try {
                ProtoFcuMsg.FlyWarn flyWatn = ProtoFcuMsg.FlyWarn.parseFrom(request.getBody().toByteArray());
                flyWatn.getWarn();
                return new FlyWarnTelemetry(request.getTopic(),flyWatn);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

        }
        return null;
    }


    /**
     * 设置是否开启仿真,当前设置的点为仿真的起点坐标
     * @param enable 是否开启
     * @param point 坐标
     * @param callback 设置回调
     */
    public void setSimulationEnable(
            boolean enable,
            TXGGeoPoint point,
            final ApiCallback callback

    ){
        ProtoFly.SetSimulationRequest.Builder builder = ProtoFly.SetSimulationRequest.newBuilder();
        builder.setIswork(enable);
        // With a null point, latitude and longitude stay at their protobuf defaults.
        if(point !=null){
            builder.setLatitude(point.getLat());
            builder.setLongitude(point.getLon());
        }

        AppRequest appRequest = new AppRequest(CMD_SIMULATION,builder.build().toByteArray());

        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                // Only the transport result code is checked. The reply body is not parsed, and
                // success carries null data.
                if(result.getCode()==0){
                    checkDefaultSuccessResult(null,callback);
                }else {
                    checkApolloResultCode(result.getCode(),null,callback);
                }
            }
        });
    }


    /**
     * 发送原始数据
     * @param data
     */
    public void sendOrginData(byte[] data){
        sendCustomMessage(data);
    }

    /**
     * 飞控原始数据回调监听
     */
    public interface DataCallback {
        /**
         * Receives the raw bytes of each /uav/raw_state message, called synchronously from within
         * onReciverData.
         */
        public void onDataReceive(byte[] data);
    }
}
