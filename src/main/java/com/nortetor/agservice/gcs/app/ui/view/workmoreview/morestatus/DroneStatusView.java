/*
 * Shows an aircraft status panel with firmware versions, flight-controller module details,
 * maintenance minutes, cloud upload state and owner data, and lets the user start firmware updates
 * for the battery module (id 13), the atomizer module (id 37) and a TMark RTK unit, or open other
 * sub views. Construction inflates the layout, binds views, registers with the default EventBus
 * and wires the button handlers. initData, run on attach when the panel is selected, resets the
 * info fields to N/A and then fires independent asynchronous queries whose callbacks fill them
 * back in, in whatever order they finish. Many callbacks read the isClosed flag, which onClosed
 * sets, and skip view work once it is true. The TMark path runs queryTmarkVersion, then a download
 * dialog, then upTmark, comparing versions through firmWareCode, and each step appends a line to a
 * log file under /sdcard/locationdata/.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.DeviceUtils;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.R2;
import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.api.remote.AgriApi;
import com.nortetor.agservice.gcs.app.event.RTKConnectStatusEvent;
import com.nortetor.agservice.gcs.app.model.CommonUpGradeInfoBean;
import com.nortetor.agservice.gcs.app.model.PlaneInfo;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.agservice.gcs.app.service.UpdateManager;
import com.nortetor.agservice.gcs.app.ui.base.BaseAgriActivity;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.BaseMoreView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.BatteryDialog;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.UpDateDialog;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog.TmarkUpGrade;
import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.commonres.view.DirectoryBar;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.connection.event.RCConnectionFail;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.CommonUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonservice.user.bean.UserInfo;
import com.nortetor.commonservice.user.service.UserInfoService;
import com.nortetor.connection.rtk.RTKManager;
import com.nortetor.connection.rtk.tmark.TMarkConnection;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.impl.apollo.ApolloDeviceController;
import com.nortetor.open.api.impl.apollo.ApolloFlightController;
import com.nortetor.open.api.impl.apollo.ApolloSystemApi;
import com.nortetor.open.api.impl.apollo.app.Engine;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.SimCardStatus;
import com.nortetor.open.api.model.TXGMaintainInfo;
import com.nortetor.open.api.model.TXGModuleInfo;
import com.nortetor.protocol.model.PlanePresetInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.apache.commons.io.FileUtils;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import rx.Observable;

/**
 * Builds on BaseMoreView, whose isSelected flag and initData hook drive the refresh on attach;
 * onClosed releases the EventBus registration and view bindings taken in init, and without it the
 * instance stays registered with the default bus.
 */
public class DroneStatusView extends BaseMoreView {

    /**
     * Callback for the TMark firmware download dialog: onDone receives the local path of the
     * downloaded file, which queryTmarkVersion hands to upTmark, and onFail shows a toast and
     * closes the dialog.
     */
    public interface TmarkUpGradeListener {
        void onDone(String filePath);

        void onFail();
    }

    @BindView(R2.id.rlBattery)
    RelativeLayout rlBattery;

    @BindView(R2.id.btnBattery)
    Button btnBattery;

    @BindView(R2.id.tvBattery_version)
    TextView tvBatteryVersion;
    @BindView(R2.id.rlAtomize)
    RelativeLayout rlAtomize;

    @BindView(R2.id.tvAtomizeVerson)
    TextView tvAtomizeVerson;

    @BindView(R2.id.btnAtomizeUp)
    Button btnAtomizeUp;

    @BindView(R2.id.pbAtomize)
    ProgressBar pbAtomize;

    @BindView(R2.id.pbTmark)
    ProgressBar pbTmark;

    /**
     * Receives a firmware url from BatteryDialog; the inline implementation in the battery button
     * handler sends that url to the aircraft as an online update for module 13.
     */
    public interface BattaryUrlSave{
        void save(String url);
    }
    /**
     * Rebuilt on every battery button click, and dismissed from the save callback once the
     * aircraft system api is available.
     */
    private BatteryDialog batteryDialog;
    /**
     * Debounce window, in milliseconds, for the TMark update button.
     */
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * Static, so the debounce timestamp is shared by every DroneStatusView instance, and it is
     * overwritten on every click, accepted or not. Example: clicks at 0 ms, 1500 ms and 3000 ms
     * after a long pause; the first passes, the second is ignored and moves the stamp to 1500, and
     * the third is only 1500 ms later, so it is ignored too.
     */
    private static long lastClickTime;

    /**
     * Download dialog from the last queryTmarkVersion that found a different version; each such
     * query replaces it.
     */
    private TmarkUpGrade tmarkUpGrade;

    /**
     * Progress dialog for the battery upgrade. The atomizer failure callbacks and the
     * RCConnectionFail handler also dismiss it when it exists.
     */
    private UpDateDialog upDateDialog;

    /**
     * Installed TMark firmware version times 100, rounded; for example "1.05" becomes 105. It
     * stays 0 until a getVersion call succeeds, and both upTmark and queryTmarkVersion compare
     * against it.
     */
    private int firmWareCode;

    /**
     * Receives onSubViewOpen requests: 7 from the plane update button and 6 from the black box
     * bar. Every call site checks it for null first.
     */
    public OnSubViewOnOffListener mListener;

    /**
     * Last battery upgrade info stored by battaryUpdate, which the battery button hands to
     * BatteryDialog. It is null until that request returns code 200.
     */
    private CommonUpGradeInfoBean commonUpGradeInfoBean;

    @BindView(R2.id.tvDroneStatus_RemoteControl)
    TextView mTVRemoteControlVersion;
    @BindView(R2.id.tvDroneStatus_Plane)
    TextView mTVPlaneVersion;
    @BindView(R2.id.tvDroneStatus_App)
    TextView mTVAppVersion;


    @BindView(R2.id.tvTmark_Version)
    TextView tvTmarkVersion;

    @BindView(R2.id.tvModule_Model)
    TextView modelTV;

    @BindView(R2.id.tvModule_Sn)
    TextView snTV;
    @BindView(R2.id.tvModule_Name)
    TextView nameTV;

    @BindView(R2.id.tvModule_PowerTime)
    TextView powerTimeTV;
    @BindView(R2.id.tvModule_FlyTime)
    TextView flyTimeTV;
    @BindView(R2.id.tvModule_Maintenance)
    TextView maintenanceTV;

    @BindView(R2.id.dirBarModule_OwnerInfo)
    DirectoryBar ownerDirBar;
    @BindView(R2.id.dirBarModule_FcuId)
    DirectoryBar fcuidDirBar;
    @BindView(R2.id.dirBarModule_Imsi)
    DirectoryBar imsiDirBar;
    @BindView(R2.id.dirBarModule_IMEI)
    DirectoryBar imeiDirBar;
    @BindView(R2.id.dirBarModule_Vendor)
    DirectoryBar vendorDirBar;
    @BindView(R2.id.dirBarModule_ManufactureDate)
    DirectoryBar manufactureDateDirBar;
    @BindView(R2.id.dirBarModule_ActivationDate)
    DirectoryBar activationDateDirBar;
    @BindView(R2.id.dirBarModule_FlyMan)
    DirectoryBar flyManDirBar;
    @BindView(R2.id.dirBarModule_CloudInfo)
    DirectoryBar licenseDirBar;

    @BindView(R2.id.dirBarModule_CloudLastUploadTime)
    DirectoryBar uploadTimeDirBar;

    @BindView(R2.id.dirBarModule_CloudDataNotUpload)
    DirectoryBar dataNotUploadSizeDirBar;
    @BindView(R2.id.dirBarModule_BlackBox)
    DirectoryBar mDBBlackBox;

    @BindView(R2.id.btnPlane_Update)
    Button btnPlaneUpdate;
    @BindView(R2.id.btnTmark_Update)
    Button btnTmarkUpdate;
    @BindView(R2.id.btnRemoteControl_Update)
    Button btnRemoteControlUpdate;
    @BindView(R2.id.btnApp_Update)
    Button btnAppUpdate;

    Unbinder unbinder;
    /**
     * Set only by onClosed. Callbacks that test it return early, so they do not touch views after
     * ButterKnife has unbound them.
     */
    boolean isClosed;

    /**
     * Firmware version of module 0 from a module scan, sent with the battery and atomizer upgrade
     * queries; it is empty until a scan reports module 0.
     */
    private String fcuVersion  = "";

    private boolean iscContinue = false;

    private SimpleDateFormat simpleDateFormat;

    public DroneStatusView(Context context) {
        super(context);
        init();
    }

    public DroneStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DroneStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setSubViewListener(OnSubViewOnOffListener listener){
        mListener = listener;
    }

    /**
     * Called by all three constructors. The unregister before register keeps the default EventBus
     * from holding this view twice if init runs again on the same instance. initListener must come
     * after bind because it dereferences bound views.
     */
    void init(){
        inflate(getContext(), R.layout.view_drone_status, this);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        initListener();
    }

    /**
     * Sets the TMark button for the current RTK state, prepares the log file, then wires the
     * remaining buttons. initFile has to run here because writeTxtToFile depends on the path it
     * stores.
     */
    private void initListener(){
        initButtonTmarkState();
        initFile();
        // 跑马效果
        mTVPlaneVersion.setSelected(true);

        // With an aircraft connection, asks the listener for sub view 7 and calls
        // clearNotUpdateToday on CacheManager; without one, it only shows the not-connected toast.
        btnPlaneUpdate.setOnClickListener((View v) -> {

            if (TXGSdkManagerApollo.getInstance().hasConnected()) {
                if (mListener != null)
                    mListener.onSubViewOpen(7);

                CacheManager.getInstace().clearNotUpdateToday();
            } else {
                ToastContext.getInstance().toastShort(R.string.flight_not_connected);
            }
        });

        // Each click builds a new BatteryDialog from the latest commonUpGradeInfoBean, which may
        // still be null. The url reported through save is flashed to module 13, and the dialog
        // closes only when the connection and system api are present. With no connection it stays
        // open and a toast is shown; with a null connection or api it stays open silently.
        btnBattery.setOnClickListener(view -> {
            batteryDialog = new BatteryDialog(getContext(), new BattaryUrlSave() {
                @Override
                public void save(String url) {
                    if (TXGSdkManagerApollo.getInstance().hasConnected()) {
                        AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
                        if (connection != null) {
                            ApolloSystemApi systemApi = (ApolloSystemApi) connection.getSystemApi();
                            if (systemApi != null) {
                                batteryDialog.dismiss();
                                upDateDialog = new UpDateDialog(getContext());
                                // Outside touches cannot close the progress dialog, so only the
                                // failure and completion callbacks and the RCConnectionFail
                                // handler close it.
                                upDateDialog.setCanceledOnTouchOutside(false);
                                upDateDialog.show();
                                // Module id 13 is the one read as the battery in
                                // getPlaneInfoFromFcc. The transfer callback covers the upload of
                                // the file, and the FirmwareUpdateCallback covers the module's own
                                // progress and result.
                                systemApi.requestOnlyOnlineUpdate(13, url, new Engine.FileTransportCallback() {
                                    @Override
                                    public void onFailed(String errMsg) {
                                        // A failed upload closes the dialog and shows the battery
                                        // failure toast, and no module update follows.
                                        upDateDialog.dismiss();
                                        ToastContext.getInstance().toastShort(R.string.battery_failed);

                                    }

                                    @Override
                                    public void onSuccess(String url) {

                                    }

                                    @Override
                                    public void onProgress(int total, int written) {

                                    }
                                }, new ISystemApi.FirmwareUpdateCallback() {
                                    @Override
                                    public void onPrepare() {

                                    }

                                    @Override
                                    public void onUpdate(int total, int written) {


                                    }

                                    @Override
                                    public void onApolloUpdate(int id, int cmdType, int percent, int cardSlotId, String status, String status_desc) {
                                        // Success needs both cmdType 0 and percent 100, so a
                                        // cmdType 0 report at, say, 40 percent keeps the dialog
                                        // up. cmdType 1 is treated as failure at any percent. On
                                        // success the battery row is hidden until a later module
                                        // scan shows it again.
                                        if(percent == 100 && cmdType == 0){
                                           upDateDialog.dismiss();
                                            ToastContext.getInstance().preventDuplicationToast(R.string.battery_success);
                                            rlBattery.setVisibility(GONE);
                                        }else if(cmdType == 1){
                                            ToastContext.getInstance().preventDuplicationToast(R.string.battery_failed);
                                            upDateDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onDone() {
                                        // onDone closes the dialog without a toast, so the success
                                        // or failure message comes only from onApolloUpdate or the
                                        // failure callbacks.
                                        upDateDialog.dismiss();
                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onCheckFailure() {
                                        upDateDialog.dismiss();
                                        ToastContext.getInstance().preventDuplicationToast(R.string.battery_failed);
                                    }

                                    @Override
                                    public void onModuleOffine(List<Integer> offlineModules) {

                                    }

                                    @Override
                                    public void onSetAttr() {

                                    }

                                    @Override
                                    public void onUpgrade(int moduleId) {

                                    }

                                    // Failure messages from the update layer are shown verbatim,
                                    // and preventDuplicationToast is used so repeated reports do
                                    // not stack toasts.
                                    @Override
                                    public void onFailed(String message) {
                                        upDateDialog.dismiss();
                                        ToastContext.getInstance().preventDuplicationToast(message);

                                    }
                                });
                            }
                        }
                    } else {
                        ToastContext.getInstance().toastShort(R.string.connect_fcc_tip);
                    }
                }
            },commonUpGradeInfoBean);
            batteryDialog.setCanceledOnTouchOutside(false);
            batteryDialog.show();
        });
        // App updates are delegated entirely to UpdateManager, which receives this view's context.
        btnAppUpdate.setOnClickListener((View v) -> {
            UpdateManager.getInstance().checkAppUpdate(getContext());
        });


        btnRemoteControlUpdate.setOnClickListener((View v) -> {
        });



        // The black box bar opens sub view 6 through the same listener as the plane update button.
        mDBBlackBox.setOnClickListener((View v) -> {
            if (mListener != null)
                mListener.onSubViewOpen(6);
        });
    }

    /**
     * Called once from initListener. After that, RTKConnectStatusEvent and the upTmark callbacks
     * keep the button in step. The progress bar starts hidden, and only upTmark shows it.
     */
    private void initButtonTmarkState() {
        pbTmark.setVisibility(View.INVISIBLE);
        // Handles three cases. A connected TMark gets its version read and an update action. A
        // connected device that is not a TMark, and no connection at all, both get a connect
        // action that drops any current link and opens scan list 3.
        if (RTKManager.getInstance().isConnected()) {
            if (RTKManager.getInstance().isTMark()) {

                //已连接并且搜索或者连接的是tmark直接升级
                TMarkConnection tMarkConnection = (TMarkConnection) RTKManager.getInstance().getRtkConnection();
                // The button switches to the update action only inside this callback. Until the
                // version arrives, or after any non-zero result code, it keeps the text and
                // listener the layout gave it.
                tMarkConnection.getVersion(new ApiCallback<String>() {
                    @Override
                    public void onResult(BaseResult<String> result) {
                        if (result.code == 0) {
                            String version = result.data;
                            tvTmarkVersion.setText(version);
                            // Two decimals of the version survive as an integer, e.g. "2.1" gives
                            // 210.0, which rounds to 210. Later checks compare these integers
                            // rather than the strings.
                            double strFirmWareCode = Double.parseDouble(version) * 100;
                            firmWareCode = (int) Math.round(strFirmWareCode);
                            btnTmarkUpdate.setText(R.string.update_now);
                            btnTmarkUpdate.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    long currentTime = System.currentTimeMillis();
                                    // Clicks within MIN_CLICK_DELAY_TIME of the previous one are
                                    // ignored, so a quick double tap does not start two server
                                    // queries and two download dialogs.
                                    if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                                        queryTmarkVersion();
                                    }
                                    lastClickTime = currentTime;
                                }
                            });
                        }
                    }
                });
            } else {
                // A connected RTK device that is not a TMark gets the same connect action as
                // having no device.
                btnTmarkUpdate.setText(R.string.connect);
                btnTmarkUpdate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any existing RTK link is dropped before the scan list opens, so picking
                        // a device replaces the current one.
                        if (!RTKManager.getInstance().isConnected()) {
                            ((BaseAgriActivity) getContext()).showScanDeviceList(3);
                        } else {
                            RTKManager.getInstance().disconnect();
                            ((BaseAgriActivity) getContext()).showScanDeviceList(3);
                        }
                    }
                });
            }
        } else {
            btnTmarkUpdate.setText(R.string.connect);
            btnTmarkUpdate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!RTKManager.getInstance().isConnected()) {
                        ((BaseAgriActivity) getContext()).showScanDeviceList(3);
                    } else {
                        RTKManager.getInstance().disconnect();
                        ((BaseAgriActivity) getContext()).showScanDeviceList(3);
                    }
                }
            });
        }
    }

    // 检测硬件版本
    private void checkHardwareVersion() {
        // Reads the aircraft system version string into the plane version text. It does nothing
        // without a connection, connection object or system api, and leaves the text unchanged on
        // a non-zero result.
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            AircraftConnection conn = TXGSdkManagerApollo.getInstance().getConnection();
            if (conn != null) {
                ISystemApi systemApi = conn.getSystemApi();
                if (systemApi != null) {
                    systemApi.getSystemVersion(result -> {
                        if (isClosed) return;
                        if (result.getCode() == 0) {
                            mTVPlaneVersion.setText(result.getData());
                        }
                    });
                }
            }
        }

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //View打开后，选中状态，延迟获取数据
        if (isSelected){
            initData();
        }
    }

    /**
     * Delivered on the main thread by the default EventBus. Status 1 counts as connected: the
     * version label shows, the update action is installed at once, and firmWareCode is refreshed
     * when the version arrives. Any other status puts back the connect action and hides the label.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RTKConnectStatusEvent event) {
        if (event.status == 1){
            tvTmarkVersion.setVisibility(VISIBLE);
            btnTmarkUpdate.setText(R.string.update_now);
            btnTmarkUpdate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                        queryTmarkVersion();
                    }
                    lastClickTime = currentTime;
                }
            });
            // The cast treats the connection behind status 1 as a TMark. Until getVersion returns,
            // firmWareCode keeps its earlier value, so a quick update click compares against that
            // older number.
            TMarkConnection tMarkConnection = (TMarkConnection) RTKManager.getInstance().getRtkConnection();
            tMarkConnection.getVersion(new ApiCallback<String>() {
                @Override
                public void onResult(BaseResult<String> result) {
                    if (result.code == 0) {
                        String version = result.data;
                        tvTmarkVersion.setText(version);
                        double strFirmWareCode = Double.parseDouble(version) * 100;
                        firmWareCode = (int) Math.round(strFirmWareCode);
                    }
                }
            });
        }else {
            // On disconnect the version label is only hidden, not cleared, so it shows the old
            // text if status 1 arrives again before the new version is read.
            btnTmarkUpdate.setText(R.string.connect);
            tvTmarkVersion.setVisibility(INVISIBLE);
            btnTmarkUpdate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!RTKManager.getInstance().isConnected()) {
                        ((BaseAgriActivity) getContext()).showScanDeviceList(3);
                    } else {
                        RTKManager.getInstance().disconnect();
                        ((BaseAgriActivity) getContext()).showScanDeviceList(3);
                    }
                }
            });
        }
    }

    /**
     * Flashes a downloaded TMark firmware file, guarded three ways: a null path does nothing, a
     * file whose version cannot be read shows check_firmware, and a file whose version equals
     * firmWareCode shows check_verion instead of updating. Each step appends a line to the log
     * file.
     */
    public void upTmark(String path) {
        writeTxtToFile("开始新一次的更新时间:"+CommonUtils.GetCurrentTime()+"Tamrk固件文件路径："+path);
        if (path != null){
            // getFirmwareVersion reads the version from the file itself, so the check uses the
            // version being flashed rather than the number the server reported.
            String version = ((TMarkConnection)RTKManager.getInstance().getRtkConnection()).getFirmwareVersion((new File(path)));
            if (version != null) {
                // The first character is dropped before parsing; for example, a string like V1.06
                // becomes 1.06, and times 100 rounded gives 106, the same scale as firmWareCode.
                double d = Double.parseDouble(version.substring(1)) * 100;
                int ver = (int) Math.round(d);
                if (ver != firmWareCode) {
                    TMarkConnection tMarkConnection = (TMarkConnection) RTKManager.getInstance().getRtkConnection();
                    tMarkConnection.updateFirmware(new File(path), new ISystemApi.FirmwareUpdateCallback() {
                        // onPrepare shows the progress bar at 0 and removes the click listener, so
                        // the button cannot start another update while this one runs.
                        @Override
                        public void onPrepare() {
                            writeTxtToFile("onPrePare");
                            pbTmark.setVisibility(VISIBLE);
                            pbTmark.setProgress(0);
                            btnTmarkUpdate.setText(R.string.updateing);
                            btnTmarkUpdate.setOnClickListener(null);
                        }

                        @Override
                        public void onUpdate(int total, int written) {
                            // Progress is written over total as a percentage; for example, 512 of
                            // 2048 bytes gives 25.
                            double percent = ((double) written / (double) total) * 100.0;
                            pbTmark.setProgress((int)Math.round(percent));
                            writeTxtToFile("写入索引："+written);
                        }

                        @Override
                        public void onDone() {
                            writeTxtToFile("onDone() ");

                        }

                        // onFinish, not onDone, is the success path. It clears the version label
                        // and resets the button to connect, so the next attempt begins with a
                        // fresh connection and version read.
                        @Override
                        public void onFinish() {
                            writeTxtToFile("onFinish ");

                            Toast.makeText(getContext(), R.string.update_success, Toast.LENGTH_SHORT).show();
                            tvTmarkVersion.setText("");
                            pbTmark.setVisibility(INVISIBLE);
                            btnTmarkUpdate.setText(R.string.connect);
                            btnTmarkUpdate.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!RTKManager.getInstance().isConnected()) {
                                        ((BaseAgriActivity) getContext()).showScanDeviceList(3);
                                    } else {
                                        RTKManager.getInstance().disconnect();
                                        ((BaseAgriActivity) getContext()).showScanDeviceList(3);
                                    }
                                }
                            });
                        }

                        // On a failed check, and likewise in onFailed, the TMark link is closed
                        // here. The button's new listener therefore only opens scan list 3, with
                        // no link left to drop.
                        @Override
                        public void onCheckFailure() {
                            writeTxtToFile("onCheckFailure()");
                            tvTmarkVersion.setText("");
                            ((TMarkConnection)RTKManager.getInstance().getRtkConnection()).disconnect();
                            pbTmark.setVisibility(INVISIBLE);
                            btnTmarkUpdate.setText(R.string.connect);
                            btnTmarkUpdate.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ((BaseAgriActivity) getContext()).showScanDeviceList(3);

                                }
                            });
                        }

                        @Override
                        public void onModuleOffine(List<Integer> offlineModules) {

                        }

                        @Override
                        public void onSetAttr() {

                        }

                        @Override
                        public void onUpgrade(int moduleId) {

                        }

                        // Besides the fixed failure toast, the message from the update layer goes
                        // to the log file, not to the screen.
                        @Override
                        public void onFailed(String message) {
                            writeTxtToFile("onFailed"+message);
                            ToastContext.getInstance().toastShort(R.string.update_failed);
                            pbTmark.setVisibility(INVISIBLE);
                            ((TMarkConnection)RTKManager.getInstance().getRtkConnection()).disconnect();
                            tvTmarkVersion.setText("");
                            btnTmarkUpdate.setText(R.string.connect);
                            btnTmarkUpdate.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ((BaseAgriActivity) getContext()).showScanDeviceList(3);

                                }
                            });

                         }

                        @Override
                        public void onApolloUpdate(int id, int cmdType, int percent, int cardSlotId, String status, String status_desc) {

                        }
                    });
                } else {
                    Toast.makeText(getContext(), R.string.check_verion, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.check_firmware, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Clears every info field to N/A first, so values from an earlier aircraft do not linger when
     * a query fails or returns nothing. It then starts the queries, which finish in any order.
     * Each query writes only its own fields, except the model, serial and manufacture date, which
     * getPlaneInfo and getPlaneInfoFromFcc both write.
     */
    @Override
    protected void initData() {
        // 清空相关View的ui设置
        modelTV.setText("N/A");
        snTV.setText("N/A");
        nameTV.setText("N/A");
        powerTimeTV.setText("N/A");
        flyTimeTV.setText("N/A");
        maintenanceTV.setText("N/A");
        ownerDirBar.setSubTitleContent("N/A");
        fcuidDirBar.setSubTitleContent("N/A");
        imsiDirBar.setSubTitleContent("N/A");
        imeiDirBar.setSubTitleContent("N/A");
        vendorDirBar.setSubTitleContent("N/A");
        manufactureDateDirBar.setSubTitleContent("N/A");
        activationDateDirBar.setSubTitleContent("N/A");
        flyManDirBar.setSubTitleContent("N/A");
        licenseDirBar.setSubTitleContent("N/A");
        uploadTimeDirBar.setSubTitleContent("N/A");
        dataNotUploadSizeDirBar.setSubTitleContent("N/A");
        // 重新请求获取数据
        getMaintainInfo();
        getCloudInfo();
        getUserInfo();
        getPlaneInfo();
        getPlaneInfoFromFcc();
        checkHardwareVersion();
        // The app version is read locally and synchronously, so it is the one field set before
        // this method returns.
        mTVAppVersion.setText(DeviceUtils.getVersionName(getContext()));

    }

    /**
     * Obtained from the application component on each queryTmarkVersion call rather than at
     * construction.
     */
    private RxErrorHandler mErrorHandler;
    private IRepositoryManager mRepositoryManager;

    /**
     * Asks the server for module 8 upgrade info and picks one of three outcomes. Code 200 with the
     * same version marks the button up to date and removes its listener. Code 200 with a different
     * version opens the TmarkUpGrade download dialog. Any other code shows a toast.
     */
    private void queryTmarkVersion() {
        mErrorHandler = AppContext.getInstance().getAppComponent().rxErrorHandler();
        mRepositoryManager = AppContext.getInstance().getAppComponent().repositoryManager();
        mRepositoryManager.obtainRetrofitService(AgriApi.class)
                .moduleUpdate(8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new AgErrorHandleSubscriber<ApiBaseResult<CommonUpGradeInfoBean>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<CommonUpGradeInfoBean> apiBaseResult) {
                        // The server version uses the same times-100 scale as firmWareCode, e.g.
                        // "1.06" gives 106. If firmWareCode is still 0 because no version was
                        // read, any real version differs and the download dialog opens.
                        if (apiBaseResult.code == 200) {
                            double strVer = Double.parseDouble(apiBaseResult.data.getVersion()) * 100;
                            int ver = (int) Math.round(strVer);
                            if (ver == firmWareCode) {
                                btnTmarkUpdate.setText(R.string.up_to_date);
                                btnTmarkUpdate.setOnClickListener(null);
                            } else {
                                // The dialog downloads the file. onDone closes the dialog and
                                // passes the path to upTmark, which applies its own version check
                                // to the downloaded file.
                                tmarkUpGrade = new TmarkUpGrade(apiBaseResult.data, getContext(), new TmarkUpGradeListener() {
                                    @Override
                                    public void onDone(String path) {
                                        if (tmarkUpGrade != null) {
                                            tmarkUpGrade.dismiss();
                                        }
                                        writeTxtToFile("下载Tmark固件成功");
                                        upTmark(path);
                                    }

                                    @Override
                                    public void onFail() {

                                        // Looper.prepare gives the calling thread a message queue
                                        // so the toast can be shown from it. It throws if the
                                        // thread already has a Looper, so onFail has to arrive on
                                        // a thread without one. Looper.loop then keeps that thread
                                        // processing messages until its looper is quit.
                                        Looper.prepare();
                                        ToastContext.getInstance().toastShort(R.string.up_grade_tmark_failed);
                                        if (tmarkUpGrade != null) {
                                            tmarkUpGrade.dismiss();
                                        }
                                        Looper.loop();
                                    }
                                });

                                tmarkUpGrade.show();

                            }
                        } else if (apiBaseResult.code == 1001) {
                            // Code 1001 is shown as a token error, and other codes show the
                            // server's own message.
                            ToastContext.getInstance().toastShort(R.string.token_error);
                        } else
                            ToastContext.getInstance().toastShort(apiBaseResult.getMessage());
                    }
                }));
    }


    // 保养天数
    void getMaintainInfo(){
        // Reads power-on, flight and maintenance minutes from the aircraft. A result that arrives
        // after onClosed, or that has no data, leaves the N/A text from initData.
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {

            ISystemApi systemApi = TXGSdkManagerApollo.getInstance().getConnection().getSystemApi();
            systemApi.getMaintain(new ApiCallback<TXGMaintainInfo>() {
                @Override
                public void onResult(BaseResult<TXGMaintainInfo> result) {
                    if (isClosed) return;
                    if (result.getData() == null) return;
                    TXGMaintainInfo info = result.getData();
                    //开机时间
                    powerTimeTV.setText(getMaintainFormatTime(info.powerTime));
                    //飞行时间
                    flyTimeTV.setText(getMaintainFormatTime(info.flyTime));
                    //保养时间
                    maintenanceTV.setText(getMaintainFormatTime(info.maintainTime));

                }
            });
        }
    }

    /**
     * One worker thread per view keeps the cloud lookups off the UI thread, and successive
     * refreshes run one after another in submission order.
     */
    ExecutorService getCoudInfoExecute = Executors.newSingleThreadExecutor();

    void getCloudInfo(){
        getCoudInfoExecute.submit(new Runnable() {
            @Override
            public void run() {
                // Both cloud values are read on the worker thread, and views are touched only
                // inside the runOnUIThread block.
                final long time = TXGCloud.getInstance().getLastOfflineFileUploadTimestamp();
                long length = TXGCloud.getInstance().getPreUploadOfflineFileSize();
                // byteCountToDisplaySize rounds down to whole units; for example, 1536 bytes shows
                // as 1 KB.
                final String content = FileUtils.byteCountToDisplaySize(length);
                TXGSDK.getInstance().getPlatformHandler().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isClosed) return;
                        //最后一次上传时间
                        if (time != -1) {
                            // A timestamp of -1 means no upload is recorded, which leaves N/A in
                            // place; any other value is formatted as local date and time.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            uploadTimeDirBar.setSubTitleContent(sdf.format(new Date(time)));
                        }
                        //未上传数据大小
                        dataNotUploadSizeDirBar.setSubTitleContent(content);
                    }
                });
            }
        });

    }

    /**
     * Looks up UserInfoService through ARouter and shows the stored user name as the pilot; a null
     * user leaves N/A.
     */
    void getUserInfo(){
        UserInfoService userInfoService = ARouter.getInstance().navigation(UserInfoService.class);
        UserInfo userInfo = userInfoService.getUserInfo();
        if (userInfo != null) {
            flyManDirBar.setSubTitleContent(userInfo.name);
        }
    }

    /**
     * Runs on every construction. It makes sure the log file exists and stores its path, then
     * deletes the whole /sdcard/locationdata/ directory, including any other files in it, once the
     * file exceeds 92428800 bytes. Logging still works after that delete because writeTxtToFile
     * recreates the directory and file when they are missing.
     */
    private void initFile(){
        makeFilePath("/sdcard/locationdata/", "tamrk" + ".txt");
        strFilePath = "/sdcard/locationdata/"+"tamrk" + ".txt";
        File fileserch = new File(strFilePath);

        //检测文件大小,过大时删除日志目录
        if(fileserch.exists()){
            try {
                long size = getFileSizes(fileserch);
                if (size > 92428800L){
                    delFolder("/sdcard/locationdata/");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private String strFilePath;

    /**
     * Appends one line ending in CR LF to the log file. A missing file is created along with its
     * parent directories. Any failure is only logged, so a logging error never interrupts an
     * update callback.
     */
    public void writeTxtToFile(String strcontent) {
        //生成文件夹之后，再生成文件，不然会出错
        // 每次写入时，都换行写
        String strContent = strcontent + "\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode rwd writes each content change synchronously to storage, and seeking to the
            // current length turns the write into an append. The bytes use the platform default
            // charset.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(strContent.getBytes());
            raf.close();
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }
    /**
     * Creates the directory (one level only, through makeRootDirectory) and an empty file if
     * absent. It returns the File even when creation failed, because errors are only printed.
     */
    public File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * mkdir creates only the last path element, so the parent must already exist; failures are
     * logged and otherwise ignored.
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }
    /**
     * 取得文件大小
     */
    public long getFileSizes(File f) throws Exception{
        // The size comes from available() on a freshly opened stream, which for a regular file is
        // its length in bytes, capped at Integer.MAX_VALUE. A missing file is created empty and 0
        // is returned.
        long size = 0;
        if (f.exists()){
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        }else{
            f.createNewFile();
            System.out.println("文件夹不存在");
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public String FormentFileSize(long fileS) {
        // Picks the unit from thresholds of 1024, 1048576 and 1073741824 bytes and keeps two
        // decimals; for example, 1536 gives "1.50K" and 500 gives "500.00B". The # before the
        // point drops a leading zero, so 0 gives ".00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else{
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

        /**
         * 删除文件夹
         *
         */
    public void delFolder(String folderPath) {
        // Empties the folder first because File.delete removes a directory only when it is empty.
        // Errors are printed and swallowed.
        try {
            delAllFile(folderPath); // 删除完里面所有内容
            String filePath = folderPath.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete(); // 删除空文件夹
        } catch (Exception e) {
            System.out.println("删除文件夹操作出错");
            e.printStackTrace();
        }
    }

    //删除指定文件夹下所有文件
    //param path 文件夹完整绝对路径

    public void delAllFile(String path) {
        // Deletes a folder's contents recursively but leaves the folder itself; a path that is
        // missing or is not a directory is a no-op. Child paths get a separator only when the path
        // lacks one.
        File file2 = new File(path);
        if(!file2.exists()) {
            return;
        }
        File file = new File(path);
        if (!file.isDirectory()) {
            return;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            // delFolder calls delAllFile again, so each subdirectory is walked twice, and the
            // second pass finds it already empty before removing it.
            if (temp.isDirectory()) {
                delAllFile(path + "/" + tempList[i]);//先删除文件夹里面的文件
                delFolder(path + "/" + tempList[i]);//再删除空文件夹
            }
        }
    }
    /**
     * 自驾仪信息
     */
    void getPlaneInfo() {
        // Builds two RxJava 1 Observables and runs them in sequence, so the server lookup by
        // serial starts only after the SIM status callback has completed getSimInfo. Nothing runs
        // without a connection.
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
            // getSn emits no items. It reads the unique id, fetches plane details from the server
            // with RxJava 2, and completes. If the id read fails it completes at once; if the
            // server call errors, onError does nothing and the sequence does not complete.
            Observable<BaseResult> getSn = Observable.create(subscriber -> {
                connection.getFlightController().getUniqueId(new ApiCallback<String>() {
                    @Override
                    public void onResult(BaseResult<String> result) {
                        if (result.getCode() == 0) {
                            String planeSN = result.getData();
                            //从服务器获取机型、有效期等信息
                            ApiFactory.getInstance().getAgriApi().getPlane(planeSN)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<ApiBaseResult<PlaneInfo>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(ApiBaseResult<PlaneInfo> apiBaseResult) {
                                            // A closed view completes the sequence without
                                            // touching any views.
                                            if (isClosed) {
                                                subscriber.onCompleted();
                                                return;
                                            }
                                            if (apiBaseResult != null) {
                                                if (apiBaseResult.data != null) {
                                                    PlaneInfo planeInfo = apiBaseResult.data;
                                                    int enable = planeInfo.getEnable();
                                                    long enableTime = planeInfo.getEnableTime();
                                                    long deliveryTime = planeInfo.getDeliveryTime();
                                                    planeModeOnline = planeInfo.getPlaneModel();
                                                    String sn = planeInfo.getSn();
                                                    String userName = planeInfo.getUserName();
                                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                    //激活时间
                                                    if (enable == 1) {

                                                        // enable 1 shows the activation time; any other
                                                        // value shows the not-activated text. Times are
                                                        // epoch milliseconds formatted as local date and
                                                        // time, and a delivery time of 0 leaves the
                                                        // manufacture date as it was.
                                                        activationDateDirBar.setSubTitleContent(simpleDateFormat.format(new Date(enableTime)));
                                                    } else {
                                                        activationDateDirBar.setSubTitleContent(getResources().getString(R.string.not_activation));
                                                    }
                                                    //生产时间
                                                    if (deliveryTime != 0) {

                                                        manufactureDateDirBar.setSubTitleContent(simpleDateFormat.format(new Date(deliveryTime)));
                                                    }

                                                    //自驾仪型号
                                                    if (!TextUtils.isEmpty(planeModeOnline)){
                                                        // The model prefers the flight controller's value.
                                                        // If getPlaneInfoFromFcc has already stored a
                                                        // non-empty planeModelFcc, that value wins;
                                                        // otherwise the server model shows until a later FCC
                                                        // result overwrites it. Example: the server says A
                                                        // and the FCC says B; whichever arrives last, the
                                                        // label ends as B.
                                                        if (TextUtils.isEmpty(planeModelFcc)){
                                                            modelTV.setText(planeModeOnline);
                                                        }else {
                                                            modelTV.setText(planeModelFcc);
                                                        }
                                                    }

                                                    //序列号
                                                    if (!TextUtils.isEmpty(sn)) {
                                                        snTV.setText(sn);
                                                    }
                                                    //所有者
                                                    if (!TextUtils.isEmpty(userName)) {
                                                        ownerDirBar.setSubTitleContent(userName);
                                                    }
                                                    // 设置名称
                                                    String name = planeInfo.getName();
                                                    if (!TextUtils.isEmpty(name)) {
                                                        nameTV.setText(planeInfo.getName());
                                                    }

                                                }
                                            }
                                            subscriber.onCompleted();
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {
                            subscriber.onCompleted();
                        }
                    }
                });
            });
            //IMEI IMSI
            Observable<BaseResult> getSimInfo = Observable.create(subscriber -> {
                ((ApolloDeviceController) connection.getDeviceController())
                        .getSimCardStatus(new ApiCallback<SimCardStatus>() {
                            @Override
                            public void onResult(BaseResult<SimCardStatus> result) {
                                // IMEI and IMSI are shown only when non-empty and the view is
                                // open. The result is still emitted and the Observable completed
                                // in every case, so the sequence moves on to getSn.
                                if (!isClosed && result.code == 0) {
                                    if (result.data != null && !TextUtils.isEmpty(result.data.imei)) {
                                        imeiDirBar.setSubTitleContent(result.data.imei);
                                    }

                                    if (result.data != null && !TextUtils.isEmpty(result.data.imsi)) {
                                        imsiDirBar.setSubTitleContent(result.data.imsi);
                                    }
                                }

                                subscriber.onNext(result);
                                subscriber.onCompleted();
                            }
                        });

            });

            // concat subscribes to getSn only after getSimInfo completes. This subscriber ignores
            // every signal because all results are applied inside the callbacks.
            Observable.concat(getSimInfo, getSn)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler())
                    .subscribe(new rx.Observer<BaseResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseResult result) {

                        }
                    });

        }
    }


    /**
     * Model names from the flight controller and from the server. They are fields so that
     * whichever callback runs second can apply the FCC-first choice.
     */
    String planeModelFcc = "";
    String planeModeOnline = "";
    /**
     * Makes two reads from the flight controller: the preset manufacturing info, only when the
     * system api is an ApolloSystemApi, and the online module list, which fills the FCU id and
     * triggers the battery and atomizer upgrade checks.
     */
    void getPlaneInfoFromFcc() {

        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            ISystemApi systemApi = TXGSdkManagerApollo.getInstance().getConnection().getSystemApi();
            if (systemApi instanceof ApolloSystemApi) {
                ApolloSystemApi apolloSystemApi = (ApolloSystemApi) systemApi;
                //从自驾仪获取预设制造信息
                apolloSystemApi.readPresetPlaneInfo(new ApiCallback<PlanePresetInfo>() {
                    @Override
                    public void onResult(BaseResult<PlanePresetInfo> result) {
                        if (isClosed)
                            return;

                        if (result.getData() == null)
                            return;

                        // A non-zero factory time overwrites the manufacture date that
                        // getPlaneInfo set from the server's delivery time, or is overwritten by
                        // it, depending on which answers last.
                        long factoryTm = result.getData().factory_time;
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        if (factoryTm != 0) {

                            manufactureDateDirBar.setSubTitleContent(simpleDateFormat.format(new Date(factoryTm)));
                        }

                        if (result.getData().planeInfo != null) {
                            //厂商
                            String manufacturer = result.getData().planeInfo.manufacturer;
                            planeModelFcc = result.getData().planeInfo.model_name;
                            String sn = result.getData().sn;

                            if (!TextUtils.isEmpty(manufacturer)) {
                                vendorDirBar.setSubTitleContent(manufacturer);
                            }
                            //自驾仪型号
                            if (!TextUtils.isEmpty(planeModelFcc)){
                                // An empty FCC model falls back to the server model, which may
                                // still be empty if getPlaneInfo has not answered yet; that
                                // callback fills it in later.
                                modelTV.setText(planeModelFcc);
                            }else {
                                modelTV.setText(planeModeOnline);
                            }
                            //序列号
                            if (!TextUtils.isEmpty(sn)) {
                                snTV.setText(sn);
                            }
                        }
                    }
                });
            }


            // The cast treats every connection reaching this point as having an Apollo flight
            // controller.
            ApolloFlightController apolloFlightController = (ApolloFlightController) TXGSdkManagerApollo.getInstance().getConnection().getFlightController();
            apolloFlightController.getOnlineModuleInfo(new ApiCallback<List<TXGModuleInfo>>() {
                @Override
                public void onResult(BaseResult<List<TXGModuleInfo>> result) {
                    if (result.code == 0) {

                        // Module ids used here: 0 supplies the FCU id and fcuVersion, 13 the
                        // battery version and 37 the atomizer version. fcuVersion is read when the
                        // 13 or 37 entry is reached, so if module 0 comes later in the list those
                        // requests carry the value from an earlier scan, which is empty on the
                        // first scan.
                        for (TXGModuleInfo moduleInfo : result.data) {

                            if (moduleInfo.id == 0) {

                                fcuidDirBar.setSubTitleContent(moduleInfo.bomId);
                            }

                            if (moduleInfo.id == 0) {

                                fcuVersion = moduleInfo.getFwVersion();
                            }
                            if(moduleInfo.id == 13){
                                if(moduleInfo.getFwVersion() != null && !moduleInfo.getFwVersion().equals("")){
                                    tvBatteryVersion.setText(moduleInfo.getFwVersion()+" ("+moduleInfo.getHwVersion()+")");
                                    // batteryVersion keeps the parsed number for battaryUpdate to
                                    // compare with the server's version, and the app version name
                                    // goes to that request as its second argument.
                                    batteryVersion = Double.valueOf(moduleInfo.getFwVersion());
                                    String dateVersion = DeviceUtils.getVersionName(getContext());
                                    String hwVersion = moduleInfo.getHwVersion();
                                    String fwVersion = moduleInfo.getFwVersion();
                                    battaryUpdate(fwVersion,dateVersion,hwVersion,fcuVersion);
                                }
                            }

                            if (moduleInfo.id == 37) {
                                //current app version
                                String version = DeviceUtils.getVersionName(getContext());
                                String atomizVersion = moduleInfo.fw_version;
                                String projectId = "11";

                                // The fixed id "11", together with the app, atomizer and FCU
                                // versions, asks the server whether an atomizer upgrade exists.
                                ApiFactory.getInstance().getAgriApi().commonUpDate(projectId, version, atomizVersion,fcuVersion).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<ApiBaseResult<CommonUpGradeInfoBean>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(ApiBaseResult<CommonUpGradeInfoBean> apiBaseResultHttpResult) {
                                                // Code 200 with update 1 shows the atomizer row and
                                                // binds the returned url to its button. Code 200
                                                // with any other update value leaves the row as it
                                                // was, and a non-200 code hides it.
                                                if (apiBaseResultHttpResult.code == 200){
                                                    if (apiBaseResultHttpResult.data.getUpdate() == 1){
                                                        rlAtomize.setVisibility(VISIBLE);
                                                        tvAtomizeVerson.setText(moduleInfo.getFwVersion() + "");
                                                        btnAtomizeUp.setOnClickListener(new OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                ToastContext.getInstance().toastShort(R.string.updata_tip);
                                                                upAtomiz(apiBaseResultHttpResult.data.getUrl());

                                                            }
                                                        });
                                                    }
                                                }else {
                                                    rlAtomize.setVisibility(GONE);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * Flashes module 37 from the given url, with the progress bar as feedback. Without a
     * connection it only shows a toast, and a missing connection object or system api does
     * nothing.
     */
    private void upAtomiz(String path) {
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {

            AircraftConnection conn = TXGSdkManagerApollo.getInstance().getConnection();
            if (conn != null) {
                ApolloSystemApi systemApi = (ApolloSystemApi) conn.getSystemApi();
                if (systemApi != null) {
                    pbAtomize.setVisibility(VISIBLE);
                    pbAtomize.setProgress(0);

                    systemApi.requestOnlyOnlineUpdate(37, path, new Engine.FileTransportCallback() {
                        @Override
                        public void onFailed(String errMsg) {
                            pbAtomize.setVisibility(VISIBLE);

                            pbAtomize.setProgress(0);
                            ToastContext.getInstance().toastShort(R.string.atomize_fail);

                        }

                        @Override
                        public void onSuccess(String url) {
                            pbAtomize.setVisibility(VISIBLE);

                        }

                        @Override
                        public void onProgress(int total, int written) {

                        }
                    }, new ISystemApi.FirmwareUpdateCallback() {
                        @Override
                        public void onPrepare() {
                        }

                        @Override
                        public void onUpdate(int total, int written) {

                        }

                        @Override
                        public void onApolloUpdate(int id, int cmdType, int percent, int cardSlotId, String status, String status_desc) {
                            // Progress follows the reported percent. Unlike the battery flow, any
                            // cmdType 0 report counts as success here regardless of percent,
                            // hiding the bar and the atomizer row. cmdType 1 shows the failure
                            // toast and hides the bar.
                            pbAtomize.setProgress(percent);
                            if (cmdType == 0) {
                                pbAtomize.setVisibility(INVISIBLE);
                                ToastContext.getInstance().preventDuplicationToast(R.string.atomize_success);
                                rlAtomize.setVisibility(GONE);
                            } else if (cmdType == 1) {
                                ToastContext.getInstance().preventDuplicationToast(R.string.atomize_fail);

                                pbAtomize.setVisibility(INVISIBLE);
                            }
                        }

                        @Override
                        public void onDone() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onCheckFailure() {
                            if (upDateDialog != null) {
                                upDateDialog.dismiss();
                            }
                            ToastContext.getInstance().preventDuplicationToast(R.string.battery_failed);

                        }

                        @Override
                        public void onModuleOffine(List<Integer> offlineModules) {

                        }

                        @Override
                        public void onSetAttr() {

                        }

                        @Override
                        public void onUpgrade(int moduleId) {

                        }

                        @Override
                        public void onFailed(String message) {
                            if (upDateDialog != null) {
                                upDateDialog.dismiss();
                            }
                            pbAtomize.setVisibility(INVISIBLE);
                            ToastContext.getInstance().preventDuplicationToast(message);
                        }
                    });
                }
            }

        } else {


            ToastContext.getInstance().toastShort(R.string.connect_fcc_tip);
        }
    }
    /**
     * Installed battery firmware as a double from the last module scan; it is 0.0 until module 13
     * reports a version.
     */
    private double batteryVersion;

    /**
     * Asks the server whether a battery upgrade applies to the given firmware, app version,
     * trimmed hardware version and FCU version, then sets the battery row's visibility. onError
     * does nothing, which leaves the row as it was.
     */
    public void battaryUpdate(String fwVersion,String dataVersion,String hwVersion,String fcuVersion){
        ApiFactory.getInstance().getAgriApi().mosFirmware(fwVersion,dataVersion, hwVersion.trim(),fcuVersion).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiBaseResult<CommonUpGradeInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiBaseResult<CommonUpGradeInfoBean> apiBaseResult) {
                        // The info bean is stored first, so BatteryDialog gets it even when the
                        // row ends hidden. The row shows only when the server flags an update and
                        // its version differs numerically from the installed one; "1.2" and "1.20"
                        // both parse to 1.2 and hide it. A non-200 code, or an update value other
                        // than 1, also hides it.
                        if (apiBaseResult.code == 200){
                            commonUpGradeInfoBean  = apiBaseResult.data;
                            if (commonUpGradeInfoBean.getUpdate() == 1){

                                    double microServer = Double.valueOf(commonUpGradeInfoBean.getVersion());


                                if (batteryVersion == microServer){

                                    rlBattery.setVisibility(GONE);
                                }else {
                                    rlBattery.setVisibility(VISIBLE);
                                }
                            }else {
                                rlBattery.setVisibility(GONE);
                            }
                        }else {
                            rlBattery.setVisibility(GONE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Appends the localized minute unit to the raw count, e.g. 90 becomes "90" followed by that
     * string; no conversion to hours takes place.
     */
    public String getMaintainFormatTime(int minutes) {
        return minutes + getResources().getString(R.string.public_minute);
    }

    /**
     * Sets isClosed first so pending callbacks that check it skip their work, then undoes the
     * EventBus registration made in init and unbinds the views.
     */
    public void onClosed() {
        isClosed = true;
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Delivered on the main thread when the remote controller connection fails; it closes the
     * battery progress dialog only if it exists and is showing.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RCConnectionFail event) {

        if (upDateDialog != null && upDateDialog.isShowing()){
            upDateDialog.dismiss();
        }
    }

}
