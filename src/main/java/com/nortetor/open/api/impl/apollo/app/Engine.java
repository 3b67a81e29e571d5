/*
 * Sends command requests to the connected device and turns its replies and pushed messages into
 * SDK results and callbacks. Most public methods build an AppRequest from a command string and an
 * optional protobuf body, call the inherited sendRequest, and on code 0 parse the reply body for
 * checkDefaultSuccessResult; otherwise they pass the code to checkApolloResultCode. onReciverData
 * turns pushed topics into telemetry and routes download and upload progress to callbacks stored
 * in maps by the methods that started those transfers. Device file transfers run as sequential
 * RxJava packet chains with a running MD5, and the connection status check is paused until they
 * end.
 */
package com.nortetor.open.api.impl.apollo.app;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.message.apollo.ApolloResultCode;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseRCConnection;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.FileTransportRequest;
import com.nortetor.open.api.model.ApolloFile;
import com.nortetor.open.api.model.ApolloPresetInfo;
import com.nortetor.open.api.model.ApolloUpgradeResult;
import com.nortetor.open.api.model.GSMState;
import com.nortetor.open.api.model.SimCardStatus;
import com.nortetor.open.api.model.StorageStatus;
import com.nortetor.open.api.model.TXGConnectType;
import com.nortetor.open.api.model.TXGModuleInfo;
import com.nortetor.open.api.model.TXGResultCode;
import com.nortetor.open.api.telemetry.apollo.AplStateTelemetry;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.protocol.apollo.common.V1.ProtoWork.WorkMessage;
import com.nortetor.protocol.apollo.common.V1.ProtoWork.WorkRequest;
import com.nortetor.protocol.apollo.common.V1.ProtoWork.WorkResponse;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplState.AplState;
import com.nortetor.protocol.apollo.engine.V1.ProtoAppState.AppState;
import com.nortetor.protocol.apollo.engine.V1.ProtoAppState.AppStates;
import com.nortetor.protocol.apollo.engine.V1.ProtoDevice;
import com.nortetor.protocol.apollo.engine.V1.ProtoDevice.BatTemperature;
import com.nortetor.protocol.apollo.engine.V1.ProtoDevice.BatteryLifeState;
import com.nortetor.protocol.apollo.engine.V1.ProtoDevice.BatteryState;
import com.nortetor.protocol.apollo.engine.V1.ProtoDevice.LampBright;
import com.nortetor.protocol.apollo.engine.V1.ProtoDevice.LampState;
import com.nortetor.protocol.apollo.engine.V1.ProtoDevice.SDCState;
import com.nortetor.protocol.apollo.engine.V1.ProtoDevice.SysState;
import com.nortetor.protocol.apollo.engine.V1.ProtoFile.FileCreateRequest;
import com.nortetor.protocol.apollo.engine.V1.ProtoFile.FileListRequest;
import com.nortetor.protocol.apollo.engine.V1.ProtoFile.FileListResponse;
import com.nortetor.protocol.apollo.engine.V1.ProtoFile.FileReadRequest;
import com.nortetor.protocol.apollo.engine.V1.ProtoFile.FileReadResponse;
import com.nortetor.protocol.apollo.engine.V1.ProtoFile.FileRmRequest;
import com.nortetor.protocol.apollo.engine.V1.ProtoFile.FileWriteRequest;
import com.nortetor.protocol.apollo.engine.V1.ProtoManage;
import com.nortetor.protocol.apollo.engine.V1.ProtoManage.ActivatedState;
import com.nortetor.protocol.apollo.engine.V1.ProtoManage.ActivatedStates;
import com.nortetor.protocol.apollo.engine.V1.ProtoManage.DownloadProgress;
import com.nortetor.protocol.apollo.engine.V1.ProtoManage.DownloadRequest;
import com.nortetor.protocol.apollo.engine.V1.ProtoManage.DownloadResponse;
import com.nortetor.protocol.apollo.engine.V1.ProtoManage.UploadProgress;
import com.nortetor.protocol.apollo.engine.V1.ProtoManage.UploadRequest;
import com.nortetor.protocol.apollo.engine.V1.ProtoManage.UploadResponse;
import com.nortetor.protocol.apollo.engine.V1.ProtoModule.ModuleState;
import com.nortetor.protocol.apollo.engine.V1.ProtoModule.ModuleStates;
import com.nortetor.protocol.apollo.fcu.V1.ProtoFly.BatActionRequest;
import com.nortetor.protocol.apollo.fcu.V1.ProtoFly.BatDetectRequest;
import com.nortetor.protocol.apollo.fcu.V1.ProtoFly.PushParams;
import com.nortetor.protocol.apollo.fcu.V1.ProtoFly.SetParams;
import com.nortetor.utils.CommonUtil;
import com.nortetor.utils.Log;
import com.nortetor.utils.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Engine extends BaseApolloApp {
    public static final String TAG = "Engine";

    public static final String CMD_APL_STATE = "apl_state";
    public static final String CMD_APP_STATE = "appstate";

    public static final String CMD_MODULE_STATUS = "modulestate";

    /**
     * The battery and flight commands below carry caller-built protobuf messages as their body.
     * Their failure paths hand the reply data to checkApolloResultCode instead of null.
     */
    public static final String CMD_BATTERY_DETECT_SET = "/bat/set_detect";
    public static final String CMD_BATTERY_DETECT_GET = "/bat/get_detect";
    public static final String CMD_BATTERY_ACTION_SET = "/bat/set_action";
    public static final String CMD_BATTERY_ACTION_GET = "/bat/get_action";

    public static final String CMD_PUSH_PARAMS = "/fly/push_params";
    public static final String CMD_SET_PARAMS = "/fly/set_params";

    /**
     * Sent by upgradeOnly with an UpGradeRequest limited to one module id. upgrade uses
     * CMD_UPGRADE with the same message type.
     */
    public static final String CMD_BATTERY_UP = "module_upgrade";

    public static final String CMD_LAMP_STATE = "/lamp/state";
    public static final String CMD_LAMP_ON = "/lamp/on";
    public static final String CMD_LAMP_OFF = "/lamp/off";
    public static final String CMD_LAMP_BRIGHT = "/lamp/bright";

    public static final String CMD_BAT_LIFE = "/bat/life";

    public static final String CMD_UPS_ON = "/ups/on";
    public static final String CMD_UPS_OFF = "/ups/off";

    public static final String CMD_ACTIVATED_SET = "/uav/activated_state_set";
    /**
     * Holds the same string as CMD_MODULE_STATUS. getModuleState, getAllModuleInfo and getIbatSN
     * therefore send the same command and all parse the reply as ModuleStates.
     */
    public static final String CMD_MODULE_STATE = "modulestate";

    public static final String CMD_LOGIN = "login";

    public static final String CMD_DOWNLOAD = "download";
    public static final String CMD_UPLOAD = "upload";
    public static final String CMD_UPGRADE = "upgrade";

    /**
     * Used by writePresetInfo and readPresetInfo with the PresetInfoSet and PresetInfoGet
     * messages. Both address a value by a string key.
     */
    public static final String CMD_WRITE_PRESET = "setpresetinfo";
    public static final String CMD_READ_PRESET = "getpresetinfo";

    //读取SIM卡信息接口
    public static final String CMD_SIM = "/4g/info";

    public static final String CMD_STORAGE_STATUS = "/sdc/state";

    public static final String CMD_FILE_RM = "/file/rm";
    public static final String CMD_FILE_WRITE = "/file/write";
    public static final String CMD_FILE_READ = "/file/read";
    public static final String CMD_FILE_CREATE = "/file/create";
    public static final String CMD_FILE_LIST = "/file/ls";

    public static final String TOPIC_APL_STATE = "aplstate";

    //激活状态
    public static final String TOPIC_ACTIVATED_STATES = "/uav/activated_states";
    /**
     * Same string as CMD_LAMP_STATE. The value is a request command in getLampState and a pushed
     * topic matched in onReciverData.
     */
    public static final String TOPIC_LAMP_STATE = "/lamp/state";
    public static final String TOPIC_BAT = "/bat/state";
    public static final String TEMPERATURE_BAT = "/bat/temperature";
    /**
     * Matched as a pushed topic in onReciverData and also sent as the request command by
     * getGSMState. Both paths parse a GSMState body.
     */
    public static final String TOPIC_4G = "/4g/state";

    public static final String TOPIC_SD_ERROR = "/sdc/err";
    public static final String TOPIC_SYS_STATE = "/sys/state";

    /**
     * These two topics produce no telemetry object. onReciverData forwards them on the UI thread
     * to the callbacks registered in the maps below.
     */
    public static final String TOPIC_DOWNLOAD_PROGRESS = "/download/progress";
    public static final String TOPIC_UPLOAD_PROGRESS = "/upload/progress";

    /**
     * Packet size in bytes for device file transfers. readFile sets it to 50000 or 5000 and the
     * packet writer to 20000, depending on connection type. The new value stays in the field for
     * later transfers in either direction, and connection types not matched there use whatever
     * value the field holds.
     */
    private int packetLength = 100000;
    /**
     * Last state fetched by getAplState. Pushed aplstate messages are wrapped as telemetry in
     * onReciverData and do not update this field.
     */
    AplState aplState;
    /**
     * Cache of app states keyed by app name, filled by getAppStates and getAppState. Each refill
     * clears it first. If two states in one reply share a name, the later one wins because
     * HashMap.put replaces the earlier entry.
     */
    private HashMap<String, AppState> appStates = new HashMap<>();
    /**
     * Download callbacks keyed by the URL passed to downloadFileFromNet or downloadFileFromNet2.
     * An entry leaves the map only on a SUCCESSED progress message or through
     * clearDowLoadListenerMap, so a failed download keeps its callback.
     */
    private HashMap<String, FileTransportCallback> downloadListenerMap = new HashMap<>();
    /**
     * Save paths keyed by the URL echoed in the download reply. The progress handler uses them
     * when a progress message carries no firmware path. Nothing in this class removes entries.
     */
    private HashMap<String, String> downloadPathMap = new HashMap<>();
    /**
     * Upload callbacks keyed by the filename returned in the upload reply. An entry is removed
     * after an upload-stage SUCCESSED message.
     */
    private HashMap<String, FileUploadCallback> uploadListenerMap = new HashMap<>();
    /**
     * Local path lists sent with each upload request, stored under the same filename key as the
     * callback. The progress handler uses them only to check that the list is non-empty before
     * calling back.
     */
    private HashMap<String, List<String>> uploadPathMap = new HashMap<>();

    /**
     * Matches the topic against the known topic strings. For state topics it parses the body into
     * the matching protobuf type and wraps it with the topic in a telemetry object. An SD error
     * yields telemetry with a null body. Download and upload progress, and any unknown topic,
     * return null; the progress topics post work to the UI thread instead.
     */
    @Override
    public ApolloTelemetryBase onReciverData(WorkMessage msg, byte[] cacheData) {
        ApolloTelemetryBase telemetrys = null;
        try {
            if (msg.getTopic().equals(TOPIC_APL_STATE)) {
                // This topic is parsed from a byte array copy of the body and wrapped in the
                // dedicated AplStateTelemetry. The other state topics parse the ByteString
                // directly into a generic ApolloTelemetryBase.
                final AplState data = AplState.parseFrom(msg.getBody().toByteArray());
                telemetrys = new AplStateTelemetry(msg.getTopic(), data);
            } else if (msg.getTopic().equals(TOPIC_ACTIVATED_STATES)) {
                final ActivatedStates data = ActivatedStates.parseFrom(msg.getBody());
                telemetrys = new ApolloTelemetryBase<ActivatedStates>(msg.getTopic(), data);
            } else if (msg.getTopic().equals(TOPIC_LAMP_STATE)) {
                final LampState data = LampState.parseFrom(msg.getBody());
                telemetrys = new ApolloTelemetryBase<LampState>(msg.getTopic(), data);
            } else if (msg.getTopic().equals(TOPIC_BAT)) {
                final BatteryState data = BatteryState.parseFrom(msg.getBody());
                telemetrys = new ApolloTelemetryBase<BatteryState>(msg.getTopic(), data);
            } else if (msg.getTopic().equals(TEMPERATURE_BAT)) {
                final BatTemperature data = BatTemperature.parseFrom(msg.getBody());
                telemetrys = new ApolloTelemetryBase<BatTemperature>(msg.getTopic(), data);
            } else if (msg.getTopic().equals(TOPIC_4G)) {
                final ProtoDevice.GSMState data = ProtoDevice.GSMState.parseFrom(msg.getBody());
                telemetrys = new ApolloTelemetryBase<ProtoDevice.GSMState>(msg.getTopic(), data);
            } else if (msg.getTopic().equals(TOPIC_SD_ERROR)) {
                // An SD error message has no body parsed. Listeners get only the topic, with null
                // data.
                telemetrys = new ApolloTelemetryBase<SDCState>(msg.getTopic(), null);
            } else if (msg.getTopic().equals(TOPIC_SYS_STATE)) {
                final SysState data = SysState.parseFrom(msg.getBody());
                telemetrys = new ApolloTelemetryBase<SysState>(msg.getTopic(), data);
            } else if (msg.getTopic().equals(TOPIC_DOWNLOAD_PROGRESS)) {
                // Parsing happens here, before the Runnable is posted. The map lookups, callbacks
                // and removal then run on the UI thread.
                final DownloadProgress downloadProgress = DownloadProgress.parseFrom(msg.getBody());
                getPlatformHandler().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback and the fallback path are both looked up by the URL in the
                        // message. A message whose URL has no callback, or that has no path from
                        // either the message or downloadPathMap, is dropped. Example: a message
                        // with an empty firmware path for a URL whose reply stored a save path
                        // uses that stored path.
                        FileTransportCallback downloadCallback = downloadListenerMap.get(downloadProgress.getUrl());
                        String path = downloadProgress.getFirmwarePath();
                        String path2 = downloadPathMap.get(downloadProgress.getUrl());
                        path = TextUtils.isEmpty(path) ? path2 : path;
                        if (downloadCallback == null || TextUtils.isEmpty(path)) {
                            return;
                        }
                        // DOWNLOADING reports the value as a percent out of 100. FAILED passes the
                        // error text and leaves the callback registered. Only SUCCESSED removes
                        // it, so later messages for that URL find no callback.
                        if (downloadProgress.getStatus() == DownloadProgress.Status.DOWNLOADING) {
                            downloadCallback.onProgress(downloadProgress.getProgress(), 100);
                        } else if (downloadProgress.getStatus() == DownloadProgress.Status.FAILED) {
                            downloadCallback.onFailed(downloadProgress.getErr());
                        } else if (downloadProgress.getStatus() == DownloadProgress.Status.SUCCESSED) {
                            downloadCallback.onSuccess(path);
                            downloadListenerMap.remove(downloadProgress.getUrl());
                        }
                    }
                });


            } else if (msg.getTopic().equals(TOPIC_UPLOAD_PROGRESS)) {
                final UploadProgress uploadProgress = UploadProgress.parseFrom(msg.getBody());
                Log.d("Upload progress=" + uploadProgress.toString());
                getPlatformHandler().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both lookups use the filename that uploadFileListVia4G stored from the
                        // upload reply. Progress for a name with no callback is ignored.
                        FileUploadCallback uploadCallback = uploadListenerMap.get(uploadProgress.getQiniuFilename());
                        List<String> paths = uploadPathMap.get(uploadProgress.getQiniuFilename());
                        if (uploadCallback == null || paths.isEmpty()) {
                            return;
                        }
                        // The message carries either a compression status or an upload status.
                        // Compression is reported as stage 1 and upload as stage 2, each as a
                        // percent out of 100. A compression SUCCESSED triggers no callback.
                        if (uploadProgress.getProcessCase() == UploadProgress.ProcessCase.COMPRESS_STATUS && uploadProgress.getCompressStatus() != null) {
                            if (uploadProgress.getCompressStatus() == UploadProgress.Status.LOADING) {
                                uploadCallback.onProgress(uploadProgress.getQiniuFilename(), 1, uploadProgress.getProgress(), 100);
                            } else if (uploadProgress.getCompressStatus() == UploadProgress.Status.FAILED) {
                                uploadCallback.onFailed(uploadProgress.getErr());
                            } else if (uploadProgress.getCompressStatus() == UploadProgress.Status.SUCCESSED) {

                            }
                        }
                        if (uploadProgress.getProcessCase() == UploadProgress.ProcessCase.UPLOAD_STATUS && uploadProgress.getUploadStatus() != null) {
                            if (uploadProgress.getUploadStatus() == UploadProgress.Status.LOADING) {
                                uploadCallback.onProgress(uploadProgress.getQiniuFilename(), 2, uploadProgress.getProgress(), 100);
                            } else if (uploadProgress.getUploadStatus() == UploadProgress.Status.FAILED) {
                                uploadCallback.onFailed(uploadProgress.getErr());
                            } else if (uploadProgress.getUploadStatus() == UploadProgress.Status.SUCCESSED) {
                                // On upload success the callback first gets a final stage-2
                                // progress and then onSuccess with the filename. The listener is
                                // then removed, while the path list entry is kept.
                                uploadCallback.onProgress(uploadProgress.getQiniuFilename(), 2, uploadProgress.getProgress(), 100);
                                uploadCallback.onSuccess(uploadProgress.getQiniuFilename());
                                uploadListenerMap.remove(uploadProgress.getQiniuFilename());
                            }
                        }
                    }
                });
            }
        } catch (InvalidProtocolBufferException e) {
            // Every branch parses before it assigns the telemetry, so a malformed body makes this
            // method return null and posts no progress work.
            e.printStackTrace();
        }
        return telemetrys;
    }

    /**
     * Drops all registered download callbacks, so later progress for those URLs is ignored.
     * downloadPathMap is left as it is.
     */
    public void clearDowLoadListenerMap() {
        if (downloadListenerMap != null) {
            downloadListenerMap.clear();
        }
    }

    /**
     * Requests sent by the device get no response from this class; null is returned for every
     * request.
     */
    @Override
    public WorkResponse onReceiveRequest(WorkRequest request, byte[] cachedata) {
        return null;
    }


    /**
     * Serves the cached map when it is non-empty and checkConnection passes. Otherwise it fetches
     * the states with CMD_APP_STATE, rebuilds the cache by name and passes the rebuilt map on. A
     * malformed reply body is reported with code -6.
     */
    public void getAppStates(final ApiCallback<Map<String, AppState>> callback) {
        if (appStates != null && appStates.size() > 0 && checkConnection(callback)) {
            checkDefaultSuccessResult(appStates, callback);
        } else {
            AppRequest appRequest = new AppRequest(CMD_APP_STATE, null);
            sendRequest(appRequest, new ApiCallback<AppRespose>() {
                @Override
                public void onResult(BaseResult<AppRespose> result) {
                    if (result.getCode() == 0) {
                        try {
                            AppStates data = AppStates.parseFrom(result.getData().getBody());
                            // Clearing before the refill drops apps that are missing from the new
                            // reply instead of keeping stale entries.
                            appStates.clear();
                            for (AppState item : data.getStatesList()) {
                                appStates.put(item.getName(), item);
                            }
                            checkDefaultSuccessResult(appStates, callback);
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                            checkApolloResultCode(-6, null, callback);
                        }
                    } else {
                        checkApolloResultCode(result.getCode(), null, callback);
                    }
                }
            });
        }
    }

    /**
     * Answers from the cache when the name is there and the connection check passes. A name
     * missing from the cache, or an empty cache, falls through to a fresh fetch that reloads the
     * whole cache. If the name is still absent after the fetch, checkDefaultFailResult is used.
     */
    public void getAppState(final String appName, final ApiCallback<AppState> callback) {
        if (appStates != null && appStates.size() > 0 && checkConnection(callback)) {
            AppState appState = appStates.get(appName);
            if (appState != null) {
                checkDefaultSuccessResult(appState, callback);
                return;
            }
        }
        AppRequest appRequest = new AppRequest(CMD_APP_STATE, null);
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        AppStates data = AppStates.parseFrom(result.getData().getBody());
                        Log.d("workparams", data.toString());
                        appStates.clear();
                        for (AppState item : data.getStatesList()) {
                            appStates.put(item.getName(), item);
                        }
                        AppState appState = appStates.get(appName);
                        if(appState!=null){
                            checkDefaultSuccessResult(appState, callback);
                        }else {
                            checkDefaultFailResult(callback);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * 获取灯的状态
     *
     * @param callback
     */
    public void getLampState(final ApiCallback<LampState> callback) {
        // Sends the lamp state command with no body and returns the parsed LampState. A body that
        // cannot be parsed is reported as code -6.
        AppRequest lampRequest = new AppRequest(CMD_LAMP_STATE, null);
        sendRequest(lampRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        LampState data = LampState.parseFrom(result.getData().getBody());
                        checkDefaultSuccessResult(data, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * 开灯
     *
     * @param callback
     */
    public void lampOn(final ApiCallback callback) {
        // Sends the command with no body and ignores any reply body. Success is passed on with
        // null data.
        AppRequest lampRequest = new AppRequest(CMD_LAMP_ON, null);
        sendRequest(lampRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * 关灯
     *
     * @param callback
     */
    public void lampOff(final ApiCallback callback) {
        // Same flow as lampOn, with the off command.
        AppRequest lampRequest = new AppRequest(CMD_LAMP_OFF, null);
        sendRequest(lampRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * The brightness is sent unchanged in a LampBright message; no range check is made here.
     */
    public void lampBrightSet(int bright, final ApiCallback callback) {
        LampBright.Builder builder = LampBright.newBuilder();
        builder.setBright(bright);
        AppRequest lampRequest = new AppRequest(CMD_LAMP_BRIGHT, builder.build().toByteArray());
        sendRequest(lampRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Returns the parsed BatteryLifeState. A malformed body is reported as code -6, as in the
     * other getters.
     */
    public void getBatLif(final ApiCallback<BatteryLifeState> callback) {
        AppRequest lampRequest = new AppRequest(CMD_BAT_LIFE, null);
        sendRequest(lampRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        BatteryLifeState data = BatteryLifeState.parseFrom(result.getData().getBody());
                        checkDefaultSuccessResult(data, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Sends the command with no body. Code 0 gives null success data, and any other code goes to
     * checkApolloResultCode.
     */
    public void upsOn(final ApiCallback callback) {
        AppRequest lampRequest = new AppRequest(CMD_UPS_ON, null);
        sendRequest(lampRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Same flow as upsOn, with the off command.
     */
    public void upsOff(final ApiCallback callback) {
        AppRequest lampRequest = new AppRequest(CMD_UPS_OFF, null);
        sendRequest(lampRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * 设置激活状态
     *
     * @param moduleId  模块id
     * @param activated 是否激活
     * @param callback
     */
    public void setModuleActivated(int moduleId, int activated, final ApiCallback callback) {
        // An activated value of 0 maps to NONACTIVATED, and every other value, for example 1 or
        // -1, maps to ACTIVATED. The single state is wrapped in an ActivatedStates list, the same
        // type that the activated-states topic pushes.
        ActivatedState.Builder builder = ActivatedState.newBuilder();
        builder.setModuleId(moduleId);
        if (activated == 0) {
            builder.setState(ActivatedState.Activated.NONACTIVATED);
        } else {
            builder.setState(ActivatedState.Activated.ACTIVATED);
        }
        ActivatedState activatedState = builder.build();
        ActivatedStates.Builder builder1 = ActivatedStates.newBuilder();
        builder1.addStates(activatedState);
        AppRequest appRequest = new AppRequest(CMD_ACTIVATED_SET, builder1.build().toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Returns the raw ModuleStates message. getAllModuleInfo sends the same command string but
     * converts each entry to TXGModuleInfo.
     */
    public void getModuleState(final ApiCallback<ModuleStates> callback) {
        AppRequest appRequest = new AppRequest(CMD_MODULE_STATE, null);
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        ModuleStates data = ModuleStates.parseFrom(result.getData().getBody());
                        checkDefaultSuccessResult(data, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }



    /**
     * Stores the parsed state in aplState before passing it on. On a failed code or parse error
     * the stored value stays as it was.
     */
    public void getAplState(final ApiCallback<AplState> callback) {
        AppRequest appRequest = new AppRequest(CMD_APL_STATE, null);
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        aplState = AplState.parseFrom(result.getData().getBody());
                        checkDefaultSuccessResult(aplState, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Copies mode, modem, network, signal and SIM fields from the protobuf GSMState into the SDK
     * GSMState model, so callers receive the model type.
     */
    public void getGSMState(final ApiCallback<GSMState> callback) {
        AppRequest appRequest = new AppRequest(TOPIC_4G, null);
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        ProtoDevice.GSMState data = ProtoDevice.GSMState.parseFrom(result.getData().getBody());
                        GSMState data2 = new GSMState();
                        data2.mode = data.getMode();
                        data2.modem_ok = data.getModemOk();
                        data2.network_ok = data.getNetworkOk();
                        data2.signal_intensity = data.getSignalIntensity();
                        data2.sim_ok = data.getSimOk();
                        checkDefaultSuccessResult(data2, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }


    /**
     * Copies IMEI, IMSI and number from the device SIMInfo into a SimCardStatus. A parse failure
     * is reported as code -6.
     */
    public void getSimCardStatus(final ApiCallback<SimCardStatus> callback) {
        AppRequest appRequest = new AppRequest(CMD_SIM, null);
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        ProtoDevice.SIMInfo data = ProtoDevice.SIMInfo.parseFrom(result.getData().getBody());
                        SimCardStatus data2 = new SimCardStatus();
                        data2.imei = data.getImei();
                        data2.imsi = data.getImsi();
                        data2.number = data.getNumber();
                        checkDefaultSuccessResult(data2, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Maps the existence flag to usable and the free and used values to freeSpace and usedSpace.
     * The units are passed through exactly as the device sends them.
     */
    public void getSDCardStatus(final ApiCallback<StorageStatus> callback) {
        AppRequest appRequest = new AppRequest(CMD_STORAGE_STATUS, null);
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        SDCState data = SDCState.parseFrom(result.getData().getBody());
                        StorageStatus data2 = new StorageStatus();
                        data2.usable = data.getExist();
                        data2.freeSpace = data.getFree();
                        data2.usedSpace = data.getUsed();
                        checkDefaultSuccessResult(data2, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }


    /**
     * @param fileType     路径
     * @param fileOrDirDir 文件还是文件夹
     * @param callback
     */
    public void getFileList(final String fileType, FileListRequest.Type fileOrDirDir, long beginTime, long endTime, final ApiCallback<List<ApolloFile>> callback) {
        // fileType is sent as the path. The two time bounds go into the request unchanged, and the
        // shorter overload passes 0 for both. The reply entries become ApolloFile objects that
        // carry a formatted title and are sorted newest first.
        FileListRequest.Builder request = FileListRequest.newBuilder();
        request.setFileOrDir(fileOrDirDir);
        request.setPath(fileType);
        request.setBeginTime(beginTime);
        request.setEndTime(endTime);
        AppRequest appRequest = new AppRequest(CMD_FILE_LIST, request.build().toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        FileListResponse data = FileListResponse.parseFrom(result.getData().getBody());
                        List<ApolloFile> apolloFiles = new ArrayList<>();
                        for (FileListResponse.FileInfo fileInfo : data.getFileInfosList()) {
                            ApolloFile apolloFile = new ApolloFile();
                            apolloFile.setName(fileInfo.getName());
                            apolloFile.setSize(fileInfo.getSize());
                            // The type is stored as the raw enum number. downloadFile treats 1 as
                            // a directory.
                            apolloFile.setType(fileInfo.getFileOrDirValue());
                            long modifyTime = fileInfo.getModifyTime();
                            apolloFile.setModifyTime(modifyTime);
                            apolloFile.setCreateTime(fileInfo.getCreateTime());
                            // The modify time is multiplied by 1000 because Date takes
                            // milliseconds, so the device value is treated as seconds. A value of
                            // 1000 becomes 1000000 ms before formatting.
                            apolloFile.setTitle(getDateToString(modifyTime * 1000));
                            apolloFiles.add(apolloFile);
                        }
                        // 按修改时间倒序排列
                        Collections.sort(apolloFiles, new Comparator<ApolloFile>() {
                            @Override
                            public int compare(ApolloFile o1, ApolloFile o2) {
                                // Sorts in descending order of modify time: an entry with time 200
                                // comes before one with 100. Collections.sort is stable, so
                                // entries with equal times keep their reply order.
                                if (o1.getModifyTime() == o2.getModifyTime()) {
                                    return 0;
                                } else {
                                    return o1.getModifyTime() < o2.getModifyTime() ? 1 : -1;
                                }
                            }
                        });
                        checkDefaultSuccessResult(apolloFiles, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Formats a millisecond timestamp as yyyy-MM-dd HH:mm:ss in the JVM default time zone. A new
     * formatter is created on each call.
     */
    private String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    /**
     * Closes the file and only logs an IOException, so the cleanup paths in readFile do not throw
     * from here.
     */
    private void closeQuietly(RandomAccessFile raf) {
        try {
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists entries with both time bounds set to 0. downloadFile uses this overload to look up the
     * remote entry before reading it.
     */
    public void getFileList(final String fileType, FileListRequest.Type fileOrDirDir, final ApiCallback<List<ApolloFile>> callback) {
        getFileList(fileType, fileOrDirDir, 0, 0, callback);
    }


    public void removeFile(String fileName, final ApiCallback callback) {
        Log.w(TAG, "开始删除远端文件");
        FileRmRequest.Builder request = FileRmRequest.newBuilder();
        request.setPath(fileName);
        AppRequest appRequest = new AppRequest(CMD_FILE_RM, request.build().toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                Log.w(TAG, "删除远端文件：" + result.code);
                // The result code is logged before the callback gets the result. A file that is
                // not there counts as removed.
                if (result.getCode() == 0 || result.getCode() == ApolloResultCode.FILE_NOT_EXIST) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Announces a remote file name and its total size before any write. uploadFile calls it and
     * starts the packet writes only on code 0. The size is an int, so callers pass a long length
     * cast down.
     */
    public void createFile(String fileName, int size, final ApiCallback callback) {
        Log.w(TAG, "开始创建远端文件");
        FileCreateRequest.Builder request = FileCreateRequest.newBuilder();
        request.setName(fileName);
        request.setSize(size);
        AppRequest appRequest = new AppRequest(CMD_FILE_CREATE, request.build().toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    Log.w(TAG, "创建远端文件成功");
                    checkDefaultSuccessResult(null, callback);
                } else {
                    Log.e(TAG, "创建远端文件失败");
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }


    /**
     * Reads one slice of a remote file: readSize bytes starting at begin_index. The packet loop
     * uses the content from the parsed reply, its end flag and, when the end flag is set, its MD5
     * field.
     */
    private void readFile(String name, int begin_index, int readSize, final ApiCallback<FileReadResponse> callback) {
        FileReadRequest.Builder request = FileReadRequest.newBuilder();
        request.setName(name);
        request.setBeginIndex(begin_index);
        request.setReadSize(readSize);
        AppRequest appRequest = new AppRequest(CMD_FILE_READ, request.build().toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        FileReadResponse data = FileReadResponse.parseFrom(result.getData().getBody());
                        checkDefaultSuccessResult(data, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Writes one slice at beginIndex; the content array is copied into a ByteString. The MD5 field
     * is set only for a non-empty Md5, which the packet loop passes only with the last packet,
     * when isEnd is true.
     */
    private void writeFile(String name, int beginIndex, byte[] content, boolean isEnd, String Md5, final ApiCallback callback) {
        FileWriteRequest.Builder request = FileWriteRequest.newBuilder();
        request.setName(name);
        request.setBeginIndex(beginIndex);
        request.setContent(ByteString.copyFrom(content));
        request.setEnd(isEnd);
        if (!TextUtils.isEmpty(Md5)) {
            request.setMd5(Md5);
        }
        AppRequest appRequest = new AppRequest(CMD_FILE_WRITE, request.build().toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Lists the remote path first. More than one entry, or a single entry of type 1, is treated as
     * a directory and fails. No entry or a failed listing also fails. Only a single non-directory
     * entry starts the packet read, using the size the listing reports. Each failing branch here
     * turns the status check and heartbeat back on.
     */
    public void downloadFile(String remoteFilePath, FileListRequest.Type fileType, final File newFile, final FileTransportCallback fileTransportCallback) {
        // Status check and heartbeat are paused during the transfer. They are turned back on when
        // the transfer ends or cannot start.
        apolloConnection.setStatusCheckActive(false);
        apolloConnection.stopHeartBeatTask();
        getFileList(remoteFilePath, fileType, new ApiCallback<List<ApolloFile>>() {
            @Override
            public void onResult(BaseResult<List<ApolloFile>> result) {
                if (result.getCode() == 0) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        if (result.getData().size() > 1) {
                            //是一个分文件夹
                            if (fileTransportCallback != null) {
                                fileTransportCallback.onFailed("this is a dir");
                            }
                            apolloConnection.setStatusCheckActive(true);
                            apolloConnection.startHeartBeatTask();
                        } else {
                            ApolloFile file = result.getData().get(0);
                            if (file.getType() == 1) {
                                //最后只有一个文件，且是一个文件夹
                                if (fileTransportCallback != null) {
                                    fileTransportCallback.onFailed("this is a dir");
                                }
                                apolloConnection.setStatusCheckActive(true);
                                apolloConnection.startHeartBeatTask();
                            } else {
                                try {
                                    // readFile resumes from the local file's current length and
                                    // restores the status check and heartbeat itself when it ends.
                                    readFile(remoteFilePath, newFile, file.getSize(), fileTransportCallback);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    if (fileTransportCallback != null) {
                                        fileTransportCallback.onFailed("targetFile not found");
                                    }
                                }
                            }
                        }
                    } else {
                        if (fileTransportCallback != null) {
                            fileTransportCallback.onFailed("remote file not found");
                        }
                        apolloConnection.setStatusCheckActive(true);
                        apolloConnection.startHeartBeatTask();
                    }
                } else {
                    if (fileTransportCallback != null) {
                        fileTransportCallback.onFailed(result.getMessage());
                    }
                    apolloConnection.setStatusCheckActive(true);
                    apolloConnection.startHeartBeatTask();
                }
            }
        });
    }

    /**
     * Downloads remote into local in packets, resuming after the bytes already in local. It
     * returns at once with a FileTransportRequest whose canceled flag is checked before each
     * packet. Packet work is subscribed on the io scheduler, and the final callbacks are observed
     * on the UI scheduler.
     */
    public FileTransportRequest readFile(final String remote, final File local, final long fileSize, final FileTransportCallback fileTransportCallback) throws FileNotFoundException {
        final FileTransportRequest readHelper = new FileTransportRequest();
        readHelper.setPath(remote);
        // 本地已有的长度作为断点续传的起点
        final long finalLoalResumePoint = local.length();
        // If the local file is already at least as long as the remote size, nothing is read, and
        // progress and success are reported at once. Example: remote 500 and local 500 give
        // onProgress(500, 500) followed by onSuccess.
        if (fileSize <= finalLoalResumePoint) {
            if (fileTransportCallback != null) {
                int size = (int) fileSize;
                fileTransportCallback.onProgress(size, size);
                fileTransportCallback.onSuccess(remote);
            }
            apolloConnection.setStatusCheckActive(true);
            apolloConnection.startHeartBeatTask();
            return readHelper;
        }
        // FY and TXG_RC links use 50000-byte packets and BT uses 5000. Any other type keeps the
        // field's current value.
        if (connection.getConnectType() == TXGConnectType.TYPE_FY || connection.getConnectType() == TXGConnectType.TYPE_TXG_RC) {
            packetLength = 50000;
        } else if (connection.getConnectType() == TXGConnectType.TYPE_BT) {
            packetLength = 5000;
        }
        // The RC connection is switched to high-speed mode for the transfer. The completion, error
        // and cancel paths all switch it back to low speed.
        final BaseRCConnection rcConnection = TXGSDK.getInstance().getRcConnection();
        if (rcConnection != null) {
            rcConnection.startHighSpeedUpload();
        }
        long fileLength = fileSize - finalLoalResumePoint;
        // Only the bytes after the resume point are counted, rounded up. Example: 250000 remaining
        // bytes with 100000-byte packets give 250000 / 100000 + 1 = 3 packets, while 200000 give
        // exactly 2.
        final int packetSize = (int) (fileLength % packetLength == 0 ? fileLength / packetLength : fileLength / packetLength + 1);
        Log.d("开始分包读取，共有分包=" + packetSize);
        try {
            // One digest is shared by all packets. Because concatMap runs the packets in order,
            // the updates follow file order.
            final MessageDigest MD5 = MessageDigest.getInstance("MD5");
            // The rw mode lets the existing bytes be read back for the digest and new packets be
            // written at their offsets; the file is created if it is missing.
            final RandomAccessFile raf = new RandomAccessFile(local, "rw");
            // range plus concatMap subscribes each packet's Observable only after the previous one
            // completes, so one read request is outstanding at a time. Each inner Observable ends
            // in the readFile callback with onNext and onCompleted, or with onError, which stops
            // the whole chain.
            Observable.range(0, packetSize)
                    .concatMap(new Func1<Integer, Observable<BaseResult>>() {
                        @Override
                        public Observable<BaseResult> call(final Integer integer) {
                            return Observable.create(new Observable.OnSubscribe<BaseResult>() {
                                @Override
                                public void call(final Subscriber<? super BaseResult> subscriber) {
                                    // On cancel the packet returns without signalling its
                                    // subscriber, so the outer onCompleted and onError never run.
                                    // This branch therefore does their connection and file cleanup
                                    // itself, and no transfer callback is told about the cancel.
                                    if (readHelper.isCanceled()) {
                                        apolloConnection.setStatusCheckActive(true);
                                        apolloConnection.startHeartBeatTask();
                                        if (rcConnection != null) {
                                            rcConnection.startLowSpeedUpload();
                                        }
                                        closeQuietly(raf);
                                        Log.d("取消读取文件");
                                        return;
                                    }
                                    // Before the first packet of a resumed download, the bytes
                                    // already on disk are read from offset 0 and fed to the
                                    // digest. The final MD5 then covers the whole file and not
                                    // only the newly fetched part.
                                    if (integer == 0 && finalLoalResumePoint > 0) {
                                        try {
                                            byte[] bytes = new byte[(int) finalLoalResumePoint];
                                            raf.read(bytes, 0, bytes.length);
                                            MD5.update(bytes);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            subscriber.onError(new Exception("local downloading cache read error"));
                                        }
                                    }
                                    Log.d("开始读文件Packet" + String.valueOf(integer));
                                    // Offsets are computed as int. Packet n starts at resume + n *
                                    // packetLength and asks for the rest of the file capped at
                                    // packetLength. Example: a 250000-byte file with no resume
                                    // makes packet 2 start at 200000 and ask for 50000 bytes.
                                    final int beginIndex = (int) (finalLoalResumePoint + integer * packetLength);
                                    int fileLength = (int) (fileSize - beginIndex);
                                    readFile(remote, beginIndex, fileLength >= packetLength ? packetLength : fileLength, new ApiCallback<FileReadResponse>() {
                                        @Override
                                        public void onResult(BaseResult<FileReadResponse> result) {
                                            if (result.getCode() == 0) {
                                                Log.d("读文件Packet" + String.valueOf(integer) + "成功");

                                                byte[] byteData = result.getData().getContent().toByteArray();
                                                try {
                                                    // Each packet is written at its own offset, not
                                                    // appended. The layout on disk matches the remote
                                                    // file even though the resume read moved the file
                                                    // pointer.
                                                    raf.seek(beginIndex);
                                                    raf.write(byteData);
                                                    MD5.update(byteData);
                                                    if (fileTransportCallback != null) {
                                                        // Progress is the end offset of this packet, capped
                                                        // at the file size. With 250000 bytes and
                                                        // 100000-byte packets it reports 100000, 200000 and
                                                        // then 250000 instead of 300000.
                                                        int progress = beginIndex + packetLength;
                                                        fileTransportCallback.onProgress(progress > fileSize ? (int) fileSize : progress, (int) fileSize);
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    subscriber.onError(new Exception("File writing error"));
                                                }
                                                // Only a reply with the end flag finishes the
                                                // digest. Its hex form is compared without regard to
                                                // case with the remote MD5. Replies without the flag
                                                // just complete their packet.
                                                if (result.getData().getEnd()) {
                                                    String sumJava = CommonUtil.bytesToHexString(MD5.digest());
                                                    String sumServer = result.getData().getMd5();
                                                    if (sumJava.equalsIgnoreCase(sumServer)) {
                                                        subscriber.onNext(result);
                                                        subscriber.onCompleted();
                                                    } else {
                                                        // On a mismatch the local file is only marked for
                                                        // deletion when the JVM exits, and the chain fails
                                                        // with an MD5 error.
                                                        local.deleteOnExit();
                                                        subscriber.onError(new Exception("File md5 check error"));
                                                    }
                                                } else {
                                                    subscriber.onNext(result);
                                                    subscriber.onCompleted();
                                                }
                                            } else {
                                                Log.d("读文件Packet失败：" + result.getMessage());
                                                subscriber.onError(new Exception(result.getMessage()));
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler())
                    .subscribe(new Subscriber<BaseResult>() {
                        // Runs on the UI scheduler after the last packet completes. The cleanup
                        // here matches onError and the cancel branch, so all three must change
                        // together.
                        @Override
                        public void onCompleted() {
                            if (fileTransportCallback != null) {
                                fileTransportCallback.onSuccess(remote);
                            }
                            apolloConnection.setStatusCheckActive(true);
                            apolloConnection.startHeartBeatTask();
                            if (rcConnection != null) {
                                rcConnection.startLowSpeedUpload();
                            }
                            closeQuietly(raf);
                            Log.d("读文件成功");
                        }

                        // Any packet error ends the whole chain. The partly written file is not
                        // deleted here, so a later call resumes from its length.
                        @Override
                        public void onError(Throwable e) {
                            if (fileTransportCallback != null) {
                                fileTransportCallback.onFailed(e.getMessage());
                            }
                            apolloConnection.setStatusCheckActive(true);
                            apolloConnection.startHeartBeatTask();
                            if (rcConnection != null) {
                                rcConnection.startLowSpeedUpload();
                            }
                            closeQuietly(raf);
                            Log.d("读文件失败：" + e.getMessage());
                        }

                        // Per-packet results are not used; progress is reported from the packet
                        // callbacks instead.
                        @Override
                        public void onNext(BaseResult BaseResult) {
                        }
                    });

        } catch (final NoSuchAlgorithmException e) {
            // Setup failures, such as a missing MD5 algorithm or a file that cannot be opened,
            // report a message and restore the status check and heartbeat.
            e.printStackTrace();
            if (fileTransportCallback != null) {
                fileTransportCallback.onFailed("No MD5 Algorithm");
            }
            apolloConnection.setStatusCheckActive(true);
            apolloConnection.startHeartBeatTask();
        } catch (Exception e) {
            e.printStackTrace();
            if (fileTransportCallback != null) {
                fileTransportCallback.onFailed("unknown error");
            }
            apolloConnection.setStatusCheckActive(true);
            apolloConnection.startHeartBeatTask();
        }
        return readHelper;
    }

    /**
     * Asks the device to fetch a URL itself, and progress arrives later as pushed download
     * progress messages. The callback is registered only after a successful reply, under the URL
     * passed in, while the save path is stored under the URL the reply echoes.
     */
    public void downloadFileFromNet(final String remoteFilePath, final FileTransportCallback fileTransportCallback) {
        DownloadRequest.Builder request = DownloadRequest.newBuilder();
        request.setUrl(remoteFilePath);
        AppRequest appRequest = new AppRequest(CMD_DOWNLOAD, request.build().toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        // Progress pushed before this reply is handled finds no callback and is
                        // dropped by onReciverData.
                        downloadListenerMap.put(remoteFilePath, fileTransportCallback);
                        DownloadResponse data = DownloadResponse.parseFrom(result.getData().getBody());
                        downloadPathMap.put(data.getUrl(), data.getSavePath());
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        if (fileTransportCallback != null) {
                            fileTransportCallback.onFailed(TXGResultCode.getCommonResultMessage(-6));
                        }
                    }
                } else {
                    if (fileTransportCallback != null) {
                        fileTransportCallback.onFailed(result.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Same flow as downloadFileFromNet, but the request also carries a save path. The path
     * reported on success still comes from the progress message or from the reply's save path.
     */
    public void downloadFileFromNet2(final String remoteFilePath, String savePath, final FileTransportCallback fileTransportCallback) {
        DownloadRequest.Builder request = DownloadRequest.newBuilder();
        request.setUrl(remoteFilePath);
        request.setFilePath(savePath);
        AppRequest appRequest = new AppRequest(CMD_DOWNLOAD, request.build().toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        downloadListenerMap.put(remoteFilePath, fileTransportCallback);
                        DownloadResponse data = DownloadResponse.parseFrom(result.getData().getBody());
                        downloadPathMap.put(data.getUrl(), data.getSavePath());
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        if (fileTransportCallback != null) {
                            fileTransportCallback.onFailed(TXGResultCode.getCommonResultMessage(-6));
                        }
                    }
                } else {
                    if (fileTransportCallback != null) {
                        fileTransportCallback.onFailed(result.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Creates the remote file with the local length and then writes it in packets. Only the status
     * check is paused; the heartbeat keeps running, unlike in downloadFile. A failed create
     * reports its message and turns the check back on.
     */
    public void uploadFile(final String remoteFilePath, final File localFile, final FileTransportCallback fileTransportCallback) {
        apolloConnection.setStatusCheckActive(false);
        createFile(remoteFilePath, (int) localFile.length(), new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result.getCode() == 0) {
                    writeFile(remoteFilePath, localFile, fileTransportCallback);
                } else {
                    if (fileTransportCallback != null) {
                        fileTransportCallback.onFailed(result.getMessage());
                    }
                    apolloConnection.setStatusCheckActive(true);
                }
            }
        });
    }

    /**
     * 取消上传任务
     *
     * @param path
     * @param callback
     */
    public void cancelUpload(String path, ApiCallback callback) {
        // Sends a CANCEL operation for one path. The caller's callback goes straight to
        // sendRequest, so it gets the unparsed reply. Any upload listener for the transfer stays
        // in the maps.
        UploadRequest.Builder request = UploadRequest.newBuilder();
        request.setOperate(UploadRequest.OperateType.CANCEL);
        request.addFilesList(path);
        AppRequest appRequest = new AppRequest(CMD_UPLOAD, request.build().toByteArray());
        sendRequest(appRequest, callback);
    }


    /**
     * Asks the device to upload the listed files, optionally compressed. The filename in the reply
     * becomes the key for both upload maps and is passed to onRequest, so the caller can match
     * later progress and success by it.
     */
    public void uploadFileListVia4G(final List<String> path, final boolean compressed, final FileUploadCallback fileTransportCallback) {
        UploadRequest.Builder request = UploadRequest.newBuilder();
        request.addAllFilesList(path);
        request.setIsCompress(compressed);
        request.setOperate(UploadRequest.OperateType.UPLOAD);
        AppRequest appRequest = new AppRequest(CMD_UPLOAD, request.build().toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        UploadResponse data = UploadResponse.parseFrom(result.getData().getBody());
                        uploadPathMap.put(data.getQiniuFilename(), path);
                        uploadListenerMap.put(data.getQiniuFilename(), fileTransportCallback);
                     if(fileTransportCallback != null){
                         fileTransportCallback.onRequest(data.getQiniuFilename());
                     }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        if (fileTransportCallback != null) {
                            fileTransportCallback.onFailed(TXGResultCode.getCommonResultMessage(-6));
                        }
                    }
                } else {
                    if (fileTransportCallback != null) {
                        fileTransportCallback.onFailed(result.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends the package name and returns the numeric result, plus the ids of modules reported as
     * not online when the reply lists any.
     */
    public void upgrade(String remotePath, final ApiCallback<ApolloUpgradeResult> callback) {
        ProtoManage.UpGradeRequest.Builder builder = ProtoManage.UpGradeRequest.newBuilder();
        builder.setPackageName(remotePath);
        AppRequest upgradeRequest = new AppRequest(CMD_UPGRADE, builder.build().toByteArray());
        sendRequest(upgradeRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                try {
                    if (result.getCode() == 0) {
                        ProtoManage.UpGradeResponse data = ProtoManage.UpGradeResponse.parseFrom(result.getData().getBody());
                        ApolloUpgradeResult apolloUpgradeResult = new ApolloUpgradeResult();
                        apolloUpgradeResult.result = data.getResultValue();
                        if (data.getNotOnlineModuleCount() > 0) {
                            apolloUpgradeResult.offlineModuleID.addAll(data.getNotOnlineModuleList());
                        }
                        checkDefaultSuccessResult(apolloUpgradeResult, callback);
                    } else {
                        checkApolloResultCode(result.getCode(), null, callback);
                    }
                } catch (InvalidProtocolBufferException e) {
                    // A malformed reply body becomes code -6; unlike most parsers here it is not
                    // logged.
                    checkApolloResultCode(-6, null, callback);
                }
            }
        });
    }

    /**
     * Same request as upgrade, but limited to one module id and sent with the module_upgrade
     * command.
     */
    public void upgradeOnly(int id, String remotePath, final ApiCallback<ApolloUpgradeResult> callback) {
        ProtoManage.UpGradeRequest.Builder builder = ProtoManage.UpGradeRequest.newBuilder();
        builder.setPackageName(remotePath);
        builder.addModuleId(id);
        AppRequest upgradeRequest = new AppRequest(CMD_BATTERY_UP, builder.build().toByteArray());
        sendRequest(upgradeRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                try {
                    if (result.getCode() == 0) {
                        ProtoManage.UpGradeResponse data = ProtoManage.UpGradeResponse.parseFrom(result.getData().getBody());
                        ApolloUpgradeResult apolloUpgradeResult = new ApolloUpgradeResult();
                        apolloUpgradeResult.result = data.getResultValue();
                        if (data.getNotOnlineModuleCount() > 0) {
                            apolloUpgradeResult.offlineModuleID.addAll(data.getNotOnlineModuleList());
                        }
                        checkDefaultSuccessResult(apolloUpgradeResult, callback);
                    } else {
                        checkApolloResultCode(result.getCode(), null, callback);
                    }
                } catch (InvalidProtocolBufferException e) {
                    checkApolloResultCode(-6, null, callback);
                }
            }
        });
    }


    /**
     * Uploads localFile in packets of packetLength bytes. Each packet is read from disk when it is
     * due and sent with writeFile at offset index * packetLength. With no subscribeOn, the first
     * packet starts on the subscribing thread and later packets on the threads that deliver write
     * replies; final results are observed on the UI scheduler.
     */
    private void writeFile(final String remote, final File localFile, final FileTransportCallback fileTransportCallback) {
        // FY and TXG_RC use 20000-byte packets. Other types keep the current field value, which an
        // earlier download may have set.
        if (connection.getConnectType() == TXGConnectType.TYPE_FY || connection.getConnectType() == TXGConnectType.TYPE_TXG_RC) {
            packetLength = 20000;
        }

        final BaseRCConnection rcConnection = TXGSDK.getInstance().getRcConnection();
        if (rcConnection != null) {
            rcConnection.startHighSpeedUpload();
        }

        // Ceiling of the file length over the packet length. Example: 45000 bytes with 20000-byte
        // packets give 3 packets of 20000, 20000 and 5000 bytes. An empty file gives 0 packets, so
        // the chain completes at once and success is reported without any write.
        final int packetSize = (int) (localFile.length() % packetLength == 0 ? localFile.length() / packetLength : localFile.length() / packetLength + 1);
        Log.w("开始分包写入，共有分包=" + packetSize);
        try {
            if (fileTransportCallback != null) {
                // Progress here counts packets, not bytes. It reports 0 of N first and then the
                // index of each written packet, so the last call is N-1 of N before onSuccess.
                fileTransportCallback.onProgress(0, packetSize);
            }
            final MessageDigest MD5 = MessageDigest.getInstance("MD5");
            Observable.range(0, packetSize)
                    .concatMap(new Func1<Integer, Observable<BaseResult>>() {
                        @Override
                        public Observable<BaseResult> call(final Integer integer) {
                            return Observable.create(new Observable.OnSubscribe<BaseResult>() {
                                @Override
                                public void call(final Subscriber<? super BaseResult> subscriber) {
                                    Log.d("开始写文件Packet" + String.valueOf(integer));
                                    try {
                                        // The file is opened, read and closed for each packet, so
                                        // no handle stays open between packets.
                                        RandomAccessFile raf = new RandomAccessFile(localFile, "r");
                                        byte[] bytes = new byte[packetLength];
                                        raf.seek(integer * packetLength);
                                        // Only the bytes actually read are kept and hashed, which
                                        // makes the last packet shorter than packetLength.
                                        int size = raf.read(bytes);
                                        raf.close();
                                        byte[] sizedBytes = Arrays.copyOfRange(bytes, 0, size);
                                        MD5.update(sizedBytes);
                                        // 最后一包附带整个文件的MD5
                                        final boolean can = integer == packetSize - 1;
                                        // digest() is called only on the last packet, after every
                                        // packet's bytes have been added in order. Earlier packets
                                        // send no MD5.
                                        final String md5 = can ? CommonUtil.bytesToHexString(MD5.digest()) : null;
                                        writeFile(remote, integer * packetLength, sizedBytes, can, md5, new ApiCallback() {
                                            @Override
                                            public void onResult(BaseResult result) {
                                                // Replies that arrive after the chain is
                                                // unsubscribed, for example after an earlier error,
                                                // are ignored.
                                                if (!subscriber.isUnsubscribed()) {
                                                    if (result.getCode() == 0) {
                                                        Log.d("写文件Packet" + String.valueOf(integer) + "成功");
                                                        if (fileTransportCallback != null) {
                                                            fileTransportCallback.onProgress(integer, packetSize);
                                                        }
                                                        subscriber.onNext(result);
                                                        subscriber.onCompleted();
                                                    } else {
                                                        Log.e(TAG, "写文件Packet" + String.valueOf(integer) + "失败：" + result.getMessage());
                                                        subscriber.onError(new Exception(result.getMessage()));
                                                    }
                                                }
                                            }
                                        });
                                    } catch (FileNotFoundException e) {
                                        // A missing file or a read error ends the chain through
                                        // onError and also reports a short message to the
                                        // callback.
                                        e.printStackTrace();
                                        subscriber.onError(e);
                                        if (fileTransportCallback != null) {
                                            fileTransportCallback.onFailed("file not found");
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        subscriber.onError(e);
                                        if (fileTransportCallback != null) {
                                            fileTransportCallback.onFailed("file io exception");
                                        }
                                    }
                                }
                            });
                        }
                    })
                    .observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler())
                    .subscribe(new Subscriber<BaseResult>() {
                        // Completion switches the RC connection back to low speed and turns the
                        // status check back on. The heartbeat was not stopped for uploads.
                        @Override
                        public void onCompleted() {
                            if (fileTransportCallback != null) {
                                fileTransportCallback.onSuccess(remote);
                            }
                            if (rcConnection != null) {
                                rcConnection.startLowSpeedUpload();
                            }
                            apolloConnection.setStatusCheckActive(true);
                            Log.d("写文件成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (fileTransportCallback != null) {
                                fileTransportCallback.onFailed(e.getMessage());
                            }
                            if (rcConnection != null) {
                                rcConnection.startLowSpeedUpload();
                            }
                            apolloConnection.setStatusCheckActive(true);
                            Log.d("写文件失败：" + e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResult BaseResult) {
                        }
                    });

        } catch (final NoSuchAlgorithmException e) {
            // Without MD5 support no packet is sent. The RC speed mode and the status check are
            // put back.
            e.printStackTrace();
            if (fileTransportCallback != null) {
                fileTransportCallback.onFailed("No MD5 Algorithm");
            }
            if (rcConnection != null) {
                rcConnection.startLowSpeedUpload();
            }
            apolloConnection.setStatusCheckActive(true);
        }
    }


    /**
     * Sends only the URL with the download command and reports plain success. No progress callback
     * or save path is registered, so pushed progress for this URL is dropped unless another method
     * registered it.
     */
    public void request_download(String key, final ApiCallback callback) {
        ProtoManage.DownloadRequest.Builder builder = ProtoManage.DownloadRequest.newBuilder();
        builder.setUrl(key);
        AppRequest appRequest = new AppRequest(CMD_DOWNLOAD, builder.build().toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * 写数据为数组类型
     */
    public void writePresetInfo(String key, byte[] value, final ApiCallback callback) {
        // Stores raw bytes under a key; the value is copied into a ByteString for the request.
        ProtoManage.PresetInfoSet.Builder builder = ProtoManage.PresetInfoSet.newBuilder();
        builder.setKey(key);
        builder.setValue(ByteString.copyFrom(value));
        AppRequest appRequest = new AppRequest(CMD_WRITE_PRESET, builder.build().toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    public void readPresetInfo(String key, final ApiCallback<ApolloPresetInfo> callback) {
        ProtoManage.PresetInfoGet.Builder builder = ProtoManage.PresetInfoGet.newBuilder();
        builder.setKey(key);
        AppRequest appRequest = new AppRequest(CMD_READ_PRESET, builder.build().toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        // The content bytes are turned into a string with the platform default
                        // charset.
                        ProtoManage.PresetInfo data = ProtoManage.PresetInfo.parseFrom(result.data.getBody());
                        ApolloPresetInfo apolloPresetInfo = new ApolloPresetInfo();
                        apolloPresetInfo.key = "plane_model_detail";
                        apolloPresetInfo.value = new String(data.getContent().toByteArray());
                        checkDefaultSuccessResult(apolloPresetInfo, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }


    /**
     * Converts every module entry to TXGModuleInfo in reply order, copying the ids, numeric
     * version parts, version strings and name.
     */
    public void getAllModuleInfo(final ApiCallback<List<TXGModuleInfo>> callback) {
        AppRequest appRequest = new AppRequest(CMD_MODULE_STATUS, null);
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        ModuleStates data = ModuleStates.parseFrom(result.data.getBody());
                        List<TXGModuleInfo> moduleInfoList = new ArrayList<>();
                        for (ModuleState item : data.getStatesList()) {
                            TXGModuleInfo moduleInfo = new TXGModuleInfo();
                            moduleInfo.id = item.getId();
                            moduleInfo.bomId = item.getBomId();
                            moduleInfo.fw_major_version = item.getFwMajorVersion();
                            moduleInfo.fw_minor_version = item.getFwMinorVersion();
                            moduleInfo.hw_major_version = item.getHwMajorVersion();
                            moduleInfo.hw_minor_version = item.getHwMinorVersion();
                            moduleInfo.fw_version = item.getFirmwareVersion();
                            moduleInfo.hw_version = item.getHardwareVersion();
                            moduleInfo.name = item.getName();
                            moduleInfoList.add(moduleInfo);
                        }
                        checkDefaultSuccessResult(moduleInfoList, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Unlike most setters here, failures pass the reply data on to checkApolloResultCode.
     */
    public void setBatteryDetect(BatDetectRequest request, final ApiCallback callback) {
        AppRequest appRequest = new AppRequest(CMD_BATTERY_DETECT_SET, request.toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Returns the device's current detect settings parsed as the same BatDetectRequest type that
     * setBatteryDetect sends.
     */
    public void getBatteryDetect(final ApiCallback<BatDetectRequest> callback) {
        AppRequest appRequest = new AppRequest(CMD_BATTERY_DETECT_GET, null);
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        BatDetectRequest data = BatDetectRequest.parseFrom(result.getData().getBody());
                        checkDefaultSuccessResult(data, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Sends the caller's BatActionRequest unchanged. getBatteryAction reads the setting back as
     * the same type.
     */
    public void setBatteryAction(BatActionRequest request, final ApiCallback callback) {
        AppRequest appRequest = new AppRequest(CMD_BATTERY_ACTION_SET, request.toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Code 76 is accepted as success along with 0. In both cases the callback gets null data.
     */
    public void pushParams(PushParams params, final ApiCallback<PushParams> callback) {

        AppRequest appRequest = new AppRequest(CMD_PUSH_PARAMS, params.toByteArray());



        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                Log.d("catfishjson", result.getCode());
                if (result.getCode() == 0 || result.getCode() == 76) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Only code 0 counts as success here. Any other code is passed on with the reply data.
     */
    public void setAllParams(SetParams params, final ApiCallback<SetParams> callback) {
        AppRequest appRequest = new AppRequest(CMD_SET_PARAMS, params.toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0 ) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }



    public void getBatteryAction(final ApiCallback<BatActionRequest> callback) {
        AppRequest appRequest = new AppRequest(CMD_BATTERY_ACTION_GET, null);
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        BatActionRequest data = BatActionRequest.parseFrom(result.getData().getBody());
                        checkDefaultSuccessResult(data, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Looks for the module with id 13 and returns its BOM id with every NUL character removed.
     * Example: AB12 followed by two NULs becomes AB12. If no module has that id, code -6 is
     * reported, the same code as a parse failure.
     */
    public void getIbatSN(final ApiCallback<String> callback) {
        AppRequest appRequest = new AppRequest(CMD_MODULE_STATUS, null);
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if (result.getCode() == 0) {
                    try {
                        ModuleStates data = ModuleStates.parseFrom(result.getData().getBody());
                        for (ModuleState item : data.getStatesList()) {
                            if (item.getId() == 13) {
                                String ibatSN = item.getBomId().replaceAll("\0", "");
                                checkDefaultSuccessResult(ibatSN, callback);
                                return;
                            }
                        }
                        checkApolloResultCode(-6, null, callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6, null, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }


    /**
     * The meaning of present and total depends on the caller. They are bytes in readFile, a
     * percent out of 100 for device-side URL downloads, and packet indexes in the packet upload.
     */
    public interface FileTransportCallback {
        void onProgress(int present, int total);

        void onSuccess(String path);

        void onFailed(String msg);
    }

    /**
     * stage is 1 for compression and 2 for upload, with progress out of 100. onRequest gives the
     * filename key that later progress and onSuccess use.
     */
    public interface FileUploadCallback {
        void onProgress(String path, int stage, int progress, int total);

        void onSuccess(String url);

        void onFailed(String msg);

        void onRequest(String url);
    }

}
