/*
 * Starts and stops two avoidance features and decodes their pushed state topics into telemetry
 * objects. Each command method sends a bodyless AppRequest through the inherited sendRequest. Code
 * 0 goes to checkDefaultSuccessResult with a null payload, and any other code goes to
 * checkApolloResultCode along with the reply data. The four commands form two start/stop pairs and
 * share no state in this class. Nothing here requires start to be called before stop.
 */
package com.nortetor.open.api.impl.apollo.app;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.open.api.telemetry.apollo.TcasStateTelemetry;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.tcas.V1.ProtoTCASMsg;

public class TcasApp extends BaseApolloApp {
    //tcas 开始/停止避障
    public static final String CMD_TCAS_STOP = "/tcas/stop";
    public static final String CMD_TCAS_START = "/tcas/start";
    //tcas 开始/停止 自身避障
    public static final String CMD_OB_STOP = "/tcas/obstacle_stop";
    public static final String CMD_OB_START = "/tcas/obstacle_start";
    //tcas数据主题
    public static final String TOPIC_TCAS_STATE = "/tcas/state";
    public static final String TOPIC_OB_STATE = "/obstacle/state";

    @Override
    public ProtoWork.WorkResponse onReceiveRequest(ProtoWork.WorkRequest request, byte[] body) {
        return null;
    }

    @Override
    public ApolloTelemetryBase onReciverData(ProtoWork.WorkMessage res, byte[] body) {
        if (res.getTopic().equals(TOPIC_TCAS_STATE)) {   //TCAS
            try {
                ProtoTCASMsg.TCASState resBody = ProtoTCASMsg.TCASState.parseFrom(res.getBody());
                return new TcasStateTelemetry(res.getTopic(), resBody);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

        } else if (res.getTopic().equals(TOPIC_OB_STATE)) { //跟踪避障
            try {
                ProtoTCASMsg.ObstacleState resBody = ProtoTCASMsg.ObstacleState.parseFrom(res.getBody());
                return new ApolloTelemetryBase<>(res.getTopic(), resBody);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public void startAvoidOb(final ApiCallback callback) {
        // Sends /tcas/start with no body; the result has no payload.
        sendRequest(new AppRequest(CMD_TCAS_START, null), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> baseResult) {
                if (baseResult.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(baseResult.getCode(), baseResult.getData(), callback);
                }
            }
        });
    }

    public void stopAvoidOb(final ApiCallback callback) {
        // Sends /tcas/stop with no body; the result has no payload.
        sendRequest(new AppRequest(CMD_TCAS_STOP, null), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> baseResult) {
                if (baseResult.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(baseResult.getCode(), baseResult.getData(), callback);
                }
            }
        });
    }

    public void startAutoOb(final ApiCallback callback) {

        // Sends /tcas/obstacle_start with no body; the result has no payload.
        sendRequest(new AppRequest(CMD_OB_START, null), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> baseResult) {
                if (baseResult.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(baseResult.getCode(), baseResult.getData(), callback);
                }
            }
        });

    }

    public void stopAutoOb(final ApiCallback callback) {
        // Sends /tcas/obstacle_stop with no body; the result has no payload.
        sendRequest(new AppRequest(CMD_OB_STOP, null), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> baseResult) {
                if (baseResult.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(baseResult.getCode(), baseResult.getData(), callback);
                }
            }
        });
    }
}
