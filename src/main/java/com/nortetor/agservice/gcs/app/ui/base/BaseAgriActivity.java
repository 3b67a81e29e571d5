/*
 * Base activity that gives its subclasses Bluetooth device discovery, a device picker dialog,
 * handling of connection events and a server-issued RTK account with a heartbeat. initData(Bundle)
 * gets the user service, creates the device list and its adapter, registers the scan receiver and
 * this object on EventBus, then calls the subclass initView() and initData(). A ScanEvent that
 * arrives while the activity is started opens the picker. A picked device opens either the flight
 * link through TXGSdkManagerApollo or an RTK link through RTKManager, and the RTK outcome comes
 * back as an RTKConnectStatusEvent. initQx fetches an account from AgriApi, passes its keys to the
 * RTK connection and may start the heartbeat. The shared request, repository manager and error
 * handler fields hold that state until a release succeeds.
 */
package com.nortetor.agservice.gcs.app.ui.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvishew.xlog.XLog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.integration.IRepositoryManager;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.remote.AgriApi;
import com.nortetor.agservice.gcs.app.event.RTKConnectStatusEvent;
import com.nortetor.agservice.gcs.app.event.RTKWorkModeChangeEvent;
import com.nortetor.agservice.gcs.app.event.ScanEvent;
import com.nortetor.agservice.gcs.app.model.QxAcountBean;
import com.nortetor.agservice.gcs.app.model.QxRequest;
import com.nortetor.agservice.gcs.app.model.QxResult;
import com.nortetor.agservice.gcs.app.util.GsonUtil;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.connection.event.ClientConnectionFail;
import com.nortetor.commonsdk.connection.event.ClientConnectionSuccess;
import com.nortetor.commonsdk.connection.event.FetchFccDetailFailed;
import com.nortetor.commonsdk.connection.event.FetchFccDetailSuccess;
import com.nortetor.commonsdk.connection.event.RCConnectionSuccess;
import com.nortetor.commonsdk.core.ResponseErrorListenerImpl;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonservice.user.event.LogoutEvent;
import com.nortetor.commonservice.user.service.UserInfoService;
import com.nortetor.connection.rtk.BaseRTKConnection;
import com.nortetor.connection.rtk.RTKLocation;
import com.nortetor.connection.rtk.RTKManager;
import com.nortetor.connection.rtk.RTKStatus;
import com.nortetor.open.android.TXGBluetoothManager;
import com.nortetor.open.android.TXGBluetoothReceiver;
import com.nortetor.open.android.connection.BluetoothConnection;
import com.nortetor.open.android.event.UsbAttachEvent;
import com.nortetor.open.android.event.UsbDetachEvent;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.ConnectionListener;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.base.TXGConnection;
import com.nortetor.open.api.model.TXGLocationCoordinate3D;
import com.nortetor.open.api.model.TXGRTKAccount;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import rx.Observable;

public abstract class BaseAgriActivity extends BaseActivity {
    /**
     * 0x3e9 is 1001; onActivityResult calls onLoginSuccess only when a result with this code comes
     * back as RESULT_OK.
     */
    public static final int REQUEST_CODE_LOGIN = 0x3e9;
    /**
     * Default adapter, set in initBluetoothScanRecevier; it is null on hardware without Bluetooth,
     * which doDiscovery and onDestroy check for.
     */
    private BluetoothAdapter mBtAdapter = null;
    /**
     * Devices shown in the picker, in the order they were found; emptied at the start of each
     * discovery and filled by mReceiver with at most one entry per address.
     */
    private ArrayList<BluetoothDevice> mDeviceList = null;
    private DeviceAdapter mDeviceAdapter = null;
    /**
     * Built lazily once by showScanDeviceList and reused after that; it is dismissed on a flight
     * detail fetch, on RTK status 1, or in onStart when the SDK is already connected.
     */
    private AlertDialog scanDeviceDialog = null;
    private TXGBluetoothReceiver btReceiver = null;
    /**
     * Selects both the name filter in mReceiver and the kind of connection a picked device opens
     * (2 flight, 1 or 3 RTK); the starting 0 matches no branch, so nothing is listed.
     */
    private int scanType = 0;
    /**
     * True from onStart until onStop; a ScanEvent is ignored while it is false, so the picker
     * never opens on a stopped activity.
     */
    private boolean isStart = false;
    private String fccAddress = null;
    /**
     * Reposts every RTK location and status update on EventBus; attached when RTK status 1 arrives
     * and detached on status 2.
     */
    private BaseRTKConnection.RTKStatusListener rtkStatusListener = new BaseRTKConnection.RTKStatusListener() {
        @Override
        public void onLocationUpdate(RTKLocation rtkLocation) {
            EventBus.getDefault().post(rtkLocation);
        }

        @Override
        public void onStatusUpdate(RTKStatus rtkStatus) {
            EventBus.getDefault().post(rtkStatus);
        }
    };
    /**
     * Last state from ClientConnectionSuccess; 0 and 2 bring up a wait dialog in connectSuccess,
     * while 1 leaves none.
     */
    public int systemState;

    /**
     * Subclass hook, called last in initData(Bundle), after the device list, adapter, receiver and
     * EventBus registration are in place.
     */
    public abstract void initData();

    /**
     * Subclass hook, called from initData(Bundle) before the subclass initData().
     */
    public abstract void initView();

    public abstract int getLayoutId();

    /**
     * Returns the subclass layout id to BaseActivity.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return getLayoutId();
    }


    /**
     * The base setup runs before the subclass hooks, so subclasses can rely on mDeviceList,
     * mDeviceAdapter and userInfoService being set.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        userInfoService = ARouter.getInstance().navigation(UserInfoService.class);
        mDeviceList = new ArrayList<>();
        mDeviceAdapter = new DeviceAdapter();

        initBluetoothScanRecevier();
        EventBus.getDefault().register(this);
        initView();
        initData();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void onLoginSuccess() {

    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(ScanEvent event) {
        // Opens the picker only while started, using the scan type carried by the event.
        if (isStart) {
            showScanDeviceList(event.scanType);
        }

    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        // Every registered activity of this base finishes when a logout is posted.
        finish();
    }

    /**
     * 连接飞控成功
     */
    @Subscriber(mode = ThreadMode.MAIN)
    private void connectSuccess(ClientConnectionSuccess success) {
        // Any wait dialog is hidden first; one is shown again only for state 0 (preparing) or 2
        // (upgrading), and state 1 or any other value leaves the screen clear.
        systemState = success.getSystemState();
        hideWaitDialog();

        if (success.getSystemState() != 1) {

            if (success.getSystemState() == 0) {
                WaitDialog.show_(getContext(), R.string.connection_on_prepare);

            } else if (success.getSystemState() == 2) {
                WaitDialog.show_(getContext(), R.string.connection_on_upgrade);
            }

        }
        // Lets the flight controller ask for an RTK account by boomid; getRTKAccount answers
        // synchronously on the caller's thread.
        TXGSdkManagerApollo.getInstance().getConnection().getFlightController().setFlightRequestListener(new IFlightController.FlightRequestListener() {
            @Override
            public TXGRTKAccount requestRTKAccount(String boomid) {
                return getRTKAccount(boomid);
            }
        });
    }

    /**
     * Wraps the asynchronous AgriApi call in an RxJava 1 Observable and blocks on
     * toBlocking().first() until onResult or onError emits one account. Success gives content set
     * to the JSON of the whole response, and failure gives code 404 with no content. The reply is
     * observed on the main thread while the caller waits, so this must be called off the main
     * thread.
     */
    private TXGRTKAccount getRTKAccount(String boomid) {

        // This call builds its own local request and does not use the shared request field.
        QxRequest request = new QxRequest();
        request.boomid = boomid;

        //上报位置信息
        TXGLocationCoordinate3D droneLocation = TXGSdkManagerApollo.getInstance().getDroneLocation();
        // Without a known drone location, lat and lon keep QxRequest's defaults.
        if (droneLocation != null) {
            request.lat = droneLocation.getLatitude();
            request.lon = droneLocation.getLongitude();
        }


        return Observable.create(new Observable.OnSubscribe<TXGRTKAccount>() {
            @Override
            public void call(rx.Subscriber<? super TXGRTKAccount> subscriber) {
                // The manager is fetched lazily and then shared with the heartbeat and the release
                // calls.
                if (mRepositoryManager == null) {
                    mRepositoryManager = AppContext.getInstance().getAppComponent().repositoryManager();
                }
                RxErrorHandler.Builder builder = RxErrorHandler.builder();
                // While a heartbeat executor is running, errors from this request are swallowed by
                // an empty listener; otherwise ResponseErrorListenerImpl handles them.
                if (heartBeatExecutor == null || heartBeatExecutor.isShutdown() || heartBeatExecutor.isTerminated()) {
                    builder.with(getContext()).responseErrorListener(new ResponseErrorListenerImpl());
                } else {
                    builder.with(getContext()).responseErrorListener(new ResponseErrorListener() {
                        @Override
                        public void handleResponseError(Context context, Throwable t) {

                        }
                    });
                }
                mRepositoryManager.obtainRetrofitService(AgriApi.class)
                        .getRTKAccount(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<QxResult>>(builder.build()) {


                            @Override
                            public void onResult(ApiBaseResult<QxResult> apiBaseResult) {
                                TXGRTKAccount account = new TXGRTKAccount();
                                // The whole response is serialised, code and data together, into
                                // the account content.
                                account.content = GsonUtil.convertObject2Json(apiBaseResult);
                                subscriber.onNext(account);
                                subscriber.onCompleted();

                            }

                            @Override
                            public void onError(Throwable t) {
                                // super.onError still reports through the builder's listener; the
                                // 404 account is then emitted, so the blocked caller always gets a
                                // value.
                                super.onError(t);

                                TXGRTKAccount account = new TXGRTKAccount();
                                account.code = 404;
                                subscriber.onNext(account);
                                subscriber.onCompleted();
                            }

                        });


            }
        }).toBlocking().first();
    }

    /**
     * 遥控器连接成功
     */
    @Subscriber(mode = ThreadMode.MAIN)
    private void connectRCSuccess(RCConnectionSuccess success) {
        // A remote-controller link ends any wait dialog.
        hideWaitDialog();
    }

    /**
     * 连接失败
     */
    @Subscriber(mode = ThreadMode.MAIN)
    private void connectFail(ClientConnectionFail fail) {
        // A failed client connection only hides the wait dialog and leaves the picker as it is.
        hideWaitDialog();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(FetchFccDetailSuccess event) {
        // A successful detail fetch closes the picker too, while a failed fetch below only hides
        // the wait dialog.
        if (scanDeviceDialog != null) {
            scanDeviceDialog.dismiss();
        }
        hideWaitDialog();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(FetchFccDetailFailed event) {
        hideWaitDialog();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RTKConnectStatusEvent event) {
        // Status 1 (connected) closes the picker and attaches the status listener, status 2
        // (disconnected) releases the account and detaches it, and status 0 is not handled here.
        if (event.status == 1) {
            if (scanDeviceDialog != null) {
                scanDeviceDialog.dismiss();
            }
            hideWaitDialog();
            RTKManager.getInstance().getRtkConnection().addStatusListener(rtkStatusListener);
        }

        if (event.status == 2) {
            // The release runs before the listener is detached; it only contacts the server if an
            // account was fetched since the last successful release.
            realseQxAccount();
            if (rtkStatusListener != null) {
                // Sends a fresh RTKStatus through the listener so subscribers reset their
                // displayed status before updates stop.
                rtkStatusListener.onStatusUpdate(new RTKStatus());
            }
            RTKManager.getInstance().getRtkConnection().removeStatusListener(rtkStatusListener);
        }
    }


    /**
     * Shared by getQxAccount, heartQxAccount and realseQxAccount; nothing here sets its fields, so
     * those calls send a default QxRequest.
     */
    QxRequest request = new QxRequest();


    /**
     * Returns at once while the manager or handler is null. A successful release nulls both, so
     * heartbeats and further releases return early until getQxAccount creates them again; the
     * heartbeat executor itself keeps running.
     */
    public void realseQxAccount() {

        XLog.Log.d("RTK2019", "release qx account");
        if (mRepositoryManager == null || mErrorHandler == null) {
            return;
        }

        mRepositoryManager.obtainRetrofitService(AgriApi.class).releaseQxAccount(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult apiBaseResult) {
                        mRepositoryManager = null;
                        mErrorHandler = null;
                    }
                });
    }

    /**
     * Single-thread scheduler for heartbeats; null or shut down when none is active, and
     * getRTKAccount checks it to pick its error listener.
     */
    private ScheduledExecutorService heartBeatExecutor = null;

    /**
     * A new executor is made only when none is running, so repeated account fetches do not stack
     * heartbeats.
     */
    public void startHeartBeatTask(long delayTime) {
        if (heartBeatExecutor == null || heartBeatExecutor.isShutdown()) {
            heartBeatExecutor = Executors.newSingleThreadScheduledExecutor();
            //立即开始，每隔 delayTime 秒发送一次心跳
            heartBeatExecutor.scheduleWithFixedDelay(heartBeatTask, 0, delayTime, TimeUnit.SECONDS);
        }
    }


    /**
     * shutdownNow interrupts any running beat; the field is nulled so the next start makes a fresh
     * executor.
     */
    public void stopHeartBeatTask() {
        if (heartBeatExecutor != null && !heartBeatExecutor.isShutdown()) {
            heartBeatExecutor.shutdownNow();
            heartBeatExecutor = null;
        }

    }

    private Runnable heartBeatTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the executor thread, but only subscribes; the request goes out on the io
            // scheduler and the result is handled on the main thread.
            heartQxAccount();
        }
    };

    /**
     * Shared with getQxAccount and the release; created lazily and nulled by a successful release.
     */
    private IRepositoryManager mRepositoryManager;
    /**
     * Used as the null check for an active account, together with mRepositoryManager.
     */
    private RxErrorHandler mErrorHandler;

    protected void heartQxAccount() {

        // Both fields must be present, which holds from a getQxAccount until the next successful
        // release.
        if (mRepositoryManager == null || mErrorHandler == null) {
            return;
        }

        mRepositoryManager.obtainRetrofitService(AgriApi.class)
                .heartQxAccount(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<QxAcountBean>>(mErrorHandler) {


                    @Override
                    public void onResult(ApiBaseResult<QxAcountBean> apiBaseResult) {
                        XLog.Log.d("RTK2019", "" + apiBaseResult.data.getHaving());
                        // A 200 reply whose having is anything but 1 fetches a new account; for
                        // example, having 0 calls getQxAccount, which does not add a second
                        // executor while one runs.
                        if (apiBaseResult.code == 200 && apiBaseResult.data.getHaving() != 1) {
                            getQxAccount();
                        }
                    }

                    // Overridden without super, so failed beats are dropped without reporting.
                    @Override
                    public void onError(Throwable t) {

                    }
                });

    }


    /**
     * When the SDK is connected, the flight controller's current RTK account is released first and
     * a new one is fetched in the callback, whatever the result; otherwise it is fetched at once.
     */
    public void initQx() {
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            TXGSdkManagerApollo.getInstance().getConnection().getFlightController().releaseRTKAccount(new ApiCallback() {
                @Override
                public void onResult(BaseResult baseResult) {
                    getQxAccount();
                }
            });
        } else {
            getQxAccount();
        }
    }

    private void getQxAccount() {
        XLog.Log.d("RTK2019", "init qx start,go get account");
        // If either field is missing both are replaced, so the manager and handler always come
        // from the same app component.
        if (mRepositoryManager == null || mErrorHandler == null) {
            mErrorHandler = AppContext.getInstance().getAppComponent().rxErrorHandler();
            mRepositoryManager = AppContext.getInstance().getAppComponent().repositoryManager();
        }
        mRepositoryManager.obtainRetrofitService(AgriApi.class)
                .getRTKAccount(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<QxResult>>(mErrorHandler) {


                    @Override
                    public void onResult(ApiBaseResult<QxResult> apiBaseResult) {
                        // Only type 0 or 3 with a non-null account is used; anything else, for
                        // example type 1, posts a work-mode event with qxStatus 2.
                        if (apiBaseResult.data.account == null || !(apiBaseResult.data.type == 0 || apiBaseResult.data.type == 3)) {
                            RTKWorkModeChangeEvent event = new RTKWorkModeChangeEvent();
                            event.qxStatus = 2;
                            EventBus.getDefault().post(event);
                        } else {

                            // heart is in seconds; 0 or a negative value means no heartbeat.
                            if (apiBaseResult.data.heart > 0) {
                                startHeartBeatTask(apiBaseResult.data.heart);
                            }


                            int type = apiBaseResult.data.type;
                            String appKey = null;
                            String appSecret = null;
                            String qxAccountType = null;
                            String sn = null;
                            // Type 0 takes the key and secret from appkey and appsecret, type 3
                            // from dsk and dss; type and sn come from the same fields in both.
                            if (type == 0) {
                                appKey = apiBaseResult.data.account.appkey;
                                appSecret = apiBaseResult.data.account.appsecret;
                                qxAccountType = apiBaseResult.data.account.type;
                                sn = apiBaseResult.data.account.sn;
                            }
                            else if (type == 3) {
                                appKey = apiBaseResult.data.account.dsk;
                                appSecret = apiBaseResult.data.account.dss;
                                qxAccountType = apiBaseResult.data.account.type;
                                sn = apiBaseResult.data.account.sn;
                            }


                            XLog.Log.d("RTK2019", "get account success" + sn);

                            // Without a connected RTK link the keys are not used and the same
                            // qxStatus 2 event is posted as for a rejected account.
                            if (RTKManager.getInstance().isConnected()) {
                                RTKManager.getInstance().getRtkConnection().startInputQxRtcm32(getContext(), type, appKey, appSecret, qxAccountType, sn);
                            } else {
                                RTKWorkModeChangeEvent event = new RTKWorkModeChangeEvent();
                                event.qxStatus = 2;
                                EventBus.getDefault().post(event);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only the error handler is told; no work-mode event is posted on failure.
                        super.onError(t);
                    }


                });
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(UsbDetachEvent event) {
        // A USB detach hides any wait dialog; an attach below does nothing.
        hideWaitDialog();
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(UsbAttachEvent event) {
    }

    /**
     * One receiver is registered for both found and discovery-finished broadcasts, though
     * onReceive only acts on found devices; onActivityResult calls this again after Bluetooth is
     * enabled.
     */
    private void initBluetoothScanRecevier() {
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        IntentFilter foundIntent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiver, foundIntent);

        foundIntent = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, foundIntent);
    }

    private void initBluetoothCloseReceiver() {
        btReceiver = new TXGBluetoothReceiver();
        IntentFilter intent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(btReceiver, intent);
    }

    /**
     * Defaults to false; subclasses override it to report an action bar.
     */
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first stops events reaching this activity while it is torn down, then the
        // heartbeat and any discovery are stopped.
        EventBus.getDefault().unregister(this);
        stopHeartBeatTask();

        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the failure is caught and only printed.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the activity started for ScanEvent; a picker left open while the SDK connected
        // meanwhile is closed.
        isStart = true;
        if (TXGSdkManagerApollo.getInstance().hasConnected() && scanDeviceDialog != null) {
            scanDeviceDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // From now until the next onStart, ScanEvent no longer opens the picker.
        isStart = false;
    }

    private void doDiscovery() {
        // The list is emptied and the view refreshed before the adapter check, so the picker shows
        // no old results even without Bluetooth.
        mDeviceList.clear();
        mDeviceAdapter.notifyDataSetChanged();

        if (mBtAdapter == null) {
            return;
        } else {

            // Any running discovery is cancelled so a fresh one starts over.
            if (mBtAdapter.isDiscovering()) {
                mBtAdapter.cancelDiscovery();
            }

            mBtAdapter.startDiscovery();
        }
    }


    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // When getName() is empty, the name from the broadcast extra is used instead.
                String name = device.getName();
                if (TextUtils.isEmpty(name)) {
                    name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
                }

                // Names are matched case-sensitively. Scan type 2 accepts NORTETOR or AGUAV, type 3
                // accepts TMark, type 1 accepts NorteTor or RTK. A device without a name is
                // skipped, and a device is added only once per address.
                if (scanType == 2) {
                    if (!TextUtils.isEmpty(name) && !hasContainsDevice(device) && (name.contains("NORTETOR") || name.contains("AGUAV"))) {
                        mDeviceList.add(device);
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                } else if (scanType == 3) {
                    if (!TextUtils.isEmpty(name) && !hasContainsDevice(device) && name.contains("TMark")) {
                        mDeviceList.add(device);
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                } else if (scanType == 1) {
                    if (!TextUtils.isEmpty(name) && !hasContainsDevice(device) && (name.contains("NorteTor") || name.contains("RTK"))) {
                        mDeviceList.add(device);
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    public void showScanDeviceList(int scanType) {
        // Stored first because both the receiver filter and the click handler read the field
        // rather than the argument.
        this.scanType = scanType;
        if (!TXGBluetoothManager.getInstance().checkBluetoothAviability()) {
            Toast.makeText(getBaseContext(), R.string.not_support_bt, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TXGBluetoothManager.getInstance().isBluetoothEnabled()) {
            // Bluetooth is enabled without waiting, and discovery below is still started in the
            // same call.
            TXGBluetoothManager.getInstance().enable();
        }

        //连接某个设备
        try {
            // The dialog and its click handler are built once; later calls reuse them and read the
            // current scanType at click time.
            if (scanDeviceDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = View.inflate(this, R.layout.dialog_choose_device, null);
                ListView lv_device_list = (ListView) view.findViewById(R.id.lv_device_list);

                lv_device_list.setAdapter(mDeviceAdapter);
                builder.setView(view);

                lv_device_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Discovery is stopped before connecting.
                        if (mBtAdapter.isDiscovering()) {
                            mBtAdapter.cancelDiscovery();
                        }
                        BluetoothDevice device = mDeviceList.get(position);
                        // The picked address is kept in fccAddress and used for whichever
                        // connection is opened.
                        fccAddress = device.getAddress();
                        scanDeviceDialog.dismiss();
                        //连接设备
                        WaitDialog.show_(getContext(), R.string.connecting);
                        // Type 2 connects the flight link over Bluetooth; its outcome arrives as
                        // the client success or fail events above.
                        if (BaseAgriActivity.this.scanType == 2) {

                            TXGSdkManagerApollo.getInstance().connectWithFccViaBlueTooth(fccAddress);
                        } else if (BaseAgriActivity.this.scanType == 1 || BaseAgriActivity.this.scanType == 3) {
                            // Types 1 and 3 open an RTK link; its callbacks below become
                            // RTKConnectStatusEvent with status 1, 0 or 2.
                            BluetoothConnection connection = new BluetoothConnection(getContext(), fccAddress);

                            RTKManager.getInstance().connectRTK(connection, new ConnectionListener() {
                                @Override
                                public void onConnecting(TXGConnection txgConnection) {

                                }

                                @Override
                                public void onConnected(TXGConnection txgConnection, int i) {
                                    // Status 1 reaches onEventMainThread(RTKConnectStatusEvent),
                                    // which attaches the status listener.
                                    hideWaitDialog();

                                    RTKConnectStatusEvent event = new RTKConnectStatusEvent();
                                    event.status = 1;
                                    EventBus.getDefault().post(event);
                                }

                                @Override
                                public void onNotConnected(TXGConnection txgConnection) {
                                    hideWaitDialog();
                                    RTKConnectStatusEvent event = new RTKConnectStatusEvent();
                                    event.status = 0;
                                    EventBus.getDefault().post(event);
                                }

                                @Override
                                public void onDisconnect(TXGConnection txgConnection) {
                                    // A disconnect posts status 2, which releases the account; no
                                    // wait dialog is hidden here.
                                    RTKConnectStatusEvent event = new RTKConnectStatusEvent();
                                    event.status = 2;
                                    EventBus.getDefault().post(event);
                                }

                                @Override
                                public void onReceiveTelemetryData(TXGConnection txgConnection, TXGTelemetryBase txgTelemetryBase) {

                                }
                            });

                        }


                    }
                });
                builder.setCancelable(true);
                // Cancelling the dialog with back stops any running discovery.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (mBtAdapter != null) {
                            mBtAdapter.cancelDiscovery();
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancle, null);
                scanDeviceDialog = builder.create();
                // Touches outside the dialog do not close it.
                scanDeviceDialog.setCanceledOnTouchOutside(false);
            }
            // The dialog is shown only if hidden, but discovery restarts on every call.
            if (!scanDeviceDialog.isShowing()) {
                scanDeviceDialog.show();
            }
            doDiscovery();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads mDeviceList directly, so each change to the list must be followed by
     * notifyDataSetChanged, as in mReceiver and doDiscovery.
     */
    private class DeviceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDeviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDeviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, since devices have no numeric id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused and only its texts are set again.
            if (convertView == null) {
                convertView = View.inflate(getBaseContext(), R.layout.item_device, null);
            }

            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);

            BluetoothDevice device = mDeviceList.get(position);

            // The label comes from getName(), which can be empty even when the filter matched
            // through the broadcast name.
            tv_name.setText(device.getName());
            tv_address.setText(device.getAddress());
            return convertView;
        }
    }

    /**
     * Linear scan comparing addresses, which keeps one entry per address in the device list.
     */
    private boolean hasContainsDevice(BluetoothDevice device) {
        for (BluetoothDevice item : mDeviceList) {
            if (device.getAddress().equals(item.getAddress())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected UserInfoService userInfoService;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                onLoginSuccess();
            }
        } else if (requestCode == TXGBluetoothManager.REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                initBluetoothScanRecevier();

                showScanDeviceList(scanType);
            }
        }
    }


    /**
     * 显示请等待
     */
    public void showWaitDialog() {

        // Shows the shared wait dialog with its default text.
        WaitDialog.show_(getContext());
    }

    /**
     * 隐藏请等待
     */
    public void hideWaitDialog() {
        // Every connection handler above calls this to clear the shared wait dialog.
        WaitDialog.hide_();
    }

    public Context getContext() {
        // Returns this activity, so the dialogs and API calls above run in the activity context.
        return this;
    }

}
