/*
 * Shows the positioning state of the aircraft and of the RTK station reached through RTKManager
 * inside a settings panel. It lets the user toggle the RTK switches, pick data sources and change
 * the station's work mode. Flight-state events from EventBus fill the GPS bars and the value1
 * column of two row tables. The RTK status listener, connect events and mode queries fill the
 * value2 column and the mode and datalink texts. Mode and switch changes go out through the device
 * controller, the flight controller or the RTK connection, and their callbacks touch views only
 * while isClosed is false. init() must run first to bind views, register for events and inflate
 * the GPS stub; onClosed() stops event delivery and unbinds.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.R2;
import com.nortetor.agservice.gcs.app.event.RTKConnectStatusEvent;
import com.nortetor.agservice.gcs.app.event.RTKWorkModeChangeEvent;
import com.nortetor.agservice.gcs.app.ui.base.BaseAgriActivity;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.BaseMoreView;
import com.nortetor.agservice.gcs.mvp.model.AccountResponse;
import com.nortetor.agservice.gcs.mvp.model.ReqBoomId;
import com.nortetor.agservice.gcs.mvp.model.api.Api;
import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.cloud.http.model.WorkData;
import com.nortetor.commonres.dialog.ConfirmDialog;
import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.dialog.UniDialog;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonres.view.DirectoryBar;
import com.nortetor.commonres.view.DirectorySelect;
import com.nortetor.commonres.view.DirectorySwitch;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.connection.event.ClientConnectionFail;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.CommonUtils;
import com.nortetor.commonsdk.utils.LanguageUtil;
import com.nortetor.commonsdk.utils.SPUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.connection.rtk.BaseRTKConnection;
import com.nortetor.connection.rtk.RTKLocation;
import com.nortetor.connection.rtk.RTKManager;
import com.nortetor.connection.rtk.RTKStatus;
import com.nortetor.connection.rtk.f9p.UbxRTKConnection;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.impl.TXGFlightController;
import com.nortetor.open.api.model.TXGNtripInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 定位状态View
 */
public class LocationStatusView extends BaseMoreView implements ViewStub.OnInflateListener {

    /**
     * Both position panels start as ViewStubs. The GPS one is inflated at once in init, and the
     * RTK one only when its radio button is first checked.
     */
    @BindView(R2.id.vs_location_type_gps)
    ViewStub mVSGPS;                    // GPSViewStub
    @BindView(R2.id.vs_location_type_rtk)
    ViewStub mVSRTK;                    // RTKViewStub

    @BindView(R2.id.tv_current_mode)    // 当前模式
            TextView modeTV;
    @BindView(R2.id.tv_location_type)       // 位置
            TextView locationStateTV;
    @BindView(R2.id.tv_location_precision)  // 精度
            TextView mTVPrecision;
    /**
     * Shows the solution type taken from flight state: fixed, float, single point or N/A. When RTK
     * is enabled, its sub content is also copied into locationStateTV.
     */
    @BindView(R2.id.dsv_pos_type)
            DirectorySelect mDSRtkState;
    /**
     * Switch for device switch type 8. Its state is mirrored in the "RTK_POSIT" preference and is
     * sent to the device when an aircraft is connected.
     */
    @BindView(R2.id.directory_rtk_switch)  // rtk开关
            DirectorySwitch directoryRtkSwitch;
    /**
     * Switch for device switch type 9. It is only ever sent to the device, with no preference
     * copy, and changing it without an aircraft connection just shows a toast.
     */
    @BindView(R2.id.directory_rtk_switch_02)  // rtk开关
            DirectorySwitch directoryRtkSwitch02;
    @BindView(R2.id.sv_location_info_base)  // 基础信息
            ScrollView mSBCPos;
    @BindView(R2.id.tv_location_info_dl_status)     // 状态
            TextView mTVDlStatus;
    @BindView(R2.id.tv_location_info_modify_tip)    // 修改
            TextView mTVModifyTip;
    @BindView(R2.id.tv_location_info_dl_tip)
            TextView mTVDlTip;
    @BindView(R2.id.tv_location_info_reset_tip)     // 重置
            TextView mTVResetTip;
    @BindView(R2.id.rg_type)        // RadioGroup
            RadioGroup mRgType;
    /**
     * Filled asynchronously by getRTKInfo from the queryQianxu response, or cleared when the
     * response type is 2.
     */
    @BindView(R2.id.tv_date)
    TextView tvRtkDate;
    @BindView(R2.id.tv_rtk_device_tip)
            TextView mTVRtkTip;
    @BindView(R2.id.btn_connect_rtk_device)
    Button btnRtkConnect;
    @BindView(R2.id.btn_modify)
    Button btnRtkModify;
    @BindView(R2.id.btn_dl)
    Button btnRtkDl;
    @BindView(R2.id.btn_reset)
    Button btnRtkReset;
    /**
     * Shows the label for the flight controller's rtcmResType. Clicking it opens a chooser whose
     * choice is sent by setRTKAirDataSource.
     */
    @BindView(R2.id.dsv_air_data_source)
            DirectorySelect mDSAirDataSource;
    @BindView(R2.id.ll_location_info_pos_root)
    LinearLayout mLLRoot;
    @BindView(R2.id.ll_location_info_pos)
    LinearLayout mLLPosInfo;
    @BindView(R2.id.ll_location_info_dl)
    LinearLayout mLLDl;
    @BindView(R2.id.ll_location_info_modify)
    LinearLayout mLLRtkModify;
    @BindView(R2.id.ll_rtk)
    LinearLayout mLLRtkInfo;
    @BindView(R2.id.ll_location_info_reset)
    LinearLayout mLLReset;
    @BindView(R2.id.iv_rtk_manage)
    ImageView ivRtkManage;
    @BindView(R2.id.ll_rtk_manage)
    LinearLayout llRtkManage;

    /**
     * Receives onSubViewOpen(10) when the RTK management row is clicked. It may stay null, in
     * which case the click does nothing.
     */
    public OnSubViewOnOffListener mListener;

    GPSViewHolder gpsViewHolder;
    RTKViewHolder rtkViewHolder;

    /**
     * Mirrors FlightState.isLocked from the latest flight-state event. The RTK switches are
     * enabled only while this and isRTK are both true.
     */
    private boolean isLocked = true;
    /**
     * Raised just before a programmatic setChecked on either RTK switch, so the change listener
     * returns at once and clears it instead of sending the value back to the device. Both switches
     * share this one flag.
     */
    boolean isChange = false;
    /**
     * Set by onClosed. Status listeners and request callbacks that arrive later check it and leave
     * the views alone.
     */
    private boolean isClosed;

    /**
     * Rows of the RTK table built by getInitRTKInfo; each map has "key", "value1" and "value2"
     * entries. The same map objects sit in mRtkAdapter's list until the list is rebuilt.
     */
    private List<Map<String, String>> mDataRtk;  // 数据容器
    /**
     * Rows of the datalink table built by getInitLinkInfo, in the same three-key form as mDataRtk.
     */
    private List<Map<String, String>> mDataLink;  // 数据容器
    Unbinder unbinder;
    private ListAdapter mRtkAdapter;
    private ListAdapter mLinkAdapter;
    private UniDialog uniDialog;
    /**
     * latTV, lonTV, altTV and qxStatusTV point into the fixed-position dialog last built by
     * showFixedPosDialog. They are replaced each time a new dialog is built.
     */
    private TextView latTV;
    private TextView lonTV;
    private TextView altTV;
    private TextView qxStatusTV;
    /**
     * Label arrays loaded in initListener and indexed directly elsewhere. rtkBaseModeArr and
     * rtkDataSourceArr are read up to index 3, rtkDTArr up to index 1 and rtkModeArr by dialog
     * position, so the resources need at least that many entries.
     */
    private String[] rtkModeArr;
    private String[] rtkBaseModeArr;
    private String[] rtkDataSourceArr;
    private String[] rtkDTArr;

    /**
     * Index lists passed as the third argument of SizeDialog.setContent. The mode dialogs choose
     * among them by isChina and by whether the station is an R20 base, and pass null in the
     * remaining case.
     */
    private List<Integer> noItemOutList = Arrays.asList(0);
    private List<Integer> noItemR20BaseList = Arrays.asList(1);
    private List<Integer> noItemR20BaseOutList = Arrays.asList(0, 1);
    private List<Integer> noItemR20InkerList = Arrays.asList(1);
    private List<Integer> noItemR20InkerOutList = Arrays.asList(0, 1);
    /**
     * Last rtcmResType and refBBoom seen in a flight-state event. Both are reset when a
     * ClientConnectionFail event arrives.
     */
    int lastRtkAirDataSource = -1;
    String rtkBoomId = "";

    /**
     * Cached from the "RTK" preference (default true) in initRTKVisible. Each flight-state event
     * reads it to decide whether the switches are enabled.
     */
    private boolean isRTK;

    /**
     * Added to the RTK connection in initListener when a link already exists, and again on every
     * connect event.
     */
    private BaseRTKConnection.RTKStatusListener rtkStatusListener = new BaseRTKConnection.RTKStatusListener() {
        @Override
        public void onLocationUpdate(RTKLocation location) {
            if (location == null || isClosed) return;
            if (RTKManager.getInstance().isConnected()) {
                // For an R20 base station, the new lat, lon, alt and satellite count are copied
                // into the connection's own RTKStatus object. That object is then passed to
                // updateDataPosByR20, which rewrites the position rows at most once per throttle
                // window.
                if (RTKManager.getInstance().isR20BaseStation()) {
                    RTKStatus rtkStatus = RTKManager.getInstance().getRtkConnection().getRtkStatus();
                    rtkStatus.lat = location.getLat();
                    rtkStatus.lon = location.getLon();
                    rtkStatus.alt = location.getAlt();
                    rtkStatus.sateNum = location.getSatNum();
                    updateDataPosByR20(rtkStatus);
                }
                // 固定位置对话框打开时，用浮点解或固定解的位置填入
                if (uniDialog != null && uniDialog.isShowing()
                        && (location.getFixType() == 2.0F || location.getFixType() == 3.0F)) {
                    latTV.setText("" + CommonUtils.keep7Decimal(location.getLat()));
                    lonTV.setText("" + CommonUtils.keep7Decimal(location.getLon()));
                    altTV.setText("" + location.getAlt());
                }
            }
        }

        @Override
        public void onStatusUpdate(RTKStatus status) {
            // The status is logged as JSON even after the view is closed; only the refresh is
            // skipped.
            XLog.Log.d("RTK_BASE_STATUS", new Gson().toJson(status));
            if (isClosed) return;
            refreshRTKBaseView();
        }
    };

    /**
     * Every constructor calls init() after the superclass constructor. By then Java has run the
     * field initializers, including isChina, which already needs getContext().
     */
    public LocationStatusView(Context context) {
        super(context);
        init();
    }

    public LocationStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public void setSubViewListener(OnSubViewOnOffListener l) {
        this.mListener = l;
    }
    
    
    /**
     * Order matters here. The layout must be inflated into this view before ButterKnife can bind
     * the fields, and initListener and initRTKVisible both use those bound fields. The GPS stub is
     * inflated here, so gpsViewHolder is set before initData or the flight-state handler write
     * into it.
     */
    void init(){
        inflate(getContext(), R.layout.view_location_status, this);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // 初始化gps
        View gpsView = mVSGPS.inflate();
        // The holder binds into the inflated GPS layout, not into this view.
        gpsViewHolder = new GPSViewHolder(gpsView);
        // 监听
        initListener();
        initRTKVisible();
    }

    /**
     * Reads the "RTK" preference (default true). When it is on, both RTK rows are shown and both
     * switch states are queried from the device. When it is off, "RTK_POSIT" is forced to false
     * and switch type 8 is disabled. Switch type 9 is also disabled whenever there is no aircraft
     * connection, and getRTKInfo runs in every case.
     */
    private void initRTKVisible() {
        isRTK = SPUtils.getBoolean(getContext(),"RTK",true);
        if (isRTK){
            mDSRtkState.setVisibility(View.VISIBLE);
            mDSAirDataSource.setVisibility(View.VISIBLE);
            getDeviceSwitch(8);
            getDeviceSwitch(9);
            directoryRtkSwitch.setVisibility(View.VISIBLE);
            directoryRtkSwitch02.setVisibility(View.VISIBLE);
            directoryRtkSwitch.setSwitchEnable(true);
        }else {
            SPUtils.saveBoolean(getContext(),"RTK_POSIT",false);
            directoryRtkSwitch.setSwitchEnable(false);
            mDSRtkState.setVisibility(View.GONE);
            mDSAirDataSource.setVisibility(View.GONE);
        }
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null){
            directoryRtkSwitch02.setSwitchEnable(false);
        }
        getRTKInfo();
    }

    private RxErrorHandler mErrorHandler;

    /**
     * Fetches the account validity shown in tvRtkDate. With an aircraft connected, it first asks
     * the flight controller for its unique id and sends that in ReqBoomId; without one, it sends
     * an empty id. A non-zero getUniqueId code, or a server code other than 200, leaves the text
     * unchanged. Type 2 blanks the text; any other type shows term_of_validity followed by the
     * expiry date.
     */
    private void getRTKInfo() {
        // The repository manager and error handler are taken from the app component on each call,
        // so they are set before either request below is built.
        mRepositoryManager = AppContext.getInstance().getAppComponent().repositoryManager();
        mErrorHandler = AppContext.getInstance().getAppComponent().rxErrorHandler();
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
            if (connection != null) {
                connection.getFlightController().getUniqueId(new ApiCallback<String>() {
                    @Override
                    public void onResult(BaseResult<String> result) {
                        if (result.code == 0) {
                            mRepositoryManager.obtainRetrofitService(Api.class)
                                    .queryQianxu(new ReqBoomId(result.data))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<AccountResponse>>(mErrorHandler) {
                                        @Override
                                        public void onResult(ApiBaseResult<AccountResponse> result) {
                                            if (result.code == 200) {
                                                if (result.data.getType() == 2) {
                                                    tvRtkDate.setText("");
                                                } else {
                                                    tvRtkDate.setText(getContext().getString(R.string.term_of_validity) + stampToDate(result.data.getExpireTime() + ""));
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        } else {
            // Same request and handling as the branch above, but with an empty id because no
            // aircraft id can be read.
            mRepositoryManager.obtainRetrofitService(Api.class)
                    .queryQianxu(new ReqBoomId(""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<AccountResponse>>(mErrorHandler) {
                        @Override
                        public void onResult(ApiBaseResult<AccountResponse> result) {
                            if (result.code == 200) {
                                if (result.data.getType() == 2) {
                                    tvRtkDate.setText("");
                                } else {
                                    tvRtkDate.setText(getContext().getString(R.string.term_of_validity) + stampToDate(result.data.getExpireTime() + ""));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Treats s as milliseconds since the epoch and formats it as year-month-day in the device's
     * default time zone. new Long(s) throws NumberFormatException for text that is not a whole
     * number, including a value with a decimal point. A new SimpleDateFormat is created per call,
     * so no instance is shared between threads.
     */
    public static String stampToDate(String s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }


    /**
     * isSelected comes from BaseMoreView. Only a selected panel resets and refills its fields when
     * it is attached to a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isSelected) {
            initData();
        }
    }


    // 显示GPS视图
    private void showGPSView() {
        // ViewStub.setVisibility on an inflated stub forwards to the inflated view. Setting GONE
        // on the never-inflated RTK stub only records the state and does not inflate it.
        mVSGPS.setVisibility(VISIBLE);
        mVSRTK.setVisibility(GONE);
    }

    // 显示RTK视图
    private void showRTKView() {
        mVSRTK.setVisibility(VISIBLE);
        mVSGPS.setVisibility(GONE);
        if (mRtkAdapter == null) {
            mRtkAdapter = new ListAdapter(getContext(), 0);
            rtkViewHolder.mLVInfo.setAdapter(mRtkAdapter);
        }
        getInitRTKInfo();
        mRtkAdapter.setViewData(mDataRtk);
        if (mLinkAdapter == null) {
            mLinkAdapter = new ListAdapter(getContext(), 1);
            rtkViewHolder.mLVLink.setAdapter(mLinkAdapter);
        }
        getInitLinkInfo();
        mLinkAdapter.setViewData(mDataLink);
    }

    /**
     * Wires every listener and loads the label arrays. It runs from init before initRTKVisible
     * queries the switches, so the switch listeners already exist to consume isChange when the
     * device replies arrive.
     */
    private void initListener() {
        directoryRtkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A change caused by a device reply is swallowed here and the flag is cleared. A
                // user change is sent to the device as switch type 8 when an aircraft is
                // connected. Otherwise it is only saved to "RTK_POSIT", and getDeviceSwitch sends
                // it once the device reports a different value.
                if (isChange) {
                    isChange = false;
                    return;
                }
                if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null){
                    setDeviceSwitch(8, isChecked);
                }else {
                    SPUtils.saveBoolean(getContext(),"RTK_POSIT",isChecked);
                }
            }
        });
        directoryRtkSwitch02.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without an aircraft connection this switch only shows a toast; nothing is sent
                // or saved for type 9.
                if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null){
                    ToastContext.getInstance().toastShort(R.string.switch_rtk_direct);
                }else {
                    if (isChange) {
                        isChange = false;
                        return;
                    }
                    setDeviceSwitch(9, isChecked);
                }
            }
        });
        llRtkManage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onSubViewOpen(10);
                }
            }
        });
        // 初始化ViewStub事件
        mVSGPS.setOnInflateListener(this);
        // Only the RTK stub's inflation is ever reported to onInflate. The GPS stub was inflated
        // in init before this listener was attached, so it never calls back.
        mVSRTK.setOnInflateListener(this);
        // type
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tv_location_type_gps) {
                    showGPSView();
                } else if (checkedId == R.id.tv_location_type_rtk) {
                    // onInflate sets the tag to true once the RTK stub inflates. A ViewStub throws
                    // IllegalStateException if inflated twice, so later checks of the RTK button
                    // reuse the existing rtkViewHolder.
                    if (mVSRTK.getTag() == null || !(boolean) mVSRTK.getTag()) {
                        View view = mVSRTK.inflate();
                        rtkViewHolder = new RTKViewHolder(view);
                    }
                    showRTKView();
                }
            }
        });

        rtkModeArr = getResources().getStringArray(R.array.rtk_mode);
        rtkBaseModeArr = getResources().getStringArray(R.array.rtk_base_mode);
        rtkDataSourceArr = getResources().getStringArray(R.array.rtk_datasource_mode);
        rtkDTArr = getResources().getStringArray(R.array.rtk_dt_mode);

        // Toggles the RTK link. When disconnected, it asks the hosting activity to show its scan
        // list with argument 1, which requires the context to be a BaseAgriActivity; when
        // connected, it disconnects.
        btnRtkConnect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 基站连接
                if (!RTKManager.getInstance().isConnected()) {
                    ((BaseAgriActivity) LocationStatusView.this.getContext()).showScanDeviceList(1);
                } else {
                    RTKManager.getInstance().disconnect();
                }
            }
        });
        mDSAirDataSource.setOnSelectClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new SizeDialog is built on each click, so no chooser state carries over
                // between clicks.
                final SizeDialog singleChooseDialog = new SizeDialog(getContext());

                // The last entry of rtkDataSourceArr is left out of the choices. The dialog
                // position goes straight to setRTKAirDataSource, which maps positions 0 to 3 onto
                // codes 0, 2, 3 and 5.
                final String[] items = Arrays.copyOfRange(rtkDataSourceArr,0,rtkDataSourceArr.length-1);
                singleChooseDialog.setVisibleNum(items.length)
                        .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                        .setItemClickListener(new SizeDialog.ItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                setRTKAirDataSource(position);
                                singleChooseDialog.dismiss();
                            }
                        })
                        .setTitle(AppContext.getResString(R.string.dialog_rtk_datasource_title))
                        .setContent(items,-1,isChina?null:noItemOutList)
                        .show();
            }
        });
        btnRtkModify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRtkMode();
            }
        });

        btnRtkDl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends data-transfer mode 1 when the station is connected. Otherwise it shows a
                // toast and opens the scan list, as the connect button does.
                if (RTKManager.getInstance().isConnected()) {
                    setRTKDT(1);
                } else {
                    ToastContext.getInstance().toastShort(R.string.please_connect_rtk);
                    // 基站连接
                    ((BaseAgriActivity) LocationStatusView.this.getContext()).showScanDeviceList(1);
                }
            }
        });

        btnRtkReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A connected station gets a confirmation dialog first. Without a link, the same
                // toast and scan list as the datalink button are shown.
                if (RTKManager.getInstance().isConnected()) {
                    // 重置
                    showRestartRTKDialog();
                } else {
                    // 基站连接
                    ToastContext.getInstance().toastShort(R.string.please_connect_rtk);
                    ((BaseAgriActivity) LocationStatusView.this.getContext()).showScanDeviceList(1);
                }
            }
        });
        // Adds the status listener only if a link already exists; a link made later is handled by
        // the connect-event handler.
        if (RTKManager.getInstance().isConnected()) {
            RTKManager.getInstance().getRtkConnection().addStatusListener(rtkStatusListener);
        }

    }

    /**
     * Position 0 of rtkModeArr opens showRTKBaseModeDialog and position 1 opens
     * showRTKInkerModeDialog; any other position just closes the chooser. Without a connection, a
     * toast and the scan list are shown instead.
     */
    private void changeRtkMode() {
        if (RTKManager.getInstance().isConnected()) {
            final SizeDialog singleChooseDialog = new SizeDialog(getContext());
            singleChooseDialog.setVisibleNum(rtkModeArr.length)
                    .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                    .setItemClickListener(new SizeDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The chooser is dismissed before the follow-up dialog is opened.
                            singleChooseDialog.dismiss();
                            if (position == 0) {
                                showRTKBaseModeDialog();
                            } else if (position == 1) {
                                showRTKInkerModeDialog();
                            }
                        }
                    })
                    .setTitle(AppContext.getResString(R.string.dialog_rtk_workmode_title))
                    .setContent(rtkModeArr)
                    .show();
        } else {
            ToastContext.getInstance().toastShort(R.string.please_connect_rtk);
            // 基站连接
            ((BaseAgriActivity) LocationStatusView.this.getContext()).showScanDeviceList(1);
        }
    }

    /**
     * Sets the connect area from RTKManager's live state. While connected, the reset row is made
     * visible for an F9P base station, and the datalink row needs both an F9P station and base
     * mode. When disconnected, rows use INVISIBLE rather than GONE so the layout keeps its space,
     * and the tip texts are cleared.
     */
    private void initRTKView() {
        if (isClosed) return;
        if (RTKManager.getInstance().isConnected()) {
            btnRtkConnect.setText(R.string.disconnect);
            mTVRtkTip.setText(TextUtils.isEmpty(rtkName) ? "" : rtkName.trim());
            mLLRtkModify.setVisibility(VISIBLE);
            if (RTKManager.getInstance().isF9PBaseStation()) {
                mLLReset.setVisibility(VISIBLE);
            }
            // 仅F9P基站处于基站模式时显示数传选项
            if (RTKManager.getInstance().isF9PBaseStation() && RTKManager.getInstance().isBaseMode()) {
                mLLDl.setVisibility(VISIBLE);
            } else {
                mLLDl.setVisibility(GONE);
            }
        } else {
            mTVModifyTip.setText(null);
            mTVDlStatus.setText(null);
            mLLRtkModify.setVisibility(INVISIBLE);
            mTVRtkTip.setText(R.string.rtk_base_mode_tip);
            btnRtkConnect.setText(R.string.connect);
            mLLReset.setVisibility(INVISIBLE);
            mLLDl.setVisibility(INVISIBLE);
        }
    }


    /**
     * Main-thread handler for every flight-state event. updateData(FlightState) subscribes to the
     * same event type. Both switches are enabled only when the aircraft reports locked and the RTK
     * preference is on. When an RTK state is present, rtcmResType and refBBoom are cached, and
     * rtcmResType is shown through getDataSource. The subtitle is the rtk_pos_type_tip format
     * filled with that label.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(IFlightController.FlightState state) {
        if (state == null) return;
        isLocked = state.isLocked;
        if (isLocked && isRTK){
            directoryRtkSwitch.setSwitchEnable(true);
            directoryRtkSwitch02.setSwitchEnable(true);
        }else {
            directoryRtkSwitch.setSwitchEnable(false);
            directoryRtkSwitch02.setSwitchEnable(false);
        }
        if (state.getRtkState() != null) {
            rtkBoomId = state.getRtkState().refBBoom;
            int rtcmResType = state.getRtkState().rtcmResType;
            lastRtkAirDataSource = rtcmResType;
            mDSAirDataSource.setSubContent(getDataSource(rtcmResType));
            if (mDSAirDataSource.getSubContent() != null){
                mDSAirDataSource.setSubTitleContent(String.format(AppContext.getResString(R.string.rtk_pos_type_tip),mDSAirDataSource.getSubContent().toString()));
            }else {
                mDSAirDataSource.setSubTitleContent(null);
            }
        }
    }

    /**
     * Cached station values, where -1 means not yet known. setRTKStatusView waits until
     * lastWorkMode and lastRtkDataSource are both set. The connect-event handler resets the cached
     * values to -1 on disconnect or failure.
     */
    int lastWorkMode = -1;
    int lastRtkDataSource = -1;
    int lastRtkDLMode = -1;
    int lastRtkDLState = -1;
    int lastRtkAlignState = -1;
    int lastRtkTargetWorkMode = -1;
    int lastFixSource = -1;
    /**
     * Station name, read on connect and replaced from status whenever the status carries a
     * non-empty name. It is shown trimmed in mTVRtkTip.
     */
    String rtkName = "";


    /**
     * Maps a raw work mode to a label in rtk_mode_simple. For an R20 base station, 2 gives entry
     * 0, and 0 or 1 give entry 1. For other stations, RTKManager.isBaseMode and isInkerMode
     * decide. Example: an R20 station with mode 1 gives rtkModes[1]. Any unmatched value gives "",
     * which as the target mode suppresses the align status in setRTKStatusView.
     */
    private String getWorkMode(int workMode) {
        String[] rtkModes = AppContext.getResArray(R.array.rtk_mode_simple);
        if (RTKManager.getInstance().isR20BaseStation()) {
            if (workMode == 2) {
                return rtkModes[0];
            } else if (workMode == 0 || workMode == 1) {
                return rtkModes[1];
            }
        } else {
            if (RTKManager.getInstance().isBaseMode(workMode)) {
                return rtkModes[0];  // 基站模式
            } else if (RTKManager.getInstance().isInkerMode(workMode)) {
                return rtkModes[1];  // 流动站模式
            }
        }
        return "";
    }

    /**
     * Maps the sparse data-source codes onto the label array: 0 gives [0], 2 gives [1], 3 gives
     * [2] and 5 gives [3]. Any other code, such as 1 or 4, gives "". setRTKAirDataSource performs
     * the reverse mapping.
     */
    private String getDataSource(int dataSource) {
        if (dataSource == 0) {
            return rtkDataSourceArr[0];
        } else if (dataSource == 2) {
            return rtkDataSourceArr[1];
        } else if (dataSource == 3) {
            return rtkDataSourceArr[2];
        } else if (dataSource == 5) {
            return rtkDataSourceArr[3];
        }
        return "";
    }


    /**
     * Builds the mode summary in mTVModifyTip. For an F9P station nothing is written until
     * lastWorkMode and lastRtkDataSource are both known. In base mode the description is chosen in
     * this order: mode 1 gives rtkBaseModeArr[2]; mode 2 with target 2 and fix source 5 gives [3];
     * mode 2 with data source 0 gives [0]; mode 2 with data source 2 gives [1]; otherwise it is
     * empty. Example: mode 2, target 2, fix source 5 and data source 0 picks [3], because that
     * test comes first. An R20 station shows only workModeStr.
     */
    private void setRTKStatusView() {
        if (isClosed) return;
        if (RTKManager.getInstance().isF9PBaseStation()) {
            if (lastWorkMode != -1 && lastRtkDataSource != -1) {
                String alginStatus = "";
                // The aligning text is only computed for fix source 4 while the current or target
                // mode is 2. The casts assume the F9P station's connection is a UbxRTKConnection.
                if (lastWorkMode == 2
                        || lastRtkTargetWorkMode == 2) {
                    if (lastFixSource == 4) {
                        if (((UbxRTKConnection) RTKManager.getInstance().getRtkConnection()).isAligningPos()) {
                            alginStatus = AppContext.getResString(R.string.rtk_align_absolute_ing2);
                        } else {
                            ((UbxRTKConnection) RTKManager.getInstance().getRtkConnection()).isAlignedPos();
                        }
                    }
                }
                String alignDesc = "";
                if (RTKManager.getInstance().isBaseMode()) {
                    // 基准站
                    if (lastWorkMode == 1) {
                        String title = AppContext.getResString(R.string.rtk_base_mode_select_tip);
                        alignDesc = title + " " + rtkBaseModeArr[2];
                    } else if (lastWorkMode == 2
                            && lastRtkTargetWorkMode == 2
                            && lastFixSource == 5) {
                        String title = AppContext.getResString(R.string.rtk_base_mode_select_tip);
                        alignDesc = title + " " + rtkBaseModeArr[3];
                    } else if (lastWorkMode == 2
                            && lastRtkDataSource == 0) {
                        String title = AppContext.getResString(R.string.rtk_base_mode_select_tip);
                        alignDesc = title + " " + rtkBaseModeArr[0];
                    } else if (lastWorkMode == 2
                            && lastRtkDataSource == 2) {
                        String title = AppContext.getResString(R.string.rtk_base_mode_select_tip);
                        alignDesc = title + " " + rtkBaseModeArr[1];
                    }
                    // The align status is appended after a space only when it is non-empty and
                    // targetWorkModeStr is non-empty. Otherwise the text is just the mode label, "
                    // - " and the description.
                    mTVModifyTip.setText(workModeStr + " - " + alignDesc + (!TextUtils.isEmpty(alginStatus) && !TextUtils.isEmpty(targetWorkModeStr) ? " " + alginStatus : ""));
                } else if (RTKManager.getInstance().isInkerMode()) {
                    // 移动站
                    String title = AppContext.getResString(R.string.rtk_data_source_tip);
                    // In inker mode the description is the data-source label cached by the last
                    // refresh.
                    alignDesc = title + " " + dataSourceStr;
                    mTVModifyTip.setText(workModeStr + " - " + alignDesc + (!TextUtils.isEmpty(alginStatus) && !TextUtils.isEmpty(targetWorkModeStr) ? " " + alginStatus : ""));
                }
            }
        } else if (RTKManager.getInstance().isR20BaseStation()) {
            mTVModifyTip.setText(workModeStr);
        }
    }

    /**
     * Labels cached by getRTKStatus, refreshRTKBaseView and switchWorkMode, and read by
     * setRTKStatusView.
     */
    private String workModeStr = "";
    private String dataSourceStr = "";
    private String targetWorkModeStr = "";
    /**
     * Evaluated once while the instance is constructed. Field initializers run after the
     * superclass constructor, so getContext() is already set; a locale change after construction
     * is not seen.
     */
    boolean isChina = LanguageUtil.isChina(getContext());

    /**
     * Status 1 is handled as connected: the name is read, the connect area is redrawn, the mode is
     * queried and the status listener is added. Statuses 2 and 0 both redraw the disconnected
     * state, forget the cached station values and ask the activity to stop its heartbeat task.
     * Status 0 also shows a retry toast. Any other status is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RTKConnectStatusEvent event) {
        if (event.status == 1) {
            // Reads through getRtkConnection, so a connection object must exist whenever status 1
            // is posted.
            rtkName = RTKManager.getInstance().getRtkConnection().getRtkStatus().rtkName;
            initRTKView();
            getRTKStatus();
            RTKManager.getInstance().getRtkConnection().addStatusListener(rtkStatusListener);
        } else if (event.status == 2) {

            initRTKView();
            lastWorkMode = -1;
            lastRtkDataSource = -1;
            lastRtkDLMode = -1;
            lastRtkDLState = -1;
            lastRtkAlignState = -1;
            lastRtkTargetWorkMode = -1;
            realseQxAccount();
        } else if (event.status == 0) {
            ToastContext.getInstance().toastShort(R.string.rtk_connect_fail_and_retry);
            initRTKView();
            lastWorkMode = -1;
            lastRtkDataSource = -1;
            lastRtkDLMode = -1;
            lastRtkDLState = -1;
            lastRtkAlignState = -1;
            lastRtkTargetWorkMode = -1;
            realseQxAccount();
        }
    }

    /**
     * Any ClientConnectionFail event clears the cached air data source and boom id.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void connectFail(ClientConnectionFail fail){
        lastRtkAirDataSource = -1;
        rtkBoomId = "";
    }

    /**
     * Copies the connection's current RTKStatus into the cached fields and redraws everything that
     * depends on them. The F9P-only part also sets the datalink status: 208 shows rtkDTArr[0] in
     * red, 209 shows rtkDTArr[1] in green, 207 shows the matching text in white, and any other
     * code leaves the previous text. The wait dialog is hidden once the station reports base or
     * inker mode and shown otherwise, so it stays up until a later refresh sees a known mode. The
     * method ends in updateData, which is itself throttled.
     */
    private void refreshRTKBaseView() {
        if (!RTKManager.getInstance().isConnected() || isClosed)
            return;
        RTKStatus rtkStatus = RTKManager.getInstance().getRtkConnection().getRtkStatus();
        if (!com.nortetor.utils.TextUtils.isEmpty(rtkStatus.rtkName)) {
            rtkName = rtkStatus.rtkName;
        }
        // 同步工作模式
        lastWorkMode = rtkStatus.wokeMode;
        workModeStr = getWorkMode(rtkStatus.wokeMode);
        if (RTKManager.getInstance().isF9PBaseStation()) {
            lastRtkDataSource = rtkStatus.dataSource;
            dataSourceStr = getDataSource(rtkStatus.dataSource);
            mTVDlStatus.setVisibility(View.VISIBLE);
            lastRtkDLMode = rtkStatus.dlMode;

            if (lastRtkDLMode == 208) {
                mTVDlStatus.setText(rtkDTArr[0]);
                mTVDlStatus.setTextColor(Color.RED);
            } else if (lastRtkDLMode == 209) {
                mTVDlStatus.setText(rtkDTArr[1]);
                mTVDlStatus.setTextColor(Color.GREEN);

            } else if (lastRtkDLMode == 207) {
                mTVDlStatus.setText(getContext().getString(R.string.rtk_datalink_matching));
                mTVDlStatus.setTextColor(Color.WHITE);
            }
            lastRtkDLState = rtkStatus.dlState;
            lastRtkAlignState = rtkStatus.alignState;
            lastRtkTargetWorkMode = rtkStatus.targetWorkMode;
            targetWorkModeStr = getWorkMode(rtkStatus.targetWorkMode);
            lastFixSource = rtkStatus.fixSource;
        }
        setRTKStatusView();
        initRTKView();
        if (RTKManager.getInstance().isInkerMode() || RTKManager.getInstance().isBaseMode()) {
            WaitDialog.hide_();
        } else {
            WaitDialog.show_(getContext());
        }
        mLLRtkInfo.setVisibility(VISIBLE);
        updateData(rtkStatus);
    }

    /**
     * Queries switch type 8 or 9 from the device and brings the on-screen switch in line with the
     * reply, raising isChange before each programmatic setChecked. For type 8, the stored
     * "RTK_POSIT" value (default true) is compared with the device value. If they differ, the
     * stored value is sent through setDeviceSwitch, whose reply updates the switch again. In both
     * cases the switch is also set to the value the device reported.
     */
    public boolean getDeviceSwitch(final int type){
        if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null){
            IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
            if (deviceController != null){
                final LocationStatusView view = LocationStatusView.this;
                deviceController.getDeviceSwitch(type, (result) -> {
                    if (result.getCode() == 0){
                        if (type == 8){
                            boolean pos = SPUtils.getBoolean(view.getContext(), "RTK_POSIT",true);
                            if (result.data ==pos){
                                if (view.directoryRtkSwitch.getSwitchState()!=pos) {
                                    view.isChange = true;
                                    view.directoryRtkSwitch.setChecked(pos);
                                }
                            }else {
                                view.setDeviceSwitch(8,pos);
                            }
                            if (view.directoryRtkSwitch.getSwitchState() != result.data) {
                                view.isChange = true;
                                view.directoryRtkSwitch.setChecked(result.data);
                            }

                        }
                        if (type == 9){
                            if (view.directoryRtkSwitch02.getSwitchState() != result.data) {
                                view.isChange = true;
                                view.directoryRtkSwitch02.setChecked(result.data);
                            }
                        }
                    }
                });
            }
        }else {
            // Offline, type 8 shows the stored preference. This setChecked runs without isChange,
            // so the listener fires and saves the same value back. Type 9 is left as it is.
            if (type == 8){
                boolean pos = SPUtils.getBoolean(getContext(), "RTK_POSIT",true);
                directoryRtkSwitch.setChecked(pos);
            }
        }
        return false;
    }

    /**
     * Sends a switch value to the device and does nothing when no aircraft is connected. For type
     * 8, success stores the value in "RTK_POSIT", syncs the switch with isChange raised, and
     * records a cloud work-data entry of 1 for on or 0 for off. Failure shows the device's
     * message. For type 9 only failures are reported.
     */
    public void setDeviceSwitch(final int type, final  boolean isChecked){
        if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null){
            IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
            if (deviceController != null){
                final  LocationStatusView view = LocationStatusView.this;
                deviceController.setDeviceSwitch(type, isChecked, (result) -> {
                    if (type == 8){
                        if (result.getCode() == 0){
                            SPUtils.saveBoolean(view.getContext(), "RTK_POSIT",isChecked);
                            if (isChecked != view.directoryRtkSwitch.getSwitchState()) {
                                view.isChange = true;
                                view.directoryRtkSwitch.setChecked(isChecked);
                            }
                            if (isChecked){
                                TXGCloud.getInstance().recordAppData(WorkData.newRtkSwitchData(1));
                            }else {
                                TXGCloud.getInstance().recordAppData(WorkData.newRtkSwitchData(0));
                            }
                        }else {
                            ToastContext.getInstance().toastShort(result.getMessage());
                        }
                    }
                    if (type == 9){
                        if (result.getCode() != 0){
                            ToastContext.getInstance().toastShort(result.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Translates a dialog position into the code the flight controller expects: 0 becomes "0", 1
     * "2", 2 "3" and 3 "5". It sends that code as the single WorkInfo entry with key 1. Example:
     * picking the second item sends "2", and on success the sub content shows rtkDataSourceArr[1],
     * the label getDataSource(2) also gives. A null result or a non-zero code only shows a retry
     * toast. The cast requires the controller to be a TXGFlightController.
     */
    private void setRTKAirDataSource(final int mode) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            ToastContext.getInstance().toastShort(R.string.flight_not_connected);
            return;
        }
        TXGNtripInfo ntripInfo = new TXGNtripInfo();
        TXGNtripInfo.WorkInfo info = new TXGNtripInfo.WorkInfo();
        info.key = 1;
        if (mode == 0) {
            info.value = "0";
        } else if (mode == 1) {
            info.value = "2";
        } else if (mode == 2) {
            info.value = "3";
        }else if (mode == 3){
            info.value = "5";
        }
        List<TXGNtripInfo.WorkInfo> list = new ArrayList<TXGNtripInfo.WorkInfo>(1);
        list.add(info);
        ntripInfo.workInfoList = list;
        ((TXGFlightController) TXGSdkManagerApollo.getInstance().getConnection().getFlightController()).setRTKWorkConfig(ntripInfo, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result != null && result.getCode() == 0) {
                    ToastContext.getInstance().toastShort(R.string.set_success);
                    mDSAirDataSource.setSubContent(rtkDataSourceArr[mode]);
                } else {
                    ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                }
            }
        });
    }

    /**
     * 主动获取一次状态
     */
    private void getRTKStatus() {
        // Does nothing when the station is not connected. The wait dialog is shown before getMode
        // and hidden first in the callback, even if the view has closed since. On success the mode
        // is cached, an R20 station in mode 0 starts initQx, the view is refreshed, and an
        // RTKWorkModeChangeEvent carrying the mode label is posted.
        if (!RTKManager.getInstance().isConnected()) return;
        WaitDialog.show_(getContext());
        // 获取模式
        RTKManager.getInstance().getRtkConnection().getMode(new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> result) {
                WaitDialog.hide_();
                if (isClosed) return;
                if (result.getCode() == 0) {
                    workModeStr = getWorkMode(result.getData());
                    lastWorkMode = result.data;
                    if (RTKManager.getInstance().isR20BaseStation() && result.getData() == 0){
                        // 获取千寻账户信息
                        initQx();
                    }
                    refreshRTKBaseView();
                    RTKWorkModeChangeEvent event = new RTKWorkModeChangeEvent();
                    event.mode = getWorkMode(lastWorkMode);
                    EventBus.getDefault().post(event);
                } else {
                    ToastContext.getInstance().toastShort(R.string.rtk_mode_unkown_restart_rtk);
                }
            }
        });
    }

    /**
     * 设置固定位置
     *
     * @param lat 纬度
     * @param lon 经度
     * @param alt 高度
     */
    public void setRTKFixedPos(double lat, double lon, float alt) {
        // setBaseToFixedPosMode is called on what setFixedPosData returns, so the coordinates are
        // stored before the mode change is requested. Success passes the returned work mode to
        // switchWorkMode. Without a connection the call does nothing and shows no toast.
        if (RTKManager.getInstance().isConnected()) {
            WaitDialog.show_(getContext());
            RTKManager.getInstance().getRtkConnection().setFixedPosData(lat, lon, alt)
                    .setBaseToFixedPosMode(new ApiCallback<RTKStatus>() {
                        @Override
                        public void onResult(BaseResult<RTKStatus> result) {
                            WaitDialog.hide_();
                            if (result.getCode() == 0) {
                                ToastContext.getInstance().toastShort(R.string.set_success);
                                switchWorkMode(result.getData().wokeMode);
                            } else {
                                ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                            }
                        }
                    });
        }

    }


    /**
     * Only the confirm button calls restartMode(0); cancel just closes the dialog.
     */
    private void showRestartRTKDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setContent(AppContext.getResString(R.string.rtk_restart_tip));
        confirmDialog.setTitle(AppContext.getResString(R.string.tips));
        confirmDialog.setOkBtnText(AppContext.getResString(R.string.public_confirm))
                .setOkBtnListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        restartMode(0);
                    }
                });
        confirmDialog.setCancelBtnText(AppContext.getResString(R.string.abandon))
                .setCancelBtnListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
        confirmDialog.show();
    }

    /**
     * Called with 0 from the restart confirmation. The wait dialog is shown just before the request
     * is sent and hidden by its callback.
     */
    public void restartMode(int mode) {
        if (RTKManager.getInstance().isConnected()) {
            WaitDialog.show_(getContext());
            RTKManager.getInstance().getRtkConnection().restartMode(mode, new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {
                    WaitDialog.hide_();
                    if (result.getCode() == 0) {
                        ToastContext.getInstance().toastShort(R.string.set_success);
                    } else {
                        ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                    }
                }
            });
        }
    }

    /**
     * Applies a new work mode after a successful mode change. For an R20 station, mode 0 starts
     * initQx, while modes 1 and 2 stop the heartbeat task, release the account through the
     * activity and set qxStatus 0 in the event. For mode 0, qxStatus keeps the event's default.
     * The event is posted even after onClosed, but the view refresh is then skipped.
     */
    private void switchWorkMode(int workMode) {
        RTKWorkModeChangeEvent event = new RTKWorkModeChangeEvent();
        String mode = getWorkMode(workMode);
        lastWorkMode = workMode;
        if (RTKManager.getInstance().isR20BaseStation()) {
            if (workMode == 2){
                event.qxStatus = 0;
                realseQxAccount();
                releaseQxNetAccount();
            }else if (workMode == 0){
                initQx();
            }else if (workMode == 1){
                realseQxAccount();
                releaseQxNetAccount();
                event.qxStatus = 0;
            }
        }
        event.mode = mode;
        EventBus.getDefault().post(event);
        workModeStr = mode;
        if (isClosed) return;
        refreshRTKBaseView();
    }

    /**
     * Builds a non-cancelable dialog for entering the base position. A second call while one is
     * showing returns at once, so latTV and the other fields keep pointing at the visible dialog.
     * While it shows, rtkStatusListener copies float or fixed positions into the three fields.
     */
    private void showFixedPosDialog(final boolean isAutoQx) {
        if (uniDialog != null && uniDialog.isShowing()) return;
        uniDialog = new UniDialog(getContext(), R.layout.dialog_confim_fixedpos);
        uniDialog.setCancelable(false);
        latTV = (TextView) uniDialog.findViewById(R.id.dialog_confirm_tv_lat);
        lonTV = (TextView) uniDialog.findViewById(R.id.dialog_confirm_tv_lon);
        altTV = (TextView) uniDialog.findViewById(R.id.dialog_confirm_tv_alt);
        qxStatusTV = (TextView) uniDialog.findViewById(R.id.dialog_confirm_tv_qxstatus);
        qxStatusTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an R20 station the mode is set to 0 and initQx runs on success. Other
                // stations only get the aligning text.
                qxStatusTV.setText(getContext().getString(R.string.rtk_align_absolute_ing));
                if (RTKManager.getInstance().isConnected()){
                    // 基站模式
                    if (RTKManager.getInstance().isR20BaseStation()){
                        RTKManager.getInstance().getRtkConnection().setMode(0,new ApiCallback(){

                            @Override
                            public void onResult(BaseResult result) {
                                if (result.getCode()==0){
                                    initQx();
                                }else {
                                    qxStatusTV.setText(getContext().getString(R.string.rtk_align_absolute_fail));
                                }
                            }
                        });
                    }
                }
            }
        });
        // performClick runs the click handler synchronously, so the aligning text is set and any
        // R20 mode request is sent before the dialog is shown. Without isAutoQx the status text is
        // hidden.
        if (isAutoQx) {
            qxStatusTV.setEnabled(true);
            // 发起对准
            qxStatusTV.performClick();
        } else {
            qxStatusTV.setVisibility(View.GONE);
        }
        uniDialog.getViewById(R.id.dialog_tv_confirm_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields and text that is not a number are rejected with the same message.
                if (com.nortetor.utils.TextUtils.isEmpty(latTV.getText())
                        || com.nortetor.utils.TextUtils.isEmpty(lonTV.getText())
                        || com.nortetor.utils.TextUtils.isEmpty(altTV.getText())) {
                    ToastContext.getInstance().toastShort(getContext().getString(R.string.rtk_location_edit_err));
                    return;
                }
                double lat;
                double lon;
                double alt;
                try {
                    lat = Double.parseDouble(latTV.getText().toString().trim());
                    lon = Double.parseDouble(lonTV.getText().toString().trim());
                    alt = Double.parseDouble(altTV.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastContext.getInstance().toastShort(getContext().getString(R.string.rtk_location_edit_err));
                    return;
                }
                // The altitude is parsed as a double and narrowed to float. The dialog closes as
                // soon as the request is sent, without waiting for the result.
                setRTKFixedPos(lat, lon, (float) alt);
                uniDialog.dismiss();
            }
        });

        uniDialog.getViewById(R.id.dialog_tv_confirm_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uniDialog.dismiss();
                // 退出刷新一次Base
                if (isAutoQx) {
                    getRTKStatus();
                }
            }
        });
        uniDialog.showDialog();
    }

    /**
     * Offers the inker-mode data sources from the same trimmed list as the air data-source
     * chooser. Positions 0, 1 and 2 call setInkerToQXMode, setInkerToTXGMode and
     * setInkerToDataLinkMode. Each shows the wait dialog, and on success the returned work mode
     * goes to switchWorkMode before the toast. The chooser closes right after the request starts.
     * Without a connection nothing is shown.
     */
    public void showRTKInkerModeDialog() {

        if (RTKManager.getInstance().isConnected()) {
            final SizeDialog singleChooseDialog = new SizeDialog(getContext());

            final String[] items = Arrays.copyOfRange(rtkDataSourceArr,0,rtkDataSourceArr.length-1);

            singleChooseDialog.setVisibleNum(items.length)
                    .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                    .setItemClickListener(new SizeDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position == 0) {
                                WaitDialog.show_(getContext());
                                RTKManager.getInstance().getRtkConnection().setInkerToQXMode(new ApiCallback<RTKStatus>() {
                                    @Override
                                    public void onResult(BaseResult<RTKStatus> result) {
                                        WaitDialog.hide_();
                                        if (result.getCode() == 0) {
                                            switchWorkMode(result.getData().wokeMode);
                                            ToastContext.getInstance().toastShort(R.string.set_success);

                                        } else {
                                            ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                                        }
                                    }
                                });
                            } else if (position == 1) {
                                WaitDialog.show_(getContext());
                                RTKManager.getInstance().getRtkConnection().setInkerToTXGMode(new ApiCallback<RTKStatus>() {
                                    @Override
                                    public void onResult(BaseResult<RTKStatus> result) {
                                        WaitDialog.hide_();
                                        if (result.getCode() == 0) {
                                            switchWorkMode(result.getData().wokeMode);
                                            ToastContext.getInstance().toastShort(R.string.set_success);

                                        } else {
                                            ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                                        }
                                    }
                                });
                            } else if (position == 2) {
                                WaitDialog.show_(getContext());
                                RTKManager.getInstance().getRtkConnection().setInkerToDataLinkMode(new ApiCallback<RTKStatus>() {
                                    @Override
                                    public void onResult(BaseResult<RTKStatus> result) {
                                        WaitDialog.hide_();
                                        if (result.getCode() == 0) {
                                            switchWorkMode(result.getData().wokeMode);
                                            ToastContext.getInstance().toastShort(R.string.set_success);
                                        } else {
                                            ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                                        }
                                    }
                                });
                            }
                            singleChooseDialog.dismiss();


                        }
                    })
                    .setTitle(AppContext.getResString(R.string.dialog_rtk_datasource_title))
                    .setContent(items,-1, isChina?RTKManager.getInstance().isR20BaseStation()?noItemR20InkerList:null: RTKManager.getInstance().isR20BaseStation()?noItemR20InkerOutList:noItemOutList)
                    .show();
        }

    }

    /**
     * For an R20 station, position 0 opens the fixed-position dialog with alignment started; for
     * others it calls setBaseToQXMode. Positions 1 and 2 call setBaseToTXGMode and
     * setBaseToSelfMode. Position 3 opens the fixed-position dialog for manual entry. Successful
     * mode calls go through switchWorkMode. Unlike the inker dialog, a missing connection here
     * shows a toast and the scan list.
     */
    public void showRTKBaseModeDialog() {
        if (RTKManager.getInstance().isConnected()) {
            final SizeDialog singleChooseDialog = new SizeDialog(getContext());
            singleChooseDialog.setVisibleNum(rtkBaseModeArr.length)
                    .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                    .setItemClickListener(new SizeDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position == 0) {
                                if (RTKManager.getInstance().isR20BaseStation()){
                                    showFixedPosDialog(true);
                                }else {
                                    WaitDialog.show_(getContext());
                                    RTKManager.getInstance().getRtkConnection().setBaseToQXMode(new ApiCallback<RTKStatus>() {
                                        @Override
                                        public void onResult(BaseResult<RTKStatus> result) {
                                            WaitDialog.hide_();
                                            if (result.getCode() == 0) {
                                                switchWorkMode(result.getData().wokeMode);
                                                ToastContext.getInstance().toastShort(R.string.set_success);

                                            } else {
                                                ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                                            }
                                        }
                                    });
                                }

                            } else if (position == 1) {
                                WaitDialog.show_(getContext());
                                RTKManager.getInstance().getRtkConnection().setBaseToTXGMode(new ApiCallback<RTKStatus>() {
                                    @Override
                                    public void onResult(BaseResult<RTKStatus> result) {
                                        WaitDialog.hide_();
                                        if (result.getCode() == 0) {
                                            switchWorkMode(result.getData().wokeMode);
                                            ToastContext.getInstance().toastShort(R.string.set_success);

                                        } else {
                                            ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                                        }
                                    }
                                });
                            } else if (position == 2) {
                                WaitDialog.show_(getContext());
                                RTKManager.getInstance().getRtkConnection().setBaseToSelfMode(new ApiCallback<RTKStatus>() {
                                    @Override
                                    public void onResult(BaseResult<RTKStatus> result) {
                                        WaitDialog.hide_();
                                        if (result.getCode() == 0) {
                                            switchWorkMode(result.getData().wokeMode);
                                            ToastContext.getInstance().toastShort(R.string.set_success);
                                        } else {
                                            ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                                        }
                                    }
                                });

                            } else if (position == 3) {
                                // 固定位置
                                showFixedPosDialog(false);
                            }
                            singleChooseDialog.dismiss();
                        }
                    })
                    .setTitle(AppContext.getResString(R.string.dialog_rtk_basepos_title))
                    .setContent(rtkBaseModeArr,-1,isChina?RTKManager.getInstance().isR20BaseStation()?noItemR20BaseList:null: RTKManager.getInstance().isR20BaseStation()?noItemR20BaseOutList:noItemOutList)
                    .show();
        } else {
            ToastContext.getInstance().toastShort(R.string.please_connect_rtk);
            // 基站连接
            ((BaseAgriActivity) getContext()).showScanDeviceList(1);
        }
    }

    /**
     * These three helpers forward to the hosting BaseAgriActivity and do nothing for any other
     * context type. realseQxAccount below calls the activity's stopHeartBeatTask, while
     * releaseQxNetAccount calls the activity's realseQxAccount.
     */
    private void initQx(){
        if (getContext() instanceof BaseAgriActivity){
            ((BaseAgriActivity) getContext()).initQx();
        }
    }

    private void realseQxAccount(){
        if (getContext() instanceof BaseAgriActivity){
            ((BaseAgriActivity) getContext()).stopHeartBeatTask();
        }
    }

    private void releaseQxNetAccount(){
        if (getContext() instanceof BaseAgriActivity){
            ((BaseAgriActivity) getContext()).realseQxAccount();
        }
    }

    /**
     * The wait dialog is shown just before the request is sent and hidden by its callback. A
     * success after onClosed only shows the toast.
     */
    public void setRTKDT(int mode) {
        // This view only sends mode 1, from the datalink button.
        if (RTKManager.getInstance().isConnected()) {
            WaitDialog.show_(getContext());
            RTKManager.getInstance().getRtkConnection().setDTMode(mode, new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {
                    WaitDialog.hide_();
                    if (result.getCode() == 0) {
                        ToastContext.getInstance().toastShort(R.string.set_success);
                        if (isClosed) return;
                    } else {
                        ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                    }
                }
            });
        }
    }


    /**
     * Rebuilds the 31 rows of the RTK table as fresh maps, every value "N/A" except header row 0,
     * which holds the column titles. Callers address rows by index, so this order fixes them: 1
     * longitude, 2 latitude, 3 height, 4 and 5 accuracies, 6 satellites, 7 to 9 heading rows, 10
     * differential age, 11 to 13 condition and delay rows, 14 tilt, 15 to 27 satellite and band
     * rows, 28 NTRIP state, 29 position type, 30 heading type. Inserting a row shifts every index
     * the update methods use.
     */
    private void getInitRTKInfo() {
        if (this.mDataRtk == null) {
            this.mDataRtk = new ArrayList<>();
        }
        // The list object is kept, but the adapter copies entries in setViewData, so it keeps its
        // old maps until setViewData is called again.
        this.mDataRtk.clear();
        String key = "key";
        String value1 = "value1";
        String value2 = "value2";
        Map<String, String> map = new HashMap<>(3);
        map.put(key, "");
        map.put(value1, getContext().getString(R.string.location_status_air_name));
        map.put(value2, getContext().getString(R.string.location_status_base_name));
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.longitude));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.latitude));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.height));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.hor_positioning_accuracy));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.ver_positioning_accuracy));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.sat_num));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_heading_isok));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.heading));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_heading_deviation));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.differential_age));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_fix_condition));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_sat_signal_condition));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_ntrip_rtcm_delay));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_base_tilt));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_tracked_sat_num));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_used_sat_num));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_l1_used_sat_num));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_muti_used_sat_num));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_beidou_b1_used));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_beidou_b2_used));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_beidou_b3_used));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_gps_l1_used));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_gps_l2_used));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_gps_l5_used));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_glonass_l1_used));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_glonass_l2_used));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_glonass_l3_used));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_ntrip_state));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_pos_type));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
        map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.rtk_head_type));
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataRtk.add(map);
    }

    /**
     * Writes one cell in place. It returns without change when the list was never built, because
     * the RTK panel was never shown, or when the value is unchanged. The new value appears only
     * after the caller's notifyDataSetChanged. A row index of 31 or more throws
     * IndexOutOfBoundsException.
     */
    private void updateRTKInfo(int row, String key, String content) {
        Map<String, String> map;
        if (this.mDataRtk == null) {
            return;
        }
        map = this.mDataRtk.get(row);
        if (map.get(key) != null && map.get(key).equals(content)) {
            return;
        }
        this.mDataRtk.get(row).put(key, content);
    }

    // 初始化数据链列表
    private void getInitLinkInfo() {
        // Builds 7 rows: a header row of column titles, then one row per message label "1005",
        // "107X", "108X", "112X", "1230" and "1033" at indices 1 to 6. The update methods fill
        // each row with a time in value1 and a rate in value2.
        if (this.mDataLink == null) {
            this.mDataLink = new ArrayList<>();
        }
        this.mDataLink.clear();
        String key = "key";
        String value1 = "value1";
        String value2 = "value2";
        Map<String, String> map = new HashMap<>(3);
        map.put(key, getContext().getString(R.string.type));
        map.put(value1, getContext().getString(R.string.time));
        map.put(value2, getContext().getString(R.string.rtk_receive_rate));
        this.mDataLink.add(map);
        map = new HashMap<>(3);
        map.put(key, "1005");
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataLink.add(map);
        map = new HashMap<>(3);
        map.put(key, "107X");
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataLink.add(map);
        map = new HashMap<>(3);
        map.put(key, "108X");
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataLink.add(map);
        map = new HashMap<>(3);
        map.put(key, "112X");
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataLink.add(map);
        map = new HashMap<>(3);
        map.put(key, "1230");
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataLink.add(map);
        map = new HashMap<>(3);
        map.put(key, "1033");
        map.put(value1, "N/A");
        map.put(value2, "N/A");
        this.mDataLink.add(map);
    }

    /**
     * Same in-place rule as updateRTKInfo, for the datalink list; valid rows are 0 to 6.
     */
    private void updateLinkInfo(int row, String key, String content) {
        Map<String, String> map;
        if (this.mDataLink == null) {
            return;
        }
        map = this.mDataLink.get(row);
        if (map.get(key) != null && map.get(key).equals(content)) {
            return;
        }
        this.mDataLink.get(row).put(key, content);
    }

    /**
     * Only the RTK stub is tagged; the radio listener reads this tag so the stub is not inflated
     * twice.
     */
    @Override
    public void onInflate(ViewStub viewStub, View inflated) {
        int viewId = viewStub.getId();
        if (viewId == R.id.vs_location_type_rtk) {
            mVSRTK.setTag(true);
        }
    }

    /**
     * Resets every text to "N/A", then redraws the RTK area from the live connection if one
     * exists. The post defers sizing until after layout, when getHeight and getLocationOnScreen
     * return real values.
     */
    @Override
    protected void initData() {
        modeTV.setText("N/A");
        locationStateTV.setText("N/A");
        mDSRtkState.setSubContent("N/A");
        mDSRtkState.setSubTitleContent("");
        mTVPrecision.setText("N/A");
        gpsViewHolder.lonDirBar.setSubTitleContent("N/A");
        gpsViewHolder.latDirBar.setSubTitleContent("N/A");
        gpsViewHolder.heightDirBar.setSubTitleContent("N/A");
        gpsViewHolder.horAccuracyDirBar.setSubTitleContent("N/A");
        gpsViewHolder.verAccuracyDirBar.setSubTitleContent("N/A");
        gpsViewHolder.satNumDirBar.setSubTitleContent("N/A");
        if (RTKManager.getInstance().isConnected()) {
            refreshRTKBaseView();
        } else {
            initRTKView();
        }
        mLLPosInfo.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mLLPosInfo.getLayoutParams();
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Point outSize = new Point();
                wm.getDefaultDisplay().getSize(outSize);
                int screenHeight = outSize.y;
                int[] location = new int[2];
                mLLRoot.getLocationOnScreen(location);
                // Gives the position block at least the space from the root's top to 200 px above
                // the screen bottom. Example: a 1080 px screen with the root at y 280 gives h =
                // 600, so a 450 px block grows to 600 while a 700 px block keeps 700.
                int h = screenHeight - location[1] - 200;
                layoutParams.height = mLLPosInfo.getHeight() >= h ? mLLPosInfo.getHeight() : h;
                mLLPosInfo.setLayoutParams(layoutParams);
                // The RTK info block is shown when either the aircraft or the RTK station is
                // connected, and hidden otherwise.
                if (TXGSdkManagerApollo.getInstance().hasConnected() || RTKManager.getInstance().isConnected()) {
                    mLLRtkInfo.setVisibility(View.VISIBLE);
                } else {
                    mLLRtkInfo.setVisibility(View.GONE);
                }
            }
        });
    }

    long lastRTKFreshTime = 0;
    /**
     * Throttles in whole seconds: it returns true and records the time only when more than one
     * second has passed since the last true. Example: with the last pass at 100 s, a call at 101 s
     * gives false and one at 102 s gives true. The first call always passes because the start
     * value is 0. updateData(RTKStatus) and updateDataPosByR20 share this timestamp, so each can
     * suppress the other.
     */
    private boolean isFreshRTK() {
        long asec = System.currentTimeMillis()/1000;
        if (asec-lastRTKFreshTime>1){
            lastRTKFreshTime = asec;
            return true;
        }
        return false;
    }

    long lastFlightFreshTime = 0;
    /**
     * Same two-second rule, with its own timestamp, used only for flight-state events.
     */
    private boolean isFreshFlight() {
        long asec = System.currentTimeMillis()/1000;
        if (asec-lastFlightFreshTime>1){
            lastFlightFreshTime = asec;
            return true;
        }
        return false;
    }


    /**
     * Called for R20 stations on each location update. It rebuilds both row lists, then writes row
     * 28 with the fix label and qxMessage joined by "、", and rows 1 to 3 with the position. A null
     * status or a throttled call returns at once.
     */
    public void updateDataPosByR20(RTKStatus data) {
        if (data != null) {
            if (! isFreshRTK()){
                return;
            }
        } else {
            return;
        }

        getInitRTKInfo();
        getInitLinkInfo();

        updateRTKInfo(28, "value2", getLocationStatus(data.fixType) + "、" + data.qxMessage);
        updateRTKInfo(1, "value2", "" + CommonUtils.keep7Decimal(data.lon));
        updateRTKInfo(2, "value2", "" + CommonUtils.keep7Decimal(data.lat));
        updateRTKInfo(3, "value2", "" + CommonUtils.keep2Decimal((float)data.alt));

        if (mRtkAdapter != null) {
            mRtkAdapter.notifyDataSetChanged();
        }
        if (mLinkAdapter != null) {
            mLinkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the value2 column from the station's own status. Work mode 0 fills the heading, age
     * and condition rows and the position type; any other mode shows "--" in those rows. Rows 15
     * to 27 always show "--". Row 28 is only updated when clientState is not -1 and otherwise
     * keeps its previous text.
     */
    public void updateData(RTKStatus data) {
        if (data != null) {
            if (isClosed || ! isFreshRTK()){
                return;
            }
        } else {
            return;
        }

        if (data.wokeMode == 0) {
            updateRTKInfo(4, "value2", "" + data.hacc);
            updateRTKInfo(5, "value2", "" + data.vacc);
            updateRTKInfo(6, "value2", "" + data.sateNum);
            updateRTKInfo(7, "value2", data.headEnable?"Yes":"No");
            updateRTKInfo(8, "value2", "" + CommonUtils.keep2Decimal(data.heading));
            updateRTKInfo(9, "value2", "" + CommonUtils.keep2Decimal(data.headStandDevation));
            updateRTKInfo(10, "value2", "" + CommonUtils.keep2Decimal(data.rtcmTerm));
            updateRTKInfo(11, "value2", "" + data.fixCondi);
            updateRTKInfo(12, "value2", "" + data.satSigCondi);
            updateRTKInfo(13, "value2", "" + data.ntripRtcmDelay);

            updateRTKInfo(14, "value2", data.tiltWarn?"Yes":"No");
            updateRTKInfo(15, "value2", "--");
            updateRTKInfo(16, "value2", "--");
            updateRTKInfo(17, "value2", "--");
            updateRTKInfo(18, "value2", "--");
            updateRTKInfo(19, "value2", "--");
            updateRTKInfo(20, "value2", "--");
            updateRTKInfo(21, "value2", "--");
            updateRTKInfo(22, "value2", "--");
            updateRTKInfo(23, "value2", "--");
            updateRTKInfo(24, "value2", "--");
            updateRTKInfo(25, "value2", "--");
            updateRTKInfo(26, "value2", "--");
            updateRTKInfo(27, "value2", "--");
            if (data.clientState != -1) {
                updateRTKInfo(28, "value2", "" + getNtripState(data.clientState));
            }
            updateRTKInfo(29, "value2", getLocationStatus(data.fixType));
            updateRTKInfo(30, "value2", "--");

            updateRTKInfo(1, "value2", "" + CommonUtils.keep7Decimal(data.lon));
            updateRTKInfo(2, "value2", "" + CommonUtils.keep7Decimal(data.lat));
            updateRTKInfo(3, "value2", "" + CommonUtils.keep2Decimal((float)data.alt));

            // Datalink rows are written from the station only when no aircraft link exists,
            // because the flight-state handler writes the aircraft's receive rates otherwise. Mode
            // 0 shows receive rates and other modes show send rates, with row 0's value2 title
            // switched to match.
            if (TXGSdkManagerApollo.getInstance().getConnection() == null || !TXGSdkManagerApollo.getInstance().getConnection().hasConnected()) {
                String timeStr = CommonUtils.GetCurrentTime();
                updateLinkInfo(0, "value2", getContext().getString(R.string.rtk_receive_rate));
                updateLinkInfo(1, "value1", timeStr);
                updateLinkInfo(1, "value2", CommonUtils.keep2Decimal(data.rRec1005) + "%");
                updateLinkInfo(2, "value1", timeStr);
                updateLinkInfo(2, "value2", CommonUtils.keep2Decimal(data.rRec107X) + "%");
                updateLinkInfo(3, "value1", timeStr);
                updateLinkInfo(3, "value2", CommonUtils.keep2Decimal(data.rRec108X) + "%");
                updateLinkInfo(4, "value1", timeStr);
                updateLinkInfo(4, "value2", CommonUtils.keep2Decimal(data.rRec112X) + "%");
                updateLinkInfo(5, "value1", timeStr);
                updateLinkInfo(5, "value2", CommonUtils.keep2Decimal(data.rRec1230) + "%");
                updateLinkInfo(6, "value1", timeStr);
                updateLinkInfo(6, "value2", CommonUtils.keep2Decimal(data.rRec1033) + "%");
            }
        } else {

            updateRTKInfo(4, "value2", "" + data.hacc);
            updateRTKInfo(5, "value2", "" + data.vacc);
            updateRTKInfo(6, "value2", "" + data.sateNum);
            updateRTKInfo(7, "value2", "--");
            updateRTKInfo(8, "value2", "--");
            updateRTKInfo(9, "value2", "--");
            updateRTKInfo(10, "value2", "--");
            updateRTKInfo(11, "value2", "--");
            updateRTKInfo(12, "value2", "" + data.satSigCondi);
            updateRTKInfo(13, "value2", "" + data.ntripRtcmDelay);

            updateRTKInfo(14, "value2", data.tiltWarn?"Yes":"No");
            updateRTKInfo(15, "value2", "--");
            updateRTKInfo(16, "value2", "--");
            updateRTKInfo(17, "value2", "--");
            updateRTKInfo(18, "value2", "--");
            updateRTKInfo(19, "value2", "--");
            updateRTKInfo(20, "value2", "--");
            updateRTKInfo(21, "value2", "--");
            updateRTKInfo(22, "value2", "--");
            updateRTKInfo(23, "value2", "--");
            updateRTKInfo(24, "value2", "--");
            updateRTKInfo(25, "value2", "--");
            updateRTKInfo(26, "value2", "--");
            updateRTKInfo(27, "value2", "--");
            if (data.clientState != -1) {
                updateRTKInfo(28, "value2", "" + getNtripState(data.clientState));
            }
            updateRTKInfo(29, "value2", "--");
            updateRTKInfo(30, "value2", "--");

            updateRTKInfo(1, "value2", "" + CommonUtils.keep7Decimal(data.lon));
            updateRTKInfo(2, "value2", "" + CommonUtils.keep7Decimal(data.lat));
            updateRTKInfo(3, "value2", "" + CommonUtils.keep2Decimal((float)data.alt));

            if (TXGSdkManagerApollo.getInstance().getConnection() == null || !TXGSdkManagerApollo.getInstance().getConnection().hasConnected()) {
                String timeStr = CommonUtils.GetCurrentTime();
                updateLinkInfo(0, "value2", getContext().getString(R.string.rtk_send_rate));
                updateLinkInfo(1, "value1", timeStr);
                updateLinkInfo(1, "value2", CommonUtils.keep2Decimal(data.rSend1005) + "%");
                updateLinkInfo(2, "value1", timeStr);
                updateLinkInfo(2, "value2", CommonUtils.keep2Decimal(data.rSend107X) + "%");
                updateLinkInfo(3, "value1", timeStr);
                updateLinkInfo(3, "value2", CommonUtils.keep2Decimal(data.rSend108X) + "%");
                updateLinkInfo(4, "value1", timeStr);
                updateLinkInfo(4, "value2", CommonUtils.keep2Decimal(data.rSend112X) + "%");
                updateLinkInfo(5, "value1", timeStr);
                updateLinkInfo(5, "value2", CommonUtils.keep2Decimal(data.rSend1230) + "%");
                updateLinkInfo(6, "value1", timeStr);
                updateLinkInfo(6, "value2", CommonUtils.keep2Decimal(data.rSend1033) + "%");
            }
        }
        if (mRtkAdapter != null) {
            mRtkAdapter.notifyDataSetChanged();
        }
        if (mLinkAdapter != null) {
            mLinkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps a fix type by exact float comparison: 0 is no location, 1 single point, 2 float and 3
     * fixed. Anything else, such as 2.5 or 4, gives the unknown label.
     */
    private String getLocationStatus(float status) {
        if (status == 0.0F) {
            return getContext().getString(R.string.no_location);// 无定位
        } else if (status == 1.0F) {
            return getContext().getString(R.string.point_postioning);// 单点定位
        } else if (status == 3.0F) {
            return getContext().getString(R.string.rtk_fixed);// 固定解
        } else if (status == 2.0F) {
            return getContext().getString(R.string.rtk_float);// 浮点解
        }
        return getContext().getString(R.string.unkown);
    }


    /**
     * Main-thread handler for flight-state events, limited by isFreshFlight to one pass per two
     * seconds. It updates the mode, precision and GPS bars, the value1 column of the RTK table and
     * the datalink rows. When no RTK station is connected directly, it also fills the value2
     * column from the aircraft's base-station state.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void updateData(IFlightController.FlightState event) {
        boolean flightFresh = isFreshFlight();
        if (!flightFresh){
            return;
        }

        // posType 50, 34 and 16 select the fixed, float and single-point labels with their tips;
        // every other value shows N/A.
        int hacc = event.getRtkState().getPosType();
        XLog.Log.d("gggggggg", "hacc：" + hacc);
        if (hacc == 50){
            mDSRtkState.setSubContent(getResources().getString(R.string.rtk_fixed_s));
            mDSRtkState.setSubTitleContent(R.string.rtk_status_tip);
        }else if(hacc == 34){
            mDSRtkState.setSubContent(getResources().getString(R.string.rtk_float_s));
            mDSRtkState.setSubTitleContent(R.string.rtk_status_tip_float);
        }else if (hacc == 16){
            mDSRtkState.setSubContent(getResources().getString(R.string.rtk_single_point_s));
            mDSRtkState.setSubTitleContent(R.string.rtk_status_tip_single);
        }else{
            mDSRtkState.setSubContent("N/A");
            mDSRtkState.setSubTitleContent(R.string.rtk_status_tip_nopos);
        }

        /*
         * GPS 信号等级
         * 0 - 很差
         * 1 - 很差
         * 2 - 普通
         * 3 - 良好
         */
        int level = event.getGpsSignalLevel();
        // locationStateTV is reset first. With RTK enabled it then copies mDSRtkState's sub
        // content, so that label must already be set above.
        locationStateTV.setText("N/A");
        if (event.getRtkState().isRtkEnable()) {
            // rtk
            modeTV.setText("RTK");
            // RTK precision is the raw hacc followed by "mm"; the GPS branch formats hAcc to two
            // decimals followed by "m".
            mTVPrecision.setText(""+event.getRtkState().hacc + "mm");
            gpsViewHolder.heightDirBar.setSubTitleContent("" + event.getRtkState().alt);

            // 设置位置状态
            locationStateTV.setText(mDSRtkState.getSubContent());
        } else {
            // GPS
            if (level == 3) {
                // Level 3, and any level outside 0 to 3, shows good; 2 shows normal; 0 and 1 show
                // poor.
                locationStateTV.setText(getResources().getString(R.string.good));
            } else if (level == 2) {
                locationStateTV.setText(getResources().getString(R.string.normal));
            } else if (level == 0 || level == 1) {
                locationStateTV.setText(getResources().getString(R.string.poor));
            }else {
                locationStateTV.setText(getResources().getString(R.string.good));
            }
            modeTV.setText("GPS");
            mTVPrecision.setText(CommonUtils.keep2Decimal((float)event.getGpsState().hAcc) + "m");
            gpsViewHolder.heightDirBar.setSubTitleContent("" + event.getGpsState().alt);

        }

        // 经度
        gpsViewHolder.lonDirBar.setSubTitleContent("" + CommonUtils.keep7Decimal(event.droneLocation.getLongitude()));
        // 纬度
        gpsViewHolder.latDirBar.setSubTitleContent("" + CommonUtils.keep7Decimal(event.droneLocation.getLatitude()));
        // 水平精度
        gpsViewHolder.horAccuracyDirBar.setSubTitleContent("" + CommonUtils.keep2Decimal((float)event.getGpsState().hAcc));
        // 垂直精度
        gpsViewHolder.verAccuracyDirBar.setSubTitleContent("" + CommonUtils.keep2Decimal((float)event.getGpsState().vAcc));
        // 卫星
        gpsViewHolder.satNumDirBar.setSubTitleContent("" + event.getSatelliteCount());



        // value1 cells always come from the aircraft's RTK state. Rows 13 and 14 have no aircraft
        // value and show "--".
        updateRTKInfo(1, "value1", "" + CommonUtils.keep7Decimal(event.getRtkState().lon));
        updateRTKInfo(2, "value1", "" + CommonUtils.keep7Decimal(event.getRtkState().lat));
        updateRTKInfo(3, "value1", "" + CommonUtils.keep2Decimal(event.getRtkState().alt));
        updateRTKInfo(4, "value1", "" + event.getRtkState().hacc);
        updateRTKInfo(5, "value1", "" + event.getRtkState().vacc);
        updateRTKInfo(6, "value1", "" + event.getRtkState().satNum);
        updateRTKInfo(7, "value1", event.getRtkState().headEnable?"Yes":"No");
        updateRTKInfo(8, "value1", "" + CommonUtils.keep2Decimal(event.getRtkState().heading));
        updateRTKInfo(9, "value1", "" + CommonUtils.keep2Decimal(event.getRtkState().headStandDevation));
        updateRTKInfo(10, "value1", "" + CommonUtils.keep2Decimal(event.getRtkState().rtcmTerm));
        updateRTKInfo(11, "value1", "" + event.getRtkState().fixCondi);
        updateRTKInfo(12, "value1", "" + event.getRtkState().satSigCondi);
        updateRTKInfo(13, "value1", "--");

        updateRTKInfo(14, "value1", "--");
        updateRTKInfo(15, "value1", "" + event.getRtkState().satNumTracked);
        updateRTKInfo(16, "value1", "" + event.getRtkState().satNumSolUsed);
        updateRTKInfo(17, "value1", "" + event.getRtkState().satNumL1SolUsed);
        updateRTKInfo(18, "value1", "" + event.getRtkState().satNumMutiSolUsed);
        updateRTKInfo(19, "value1", event.getRtkState().e1UsedBeidou?"Yes":"No");
        updateRTKInfo(20, "value1", event.getRtkState().e2UsedBeidou?"Yes":"No");
        updateRTKInfo(21, "value1", event.getRtkState().e3UsedBeidou?"Yes":"No");
        updateRTKInfo(22, "value1", event.getRtkState().l1UsedGps?"Yes":"No");
        updateRTKInfo(23, "value1", event.getRtkState().l2UsedGps?"Yes":"No");
        updateRTKInfo(24, "value1", event.getRtkState().l5UsedGps?"Yes":"No");
        updateRTKInfo(25, "value1", event.getRtkState().l1UsedGlonass?"Yes":"No");
        updateRTKInfo(26, "value1", event.getRtkState().l2UsedGlonass?"Yes":"No");
        updateRTKInfo(27, "value1", event.getRtkState().l3UsedGlonass?"Yes":"No");
        if (event.getRtkState().clientState != -1) {
            updateRTKInfo(28, "value1", "" + getNtripState(event.getRtkState().clientState));
        }
        // posTypeDetail and headType replace their cells only when non-empty, so the last text
        // stays otherwise. headType is written into row 30's value2 cell.
        if (!TextUtils.isEmpty(event.getRtkState().posTypeDetail)) {
            updateRTKInfo(29, "value1", event.getRtkState().posTypeDetail);
        }
        if (!TextUtils.isEmpty(event.getRtkState().headType)) {
            updateRTKInfo(30, "value2", event.getRtkState().headType);
        }

        // 基站
        if (!RTKManager.getInstance().isConnected()) {
            // Without a direct station link, the base column comes from the aircraft. An
            // rtcmResType of 0 shows "--" for the base coordinates; any other value shows refBLon,
            // refBLat and refBHeight.
            if (event.getRtkState().rtcmResType != 0) {
                updateRTKInfo(1, "value2", "" + CommonUtils.keep7Decimal(event.getRtkState().refBLon));
            } else {
                updateRTKInfo(1, "value2", "--");
            }
            if (event.getRtkState().rtcmResType != 0) {
                updateRTKInfo(2, "value2", "" + CommonUtils.keep7Decimal(event.getRtkState().refBLat));
            } else {
                updateRTKInfo(2, "value2", "--");
            }
            if (event.getRtkState().rtcmResType != 0) {
                updateRTKInfo(3, "value2", "" + CommonUtils.keep2Decimal(event.getRtkState().refBHeight));
            } else {
                updateRTKInfo(3, "value2", "--");
            }

            // Accuracy, satellite, signal, delay and tilt values for the base column come from
            // getRtkBaseState; heading and band rows have no base value here.
            updateRTKInfo(4, "value2", "" + event.getRtkBaseState().hacc);
            updateRTKInfo(5, "value2", "" + event.getRtkBaseState().vacc);
            updateRTKInfo(6, "value2", "" + event.getRtkBaseState().sateNum);
            updateRTKInfo(7, "value2", "--");
            updateRTKInfo(8, "value2", "--");
            updateRTKInfo(9, "value2", "--");
            updateRTKInfo(10, "value2", "--");
            updateRTKInfo(11, "value2", "--");
            updateRTKInfo(12, "value2", "" + event.getRtkBaseState().satSigCondi);
            updateRTKInfo(13, "value2", "" + event.getRtkBaseState().ntripRtcmDelay);

            updateRTKInfo(14, "value2", event.getRtkBaseState().tiltWarn?"Yes":"No");
            updateRTKInfo(15, "value2", "--");
            updateRTKInfo(16, "value2", "--");
            updateRTKInfo(17, "value2", "--");
            updateRTKInfo(18, "value2", "--");
            updateRTKInfo(19, "value2", "--");
            updateRTKInfo(20, "value2", "--");
            updateRTKInfo(21, "value2", "--");
            updateRTKInfo(22, "value2", "--");
            updateRTKInfo(23, "value2", "--");
            updateRTKInfo(24, "value2", "--");
            updateRTKInfo(25, "value2", "--");
            updateRTKInfo(26, "value2", "--");
            updateRTKInfo(27, "value2", "--");
            if (event.getRtkBaseState().clientState != -1) {
                updateRTKInfo(28, "value2", "" + getNtripState(event.getRtkBaseState().clientState));
            }
            updateRTKInfo(29, "value2", getLocationStatus(event.getRtkBaseState().fixType));
            updateRTKInfo(30, "value2", "--");

        }
        if (mRtkAdapter != null) {
            mRtkAdapter.notifyDataSetChanged();
        }

        // The aircraft's receive rates are written on every throttled event, with one timestamp
        // shared by all six rows.
        String timeStr = CommonUtils.GetCurrentTime();
        updateLinkInfo(0, "value2", getContext().getString(R.string.rtk_receive_rate));
        updateLinkInfo(1, "value1", timeStr);
        updateLinkInfo(1, "value2", CommonUtils.keep2Decimal(event.getRtkState().rRec1005) + "%");

        updateLinkInfo(2, "value1", timeStr);
        updateLinkInfo(2, "value2", CommonUtils.keep2Decimal(event.getRtkState().rRec107x) + "%");
        updateLinkInfo(3, "value1", timeStr);
        updateLinkInfo(3, "value2", CommonUtils.keep2Decimal(event.getRtkState().rRec108x) + "%");
        updateLinkInfo(4, "value1", timeStr);
        updateLinkInfo(4, "value2", CommonUtils.keep2Decimal(event.getRtkState().rRec112x) + "%");
        updateLinkInfo(5, "value1", timeStr);
        updateLinkInfo(5, "value2", CommonUtils.keep2Decimal(event.getRtkState().rRec1230) + "%");
        updateLinkInfo(6, "value1", timeStr);
        updateLinkInfo(6, "value2", CommonUtils.keep2Decimal(event.getRtkState().rRec1033) + "%");
        if (mLinkAdapter != null) {
            mLinkAdapter.notifyDataSetChanged();
        }
        // Logs the aircraft's base-station state as JSON under the rtk_location_data tag on every
        // throttled event.
        XLog.Log.d("rtk_location_data", new Gson().toJson(event.getRtkBaseState()));

    }

    /**
     * Looks up the label in RTKNtripState and falls back to the raw number. For example, a state
     * with no entry, such as 7, is shown as "7".
     */
    private String getNtripState(int state) {
        String value = RTKNtripState.getValueByCode(state);
        if (TextUtils.isEmpty(value)) {
            return "" + state;
        }
        return value;

    }

    /**
     * Adapter for both tables: viewType 0 uses the RTK info row layout and 1 the datalink row
     * layout. setViewData copies the list of map references, so in-place puts to those maps show
     * after notifyDataSetChanged. A rebuilt source list needs another setViewData call.
     */
    static class ListAdapter extends BaseAdapter {
        private int viewType = 0;
        private View mVRTKInfo;
        private View mVLink;
        private List<Map<String, String>> mData = new ArrayList<>();
        private Context context;
        protected final LayoutInflater mInflater;

        public ListAdapter(Context context, int viewType) {
            this.viewType = viewType;
            this.context = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Clears before copying, so a null list empties the table.
         */
        public void setViewData(List<Map<String, String>> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        public int getViewType() {
            return viewType;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Map<String, String> getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getView stores the row view in mVRTKInfo or mVLink and bindView reads that field, so
            // the two must run in this order. Any other viewType returns null.
            View convertViewNew = null;
            if (viewType == 0) {
                if (convertView == null) {
                    this.mVRTKInfo = mInflater.inflate(R.layout.layout_location_status_rtk_item, parent, false);
                } else {
                    this.mVRTKInfo = convertView;
                }
                convertViewNew = this.mVRTKInfo;
                bindView(position);
            } else if (viewType == 1) {
                if (convertView == null) {
                    this.mVLink = mInflater.inflate(R.layout.layout_location_status_rtk_linkitem, parent, false);
                } else {
                    this.mVLink = convertView;
                }
                convertViewNew = this.mVLink;
                bindView(position);
            }
            return convertViewNew;
        }

        private void bindView(int position) {
            View view = mVRTKInfo;
            if (getViewType() == 1) {
                view = this.mVLink;
            }
            TextView key = view.findViewById(R.id.tv_location_rtk_item_key);
            TextView value1 = view.findViewById(R.id.tv_location_rtk_item_value1);
            TextView value2 = view.findViewById(R.id.tv_location_rtk_item_value2);
            Map<String, String> map = mData.get(position);
            String strKey = map.get("key");
            String strValue1 = map.get("value1");
            String strValue2 = map.get("value2");
            key.setText(strKey);
            // A missing value shows "N/A". The key is set as it is, so a null key shows empty
            // text.
            value1.setText(strValue1==null?"N/A":strValue1);
            value2.setText(strValue2==null?"N/A":strValue2);
        }
    }

    /**
     * Marks the view closed before unregistering from EventBus and unbinding ButterKnife.
     * Callbacks still in flight check isClosed before touching views.
     */
    public void onClosed() {
        isClosed = true;
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Assigned in getRTKInfo before any request is built.
     */
    private IRepositoryManager mRepositoryManager;

    /**
     * Binds the two list views inside the inflated RTK stub. It is created once, the first time
     * the RTK radio button is checked.
     */
    static class RTKViewHolder {
        @BindView(R2.id.lv_location_rtk_info)
        ListView mLVInfo;
        @BindView(R2.id.lv_location_rtk_baseinfo)
        ListView mLVLink;

        public RTKViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds the six value bars inside the GPS stub, which init inflates. initData and
     * updateData(FlightState) write into them.
     */
    static class GPSViewHolder {
        @BindView(R2.id.dbar_longitude)     // 经度
                DirectoryBar lonDirBar;
        @BindView(R2.id.dbar_latitude)      // 纬度
                DirectoryBar latDirBar;
        @BindView(R2.id.dbar_height)        // 高度
                DirectoryBar heightDirBar;
        @BindView(R2.id.dbar_hor_precision)     // 水平精度
                DirectoryBar horAccuracyDirBar;
        @BindView(R2.id.dbar_ver_precision)     // 垂直精度
                DirectoryBar verAccuracyDirBar;
        @BindView(R2.id.dbar_satellite_number)      // 卫星数
                DirectoryBar satNumDirBar;

        public GPSViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
