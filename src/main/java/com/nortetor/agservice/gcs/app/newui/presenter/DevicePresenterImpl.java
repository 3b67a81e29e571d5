/*
 * Presenter behind a device screen that gathers the installed and latest versions of the app, the
 * aircraft firmware, several onboard modules and a Bluetooth charger, and lets the user scan for
 * and connect to Bluetooth devices. Version data comes from UpdateManager, the aircraft SDK's
 * system and flight-controller APIs, and Retrofit calls to the module update service; each result
 * is stored in a field and then pushed to the view through changeItemUI, upDateBatteryView,
 * upDateSpray or upAppDetail. The constructor builds the device list adapter and registers a
 * broadcast receiver, so unRegister must be called later to release it. showScanDeviceList sets
 * scanType, which both the receiver's name filter and the item click handler read to decide which
 * devices are listed and how a chosen one is connected. Connection work runs on a background
 * executor, with dialog and view changes posted back to the UI thread.
 */
package com.nortetor.agservice.gcs.app.newui.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.remote.AgriApi;
import com.nortetor.agservice.gcs.app.event.RTKConnectStatusEvent;
import com.nortetor.agservice.gcs.app.model.CommonUpGradeInfoBean;
import com.nortetor.agservice.gcs.app.model.FirmVersionResponse;
import com.nortetor.agservice.gcs.app.newui.base.BasePresenterImpl;
import com.nortetor.agservice.gcs.app.newui.contract.DeviceContract;
import com.nortetor.agservice.gcs.app.service.UpdateManager;
import com.nortetor.agservice.gcs.app.util.CommonUtil;
import com.nortetor.agservice.gcs.app.weight.popuwind.BlueDeviceWind;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.connection.batterycharger.BatteryCharger;
import com.nortetor.connection.batterycharger.BatteryChargerConnection;
import com.nortetor.connection.rtk.RTKManager;
import com.nortetor.open.android.TXGBluetoothManager;
import com.nortetor.open.android.TXGBluetoothReceiver;
import com.nortetor.open.android.connection.BluetoothConnection;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.ConnectionListener;
import com.nortetor.open.api.base.TXGConnection;
import com.nortetor.open.api.impl.apollo.ApolloFlightController;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.TXGModuleInfo;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.rcsdk.LinkInfoListener;
import com.nortetor.rcsdk.RCSDKManager;
import com.nortetor.utils.Log;
import com.xuexiang.xupdate.XUpdate;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.simple.eventbus.EventBus;

public class DevicePresenterImpl extends BasePresenterImpl<DeviceContract.View> implements DeviceContract.Presenter {

    /**
     * Installed app version name, filled by getAppCurrentVersion or getAppDetail.
     */
    private String curAppVersion;
    /**
     * Last client state seen by isStateChange; starts at 0, so a first call with 0 reports no
     * change.
     */
    private int clientState;
    /**
     * Latest app version taken from the software part of the firmware check in getAllUpdateData.
     */
    private String upDataAppVersion;

    /**
     * Installed aircraft firmware version: the last eight characters of the system version string,
     * empty at start and null after uavDisconnect.
     */
    private String curHardwareVersion = "";
    /**
     * Latest aircraft firmware version from the server; unlike curHardwareVersion it is not
     * cleared by uavDisconnect.
     */
    private String upDataHardwareVersion = "";

    /**
     * Default Bluetooth adapter, null on hardware without Bluetooth; doDiscovery and unRegister
     * check for that.
     */
    private BluetoothAdapter mBtAdapter = null;
    /**
     * Backing list shared by the adapter, the receiver and the click handler; the receiver
     * appends, hasContainsDevice keeps addresses unique and clicks read it by position.
     */
    private ArrayList<BluetoothDevice> mDeviceList = null;
    private DeviceBlueAdapter mDeviceAdapter = null;
    /**
     * Created once by showScanDeviceList and reused for later scans.
     */
    private BlueDeviceWind scanDeviceDialog = null;
    private TXGBluetoothReceiver btReceiver = null;

    /**
     * Chooses the name filter and the connection path; 0 matches no branch of the receiver, so
     * nothing is listed until showScanDeviceList sets it.
     */
    private int scanType = 0;
    private Context mContext;
    /**
     * Address of the device most recently chosen in the scan list.
     */
    private String fccAddress = null;
    /**
     * Filled from module id 0 in getModuleDeviceInfo and sent with the battery query, so it holds
     * whatever module 0 reported earlier in the same list or in an earlier call.
     */
    private  String fcuVersion;//飞机版本号

    /**
     * Module version normalized through Double, so "1.20" becomes "1.2" and "3" becomes "3.0".
     */
    String flowmeterFwVersion = "";
    /**
     * Last response from UpdateManager.getFirmVersion, possibly null; cleared by uavDisconnect.
     */
    private FirmVersionResponse firmVersionResponse;
    private CommonUpGradeInfoBean flowmeterInfoBean;
    String batteryFwVersion;
    /**
     * Battery upgrade data from the last successful battaryUpdate request.
     */
    private CommonUpGradeInfoBean commonUpGradeInfoBean;
    String sprayFwVersion;

    /**
     * Charger version read from BatteryCharger once the connection is in service; reset to empty
     * on disconnect.
     */
    String chargerVersion = "";
    private CommonUpGradeInfoBean chargerInfoBean;
    private CommonUpGradeInfoBean SprayInfoBean;

    @Override
    public String getBatteryFwVersion() {
        return batteryFwVersion;
    }

    @Override
    public String getFlowmeterFwVersion() {
        return flowmeterFwVersion;
    }

    @Override
    public FirmVersionResponse getFirmVersionResponse() {
        return firmVersionResponse;
    }

    @Override
    public void uavDisconnect() {
        // Clearing curHardwareVersion makes changeUavItemUI treat the installed version as empty
        // and flag no update until getHardwareCurrentVersion runs again.
        this.firmVersionResponse = null;
        this.curHardwareVersion = null;
    }

    public DevicePresenterImpl(DeviceContract.View view, Context mContext) {
        // The view is attached before it receives the presenter, so any call it makes back into
        // the presenter already finds mView set.
        attachView(view);
        this.mContext = mContext;
        view.setPresenter(this);
        // The list and adapter exist before the receiver is registered, so a broadcast that
        // arrives early still has an adapter to notify. mContext must be an Activity, because the
        // click handlers cast it to call runOnUiThread.
        mDeviceList = new ArrayList<>();
        mDeviceAdapter = new DeviceBlueAdapter(mContext, R.layout.dialog_bluetooth_item, mDeviceList);
        initBluetoothScanRecevier();
    }

    @Override
    public void start() {

    }

    @Override
    public CommonUpGradeInfoBean getChargerInfoBean() {
        return chargerInfoBean;
    }

    @Override
    public String getChargerVersion() {
        return chargerVersion;
    }

    @Override
    public CommonUpGradeInfoBean getSprayInfoBean() {
        return SprayInfoBean;
    }

    @Override
    public String getSprayFwVersion() {
        return sprayFwVersion;
    }

    @Override
    public void setSprayFwVersion(String sprayFwVersion) {
        this.sprayFwVersion = sprayFwVersion;
    }

    @Override
    public void setBatteryFwVersion(String batteryFwVersion) {
        this.batteryFwVersion = batteryFwVersion;
    }

    @Override
    public String getCurFwVersion() {
        return curHardwareVersion;
    }

    @Override
    public String getNewFwVersion() {
        return upDataHardwareVersion;
    }

    @Override
    public void getRemoteState() {
        RCSDKManager.getInstance().addLinkInfoListener(new LinkInfoListener() {
            @Override
            public void pairFreqDone(int freqMode) {
            }

            @Override
            public void onStateChange(boolean connected) {
            }

            @Override
            public void onSignalStrengthChanged(int rssi, int snr, int rcMode, int linkId) {
            }

            @Override
            public void onReceiveInterferenceList(String param, Map<String, Integer> map) {
            }

            @Override
            public void onULSpeedChanged(int i, int i1) {

            }
        });
    }

    @Override
    public CommonUpGradeInfoBean getBatteryInfoBean() {
        return commonUpGradeInfoBean;
    }

    @Override
    public CommonUpGradeInfoBean getFlowmeterInfoBean() {
        return flowmeterInfoBean;
    }

    @Override
    public void getAllUpdateData(Context mContext) {
        // Both this callback and getHardwareCurrentVersion call changeUavItemUI with the latest
        // pair of versions, so the item ends up correct whichever answer arrives last.
        UpdateManager.getInstance().getFirmVersion(mContext, new UpdateManager.UpdateFirmCallBack() {
            @Override
            public void updateResult(FirmVersionResponse response) {
                LOG.logE("test", "FirmVersionResponse data = " + response);
                // The response is stored even when it is null, which replaces any earlier result.
                firmVersionResponse = response;
                if (response != null && response.firmware != null) {
                    upDataHardwareVersion = response.firmware.version;
                    LOG.logE("test", "upDataHardwareVersion = " + upDataHardwareVersion);
                    changeUavItemUI(curHardwareVersion, upDataHardwareVersion);
                }
                if (response != null && response.software != null) {
                    upDataAppVersion = response.software.version;
                }
            }
        });
    }


    //获取当前App版本信息
    @Override
    public void getAppCurrentVersion(Context mContext) {
        // Reads the version name of the running package from the given context.
        curAppVersion = DeviceUtils.getVersionName(mContext);
    }

    @Override
    public void getHardwareCurrentVersion() {
        // Nothing happens when the aircraft is not connected or the SDK returns a nonzero code;
        // the previous curHardwareVersion is kept.
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            AircraftConnection conn = TXGSdkManagerApollo.getInstance().getConnection();
            if (conn != null) {
                ISystemApi api = conn.getSystemApi();
                if (api != null) {
                    api.getSystemVersion(result -> {
                        if (result.getCode() == 0) {
                            curHardwareVersion = result.data;
                            // Keeps only the last eight characters, for example "ABCD12345678"
                            // becomes "12345678"; the result is what changeUavItemUI compares with
                            // the server version.
                            curHardwareVersion = curHardwareVersion.substring(result.data.length() - 8);
                            Log.d("catfishver", curHardwareVersion);
                            changeUavItemUI(curHardwareVersion, upDataHardwareVersion);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void getTmark(int type) {

    }

    @Override
    public void showScanDeviceList(int scanType) {
        // Stored before the availability checks so the receiver filters with the new type even if
        // this call returns early.
        this.scanType = scanType;
        if (!TXGBluetoothManager.getInstance().checkBluetoothAviability()) {
            ToastContext.getInstance().toastShort(R.string.not_support_bt);
            return;
        }
        if (!TXGBluetoothManager.getInstance().isBluetoothEnabled()) {
            // Enabling is only requested here; the method goes on to discovery without waiting for
            // the adapter to turn on.
            TXGBluetoothManager.getInstance().enable();
        }

        try {
            // The popup is built and shown once; later calls only reshow it if it was dismissed,
            // for example after a device was picked.
            if (scanDeviceDialog == null) {
                scanDeviceDialog = new BlueDeviceWind(this.mContext);
                LinearLayoutManager manager = new LinearLayoutManager(this.mContext);
                scanDeviceDialog.rvDevices.setLayoutManager(manager);
                scanDeviceDialog.rvDevices.setAdapter(mDeviceAdapter);
                scanDeviceDialog.setOutSideTouchable(false);
                scanDeviceDialog.showPopupWindow();
            }
            if (!scanDeviceDialog.isShowing()) {
                scanDeviceDialog.showPopupWindow();
            }
            doDiscovery();
        } catch (Exception e) {
            // Any failure while building the popup or starting discovery is printed and swallowed,
            // so the caller gets no signal.
            e.printStackTrace();
        }
    }

    private void doDiscovery() {
        // Each scan starts from an empty list, even when no adapter exists and discovery is
        // skipped.
        mDeviceList.clear();
        mDeviceAdapter.notifyDataSetChanged();
        if (mBtAdapter == null) {
            return;
        }
        // A running discovery is cancelled first so that startDiscovery begins a fresh pass.
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        mBtAdapter.startDiscovery();
    }

    /**
     * Returns true and records the new state only when it differs: stored 0, call with 2 gives
     * true and stores 2; a second call with 2 gives false.
     */
    public boolean isStateChange(int clientState) {
        if (this.clientState != clientState) {
            this.clientState = clientState;
            return true;
        }
        return false;
    }

    private void initBluetoothScanRecevier() {
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // One receiver is registered for two actions, so one unregisterReceiver call in unRegister
        // removes both; onReceive handles only ACTION_FOUND and lets the discovery-finished
        // broadcast pass.
        mContext.registerReceiver(mReceiver, filter);
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(mReceiver, filter);

    }

    @Override
    public void unRegister() {
        // Discovery is stopped first because it keeps running system-wide until cancelled or
        // finished.
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
        }
        try {
            // unregisterReceiver throws if the receiver is no longer registered, for example on a
            // second call; that exception is printed and ignored.
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (future != null) {
            // Cancels with interruption only the task from the most recent item click; earlier
            // tasks are not tracked.
            future.cancel(true);
        }
    }

    @Override
    public void getModuleDeviceInfo() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            // With no aircraft the battery view is reset with no upgrade data and an empty
            // version.
            mView.upDateBatteryView(null, "");
            return;
        }
        ((ApolloFlightController) TXGSdkManagerApollo.getInstance().getConnection().getFlightController()).getOnlineModuleInfo(new ApiCallback<List<TXGModuleInfo>>() {
            @Override
            public void onResult(BaseResult<List<TXGModuleInfo>> baseResult) {
                // Each module is matched by id: 0 gives fcuVersion, 13 starts the battery check,
                // 38 the flowmeter check and 36 the spray check through commonUpdate(17). Modules
                // with an empty or null version are skipped, and a non-numeric version makes
                // Double.valueOf throw.
                if (baseResult.code == 0) {
                    for (TXGModuleInfo m : baseResult.data) {
                        if(m.id == 0){
                            fcuVersion = m.getFwVersion();
                        }

                        if (m.id == 13) {

                            if (m.getFwVersion() == null || m.getFwVersion().equals("")) {
                                //未获取到版本数据，必须要在获取到服务器版本后，才能进行比较和更新
                            } else {
                                // The stored value is normalized by Double while battaryUpdate
                                // receives the raw string, so "2.10" is shown as "2.1" but sent as
                                // "2.10".
                                batteryFwVersion = "" + Double.valueOf(m.getFwVersion());
                                String appversion = DeviceUtils.getVersionName(XUpdate.getContext());
                                battaryUpdate(m.getFwVersion(), appversion,m.getHwVersion(),fcuVersion);
                            }
                        }
                        if (m.id == 38) {//流量计在线状态
                            LOG.logE("flow", "检测到流量计设备");
                            if (m.getFwVersion() == null || m.getFwVersion().equals("")) {//未获取到版本数据，必须要在获取到服务器版本后，才能进行比较和更新

                            } else {
                                flowmeterFwVersion = "" + Double.valueOf(m.getFwVersion());
                                flowmeterUpdate();
                            }
                        }

                        if (m.id == 36) {//喷洒系统在线状态 喷头
                            if (m.getFwVersion() == null || m.getFwVersion().equals("")) {//未获取到版本数据，必须要在获取到服务器版本后，才能进行比较和更新

                            } else {
                                sprayFwVersion = "" + Double.valueOf(m.getFwVersion());
                                commonUpdate(17);
                            }
                        }
                    }
                }
            }
        });
    }

    //获取当前App版本信息
    @Override
    public void getAppDetail() {
        // The installed version is shown at once with no latest version; the latest is filled in
        // only when the server marks the update as required.
        curAppVersion = DeviceUtils.getVersionName(XUpdate.getContext());
        mView.upAppDetail(curAppVersion, null);
        // When isRequired is anything other than 1, the view keeps the null latest version from
        // the first upAppDetail call.
        UpdateManager.getInstance().checkUpdate(XUpdate.getContext(), 2, (response, type) -> {
            if (response.software != null) {
                if (response.software.isRequired == 1) {
                    mView.upAppDetail(curAppVersion, response.software.version);
                }
            }
        });
    }


    /**
     * Adds each found device whose name passes the filter for the current scanType and whose
     * address is not listed yet, then refreshes the adapter.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 从intent中获取设备
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The name from the device can be empty before it is resolved, so the name carried
                // in the broadcast is used instead.
                String name = device.getName();
                if (TextUtils.isEmpty(name)) {
                    name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
                }
                if (scanType == 2) {
                    // Name filters are case-sensitive substring matches, so "NORTETOR" here and
                    // "NorteTor" for scanType 1 select different devices. A device with no name
                    // from either getName or EXTRA_NAME is never listed.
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
                } else if (scanType == 4) {
                    if (!TextUtils.isEmpty(name) && !hasContainsDevice(device) && name.contains("TC7202")) {
                        mDeviceList.add(device);
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Linear scan comparing MAC addresses, so one physical device found several times during
     * discovery is listed once.
     */
    private boolean hasContainsDevice(BluetoothDevice deivce) {
        for (BluetoothDevice temp : mDeviceList) {
            if (deivce.getAddress().equals(temp.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handle to the task started by the most recent item click; each click replaces it.
     */
    Future<?> future;

    /**
     * Binds each listed device's name and address and turns a row click into a connection attempt
     * chosen by scanType.
     */
    class DeviceBlueAdapter extends CommonAdapter<BluetoothDevice> {

        public DeviceBlueAdapter(Context context, int layoutId, List<BluetoothDevice> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, BluetoothDevice bluetoothDevice, final int position) {
            TextView name = holder.getView(R.id.bluetooth_name);
            TextView address = holder.getView(R.id.bluetooth_address);
            // Reads from mDeviceList by position; the adapter was built over this same list, so it
            // matches the bound item.
            BluetoothDevice device = mDeviceList.get(position);
            name.setText(device.getName());
            address.setText(device.getAddress());

            holder.setOnClickListener(R.id.cl_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new single-thread executor is created per click so connection setup runs
                    // off the UI thread; dialog changes are posted back to it.
                    future = Executors.newSingleThreadExecutor().submit(new Runnable() {
                        @Override
                        public void run() {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    scanDeviceDialog.dismiss();
                                    WaitDialog.show_(mContext, R.string.connecting);
                                }
                            });

                            // Discovery is cancelled before connecting because an active discovery
                            // slows down Bluetooth connections.
                            if (mBtAdapter.isDiscovering()) {
                                mBtAdapter.cancelDiscovery();
                            }
                            BluetoothDevice bluetoothDevice = mDeviceList.get(position);
                            fccAddress = bluetoothDevice.getAddress();

                            // Type 2 goes to the aircraft SDK manager, types 1 and 3 both go
                            // through RTKManager, and type 4 goes to BatteryCharger.
                            if (scanType == 2) {
                                TXGSdkManagerApollo.getInstance().connectWithFccViaBlueTooth(fccAddress);
                            } else if (scanType == 1 || scanType == 3) {
                                //连接RTK
                                BluetoothConnection bluetoothConnection = new BluetoothConnection(mContext, fccAddress);
                                // Connection results are broadcast as RTKConnectStatusEvent with
                                // status 1 for connected, 0 for not connected and 2 for
                                // disconnected; the wait dialog is hidden only for the first two.
                                RTKManager.getInstance().connectRTK(bluetoothConnection, new ConnectionListener() {
                                    @Override
                                    public void onConnected(TXGConnection txgConnection, int i) {
                                        WaitDialog.hide_();
                                        RTKConnectStatusEvent event = new RTKConnectStatusEvent();
                                        event.status = 1;
                                        EventBus.getDefault().post(event);
                                    }

                                    @Override
                                    public void onNotConnected(TXGConnection txgConnection) {
                                        WaitDialog.hide_();
                                        RTKConnectStatusEvent event = new RTKConnectStatusEvent();
                                        event.status = 0;
                                        EventBus.getDefault().post(event);

                                    }

                                    @Override
                                    public void onDisconnect(TXGConnection txgConnection) {
                                        RTKConnectStatusEvent event = new RTKConnectStatusEvent();
                                        event.status = 2;
                                        EventBus.getDefault().post(event);

                                    }

                                    @Override
                                    public void onConnecting(TXGConnection txgConnection) {

                                    }

                                    @Override
                                    public void onReceiveTelemetryData(TXGConnection txgConnection, TXGTelemetryBase txgTelemetryBase) {

                                    }
                                });
                            } else if (scanType == 4) {
                                // The charger connection gets the application context rather than
                                // the Activity.
                                BluetoothConnection bluetoothConnection = new BluetoothConnection(mContext.getApplicationContext(), fccAddress);
                                LOG.logE("test", "建立蓝牙连接：" + bluetoothConnection.getName());
                                LOG.logE("test", "建立蓝牙连接：" + bluetoothConnection.getBluetoothAddress());
                                // Every callback except the heartbeat stop posts its work through
                                // runOnUiThread before touching dialogs, toasts or the view.
                                BatteryCharger.getInstance().connect(bluetoothConnection, new BatteryChargerConnection.StateListener() {
                                    @Override
                                    public void onConnected() {
                                        ((Activity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WaitDialog.hide_();
                                                LOG.logE("test", "蓝牙连接成功");
                                                changeChargerItemUI(true, chargerVersion, null);
                                            }
                                        });

                                    }

                                    @Override
                                    public void onConnectFailed() {
                                        ((Activity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WaitDialog.hide_();
                                                ToastContext.getInstance().toastShort(AppContext.getResString(R.string.connect_BC_bluetooth_failed));
                                                LOG.logE("test", "蓝牙连接失败");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onDisconnected() {
                                        ((Activity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LOG.logE("test", "蓝牙断开连接");
                                                changeChargerItemUI(false, null, null);
                                                // The version is cleared after the view update, so
                                                // the disconnected item is drawn without any version
                                                // anyway.
                                                chargerVersion = "";
                                            }
                                        });
                                    }

                                    @Override
                                    public void inService() {
                                        ((Activity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LOG.logE("test", "蓝牙服务中");
                                                // Once in service the version is read, the server
                                                // check starts, and the item is drawn at once with
                                                // no update marker; a later server answer replaces
                                                // that state.
                                                chargerVersion = BatteryCharger.getInstance().getBCVersion();
                                                chargerUpdate();
                                                changeChargerItemUI(true, chargerVersion, null);
                                            }
                                        });
                                    }

                                    // A heartbeat timeout first stops state updates with a null
                                    // argument, then hides the dialog and shows the connection
                                    // failure toast.
                                    @Override
                                    public void onHeartbeatTimeout() {
                                        //心跳超时
                                        BatteryCharger.getInstance().stopUpdateState(null);
                                        ((Activity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WaitDialog.hide_();
                                                ToastContext.getInstance().toastShort(AppContext.getResString(R.string.connect_BC_bluetooth_failed));
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });

                }
            });
        }
    }


    /**
     * 获取充电器最新版本信息
     */
    private void chargerUpdate() {
        // Offline, the charger item shows the installed version with no update marker and no
        // request is made.
        if (!CommonUtil.isNetworkConnected(XUpdate.getContext())) {
            //没网提示使用已经安装的充电器sdk
            changeChargerItemUI(true, chargerVersion, null);
            return;
        }

        AppComponent appComponent = AppContext.getInstance().getAppComponent();
        // Queries module update data with id 16 on the io scheduler and handles the answer on the
        // main thread.
        appComponent.repositoryManager().obtainRetrofitService(AgriApi.class)
                .moduleUpdate(16)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<CommonUpGradeInfoBean>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onResult(ApiBaseResult<CommonUpGradeInfoBean> response) {
                        if (response.code == 200) {
                            chargerInfoBean = response.data;
                            LOG.logE("charger", "请求数据成功：" + chargerInfoBean.toString());
                            // An update is shown when the server version is not empty and differs
                            // from chargerVersion as text: local "1.2" and server "1.3" shows 1.3,
                            // while an equal version shows none.
                            if (chargerInfoBean != null && !chargerInfoBean.getVersion().isEmpty() && !chargerInfoBean.getVersion().equals(chargerVersion)) {
                                changeChargerItemUI(true, chargerVersion, chargerInfoBean.getVersion());
                            } else {
                                //没有新版本 隐藏红点
                                changeChargerItemUI(true, chargerVersion, null);
                            }
                        } else {
                            changeChargerItemUI(true, chargerVersion, null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The item is reset before the shared error handler runs, so the view
                        // leaves its loading state even on failure.
                        changeChargerItemUI(true, chargerVersion, null);
                        super.onError(t);
                        LOG.logE("flow", "请求数据失败：", t);

                    }
                });
    }

    /**
     * 检测固件版本流量计版本
     */
    private void flowmeterUpdate() {
        // Same flow as chargerUpdate but with module id 15, comparing against the
        // Double-normalized flowmeterFwVersion.
        if (!CommonUtil.isNetworkConnected(XUpdate.getContext())) {
            //没网提示使用已经安装的sdk
            changeFlowmeterItemUI(true, flowmeterFwVersion, null);
            return;
        }

        AppComponent appComponent = AppContext.getInstance().getAppComponent();
        appComponent.repositoryManager().obtainRetrofitService(AgriApi.class)
                .moduleUpdate(15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<CommonUpGradeInfoBean>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onResult(ApiBaseResult<CommonUpGradeInfoBean> response) {
                        if (response.code == 200) {
                            flowmeterInfoBean = response.data;
                            LOG.logE("flow", "请求数据成功：" + flowmeterInfoBean.toString());
                            // As with the charger, any difference as text counts as newer; there
                            // is no ordering between versions.
                            if (flowmeterInfoBean != null && !flowmeterInfoBean.getVersion().isEmpty() && !flowmeterInfoBean.getVersion().equals(flowmeterFwVersion)) {
                                changeFlowmeterItemUI(true, flowmeterFwVersion, flowmeterInfoBean.getVersion());
                            } else {
                                //没有新版本 隐藏红点
                                changeFlowmeterItemUI(true, flowmeterFwVersion, null);
                            }
                        } else {
                            changeFlowmeterItemUI(true, flowmeterFwVersion, null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        changeFlowmeterItemUI(true, flowmeterFwVersion, null);
                        super.onError(t);
                        LOG.logE("flow", "请求数据失败：", t);

                    }
                });
    }

    private void changeFlowmeterItemUI(boolean isConnect, String curVersion, String updateVersion) {
        // Routes the flowmeter state to item 10 of the view, using the short form of changeItemUI.
        mView.changeItemUI(10, isConnect, curVersion, updateVersion);
    }


    private void changeChargerItemUI(boolean isConnect, String curVersion, String updateVersion) {
        // Routes the charger state to item 4 of the view.
        mView.changeItemUI(4, isConnect, curVersion, updateVersion);
    }


    /**
     * 修改当前版本的UI
     *
     * @param curVersion
     * @param nextVersion
     */
    private void changeUavItemUI(String curVersion, String nextVersion) {
        //isConnect：是否显示具体版本
        //curVersion：表示已安装、当前版本
        //nextVersion：最新版本
        //needUpdate: 需要更新
        //isGoInstall：是否显示安装按钮
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            // When disconnected, item 1 is cleared whatever versions were passed in.
            mView.changeItemUI(1, false, null, null, false, false);
            return;
        }
        // Past the connection check isConnect stays true and isGoInstall stays false; only
        // needUpdate and the version shown as latest depend on the inputs.
        boolean isGoInstall = false;
        boolean isConnect = true;
        boolean needUpdate = false;
        String nextVersionTemp = null;


        // An update is flagged only when both versions are non-empty and differ as strings; any
        // difference counts, with no ordering between versions. A null curVersion counts as
        // empty; nextVersion must be non-null here.
        if (TextUtils.isEmpty(curVersion)) {
            needUpdate = false;
        } else if (nextVersion.isEmpty()) {
            needUpdate = false;
        } else if (!curVersion.equals(nextVersion)) {
            // For example, installed "12345678" and server "12345679" give needUpdate true and
            // pass "12345679"; equal strings leave the latest version null.
            needUpdate = true;
            nextVersionTemp = nextVersion;
        }

        mView.changeItemUI(1, isConnect, curVersion, nextVersionTemp, needUpdate, isGoInstall);
    }


    /**
     * 模块固件版本信息
     */
    private void commonUpdate(int id) {
        // Only id 17 produces view output, both offline and online; for any other id the request
        // runs but its result is not used.
        if (!CommonUtil.isNetworkConnected(XUpdate.getContext())) {
            //没网提示使用已经安装的sdk
            if (id == 17)
                mView.upDateSpray(null, sprayFwVersion);
            return;
        }


        AppComponent appComponent = AppContext.getInstance().getAppComponent();
        appComponent.repositoryManager().obtainRetrofitService(AgriApi.class)
                .moduleUpdate(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<CommonUpGradeInfoBean>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onResult(ApiBaseResult<CommonUpGradeInfoBean> response) {
                        if (id == 17) {
                            if (response.code == 200) {
                                // The server data is passed whole to upDateSpray whenever the code
                                // is 200; deciding whether it is newer is left to the view.
                                SprayInfoBean = response.data;
                                mView.upDateSpray(SprayInfoBean, sprayFwVersion);
                            } else {
                                mView.upDateSpray(null, sprayFwVersion);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        if (id == 17) {
                            mView.upDateSpray(null, sprayFwVersion);
                        }
                        super.onError(t);
                    }
                });
    }

    /**
     * 电池型号固件版本信息
     */
    private void battaryUpdate(String fwVersion, String appVersion, String hwVersion,String fcuVersion) {
        // Unlike the charger and flowmeter checks, the server decides here: getUpdate() == 1 means
        // an upgrade is offered, and anything else shows the installed version only.
        if (!CommonUtil.isNetworkConnected(XUpdate.getContext())) {
            //没网提示使用已经安装的sdk
            mView.upDateBatteryView(null, batteryFwVersion);
            return;
        }

        AppComponent appComponent = AppContext.getInstance().getAppComponent();
        appComponent.repositoryManager().obtainRetrofitService(AgriApi.class)
                .mosFirmware(fwVersion, appVersion, hwVersion.trim(),fcuVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<CommonUpGradeInfoBean>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onResult(ApiBaseResult<CommonUpGradeInfoBean> response) {
                        if (response.code == 200) {
                            commonUpGradeInfoBean = response.data;
                            if (commonUpGradeInfoBean.getUpdate() == 1) {
                                mView.upDateBatteryView(commonUpGradeInfoBean, batteryFwVersion);
                            } else {
                                //显示当前版本和绿色小对勾
                                mView.upDateBatteryView(null, batteryFwVersion);
                            }
                        } else {
                            mView.upDateBatteryView(null, batteryFwVersion);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The battery view falls back to the installed version before the shared
                        // error handler runs.
                        mView.upDateBatteryView(null, batteryFwVersion);
                        super.onError(t);
                    }
                });
    }
}
