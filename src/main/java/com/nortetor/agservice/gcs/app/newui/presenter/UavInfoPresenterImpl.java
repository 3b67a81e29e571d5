/*
 * Gathers aircraft details from the connected drone and from the server, then hands them to the
 * view in one update. getDeviceInfo builds several RxJava 1 sources, each wrapping one
 * asynchronous SDK or network call. Each source writes what it gets into this presenter's public
 * fields and completes without emitting an item. The sources are chained with concat, and the view
 * update runs in the final onCompleted, which reads those shared fields. Fields keep their values
 * between calls, so a request that fails leaves the value from an earlier call in place.
 */
package com.nortetor.agservice.gcs.app.newui.presenter;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.exoplayer2.util.Log;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.model.PlaneInfo;
import com.nortetor.agservice.gcs.app.newui.base.BasePresenterImpl;
import com.nortetor.agservice.gcs.app.newui.contract.UavInfoContract;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.CommonUtils;
import com.nortetor.commonservice.user.bean.UserInfo;
import com.nortetor.commonservice.user.service.UserInfoService;
import com.nortetor.newui.view.bean.UavItemBean;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.impl.apollo.ApolloDeviceController;
import com.nortetor.open.api.impl.apollo.ApolloFlightController;
import com.nortetor.open.api.impl.apollo.ApolloSystemApi;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.SimCardStatus;
import com.nortetor.open.api.model.TXGMaintainInfo;
import com.nortetor.open.api.model.TXGModuleInfo;
import com.nortetor.protocol.model.PlanePresetInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 设备信息展示
 */
public class UavInfoPresenterImpl extends BasePresenterImpl<UavInfoContract.View> implements UavInfoContract.Presenter {

    public String hardWarmVersion;//固件版本
    public String manufactureName;//厂商名称
    public String snFcc;//sn
    public String planeModeOnlineNet;//机型
    public String planeModelFcc;//机型
    public long factroyTimeFcc;
    public String planeNameNet;//飞机名称
    public String powerTime;
    public String flyTime;
    public String maintainTime;
    public String flyName;//飞手名
    public String flyLicense;//执照
    public String deliveryTimeNet;
    /**
     * Unlike the other fields, this one starts as an empty string instead of null, so the
     * activation row has text even if the server lookup never sets it.
     */
    public String enableTimeNet="";
    public String enableUserNet;
    public String snNet;
    public String fcuId;//飞控id,需要获取飞控模块信息
    //飞控imsi，imei,
    public String imei;
    public String imsi;


    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Attaches the view first, then registers this presenter with it.
     */
    public UavInfoPresenterImpl(UavInfoContract.View view) {
        attachView(view);
        view.setPresenter(this);
    }

    /**
     * Assigned only inside getDeviceInfo, and only when the system API is an ApolloSystemApi;
     * otherwise it keeps whatever an earlier call stored.
     */
    private Observable<BaseResult> ob3;
    /**
     * Nothing is loaded on start; data is fetched only when getDeviceInfo is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void getDeviceInfo() {
        // When disconnected, no request is sent and the view is not updated.
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {//断连直接返回
            return;
        }
        final AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
        final ApolloFlightController flightController = (ApolloFlightController) TXGSdkManagerApollo.getInstance().getConnection().getFlightController();
        if (connection == null || flightController == null) {
            return;
        }
        //维护信息observable
        Observable<BaseResult> ob1 = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(Subscriber<? super BaseResult> subscriber) {
                TXGSdkManagerApollo.getInstance().getConnection().getSystemApi().getMaintain(new ApiCallback<TXGMaintainInfo>() {
                    @Override
                    public void onResult(BaseResult<TXGMaintainInfo> result) {
                        if (result.getData() != null) {
                            TXGMaintainInfo data = result.getData();
                            powerTime = "" + data.powerTime;
                            flyTime = "" + data.flyTime;
                            maintainTime = "" + data.maintainTime;
                            // The pilot name comes from the logged-in user looked up through the
                            // ARouter service, not from the aircraft, and is set only when
                            // maintenance data arrives.
                            UserInfo userInfo=ARouter.getInstance().navigation(UserInfoService.class).getUserInfo();
                            if (userInfo!=null){
                                flyName=userInfo.name;
                            }
                        }
                        // This source completes whether or not maintenance data is present, and the
                        // next source waits for that.
                        subscriber.onCompleted();
                    }

                });
            }
        });

        // Captured as final so the anonymous source below can call it later, when concat
        // subscribes to it.
        final ISystemApi systemApi = connection.getSystemApi();

        //硬件信息、系统信息observable
        Observable<BaseResult> ob2 = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(Subscriber<? super BaseResult> subscriber) {

                systemApi.getSystemVersion(result -> {
                    // Only a zero code stores the version; this source completes either way.
                    if (result.getCode() == 0) {
                        hardWarmVersion = result.data;
                    }
                    subscriber.onCompleted();
                });

            }
        });
        //获取机型SN
        Observable<BaseResult<String>> obPlane = Observable.create(new Observable.OnSubscribe<BaseResult<String>>() {
            @Override
            public void call(final Subscriber<? super BaseResult<String>> subscriber) {
                // The aircraft's unique id is used as its serial number for the server lookup
                // below.
                connection.getFlightController().getUniqueId(new ApiCallback<String>() {
                    @Override
                    public void onResult(BaseResult<String> result) {

                        //sn获取成功，根据sn获取飞机信息
                        if (result.getCode() == 0) {
                            String data = result.getData();
                            // Server request on the RxJava 2 io scheduler with results on the main
                            // thread; its callbacks complete the RxJava 1 subscriber, which
                            // bridges the two libraries.
                            ApiFactory.getInstance().getAgriApi().getPlane(data)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<ApiBaseResult<PlaneInfo>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(ApiBaseResult<PlaneInfo> planeInfo) {
                                            if (planeInfo != null && planeInfo.data != null) {
                                                PlaneInfo info = planeInfo.data;
                                                int enable = info.getEnable();
                                                Log.d("catfishtime",info.getDeliveryTime()+":"+CommonUtils.TimestampToData2(info.getDeliveryTime()));
                                                deliveryTimeNet = CommonUtils.TimestampToData2(info.getDeliveryTime());
                                                planeModeOnlineNet = info.getPlaneModel();
                                                snNet = info.getSn();
                                                enableUserNet = info.getUserName();
                                                // An enable value of 1 means activated and shows the
                                                // activation time; any other value shows the
                                                // localized "not activated" text.
                                                if (enable == 1) {
                                                    enableTimeNet = CommonUtils.TimestampToData2(info.getEnableTime());
                                                } else {
                                                    enableTimeNet=AppContext.getResString(R.string.not_activation);
                                                }
                                                planeNameNet=info.getName();
                                            }
                                            subscriber.onCompleted();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A network error still completes this source, so the
                                            // chain continues and the view is updated with
                                            // whatever the other fields hold.
                                            subscriber.onCompleted();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {

                            // A non-zero code skips the server lookup, so every field ending in
                            // Net keeps its previous value.
                            subscriber.onCompleted();
                        }

                    }
                });
            }
        });
        //获取imsi，imei
        Observable<BaseResult> ob4 = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(final Subscriber<? super BaseResult> subscriber) {

                final ApolloDeviceController controller = (ApolloDeviceController) connection.getDeviceController();
                controller.getSimCardStatus(new ApiCallback<SimCardStatus>() {
                    @Override
                    public void onResult(BaseResult<SimCardStatus> result) {

                        // IMEI and IMSI are overwritten only with non-empty values, so an empty
                        // reply keeps the value from an earlier call.
                        if (result.code == 0) {
                            if (result.data != null && !TextUtils.isEmpty(result.data.imei)) {
                                imei = result.data.imei;
                            }
                            if (result.data != null && !TextUtils.isEmpty(result.data.imsi)) {
                                imsi = result.data.imsi;
                            }

                        }
                        subscriber.onCompleted();

                    }
                });
            }
        });
        //获取出厂时间、sn、厂商
        ISystemApi apolloSystemApi = TXGSdkManagerApollo.getInstance().getConnection().getSystemApi();
        // The preset-info read exists only on ApolloSystemApi, so this source is built only for
        // that type.
        if (apolloSystemApi instanceof ApolloSystemApi) {
            final ApolloSystemApi finalSystemApi = (ApolloSystemApi) apolloSystemApi;

             ob3 = Observable.create(new Observable.OnSubscribe<BaseResult>() {
                @Override
                public void call(final Subscriber<? super BaseResult> subscriber) {


                    finalSystemApi.readPresetPlaneInfo(new ApiCallback<PlanePresetInfo>() {
                        @Override
                        public void onResult(BaseResult<PlanePresetInfo> result) {
                            // With no data, the source completes and leaves the factory fields
                            // unchanged.
                            if (result.getData() == null) {

                                subscriber.onCompleted();
                            } else {

                                // The factory time is stored whenever data exists, but
                                // manufacturer, model and SN also need planeInfo to be non-null.
                                factroyTimeFcc = result.getData().factory_time;
                                if (result.getData().planeInfo != null) {
                                    manufactureName = result.getData().planeInfo.manufacturer;
                                    planeModelFcc = result.getData().planeInfo.model_name;
                                    snFcc = result.getData().sn;
                                }
                                subscriber.onCompleted();
                            }

                        }
                    });
                }
            });
        }

        // concat subscribes to each source only after the previous one completes, so the requests
        // go out one at a time in this order: SIM status, serial and server info, maintenance,
        // modules, preset info, system version. Because no source emits, the subscriber's
        // onCompleted runs once, after the last source has finished.
        Observable.concat(ob4, obPlane, ob1, Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(final Subscriber<? super BaseResult> subscriber) {
                flightController.getOnlineModuleInfo(new ApiCallback<List<TXGModuleInfo>>() {
                    @Override
                    public void onResult(BaseResult<List<TXGModuleInfo>> result) {
                        if (result.code == 0) {
                            // If several modules have id 0, the last one in the list sets fcuId.
                            for (TXGModuleInfo module : result.data) {
                                // The module with id 0 supplies the flight control id (its bomId);
                                // this source completes whatever the result.
                                if (module.id == 0) {
                                    fcuId = module.bomId;
                                }
                            }
                        }
                        subscriber.onCompleted();
                    }
                });

            }
        }), ob3, ob2).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler()).subscribe(new rx.Observer<BaseResult>() {
            @Override
            public void onCompleted() {
                // The rows are built in a fixed order, and any value not fetched stays null or
                // keeps an earlier result. The manufacture-date row takes the server's delivery
                // time, converted by CommonUtils.
                List<UavItemBean> list=new ArrayList<>();
                list.add(new UavItemBean(AppContext.getResString(R.string.owner),enableUserNet));
                list.add(new UavItemBean(AppContext.getResString(R.string.uav_control_id),fcuId));
                list.add(new UavItemBean("IMSI",imsi));
                list.add(new UavItemBean("IMEI",imei));
                list.add(new UavItemBean(AppContext.getResString(R.string.vendor),manufactureName));
                list.add(new UavItemBean(AppContext.getResString(R.string.manufacture_date),deliveryTimeNet));
                list.add(new UavItemBean(AppContext.getResString(R.string.activation_date),enableTimeNet));
                list.add(new UavItemBean(AppContext.getResString(R.string.fly_man_name),flyName));
                list.add(new UavItemBean(AppContext.getResString(R.string.license_number),"N/A"));
                // Firmware, model, SN, name and the three maintenance counters are passed as
                // separate arguments, apart from the row list.
                mView.upViewData(hardWarmVersion,planeModelFcc,snFcc,planeNameNet,powerTime,flyTime,maintainTime,list);

            }

            // An error from any source ends the chain here and the view is not updated.
            @Override
            public void onError(Throwable e) {

            }

            // Left empty because every source completes without emitting a result.
            @Override
            public void onNext(BaseResult baseResult) {

            }

        });
    }
}
