/*
 * Adapts the generic system API to an Apollo connection. Engine telemetry is relayed to registered
 * callbacks: upgrade progress goes to the stored firmware callback, and work status goes to the
 * system state listener. Firmware is updated by getting a package onto the engine, by upload or
 * network download, and then asking the engine to upgrade from that path. Version info comes from
 * the engine's module state, and server and plane presets are stored as JSON text through the
 * engine's preset store. The telemetry listener and the update methods share updateCallback and
 * systemState, so the most recent update call decides who receives progress.
 */
package com.nortetor.open.api.impl.apollo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.BaseSystemApi;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.impl.apollo.app.Engine;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.ApolloPresetInfo;
import com.nortetor.open.api.model.ApolloUpgradeResult;
import com.nortetor.open.api.model.ModuleInfo;
import com.nortetor.open.api.model.ServerConfig;
import com.nortetor.open.api.model.TXGMaintainInfo;
import com.nortetor.open.api.telemetry.apollo.AplStateTelemetry;
import com.nortetor.open.api.telemetry.apollo.UpgradeStateTelemetry;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplState;
import com.nortetor.protocol.apollo.engine.V1.ProtoModule;
import com.nortetor.protocol.apollo.loader.V1.ProtoLoader;
import com.nortetor.protocol.model.ApolloPresetPlaneInfo;
import com.nortetor.protocol.model.PlanePresetInfo;
import com.nortetor.utils.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class ApolloSystemApi extends BaseSystemApi {
    /**
     * Default remote directory used by getRemoteFilePath when the caller passes a null or empty
     * directory.
     */
    public static final String PACKAGE_UPLOAD_DIR = "/home/flier";
    /**
     * Last state code pushed to systemStateListener (0 preparing, 1 ready, 2 upgrade, -1 other);
     * it starts at 0, so the first READY status counts as a transition.
     */
    private int systemState;
    private ApolloConnection apolloConnection;
    /**
     * Most recent firmware callback, set by updateFirmwareV2, requestOnlineUpdate and
     * requestOnlyOnlineUpdate and cleared by cleanLeaks; the telemetry listener reads it, so
     * upgrade progress reaches whichever caller started last.
     */
    private ISystemApi.FirmwareUpdateCallback updateCallback = null;
    /**
     * Filled lazily by getEngine and kept for later calls.
     */
    private Engine engine;
    /**
     * Only requestOnlyOnlineUpdate reads this; cleanLeaks sets it to null to silence that method's
     * download relay.
     */
    private Engine.FileTransportCallback fileTransportCallback;

    public ApolloSystemApi(AircraftConnection connection) {
        super(connection);
        // The cast requires an ApolloConnection; any other connection type throws
        // ClassCastException here.
        this.apolloConnection = (ApolloConnection) connection;

        // Registered once per instance for its whole lifetime; every telemetry packet of the two
        // handled types passes through this listener.
        apolloConnection.getTelemetryManager().addTelemetryListener(new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase telemetryBase) {
                // Reset for each packet; only the work-status branch uses it.
                int apolloState = 0;

                if (telemetryBase != null) {
                    if (telemetryBase instanceof UpgradeStateTelemetry) {
                        ProtoLoader.UpgradeState upgradeState = ((UpgradeStateTelemetry) telemetryBase).getUpgradeState();

                        Log.w("Update", "模块ID：" + upgradeState.getModulesValue()
                                + " | 升级状态：" + upgradeState.getResultValue()
                                + " | 模块进度：" + upgradeState.getPercent()
                                + " | 总进度：" + upgradeState.getTotalPercent()
                                + " | 描述信息：" + upgradeState.getExtend()
                                + " | 错误信息：" + upgradeState.getErrorstr());

                        // Upgrade telemetry is always logged but forwarded only while a callback
                        // is stored, so packets arriving before any update call or after
                        // cleanLeaks are dropped.
                        if(updateCallback != null) {
                            updateCallback.onApolloUpdate(upgradeState.getModulesValue(),upgradeState.getResultValue(),
                                    upgradeState.getPercent(),upgradeState.getTotalPercent(),
                                    upgradeState.getExtend(),upgradeState.getErrorstr());
                        }

                    } else if (telemetryBase instanceof AplStateTelemetry) {
                        ProtoAplState.AplState aplState = ((AplStateTelemetry)telemetryBase).getAplState();
                        ProtoAplState.AplState.StateType state = aplState.getWorkStatus();
                        // Maps engine work status to the int codes used by systemStateListener;
                        // any status other than PREPARING, READY or UPGRADE becomes -1.
                        if (state == ProtoAplState.AplState.StateType.PREPARING) {
                            apolloState = 0;
                        } else if (state == ProtoAplState.AplState.StateType.READY) {
                            apolloState = 1;
                            // Work mode is requested only on entering READY: with systemState 0, a
                            // READY packet calls getWorkMode once, and later READY packets see
                            // systemState 1 and skip it. The null argument means no result is
                            // handled here.
                            if (systemState != 1) {
                                apolloConnection.getDeviceController().getWorkMode(null);
                            }
                        } else if (state == ProtoAplState.AplState.StateType.UPGRADE) {
                            apolloState = 2;
                        } else {
                            apolloState = -1;
                        }
                        if (systemStateListener != null) {
                            systemStateListener.onStateUpdate(apolloState);
                        }
                        // Saved after notifying the listener so the READY check above always
                        // compares with the previous packet's state.
                        systemState = apolloState;
                    }
                }

            }
        });

    }

    /**
     * Returns false when no FCU connection exists, first reporting a not-connected result through
     * the callback if one was given; callers must return early on false.
     */
    private boolean checkFcuConnection(ApiCallback callback) {
        if (apolloConnection.getFcuConnection() == null) {
            if (callback != null) {
                callback.onResult(packNotConnectResult());
            }
            return false;
        }
        return true;
    }

    private AircraftConnection getFcuConnection() {
        return apolloConnection.getFcuConnection();
    }

    /**
     * If the app manager yields null, the field stays null and the lookup is retried on the next
     * call.
     */
    private Engine getEngine() {
        if (engine == null) {
            engine = apolloConnection.getApolloAppManager().getEngine();
        }
        return engine;
    }

    /**
     * Unsupported on this platform; it always reports failure through cb, so cb must not be null.
     */
    @Override
    public void updateFirmware(String type, int status, File packageFile, ISystemApi.FirmwareUpdateCallback cb) {
        cb.onFailed("Not support");
    }

    @Override
    public boolean updateFirmwareV2(String uploadDir, String localPath, ISystemApi.FirmwareUpdateCallback cb) {
        if (localPath == null || localPath.isEmpty()) return false;
        if (cb == null) return false;

        // Stored before the file checks, so a call that returns false for a missing file still
        // replaces the previously stored callback.
        updateCallback = cb;

        final File sourceFile = new File(localPath);
        if (!sourceFile.isFile() || !sourceFile.exists()) return false;

        // Example: uploadDir null and file "pkg.bin" with separator "/" gives
        // "/home/flier/pkg.bin".
        final String targetFilePath = getRemoteFilePath(uploadDir, sourceFile.getName());
        if (targetFilePath == null) return false;

        cb.onPrepare();
        // Deletes any old copy at the target first; the upload starts only when removal returns
        // code 0, otherwise cb gets "Remove file failed." and nothing else happens.
        getEngine().removeFile(targetFilePath, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result.code == 0) {
                    getEngine().uploadFile(targetFilePath, sourceFile, new Engine.FileTransportCallback() {
                        @Override
                        public void onProgress(int total, int progress) {
                            // The engine reports (total, progress) but cb.onUpdate takes
                            // (progress, total), so the arguments are swapped on purpose.
                            cb.onUpdate(progress, total);
                        }

                        @Override
                        public void onFailed(String message) {
                            cb.onFailed(message);
                        }

                        @Override
                        public void onSuccess(String path) {
                            // onDone marks the end of the upload; the upgrade request follows, and
                            // its outcome comes through onUpgrade and the calls below.
                            cb.onDone();
                            getEngine().upgrade(targetFilePath, new ApiCallback<ApolloUpgradeResult>() {
                                @Override
                                public void onResult(BaseResult<ApolloUpgradeResult> subResult) {
                                    if (subResult.code == 0) {
                                        int state = subResult.data.result;
                                        cb.onUpgrade(state);
                                        // Upgrade result mapping: 0, 1 and 4 finish; 2 is a check
                                        // failure; 5 fails; any other value, e.g. 3, first reports
                                        // the offline module when one is named and then a check
                                        // failure. A non-zero response code fails regardless of
                                        // data.
                                        if (0 == state || 1 == state || 4 == state) {
                                            cb.onFinish();
                                        } else if (2 == state) {
                                            cb.onCheckFailure();
                                        } else if (5 == state) {
                                            cb.onFailed("upgrade failed");
                                        } else {
                                            // The offline module is reported only when its ID
                                            // string is non-empty; onCheckFailure follows either
                                            // way.
                                            if (!subResult.data.offlineModuleID.isEmpty())
                                                cb.onModuleOffine(subResult.data.offlineModuleID);
                                            cb.onCheckFailure();
                                        }
                                    } else {
                                        cb.onFailed("upgrade failed");
                                    }
                                }
                            });
                        }
                    });
                } else {
                    cb.onFailed("Remove file failed.");
                }
            }
        });

        return true;
    }

    @Override
    public void getSystemVersion(final ApiCallback<String> callback) {

        // Each version getter issues its own module-state request; nothing is cached between them.
        getEngine().getModuleState(new ApiCallback<ProtoModule.ModuleStates>() {
            @Override
            public void onResult(BaseResult<ProtoModule.ModuleStates> result) {
                if (result.getCode() == 0) {
                    // Only the overall version field is passed on; any non-zero code goes to the
                    // shared failure helper.
                    checkDefaultSuccessResult(result.getData().getVersion(), callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getSystemModuleVersion(final ApiCallback<ModuleInfo> callback) {

        getEngine().getModuleState(new ApiCallback<ProtoModule.ModuleStates>() {
            @Override
            public void onResult(BaseResult<ProtoModule.ModuleStates> result) {
                if (result.getCode() == 0) {
                    ModuleInfo info = new ModuleInfo();
                    // Both versions come from a single module-state response, so they describe the
                    // same moment.
                    info.setFcuParamsversion(result.getData().getFcuParamsVersion());
                    info.setFirmVersion(result.getData().getVersion());
                    checkDefaultSuccessResult(info, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getFcuParamsVersion(final ApiCallback<String> callback) {

        getEngine().getModuleState(new ApiCallback<ProtoModule.ModuleStates>() {
            @Override
            public void onResult(BaseResult<ProtoModule.ModuleStates> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(result.getData().getFcuParamsVersion(), callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getMaintain(ApiCallback<TXGMaintainInfo> callback) {
        // Maintenance info is not served by the Apollo engine; the request is delegated unchanged
        // to the FCU connection's system API with the same callback.
        if (!checkFcuConnection(callback)) return;
        getFcuConnection().getSystemApi().getMaintain(callback);
    }

    /**
     * Returns null for a null or empty filename; otherwise joins directory and name with exactly
     * one separator, e.g. "/data" or "/data/" with "a.bin" both give "/data/a.bin".
     */
    private String getRemoteFilePath(String path, String filename) {
        if (filename == null || filename.isEmpty()) {
            return null;
        }
        if (path == null || path.isEmpty()) {
            path = ApolloSystemApi.PACKAGE_UPLOAD_DIR;
        }
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        return path + filename;
    }

    /**
     * A null config goes to checkParamsError; otherwise the whole object is serialized with
     * default Gson and stored under the preset key "server_config".
     */
    public void setServerConfig(ServerConfig config, final ApiCallback callback) {
        if(config == null) {
            checkParamsError(callback);
            return;
        }

        // The boolean returned by writePresetInfo is ignored here, so only the engine's result
        // code decides what callback sees.
        writePresetInfo("server_config", new Gson().toJson(config), new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if(result.code == 0) {
                    checkDefaultSuccessResult(null, callback);
                }else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * A non-zero code, a null or empty stored value, and a parse exception all end in the same
     * failure result, so callers cannot tell them apart.
     */
    public void getServerConfig(final ApiCallback<ServerConfig> callback) {
        readPresetInfo("server_config", new ApiCallback<ApolloPresetInfo>() {
            @Override
            public void onResult(BaseResult<ApolloPresetInfo> result) {
                if(result.code == 0) {
                    String value = result.data.value;
                    if(value == null || value.isEmpty()) {
                        checkDefaultFailResult(callback);
                    }else {
                        try {
                            Gson gson = new Gson();
                            ServerConfig config = gson.fromJson(result.data.value, ServerConfig.class);
                            checkDefaultSuccessResult(config, callback);
                        }catch (Exception e) {
                            checkDefaultFailResult(callback);
                        }
                    }
                }else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * Returns false for null info without calling callback; true means only that the write was
     * requested.
     */
    public boolean writePresetPlaneInfo(PlanePresetInfo info, final ApiCallback callback) {
        if(info == null) {
            return false;
        }
        // Only fields marked with Gson's Expose annotation are written, so unmarked fields of
        // PlanePresetInfo are not stored.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        writePresetInfo("plane_model_detail", gson.toJson(info), new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if(result.code == 0) {
                    checkDefaultSuccessResult(null, callback);
                }else {
                    Log.d("catfishjson", "dddd");
                    checkDefaultFailResult(callback);
                }
            }
        });

        return true;
    }

    /**
     * Parsing is done in two stages: the stored JSON becomes a PlanePresetInfo, then its detail
     * part is turned into an ApolloPresetPlaneInfo placed in planeInfo.
     */
    public void readPresetPlaneInfo(final ApiCallback<PlanePresetInfo> callback) {
        readPresetInfo("plane_model_detail", new ApiCallback<ApolloPresetInfo>() {
            @Override
            public void onResult(BaseResult<ApolloPresetInfo> result) {
                if(result.code == 0) {
                    String value = result.data.value;
                    if(value == null || value.isEmpty()) {
                        checkDefaultFailResult(callback);
                    }else {
                        try {
                            Gson gson = new Gson();
                            PlanePresetInfo info = gson.fromJson(result.data.value, PlanePresetInfo.class);
                            Log.d("catfishplane", result.data.value);
                            // The detail part is serialized back to JSON and parsed again, which
                            // converts whatever object Gson produced for it into the typed
                            // ApolloPresetPlaneInfo.
                            info.planeInfo = gson.fromJson(gson.toJson(info.getDetail()), ApolloPresetPlaneInfo.class);
                            checkDefaultSuccessResult(info, callback);
                        }catch (Exception e) {
                            Log.d("catfishplanee", e.toString());
                            checkDefaultFailResult(callback);
                        }
                    }
                }else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * Returns false, without invoking callback, when name is null or empty or value is null; an
     * empty value is accepted. The value is sent as UTF-8 bytes.
     */
    public boolean writePresetInfo(String name, String value,final  ApiCallback callback) {
        if(name == null || name.isEmpty() || value == null ) {
            return false;
        }
        // Reads the engine from the app manager directly rather than through getEngine, so the
        // cached field is not used or filled here.
        Engine engine = apolloConnection.getApolloAppManager().getEngine();
        try{
            engine.writePresetInfo(name, value.getBytes("UTF-8"), callback);
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * No validation is done; name and callback go to the engine unchanged.
     */
    public void readPresetInfo(String name, ApiCallback<ApolloPresetInfo> callback) {
        apolloConnection.getApolloAppManager().getEngine().readPresetInfo(name, callback);
    }

    /**
     * Downloads the delta package through the engine, relaying transfer events to callback, then
     * upgrades from the downloaded path with the same result mapping as updateFirmwareV2, reported
     * to cb.
     */
    public void requestOnlineUpdate(String deltaFilePath, final Engine.FileTransportCallback callback, final ISystemApi.FirmwareUpdateCallback cb) {
        // cb.onPrepare runs before cb becomes the stored callback, so telemetry received during
        // onPrepare still goes to the previous callback.
        cb.onPrepare();
        updateCallback = cb;
        apolloConnection.getApolloAppManager().getEngine().downloadFileFromNet(deltaFilePath, new Engine.FileTransportCallback() {
            @Override
            public void onProgress(int total, int progress) {
                callback.onProgress(total, progress);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }

            @Override
            public void onSuccess(String filepath) {

                // The upload callback's onSuccess is not forwarded here; only the upgrade outcome
                // reaches cb.
                getEngine().upgrade(filepath, new ApiCallback<ApolloUpgradeResult>() {
                    @Override
                    public void onResult(BaseResult<ApolloUpgradeResult> subResult) {
                        if (subResult.code == 0) {
                            int state = subResult.data.result;
                            cb.onUpgrade(state);
                            if (0 == state || 1 == state || 4 == state) {
                                cb.onFinish();
                            } else if (2 == state) {
                                cb.onCheckFailure();
                            } else if (5 == state) {
                                cb.onFailed("upgrade failed");
                            } else {
                                if (!subResult.data.offlineModuleID.isEmpty())
                                    cb.onModuleOffine(subResult.data.offlineModuleID);
                                cb.onCheckFailure();
                            }
                        } else {
                            cb.onFailed("upgrade failed");
                        }
                    }
                });
            }
        });
    }

    /**
     * Clearing both callbacks stops the telemetry listener and requestOnlyOnlineUpdate from
     * forwarding further events; the engine's download listener map is cleared too. Calling
     * getEngine may fill the engine cache as a side effect.
     */
    public void cleanLeaks() {
        fileTransportCallback = null;
        updateCallback = null;
        if(getEngine() != null) {
            getEngine().clearDowLoadListenerMap();
        }
    }

    /**
     * Like requestOnlineUpdate, but the upgrade targets only moduleId, and every relay reads the
     * callbacks from fields at event time, so cleanLeaks during a transfer silences them. The
     * parameters shadow the fields, hence the explicit this.
     */
    public void requestOnlyOnlineUpdate(final int moduleId, String deltaFilePath, final Engine.FileTransportCallback fileTransportCallback, final ISystemApi.FirmwareUpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
        // Stored before onPrepare, so upgrade telemetry already goes to this callback while it
        // prepares.
        this.updateCallback.onPrepare();
        this.fileTransportCallback = fileTransportCallback;
        apolloConnection.getApolloAppManager().getEngine().downloadFileFromNet(deltaFilePath, new Engine.FileTransportCallback() {
            @Override
            public void onProgress(int total, int progress) {
                if (ApolloSystemApi.this.fileTransportCallback == null) return;
                ApolloSystemApi.this.fileTransportCallback.onProgress(total, progress);
            }

            @Override
            public void onFailed(String message) {
                if (ApolloSystemApi.this.fileTransportCallback == null) return;
                ApolloSystemApi.this.fileTransportCallback.onFailed(message);
            }

            @Override
            public void onSuccess(String filepath) {
                // Unlike requestOnlineUpdate, the transfer callback also receives onSuccess,
                // before the upgrade request is sent.
                if (ApolloSystemApi.this.fileTransportCallback != null)
                    ApolloSystemApi.this.fileTransportCallback.onSuccess(filepath);
                getEngine().upgradeOnly(moduleId, filepath, new ApiCallback<ApolloUpgradeResult>() {
                    @Override
                    public void onResult(BaseResult<ApolloUpgradeResult> subResult) {
                        // If cleanLeaks has run, the upgrade result is dropped entirely and no
                        // callback fires.
                        if (ApolloSystemApi.this.updateCallback == null) return;
                        if (subResult.code == 0) {
                            int state = subResult.data.result;
                            ApolloSystemApi.this.updateCallback.onUpgrade(state);
                            if (0 == state || 1 == state || 4 == state) {
                                ApolloSystemApi.this.updateCallback.onFinish();
                            } else if (2 == state) {
                                ApolloSystemApi.this.updateCallback.onCheckFailure();
                            } else if (5 == state) {
                                ApolloSystemApi.this.updateCallback.onFailed("upgrade failed");
                            } else {
                                if (!subResult.data.offlineModuleID.isEmpty())
                                    ApolloSystemApi.this.updateCallback.onModuleOffine(subResult.data.offlineModuleID);
                                ApolloSystemApi.this.updateCallback.onCheckFailure();
                            }
                        } else {
                            ApolloSystemApi.this.updateCallback.onFailed("upgrade failed");
                        }
                    }
                });
            }
        });
    }

    /**
     * Downloads parameter data into a fixed target path and passes all three transfer events on
     * unchanged; no upgrade step follows, and callback must not be null.
     */
    public void requetFcuParams(String deltaFilePath,  final Engine.FileTransportCallback callback){
        String fcuParamsFilePath = "/opt/data/presetinfo/PRESETPARAM";
        apolloConnection.getApolloAppManager().getEngine().downloadFileFromNet2(deltaFilePath, fcuParamsFilePath, new Engine.FileTransportCallback() {
            @Override
            public void onProgress(int total, int progress) {
                callback.onProgress(total, progress);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }

            @Override
            public void onSuccess(String filepath) {
                callback.onSuccess(filepath);
            }
        });
    }
}
