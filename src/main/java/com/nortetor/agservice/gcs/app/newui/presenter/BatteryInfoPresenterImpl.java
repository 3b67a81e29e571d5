/*
 * Presenter for the battery info screen. getBatteryInfo reads battery life, serial number,
 * low-voltage protection and the battery firmware version from the connected aircraft, in that
 * order, and keeps them in fields. It then passes them to the view in a single call.
 * Observable.concat subscribes each source only after the one before it completes, so every source
 * must call onCompleted or the chain stops. The serial number also starts a separate AG service
 * request for the activation date. The presenter also sends the UPS switch and low-voltage
 * protection settings to the aircraft.
 */
package com.nortetor.agservice.gcs.app.newui.presenter;

import com.google.android.exoplayer2.util.Log;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.model.ModuleResult;
import com.nortetor.agservice.gcs.app.model.ModuleSn;
import com.nortetor.agservice.gcs.app.newui.base.BasePresenterImpl;
import com.nortetor.agservice.gcs.app.newui.contract.BatteryInfoContract;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.impl.apollo.ApolloConnection;
import com.nortetor.open.api.impl.apollo.ApolloFlightController;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.open.api.model.TXGIBatLife;
import com.nortetor.open.api.model.TXGModuleInfo;
import com.nortetor.protocol.model.LowVoltageProtection;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BatteryInfoPresenterImpl extends BasePresenterImpl<BatteryInfoContract.View>
        implements BatteryInfoContract.Presenter {

    /**
     * Holds the serial number from the last read, or "N/A" when the read returned no data.
     */
    private String batterySn;
    /**
     * Stays null until a life read returns data, and keeps an earlier value when a later read
     * returns nothing.
     */
    TXGIBatLife batLife;
    /**
     * Set only by a successful read in getBatteryInfo; setLowVoltageProtection does not change it.
     */
    LowVoltageProtection protection;
    private RxErrorHandler mErrorHandler;
    /**
     * Stays "N/A" until the module list contains the battery module.
     */
    private String batteryVersion = "N/A";


    public BatteryInfoPresenterImpl(BatteryInfoContract.View view) {
        // The view is attached first and then given this presenter.
        this.attachView(view);
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void setUpsSwitch(final boolean on) {
        // The aircraft must be connected and have a connection object; otherwise the request is
        // dropped and no message is shown.
        if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
            IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
            if (deviceController != null) {
                deviceController.upsSwitch(on, response -> {
                    // Only failures are reported to the user; success is silent.
                    if (response.getCode() != 0) {
                        ToastContext.getInstance().toastShort(response.getMessage());
                    }
                });
            }
        }
    }


    @Override
    public void getBatteryInfo() {

        // The connection is read once here and used by the serial-number source, while the other
        // sources read the manager again when they are subscribed.
        AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
        Observable snObservable = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(Subscriber<? super BaseResult> subscriber) {
                // If the connection is not an ApolloConnection, nothing calls onCompleted, so the
                // protection query, the module query and upBatteryView do not follow.
                if (connection instanceof ApolloConnection && null != connection) {
                    ApolloConnection apolloConnection = (ApolloConnection) connection;
                    ApolloFlightController mFController = (ApolloFlightController) apolloConnection.getFlightController();
                    mFController.getIbatSN(new ApiCallback<String>() {
                        @Override
                        public void onResult(BaseResult<String> result) {
                            if (null != result && null != result.getData()) {
                                batterySn = result.getData();
                                // The activation date reaches the view through upBatteryTime on
                                // its own, separately from upBatteryView.
                                getBatteryActTime(batterySn);
                            } else {
                                mView.upBatteryTime("N/A");
                                batterySn = "N/A";
                            }
                            // The source completes in both branches, so the chain goes on to the
                            // protection query.
                            subscriber.onCompleted();
                        }
                    });
                }
            }
        });

        Observable lifeObservable = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(Subscriber<? super BaseResult> subscriber) {
                // A read that returns no data keeps batLife from an earlier call, or null.
                TXGSdkManagerApollo.getInstance().getConnection().getFlightController().getIBatLife(new ApiCallback<TXGIBatLife>() {
                    @Override
                    public void onResult(BaseResult<TXGIBatLife> result) {
                        if (null != result.data && null != result.getData()) {
                            batLife = result.getData();
                        }
                        // The source completes whatever the outcome, which lets the serial-number
                        // query start.
                        subscriber.onCompleted();
                    }
                });
            }
        });


        Observable moduleObservable = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(Subscriber<? super BaseResult> subscriber) {
                ApolloFlightController apolloFController = (ApolloFlightController) TXGSdkManagerApollo.getInstance().getConnection().getFlightController();

                apolloFController.getOnlineModuleInfo(new ApiCallback<List<TXGModuleInfo>>() {
                    @Override
                    public void onResult(BaseResult<List<TXGModuleInfo>> result) {
                        // The list is scanned only when the code is 0; if several entries match,
                        // the last one sets batteryVersion.
                        if (result.code == 0) {
                            List<TXGModuleInfo> onlineModules = result.data;
                            for (TXGModuleInfo txgModuleInfo : onlineModules) {
                                // module id 13 is the battery
                                if (txgModuleInfo.id == 13) {
                                    batteryVersion = txgModuleInfo.getFwVersion();
                                    Log.d("catfishxxx", "versuib" + batteryVersion);
                                }
                            }
                        }
                        // The source completes even when the code is not 0, which ends the chain.
                        subscriber.onCompleted();
                    }
                });
            }
        });


        Observable protectionObservable = Observable.create(new Observable.OnSubscribe<BaseResult>() {

            @Override
            public void call(Subscriber<? super BaseResult> subscriber) {
                if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
                    IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
                    if (paramsApi != null) {
                        // On a non-zero code a toast is shown and the subscriber still completes.
                        // When disconnected or when paramsApi is null, the subscriber is not
                        // completed, so the module query and upBatteryView do not follow.
                        paramsApi.getLowVoltageProtection(1, response -> {
                            if (response.getCode() == 0) {
                                protection = response.data;
                                subscriber.onCompleted();
                            } else {
                                ToastContext.getInstance().toastShort(response.getMessage());
                                subscriber.onCompleted();
                            }
                        });
                    }
                }
            }
        });

        // The work is subscribed on the io scheduler and its results are observed on the SDK's UI
        // scheduler, so onCompleted updates the view on the UI thread. No source emits items, so
        // onNext never runs, and errors are ignored.
        Observable.concat(lifeObservable, snObservable, protectionObservable,moduleObservable).subscribeOn(Schedulers.io()).observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler()).subscribe(new rx.Observer<BaseResult>() {
            @Override
            public void onCompleted() {
                // This runs only after all four sources complete. Fields that were not filled keep
                // their defaults: null, or "N/A" for the version.
                mView.upBatteryView(batterySn, batLife, protection,batteryVersion);

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(BaseResult baseResult) {

            }
        });

    }


    /**
     * 获取电池激活日期
     */
    private void getBatteryActTime(String sn) {
        // The serial number is sent as a one-item ModuleSn list whose first argument is an empty
        // string.
        List<ModuleSn> list = new ArrayList<>();
        ModuleSn moduleSn = new ModuleSn("", sn);
        list.add(moduleSn);
        // The error handler is fetched from the app component on each call and given to the
        // subscriber.
        mErrorHandler = AppContext.getInstance().getAppComponent().rxErrorHandler();
        ApiFactory.getInstance().getAgriApi().getactivationBattery(list).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<ModuleResult>>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<List<ModuleResult>> listApiBaseResult) {
                        if (listApiBaseResult.data != null && listApiBaseResult.data.size() >= 1) {
                            // An enable time of 0 is shown as "N/A" rather than as a formatted
                            // date.
                            if (listApiBaseResult.data.get(0).getEnableTime() == 0) {
                                mView.upBatteryTime("N/A");
                            } else {
                                // The enable time is read as epoch milliseconds by Date and
                                // printed as year-month-day in the device's default time zone.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String date = simpleDateFormat.format(new Date(listApiBaseResult.data.get(0).getEnableTime()));
                                mView.upBatteryTime(date);
                            }

                        } else {
                            // A null or empty result list shows the get_failed text; a request
                            // error below shows the same text.
                            mView.upBatteryTime(AppContext.getResString(R.string.get_failed));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.upBatteryTime(AppContext.getResString(R.string.get_failed));
                    }
                });
    }


    @Override
    public void setLowVoltageProtection(LowVoltageProtection protection, BatteryInfoContract.SetResult setResult) {
        if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
            IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
            if (paramsApi != null) {
                paramsApi.setLowVoltageProtection(protection, response -> {
                    if (response.getCode() == 0) {
                        setResult.setting(true);
                    } else {
                        setResult.setting(false);
                        ToastContext.getInstance().toastShort(response.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public LowVoltageProtection getLowVoltageProtection() {
        // Returns the value kept by the last successful read in getBatteryInfo, or null before one
        // succeeds.
        return protection;
    }
}
