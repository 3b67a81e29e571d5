/*
 * Turns the supervise and pre-unlock commands (geofence, no-fly zones, whitelist, flight radius,
 * lock-safe) into callback-based calls, and turns three pushed topics into telemetry objects. Each
 * call builds an AppRequest from one command path. Setters attach the serialized protobuf message
 * as the body, and getters and plain commands send a null body. The inherited sendRequest passes
 * the reply to an inner callback. That callback sends code 0 to checkDefaultSuccessResult and any
 * other code, with the reply data, to checkApolloResultCode. Getters also parse the reply body
 * into their protobuf type before reporting success.
 */
package com.nortetor.open.api.impl.apollo.app;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoModule;
import com.nortetor.protocol.apollo.supervise.V1.ProtoSuperviseMsg;
import com.nortetor.protocol.apollo.supervise.V1.ProtoSuperviseSrv;
import com.nortetor.utils.Log;

public class SuperviseApp extends BaseApolloApp {
    /**
     * Command paths passed to AppRequest, each used by exactly one public method below; the
     * pre-unlock path sits under /uav rather than /supervise.
     */
    public static final String CMD_UPLOAD_GEOFENCE = "/supervise/fence";
    public static final String CMD_GET_GEOFENCE = "/supervise/get_fence";
    public static final String CMD_UPLOAD_NFZ = "/supervise/nfz";
    public static final String CMD_SET_WHITELIST = "/supervise/whitelist";
    public static final String CMD_GET_WHITELIST = "/supervise/get_whitelist";
    public static final String CMD_CLEAR_GEOFENCE = "/supervise/empty_fence";
    public static final String CMD_SET_LIMITDISTANCE = "/supervise/set_radius";
    public static final String CMD_GET_LIMITDISTANCE = "/supervise/get_radius";
    public static final String CMD_SET_LOCKSAFE = "/supervise/set_lock_safe";
    public static final String CMD_GET_LOCKSAFE = "/supervise/get_lock_safe";
    public static final String CMD_PRE_UNLOCK = "/uav/pre_lock";


    /**
     * Topics matched by exact string equality in onReciverData.
     */
    public static final String TOPIC_SUPERVISE_STATE_INFO = "/supervise/state";
    public static final String TOPIC_SUPERVISE_PRE_UNLOCK_STATE = "/uav/pre_lock_state";
    public static final String TOPIC_MODULE_WARM = "/uav/modules_warn";


    @Override
    public ProtoWork.WorkResponse onReceiveRequest(ProtoWork.WorkRequest request, byte[] body) {
        return null;
    }

    @Override
    public ApolloTelemetryBase onReciverData(ProtoWork.WorkMessage res, byte[] body) {
        try {
            if(res.getTopic().equals(TOPIC_SUPERVISE_STATE_INFO)){
                ProtoSuperviseMsg.StateInfo resBody = ProtoSuperviseMsg.StateInfo.parseFrom(res.getBody());
                return new ApolloTelemetryBase<>(res.getTopic(), resBody);
            }else if(res.getTopic().equals(TOPIC_SUPERVISE_PRE_UNLOCK_STATE)){
                ProtoModule.PreLockState resBody = ProtoModule.PreLockState.parseFrom(res.getBody());
                return new ApolloTelemetryBase<>(res.getTopic(), resBody);
            }else if(res.getTopic().equals(TOPIC_MODULE_WARM)){
                ProtoModule.ModuleWarnCode resBody = ProtoModule.ModuleWarnCode.parseFrom(res.getBody());
                return new ApolloTelemetryBase<>(res.getTopic(), resBody);
            }

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 预解锁
     */
    public void preUnlock(final ApiCallback callback) {
        // Sends the pre-unlock command with no body; the reply carries no payload, so success is
        // reported with null.
        sendRequest(new AppRequest(CMD_PRE_UNLOCK,null), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> ret) {
                // Logs the raw result code for every reply, failures included, before branching on
                // it.
                Log.d("catfishpre","预解锁:"+ret.code);
                // Code 0 counts as success; any other code is passed on, with the reply data, to
                // checkApolloResultCode.
                if (ret.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(ret.getCode(), ret.getData(), callback);
                }
            }
        });
    }

    /**
     * 上传围栏
     *
     * @param fence
     * @param callback
     */
    public void uploadEfence(final ProtoSuperviseSrv.GeoFence fence, final ApiCallback callback) {
        // toByteArray is called on fence before any request goes out, so a null fence throws here
        // and no command is sent.
        sendRequest(new AppRequest(CMD_UPLOAD_GEOFENCE,fence.toByteArray()), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> ret) {
                if (ret.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(ret.getCode(), ret.getData(), callback);
                }
            }
        });
    }
    public void getEfence(final ApiCallback<ProtoSuperviseSrv.GeoFence> callback) {
        // Asks for the stored fence with an empty body; on code 0 the reply body is decoded as a
        // GeoFence, the same type uploadEfence sends.
        sendRequest(new AppRequest(CMD_GET_GEOFENCE,null), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> ret) {
                if (ret.getCode() == 0) {
                    try {
                        ProtoSuperviseSrv.GeoFence resBody = ProtoSuperviseSrv.GeoFence.parseFrom(ret.getData().getBody());
                        checkDefaultSuccessResult(resBody, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        // A body that does not decode is reported through checkApolloResultCode
                        // with code -6 and no data instead of the device's success code; every
                        // getter in this class does the same.
                        checkApolloResultCode(-6, null, callback);
                    }

                } else {
                    checkApolloResultCode(ret.getCode(), ret.getData(), callback);
                }
            }
        });
    }

    /**
     * 上传禁飞区
     *
     * @param noFlyZone
     * @param callback
     */
    public void uploadNoflyZone(final ProtoSuperviseSrv.BatchNoFlyZone noFlyZone, final ApiCallback callback) {
        // Uploads all no-fly zones in one BatchNoFlyZone message; success carries no payload.
        sendRequest(new AppRequest(CMD_UPLOAD_NFZ,noFlyZone.toByteArray()), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> ret) {
                if (ret.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(ret.getCode(), ret.getData(), callback);
                }
            }
        });
    }

    /**
     * 上传白名单
     *
     * @param whitelist
     * @param callback
     */
    public void uploadWhiteListZone(final ProtoSuperviseSrv.BatchWhitelist whitelist, final ApiCallback callback) {
        // Works like uploadEfence: the serialized batch goes in, and a null payload comes out on
        // code 0.
        sendRequest(new AppRequest(CMD_SET_WHITELIST,whitelist.toByteArray()), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> ret) {
                if (ret.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(ret.getCode(), ret.getData(), callback);
                }
            }
        });
    }

    public void getWhiteListZone(final ApiCallback<ProtoSuperviseSrv.BatchWhitelist> callback) {
        // Reads the whitelist back; on code 0 the body is parsed as BatchWhitelist, the type
        // uploadWhiteListZone sends.
        sendRequest(new AppRequest(CMD_GET_WHITELIST,null), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> ret) {
                if (ret.getCode() == 0) {
                    try {
                        ProtoSuperviseSrv.BatchWhitelist resBody = ProtoSuperviseSrv.BatchWhitelist.parseFrom(ret.getData().getBody());
                        checkDefaultSuccessResult(resBody, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }

                } else {
                    checkApolloResultCode(ret.getCode(), ret.getData(), callback);
                }
            }
        });
    }

    public void clearGeoFence(ApiCallback callback){
        // Clears the fence with a bodyless command; only the result code is reported.
        sendRequest(new AppRequest(CMD_CLEAR_GEOFENCE,null), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> ret) {
                if (ret.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(ret.getCode(), ret.getData(), callback);
                }
            }
        });
    }

    public void setLimitDistance(ProtoSuperviseSrv.SetRadius point,ApiCallback callback){
        // Sends a SetRadius message, while getLimitDistance decodes its reply as MaxFlyRadius, so
        // setting and reading the radius use different message types.
        sendRequest(new AppRequest(CMD_SET_LIMITDISTANCE,point.toByteArray()), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> ret) {
                if (ret.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(ret.getCode(), ret.getData(), callback);
                }
            }
        });
    }

    public void getLimitDistance(final ApiCallback<ProtoSuperviseSrv.MaxFlyRadius> callback) {
        sendRequest(new AppRequest(CMD_GET_LIMITDISTANCE,null), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> ret) {
                if (ret.getCode() == 0) {
                    try {
                        ProtoSuperviseSrv.MaxFlyRadius resBody = ProtoSuperviseSrv.MaxFlyRadius.parseFrom(ret.getData().getBody());
                        checkDefaultSuccessResult(resBody, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }

                } else {
                    checkApolloResultCode(ret.getCode(), ret.getData(), callback);
                }
            }
        });
    }


    public void setLockSafe(ProtoSuperviseSrv.LockSafe safe,ApiCallback callback){
        // Writes the lock-safe setting; getLockSafe reads it back as the same LockSafe type.
        sendRequest(new AppRequest(CMD_SET_LOCKSAFE,safe.toByteArray()), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> ret) {
                if (ret.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(ret.getCode(), ret.getData(), callback);
                }
            }
        });
    }

    public void getLockSafe(final ApiCallback<ProtoSuperviseSrv.LockSafe> callback) {
        sendRequest(new AppRequest(CMD_GET_LOCKSAFE,null), new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> ret) {
                if (ret.getCode() == 0) {
                    try {
                        ProtoSuperviseSrv.LockSafe safe = ProtoSuperviseSrv.LockSafe.parseFrom(ret.getData().getBody());
                        checkDefaultSuccessResult(safe, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }

                } else {
                    checkApolloResultCode(ret.getCode(), ret.getData(), callback);
                }
            }
        });
    }
}
