/*
 * Shows radar and obstacle-sensing status in a panel and lets the user toggle the related device
 * switches, the radar sensitivity and the ground mode. Construction inflates the layout, binds the
 * views, registers with EventBus and wires the listeners. initData then clears the readings to N/A
 * and asks the connected device for switch types 2 and 5, the radar sensitivity and the ground
 * mode; each reply arrives in a callback that writes back through the set...View methods. EventBus
 * handlers push live lidar readings, work state and obstacle-avoidance data into the same views.
 * Flags isLidaring, lidarRefreshTime and isSettingObAuto keep incoming events from overwriting a
 * switch while the user's change is being written, and isClosed, set by onClosed, stops late
 * callbacks from touching views.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.SprayWorkModeChangeEvent;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.comps.FlightStatusComp;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.BaseMoreView;
import com.nortetor.agservice.gcs.app.util.CommonUtil;
import com.nortetor.agservice.gcs.app.util.SpUtils;
import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonres.view.DirectoryBar;
import com.nortetor.commonres.view.DirectorySelect;
import com.nortetor.commonres.view.DirectorySwitch;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.SPUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.base.IWorkController;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.open.api.model.LidarState;
import com.nortetor.open.api.model.ObAvoidState;
import com.nortetor.open.api.model.WorkState;
import com.nortetor.open.api.type.GroundRadarSensitivity;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @description :雷达的状态
 */
public class RadarStatusView extends BaseMoreView {
    /**
     * Preference key for the obstacle-warning voice switch. initData reads it with a default of
     * true, so the switch starts checked until the user turns it off.
     */
    String switchVoice = "SWITCH_VOICE";
    public static final String TAG = RadarStatusView.class.getSimpleName();


    @BindView(2131494365)
    TextView imitationRadarDisBackTV;
    @BindView(2131494366)
    TextView imitationRadarDisDownTV;
    @BindView(2131494367)
    TextView imitationRadarDisFrontTV;
    @BindView(2131494173)
    TextView barrierRadarDisBackTV;
    @BindView(2131494174)
    TextView barrierRadarDisFrontTV;
    @BindView(2131493469)
    ImageView barrierRadarBackIV;
    @BindView(2131493470)
    ImageView barrierRadarFrontIV;

    @BindView(R.layout.view_item_spinner)
    DirectorySwitch mDSwitchImitation;
    @BindView(com.nortetor.agservice.appgcs.R.layout.view_fly_status)
    DirectorySwitch mDSwitchAvoidanceVoice;
    @BindView(com.nortetor.agservice.appgcs.R.layout.view_flight_status)
    DirectorySwitch mDSwitchAvoidance;
    @BindView(R.layout.view_liquidometer)
    DirectorySwitch mDSwitchObAuto;
    @BindView(com.nortetor.agservice.appgcs.R.layout.tuning_view_seekbar)
    DirectoryBar mDBImitationSensitivity;
    @BindView(com.nortetor.agservice.appgcs.R.layout.view_edit_route_height)
    DirectorySelect mDSelectWorkTerrain;
    @BindView(2131493700)
    LinearLayout llRangerBack;
    @BindView(2131493702)
    LinearLayout llRangerFront;
    @BindView(2131493701)
    FrameLayout llRangerDown;
    @BindView(2131493573)
    ImageView ivReal;
    @BindView(2131493491)
    ImageView ivFront;
    @BindView(2131494268)
    TextView tvFront1;
    @BindView(2131494269)
    TextView tvFront2;
    @BindView(2131494370)
    TextView tvRear1;
    @BindView(2131494371)
    TextView tvRear2;
    /**
     * Labels indexed 0 to 3 by setSensitivityView for low, medium, high and custom, so the array
     * needs at least four entries. Field initializers run after super() and before init(), so this
     * array and GROUND_MODE_ARRAY are ready before any listener uses them.
     */
    String[] sensitivityArray = AppContext.getResArray(R.array.imitation_sensitivity_array);

    /**
     * Receives requests to open a sub-view. Callers set it through setSubViewListener, and clicks
     * that need it are dropped while it is null.
     */
    public OnSubViewOnOffListener mListener;
    /**
     * True while a write of switch type 2 is in flight, so LidarState events do not override the
     * switch the user just flipped.
     */
    private boolean isLidaring = false;
    /**
     * Time of the last accepted LidarState update or successful type-2 write. LidarState events
     * arriving within 3000 ms of it are ignored.
     */
    private long lidarRefreshTime = 0;
    /**
     * True from an auto-obstacle write until 1000 ms after the device replies, and during that
     * time WorkState events leave the switch alone.
     */
    boolean isSettingObAuto = false;
    /**
     * Set while a switch type 5 write is in flight and cleared on either result.
     */
    private boolean isLidarAvoiding = false;
    private long lidarAvoidRefreshTime = 0;

    public void setSubViewListener(OnSubViewOnOffListener listener) {
        mListener = listener;
    }

    /**
     * Holds the ButterKnife binding, which onClosed releases.
     */
    Unbinder unbinder;
    /**
     * Set once by onClosed. Async callbacks check it before writing to views that may already be
     * unbound.
     */
    private boolean isClosed;

    public RadarStatusView(Context context) {
        super(context);
        init();
    }

    public RadarStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadarStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private final String[] GROUND_MODE_ARRAY = getContext().getResources().getStringArray(R.array.ground_mode_array);

    /**
     * The order matters: views must be bound before initListener attaches listeners to them.
     * Because registration with EventBus happens here, every instance must later call onClosed to
     * be unregistered.
     */
    void init() {
        inflate(getContext(), R.layout.view_radar_status, this);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initListener();

    }

    private void initListener() {
        // Stores the choice twice, in the SpUtils preference that initData reads back and in
        // ACache under Show_Obstacle, so readers of either store see the same value.
        mDSwitchAvoidanceVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean(getContext(), switchVoice, isChecked);
                ACache.get(getContext()).put("Show_Obstacle", isChecked);
            }
        });

        // Opening sub-view 5 is left to the listener; the sensitivity itself is not changed here.
        mDBImitationSensitivity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSubViewOpen(5);
                }

            }
        });

        mDSwitchImitation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A non-null tag marks a change made by the LidarState handler, which sets the tag
                // around its setChecked call. Returning here keeps a value reported by the device
                // from being written back to the device.
                if (mDSwitchImitation.getTag() != null) {
                    return;
                }
                // Raised before the write so that LidarState events arriving meanwhile do not flip
                // the switch back. On success lidarRefreshTime is also stamped, which holds off
                // those events for another 3000 ms.
                isLidaring = true;
                setDeviceSwitch(2, isChecked, new OnResult() {
                    @Override
                    public void onSuccess() {
                        isLidaring = false;
                        lidarRefreshTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onFailure() {
                        isLidaring = false;
                    }
                });
            }
        });

        // The terrain selector gets a click listener here when the work mode is not 4 at
        // construction, and again from sprayWorkModeChange when the mode changes later.
        boolean isHaiZhi = false;
        // When no device is connected the mode cannot be read, so the selector stays enabled with
        // its click listener attached.
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            //作业模式为4时禁用地形设置
            if (TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().getWorkMode() == 4) {
                mDSelectWorkTerrain.setDirectorySelectEnable(false);
                isHaiZhi = true;
            }
        }

        if (!isHaiZhi) {
            mDSelectWorkTerrain.setDirectorySelectEnable(true);
            mDSelectWorkTerrain.setOnSelectClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGroundModeSelectDialog();
                }
            });
        }

        mDSwitchAvoidance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the user's taps trigger a write. setChecked calls from setDeviceSwitchView,
                // including the revert after a failed write, leave isPressed false and return
                // here.
                if (!buttonView.isPressed()) {
                    return;
                }
                isLidarAvoiding = true;
                setDeviceSwitch(5, isChecked, new OnResult() {
                    @Override
                    public void onSuccess() {
                        isLidarAvoiding = false;
                        // The auto-obstacle switch is usable only while avoidance type 5 is on,
                        // which matches what setDeviceSwitchView does with values read from the
                        // device.
                        mDSwitchObAuto.setSwitchEnable(isChecked);
                    }

                    @Override
                    public void onFailure() {
                        isLidarAvoiding = false;
                    }
                });
            }
        });
        mDSwitchObAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // As with the avoidance switch, only user taps are sent. WorkState updates call
                // setChecked, and those calls must not be sent back to the device.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
                    IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
                    if (workController != null) {
                        isSettingObAuto = true;
                        workController.setAutoObSwitch(isChecked, new ApiCallback() {
                            @Override
                            public void onResult(BaseResult result) {
                                // The flag is cleared 1000 ms after the reply, whatever the
                                // result, which gives the device time to report the new value in
                                // WorkState before those events may update the switch again. The
                                // switch is not reverted on failure here.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isSettingObAuto = false;
                                    }
                                }, 1000);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Returns the status component of the hosting ExecuteTaskActivity, or null when the view lives
     * in any other context.
     */
    FlightStatusComp getFlightStatusComp() {
        if (getContext() instanceof ExecuteTaskActivity) {
            return ((ExecuteTaskActivity) getContext()).getMViewStatus();
        } else {
            return null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isSelected comes from BaseMoreView. Data is requested on attach only when this panel is
        // the selected one.
        if (isSelected) {
            initData();
        }
    }


    @Override
    protected void initData() {
        // Readings start at N/A and are filled only by later lidar-map and obstacle events.
        imitationRadarDisDownTV.setText("N/A");
        imitationRadarDisBackTV.setText("N/A");
        imitationRadarDisFrontTV.setText("N/A");

        barrierRadarDisFrontTV.setText("N/A");
        barrierRadarDisBackTV.setText("N/A");

        imitationRadarDisFrontTV.setText("N/A");
        // The stored obstacle_rada flag, false by default, decides whether the avoidance switch is
        // shown and whether the voice switch is enabled.
        if (SPUtils.getBoolean(getContext(),"obstacle_rada",false)){
            mDSwitchAvoidance.setVisibility(VISIBLE);
        }else {
            mDSwitchAvoidance.setVisibility(GONE);
        }
        mDSwitchAvoidanceVoice.setSwitchEnable(SPUtils.getBoolean(getContext(),"obstacle_rada",false));
        // These requests return at once. Their results arrive in callbacks that update the
        // switches, the sensitivity row and the terrain selector through the set...View methods.
        getDeviceSwitch(2);
        getDeviceSwitch(5);
        getRadarSensitivity();
        getGroundMode();
        mDSwitchAvoidanceVoice.setChecked(SpUtils.getBoolean(getContext(), switchVoice, true));
    }

    /**
     * 获取模仿雷达灵敏度
     */
    public void getRadarSensitivity() {
        // Without a live connection the row keeps its current text. On a zero result code the
        // reply is dropped if the view was closed or carries no data; any other code shows the
        // returned message as a toast.
        boolean connection = TXGSdkManagerApollo.getInstance().hasConnected() && null != TXGSdkManagerApollo.getInstance().getConnection();
        if (!connection) {
            return;
        }
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (null != paramsApi) {
            paramsApi.getGroundRadarSensitivity(result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "getRadarSensitivity success.");
                    GroundRadarSensitivity data = result.data;
                    if (isClosed) {
                        return;
                    }
                    if (data == null) {
                        return;
                    }
                    setSensitivityView(data);
                } else {
                    XLog.Log.d(TAG, "getRadarSensitivity fail.");
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }

    /**
     * Builds text sized in sp, converted to pixels, and made white when bold. Empty or null text
     * gives an empty span string.
     */
    private SpannableString dealToTextView(String text, int size, boolean isBold) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString spanString = new SpannableString(text);
        // SpannableString对象设置要变大字体的属性以及大小
        spanString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getContext(), size)), 0, text
                .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isBold) {
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(AppContext.getResColor(R.color.public_white)), 0, text
                    .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * Each pair is {up, down} as reported by GroundRadarSensitivity. setSensitivityView compares
     * both values of LOW, MEDIUM and HIGH.
     */
    private static final int[] LOW_SENSITIVITY = new int[]{10, 10};
    private static final int[] MEDIUM_SENSITIVITY = new int[]{50, 50};
    private static final int[] HIGH_SENSITIVITY = new int[]{95, 95};
    private static final int[] WARN_SENSITIVITY = new int[]{90, 100};
    public static int[] CUSTOM_SENSITIVITY = new int[]{0, 0};

    public DirectorySwitch getSwitchShowObstacleWarm() {
        return mDSwitchAvoidanceVoice;
    }

    /**
     * 根据返回的 up 和 down
     * <p>
     * 判断是低灵敏度，中灵敏度，高灵敏度还是自定义
     */
    private void setSensitivityView(GroundRadarSensitivity bean) {
        // Both values must match a preset exactly. For example, up 50 and down 50 select the
        // medium subtitle and sensitivityArray[1]. Up 50 with down 10 falls to the custom branch,
        // which clears the subtitle and shows sensitivityArray[3].
        int up = bean.up;
        int down = bean.down;
        if (up == LOW_SENSITIVITY[0] && down == LOW_SENSITIVITY[1]) {
            mDBImitationSensitivity.setSubTitleContent(AppContext.getResString(R.string.imitation_sensitivity_low));
            mDBImitationSensitivity.setValueContent(sensitivityArray[0]);
        } else if (up == MEDIUM_SENSITIVITY[0] && down == MEDIUM_SENSITIVITY[1]) {
            mDBImitationSensitivity.setSubTitleContent(AppContext.getResString(R.string.imitation_sensitivity_mid));
            mDBImitationSensitivity.setValueContent(sensitivityArray[1]);
        } else if (up == HIGH_SENSITIVITY[0] && down == HIGH_SENSITIVITY[1]) {
            mDBImitationSensitivity.setSubTitleContent(AppContext.getResString(R.string.imitation_sensitivity_high));
            mDBImitationSensitivity.setValueContent(sensitivityArray[2]);
        } else {
            mDBImitationSensitivity.setSubTitleContent(null);
            mDBImitationSensitivity.setValueContent(sensitivityArray[3]);
        }
    }

    /**
     * Type 1 and unknown types change nothing. Type 5 also enables or disables the auto-obstacle
     * switch. Calls made after onClosed are ignored.
     */
    public void setDeviceSwitchView(int type, boolean on) {
        if (isClosed) {
            return;
        }
        switch (type) {
            case 1:
                break;
            case 2:
                mDSwitchImitation.setChecked(on);
                break;
            case 5:
                mDSwitchAvoidance.setChecked(on);
                mDSwitchObAuto.setSwitchEnable(on);
                break;
            default:
                break;
        }
    }

    /**
     * 获取机体的各种开关
     *
     * @param type 功能类型
     */
    public boolean getDeviceSwitch(int type) {
        // The result is delivered only through the callback, which passes the device's boolean to
        // setDeviceSwitchView when the result code is zero. The method returns false on every
        // path.
        boolean connection = TXGSdkManagerApollo.getInstance().hasConnected() && null != TXGSdkManagerApollo.getInstance().getConnection();
        if (!connection) {
            return false;
        }
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (null != deviceController) {
            deviceController.getDeviceSwitch(type, result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "getDeviceSwitch success : " + type + ", " + result.data);
                    setDeviceSwitchView(type, result.data);
                } else {
                    XLog.Log.d(TAG, "getDeviceSwitch fail : " + type);
                }
            });
            return false;
        }
        return false;
    }

    /**
     * 设置机体的各种开关
     *
     * @param type 功能类型
     * @param on   true表示打开，false表示关闭
     */
    public void setDeviceSwitch(int type, boolean on) {
        setDeviceSwitch(type, on, null);
    }

    /**
     * On a zero result code only onResult.onSuccess runs. On any other code the view is set back
     * to the opposite of on, the device's message is shown as a toast and onResult.onFailure runs.
     * Without a connection or a device controller nothing is sent and onResult is never called, so
     * a caller's in-flight flag stays as it was.
     */
    public void setDeviceSwitch(int type, boolean on, OnResult onResult) {
        boolean connection = TXGSdkManagerApollo.getInstance().hasConnected() && null != TXGSdkManagerApollo.getInstance().getConnection();
        if (!connection) {
            return;
        }
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (null != deviceController) {
            deviceController.setDeviceSwitch(type, on, result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "setDeviceSwitch success : " + type + ", " + on);
                    if (onResult != null) {
                        onResult.onSuccess();
                    }
                } else {
                    setDeviceSwitchView(type, !on);
                    ToastContext.getInstance().toastShort(result.getMessage());
                    if (onResult != null) {
                        onResult.onFailure();
                    }
                }
            });
        }

    }

    /**
     * Lets a switch listener clear its in-flight flag once the device answers, whichever way it
     * answers.
     */
    interface OnResult {
        void onSuccess();

        void onFailure();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(LidarState lidarState) {
        // The 3000 ms window is checked before isLidaring, so an event dropped during a write
        // still moves lidarRefreshTime. For example, after a successful write at 10000 ms, an
        // event at 12000 is ignored, while one at 13500 is applied and restarts the window.
        long time = System.currentTimeMillis();
        if (time - lidarRefreshTime < 3 * 1000) {
            return;
        } else {
            lidarRefreshTime = time;
        }
        if (isLidaring) {
            return;
        }
        // The tag brackets setChecked so that the imitation switch listener sees it and does not
        // send the value back to the device.
        mDSwitchImitation.setTag(1);
        mDSwitchImitation.setChecked(lidarState.isLidarOn());
        mDSwitchImitation.setTag(null);
        XLog.Log.d("LidarState", "" + lidarState.isLidarOn());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(WorkState workState) {
        long time = System.currentTimeMillis();
        int STATE_WORK = 1;
        // Only reports with flag 1 update the auto-obstacle switch, and not while isSettingObAuto
        // is set.
        if (workState.flag == STATE_WORK) {
            if (!isSettingObAuto) {
                mDSwitchObAuto.setChecked(workState.obAutoAction);

            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void updateObAvoidState(List<ObAvoidState> obAvoidStates) {
        // Only the first entry supplies the install angles. An empty list changes nothing.
        if (obAvoidStates.size() > 0) {
            ObAvoidState obAvoidState = obAvoidStates.get(0);
            // A rearState of 3 hides the rear angle views. The icon goes INVISIBLE so it keeps its
            // space, while the texts go GONE.
            if (obAvoidState.rearState == 3) {
                tvRear2.setVisibility(View.GONE);
                ivReal.setVisibility(View.INVISIBLE);
                tvRear1.setVisibility(View.GONE);
            } else {
                ivReal.setVisibility(View.VISIBLE);
                tvRear1.setVisibility(View.VISIBLE);
                tvRear2.setVisibility(View.VISIBLE);
                float rearInstallAngle = obAvoidState.rearInstallAngle;
                float rawRearInstallAngle = obAvoidState.rawRearInstallAngle;
                // Angles outside 7 to 10 inclusive are shown red and all others blue. For example,
                // 6.5 prints as 6.5° in red and 8.0 as 8.0° in blue, with the raw angle beside it
                // in parentheses.
                if (7d > rearInstallAngle || rearInstallAngle > 10d) {
                    tvRear1.setTextColor(getResources().getColor(R.color.red_ff4c00));
                } else {
                    tvRear1.setTextColor(getResources().getColor(R.color.blue_009dff));
                }
                tvRear1.setText(String.format("%.1f°", rearInstallAngle));
                tvRear2.setText(String.format("(%.1f)", rawRearInstallAngle));
            }
            // Same rules as the rear block, driven by fontSate and the front angles.
            if (obAvoidState.fontSate == 3) {
                ivFront.setVisibility(View.INVISIBLE);
                tvFront1.setVisibility(View.GONE);
                tvFront2.setVisibility(View.GONE);
            } else {
                ivFront.setVisibility(View.VISIBLE);
                tvFront1.setVisibility(View.VISIBLE);
                tvFront2.setVisibility(View.VISIBLE);
                float frontInstallAngle = obAvoidState.frontInstallAngle;
                float rawFrontInstallAngle = obAvoidState.rawFrontInstallAngle;

                if (7d > frontInstallAngle || frontInstallAngle > 10d) {
                    tvFront1.setTextColor(getResources().getColor(R.color.red_ff4c00));
                } else {
                    tvFront1.setTextColor(getResources().getColor(R.color.blue_009dff));
                }
                tvFront1.setText(String.format("%.1f°", frontInstallAngle));
                tvFront2.setText(String.format("(%.1f)", rawFrontInstallAngle));
            }
        }
        // Every entry sets the auto-obstacle switch's visibility from its own detour support, so
        // with several entries the last one decides.
        for (ObAvoidState state : obAvoidStates) {
            if (state.isDetourHwSupport()) {
                XLog.Log.d("obstacle_detour", "支持");
                if (mDSwitchObAuto.getVisibility() == GONE) {
                    mDSwitchObAuto.setVisibility(VISIBLE);
                }
            } else {
                if (mDSwitchObAuto.getVisibility() == VISIBLE) {
                    mDSwitchObAuto.setVisibility(GONE);
                }
                XLog.Log.d("obstacle_detour", "不支持");
            }
            //障碍物方向、0表示前方、1表示后方
            int obDirection = state.obDirection;
            int obLevel = state.obLevel;
            float obDistance = state.obDistance;
            String distance = "" + CommonUtil.keep2Decimal(obDistance);
            // Directions other than 0 and 1 are skipped. Level -1 shows the inactive icon and N/A,
            // level 1 shows the first warning icon, levels 2 and 3 show the second, and any other
            // level leaves the views unchanged.
            switch (obDirection) {
                case 0://前方
                    if (obLevel == -1) {
                        barrierRadarFrontIV.setImageResource(R.mipmap.ic_ranger_radar_front_disactive);
                        barrierRadarDisFrontTV.setText("N/A");
                    } else if (obLevel == 0) {
                        // At level 0 the distance is shown only when obstacle_rada is stored as
                        // true. Otherwise the text is N/A and the front icon is left unchanged.
                        if (SPUtils.getBoolean(getContext(),"obstacle_rada",false)){
                            barrierRadarFrontIV.setImageResource(R.mipmap.ic_ranger_radar_front);
                            barrierRadarDisFrontTV.setText(dealRadarToTextView(distance + " m", distance.length()));
                        }else {
                            barrierRadarDisFrontTV.setText(dealRadarToTextView("N/A", distance.length()));
                        }

                    } else if (obLevel == 1) {
                        barrierRadarFrontIV.setImageResource(R.mipmap.ic_ranger_radar_front_warn1);
                        barrierRadarDisFrontTV.setText(dealRadarToTextView(distance + " m", distance.length()));
                    } else if (obLevel == 2) {
                        barrierRadarFrontIV.setImageResource(R.mipmap.ic_ranger_radar_front_warn2);
                        barrierRadarDisFrontTV.setText(dealRadarToTextView(distance + " m", distance.length()));
                    } else if (obLevel==3) {
                        barrierRadarFrontIV.setImageResource(R.mipmap.ic_ranger_radar_front_warn2);
                        barrierRadarDisFrontTV.setText(dealRadarToTextView(distance + " m", distance.length()));
                    }
                    break;
                case 1:
                    if (obLevel == -1) {
                        barrierRadarBackIV.setImageResource(R.mipmap.ic_ranger_radar_back_disactive);
                        barrierRadarDisBackTV.setText("N/A");
                    } else if (obLevel == 0) {
                        if (SPUtils.getBoolean(getContext(),"obstacle_rada",false)){
                            barrierRadarBackIV.setImageResource(R.mipmap.ic_ranger_radar_back);
                            barrierRadarDisBackTV.setText(dealRadarToTextView(distance + " m", distance.length()));
                        }else {
                            // Unlike the front case, the back icon is reset to its normal image
                            // even when the distance is hidden.
                            barrierRadarBackIV.setImageResource(R.mipmap.ic_ranger_radar_back);
                            barrierRadarDisBackTV.setText(dealRadarToTextView("N/A", distance.length()));
                        }

                    } else if (obLevel == 1) {
                        barrierRadarBackIV.setImageResource(R.mipmap.ic_ranger_radar_back_warn1);
                        barrierRadarDisBackTV.setText(dealRadarToTextView(distance + " m", distance.length()));
                    } else if (obLevel == 2) {
                        barrierRadarBackIV.setImageResource(R.mipmap.ic_ranger_radar_back_warn2);
                        barrierRadarDisBackTV.setText(dealRadarToTextView(distance + " m", distance.length()));
                    } else if (obLevel==3) {
                        barrierRadarBackIV.setImageResource(R.mipmap.ic_ranger_radar_back_warn2);
                        barrierRadarDisBackTV.setText(dealRadarToTextView(distance + " m", distance.length()));
                    }
                    break;
            }
        }
    }

    /**
     * Colors the first len characters with the fixed highlight color and the rest white. For
     * example, in "3.25 m" with len 4, the 4-character distance is highlighted and " m" stays
     * white.
     */
    private SpannableString dealRadarToTextView(String text, int len) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        // 高亮长度不能超过文本长度
        len = Math.min(len, text.length());
        // When N/A is passed with a distance length of 4, len is cut to 3, so the whole of N/A
        // takes the highlight color and the white span is empty.
        SpannableString spanString = new SpannableString(text);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#8ec31f")), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(AppContext.getResColor(R.color.public_white)), len, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void updateLidarState(HashMap<Integer, LidarState> lidarInfoHashMap) {
        // Keys 0, 1 and 2 feed the down, front and back rows. A missing key makes its row
        // INVISIBLE, which keeps its layout space. A lidar state other than 0 shows the invalid
        // string instead of altRaw in metres.
        LidarState lidarStateDown = lidarInfoHashMap.get(0);
        LidarState lidarStateFront = lidarInfoHashMap.get(1);
        LidarState lidarStateBack = lidarInfoHashMap.get(2);
        if (lidarStateDown != null) {
            llRangerDown.setVisibility(View.VISIBLE);
            if (lidarStateDown.getLidarState() == 0) {
                imitationRadarDisDownTV.setText(lidarStateDown.getAltRaw() + "m");
            } else {
                imitationRadarDisDownTV.setText(R.string.invalid);
            }
        } else {
            llRangerDown.setVisibility(View.INVISIBLE);
        }
        if (lidarStateFront != null) {
            llRangerFront.setVisibility(View.VISIBLE);
            if (lidarStateFront.getLidarState() == 0) {
                imitationRadarDisFrontTV.setText(lidarStateFront.getAltRaw() + "m");
            } else {
                imitationRadarDisFrontTV.setText(R.string.invalid);
            }
        } else {
            llRangerFront.setVisibility(View.INVISIBLE);
        }
        if (lidarStateBack != null) {
            llRangerBack.setVisibility(View.VISIBLE);
            if (lidarStateBack.getLidarState() == 0) {
                imitationRadarDisBackTV.setText(lidarStateBack.getAltRaw() + "m");
            } else {
                imitationRadarDisBackTV.setText(R.string.invalid);
            }
        } else {
            llRangerBack.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lists GROUND_MODE_ARRAY with two rows visible at a time. The picked position goes straight
     * to setGroundMode and the dialog closes.
     */
    private void showGroundModeSelectDialog() {
        SizeDialog dialog = new SizeDialog(getContext());

        dialog.setVisibleNum(2).setItemHeight(DensityUtil.dp2px(getContext(), 50)).setContent(GROUND_MODE_ARRAY)
                .setItemClickListener(position -> {
                    setGroundMode(position);
                    dialog.dismiss();
                }).show();
    }

    public void setGroundMode(int groundMode) {
        boolean connection = TXGSdkManagerApollo.getInstance().hasConnected() && null != TXGSdkManagerApollo.getInstance().getConnection();
        if (!connection) {
            return;
        }
        // Positions 0 and 1 pass through unchanged, and any other position is sent as mode 0.
        int mode = 0;
        if (groundMode == 0) {
            mode = 0;
        } else if (groundMode == 1) {
            mode = 1;
        }
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (null != paramsApi) {
            paramsApi.setGroundRadarMode(mode, result -> {
                if (result.getCode() == 0) {
                    // After a successful write the mode is read back, so the selector shows what
                    // the device holds rather than the row the user picked.
                    getGroundMode();
                } else {
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void sprayWorkModeChange(SprayWorkModeChangeEvent event) {
        // Refreshes the terrain label on every work mode change and disables the selector for type
        // 4.
        getGroundMode();
        if (event.type == 4) {
            mDSelectWorkTerrain.setDirectorySelectEnable(false);
        } else {
            mDSelectWorkTerrain.setDirectorySelectEnable(true);
            mDSelectWorkTerrain.setOnSelectClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGroundModeSelectDialog();
                }
            });
        }
    }

    /**
     * Returns -1 without a connection and 0 otherwise. The mode itself arrives later in
     * setGroundModeView, and a failed read is not reported.
     */
    public int getGroundMode() {
        boolean connection = TXGSdkManagerApollo.getInstance().hasConnected() && null != TXGSdkManagerApollo.getInstance().getConnection();
        if (!connection) {
            return -1;
        }
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (null != paramsApi) {
            paramsApi.getGroundRadarMode(result -> {
                if (result.getCode() == 0) {
                    setGroundModeView(result.data);
                }
            });
        }
        return 0;
    }

    public void setGroundModeView(int groundMode) {
        if (isClosed) {
            return;
        }
        // Values outside the array fall back to its first entry. For example, with two entries, a
        // reported mode of 5 shows GROUND_MODE_ARRAY[0].
        if (groundMode >= 0 && groundMode < GROUND_MODE_ARRAY.length) {
            mDSelectWorkTerrain.setSubContent(GROUND_MODE_ARRAY[groundMode]);
        } else {
            mDSelectWorkTerrain.setSubContent(GROUND_MODE_ARRAY[0]);
        }
    }

    public void onClosed() {
        // isClosed is set first so that callbacks still pending after unbinding return early
        // instead of touching views. Unregistering stops further EventBus deliveries.
        isClosed = true;
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
