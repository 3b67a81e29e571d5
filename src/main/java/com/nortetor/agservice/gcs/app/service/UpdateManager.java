/*
 * Checks whether the connected aircraft or this app has a newer version, and acts on the answer.
 * Each public check reads three values over the aircraft connection in a chain of callbacks:
 * system version, flight controller unique id and FCU params version. Only when all three succeed
 * does it send them, with the local app version, to the remote update API. That call runs on an IO
 * thread and its reply is handled on the main thread. The reply then opens update dialogs, goes to
 * a caller's callback, or is cached in firmVersionResponse. When the reply carries old adconfig
 * parameters, pushFcuParams writes them to the aircraft before the reply is passed on.
 */
package com.nortetor.agservice.gcs.app.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.model.FirmVersionResponse;
import com.nortetor.agservice.gcs.app.model.UpdateRequest;
import com.nortetor.agservice.gcs.app.model.UpdateResponse;
import com.nortetor.agservice.gcs.app.weight.FirmwareUpdateDialog;
import com.nortetor.agservice.gcs.app.weight.SoftwareUpdateDialog;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.impl.apollo.ApolloSystemApi;
import com.nortetor.open.api.impl.apollo.app.Engine;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.GSMState;
import com.nortetor.open.api.model.PushParams;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Eagerly created singleton reached through getInstance. Its only state between calls is the
 * cached firmware reply.
 */
public class UpdateManager {

    private static final UpdateManager ourInstance = new UpdateManager();
    /**
     * Last firmware-version reply from the server. It stays null until the first getFirmVersion
     * request returns, and each later reply overwrites it, even one whose data is null.
     */
    private FirmVersionResponse firmVersionResponse = null;

    public static UpdateManager getInstance() {
        return ourInstance;
    }

    private UpdateManager() {
    }


    /**
     * Automatic check that uses checkType 0. It returns silently when the not-update-today flag is
     * set or no aircraft is connected. A non-zero code at any step of the three-read chain also
     * ends the check with no message.
     */
    public void checkUpdate(final Context context) {

        if(CacheManager.getInstace().getNotUpdateToday()){
            return;
        }

        boolean hasConnect = TXGSdkManagerApollo.getInstance().hasConnected();
        if(!hasConnect){
            return;
        }
        AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
        if (null == connection) {
            return;
        }
        ISystemApi systemApi = connection.getSystemApi();
        if(null == systemApi){
            return;
        }
        // The reads are nested so that each one starts only after the previous one succeeded. The
        // inner callbacks capture firmware, boomId and adconfig and hand all three to the request
        // together.
        systemApi.getSystemVersion(systemVersionBaseResult -> {
            if(systemVersionBaseResult.getCode() == 0){
                String firmware = systemVersionBaseResult.getData();
                connection.getFlightController().getUniqueId(new ApiCallback<String>() {
                    @Override
                    public void onResult(BaseResult<String> boomIdResult) {
                        if(boomIdResult.getCode() == 0){
                            String boomId = boomIdResult.data;
                            systemApi.getFcuParamsVersion(new ApiCallback<String>() {
                                @Override
                                public void onResult(BaseResult<String> adconfigResult) {
                                    if(adconfigResult.getCode() == 0){
                                        String adconfig = adconfigResult.data;
                                        // checkType 0 makes processUpdate offer firmware first,
                                        // and software only when no required firmware update
                                        // exists.
                                        queryNewVersion(context,firmware,boomId,adconfig,0);
                                    }
                                }
                            });

                        }
                    }
                });

            }
        });
    }

    /**
     * Uses the same gating and read chain as the automatic check. The reply goes to updateCallBack
     * together with the caller's checkType, unchanged, instead of opening dialogs here.
     */
    public void checkUpdate(final Context context, final int checkType, final UpdateCallBack updateCallBack) {

        if(CacheManager.getInstace().getNotUpdateToday()){
            return;
        }

        boolean hasConnect = TXGSdkManagerApollo.getInstance().hasConnected();
        if(!hasConnect){
            return;
        }
        AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
        if (null == connection) {
            return;
        }
        ISystemApi systemApi = connection.getSystemApi();
        if(null == systemApi){
            return;
        }
        systemApi.getSystemVersion(systemVersionBaseResult -> {
            if(systemVersionBaseResult.getCode() == 0){
                String firmware = systemVersionBaseResult.getData();
                connection.getFlightController().getUniqueId(new ApiCallback<String>() {
                    @Override
                    public void onResult(BaseResult<String> boomIdResult) {
                        if(boomIdResult.getCode() == 0){
                            String boomId = boomIdResult.data;
                            systemApi.getFcuParamsVersion(new ApiCallback<String>() {
                                @Override
                                public void onResult(BaseResult<String> adconfigResult) {
                                    if(adconfigResult.getCode() == 0){
                                        String adconfig = adconfigResult.data;
                                        queryNewVersion(context,firmware,boomId,adconfig,checkType,updateCallBack);
                                    }
                                }
                            });

                        }
                    }
                });

            }
        });
    }
    /**
     * Unlike the update checks, this ignores the not-update-today flag. If an earlier reply is
     * cached, the callback receives it as soon as the system version read succeeds, and again when
     * the fresh request returns. Callers must therefore accept two calls.
     */
    public void getFirmVersion(final Context context,final UpdateFirmCallBack updateFirmCallBack) {
        boolean hasConnect = TXGSdkManagerApollo.getInstance().hasConnected();
        if (!hasConnect) {
            return;
        }
        AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
        if (null == connection) {
            return;
        }
        ISystemApi systemApi = connection.getSystemApi();
        if (null == systemApi) {
            return;
        }
        systemApi.getSystemVersion(systemVersionBaseResult -> {
            if (systemVersionBaseResult.getCode() == 0) {
                if(firmVersionResponse != null){
                    updateFirmCallBack.updateResult(firmVersionResponse);
                }

                String firmware = systemVersionBaseResult.getData();
                connection.getFlightController().getUniqueId(new ApiCallback<String>() {
                    @Override
                    public void onResult(BaseResult<String> boomIdResult) {
                        if (boomIdResult.getCode() == 0) {
                            String boomId = boomIdResult.data;
                            systemApi.getFcuParamsVersion(new ApiCallback<String>() {
                                @Override
                                public void onResult(BaseResult<String> adconfigResult) {
                                    if (adconfigResult.getCode() == 0) {
                                        String adconfig = adconfigResult.data;
                                        // The five-argument call resolves to the overload below
                                        // that sends the firmware-version request.
                                        getFirmVersion(context, firmware, boomId, adconfig, updateFirmCallBack);
                                    }
                                }
                            });
                        }
                    }
                });

            }
        });
    }
    /**
     * Manual software check. It first clears the flag that the automatic checks test, then runs
     * the read chain with checkType 2, which shows a no-update toast when nothing is required.
     * Without a connection it only shows the connect prompt.
     */
    public void checkAppUpdate(final Context context) {

        CacheManager.getInstace().clearNotUpdateToday();
        if(TXGSdkManagerApollo.getInstance().hasConnected()){

            AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
            if (null == connection) {
                return;
            }
            ISystemApi systemApi = connection.getSystemApi();
            if(null == systemApi){
                return;
            }
            systemApi.getSystemVersion(systemVersionBaseResult -> {
                if(systemVersionBaseResult.getCode() == 0){
                    String firmware = systemVersionBaseResult.getData();
                    connection.getFlightController().getUniqueId(new ApiCallback<String>() {
                        @Override
                        public void onResult(BaseResult<String> boomIdResult) {
                            if(boomIdResult.getCode() == 0){
                                String boomId = boomIdResult.data;
                                systemApi.getFcuParamsVersion(new ApiCallback<String>() {
                                    @Override
                                    public void onResult(BaseResult<String> adconfigResult) {
                                        if(adconfigResult.getCode() == 0){
                                            String adconfig = adconfigResult.data;
                                            queryNewVersion(context,firmware,boomId,adconfig,2);
                                        }
                                    }
                                });

                            }
                        }
                    });

                }
            });

        }else {
            ToastContext.getInstance().toastShort(R.string.please_connect_fcc);
        }





    }


    /**
     * Reads versionName from the app's own package info. If the package lookup fails it returns an
     * empty string, and that empty value is what gets sent as the software version.
     */
    public String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }


    /**
     * Sends the version values and the app version to the check-update endpoint. subscribeOn runs
     * the network call on the IO scheduler, and observeOn brings the reply back to the main
     * thread, where processUpdate shows dialogs and toasts. Errors are only printed.
     */
    final void queryNewVersion(final Context context, final String firmware, final String boomId, final String adconfig,
                               final int checkType ) {
        UpdateRequest request = new UpdateRequest();
        request.boomId = boomId;
        request.firmware = firmware;
        request.software = getLocalVersionName(context);
        request.vendorSign = "YOUR_VENDOR_SIGN";
        request.adconfig = adconfig ;
        ApiFactory.getInstance().getAgriApi().checkUpdate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiBaseResult<UpdateResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiBaseResult<UpdateResponse> response) {
                        // Only response code 200 is acted on. Any other code is dropped without
                        // feedback.
                        if(response.code == 200){
                            // Old adconfig parameters are pushed before any dialog opens. The
                            // parameters object is serialized with toString, and its url is passed
                            // along for the download branch.
                            if(response.data.getOldAdconfig() != null && response.data.getOldAdconfig().getParameters() != null){
                                pushFcuParams(response.data.getOldAdconfig().getParameters().toString(), response.data.getOldAdconfig().getUrl() );
                            }
                            processUpdate(context, response.data, checkType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Firmware-version lookup. Unlike queryNewVersion it does not check the response code, so the
     * callback gets whatever data arrives, possibly null, and that value replaces the cache.
     */
    final void getFirmVersion(final Context context, final String firmware, final String boomId, final String adconfig, final UpdateFirmCallBack updateFirmCallBack ) {
        LOG.logE("test", "getFirmVersion");
        UpdateRequest request = new UpdateRequest();
        request.boomId = boomId;
        request.firmware = firmware;
        request.software = getLocalVersionName(context);
        request.vendorSign = "YOUR_VENDOR_SIGN";
        request.adconfig = adconfig ;
        ApiFactory.getInstance().getAgriApi().getFirmVersion(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiBaseResult<FirmVersionResponse>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ApiBaseResult<FirmVersionResponse> response) {
                        LOG.logE("test", "getFirmVersion onNext");
                        // Every level of the reply is null-checked, because any of them may be
                        // absent.
                        if(response.data != null
                                && response.data.oldFirmware != null
                                && response.data.oldFirmware.getAdconfig() != null
                                && response.data.oldFirmware.getAdconfig().getParameters() != null){
                            pushFcuParams(response.data.oldFirmware.getAdconfig().getParameters().toString(), response.data.oldFirmware.getAdconfig().getUrl() );
                        }
                        // The callback runs before the cache is updated, so a getFirmVersion call
                        // started from inside it would still see the previous reply.
                        updateFirmCallBack.updateResult(response.data);
                        firmVersionResponse = response.data;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LOG.logE("test", "getFirmVersion onError", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Callback variant of the update query. It builds the same request and does the same parameter
     * push as the checkType overload. It then hands a code-200 reply to updateCallBack instead of
     * processUpdate.
     */
    final void queryNewVersion(final Context context, final String firmware, final String boomId, final String adconfig, final int checkType, final UpdateCallBack updateCallBack ) {
        UpdateRequest request = new UpdateRequest();
        request.boomId = boomId;
        request.firmware = firmware;
        request.software = getLocalVersionName(context);
        request.vendorSign = "YOUR_VENDOR_SIGN";
        request.adconfig = adconfig ;
        ApiFactory.getInstance().getAgriApi().checkUpdate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiBaseResult<UpdateResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiBaseResult<UpdateResponse> response) {
                        if(response.code == 200){
                            if(response.data.getOldAdconfig() != null && response.data.getOldAdconfig().getParameters() != null){
                                pushFcuParams(response.data.getOldAdconfig().getParameters().toString(), response.data.getOldAdconfig().getUrl() );
                            }
                            updateCallBack.UpdataResult(response.data, checkType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Writes server-provided FCU parameters to the aircraft, choosing a route from the GSM state.
     * With network_ok, the aircraft fetches the file from url and the path returned on success is
     * pushed. Otherwise the parameters JSON is set directly and a fixed preset path is pushed.
     * Both routes ignore failures.
     */
    private void pushFcuParams(String parameters, String url){
        boolean hasConnect = TXGSdkManagerApollo.getInstance().hasConnected();
        if(!hasConnect ||  TXGSdkManagerApollo.getInstance().getConnection() == null){
            return;
        }
        IParamsApi iParamsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();

        // A ClassCastException is thrown here if the connection's system API is any other
        // implementation.
        ApolloSystemApi iSystemApi = (ApolloSystemApi)TXGSdkManagerApollo.getInstance().getConnection().getSystemApi();
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        deviceController.getGSMState(new ApiCallback<GSMState>() {
            @Override
            public void onResult(BaseResult<GSMState> result) {
                // A null GSM result counts as no network and takes the direct JSON route.
                if(result.getData() != null && result.getData().network_ok){
                    if(iSystemApi != null){
                        iSystemApi.requetFcuParams(url, new Engine.FileTransportCallback() {
                            @Override
                            public void onProgress(int percent, int currentByte) {

                            }

                            @Override
                            public void onSuccess(String message) {
                                PushParams pushParams = new PushParams();
                                pushParams.setPlaneType(0);
                                // The string passed to onSuccess is used as the params path for
                                // the push.
                                pushParams.setParamsPath(message);
                                pushParams.setPushType(1);
                                deviceController.pushParams(pushParams, new ApiCallback() {
                                    @Override
                                    public void onResult(BaseResult result) {

                                    }
                                });
                            }

                            @Override
                            public void onFailed(String error) {

                            }
                        });
                    }
                }else {
                    if(iParamsApi!= null){
                        iParamsApi.setFcuParamsJson(parameters, new ApiCallback() {
                            @Override
                            public void onResult(BaseResult result) {
                                // The connection is checked again because it may have dropped
                                // while the parameters were being set.
                                if(result.code == 0){
                                    boolean hasConnect = TXGSdkManagerApollo.getInstance().hasConnected();
                                    if(!hasConnect ||  TXGSdkManagerApollo.getInstance().getConnection() == null){
                                        return;
                                    }

                                    IDeviceController deviceController =  TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
                                    if (null != deviceController) {
                                        PushParams pushParams = new PushParams();
                                        pushParams.setPlaneType(0);
                                        pushParams.setParamsPath("/opt/data/presetinfo/PRESETPARAM");
                                        pushParams.setPushType(1);
                                        deviceController.pushParams(pushParams, new ApiCallback() {
                                            @Override
                                            public void onResult(BaseResult result) {

                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }

                }
            }
        });
    }


    /**
     * Chooses a dialog by checkType, and counts an update only when isRequired equals 1. Type 1
     * shows only firmware. Type 2 shows only software, or a no-update toast. Any other value, such
     * as 0, prefers firmware and falls back to software. Example: type 0 with firmware isRequired
     * 0 and software isRequired 1 opens the software dialog.
     */
    private void processUpdate(Context context, UpdateResponse data, int checkType) {
        data.getOldAdconfig();

        if(checkType == 1){
            if (data.firmware != null && data.firmware.isRequired == 1) {
                showUpdateFirmwareDialog(context, data);
            }
        }else if(checkType == 2){
            if (data.software!= null && data.software.isRequired == 1) {
                showUpdateSoftwareDialog(context, data);
            }else {
                ToastContext.getInstance().toastShort(R.string.no_update);
            }
        }else {
            if (data.firmware != null && data.firmware.isRequired == 1) {
                showUpdateFirmwareDialog(context, data);
            }else if (data.software!= null && data.software.isRequired == 1) {
                showUpdateSoftwareDialog(context, data);
            }
        }



    }




    /**
     * The listener is attached after show(). Cancelling the firmware dialog opens the software
     * dialog when that update is required, which is how type 0 still offers software after
     * firmware. Complete and not-today do nothing here.
     */
    public void showUpdateFirmwareDialog(final Context context, final UpdateResponse data) {
        FirmwareUpdateDialog dialog = new FirmwareUpdateDialog(context, data);
        dialog.show();
        dialog.setOnUpdateCallback(new FirmwareUpdateDialog.OnUpdateCallback() {
            @Override
            public void onCancel() {
                if (data.software!= null && data.software.isRequired == 1) {
                    showUpdateSoftwareDialog(context, data);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNotToday() {

            }
        });
    }


    /**
     * No listener is attached, so nothing in this class reacts to the software dialog's outcome.
     */
    public void showUpdateSoftwareDialog(Context context, UpdateResponse data) {
        SoftwareUpdateDialog dialog = new SoftwareUpdateDialog(context, data);
        dialog.show();
    }


    /**
     * Receives a code-200 update reply together with the checkType given to the callback variant
     * of checkUpdate.
     */
    public interface UpdateCallBack {
        void UpdataResult(UpdateResponse data, int checkType);
    }
    /**
     * May be called twice for one public getFirmVersion call: first with the cached reply, then
     * with the fresh one.
     */
    public interface UpdateFirmCallBack {
        void updateResult(FirmVersionResponse data);
    }

}
