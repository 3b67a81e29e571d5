/*
 * Drives a firmware upgrade of the connected aircraft from either a local file or a URL. For a URL
 * it first asks the aircraft to fetch the package itself. If that fails, DownloadCallback
 * downloads the file to the phone and then passes it to updateFirmware. SDK events and download
 * events all reach one UpdateListener, with module ids mapped to readable names. Call start after
 * construction; destroy calls cleanLeaks on the system API that start saved.
 */
package com.nortetor.commonsdk.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.impl.apollo.ApolloSystemApi;
import com.nortetor.open.api.impl.apollo.app.Engine;
import com.nortetor.open.api.internal.ISystemApi;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FirmwareUpdater {

    /**
     * Package-private so DownloadCallback can report through it. It may be null, and every use
     * here checks for that.
     */
    UpdateListener updateListener;


    /**
     * Maps module type ids from onApolloUpdate to display names. Ids that are not listed get an
     * empty name.
     */
    private HashMap<Integer, String> mModuleMap;

    /**
     * 固件下载地址
     */
    private String url;

    /**
     * Bound to the main looper so results from DownloadCallback's background thread reach the
     * listener on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private boolean isLocal;

    /**
     * Set only on the aircraft-side download path in start. A local-file updater leaves it null,
     * so destroy does nothing.
     */
    ApolloSystemApi iSystemApi;

    /**
     * Shared by the aircraft-side online update and the local-file update, so both report through
     * the same listener methods. Several SDK events here produce no callback.
     */
    private ISystemApi.FirmwareUpdateCallback firmwareUpdateCallback = new ISystemApi.FirmwareUpdateCallback() {
        @Override
        public void onCheckFailure() {

        }

        @Override
        public void onPrepare() {
            if (updateListener != null) {
                updateListener.onUpdatePrepare();
            }
        }

        @Override
        public void onSetAttr() {

        }

        @Override
        public void onUpdate(int i, int i1) {
            if (updateListener != null) {
                updateListener.onUpload(i, i1);
            }
        }

        @Override
        public void onApolloUpdate(int type, int isLast, int index, int total, String failListJson, String file) {
            if (updateListener != null) {
                String moduleName = mModuleMap.get(type);
                if (TextUtils.isEmpty(moduleName)) {
                    moduleName = "";
                }
                //ESC 模块名后附加额外信息
                if (type == 33) {
                    if (!TextUtils.isEmpty(failListJson)) {
                        moduleName += failListJson;
                    }
                }
                updateListener.onUpdate(type, moduleName, isLast, index, total, failListJson, file);
                // A total of exactly 100 also triggers onUpdateSuccess, right after the per-module
                // update is reported.
                if (total == 100) {
                    updateListener.onUpdateSuccess();
                }
            }
        }

        @Override
        public void onUpgrade(int i) {
            if (updateListener == null) {
                return;
            }
            // Code 0 and any value above 5 produce no callback. Codes 2 to 5 pass the code itself
            // to onUpdateFail with a short reason.
            if (i == 0) {
                //unknown

            } else if (i == 1) {
                //正常升级成功

                updateListener.onUpdateSuccess();
            } else if (i == 2) {
                //unzip fail

                updateListener.onUpdateFail(i, "unzip fail");
            } else if (i == 3) {
                //module not online

                updateListener.onUpdateFail(i, "module not online");
            } else if (i == 4) {
                //same version

                updateListener.onUpdateFail(i, "same version");
            } else if (i == 5) {
                //other product

                updateListener.onUpdateFail(i, "other product");
            }
        }

        @Override
        public void onDone() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onModuleOffine(List<Integer> list) {

        }

        @Override
        public void onFailed(String s) {
            if (updateListener != null) {
                // SDK failures use code -1, the same code start and updateFirmware use when the
                // flight controller is not connected.
                updateListener.onUpdateFail(-1, s);
            }
        }
    };

    public FirmwareUpdater(String url, boolean isLocal, UpdateListener updateListener) {
        this.url = url;
        this.isLocal = isLocal;
        this.updateListener = updateListener;

        /**
         * modules
         */
        initModuleMap();
    }

    /**
     * Keys are module type ids as they arrive in onApolloUpdate. A repeated put would replace the
     * earlier name.
     */
    private void initModuleMap() {
        mModuleMap = new HashMap<>();
        mModuleMap.put(0, "FCU");
        mModuleMap.put(2, "GPS1");
        mModuleMap.put(6, "PMU");
        mModuleMap.put(8, "RTK");
        mModuleMap.put(32, "FMU");
        mModuleMap.put(34, "PLU(ACU)");
        mModuleMap.put(33, "ESC");
        mModuleMap.put(66, "GPS2");
        mModuleMap.put(241, "Left electronic motor");
        mModuleMap.put(242, "Right electronic motor");
        mModuleMap.put(243, "UPS");
        mModuleMap.put(78, "Front Radar");
        mModuleMap.put(142, "Rear Radar");
        mModuleMap.put(18, "RTK-F9P");
        mModuleMap.put(16, "TerrainRadar");
        mModuleMap.put(36, "SCU");
        mModuleMap.put(13, "iBat");
        mModuleMap.put(38, "Flowmeter");
    }


    public void start() {
        // Without a connection nothing starts, and the listener receives code -1 with "fc not
        // connected".
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            if (isLocal) {
                //local firmware

                updateFirmware(url);
            } else {
                //download firmware

                /**
                 * 优先从飞机下载升级包
                 */

                //判断是否连接成功
                AircraftConnection iConnection = TXGSdkManagerApollo.getInstance().getConnection();

                // If the connection or its system API is null, start returns without any listener
                // callback.
                if (iConnection != null) {
                    iSystemApi = (ApolloSystemApi) iConnection.getSystemApi();
                    if (iSystemApi != null) {
                        // Download progress from this path is reported with state 1, which tells
                        // it apart from the phone-side download that uses state 0.
                        iSystemApi.requestOnlineUpdate(url, new Engine.FileTransportCallback() {
                            @Override
                            public void onProgress(int i, int i1) {
                                if (updateListener != null) {
                                    updateListener.onDownloadProgress(1, i, i1);
                                }
                            }

                            @Override
                            public void onSuccess(String s) {

                            }

                            @Override
                            public void onFailed(String s) {
                                // Any failure of the aircraft-side fetch falls back to downloading
                                // the file on the phone.
                                downloadLatestHardware();
                            }
                        }, firmwareUpdateCallback);
                    }
                }
            }
        } else if (updateListener != null) {
            updateListener.onUpdateFail(-1, "fc not connected");
        }
    }

    private boolean isHttpUrl(String urls) {
        boolean isurl = false;
        if (urls != null) {
            if (urls.toLowerCase().startsWith("http://")
                    || urls.toLowerCase().startsWith("https://"))
                isurl = true;
        }
        return isurl;
    }

    final String getFirmwareFileName() {
        String fileName = url.substring(url.lastIndexOf("/"));
        if (TextUtils.isEmpty(fileName)) {
            fileName = "new.firmware";
        }
        return fileName;
    }

    private void downloadLatestHardware() {
        // A non-HTTP url is reported as a download failure with state 0, and no request is made.
        if (!isHttpUrl(url)) {
            if (updateListener != null) {
                updateListener.onDownloadFailed(0, "not http url");
            }
            return;
        }
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder().build();
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the call on OkHttp's own threads, and DownloadCallback handles the response
        // there.
        client.newCall(request).enqueue(new DownloadCallback(this));
    }

    /**
     * 飞机没联网的 情况先把包下载到app那，然后升级飞机
     *
     * @param firmwareFilePath
     */
    final void updateFirmware(String firmwareFilePath) {
        // The connection is checked again because this method also runs after a phone-side
        // download finishes.
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            //判断是否连接成功
            AircraftConnection iConnection = TXGSdkManagerApollo.getInstance().getConnection();

            if (iConnection != null) {
                ISystemApi mSystemApi = iConnection.getSystemApi();
                if (mSystemApi != null) {
                    // Reports through the same firmwareUpdateCallback as the aircraft-side path,
                    // so listeners cannot tell the two update routes apart.
                    mSystemApi.updateFirmwareV2(null, firmwareFilePath, firmwareUpdateCallback);
                }
            }
        } else if (updateListener != null) {
            updateListener.onUpdateFail(-1, "fc not connected");
        }
    }

    /**
     * Safe to call whether or not start took the aircraft-side download path.
     */
    public void destroy() {
        if (iSystemApi != null) {
            iSystemApi.cleanLeaks();
        }
    }

    /**
     * The state argument is 0 for the phone-side download and 1 for the aircraft-side download.
     * Code -1 marks connection or SDK failures, and codes 2 to 5 come from onUpgrade results.
     */
    public interface UpdateListener {
        void onUpload(int progress, int total);

        void onUpdate(int moduleId, String moduleName, int isLast, int index, int total,
                      String failListJson, String file);

        void onUpdatePrepare();

        void onUpdateSuccess();

        void onUpdateFail(int code, String s);

        void onDownloadProgress(int state, int progress, int total);

        void onDownloadFailed(int state, String msg);

        void onDownloadSuccess(int state, String path);
    }
}
