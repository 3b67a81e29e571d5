/*
 * Shows the aircraft and RTK status strip of a ground-control screen and keeps a local copy of the
 * work parameters it reads from and writes to the flight controller. Views are inflated and bound
 * in init, then updated by EventBus subscribers (connection, flight state, pump, obstacle and RTK
 * events), by an RTK status listener and by a battery broadcast receiver. Parameter reads run as
 * asynchronous SDK callbacks that fill fields such as sprayWidth, workSpeed, workHeight, muDosage
 * and pumpParams. Editing popups change those fields locally first, then send them to the device
 * and notify the route-setting listener. onAttach must run before events arrive, since it supplies
 * the ExecuteTaskActivity that most handlers dereference and registers the view on the bus.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.PopupWindowCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.R2;
import com.nortetor.agservice.gcs.app.event.ChangeUnitEvent;
import com.nortetor.agservice.gcs.app.event.ClientStateEvent;
import com.nortetor.agservice.gcs.app.event.QueeySowInfoEvent;
import com.nortetor.agservice.gcs.app.event.RTKConnectStatusEvent;
import com.nortetor.agservice.gcs.app.event.RTKInfoEvent;
import com.nortetor.agservice.gcs.app.event.RTKWorkModeChangeEvent;
import com.nortetor.agservice.gcs.app.event.SprayWidthChangeEvent;
import com.nortetor.agservice.gcs.app.model.MuDosageInitialStateModel;
import com.nortetor.agservice.gcs.app.model.NozzleTypeInfo;
import com.nortetor.agservice.gcs.app.service.UpdateManager;
import com.nortetor.agservice.gcs.app.ui.base.BaseAgriActivity;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.mods.RouteSettingMod;
import com.nortetor.agservice.gcs.app.ui.ground.mods.WorkMod;
import com.nortetor.agservice.gcs.app.ui.view.EditRouteHeightView;
import com.nortetor.agservice.gcs.app.ui.view.EditRouteTurnView;
import com.nortetor.agservice.gcs.app.ui.view.EditRouteView;
import com.nortetor.agservice.gcs.app.ui.view.SowParamSettingPopu;
import com.nortetor.agservice.gcs.app.ui.view.SprayParamSettingPopu;
import com.nortetor.agservice.gcs.app.util.CommonUtil;
import com.nortetor.agservice.gcs.app.util.GsonUtil;
import com.nortetor.agservice.gcs.app.util.MediaPlayerHolder;
import com.nortetor.agservice.gcs.app.util.ParticleUtil;
import com.nortetor.agservice.gcs.app.util.SpUtils;
import com.nortetor.agservice.gcs.app.weight.popuwind.RadarSwitchPopup;
import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.cloud.http.model.WorkData;
import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.connection.event.ClientConnectionFail;
import com.nortetor.commonsdk.connection.event.ClientConnectionSuccess;
import com.nortetor.commonsdk.connection.event.RCConnectionConnecting;
import com.nortetor.commonsdk.connection.event.RCConnectionFail;
import com.nortetor.commonsdk.connection.event.RCConnectionSuccess;
import com.nortetor.commonsdk.connection.event.SprinklerChange;
import com.nortetor.commonsdk.connection.event.SystemStateEvent;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.AreaUtil;
import com.nortetor.commonsdk.utils.CommonUtils;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.commonsdk.utils.LanguageUtil;
import com.nortetor.commonsdk.utils.SPUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.connection.rtk.BaseRTKConnection;
import com.nortetor.connection.rtk.RTKLocation;
import com.nortetor.connection.rtk.RTKManager;
import com.nortetor.connection.rtk.RTKStatus;
import com.nortetor.connection.rtk.f9p.UbxRTKConnection;
import com.nortetor.connection.rtk.tmark.TMarkConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.base.IWorkController;
import com.nortetor.open.api.impl.apollo.ApolloDeviceController;
import com.nortetor.open.api.impl.apollo.ApolloSystemApi;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.ApolloPresetInfo;
import com.nortetor.open.api.model.ObAvoidState;
import com.nortetor.open.api.model.PumpState;
import com.nortetor.open.api.model.RCState;
import com.nortetor.open.api.model.SpreadMaterial;
import com.nortetor.open.api.model.TXGPumpParams;
import com.nortetor.open.api.model.TXGSpreadMode;
import com.nortetor.open.api.model.WorkState;
import com.nortetor.protocol.model.PlanePresetInfo;
import com.nortetor.utils.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class FlightStatusComp extends LinearLayout  implements BaseCompInterface{

    @BindView(R2.id.iv_gps)
    ImageView ivGps;
    @BindView(R2.id.gps_num_tv)
    TextView gpsNumTV;

    @BindView(R2.id.ll_rtk_root)
    LinearLayout llRtkRoot;

    @BindView(R2.id.ll_rtk_battery)
    LinearLayout llRtkBattery;

    @BindView(R2.id.tv_rtk_state)
    TextView tvRtkState;

    @BindView(R2.id.tv_rtk_link)
    TextView tvRtkLink;

    @BindView(R2.id.tv_rtk_battery)
    TextView tvRtkBattery;

    @BindView(R2.id.tv_date_swich)
    TextView tvDateSwich;

    @BindView(R2.id.tv_rc)
    TextView tvRc;

    @BindView(R2.id.tv_remote_battery)
    TextView tvRemoteBattery;

    @BindView(R2.id.iv_rc)
    ImageView ivRc;

    @BindView(R2.id.iv_rd)
    ImageView ivRd;

    @BindView(R2.id.flight_mode_tv)
    TextView flightModeTV;
    @BindView(R2.id.flight_status_tv)
    TextView flightStatusTV;
    @BindView(R2.id.tv_battery)
    TextView mTvBattery;
    @BindView(R2.id.link_state_tv)
    TextView linkStateTV;
    @BindView(R2.id.fcc_state)
    LinearLayout fccStateLL;

    @BindView(R2.id.spray_width_tv)
    TextView sprayWidthTV;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.iv_more)
    ImageView mIvMore;

    @BindView(R2.id.ll_gps_num)
    LinearLayout gpsNumLL;
    @BindView(R2.id.ll_battery)
    LinearLayout batteryLL;
    @BindView(R2.id.spray_width_ll)
    LinearLayout sprayWidthLL;
    @BindView(R2.id.zone_div_tv)
    TextView zoneDivTV;
    @BindView(R2.id.zone_div_title_tv)
    TextView zoneDivTitleTV;
    @BindView(R2.id.zone_div_ll)
    LinearLayout zoneDivLL;
    @BindView(R2.id.barrier_dis_tv)
    TextView barrierDisTV;
    @BindView(R2.id.barrier_dis_ll)
    LinearLayout barrierDisLL;

    @BindView(R2.id.ll_rd)
    LinearLayout llRd;
    @BindView(R2.id.ll_rc)
    LinearLayout llRc;
    @BindView(R2.id.rl_weixing)
    LinearLayout rlWeixign;
    @BindView(R2.id.ll_more)
    RelativeLayout moreLL;
    @BindView(R2.id.ll_work_mode)
    LinearLayout llWorkMode;
    @BindView(R2.id.tv_work_mode)
    TextView tvWorkMode;
    @BindView(R2.id.more_view)
    LinearLayout moreViewWrapLL;
    @BindView(R2.id.tv_work)
    TextView tvWork;
    /**
     * Set to true only by the SprinklerChange handler and passed as the last argument of
     * SprayParamSettingPopu.setSettingInfo; nothing in this class sets it back to false.
     */
    private Boolean isSpeedMax = false;


    /**
     * Receives every spoken prompt with an integer type (2, 3 or 5 in this class). It is called
     * without a null check, so setVoiceCallBack has to run before any event or setter that
     * triggers speech.
     */
    VoiceCallBack mVoiceCallBack;
    /** The aircraft's warnings (its /fly/warn lists) at the last flight state. */
    private List<String> flyWarnings = new ArrayList<>();
    /**
     * Assigned in onAttach only when the attach context is an ExecuteTaskActivity; popups,
     * parameter writers and connection handlers dereference it directly, so they rely on that
     * attach having happened.
     */
    ExecuteTaskActivity executeTaskActivity;

    /**
     * The one popup used for height, turn and single-value editing; showPop dismisses the previous
     * instance before building a new one, so this field never leaves two of them on screen.
     */
    PopupWindow mEditRoutePop;

    /**
     * Refreshed from AreaUtil just before each dosage conversion, so a change of area unit takes
     * effect on the next read or write.
     */
    private AreaUtil.AreaUnit areaUnit;

    /**
     * Computed when the field initializers run, which is after the LinearLayout constructor has
     * stored the context; the RTK dialogs use it to choose which list of item indices goes to
     * SizeDialog.setContent.
     */
    boolean isChina = LanguageUtil.isChina(getContext());
    /**
     * Last RTK work mode seen, with -1 meaning unknown; the RTK connect handler puts it back to -1
     * on disconnect or failure.
     */
    int lastWorkMode = -1;
    private String workModeStr = "";
    private String dataSourceStr = "";
    private String targetWorkModeStr = "";
    /**
     * Stored by setRTKMode and read by the link label handler installed on RTK disconnect, which
     * opens scan list 3 when it is true and scan list 1 otherwise.
     */
    private Boolean isTmark = false;
    /**
     * Fixed-distance spread settings: filled from the device's spread mode in getSowInfoFromToFcc
     * (modeType 0 gives false, any other value true) and changed by setFixDisToFcc only after the
     * device accepts a new mode.
     */
    private boolean isFixDis;
    private float fixDistance;
    /**
     * cropName, spreadMaterial and roundOutput are all taken from one getCurrentSpreadMaterial
     * reply, so a non-zero roundOutput means spreadMaterial has been set.
     */
    private String cropName;
    private SpreadMaterial spreadMaterial;

    public int getRtkSwitchLocation() {
        return rtkSwitchLocation;
    }

    public int getRoundOutput() {
        return roundOutput;
    }

    public String getCropName(){return cropName;}

    public SpreadMaterial getSpreadMaterial() {
        return spreadMaterial;
    }

    public boolean isFixDis() {
        return isFixDis;
    }

    public void setFixDis(boolean fixDis) {
        isFixDis = fixDis;
    }

    public float getFixDistance() {
        return fixDistance;
    }

    public void setFixDistance(float fixDistance) {
        this.fixDistance = fixDistance;
    }

    /**
     * Cached RTK fields from the last status refresh, all -1 until known; setRTKStatusView draws
     * nothing for a station where isF9PBaseStation is true while the work mode or data source is
     * still -1.
     */
    int lastRtkDataSource = -1;
    int lastRtkDLMode = -1;
    int lastRtkDLState = -1;
    int lastRtkAlignState = -1;
    int lastRtkTargetWorkMode = -1;
    int lastFixSource = -1;
    /**
     * Keeps the last non-empty name reported, so a status without a name does not blank it.
     */
    String rtkName = "";


    /**
     * Localized option arrays read once in init; their indices are the dialog positions handled in
     * changeRKTMode and the two RTK mode dialogs, and rtkDataSourceArr also backs getDataSource.
     */
    private String[] rtkModeArr;

    private String[] rtkDataSourceArr;
    private String[] rtkBaseModeArr;


    /**
     * Index lists handed to SizeDialog.setContent as its third argument; each RTK dialog picks one
     * by isChina and by isR20BaseStation, and passes null for the isChina case without an R20
     * station.
     */
    private List<Integer> noItemR20InkerList = Arrays.asList(1);

    private List<Integer> noItemR20InkerOutList = Arrays.asList(0, 1);


    private List<Integer> noItemOutList = Arrays.asList(0);
    private List<Integer> noItemR20BaseList = Arrays.asList(1);
    private List<Integer> noItemR20BaseOutList = Arrays.asList(0, 1);
    /**
     * Dosage in the user's current area unit; the device holds it per mu multiplied by 1000, and
     * the read and write paths convert with the ratio of the two AreaUnit factors.
     */
    float muDosage = 1.0f;

    /**
     * Latest pump parameters, either read from the device, returned by the spray popup or built
     * from a nozzle bean; isDataChange treats a null value as an empty nozzle name.
     */
    TXGPumpParams pumpParams;
    //机型配置信息
    PlanePresetInfo planePresetInfo;
    /**
     * Local work defaults until the first device read replaces them: speed 5, turn type 1, height
     * 2, return height 10 and width 4, with zone margin, barrier distance and plane radius at 0.
     */
    float workSpeed=5f;

    public int getWheelType() {
        return wheelType;
    }

    /**
     * Turn type 1 pairs with the coordinated_turn string and 2 with spot_turn in setTurnType.
     */
    int turnType =1;
    float workHeight =2.0f;
    double returnHeight = 10d;
    float sprayWidth =4.0f;
    float zoneDiv =0f;
    float barrierDis =0f;
    /**
     * Derived from the preset plane size in getPlanePresetInfoFromFcc.
     */
    float planeRadius =0f;

    /**
     * Passed into both setting popups and compared in isDataChange; a device read in
     * getTopSpeedModeFromFcc sets it to false.
     */
    boolean topSpeedMode =false;
    /**
     * The last spray settings popup built by showPop type 7; several device reads dismiss it when
     * isPopupOpen is set and it is showing, so it does not keep displaying values that a reply has
     * just replaced.
     */
    private SprayParamSettingPopu sprayParamSettingPopu;

    /**
     * Rebuilt in the spray popup confirm handler only when the work type is not 1, and kept in
     * this field between confirms.
     */
    private Observable<BaseResult> sprayWidthObservable;

    /**
     * Copied from each flight state's hasLand.
     */
    private boolean isLand;

    public boolean isLand() {
        return isLand;
    }

    /**
     * Receives onChange(type, value, useThread) after local edits, using showPop's type codes: 1
     * height, 2 speed, 3 width, 4 zone margin, 5 turn, 6 barrier. Type 7 from the two setting
     * popups carries a height, while 7 from EditRouteView carries a dosage.
     */
    RouteSettingMod.RouteSettingListener routeSettingListener;

    public RouteSettingMod.RouteSettingListener getRouteSettingListener() {
        return routeSettingListener;
    }

    /**
     * Last system state from a connection success or a SystemStateEvent; initData runs when it
     * becomes 1.
     */
    int systemState;

    /**
     * Added to the RTK connection when the connect event reports status 1. The connect handler
     * shows the work-mode row for non-TMark connections and hides it for TMark ones, so that row's
     * visibility chooses between the marker battery and data-source display and a full base-view
     * refresh.
     */
    private BaseRTKConnection.RTKStatusListener rtkStatusListener = new BaseRTKConnection.RTKStatusListener(){
        @Override
        public void onStatusUpdate(RTKStatus status) {

            if (llWorkMode.getVisibility() == View.GONE) {

                // Above 30 is green and 30 or below red, so 31% shows green and 30% red.
                if (status.markBattery > 30) {
                    tvRtkBattery.setTextColor(getResources().getColor(R.color.public_green));
                } else {
                    tvRtkBattery.setTextColor(getResources().getColor(R.color.public_red));
                }

                // The float battery is truncated, so 67.9 shows as "67%".
                tvRtkBattery.setText((int) status.markBattery + "%");

                // markSource 1 and 2 choose the label; any other value leaves the previous text in
                // place.
                if (status.markSource == 1) {
                    tvDateSwich.setText(R.string.qx);
                } else if (status.markSource == 2) {
                    tvDateSwich.setText(R.string.rtk_dt_switch);
                }
            } else {
                refreshRTKBaseView();
            }
        }

        @Override
        public void onLocationUpdate(RTKLocation location) {
            // Calls while the work-mode row is gone are ignored. For an R20 base station the fix
            // (latitude, longitude, altitude, satellites) is copied into the status object the
            // connection returns; nothing is drawn here.
            if (location == null) {
                return;
            }
            if (llWorkMode.getVisibility() == View.GONE) {
                return;
            }
            if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().isR20BaseStation()) {
                RTKStatus rtkStatus = RTKManager.getInstance().getRtkConnection().getRtkStatus();
                rtkStatus.lat = location.getLat();
                rtkStatus.lon = location.getLon();
                rtkStatus.alt = location.getAlt();
                rtkStatus.sateNum = location.getSatNum();
                return;
            }
        }
    };

    /**
     * Current obstacle distance band from isObStateChange (0 to 3), or -1 after a reset; the RC
     * and client connection handlers reset it so the next obstacle list counts as a change.
     */
    private int obState = -1;

    /**
     * Mirrors device switch 8 (1 on, 0 off) after getDeviceSwitch succeeds; roundOutput and
     * wheelType come from getSowInfoFromToFcc, and showSowParamSettingPopu refuses to open while
     * roundOutput is 0.
     */
    private int rtkSwitchLocation = 0;
    private int roundOutput = 0;
    private int wheelType = 0;

    /**
     * All three constructors run the same init, so the view is set up the same way whether built
     * in code or inflated from XML.
     */
    public FlightStatusComp(Context context) {
        super(context);
        init();
    }

    public FlightStatusComp(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlightStatusComp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: the string arrays are read first, then the layout is inflated and ButterKnife
     * binds the fields, and only then can reset, rcRest, initListener and setForMain touch the
     * bound views. The receiver is registered for the sticky ACTION_BATTERY_CHANGED broadcast, so
     * Android hands it the last battery state right after registration and the phone-battery label
     * fills without waiting for a change.
     */
    private void init() {
        rtkModeArr = getResources().getStringArray(R.array.rtk_mode);
        rtkDataSourceArr = getResources().getStringArray(R.array.rtk_datasource_mode);
        rtkBaseModeArr = getResources().getStringArray(R.array.rtk_base_mode);
        inflate(getContext(), R.layout.view_flight_status, this);
        ButterKnife.bind(this);

        reset();
        rcRest();
        initListener();
        setForMain();
        flightStatusTV.setSelected(true);
        // The obstacle warning sound player is created and loaded once here; later handlers
        // release it and reload it before playing again.
        mediaPlayerIngHolder = new MediaPlayerHolder(getContext());
        mediaPlayerIngHolder.loadMedia();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        BatteryReceiver mBroadcastReceiver = new BatteryReceiver();
        getContext().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * BackEvent fires this same listener through callOnClick.
     */
    public void setBackOnClickListener(OnClickListener onClickListener) {
        mIvBack.setOnClickListener(onClickListener);
    }

    /**
     * callOnClick invokes the back listener directly, without a click sound or pressed state.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(BackEvent event) {
        if (mIvBack != null) {
            mIvBack.callOnClick();
        }
    }

    /**
     * A non-null state swaps the "N/A" text for the signal icon: levels 0 and 1 both show
     * ic_sign0, levels 2 to 5 show the matching icon, and any other level keeps the previous
     * image.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RCState rcState) {
        Log.d("catfishrc","rc信号强度:"+ rcState.signalLevel);
        if (rcState != null) {
            int level = rcState.signalLevel;
            tvRc.setVisibility(GONE);
            ivRc.setVisibility(VISIBLE);

            if (level == 0 || level == 1) {
                ivRc.setImageResource(R.mipmap.ic_sign0);
            } else if (level == 1) {
                ivRc.setImageResource(R.mipmap.ic_sign1);
            } else if (level == 2) {
                ivRc.setImageResource(R.mipmap.ic_sign2);
            } else if (level == 3) {
                ivRc.setImageResource(R.mipmap.ic_sign3);
            } else if (level == 4) {
                ivRc.setImageResource(R.mipmap.ic_sign4);
            }else if (level == 5) {
                ivRc.setImageResource(R.mipmap.ic_sign5);
            }
        } else {
            tvRc.setVisibility(VISIBLE);
            ivRc.setVisibility(GONE);
        }
    }

    /**
     * Ignored while isSetToMode is set; otherwise switches between the not-connected link label
     * and the flight-controller state row.
     */
    public void setConnectionStatus(boolean connected) {
        if (isSetToMode) {
            return;
        }
        if (connected) {
            linkStateTV.setVisibility(GONE);
            fccStateLL.setVisibility(VISIBLE);
        } else {
            linkStateTV.setVisibility(VISIBLE);
            fccStateLL.setVisibility(GONE);
        }
    }

    public void hideConnectState(){
        linkStateTV.setVisibility(View.GONE);
    }

    /**
     * With isNotZhiBao true the RTK badge replaces the GPS icon and posType picks the badge: 50
     * fixed (green), 34 float (yellow), 16 single point (red); other values keep the current
     * badge. The prompt is sent only when the badge text differs from the new label, so a stream
     * of identical states is announced once. The satellite count is shown in both branches.
     */
    public void setGps(int satelliteCount, float posType, int gpsSignalLevel, boolean isNotZhiBao){
        if (isNotZhiBao){
            llRtkRoot.setVisibility(VISIBLE);
            ivGps.setVisibility(GONE);
            if (posType == 50) {
                if (!getResources().getString(R.string.fixed_s).equals(tvRtkState.getText())){
                    mVoiceCallBack.onVoice(getResources().getString(R.string.rtk_fixed_s), 3);
                }
                tvRtkState.setText(R.string.fixed_s);
                tvRtkState.setBackground(getResources().getDrawable(R.drawable.bg_rtk_green));
            } else if (posType == 34) {
                if (!getResources().getString(R.string.float_s).equals(tvRtkState.getText())){
                    mVoiceCallBack.onVoice(getResources().getString(R.string.rtk_float_s), 3);
                }
                tvRtkState.setText(R.string.float_s);
                tvRtkState.setBackground(getResources().getDrawable(R.drawable.bg_rtk_yellow));
            } else if(posType == 16){
                if (!getResources().getString(R.string.point_s).equals(tvRtkState.getText())){
                    mVoiceCallBack.onVoice(getResources().getString(R.string.rtk_single_point_s), 3);
                }
                tvRtkState.setText(R.string.point_s);
                tvRtkState.setBackground(getResources().getDrawable(R.drawable.bg_rtk_red));
            }

            gpsNumTV.setText("" + satelliteCount);
        } else {
            llRtkRoot.setVisibility(GONE);
            ivGps.setVisibility(VISIBLE);
            gpsNumTV.setText("" + satelliteCount);
        }


    }

    /**
     * While true, setConnectionStatus and setFlightModeAndStatus ignore updates and reset keeps
     * the flight mode text; each setFor* layout preset clears it.
     */
    boolean isSetToMode ;

    /**
     * Voice type is 5 when the activity's current work mode string equals the localized auto or AB
     * mode name and 3 otherwise, so getPlaneWorkMode must return that same resource text for the
     * match to hold. The prompt goes through CommonUtil.isDataChange under the key "pumpSwitch".
     */
    public void  setPumpSwitch(final boolean pumpSwitch){
        String currentMode = executeTaskActivity.getPlaneWorkMode();
        final int finalVoiceType = (currentMode.equals(getContext().getString(R.string.auto_mode)) || currentMode.equals(getContext().getString(R.string.ab_mode))) ? 5 : 3;
        CommonUtil.isDataChange("pumpSwitch",pumpSwitch,new Runnable() {
            @Override
            public void run() {
                if (pumpSwitch){
                    mVoiceCallBack.onVoice(AppContext.getResString(R.string.pump_opening), finalVoiceType);
                }else {
                    mVoiceCallBack.onVoice(AppContext.getResString(R.string.pump_closure), finalVoiceType);
                }
            }
        });
    }

    /**
     * Same voice-type rule as setPumpSwitch, keyed "sowSwitch", with the start and stop sow
     * prompts.
     */
    public void setSowSwitch(final boolean sowSwitch){
        String currentMode = executeTaskActivity.getPlaneWorkMode();
        final int finalVoiceType = (currentMode.equals(getContext().getString(R.string.auto_mode)) || currentMode.equals(getContext().getString(R.string.ab_mode))) ? 5 : 3;
        CommonUtil.isDataChange("sowSwitch",sowSwitch,new Runnable() {
            @Override
            public void run() {
                if (sowSwitch){
                    mVoiceCallBack.onVoice(AppContext.getResString(R.string.start_sow),finalVoiceType);
                }else {
                    mVoiceCallBack.onVoice(AppContext.getResString(R.string.stop_sow),finalVoiceType);
                }
            }
        });
    }
    /**
     * Plain prompts go out with voice type 2.
     */
    public void onVoice (String str){
        mVoiceCallBack.onVoice(str,2);
    }

    /**
     * Seed prompts use type 3 whatever the work mode, keyed "seedSwitch".
     */
    public void  setSeedSwitch(final boolean seedSwitch){
        CommonUtil.isDataChange("seedSwitch", seedSwitch, new Runnable() {
            @Override
            public void run() {
                if (seedSwitch){
                    mVoiceCallBack.onVoice(AppContext.getResString(R.string.seed_opening),3);
                }else {
                    mVoiceCallBack.onVoice(AppContext.getResString(R.string.seed_closure),3);
                }
            }
        });
    }

    /**
     * Wires the clickable rows: the RTK work-mode row opens the mode dialog, the radar icon opens
     * an on/off popup that writes device switch 5, the width, zone and barrier rows open showPop
     * with types 3, 4 and 6 and the current value, and the link label opens scan list 2 when
     * hosted in ExecuteTaskActivity.
     */
    private void initListener() {
        llWorkMode.setOnClickListener(v -> changeRKTMode());

        ivRd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RadarSwitchPopup radarSwitchPopup=new RadarSwitchPopup(getContext(), new RadarSwitchPopup.SwtichListener() {
                    @Override
                    public void switchOn() {
                        // The icon changes before the device answers; setDeviceSwitch sends
                        // nothing while disconnected, and the obstacle list handler later redraws
                        // the icon from the reported obAction.
                        ivRd.setBackgroundResource(R.mipmap.icon_lindar_green);
                        setDeviceSwitch(5, true);

                    }

                    @Override
                    public void switchOff() {
                        ivRd.setBackgroundResource(R.mipmap.icon_lindar_red);
                        setDeviceSwitch(5, false);


                    }
                });
                radarSwitchPopup.setPopupGravity(Gravity.BOTTOM);
                radarSwitchPopup.setBackground(Color.TRANSPARENT);
                radarSwitchPopup.showPopupWindow(950,120);
            }
        });


        sprayWidthLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(3,sprayWidth);
            }
        });

        zoneDivLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(4,zoneDiv);
            }
        });

        barrierDisLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(6,barrierDis);
            }
        });

        linkStateTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof ExecuteTaskActivity) {
                    ((ExecuteTaskActivity) getContext()).showScanDeviceList(2);
                }
            }
        });
    }

    /**
     * Preconditions are checked after the popup is built: roundOutput must be non-zero (otherwise
     * a calibrate hint is toasted) and the material's first calibration value must exist and be
     * non-zero. Because roundOutput and spreadMaterial are set from the same reply, a non-zero
     * roundOutput means spreadMaterial is not null here.
     */
    public void showSowParamSettingPopu() {
        SowParamSettingPopu sowParamSettingPopu = new SowParamSettingPopu(getContext(),executeTaskActivity.sowType);
        if (roundOutput == 0){
            ToastContext.getInstance().toastShort(R.string.calculate_crop_hint);
            return;
        }

        if (spreadMaterial.calibrate_param == null || spreadMaterial.calibrate_param.size() == 0
                || spreadMaterial.calibrate_param.get(0) == null
                || spreadMaterial.calibrate_param.get(0).floatValue() == 0f) {

            Toast.makeText(getContext(),R.string.calculate_fail4,Toast.LENGTH_SHORT).show();
            return;
        }

        // The popup is seeded with the current local values, not with a fresh device read.
        sowParamSettingPopu.setWorkinfo(spreadMaterial,topSpeedMode,sprayWidth,workSpeed,getWorkHeight(),cropName,isFixDis,fixDistance,getMuDosage(),wheelType);
        CommonUtils.initFile();
        // Appends a JSON dump of the material plus width, speed, height and the current time to a
        // text file through CommonUtils.
        CommonUtils.writeTxtToFile(GsonUtil.convertObject2Json(spreadMaterial)+"间距:"+sprayWidth+":飞行速度:"+workSpeed+"高度"+getWorkHeight()+CommonUtils.GetCurrentTime());

        // Work type 1 turns the popup's slide option off; every other work type turns it on.
        if (executeTaskActivity.getMod(WorkMod.class).getWorkType()== 1){
            sowParamSettingPopu.isSlideSprary(false);
            }else {
            sowParamSettingPopu.isSlideSprary(true);
        }

        sowParamSettingPopu.showPopupWindow();

        TextView tv = (TextView) sowParamSettingPopu.findViewById(R.id.tv_confirm);
        // Confirm is refused until the popup reports a calibration. Local fields, WorkMod and
        // mission control are updated first and the listener gets types 2 and 3; then speed,
        // width, dosage and fixed-distance mode are sent. A negative height skips the height
        // write; otherwise it goes to the device and mission control and to the listener as type
        // 7.
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!sowParamSettingPopu.isCalibrate()){

                    ToastUtils.showShort(R.string.calculate_crop);
                    return;
                }
                setMuDosage(sowParamSettingPopu.muDosageValue);
                executeTaskActivity.getMod(WorkMod.class).setMuDosage(sowParamSettingPopu.muDosageValue);
                setWorkSpeed(sowParamSettingPopu.speedWorkValue);
                setWorkHeight(sowParamSettingPopu.workHeight);
                executeTaskActivity.getMissionControl().updateSpeed(sowParamSettingPopu.speedWorkValue);
                if (routeSettingListener != null){
                    routeSettingListener.onChange(2,sowParamSettingPopu.speedWorkValue,false);
                }
                setSprayWidth(sowParamSettingPopu.sprayWidthValue);
                if (routeSettingListener != null){
                    routeSettingListener.onChange(3,sowParamSettingPopu.sprayWidthValue,true);
                }


                setWorkSpeedToFcc(sowParamSettingPopu.speedWorkValue);
                setSprayWidthToFcc(sowParamSettingPopu.sprayWidthValue);
                setSowMuToFcc(sowParamSettingPopu.muDosageValue);
                setFixDisToFcc(sowParamSettingPopu.fixDis,sowParamSettingPopu.fixDisValue);
                if(sowParamSettingPopu.workHeight>=0) {
                    setWorkHeightToFcc(sowParamSettingPopu.workHeight);
                    executeTaskActivity.getMissionControl().updateHeight(sowParamSettingPopu.workHeight);
                    if (routeSettingListener != null){
                        routeSettingListener.onChange(7,sowParamSettingPopu.workHeight,true);
                    }
                }
                sowParamSettingPopu.dismiss();
            }
        });
    }

    /**
     * Needs a connection object; mode 1 is sent when the sow type is slide and 0 otherwise, with
     * the distance as the space interval. isFixDis and fixDistance change only when the device
     * answers with code 0, so they follow what the device accepted.
     */
    public void setFixDisToFcc(boolean sowTypeIsSlide, float distance) {
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            TXGSpreadMode spreadMode = new TXGSpreadMode();
            if (sowTypeIsSlide) {
                spreadMode.modeType = 1;
            } else {
                spreadMode.modeType = 0;
            }
            spreadMode.spaceInterval = distance;
            workController.setSpreadMode(spreadMode, new ApiCallback() {
                @Override
                public void onResult(BaseResult baseResult) {
                    if (baseResult.code == 0) {
                        setFixDis(sowTypeIsSlide);
                        setFixDistance(distance);
                    }
                }
            });
        }
    }

    /**
     * Converts from the current area unit to per mu, scales by 1000 and truncates, then writes
     * spreader parameter 0: with mu as the current unit, 2.5 becomes 2500. The reply is ignored.
     */
    public void setSowMuToFcc(float sowMu){

        areaUnit = AreaUtil.getAreaUnit();
        float value = (float) (sowMu * AreaUtil.AreaUnit.MU.factorToM2 / areaUnit.factorToM2);

        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null){
            workController.setSpreaderParam(0, (int) (value*1000), new ApiCallback() {
                @Override
                public void onResult(BaseResult baseResult) {

                }
            });
        }

    }

    /**
     * Position 0 of the mode dialog opens the base-station options and position 1 the Inker
     * options; without a connected RTK device it toasts and opens scan list 1 instead.
     */
    private void changeRKTMode() {
        if (RTKManager.getInstance().isConnected()) {
            SizeDialog singleChooseDialog = new SizeDialog(getContext());
            singleChooseDialog.setVisibleNum(rtkModeArr.length)
                    .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                    .setItemClickListener(new SizeDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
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
            ((BaseAgriActivity)getContext()).showScanDeviceList(1);
        }
    }

    /**
     * True when any of nozzle name, width, speed, dosage or top-speed flag differs from the saved
     * model; the floats are compared with ==, so any difference counts, e.g. 4.0 against 4.05.
     */
    private boolean isDataChange(MuDosageInitialStateModel dosageModel) {
        return !((dosageModel.getNozzleName()).equals(pumpParams==null ? "" : pumpParams.getName())
        && dosageModel.getSprayWidth()==getSprayWidth()
        && dosageModel.getWorkSpeed()==getWorkSpeed()
        && dosageModel.getMuDosage()==getMuDosage()
        && dosageModel.isTopSpeedMode()==isTopSpeedMode());
    }


    /**
     * 更新农用无人机流量泵参数
     */
    public void setPumpParamsToFcc(final TXGPumpParams pumpParams) {
        // Returns without sending when the aircraft is not connected, when no parameters are
        // given, or when the activity's spray mode is 5; otherwise a wait dialog covers the write
        // and is hidden on any result code.
        if(!TXGSdkManagerApollo.getInstance().hasConnected()){
            return;
        }
        if (pumpParams == null){
            return;
        }
        if (executeTaskActivity.getSprayMode() == 5) {

            Log.d("catfish喷洒设置no","");
            return;
        }
        showWaitDialog();
        TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().setPumpParams(pumpParams, new ApiCallback() {
            @Override
            public void onResult(BaseResult baseResult) {
                android.util.Log.d("catfish喷洒设置jiu",pumpParams.getMinNozzleFlow()+":"+pumpParams.getMaxNozzleFlow()+":"+pumpParams.getMaxSparySpeed()+":"+pumpParams.getMinSparySpeed());
                hideWaitDialog();
            }
        });
    }

    /**
     * Same guards as setPumpParamsToFcc, but with no wait dialog and the result ignored.
     */
    public void setPumpParamsToFccV2(TXGPumpParams pumpParams) {
        if(!TXGSdkManagerApollo.getInstance().hasConnected()){
            return;
        }
        if (pumpParams == null){
            return;
        }
        if (executeTaskActivity.getSprayMode() == 5) {
            return;
        }
        TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().setPumpParams(pumpParams, new ApiCallback() {
            @Override
            public void onResult(BaseResult baseResult) {
            }
        });
    }

    /**
     * Created on first use and reused; showPop replaces their listeners or values on each open.
     */
    EditRouteView editRouteView;
    EditRouteHeightView editRouteHeightView;
    /**
     * Ordinal of the latest ob-auto state from WorkState; 1 makes setFlightModeAndStatus show the
     * AB auto label in place of the reported status.
     */
    int obAutoState;

    /**
     * 航线地面站设置页面航线参数的修改
     */
    public void showPop(int type, float value) {
        // Type codes: 7 opens the spray settings popup and returns, 4 hands zone-margin editing to
        // RouteSettingMod and returns, 5 shows the turn selector, 1 the height editor, 8 leaves
        // the view null with height 0, and any other code uses the single-value EditRouteView.
        // Those remaining cases share the PopupWindow setup at the end.
        if (mEditRoutePop != null) {
            mEditRoutePop.dismiss();
        }
        View view = null;
        int height = 0;
        if (type == 7) {
            // A new popup is built on each open and seeded with the current local values, pump
            // parameters and the activity's spray mode.
            sprayParamSettingPopu = new SprayParamSettingPopu(getContext());
            sprayParamSettingPopu.setWorkMode(executeTaskActivity.getSprayMode());
            sprayParamSettingPopu.setSettingInfo(topSpeedMode,planePresetInfo,pumpParams,sprayWidth,workSpeed,muDosage,getWorkHeight(),isSpeedMax);
            sprayParamSettingPopu.setSetting(true);

            // Same work-type rule as the sow popup: type 1 turns the slide option off.
            if (executeTaskActivity.getMod(WorkMod.class).getWorkType()== 1){
                sprayParamSettingPopu.isSlide(false);
            }else {
                sprayParamSettingPopu.isSlide(true);
            }
            TextView tvSure = (TextView) sprayParamSettingPopu.findViewById(R.id.tv_sure);
            tvSure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Local state changes before any device write, so the screen shows the new
                    // values while the writes are still pending.
                    setMuDosage(sprayParamSettingPopu.getmMuDosage());
                    executeTaskActivity.getMod(WorkMod.class).setMuDosage(sprayParamSettingPopu.getmMuDosage());
                    setWorkSpeed(sprayParamSettingPopu.getmFlySpeed());
                    setWorkHeight(sprayParamSettingPopu.getWorkHeight());
                    setAtomize(sprayParamSettingPopu.getAtomize());
                    setParticle(sprayParamSettingPopu.getParticle());
                    executeTaskActivity.getMissionControl().updateSpeed(sprayParamSettingPopu.getmFlySpeed());
                    if (routeSettingListener != null){
                        routeSettingListener.onChange(2,sprayParamSettingPopu.getmFlySpeed(),false);
                    }
                    setSprayWidth(sprayParamSettingPopu.getmSprayWidth());
                    if (routeSettingListener != null){
                        routeSettingListener.onChange(3,sprayParamSettingPopu.getmSprayWidth(),true);
                    }


                    // Each step emits the device's result and completes inside its callback; when
                    // the aircraft is not connected a step returns without emitting or completing,
                    // so concat does not reach the steps after it. The dosage step converts like
                    // setSowMuToFcc: with mu as the current unit, 3 is sent as 3000.
                    Observable<BaseResult> muOb = Observable.create(new Observable.OnSubscribe<BaseResult>() {
                        @Override
                        public void call(rx.Subscriber<? super BaseResult> subscriber) {
                            if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                                return;
                            }
                            showWaitDialog();
                            areaUnit = AreaUtil.getAreaUnit();
                            float value2 = (float) (sprayParamSettingPopu.getmMuDosage() * AreaUtil.AreaUnit.MU.factorToM2 / areaUnit.factorToM2);
                            TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setMuDosage((int) (value2 * 1000), new ApiCallback<Integer>() {
                                @Override
                                public void onResult(BaseResult<Integer> baseResult) {
                                    hideWaitDialog();
                                    subscriber.onNext(baseResult);
                                    subscriber.onCompleted();
                                }
                            });
                        }
                    });
                    Observable<BaseResult> speedOb = Observable.create(new Observable.OnSubscribe<BaseResult>() {
                        @Override
                        public void call(rx.Subscriber<? super BaseResult> subscriber) {
                            if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                                return;
                            }
                            TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setWorkSpeed(sprayParamSettingPopu.getmFlySpeed(), new ApiCallback<Float>() {
                                @Override
                                public void onResult(BaseResult<Float> baseResult) {
                                    subscriber.onNext(baseResult);
                                    subscriber.onCompleted();
                                }
                            });

                        }
                    });

                    // For work type 1 the width step is not rebuilt and the field keeps its
                    // earlier value.
                    if (executeTaskActivity.getMod(WorkMod.class).getWorkType() != 1) {
                        sprayWidthObservable = Observable.create(new Observable.OnSubscribe<BaseResult>() {
                            @Override
                            public void call(rx.Subscriber<? super BaseResult> subscriber) {
                                if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                                    return;
                                }
                                TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setSprayWidth(sprayParamSettingPopu.getmSprayWidth(), 1, new ApiCallback() {
                                    @Override
                                    public void onResult(BaseResult baseResult) {
                                        if (baseResult.getCode() == 0){
                                            // A successful width write is recorded as cloud work
                                            // data and pushed to the task map; the map gets
                                            // getSprayWidth(), which setSprayWidth already updated
                                            // above.
                                            TXGCloud.getInstance().recordAppData(WorkData.newSetSpanWorkData(sprayParamSettingPopu.getmSprayWidth()));
                                            if (((ExecuteTaskActivity)getContext()).mTaskMapFeature != null){
                                                ((ExecuteTaskActivity)getContext()).mTaskMapFeature.setSparyWidth(getSprayWidth());
                                            }
                                        }
                                        subscriber.onNext(baseResult);
                                        subscriber.onCompleted();
                                    }
                                });
                            }
                        });
                    }

                    // concat subscribes to each step only after the previous one completes, so
                    // dosage, speed and width are written one after another. A result with a
                    // non-zero code toasts its message and calls initData, which re-reads every
                    // parameter so the local fields fall back to what the device holds.
                    Observable.concat(muOb,speedOb,sprayWidthObservable).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseResult>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(BaseResult baseResult) {
                                    if (baseResult.getCode() != 0) {
                                        ToastContext.getInstance().toastShort(baseResult.getMessage());
                                        initData();
                                        // This onCompleted is the observer's own empty method.
                                        onCompleted();
                                    }
                                }
                            });

                    // The popup's pump parameters are stored locally only; no pump write is made
                    // here.
                    setPumpParams(sprayParamSettingPopu.getmPumpParams());
                    if (sprayParamSettingPopu.getWorkHeight() >= 0) {
                        setWorkHeight(sprayParamSettingPopu.getWorkHeight());
                        setWorkHeightToFcc(sprayParamSettingPopu.getWorkHeight());

                        // workHeight was just set from the popup, so mission control gets the same
                        // value that was sent.
                        executeTaskActivity.getMissionControl().updateHeight(workHeight);
                        if (routeSettingListener != null){
                            routeSettingListener.onChange(type,sprayParamSettingPopu.getWorkHeight(),true);
                        }
                    }
                    sprayParamSettingPopu.dismiss();
                }
            });
            // Marks a popup open so that device-read replies can dismiss the spray popup.
            isPopupOpen = true;
            sprayParamSettingPopu.showPopupWindow();
            return;
        } else if (type == 8) {
            height = 0;
        } else if (type == 5) {
            // Picking a turn type stores it, sends the stored value, updates mission control and
            // notifies the listener with type 5.
            EditRouteTurnView editRouteTurnView = new EditRouteTurnView(getContext());
            editRouteTurnView.setTurnType(turnType);
            editRouteTurnView.setOnTurnCheckListener(new EditRouteTurnView.OnTurnCheckListener() {

                @Override
                public void onTurnChecked(int turnType) {
                    FlightStatusComp.this.setTurnType(turnType);
                    setTurnTypeToFcc(FlightStatusComp.this.turnType);
                    executeTaskActivity.getMissionControl().updateTurnType(FlightStatusComp.this.turnType);
                   if (routeSettingListener != null){
                       routeSettingListener.onChange(5,turnType,true);
                   }
                }
            });
            view = editRouteTurnView;
            height = DensityUtil.dp2px(getContext(), 60);
            isPopupOpen = true;
        } else  if (type == 4){
            // The zone margin is edited in RouteSettingMod's own panel; its listener is replaced
            // with one that only mirrors type 4 values into the zone label, and no popup is shown
            // here.
            if (executeTaskActivity != null){
                executeTaskActivity.getMod(RouteSettingMod.class).setZoneMarginCompOpen(true);
                executeTaskActivity.getMod(RouteSettingMod.class).setRouteSettingListener(new RouteSettingMod.RouteSettingListener() {
                    @Override
                    public void onChange(int type, float value, boolean useThread) {
                        if (type == 4){
                            setZoneDiv(value);
                        }
                    }
                });
            }
            return;
        } else if (type == 1){
            // Both reads are asynchronous; if the return-height reply arrives while the popup is
            // open, getReturnHeightFromFcc writes the new values into this view.
            getWorkHeightFromFcc();
            getReturnHeightFromFcc();
            if (editRouteHeightView == null){
                editRouteHeightView = new EditRouteHeightView(getContext());
                editRouteHeightView.setEditHeightListener(new EditRouteHeightView.EditHeightListener() {
                    @Override
                    public void onConfirm(double startHeight, double workHeight, double returnHeight,int stopAction) {
                        if (workHeight >=0){
                            FlightStatusComp.this.setWorkHeight((float) workHeight);
                            FlightStatusComp.this.setWorkHeightToFcc((float) workHeight);
                            executeTaskActivity.getMissionControl().updateHeight((float) workHeight);
                            if (routeSettingListener != null){
                                routeSettingListener.onChange(type,(float) workHeight,true);
                            }
                        }

                        FlightStatusComp.this.returnHeight = returnHeight;
                        FlightStatusComp.this.setReturnHeightToFcc(returnHeight);

                        ACache.get(getContext()).put("Start_Height", Double.valueOf(startHeight));
                        ACache.get(getContext()).put("Stop_Action", Integer.valueOf(stopAction));

                        mEditRoutePop.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        mEditRoutePop.dismiss();
                    }
                });
            }

            if (executeTaskActivity != null){
                // Defaults when nothing is cached: start height 4 and stop action 0. The
                // route-setting variant is chosen when RouteSettingMod is on top of the activity's
                // mod stack.
                double startHeight= ACache.get(getContext()).getAsObject("Start_Height",4d);
                int stopAction = ACache.get(getContext()).getAsObject("Stop_Action",0);
                if (executeTaskActivity.modsStack.peek() instanceof RouteSettingMod){
                    editRouteHeightView.setForRouteSetting(true);
                    editRouteHeightView.setParams(startHeight,getWorkHeight(),returnHeight, stopAction);
                }else {
                    editRouteHeightView.setForRouteSetting(false);
                    editRouteHeightView.setParams(startHeight,getWorkHeight(),returnHeight, stopAction);
                }
            }
            // -1 equals ViewGroup.LayoutParams.MATCH_PARENT; on Android N and later the height is
            // replaced below.
            height = -1;
            view = editRouteHeightView;
            isPopupOpen = true;
        } else {
            // The edited value comes back with its type: 3 width, 2 speed, 1 height and 5 turn are
            // stored and sent, 7 is a dosage stored here and in WorkMod and sent, while 4 zone
            // margin and 6 barrier distance are only stored and shown. The listener then gets the
            // same type and value.
            if (editRouteView == null) {
                editRouteView = new EditRouteView(getContext());
            }
            editRouteView.setViewForEditType(type, value);
            editRouteView.setOnValueEditedListener(new EditRouteView.OnValueEditedListener() {

                @Override
                public void onValueEdited(int type, float value) {

                    if (type == 3) {
                        setSprayWidth(value);
                        setSprayWidthToFcc(value);
                    } else if (type == 2) {
                        setWorkSpeed(value);
                        setWorkSpeedToFcc(value);
                    } else if (type == 7) {
                        setMuDosage(value);
                        executeTaskActivity.getMod(WorkMod.class).setMuDosage(value);

                        setMuDosageToFcc((int) (value * 1000));
                    } else if ( type == 1){
                        setWorkHeight(value);
                        setWorkHeightToFcc(value);
                    } else if (type == 5){
                        setTurnType((int) value);
                        setTurnTypeToFcc(FlightStatusComp.this.turnType);
                    } else if (type == 4){
                        setZoneDiv(value);
                    } else if (type == 6){
                        setBarrierDis(value);
                    }
                    if (routeSettingListener != null){
                       routeSettingListener.onChange(type,value,true);
                    }
                }
            });
            view = editRouteView;
            height = DensityUtil.dp2px(getContext(), 60);
            isPopupOpen = true;
        }
        // Outside touch plus focus lets a tap outside close the popup; a background drawable is
        // set because older Android versions only dismiss on outside touches when the popup has
        // one. The dismiss listener clears isPopupOpen.
        mEditRoutePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        mEditRoutePop.setOutsideTouchable(true);
        mEditRoutePop.setFocusable(true);
        mEditRoutePop.setBackgroundDrawable(new BitmapDrawable());
        mEditRoutePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isPopupOpen = false;
            }
        });
        // Of the two types checked, only 1 reaches this point, since type 7 returned earlier. The
        // popup starts 10 dp below this strip and fills the rest of the screen: with the strip at
        // y 0, 120 px tall and 10 dp being 20 px, it starts at 140 px and a 1080 px screen gives
        // it 940 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (type == 7 || type == 1)) {
            int[] location = new int[2];
            this.getLocationInWindow(location);
            int navHeight = location[1] + getHeight() + DensityUtil.dp2px(getContext(), 10);
            float screenHeight = DensityUtil.getScreenHeight(getContext());
            mEditRoutePop.setHeight((int) (screenHeight - navHeight));
            mEditRoutePop.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0 ,navHeight);
        } else {
            // Other cases drop down 10 dp below this strip, centered horizontally, at the height
            // chosen above.
            PopupWindowCompat.showAsDropDown(mEditRoutePop, this, 0, DensityUtil.dp2px(getContext(), 10), Gravity.CENTER_HORIZONTAL);
        }

    }



    /**
     * 打药量设置
     */
    @Deprecated
    public void setMuDosage(float muDosage) {
        // Stores the dosage and refreshes the cached area unit only; device writes are made
        // separately by the callers.
        this.muDosage = muDosage;
        areaUnit = AreaUtil.getAreaUnit();
    }

    @Deprecated
    public float getMuDosage() {
        return muDosage;
    }

    /**
     * Only the type number is kept in the field.
     */
    public void setTurnType(int turnType) {
        this.turnType = turnType;
        if (turnType == 1) {
            getResources().getString(R.string.coordinated_turn);
        } else if (turnType == 2) {
            getResources().getString(R.string.spot_turn);
        }
    }

    public void setWorkHeight(float workHeight) {
        this.workHeight = workHeight;
    }

    public void setWorkSpeed(float workSpeed) {
        this.workSpeed = workSpeed;
    }

    /**
     * Also copies the width into the activity's break-point record, so it needs
     * executeTaskActivity; the label shows one decimal through flight_height_format, so 4 becomes
     * "4.0".
     */
    public void setSprayWidth(float sprayWidth) {
        this.sprayWidth = sprayWidth;
        executeTaskActivity.getBreakPointBeanManager().getBreakPointBean().setSprayWidth(sprayWidth);
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        sprayWidthTV.setText(String.format(getResources().getString(R.string.flight_height_format), decimalFormat.format(sprayWidth)));
    }

    /**
     * Restores the 12 sp text size that the String overload may have changed.
     */
    public void setZoneDiv(float zoneDiv) {
        this.zoneDiv = zoneDiv;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        zoneDivTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        zoneDivTV.setText(String.format(getResources().getString(R.string.flight_height_format), decimalFormat.format(zoneDiv)));
    }

    /**
     * Shrinks the text for long labels: the size is 36 divided by the length when that exceeds 8,
     * otherwise 8 sp. "123" gives 12 sp; "12345" gives 7.2, which falls back to 8 sp. "m" is
     * appended to the text.
     */
    public void setZoneDiv(String strLine ) {
        float taxtSize = 36.0 / strLine.length() > 8.0 ? 36.0f / strLine.length() : 8.0f;

        zoneDivTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, taxtSize);
        zoneDivTV.setText(strLine + "m");
    }

    /**
     * Same one-decimal format as the width label.
     */
    public void setBarrierDis(float barrierDis) {
        this.barrierDis = barrierDis;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        barrierDisTV.setText(String.format(getResources().getString(R.string.flight_height_format), decimalFormat.format(barrierDis)));
    }

    public void setPumpParams(TXGPumpParams pumpParams){
        this.pumpParams = pumpParams;
    }

    public TXGPumpParams getPumpParams() {
        return pumpParams;
    }

    /**
     * Updates existing parameters in place; otherwise creates new ones from the min and max flow
     * speed, passing 0 for the other two constructor values, and sets the nozzle name.
     */
    public void setPumpParams(NozzleTypeInfo.PumpParamsBean pumpParamsBean){
        if (pumpParamsBean == null){
            return;
        }

        if (pumpParams == null ){
            pumpParams = new TXGPumpParams(0,pumpParamsBean.getMinFlowSpeed(),0,pumpParamsBean.getMaxFlowSpeed());
            pumpParams.setName(pumpParamsBean.getNozzleName());
        }else {
            pumpParams.setName(pumpParamsBean.getNozzleName());
            pumpParams.setMinFlowSpeed(pumpParamsBean.getMinFlowSpeed());
            pumpParams.setMaxFlowSpeed(pumpParamsBean.getMaxFlowSpeed());
        }

    }

    /**
     * 获取地面站转向方式
     */
    public int getTurnType() {
        return turnType;
    }

    public float getSprayWidth() {
        return sprayWidth;
    }

    public float getBarrierDis() {
        return barrierDis;
    }

    public float getPlaneRadius() {
        return planeRadius;
    }

    /**
     * 获取地面站飞行高度
     */
    public float getWorkHeight() {
        return workHeight;
    }


    /**
     * 获取地面站飞行速度
     */
    public float getWorkSpeed() {
        return workSpeed;
    }

    public boolean isTopSpeedMode() {
        return topSpeedMode;
    }

    public void setTopSpeedMode(boolean topSpeedMode) {
        this.topSpeedMode = topSpeedMode;
    }

    public double getReturnHeight() {
        return returnHeight;
    }

    /**
     * A non-negative charge is shown as a percent, red below 30 and green from 30, so 30% is green
     * here while the RTK and phone battery labels show 30% in red. A negative charge shows the
     * voltage rounded half-up to one decimal, e.g. 22.46 becomes "22.5V".
     */
    public void setBattery(float voltage, int battery) {
        BigDecimal b = new BigDecimal(voltage);
        if (battery >= 0) {
            if (battery < 30) {
                mTvBattery.setTextColor(getResources().getColor(R.color.public_red));
            } else {
                mTvBattery.setTextColor(getResources().getColor(R.color.public_green));
            }
            mTvBattery.setText(battery + "%");
        } else {
            mTvBattery.setTextColor(getResources().getColor(R.color.public_green));
            mTvBattery.setText(b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "V");
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5 px.
     */
    protected int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);

    }

    /**
     * Skipped while isSetToMode is set. An empty mode hides the mode label; the status label shows
     * the AB auto text while obAutoState is 1, otherwise the reported status, hidden when empty.
     */
    public void setFlightModeAndStatus(String flightMode, String flightStatus) {
        if (isSetToMode) {
            return;
        }

        if (flightModeTV != null) {
            if (TextUtils.isEmpty(flightMode)) {
                flightModeTV.setVisibility(GONE);
            } else {
                flightModeTV.setVisibility(VISIBLE);
                flightModeTV.setText(flightMode);
            }
        }
        if (flightStatusTV != null) {
            if(obAutoState == 1){
                flightStatusTV.setVisibility(VISIBLE);
                flightStatusTV.setText(R.string.ab_auto_mode);
            } else {
                if (TextUtils.isEmpty(flightStatus)) {
                    flightStatusTV.setVisibility(GONE);
                } else {
                    flightStatusTV.setVisibility(VISIBLE);
                    flightStatusTV.setText(flightStatus);
                }
            }

        }
    }

    public void setSetToMode(boolean isSetToMode) {
        this.isSetToMode = isSetToMode;
    }

    public boolean isSetToMode() {
        return isSetToMode;
    }

    public View getMoreBtn() {
        return mIvMore;
    }

    public View getRTKBtn(){
        return rlWeixign;
    }

    public View getBattery() {
        return batteryLL;
    }

    public View getRdBtn() {
        return llRd;
    }

    public View getFlightModeTV() {
        return flightModeTV;
    }

    /**
     * Shows "N/A" in place of the signal icon until the next RCState event.
     */
    public void rcRest() {
        tvRc.setVisibility(VISIBLE);
        tvRc.setText("N/A");
        ivRc.setVisibility(GONE);
    }


    /**
     * Returns the strip to its disconnected look. obSwitch is cleared together with the red radar
     * icon, so the next obstacle list with obAction true counts as a change and turns the icon
     * green.
     */
    public void reset() {
        gpsNumTV.setText("0");
        llRtkRoot.setVisibility(GONE);
        ivGps.setVisibility(VISIBLE);

        mTvBattery.setText("N/A");
        flightStatusTV.setText("");
        if (!isSetToMode) {
            flightModeTV.setText("");
        }

        obSwitch = false;
        ivRd.setBackgroundResource(R.mipmap.icon_lindar_red);
    }


    /**
     * Each read is an independent asynchronous request, so replies can arrive in any order and
     * each updates its own fields. Runs when the system state becomes 1 and again when a spray
     * popup write fails; besides reading, it writes height type 1 to the device.
     */
    private void initData() {

        getDeviceSwitch(8);//读rtk开关状态

        getTopSpeedModeFromFcc();

        getMuDosageFromFcc();

        getWorkSpeedFromFcc();

        getSprayWidthFormFcc();

        getWorkHeightFromFcc();

        getTurnTypeFromFcc();

        getPumpParamsFromFcc();

        getReturnHeightFromFcc();

        getPlanePresetInfoFromFcc();

        setWorkHeightTypeToFcc();
        getSowInfoFromToFcc();
        getAtomizePower();
        getParticle();

    }

    /**
     * Only switch 8 is handled: its boolean result goes to the cloud singleton as 1 or 0 and into
     * rtkSwitchLocation. A failed read is only logged.
     */
    private void getDeviceSwitch(int switchType) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (deviceController != null){
            deviceController.getDeviceSwitch(switchType, (result)-> {

                if (result.getCode() == 0) {
                    if(switchType == 8){
                        if ((boolean)result.data){
                            TXGCloud.getInstance().setPlaneRtkSwitch(1);
                            this.rtkSwitchLocation = 1;
                        }else{
                            TXGCloud.getInstance().setPlaneRtkSwitch(0);
                            this.rtkSwitchLocation = 0;
                        }
                    }

                } else {
                    Log.d("catfishcloud","获取失败!");
                }
            });
        }
    }

    /**
     * 读取喷洒雾化档位
      */
    private void getAtomizePower() {
        // Stores the device's atomize value under "ATOMIZEPOWER"; setAtomize stores its converted
        // value under the same key, so the stored number stays on the device scale.
        if (!TXGSdkManagerApollo.getInstance().hasConnected())
            return;
        TXGSdkManagerApollo.getInstance().getConnection().getWorkController().getAtomizePower(new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> baseResult) {
                if (baseResult.getCode() == 0) {
                    SPUtils.saveInt(getContext(), "ATOMIZEPOWER", baseResult.data);
                }
            }
        });
    }
    /**
     * Stores the particle level under "PARTICLE" on success; every result code is logged.
     */
    private void getParticle() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected())
            return;
        TXGSdkManagerApollo.getInstance().getConnection().getWorkController().getParticle(new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> baseResult) {
                LOG.logE("particle", "getpartocle result = " + baseResult.getCode());
                if (baseResult.getCode() == 0) {
                    SPUtils.saveInt(getContext(), "PARTICLE", baseResult.data);
                }
            }
        });
    }
      //雾化power,particle
      public void setAtomize(int atomizeType){
          // -1 means leave unchanged. The popup level is mapped by numericalConversion before
          // sending, so 50 is sent as 53, and the sent value is what gets stored.
          if (atomizeType == -1)
              return;
          int speed = numericalConversion(atomizeType);
          if (TXGSdkManagerApollo.getInstance().hasConnected())
              TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setAllatomize(speed, new ApiCallback<Integer>() {
                  @Override
                  public void onResult(BaseResult<Integer> baseResult) {
                      if (baseResult.getCode() == 0) {
                          SPUtils.saveInt(getContext(), "ATOMIZEPOWER", speed);
                      }
                  }
              });
      }
      /**
       * -1 means leave unchanged. Three writes go out without waiting on each other: spray speed
       * limits of 5000 and 1000, the particle level (stored under "PARTICLE" on success), and an
       * atomize speed computed by ParticleUtil from the same level.
       */
      public void setParticle(final int atomizeType){
          if (atomizeType == -1)
              return;

          if (TXGSdkManagerApollo.getInstance().hasConnected()){
              TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setMaxAndMinSpraySpeed(5000,1000,new ApiCallback() {
                  @Override
                  public void onResult(BaseResult baseResult) {
                      if (baseResult.getCode() == 0) {
                       LOG.logE("particle", "setMaxAndMinSpraySpeed = " + baseResult.getMessage() +" "+ baseResult.getData());
                   }
                  }
              });
              TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setParticle(atomizeType,new ApiCallback<Integer>(){

                  @Override
                  public void onResult(BaseResult<Integer> baseResult) {
                      LOG.logE("particle", "setpartocle result = " + baseResult.getCode());
                      if (baseResult.getCode() == 0) {
                          SPUtils.saveInt(getContext(), "PARTICLE", atomizeType);
                          LOG.logE("particle", " particle = " + atomizeType);
                      }
                  }});
              final int speed1 = ParticleUtil.calculateParticleSpeed(atomizeType);
              TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setAtomizeSpeed(speed1,new ApiCallback() {
                  @Override
                  public void onResult(BaseResult baseResult) {
                      LOG.logE("particle", "setAtomizeSpeed result = " + baseResult.getCode());
                      baseResult.getCode();
                  }
              });
          }

      }

    /**
     * 喷洒雾化转数二级映射
     */
    public int numericalConversion (int value) {

        // Maps a 0 to 100 level to the device scale: 0 stays 0, 100 gives 75, and any other value
        // is round(0.45 × value + 30), so 1 gives 30 and 50 gives 53 (52.5 rounded up). Both
        // intermediate values are printed to standard output.
        if (value == 0) {
            return 0;
        } else if (value == 100) {
            return 75;
        }else{

            System.out.println(0.45f * value + 30);
            System.out.println(0.45f * value);
            return Math.round(0.45f * value + 30);
        }

    }

    /**
     * 芽独流量泵转数转算
     * */
    public int getnumericalConversion (int value) {

        // Inverse of numericalConversion: 30 or below gives 0, 75 or above gives 100, otherwise
        // round(100 / 45 × (value − 30)). 53 gives 51, so a round trip from 50 comes back as 51.
        if (value <= 30) {
            return 0;
        } else if (value >= 75) {
            return 100;
        }else{
            System.out.println(100 / 45f + ":" + 100 / 45f * (value - 30));
            return Math.round(100 / 45f * (value - 30));
        }

    }
    /**
     * 读取喷洒工作参数配置,当前参数来源:轮速,电机转速
      */
    private void getSowInfoFromToFcc() {
        // The wheel type, motor speed and spread mode reads need only a connection object; the
        // custom switch and current material reads also need a live connection. Each reply fills
        // its own target: wheelType, the "WHEEL_SPEED" and "AUSTOM_SWITCH" preferences,
        // spreadMaterial with roundOutput and cropName, and fixDistance with isFixDis.
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        //读取轮类型
        // HS_WHEEL_TYPE = 5,
        workController.getSpreaderParam(5, new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> result) {
                if (result.getCode() == 0){
                    wheelType = result.getData();
                }
            }
        });

        //读取电机转速
        workController.getSpreaderParam(2, (result)->{
            if (result.getCode() == 0){
                SpUtils.putInt(getContext(),"WHEEL_SPEED",result.getData());
                Log.d("catfishbn","读到转速:"+String.valueOf(result.getData()));
            }
        });

        if (TXGSdkManagerApollo.getInstance().hasConnected()){
            TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().getCustomSwitch(new ApiCallback<Boolean>() {
                @Override
                public void onResult(BaseResult<Boolean> baseResult) {
                    if (baseResult.getCode() == 0){
                        SpUtils.putBoolean(getContext(),"AUSTOM_SWITCH",baseResult.getData());
                    }
                }
            });
        }

        //获取当前作物
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            ((ApolloDeviceController)TXGSdkManagerApollo.getInstance().getConnection().getDeviceController()).getCurrentSpreadMaterial(new ApiCallback<SpreadMaterial>() {
                @Override
                public void onResult(BaseResult<SpreadMaterial> baseResult) {
                    // Only the code is checked; material, round_output and name all come from this
                    // one reply.
                    if (baseResult.getCode() == 0 ){
                        spreadMaterial = baseResult.data;
                        roundOutput = baseResult.getData().round_output;
                        cropName=baseResult.getData().name;

                    }
                }
            });
        }


        workController.getSpreadMode(new ApiCallback<TXGSpreadMode>() {
            @Override
            public void onResult(BaseResult<TXGSpreadMode> result) {
                if (result.getCode() == 0){
                    fixDistance = result.getData().spaceInterval;
                    // modeType 0 gives no fixed distance and any other value fixed distance,
                    // matching the 0/1 choice in setFixDisToFcc.
                    if (result.getData().modeType == 0){
                       isFixDis = false;
                    }else {
                        isFixDis = true;
                    }
                }
            }
        });


    }
    /**
     * Must run before any event handler or popup that uses executeTaskActivity; a context of
     * another type leaves that field unset but still registers on the bus.
     */
    @Override
    public void onAttach(Object context) {
        if (context instanceof ExecuteTaskActivity) {
            executeTaskActivity = (ExecuteTaskActivity) context;
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        // Pairs with onAttach so the bus stops delivering events to a detached view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * INVISIBLE keeps the rows' space so the rest of the strip does not shift; showState brings
     * them back.
     */
    public void hideState(){
        gpsNumLL.setVisibility(INVISIBLE);
        batteryLL.setVisibility(INVISIBLE);

    }

    public void showState(){
        gpsNumLL.setVisibility(VISIBLE);
        batteryLL.setVisibility(VISIBLE);
    }

    /**
     * Test start and stop prompts, keyed "sowTestingSwitch", with voice type 3.
     */
    public void setTesting(final boolean start){
        CommonUtil.isDataChange("sowTestingSwitch",start,new Runnable() {
            @Override
            public void run() {
                if (start){
                    mVoiceCallBack.onVoice(AppContext.getResString(R.string.start_sow_test), 3);
                }else {
                    mVoiceCallBack.onVoice(AppContext.getResString(R.string.stop_sow_test), 3);
                }
            }
        });
    }

    public void setVoiceCallBack(VoiceCallBack voiceCallBack) {
        mVoiceCallBack = voiceCallBack;
    }

    public void setRouteSettingListener(RouteSettingMod.RouteSettingListener listener){
        routeSettingListener = listener;
    }

    /**
     * Swaps the back arrow for the iv_back_replace view; showBack reverses it.
     */
    public void hideBack(){
        mIvBack.setVisibility(GONE);
        findViewById(R.id.iv_back_replace).setVisibility(VISIBLE);
    }

    /**
     * The int is the type each caller passes: 2 from onVoice, 3 or 5 from the status prompts.
     */
    public interface VoiceCallBack {
        public void onVoice(String error, int type);
    }

    public void showBack(){
        mIvBack.setVisibility(VISIBLE);
        findViewById(R.id.iv_back_replace).setVisibility(GONE);
    }

    /**
     * Layout preset for the main screen. Like the other presets it clears isSetToMode before
     * calling setConnectionStatus, because that method returns early while the flag is set.
     */
    public void setForMain(){
        gpsNumLL.setVisibility(VISIBLE);
        sprayWidthLL.setVisibility(GONE);
        zoneDivLL.setVisibility(GONE);
        barrierDisLL.setVisibility(GONE);
        batteryLL.setVisibility(VISIBLE);

        moreLL.setVisibility(VISIBLE);
        llRd.setVisibility(View.VISIBLE);
        llRc.setVisibility(View.VISIBLE);
        rlWeixign.setVisibility(View.VISIBLE);

        setSetToMode(false);
        setConnectionStatus(TXGSdkManagerApollo.getInstance().hasConnected());

    }
    public void setZoneDivVisibilty(Boolean b){
        if (b ){
            zoneDivLL.setVisibility(VISIBLE);

        }else {
            zoneDivLL.setVisibility(GONE);

        }
    }
    /**
     * Same visible rows as setForMain, for manual work.
     */
    public void setForWorkManual(){
        gpsNumLL.setVisibility(VISIBLE);
        sprayWidthLL.setVisibility(GONE);
        zoneDivLL.setVisibility(GONE);
        barrierDisLL.setVisibility(GONE);

        llRd.setVisibility(View.VISIBLE);
        llRc.setVisibility(View.VISIBLE);
        rlWeixign.setVisibility(View.VISIBLE);
        batteryLL.setVisibility(VISIBLE);

        moreLL.setVisibility(VISIBLE);

        setSetToMode(false);
        setConnectionStatus(TXGSdkManagerApollo.getInstance().hasConnected());
    }

    /**
     * Same visible rows as setForWorkManual, for ground work.
     */
    public void setForWorkGround(){
        gpsNumLL.setVisibility(VISIBLE);
        batteryLL.setVisibility(VISIBLE);
        sprayWidthLL.setVisibility(GONE);
        zoneDivLL.setVisibility(GONE);
        barrierDisLL.setVisibility(GONE);

        llRd.setVisibility(View.VISIBLE);
        llRc.setVisibility(View.VISIBLE);
        rlWeixign.setVisibility(View.VISIBLE);

        moreLL.setVisibility(VISIBLE);

        setSetToMode(false);
        setConnectionStatus(TXGSdkManagerApollo.getInstance().hasConnected());

    }


    /**
     * Route-setting layout: hides satellites and the more button and re-runs the setters with the
     * current values so the labels are redrawn; setSprayWidth writes into the activity's
     * break-point record, so this needs executeTaskActivity.
     */
    public void setForRouteSettingGround(){
        gpsNumLL.setVisibility(GONE);
        sprayWidthLL.setVisibility(GONE);
        zoneDivLL.setVisibility(GONE);
        batteryLL.setVisibility(VISIBLE);
        moreLL.setVisibility(GONE);

        setTurnType(turnType);
        setWorkHeight(workHeight);
        setWorkSpeed(workSpeed);
        setSprayWidth(sprayWidth);
        setZoneDiv(zoneDiv);
        setBarrierDis(barrierDis);

        setSetToMode(false);
        setConnectionStatus(TXGSdkManagerApollo.getInstance().hasConnected());

    }

    /**
     * Same layout with the zone title set to the zone_div string.
     */
    public void setForRouteSettingGroundSide(){
        setForRouteSettingGround();
        zoneDivTitleTV.setText(R.string.zone_div);
    }

    public void hideTurnType(){

    }

    public void hideMore(){
        moreLL.setVisibility(GONE);
    }

    /**
     * Mapping layout hides battery, radar, RC and satellite rows and keeps the more button.
     */
    public void setForMapping(){
        gpsNumLL.setVisibility(GONE);
        moreLL.setVisibility(VISIBLE);
        batteryLL.setVisibility(GONE);
        sprayWidthLL.setVisibility(GONE);
        zoneDivLL.setVisibility(GONE);
        barrierDisLL.setVisibility(GONE);
        llRd.setVisibility(View.GONE);
        llRc.setVisibility(View.GONE);
        rlWeixign.setVisibility(View.GONE);

        setSetToMode(false);
        setConnectionStatus(TXGSdkManagerApollo.getInstance().hasConnected());
    }

    /**
     * Writes the mode text directly and shows the flight-controller row with the status hidden; it
     * does not check isSetToMode or the connection state.
     */
    public void setModeName(String content) {
        flightModeTV.setText(content);
        linkStateTV.setVisibility(GONE);
        fccStateLL.setVisibility(VISIBLE);
        flightStatusTV.setVisibility(GONE);
    }

    /**
     * Resets the RTK area to its disconnected form: work-mode and battery rows hidden; when shown,
     * the link label reads "no connected" and opens scan list 1 unless isTmark is set.
     */
    public void setRTKMode(boolean show,  boolean isTmark){
        this.isTmark = isTmark;
        llWorkMode.setVisibility(View.GONE);
        llRtkBattery.setVisibility(View.GONE);
        if(show){
            tvRtkLink.setVisibility(VISIBLE);
             tvRtkLink.setText(R.string.no_connected);
             tvRtkLink.setOnClickListener(new OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (!isTmark) {
                         ((ExecuteTaskActivity)getContext()).showScanDeviceList(1);
                     }
                 }
             });
        }else {
            tvRtkLink.setVisibility(GONE);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RTKConnectStatusEvent event) {
        // Acts only while the link label is visible. Status 1: a TMark connection shows the
        // battery row, any other the work-mode row, and rtkStatusListener is added so status
        // updates start arriving. Any other status resets the label and its click handler; 2 and 0
        // also clear the cached RTK fields and call realseQxAccount, and 0 toasts a retry hint.
        if(tvRtkLink.getVisibility() == VISIBLE) {
            if (event.status == 1) {
                tvRtkLink.setText(R.string.rtk_connected);
                tvRtkLink.setOnClickListener(null);
                if (RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                    llWorkMode.setVisibility(View.GONE);
                    llRtkBattery.setVisibility(View.VISIBLE);

                } else {
                    llRtkBattery.setVisibility(View.GONE);
                    llWorkMode.setVisibility(View.VISIBLE);
                }
                RTKManager.getInstance().getRtkConnection().addStatusListener(rtkStatusListener);
            } else {
                tvRtkLink.setText(R.string.no_connected);
                llWorkMode.setVisibility(View.GONE);
                llRtkBattery.setVisibility(View.GONE);
                tvRtkLink.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isTmark){
                            ((ExecuteTaskActivity)getContext()).showScanDeviceList(3);
                        }else {
                            ((ExecuteTaskActivity)getContext()).showScanDeviceList(1);
                        }
                    }
                });
                if (event.status == 2) {
                    lastWorkMode = -1;
                    lastRtkDataSource = -1;
                    lastRtkDLMode = -1;
                    lastRtkDLState = -1;
                    lastRtkAlignState = -1;
                    lastRtkTargetWorkMode = -1;
                    realseQxAccount();

                } else if (event.status == 0) {
                    ToastContext.getInstance().toastShort(R.string.rtk_connect_fail_and_retry);
                    lastWorkMode = -1;
                    lastRtkDataSource = -1;
                    lastRtkDLMode = -1;
                    lastRtkDLState = -1;
                    lastRtkAlignState = -1;
                    lastRtkTargetWorkMode = -1;
                    realseQxAccount();
                }
            }
        }
    }

    boolean isPopupOpen = false;

    /**
     * Only states with flag 1 are used; the prompt for entering ob-auto (ordinal 1) or leaving it
     * (any other ordinal) goes through CommonUtil.isDataChange keyed "obAutoState".
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(WorkState state){
        if(state.flag != 1){
            return;
        }
        obAutoState = state.newObAutoState.ordinal();
        CommonUtil.isDataChange("obAutoState", obAutoState, new Runnable() {
            @Override
            public void run() {
                if (obAutoState == 1){
                    mVoiceCallBack.onVoice(AppContext.getResString(R.string.ob_auto_in),3);
                }else {
                    mVoiceCallBack.onVoice(AppContext.getResString(R.string.ob_auto_out),3);
                }
            }
        });
    }

    /*
     * 飞控状态
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(IFlightController.FlightState flightState) {
        // A missing flight mode becomes an empty string, which hides the mode label. The RTK
        // enable flag is passed as setGps's isNotZhiBao, and the float charge is truncated, so
        // 45.9 shows as 45%. The RTCM source type is labelled through getDataSource, which gives
        // an empty string outside 0, 2, 3 and 5.
        setFlightModeAndStatus(flightState.getFlightMode() != null ? flightState.getFlightMode().getFlyModeDesc() : "", flightState.getFlightStateDetail());
        isLand = flightState.hasLand();
        setGps(flightState.getSatelliteCount(), flightState.getRtkState().getPosType(),flightState.getGpsSignalLevel(), flightState.getRtkState().isRtkEnable());
        setBattery(flightState.batteryVoltage, (int) flightState.batteryCharge);

        if (flightState == null) {
            return;
        }
        if (flightState.getRtkState() != null) {
            int rtcmResType = flightState.getRtkState().rtcmResType;
            tvDateSwich.setText(getDataSource(rtcmResType));
        }
        // the work panel's distance, height and speed
        WorkMod workMod = executeTaskActivity.getMod(WorkMod.class);
        if (workMod != null) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            // Ground speed is the hypotenuse of the north and east velocities: 3 and 4 give "5.0".
            workMod.setWorkInfo(decimalFormat.format(flightState.flightDistance), decimalFormat.format(flightState.getDroneLocation().getAltitude()),
                    null, decimalFormat.format(Math.hypot(flightState.getVelocityNorth(), flightState.getVelocityEast())), null, null);
        }
        // each warning the aircraft raises becomes a voice prompt once, when it appears
        List<String> warnings = new ArrayList<>(flightState.getErrFlyDescList());
        // Errors, warnings and tips are merged in that order before the comparison.
        warnings.addAll(flightState.getWarnFlyDescList());
        warnings.addAll(flightState.getErrTipFlyDescList());
        for (String warning : warnings) {
            if (!flyWarnings.contains(warning)) {
                onVoice(warning);
            }
        }
        // The list is replaced rather than merged, so a warning that clears and later reappears is
        // spoken again.
        flyWarnings = warnings;
    }

    /*
     * 水泵状态反馈
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(PumpState pumpState) {
        // Work mode 3 reports the seeding flag through setSeedSwitch; any other mode reports the
        // pump flag through setPumpSwitch. Nothing happens while disconnected.
        if (TXGSdkManagerApollo.getInstance().hasConnected()){
            IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
           if (deviceController.getWorkMode() != 3){
               setPumpSwitch(pumpState.isOn());
           }else if (deviceController.getWorkMode() == 3) {
               setSeedSwitch(pumpState.isSeeding());
           }

        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(ClientConnectionSuccess success){
        // Parameters are read now only when the system state is already 1; otherwise
        // systemStateUpdate reads them once the state changes to 1. The strip then shows
        // connected, WorkMod's info panel appears and the home presenter gets status 1.
        this.systemState = success.getSystemState();
        if (success.getSystemState() == 1) {
            initData();
        }
        setConnectionStatus(true);
        executeTaskActivity.getMod(WorkMod.class).setWorkInfoVisible(VISIBLE);
        ((ExecuteTaskActivity)getContext()).homePresenter.setUavStatus(1);
        // the server's firmware for this aircraft; a cached reply comes back on the link's thread
        UpdateManager.getInstance().getFirmVersion(getContext(), response -> post(() ->
                ((ExecuteTaskActivity)getContext()).homePresenter.getFirmwareUpdate(response, 1)));
        // and whether it and its battery are activated
        ((ExecuteTaskActivity)getContext()).homePresenter.getActivationState(((ExecuteTaskActivity)getContext())::showActivationState);
    }

    /**
     * A synthetic RCState with level 1 is posted so the RC icon appears at once (level 1 draws
     * ic_sign0). The obstacle sound stops and obState returns to -1; the link label is disabled so
     * it no longer opens the scan list.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RCConnectionSuccess success){
        Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_united);
        linkStateTV.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
        linkStateTV.setText(R.string.rc_connected);
        RCState rcState = new RCState();
        rcState.signalLevel = 1;
        EventBus.getDefault().post(rcState);
        mediaPlayerIngHolder.release();
        obState = -1;
        linkStateTV.setEnabled(false);
    }

    /**
     * Reports status 0 to the home presenter while the remote controller connects.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RCConnectionConnecting connecting){
        ((ExecuteTaskActivity)getContext()).homePresenter.setUavStatus(0);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RCConnectionFail fail){
        // Reverses the success handler: disconnected icon and text, label clickable again, RC
        // display back to "N/A", sound released. The activity clears its e-fence and warning
        // state, the home presenter gets status 2 and a null firmware reply, and
        // ClientStateEvent(2) is posted.
        Log.d("RCConnectionFail");
        Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_ununited);
        linkStateTV.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
        linkStateTV.setText(R.string.not_connected);
        mediaPlayerIngHolder.release();
        obState = -1;
        linkStateTV.setEnabled(true);
        rcRest();
        ((ExecuteTaskActivity)getContext()).clearEFenceEnter();
        ((ExecuteTaskActivity)getContext()).clearWarmCode();
        ((ExecuteTaskActivity)getContext()).homePresenter.setUavStatus(2);
        ((ExecuteTaskActivity)getContext()).homePresenter.getFirmwareUpdate(null, 2);
        EventBus.getDefault().post(new ClientStateEvent(2));
    }


     @Subscriber(mode = ThreadMode.MAIN)
     private void systemStateUpdate(SystemStateEvent event) {
         // Parameters are read only on a transition into state 1; repeated events with the same
         // state do nothing.
         if (systemState != event.state) {
             if (event.state == 1) {
                 initData();
             }
         }
         systemState = event.state;
     }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(ClientConnectionFail fail){
        // Clears the strip, hides WorkMod's info panel and height icon, stops the obstacle sound,
        // and sets the presenter's plane and battery states to 0 before refreshing the activation
        // display.
        reset();
        executeTaskActivity.getMod(WorkMod.class).setWorkUavInfoHeightIcon(false);
        executeTaskActivity.getMod(WorkMod.class).setWorkInfoVisible(GONE);
        mediaPlayerIngHolder.release();
        obState = -1;
        setConnectionStatus(false);
        ((ExecuteTaskActivity)getContext()).homePresenter.setUavStatus(2);
        ((ExecuteTaskActivity)getContext()).homePresenter.getFirmwareUpdate(null, 2);
        ((ExecuteTaskActivity)getContext()).homePresenter.planeState = ((ExecuteTaskActivity)getContext()).homePresenter.batteryState = 0;
        ((ExecuteTaskActivity)getContext()).showActivationState();
    }

    @Deprecated
    public void setMuDosageToFcc(float muDosage) {
        // A dosage of 0 is not sent. Otherwise it is converted to per mu and scaled by 1000 like
        // setSowMuToFcc, under a wait dialog hidden on any reply.
        if (!TXGSdkManagerApollo.getInstance().hasConnected()){
            return;
        }
        if(muDosage != 0){
            showWaitDialog();
            areaUnit = AreaUtil.getAreaUnit();
            float value = (float) (muDosage * AreaUtil.AreaUnit.MU.factorToM2 / areaUnit.factorToM2);
            TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setMuDosage((int) (value * 1000), new ApiCallback<Integer>() {
                @Override
                public void onResult(BaseResult<Integer> result) {
                    hideWaitDialog();
                }
            });
        }
    }
    /**
     * Reads the work mode first and stores it in the activity, because the dosage source depends
     * on it: mode 4 reads spreader parameter 0, any other mode the mu dosage. The reply is divided
     * by 1000, with 0 replaced by 1, then converted into the current area unit: with mu as the
     * unit, 1500 becomes 1.5. Only the non-4 path dismisses an open spray popup.
     */
    private void getMuDosageFromFcc() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }

        IDeviceController deviceController =TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        IWorkController  iWorkController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();

        deviceController.getWorkMode( new ApiCallback<Integer>(){

                @Override
                public void onResult(BaseResult<Integer> result){
                    if(result.getCode() == 0){
                        executeTaskActivity.setSparyMode(result.getData());
                        if(result.getData() == 4){

                            iWorkController .getSpreaderParam(0, new ApiCallback<Integer>() {
                                @Override
                                public void onResult(BaseResult<Integer> result) {
                                    if (result.getCode() == 0) {

                                        muDosage = result.getData() == 0 ? 1f : (float) result.getData() / 1000f;
                                        areaUnit = AreaUtil.getAreaUnit();
                                        muDosage = (float) (muDosage * areaUnit.factorToM2 / AreaUtil.AreaUnit.MU.factorToM2);
                                        setMuDosage(muDosage);

                                        if (executeTaskActivity.getMod(WorkMod.class)!=null){
                                            executeTaskActivity.getMod(WorkMod.class).setMuDosage(muDosage);
                                        }else {
                                            android.util.Log.e("LQZ", "onResult: WorkMod.class == null");
                                        }
                                    }
                                }
                            });

                        }else {
                            TXGSdkManagerApollo.getInstance().getConnection().getWorkController().getMuDosage(new ApiCallback<Integer>() {
                                @Override
                                public void onResult(BaseResult<Integer> result) {
                                    if (result.getCode() == 0) {
                                        muDosage = result.getData() == 0 ? 1f : (float) result.getData() / 1000f;
                                        areaUnit = AreaUtil.getAreaUnit();
                                        muDosage = (float) (muDosage * areaUnit.factorToM2 / AreaUtil.AreaUnit.MU.factorToM2);
                                        setMuDosage(muDosage);
                                        if (executeTaskActivity.getMod(WorkMod.class)!=null){
                                            executeTaskActivity.getMod(WorkMod.class).setMuDosage(muDosage);
                                        }else {
                                            android.util.Log.e("LQZ", "onResult: WorkMod.class == null");
                                        }
                                        if(isPopupOpen && sprayParamSettingPopu != null && sprayParamSettingPopu.isShowing()){
                                            sprayParamSettingPopu.dismiss();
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
     * Sends the high and low speed limits; the reply code is read and not used further.
     */
    private void setWorkMaxSpeedToFcc(float highSpeed, float lowSpeed) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setSpeedHLimit(highSpeed, lowSpeed, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                int code = result.getCode();
            }
        });

    }

    /**
     * Writes height type 1 as part of initData; the reply is ignored.
     */
    private void setWorkHeightTypeToFcc() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setHeightType(1, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
            }
        });

    }

    /**
     * Replaces the local work height only on a successful read.
     */
    private void getWorkHeightFromFcc() {
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            TXGSdkManagerApollo.getInstance().getConnection().getWorkController().getWorkHeight(new ApiCallback<Float>() {
                @Override
                public void onResult(BaseResult<Float> result) {
                    if (result.getCode() == 0) {
                        setWorkHeight(result.getData());
                    }
                }
            });
        }
    }

    /**
     * The reply is ignored; callers set the local field themselves.
     */
    public void setWorkHeightToFcc(float workHeight) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setWorkHeight(workHeight, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
            }
        });
    }

    /**
     * Return height goes through the params API rather than the work controller; callers set the
     * local field.
     */
    public void setReturnHeightToFcc(double returnHeight) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        TXGSdkManagerApollo.getInstance().getConnection().getParamsApi().setReturnHeight(returnHeight, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
            }
        });
    }

    /**
     * On success also refreshes the height editor while it is open, using the cached start height
     * and stop action and the same route-setting check as showPop.
     */
    public void getReturnHeightFromFcc() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        TXGSdkManagerApollo.getInstance().getConnection().getParamsApi().getReturnHeight(new ApiCallback<Double>() {
            @Override
            public void onResult(BaseResult<Double> result) {
                if (result.getCode() == 0) {
                    returnHeight = result.getData();
                    if(isPopupOpen && editRouteHeightView != null){
                        double startHeight= ACache.get(getContext()).getAsObject("Start_Height",4d);
                        int stopAction = ACache.get(getContext()).getAsObject("Stop_Action",0);
                        if (executeTaskActivity.modsStack.peek() instanceof RouteSettingMod){
                            editRouteHeightView.setForRouteSetting(true);
                            editRouteHeightView.setParams(startHeight,getWorkHeight(),returnHeight, stopAction);
                        }else {
                            editRouteHeightView.setForRouteSetting(false);
                            editRouteHeightView.setParams(startHeight,getWorkHeight(),returnHeight, stopAction);
                        }
                    }
                }
            }
        });
    }

    /**
     * Needs ApolloSystemApi, and uses any reply whose data is non-null. size_length is set to
     * 1200, then halved and scaled to 1/1000 and multiplied by √2: 1200 gives 0.6 and a
     * planeRadius of about 0.849.
     */
    public void getPlanePresetInfoFromFcc(){
        if (!TXGSdkManagerApollo.getInstance().hasConnected()){
            return;
        }
        ISystemApi systemApi = TXGSdkManagerApollo.getInstance().getConnection().getSystemApi();
        if (systemApi instanceof ApolloSystemApi){
            ((ApolloSystemApi)systemApi).readPresetPlaneInfo(new ApiCallback<PlanePresetInfo>() {
                @Override
                public void onResult(BaseResult<PlanePresetInfo> result) {
                    if(result.getData() != null){
                       planePresetInfo = result.getData();
                       planePresetInfo.planeInfo.size_length =1200;
                       float radius = (float) planePresetInfo.planeInfo.size_length/2000;
                        planeRadius = (float)Math.sqrt(radius * radius * 2);
                       if (isPopupOpen && sprayParamSettingPopu!= null && sprayParamSettingPopu.isShowing()){
                           sprayParamSettingPopu.dismiss();
                       }
                       // An aircraft without RTK clears the saved "RTK_POSIT" preference; one with
                       // RTK has switch 8 written from that preference, which defaults to true.
                       boolean isRTKEquipped = planePresetInfo.planeInfo.rtk_equipped;

                       if(!isRTKEquipped){
                           SPUtils.saveBoolean(getContext(),"RTK_POSIT",false);
                       }

                       if(isRTKEquipped){//设置机型,打开rtk开关
                           boolean rtk_position = SPUtils.getBoolean(getContext(),"RTK_POSIT",true);

                           setDeviceSwitch(8,rtk_position);
                       }
                       SPUtils.saveBoolean(getContext(),"RTK",planePresetInfo.planeInfo.rtk_equipped);

                       // A null radar type hides the radar row and saves false under
                       // "obstacle_rada"; any type shows the row and saves true.
                       if (planePresetInfo.planeInfo.obstacle_radar_type == null ){
                           SPUtils.saveBoolean(getContext(),"obstacle_rada",false);
                           llRd.setVisibility(View.GONE);
                       }else {
                           SPUtils.saveBoolean(getContext(),"obstacle_rada",true);
                           llRd.setVisibility(View.VISIBLE);
                       }

                    }
                }
            });
        }
    }

    /**
     * The reply is ignored; this class uses type 5 for the radar and 8 for RTK, and nothing is
     * sent while disconnected.
     */
    public void setDeviceSwitch(int switchType,boolean switchValue) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (deviceController != null)
            deviceController.setDeviceSwitch(switchType,switchValue, result ->result.getCode());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(SprinklerChange nozzleChange){
        // A nozzle change sets isSpeedMax and re-reads the preset and pump parameters.
        isSpeedMax = true;
        getPlanePresetInfoFromFcc();
        getPumpParamsFromFcc();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(QueeySowInfoEvent event){

        // Type 0 re-reads dosage and width; any other type re-reads the sow settings.
        if (event.getType() == 0){

        getMuDosageFromFcc();
            getSprayWidthFormFcc();
        }else{

            getSowInfoFromToFcc();
        }
    }


    /**
     * Last obAction seen on the first obstacle entry; the handler redraws the radar icon only when
     * it changes.
     */
    private boolean obSwitch = false;

    /**
     * The warning sound is driven only while the "SWITCH_VOICE" preference is true; otherwise a
     * playing sound is stopped. The radar icon update below runs either way.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(List<ObAvoidState> obAvoidStates){
        boolean isSwitch = SpUtils.getBoolean(getContext(), "SWITCH_VOICE", false);
        if(obAvoidStates != null && obAvoidStates.size() > 0 && isSwitch ){
            float minDis = 0;
            // Entries at level -1 are skipped. A zero distance never replaces the running value,
            // and while the value is still 0 the next entry's distance is taken, so for positive
            // distances it ends as the smallest non-zero one: [0, 8, 3] gives 3, and an all-zero
            // list gives 0.
            for (ObAvoidState item : obAvoidStates) {
                if (item.getObLevel() == -1) {
                    continue;
                }
                if (item.getObDistance() != 0) {
                    if(item.getObDistance() < minDis){
                        minDis = item.getObDistance();
                    }
                }
                if(minDis == 0){
                    minDis = item.getObDistance();
                }
            }

            if(minDis == 0){
                mediaPlayerIngHolder.release();
            }

            // A positive distance starts the sound if it is not already playing, reloading it
            // first since it may have been released; zero or less stops it.
            if(minDis > 0 ){
                if( !mediaPlayerIngHolder.isPlaying()) {
                    mediaPlayerIngHolder.loadMedia();
                    mediaPlayerIngHolder.play();
                }
            } else {
                if(mediaPlayerIngHolder.isPlaying()){
                    mediaPlayerIngHolder.release();
                }
            }

            // The play speed changes only when the distance band changes: band 1 plays at speed 4,
            // band 2 at speed 1, and any other band stops the sound and resets obState to -1, so
            // the next band counts as a change.
            if(isObStateChange(minDis)){
                if (obState == 1) {
                    mediaPlayerIngHolder.setVoicePlaySpeed(4);
                } else if (obState == 2) {
                    mediaPlayerIngHolder.setVoicePlaySpeed(1);
                } else {
                    mediaPlayerIngHolder.release();
                    obState = -1;
                }
            }
        } else {
            if(mediaPlayerIngHolder.isPlaying()){
                mediaPlayerIngHolder.release();
            }
        }

        // The radar icon and WorkMod's height icon follow obAction of the first entry and are
        // redrawn only when it changes.
        if (obAvoidStates != null && obAvoidStates.size() > 0){
            boolean action = obAvoidStates.get(0).obAction;
            if(obSwitch == action){
                return;
            }
            obSwitch = action;
            if(obSwitch){
                ivRd.setBackgroundResource(R.mipmap.icon_lindar_green);
                executeTaskActivity.getMod(WorkMod.class).setWorkUavInfoHeightIcon(true);
            } else {
                ivRd.setBackgroundResource(R.mipmap.icon_lindar_red);
                executeTaskActivity.getMod(WorkMod.class).setWorkUavInfoHeightIcon(false);
            }
        }
    }
    /*
     * 当障碍物状态改变时
     */
    public boolean isObStateChange(float height) {
        // Bands: exactly 0 is 0, above 0 and below 5.5 is 1, 5.5 to 20 inclusive is 2, above 20 is
        // 3, and anything else (negative or NaN) is -1. Returns true and records the band only
        // when it differs from obState: 4 then 5 gives true then false, and 5.5 moves into band 2.
        int state;
        if (height == 0) {
            state = 0;
        } else if (0 < height && height < 5.5) {
            state = 1;
        } else if (5.5 <= height && height <= 20) {
            state = 2;
        } else if (20 < height) {
            state = 3;
        } else {
            state = -1;
        }
        if (state != obState) {
            obState = state;
            return true;
        }
        return false;
    }

    public PlanePresetInfo getPlanePresetInfo() {
        return planePresetInfo;
    }

    /**
     * Needs ApolloSystemApi; a non-null reply sets the local top-speed flag to false and closes an
     * open spray popup.
     */
    private void getTopSpeedModeFromFcc() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()){
            return;
        }
        ISystemApi systemApi = TXGSdkManagerApollo.getInstance().getConnection().getSystemApi();
        if (systemApi instanceof ApolloSystemApi){
            ((ApolloSystemApi)systemApi).readPresetInfo("top_speed_mode", new ApiCallback<ApolloPresetInfo>() {
                @Override
                public void onResult(BaseResult<ApolloPresetInfo> result) {
                    if(result.getData() != null ){
                        setTopSpeedMode(false);
                        if (isPopupOpen && sprayParamSettingPopu!= null && sprayParamSettingPopu.isShowing()){
                            sprayParamSettingPopu.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * The flag is written as the text "true" or "false" under "top_speed_mode"; the reply is
     * ignored.
     */
    public void setTopSpeedModeToFcc(boolean topSpeedMode){
        if (!TXGSdkManagerApollo.getInstance().hasConnected()){
            return;
        }
        ISystemApi systemApi = TXGSdkManagerApollo.getInstance().getConnection().getSystemApi();
        if (systemApi instanceof ApolloSystemApi){
            ((ApolloSystemApi)systemApi).writePresetInfo("top_speed_mode", String.valueOf(topSpeedMode), new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {

                }
            });

        }
    }

    /**
     * Replaces the local speed on success and closes an open spray popup.
     */
    private void getWorkSpeedFromFcc() {
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            TXGSdkManagerApollo.getInstance().getConnection().getWorkController().getWorkSpeed(new ApiCallback<Float>() {
                @Override
                public void onResult(BaseResult<Float> result) {
                    if (result.getCode() == 0) {
                        setWorkSpeed(result.getData());
                        if(isPopupOpen && sprayParamSettingPopu != null && sprayParamSettingPopu.isShowing()){
                            sprayParamSettingPopu.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取泵转数
     */
    private void getWorkWheelSpeedFromFcc(){
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return ;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {

            workController.getSpreaderParam(2, new ApiCallback<Integer>() {
                @Override
                public void onResult(BaseResult<Integer> result) {
                    SpUtils.putInt(getContext(),"WheelSpeed",result.getData());
                }
            });
        }
    }

    /**
     * The reply is ignored; callers set the local speed first.
     */
    public void setWorkSpeedToFcc(final float workSpeed) {
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setWorkSpeed(workSpeed, new ApiCallback<Float>() {
                @Override
                public void onResult(BaseResult<Float> baseResult) {
                    baseResult.getCode();
                }
            });
        }
    }

    /**
     * Reads the work mode first and stores it in the activity: modes 3 and 4 read the spreader
     * width, others the sprayer width. A successful read is written back as the work width, stored
     * locally, posted as SprayWidthChangeEvent, and closes an open spray popup.
     */
    private void getSprayWidthFormFcc() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()){
            return;
        }
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        deviceController.getWorkMode( new ApiCallback<Integer>(){
            @Override
            public void onResult(BaseResult<Integer> result) {
                if (result.getCode() != 0){
                    return;
                }
                executeTaskActivity.setSparyMode(result.getData());
                if(result.getData() == 4||result.getData() == 3){
                    TXGSdkManagerApollo.getInstance().getConnection().getWorkController().getSpreaderWidth(new ApiCallback<Float>() {
                        @Override
                        public void onResult(BaseResult<Float> result) {
                            if (result.getCode() == 0) {
                                TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setWorkWidth(result.getData(), null);
                                setSprayWidth(result.getData());
                                EventBus.getDefault().post(new SprayWidthChangeEvent(getSprayWidth()));
                                if(isPopupOpen && sprayParamSettingPopu != null && sprayParamSettingPopu.isShowing()){
                                    sprayParamSettingPopu.dismiss();
                                }
                            }
                        }
                    });

                }else {
                      TXGSdkManagerApollo.getInstance().getConnection().getWorkController().getSprayerWidth(new ApiCallback<Float>(){
                        @Override
                        public void onResult(BaseResult<Float> result) {
                            if (result.getCode() == 0) {
                                TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setWorkWidth(result.getData(), null);
                                setSprayWidth(result.getData());
                                EventBus.getDefault().post(new SprayWidthChangeEvent(getSprayWidth()));
                                if(isPopupOpen && sprayParamSettingPopu != null && sprayParamSettingPopu.isShowing()){
                                    sprayParamSettingPopu.dismiss();
                                }
                            }
                        }
                    });
                }
            }

        });

    }

    /**
     * Also branches on work mode: modes 3 and 4 send the width with a second argument of 2, others
     * with 1. On success the width is recorded as cloud work data and the task map gets the local
     * width, which callers set before sending.
     */
    public void setSprayWidthToFcc(float sprayWidth){
        if (TXGSdkManagerApollo.getInstance().hasConnected()){
            TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().getWorkMode(new ApiCallback<Integer>() {
               @Override
               public void onResult(BaseResult<Integer>result){
                   if (result.getCode() != 0){
                       return;
                   }
                   executeTaskActivity.setSparyMode(result.getData());
                   if(result.getData()== 4 ||result.getData()== 3){

                   TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setSprayWidth( sprayWidth,2,
                           new ApiCallback() {
                               @Override
                               public void onResult(BaseResult result) {
                                   if (result.getCode() == 0) {
                                       TXGCloud.getInstance().recordAppData(WorkData.newSetSpanWorkData(sprayWidth));
                                       if (((ExecuteTaskActivity)getContext()).mTaskMapFeature != null){
                                           ((ExecuteTaskActivity)getContext()).mTaskMapFeature.setSparyWidth(getSprayWidth());
                                       }
                                   }
                               }});
                   }else {

                       TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setSprayWidth(sprayWidth, 1,
                               new ApiCallback() {
                           @Override
                           public void onResult(BaseResult result) {
                               if (result.getCode() == 0) {
                                   TXGCloud.getInstance().recordAppData(WorkData.newSetSpanWorkData(sprayWidth));
                                   if (((ExecuteTaskActivity)getContext()).mTaskMapFeature != null){
                                       ((ExecuteTaskActivity)getContext()).mTaskMapFeature.setSparyWidth(getSprayWidth());
                                   }
                               }
                           }});
                   } }});
        }
    }

    /**
     * Stores the device's turn type on success.
     */
    private void getTurnTypeFromFcc() {
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            TXGSdkManagerApollo.getInstance().getConnection().getWorkController().getTurnType(new ApiCallback<Integer>() {
                @Override
                public void onResult(BaseResult<Integer> result) {
                    if (result.getCode() == 0) {
                        setTurnType(result.getData());
                    }
                }
            });
        }
    }

    /**
     * Failures show a set_failed toast; the local value was already set by the caller.
     */
    public void setTurnTypeToFcc(int turnType) {
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setTurnType(turnType, new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {
                    if (result.getCode() != 0) {
                        ToastContext.getInstance().toastShort(R.string.set_failed);
                    }
                }
            });
        }
    }

    /**
     * Any non-null data is stored, whatever the result code, and closes an open spray popup.
     */
    private void getPumpParamsFromFcc(){
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().getPumpParams(new ApiCallback<TXGPumpParams>() {

                @Override
                public void onResult(BaseResult<TXGPumpParams> result) {
                    if (result.getData() != null){
                        Log.d("catfish喷洒获取:",result.getData().getMaxFlowSpeed()+":"+result.getData().getMinFlowSpeed()+":"+result.getData().getMaxNozzleFlow()+":"+result.getData().getMinNozzleFlow());
                        setPumpParams(result.getData());
                        if (isPopupOpen && sprayParamSettingPopu!= null && sprayParamSettingPopu.isShowing()){
                            sprayParamSettingPopu.dismiss();
                        }
                    }
                    Log.d("catfish喷洒获取:","失败!");
                }
            });
        }
    }

    /**
     * Thin wrappers over WaitDialog's static show and hide.
     */
    public void showWaitDialog() {
        WaitDialog.show_(getContext());
    }

    public void hideWaitDialog() {
        WaitDialog.hide_();
    }
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }
    /*
     * 自定义View
     */
    public void addMoreView(View view){
        // Extra views go into the more_view container; clearMoreView removes all of them.
        if (moreViewWrapLL != null){
            moreViewWrapLL.addView(view);
        }
    }

    public void clearMoreView(){
        if (moreViewWrapLL!= null){
            moreViewWrapLL.removeAllViews();
        }
    }
    public void setWorkMode(String work){
        tvWork.setText(work);
    }

    /**
     * isShow toggles the radar, RC, satellite and battery rows together; isMore toggles the more
     * button.
     */
    public void isShowAllState(boolean isShow,boolean isMore){

        if (isShow){
            llRd.setVisibility(View.VISIBLE);
            llRc.setVisibility(View.VISIBLE);
            rlWeixign.setVisibility(View.VISIBLE);
            batteryLL.setVisibility(VISIBLE);
        }else {
            llRd.setVisibility(View.GONE);
            llRc.setVisibility(View.GONE);
            rlWeixign.setVisibility(View.GONE);
            batteryLL.setVisibility(GONE);
        }

        if (isMore ){
            moreLL.setVisibility(VISIBLE);
        }else {
            moreLL.setVisibility(GONE);
        }
    }

    /**
     * Shows the radar, RC and satellite rows without touching the others.
     */
    public void isCreateGroundMode(){
        llRd.setVisibility(View.VISIBLE);
        llRc.setVisibility(View.VISIBLE);
        rlWeixign.setVisibility(View.VISIBLE);
    }

    /**
     * Position 0 sends the first base-mode request only when isR20BaseStation is false; for an R20
     * station it just closes the dialog. Positions 1 and 2 send the connection's other two
     * base-mode requests. Each runs under the wait dialog and toasts success or a retry hint;
     * unlike the Inker dialog, no switchWorkMode follows.
     */
    public void showRTKBaseModeDialog() {
        if (RTKManager.getInstance().isConnected()) {
            SizeDialog singleChooseDialog = new SizeDialog(getContext());
            singleChooseDialog.setVisibleNum(rtkBaseModeArr.length)
                    .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                    .setItemClickListener(new SizeDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position == 0) {
                                if (!RTKManager.getInstance().isR20BaseStation()) {
                                    WaitDialog.show_(getContext());
                                    RTKManager.getInstance().getRtkConnection().setBaseToQXMode(new ApiCallback<RTKStatus>() {
                                        @Override
                                        public void onResult(BaseResult<RTKStatus> result) {
                                            WaitDialog.hide_();
                                            if (result.getCode() == 0) {
                                                ToastContext.getInstance().toastShort(R.string.set_success);
                                            }else {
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
                                            ToastContext.getInstance().toastShort(R.string.set_success);
                                        }else {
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
                                            ToastContext.getInstance().toastShort(R.string.set_success);
                                        }else {
                                            ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                                        }
                                    }
                                });
                            }
                            singleChooseDialog.dismiss();
                        }
                    })
                    .setTitle(AppContext.getResString(R.string.dialog_rtk_basepos_title))
                    .setContent(rtkBaseModeArr, -1,
                            isChina ? (RTKManager.getInstance().isR20BaseStation() ? noItemR20BaseList : null) : (RTKManager.getInstance().isR20BaseStation() ? noItemR20BaseOutList : noItemOutList))
                    .show();
        } else {
            ToastContext.getInstance().toastShort(R.string.please_connect_rtk);
            ((BaseAgriActivity)getContext()).showScanDeviceList(1);
        }
    }

    /**
     * Offers every data-source entry except the last, so a four-entry array gives three options.
     * Positions 0 and 1 call switchWorkMode with the mode in the reply; position 2 does not.
     * Nothing happens when no RTK device is connected.
     */
    public void showRTKInkerModeDialog() {
        if (RTKManager.getInstance().isConnected()) {
            SizeDialog singleChooseDialog = new SizeDialog(getContext());
            String[] items = Arrays.copyOfRange(rtkDataSourceArr, 0, rtkDataSourceArr.length - 1);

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
                                        }else {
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
                                        }else {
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
                                            ToastContext.getInstance().toastShort(R.string.set_success);
                                        }else {
                                            ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                                        }
                                    }
                                });
                            }
                            singleChooseDialog.dismiss();
                        }
                    })
                    .setTitle(AppContext.getResString(R.string.dialog_rtk_datasource_title))
                    .setContent(items, -1,
                            isChina ? (RTKManager.getInstance().isR20BaseStation() ? noItemR20InkerList : null) : (RTKManager.getInstance().isR20BaseStation() ? noItemR20InkerOutList : noItemOutList))
                    .show();
        }
    }

    /**
     * Pulls the connection's current status rather than using any event data. When
     * isF9PBaseStation is true the data source, link, alignment, target mode and fix source are
     * cached too. The wait dialog is hidden once the station reports Inker or base mode and shown
     * while it reports neither.
     */
    private void refreshRTKBaseView() {
        if (!RTKManager.getInstance().isConnected()) {
            return;
        }
        RTKStatus rtkStatus = RTKManager.getInstance().getRtkConnection().getRtkStatus();
        if (!com.nortetor.utils.TextUtils.isEmpty(rtkStatus.rtkName)) {
            this.rtkName = rtkStatus.rtkName;
        }
        lastWorkMode = rtkStatus.wokeMode;
        workModeStr = getWorkMode(rtkStatus.wokeMode);

        if (RTKManager.getInstance().isF9PBaseStation()) {
            lastRtkDataSource = rtkStatus.dataSource;
            dataSourceStr = getDataSource(rtkStatus.dataSource);
            lastRtkDLMode = rtkStatus.dlMode;
            lastRtkDLState = rtkStatus.dlState;
            lastRtkAlignState = rtkStatus.alignState;
            lastRtkTargetWorkMode = rtkStatus.targetWorkMode;
            targetWorkModeStr = getWorkMode(rtkStatus.targetWorkMode);
            lastFixSource = rtkStatus.fixSource;
        }

        setRTKStatusView();

        if (RTKManager.getInstance().isInkerMode() || RTKManager.getInstance().isBaseMode()){
            WaitDialog.hide_();
        } else {
            WaitDialog.show_(getContext());
        }
    }

    /**
     * refreshRTKBaseView overwrites lastWorkMode from the connection's status, so with an RTK
     * device connected the posted label reflects that status rather than the event value.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RTKInfoEvent event){
        lastWorkMode = event.getResult() ;
        refreshRTKBaseView();
        RTKWorkModeChangeEvent workModeChangeEvent = new RTKWorkModeChangeEvent();
        workModeChangeEvent.mode = getWorkMode(lastWorkMode);
        EventBus.getDefault().post(workModeChangeEvent);
    }

    /**
     * Dosage is converted with the current area unit on read, so a unit change re-reads it to show
     * it in the new unit.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeUnitEvent event){
        getMuDosageFromFcc();
    }

    /**
     * Stations where isF9PBaseStation is true draw nothing until work mode and data source are
     * known. In base mode the data label gets a base-mode item name picked from mode, target mode,
     * fix source and data source, with the tip prefix removed, so work mode 1 shows " " plus item
     * 2. In Inker mode it shows the data source; R20 stations only update the mode text.
     */
    private void setRTKStatusView() {
        String tip = "";

        if (RTKManager.getInstance().isF9PBaseStation()) {
            if (lastWorkMode == -1 || lastRtkDataSource == -1) {
                return;
            }

            if ((lastWorkMode == 2 || lastRtkTargetWorkMode == 2) && lastFixSource == 4) {
                tip = AppContext.getResString(R.string.rtk_align_absolute_no);
                if (((UbxRTKConnection)RTKManager.getInstance().getRtkConnection()).isAligningPos()) {
                    tip = AppContext.getResString(R.string.rtk_align_absolute_ing2);
                } else if (((UbxRTKConnection)RTKManager.getInstance().getRtkConnection()).isAlignedPos()){
                    tip = AppContext.getResString(R.string.rtk_align_absolute_finish);
                }
            }
            tip = "";
            if (RTKManager.getInstance().isBaseMode()) {

                if (lastWorkMode == 1) {
                    tip = AppContext.getResString(R.string.rtk_base_mode_select_tip) + " " + rtkBaseModeArr[2];
                } else if (lastWorkMode == 2 && lastRtkTargetWorkMode == 2 && lastFixSource == 5) {
                    tip = AppContext.getResString(R.string.rtk_base_mode_select_tip) + " " + rtkBaseModeArr[3];

                } else if (lastWorkMode == 2 && lastRtkDataSource == 0) {
                    tip = AppContext.getResString(R.string.rtk_base_mode_select_tip) + " " + rtkBaseModeArr[0];
                } else if (lastWorkMode == 2 && lastRtkDataSource == 2) {
                    tip = AppContext.getResString(R.string.rtk_base_mode_select_tip) + " " + rtkBaseModeArr[1];
                }
                tvWorkMode.setText(workModeStr);
                tvDateSwich.setText(tip.replace(AppContext.getResString(R.string.rtk_base_mode_select_tip),""));
            } else if (RTKManager.getInstance().isInkerMode()) {
                tvDateSwich.setText(dataSourceStr);
                String surfaceStr = AppContext.getResString(R.string.rtk_data_source_tip) + " " + dataSourceStr;
                tvWorkMode.setText(workModeStr);

            }
        } else if (RTKManager.getInstance().isR20BaseStation()) {
            tvWorkMode.setText(workModeStr);
        }
    }

    /**
     * For an R20 station mode 2 maps to the first simple label and modes 0 and 1 to the second;
     * other stations ask RTKManager whether the mode counts as base (first) or Inker (second).
     * Anything else gives an empty string.
     */
    private String getWorkMode(int workMode) {
        String[] resArray = AppContext.getResArray(R.array.rtk_mode_simple);
        if (RTKManager.getInstance().isR20BaseStation()) {
            if (workMode == 2) {
                return resArray[0];
            } else if (workMode == 0) {
                return resArray[1];
            } else if (workMode == 1) {
                return resArray[1];
            }
        } else {
            if (RTKManager.getInstance().isBaseMode(workMode)) {
                return resArray[0];
            } else if (RTKManager.getInstance().isInkerMode(workMode)) {
                return resArray[1];
            }
        }

        return "";
    }

    /**
     * 0, 2, 3 and 5 map to entries 0 to 3 of the data-source array; any other value gives an empty
     * string.
     */
    private String getDataSource(int dataSource) {
        String target = "";
        if (dataSource == 0) {
            target = rtkDataSourceArr[0];
        } else if (dataSource == 2) {
            target = rtkDataSourceArr[1];
        } else if (dataSource == 3) {
            target = rtkDataSourceArr[2];
        } else if (dataSource == 5) {
            target = rtkDataSourceArr[3];
        }
        return target;
    }

    /**
     * For R20 stations, mode 2 or 1 sets qxStatus 0 and calls both release helpers, and mode 0
     * calls initQx. The mode label is then posted on the bus and the view refreshed from the
     * connection's status.
     */
    private void switchWorkMode(int workMode) {
        RTKWorkModeChangeEvent rtkWorkModeChangeEvent = new RTKWorkModeChangeEvent();
        String rtkMode = getWorkMode(workMode);
        lastWorkMode = workMode;
        if (RTKManager.getInstance().isR20BaseStation()) {
            if (workMode == 2) {
                rtkWorkModeChangeEvent.qxStatus = 0;
                realseQxAccount();
                releaseQxNetAccount();
            } else if (workMode == 0) {
                initQx();
            } else if (workMode == 1) {
                realseQxAccount();
                releaseQxNetAccount();
                rtkWorkModeChangeEvent.qxStatus = 0;
            }
        }
        rtkWorkModeChangeEvent.mode = rtkMode;
        EventBus.getDefault().post(rtkWorkModeChangeEvent);
        workModeStr = rtkMode;
        refreshRTKBaseView();
    }

    /**
     * These three helpers forward to the hosting BaseAgriActivity and do nothing under another
     * context; realseQxAccount calls stopHeartBeatTask, and releaseQxNetAccount calls the
     * activity's realseQxAccount.
     */
    private void initQx(){
        if(getContext() instanceof BaseAgriActivity){
            ((BaseAgriActivity) getContext()).initQx();
        }
    }
    private void realseQxAccount(){
        if (getContext() instanceof BaseAgriActivity){
            ((BaseAgriActivity)getContext()).stopHeartBeatTask();
        }
    }

    private void releaseQxNetAccount() {
        if (getContext() instanceof BaseAgriActivity) {
            ((BaseAgriActivity) getContext()).realseQxAccount();
        }
    }



    /**
     * Plays the obstacle warning sound; created in init, released on disconnects and when
     * obstacles clear, and reloaded before each restart.
     */
    private MediaPlayerHolder mediaPlayerIngHolder;

    /**
     * Computes the phone battery percent with integer division, so level 2 of scale 3 gives 66.
     * Above 30 is green, 30 or below red.
     */
    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int bat0;
            int level = intent.getExtras().getInt("level");
            int scale = intent.getExtras().getInt("scale");
            bat0 = (level * 100 / scale);
            if (bat0 > 30) {
                tvRemoteBattery.setTextColor(getResources().getColor(R.color.public_green));
            } else {
                tvRemoteBattery.setTextColor(getResources().getColor(R.color.public_red));
            }
            tvRemoteBattery.setText(bat0 + "%");
        }
    }
}
