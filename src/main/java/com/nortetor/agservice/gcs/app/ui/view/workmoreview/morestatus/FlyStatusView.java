/*
 * Builds a panel that reads the return, maximum and takeoff heights, turn type, breakpoint action,
 * work mode and GSM state from a connected flight controller through TXGSdkManagerApollo. It shows
 * these values on seek bars, switches and text, and writes user changes back. Live data arrives as
 * EventBus events on the main thread and updates the attitude, flight time, a throttle and
 * vibration line chart, the per-motor views and the fly-zone warnings. Construction inflates and
 * binds the layout, registers for events and wires listeners, and initData starts the reads.
 * onClosed sets isClosed, which most async callbacks check before touching views, then unregisters
 * and unbinds.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.XLog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.comps.FlightStatusComp;
import com.nortetor.agservice.gcs.app.ui.ground.comps.MissionController;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.BaseMoreView;
import com.nortetor.agservice.gcs.app.util.CommonUtil;
import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonres.view.DirectoryBar;
import com.nortetor.commonres.view.DirectorySelect;
import com.nortetor.commonres.view.DirectorySwitch;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.NumberUtil;
import com.nortetor.commonsdk.utils.StringUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonservice.gcs.bean.EditEfenceEvent;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.base.IFlyZoneManager;
import com.nortetor.open.api.base.IWorkController;
import com.nortetor.open.api.impl.apollo.ApolloSystemApi;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.ApolloPresetInfo;
import com.nortetor.open.api.model.GSMState;
import com.nortetor.open.api.model.TXGMotorState;
import com.nortetor.protocol.model.CopterType;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FlyStatusView extends BaseMoreView {

    private static final String TAG = "FlyStatusView";

    /**
     * Maximum flight height bar whose progress is whole metres, not tenths. getAndSettingMaxHeight
     * bounds it to 20 to 30 and installs its listeners.
     */
    @BindView(R.id.seekbar_fly)
    IndicatorSeekBar seekbarFly;

    @BindView(R.id.tv_max_height)
    TextView tvMaxHeight;

    @BindView(R.id.iv_less_fly)
    ImageView ivLessFly;

    @BindView(R.id.iv_plus_fly)
    ImageView ivPlusFly;

    /**
     * Return height bar counted in tenths of a metre: progress 45 is shown as 4.5m. Its range is
     * minReturnHeight to maxRetrunHeight, 30 to 200, which is 3.0 m to 20.0 m.
     */
    @BindView(R.id.seekbar_return)
    IndicatorSeekBar seekbarReturn;

    @BindView(R.id.tv_flyHeight)
    TextView tvFlyHeight;

    @BindView(R.id.iv_less_flyHeight)
    ImageView ivLessFlyHeight;

    @BindView(R.id.iv_plus_flyHeight)
    ImageView ivPlusFlyHeight;

    /**
     * Typed return height, applied on the IME Done action through setHeightOfReturn. That method
     * checks the 3 to 20 m limit on its own, apart from the seek bar bounds.
     */
    @BindView(R.id.et_heightOfReturn)
    EditText returnHeightET;

    @BindView(R.id.tv_returnHeight)
    TextView returnHeightTV;

    /**
     * Takeoff height bar, also in tenths of a metre, bounded by minFlyHeight and maxFlyHeight in
     * getStartHeigh; its listener keeps flyHeight in metres.
     */
    @BindView(R.id.seekBar_flyHeight)
    IndicatorSeekBar seekBarFlyHeight;

    @BindView(R.id.iv_less_return)
    ImageView ivLessReturn;

    @BindView(R.id.iv_plus_return)
    ImageView ivPlusReturn;

    @BindView(R.id.tv_flyTime)
    TextView flightTimeTV;

    @BindView(R.id.tv_gsm_mode)
    TextView gsmModeTv;

    @BindView(R.id.iv_connect_state)
    ImageView connectStateIV;

    @BindView(R.id.iv_gsm_signal)
    ImageView gsmSignalIV;

    @BindView(R.id.tv_yaw)
    TextView yawTV;

    @BindView(R.id.tv_pitch)
    TextView pitchTV;

    @BindView(R.id.tv_roll)
    TextView rollTV;

    @BindView(R.id.db_safe_protect)
    DirectoryBar mDBSafeProtect;

    @BindView(R.id.db_regulatory)
    DirectoryBar mDBRegulatory;

    @BindView(R.id.db_fence)
    DirectoryBar mDBFence;

    @BindView(R.id.btn_magneticCompass)
    LinearLayout btnMagneticCompass;

    @BindView(R.id.btn_imu)
    LinearLayout btnImu;

    @BindView(R.id.btn_rc)
    LinearLayout btnRC;

    @BindView(R.id.ds_spray_breaking)
    DirectorySelect mDSSprayBreaking;

    @BindView(R.id.ds_task_stoping)
    DirectorySelect mDSTaskStoping;

    @BindView(R.id.ds_switch_turn_type)
    DirectorySwitch mDSwitchTurnType;

    @BindView(R.id.ds_switch_top_speed)
    DirectorySwitch mDSwitchTopSpeed;

    /**
     * Container that initMotorView rebuilds from motorStatusViews, so children appear in list
     * order, motor key 1 first.
     */
    @BindView(R.id.ll_motor)
    LinearLayout mLLMotor;

    @BindView(R.id.iv_plane)
    ImageView mIVPlane;

    @BindView(R.id.tv_vibration)
    TextView mTVVibration;

    @BindView(R.id.tv_accelerator)
    TextView mTVAccelerator;

    /**
     * Throttle and vibration history chart, configured lazily by initLineChart on the first flight
     * state and fed by initChart afterwards.
     */
    @BindView(R.id.lc_data)
    LineChart mLCData;

    /**
     * The compass, IMU, RC and safe-protect rows forward fixed ids to this listener and do nothing
     * while it is null.
     */
    public void setSubViewListener(OnSubViewOnOffListener listener) {
        mListener = listener;
    }

    public OnSubViewOnOffListener mListener;

    /**
     * Kept from ButterKnife.bind in init so onClosed can release the bound views; onClosed
     * null-checks it.
     */
    Unbinder unbinder;

    /**
     * All three constructors end in init(), so the layout, bindings, EventBus registration and
     * listeners exist as soon as construction returns. Field initializers such as items and
     * BREAKING_ACTION_ARRAY run before init() because Java runs them right after super(...)
     * returns.
     */
    public FlyStatusView(Context context) {
        super(context);
        init();
    }

    public FlyStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlyStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters here: inflate must add the layout children before ButterKnife.bind looks them
     * up, and initListener dereferences bound views, so it must run after binding. The EventBus
     * registration pairs with the unregister in onClosed.
     */
    void init() {
        inflate(getContext(), R.layout.view_fly_status, this);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initListener();
    }

    // 获取返航高度
    public void getReturnHeightFromFcc() {
        // The range is set before the connection check, so the bar keeps its 30 to 200 bounds even
        // offline. The read is asynchronous. On code 0 the metre value is scaled by 10, so 5.5 m
        // becomes progress 55, and the end button is dimmed when the value sits on a bound.
        seekbarReturn.setMin(minReturnHeight);
        seekbarReturn.setMax(maxRetrunHeight);
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        TXGSdkManagerApollo.getInstance().getConnection().getParamsApi().getReturnHeight(new ApiCallback<Double>() {
            @Override
            public void onResult(BaseResult<Double> result) {
                if (isClosed) {
                    return;
                }

                if (result.getCode() == 0) {
                    returnHeight = result.getData();
                    seekbarReturn.setProgress((int) (returnHeight * 10));
                    returnHeightTV.setText(StringUtils.doubleFixed(returnHeight) + "m");

                    // Compares tenths with the bar bounds: 3.0 m gives 30, equal to min, and dims
                    // minus; 20.0 m gives 200, equal to max, and dims plus. Values in between
                    // leave the icons as the seek listener set them.
                    if (returnHeight * 10 == seekbarReturn.getMin()) {
                        ivLessReturn.setImageResource(R.mipmap.icon_subtract_unchecked);
                    } else if (returnHeight * 10 == seekbarReturn.getMax()) {
                        ivPlusReturn.setImageResource(R.mipmap.icon_add_unchecked);
                    }

                    XLog.Log.d("FlyStatusViewSetting","getReturnHeight" + String.valueOf(result.getData()));
                }
            }
        });
        // Runs right after the request is issued, using returnHeight as it stands at that moment.
        // minReturnHeight / 10 is integer division, 30 / 10 = 3, so only a stored value of exactly
        // 3.0 matches.
        if (returnHeight == minReturnHeight / 10) {
            returnHeightTV.setText(returnHeight + "m");
            ivLessReturn.setImageResource(R.mipmap.icon_subtract_unchecked);
        }
    }

    //获取并设置最大飞行高度
    private float maxHeight;
    /**
     * Bounds in tenths of a metre for the return and takeoff bars: 30 and 200 are 3.0 m and 20.0
     * m. As instance initializers they hold their values before init() and before any height read
     * uses them.
     */
    private int minReturnHeight = 30;
    private int maxRetrunHeight = 200;
    private int minFlyHeight = 30;
    private int maxFlyHeight = 200;

    /**
     * The listener is detached first so that the setMin and setMax calls cannot reach an earlier
     * listener and its setMaxHeightToFcc call. This bar works in whole metres from 20 to 30. Each
     * call installs fresh seek and click listeners, which replace those from any earlier call.
     */
    public void getAndSettingMaxHeight() {
        seekbarFly.setOnSeekChangeListener(null);
        seekbarFly.setMin(20);
        seekbarFly.setMax(30);
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        TXGSdkManagerApollo.getInstance().getConnection().getParamsApi().getMaxFlightHeight(new ApiCallback<Float>() {
            @Override
            public void onResult(BaseResult<Float> result) {
                if (isClosed) {
                    return;
                }

                if (result.getCode() == 0) {
                    // Progress takes the value cast to int, so 25.7 becomes 25. The label then
                    // shows the bar's progress, not maxHeight itself.
                    maxHeight = result.data;
                    seekbarFly.setProgress((int) maxHeight);
                    tvMaxHeight.setText(seekbarFly.getProgress() + "m");

                    // Uses >= and <= rather than equality, so a read beyond either bound also dims
                    // the matching button.
                    if (maxHeight >= seekbarFly.getMax()) {
                        ivPlusFly.setImageResource(R.mipmap.icon_add_unchecked);
                    }
                    if (maxHeight <= seekbarFly.getMin()) {
                        ivLessFly.setImageResource(R.mipmap.icon_subtract_unchecked);
                    }
                }
            }
        });

        seekbarFly.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                tvMaxHeight.setText(seekParams.progress + "m");
                // Only changes not flagged fromUser are sent here, such as those the plus and
                // minus buttons cause through setProgress. A user drag is sent once, in
                // onStopTrackingTouch, so it produces one write instead of one per step.
                if (!seekParams.fromUser) {
                    // 非用户拖动引发的回调，直接设置到飞控
                    setMaxHeightToFcc(seekParams.progress);
                }

                // The icons follow the position: at min, minus is dimmed and plus active; at max,
                // the reverse; anywhere else, both are active. With a 20 to 30 range this runs on
                // every one-metre step.
                if (seekParams.progress == seekbarFly.getMin()) {
                    ivLessFly.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivPlusFly.setImageResource(R.mipmap.icon_add_checked);
                } else if (seekParams.progress == seekbarFly.getMax()) {
                    ivLessFly.setImageResource(R.mipmap.icon_subtract_checked);
                    ivPlusFly.setImageResource(R.mipmap.icon_add_unchecked);
                } else {
                    ivLessFly.setImageResource(R.mipmap.icon_subtract_checked);
                    ivPlusFly.setImageResource(R.mipmap.icon_add_checked);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                // Sends the final drag position as the maximum height, converted from int progress
                // to float metres.
                setMaxHeightToFcc(indicatorSeekBar.getProgress());
            }
        });

        ivLessFly.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps down one metre; at the minimum it only dims the minus icon and sends
                // nothing.
                if (seekbarFly.getProgress() > seekbarFly.getMin()) {
                    seekbarFly.setProgress(seekbarFly.getProgress() - 1);
                } else {
                    ivLessFly.setImageResource(R.mipmap.icon_subtract_unchecked);
                }
            }
        });

        ivPlusFly.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps up one metre; at the maximum it only dims the plus icon and sends nothing.
                if (seekbarFly.getProgress() < seekbarFly.getMax()) {
                    seekbarFly.setProgress(seekbarFly.getProgress() + 1);
                } else {
                    ivPlusFly.setImageResource(R.mipmap.icon_add_unchecked);
                }
            }
        });
    }

    //获取起飞高度
    public void getStartHeigh() {
        // Reads the takeoff height only when connected. On success it caches the value under
        // Start_Height; otherwise it falls back to the cached value, or 4.0 when none is stored.
        // The cache is written before the isClosed check, so a closed view still updates it.
        seekBarFlyHeight.setMin(minFlyHeight);
        seekBarFlyHeight.setMax(maxFlyHeight);
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            TXGSdkManagerApollo.getInstance().getConnection().getWorkController().getTakeoffHeight(new ApiCallback<Float>() {
                @Override
                public void onResult(BaseResult<Float> result) {
                    if (result.code == 0) {
                        flyHeight = (double) result.data;
                        ACache.get(getContext()).put("Start_Height", flyHeight);
                    } else {
                        flyHeight = ACache.get(getContext()).getAsObject("Start_Height", 4.0);
                    }

                    if (isClosed) {
                        return;
                    }

                    // minFlyHeight / 10 is integer division, 30 / 10 = 3, so only a height of
                    // exactly 3.0 sets the label and dims minus here. Progress is in tenths, so
                    // the 4.0 m fallback becomes 40.
                    if (flyHeight == minFlyHeight / 10) {
                        tvFlyHeight.setText(flyHeight + "m");
                        ivLessFlyHeight.setImageResource(R.mipmap.icon_subtract_unchecked);
                    }
                    seekBarFlyHeight.setProgress((int) (flyHeight * 10));
                }
            });
        }
    }

    /**
     * Caches before the connection check, so Start_Height changes even offline;
     * setStartHeightToFcc returns before caching when disconnected. The controller write passes a
     * null callback, so its outcome is not observed.
     */
    public void setStartHeight(double height) {
        ACache.get(getContext()).put("Start_Height", height);
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setTakeoffHeight((float) height, null);
        }
    }

    /**
     * Latest heights in metres. The seek listeners and the controller reads write them; the
     * plus/minus buttons and onStopTrackingTouch pass them to the write methods.
     */
    private double returnHeight;
    private double flyHeight;

    private void initListener() {
        // Steps down one tenth of a metre, then sends returnHeight, the field the onSeeking
        // listener below rewrites from the progress. It sends it as both the return height and the
        // takeoff height.
        ivLessReturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seekbarReturn.getProgress() > seekbarReturn.getMin()) {
                    seekbarReturn.setProgress(seekbarReturn.getProgress() - 1);
                    setReturnHeightToFcc(returnHeight);
                    setStartHeightToFcc(returnHeight);
                    ivLessReturn.setImageResource(R.mipmap.icon_subtract_checked);
                } else {
                    ivLessReturn.setImageResource(R.mipmap.icon_subtract_unchecked);
                }
            }
        });
        // Mirrors the minus button: one tenth up, then the same value goes to both the return
        // height and the takeoff height and cache.
        ivPlusReturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seekbarReturn.getProgress() < seekbarReturn.getMax()) {
                    seekbarReturn.setProgress(seekbarReturn.getProgress() + 1);
                    ivPlusReturn.setImageResource(R.mipmap.icon_add_checked);
                    setReturnHeightToFcc(returnHeight);
                    setStartHeightToFcc(returnHeight);
                } else {
                    ivPlusReturn.setImageResource(R.mipmap.icon_add_unchecked);
                }
            }
        });

        // Steps the takeoff bar up one tenth, then sends flyHeight, which the seekBarFlyHeight
        // listener keeps in step with the progress, through setStartHeight.
        ivPlusFlyHeight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seekBarFlyHeight.getProgress() < seekBarFlyHeight.getMax()) {
                    seekBarFlyHeight.setProgress(seekBarFlyHeight.getProgress() + 1);
                    ivPlusFlyHeight.setImageResource(R.mipmap.icon_add_checked);
                    setStartHeight(flyHeight);
                } else {
                    ivPlusFlyHeight.setImageResource(R.mipmap.icon_add_unchecked);
                }
            }
        });

        // Steps the takeoff bar down one tenth and sends flyHeight the same way; at the minimum it
        // only dims the icon.
        ivLessFlyHeight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seekBarFlyHeight.getProgress() > seekBarFlyHeight.getMin()) {
                    seekBarFlyHeight.setProgress(seekBarFlyHeight.getProgress() - 1);
                    setStartHeight(flyHeight);
                    ivLessFlyHeight.setImageResource(R.mipmap.icon_subtract_checked);
                } else {
                    ivLessFlyHeight.setImageResource(R.mipmap.icon_subtract_unchecked);
                }
            }
        });

        // Converts progress to metres with / 10.0, so 123 becomes 12.3. It updates the label and
        // returnHeight on every change, whether from the user or from code; only the release
        // writes to the controller.
        seekbarReturn.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                returnHeightTV.setText(StringUtils.doubleFixed(progress / 10.0) + "m");
                returnHeight = progress / 10.0;
                if (progress == seekbarReturn.getMin()) {
                    ivLessReturn.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivPlusReturn.setImageResource(R.mipmap.icon_add_checked);
                } else if (progress == seekbarReturn.getMax()) {
                    ivLessReturn.setImageResource(R.mipmap.icon_subtract_checked);
                    ivPlusReturn.setImageResource(R.mipmap.icon_add_unchecked);
                } else {
                    ivLessReturn.setImageResource(R.mipmap.icon_subtract_checked);
                    ivPlusReturn.setImageResource(R.mipmap.icon_add_checked);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                // On release the return height is sent, and the same value is also written as the
                // takeoff height and into the Start_Height cache. After a return-height drag the
                // stored takeoff value therefore equals it.
                setReturnHeightToFcc(returnHeight);
                setStartHeightToFcc(returnHeight);
            }
        });

        seekBarFlyHeight.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                // flyHeight uses float division, widened to double, while the label uses double
                // division: 45 gives 4.5 in both.
                flyHeight = progress / 10f;
                tvFlyHeight.setText(StringUtils.doubleFixed(progress / 10.0) + "m");
                if (progress == seekBarFlyHeight.getMin()) {
                    ivLessFlyHeight.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivPlusFlyHeight.setImageResource(R.mipmap.icon_add_checked);
                } else if (progress == seekBarFlyHeight.getMax()) {
                    ivLessFlyHeight.setImageResource(R.mipmap.icon_subtract_checked);
                    ivPlusFlyHeight.setImageResource(R.mipmap.icon_add_unchecked);
                } else {
                    ivLessFlyHeight.setImageResource(R.mipmap.icon_subtract_checked);
                    ivPlusFlyHeight.setImageResource(R.mipmap.icon_add_checked);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                // On release the takeoff height is cached and sent once, rather than on every step
                // of the drag.
                setStartHeight(flyHeight);
            }
        });

        // These row handlers only pass a fixed id to mListener; what opens is decided by the
        // listener, and nothing happens when none is set.
        btnMagneticCompass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSubViewOpen(3);
                }
            }
        });
        btnImu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSubViewOpen(4);
                }
            }
        });
        btnRC.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSubViewOpen(8);
                }
            }
        });

        mDBSafeProtect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSubViewOpen(2);
                }
            }
        });

        // Posts EditEfenceEvent only while connected; otherwise it shows a toast asking for a
        // connection.
        mDBFence.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                    ToastContext.getInstance().toastShort(R.string.please_connect_fcc);
                    return;
                }
                EventBus.getDefault().post(new EditEfenceEvent());
            }
        });

        returnHeightET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // An empty field counts as 3, the lowest height setHeightOfReturn accepts.
                // Returning false leaves the action unconsumed, so the default Done handling still
                // runs.
                double height = TextUtils.isEmpty(returnHeightET.getText()) ? 3 : NumberUtil.safeParseDouble(returnHeightET.getText().toString());
                setHeightOfReturn(height);
            }
            return false;
        });

        mDSSprayBreaking.setOnSelectClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showBreakingActionSelectDialog();
            }
        });

        mDSTaskStoping.setOnSelectClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocked only when the host is ExecuteTaskActivity and its task is unfinished;
                // any other host opens the dialog straight away.
                if (getContext() instanceof ExecuteTaskActivity && !((ExecuteTaskActivity) getContext()).getMissionControl().isTaskFinish()) {
                    Toast.makeText(getContext(), R.string.working_tip, Toast.LENGTH_SHORT).show();
                } else {
                    SizeDialog singleChooseDialog = new SizeDialog(getContext());
                    singleChooseDialog.setVisibleNum(2)
                            .setItemHeight(DensityUtil.dp2px(getContext(), 50));
                    singleChooseDialog
                            .setContent(items)
                            .setItemClickListener(new SizeDialog.ItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Position 0 shows items[0] and any other position shows
                                    // items[1]. The raw position is cached under Stop_Action for
                                    // getStopAction; nothing is sent to the flight controller.
                                    if (position == 0) {
                                        mDSTaskStoping.setSubContent(items[0]);
                                    } else {
                                        mDSTaskStoping.setSubContent(items[1]);
                                    }
                                    ACache.get(getContext()).put("Stop_Action", position);
                                    singleChooseDialog.dismiss();
                                }
                            }).show();
                }
            }
        });

        mDSwitchTurnType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every check change is sent at once; setTurningMethod re-reads the turn type on
                // success to realign the switch.
                setTurningMethod(isChecked);
            }
        });

        // Evaluated once, during construction from init(). A task that starts later does not hide
        // the switch, and a switch hidden here is not shown again by this code.
        if (getMissionController() != null && !getMissionController().isTaskFinish()) {
            // 任务执行过程中，不可设置拐弯模式
            mDSwitchTurnType.setVisibility(View.GONE);
        }

        mDSwitchTopSpeed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setTopSpeedModeToFcc(isChecked);
            }
        });
    }

    /**
     * Only an ApolloSystemApi handles the preset write; other implementations are skipped. The
     * boolean is stored as the text true or false under top_speed_mode. Only on code 0 is
     * FlightStatusComp told, so after a failed write it keeps its old mode while the switch stays
     * toggled.
     */
    private void setTopSpeedModeToFcc(boolean topSpeedMode) {

        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        ISystemApi iSystemApi = TXGSdkManagerApollo.getInstance().getConnection().getSystemApi();

        if (iSystemApi instanceof ApolloSystemApi) {
            ApolloSystemApi apolloSystemApi = (ApolloSystemApi) iSystemApi;
            apolloSystemApi.writePresetInfo("top_speed_mode", String.valueOf(topSpeedMode), new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {
                    if (result == null || result.getCode() != 0) {
                        return;
                    }

                    FlightStatusComp flightStatusComp = getFlightStatusComp();
                    if (flightStatusComp != null) {
                        flightStatusComp.setTopSpeedMode(topSpeedMode);
                    }
                }
            });
        }
    }

    /**
     * Reads the cached index, default 0, and shows the matching entry of items, which has two
     * entries for the two dialog positions.
     */
    private void getStopAction() {
        final int anInt = ACache.get(getContext()).getAsObject("Stop_Action", 0);
        mDSTaskStoping.setSubContent(items[anInt]);
    }

    /**
     * Field initializers that call getContext() work because they run after the View superclass
     * constructor has stored the context. The index order must match the Stop_Action positions the
     * dialog writes.
     */
    String[] items = {getContext().getString(R.string.hover), getContext().getString(R.string.return_home)};
    /**
     * Index i holds the view for motor key i + 1 in updateData(FlightState).
     */
    List<_MotorStatusView> motorStatusViews = new ArrayList<>();

    /**
     * Always starts with four views so the row has content before the count arrives. A reported
     * count above four grows the list to that count; a smaller or null count leaves four.
     * initPlane runs from this callback, so the airframe image is requested only after the
     * motor-count reply.
     */
    void initMotor() {
        motorStatusViews.clear();
        motorStatusViews.add(new _MotorStatusView(getContext()));
        motorStatusViews.add(new _MotorStatusView(getContext()));
        motorStatusViews.add(new _MotorStatusView(getContext()));
        motorStatusViews.add(new _MotorStatusView(getContext()));
        initMotorView();
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            TXGSdkManagerApollo.getInstance().getConnection().getFlightController().getMotorNum(new ApiCallback<Integer>() {
                @Override
                public void onResult(BaseResult<Integer> integerBaseResult) {
                    if (isClosed) {
                        return;
                    }
                    if (integerBaseResult.data != null && integerBaseResult.data > 4) {
                        while (motorStatusViews.size() < integerBaseResult.data) {
                            motorStatusViews.add(new _MotorStatusView(getContext()));
                        }
                        initMotorView();
                    }

                    initPlane();
                }
            });
        }
    }

    /**
     * Maps the reported copter type to an airframe drawable; null data or a type not listed leaves
     * the current image.
     */
    void initPlane() {
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            TXGSdkManagerApollo.getInstance().getConnection().getParamsApi()
                    .getUavType(new ApiCallback<CopterType>() {
                        @Override
                        public void onResult(BaseResult<CopterType> copterTypeBaseResult) {
                            if (isClosed) {
                                return;
                            }
                            if (copterTypeBaseResult.getData() != null) {
                                switch (copterTypeBaseResult.getData()) {
                                    case Quad_P:
                                        mIVPlane.setImageResource(R.drawable.ic_plane_quad_p);
                                        break;
                                    case Quad_X:
                                        mIVPlane.setImageResource(R.drawable.ic_plane_quad_x);
                                        break;
                                    case Hex_Y6:
                                        mIVPlane.setImageResource(R.drawable.ic_plane_hex_y6);
                                        break;
                                    case Hex_Y6R:
                                        mIVPlane.setImageResource(R.drawable.ic_plane_hex_y6r);
                                        break;
                                    case Hex_P:
                                        mIVPlane.setImageResource(R.drawable.ic_plane_hex_p);
                                        break;
                                    case Hex_X:
                                        mIVPlane.setImageResource(R.drawable.ic_plane_hex_x);
                                        break;
                                    case Oct_P:
                                        mIVPlane.setImageResource(R.drawable.ic_plane_oct_p);
                                        break;
                                    case Oct_X:
                                        mIVPlane.setImageResource(R.drawable.ic_plane_oct_x);
                                        break;
                                    case Oct_2X:
                                        mIVPlane.setImageResource(R.drawable.ic_plane_oct_2x);
                                        break;
                                    case Oct_6X:
                                        mIVPlane.setImageResource(R.drawable.ic_plane_oct_6x);
                                        break;
                                    case Hex_4P:
                                        mIVPlane.setImageResource(R.drawable.ic_plane_oct_4p);
                                        break;
                                    case Oct_8H:
                                        mIVPlane.setImageResource(R.drawable.ic_plane_oct_8h);
                                        break;
                                    case Hex_SP:
                                        mIVPlane.setImageResource(R.drawable.ic_plane_hex_sp);
                                        break;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Removes all children before re-adding, so calling it after the list grows does not duplicate
     * rows.
     */
    void initMotorView() {
        mLLMotor.removeAllViews();
        for (_MotorStatusView motorStatus : motorStatusViews) {
            mLLMotor.addView(motorStatus);
        }
    }

    /**
     * Boolean.parseBoolean gives true only for the text true, ignoring case, so any other stored
     * value leaves the switch unchecked. A null result or a closed view skips the update.
     */
    private void getTopSpeedModeFromFcc() {

        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        ISystemApi iSystemApi = TXGSdkManagerApollo.getInstance().getConnection().getSystemApi();

        if (iSystemApi instanceof ApolloSystemApi) {
            ApolloSystemApi apolloSystemApi = (ApolloSystemApi) iSystemApi;
            apolloSystemApi.readPresetInfo("top_speed_mode", new ApiCallback<ApolloPresetInfo>() {
                @Override
                public void onResult(BaseResult<ApolloPresetInfo> result) {
                    if (result.getData() == null || isClosed) return;
                    mDSwitchTopSpeed.setChecked(Boolean.parseBoolean(result.getData().value));
                }
            });
        }
    }

    /**
     * Data loads on each attach, but only while isSelected is set; an unselected panel keeps its
     * placeholders.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        XLog.Log.d(TAG + "onAttachedToWindow()", isSelected + "");
        if (isSelected) {
            initData();
        }
    }

    /**
     * Resets visible fields to N/A first, then starts independent async reads whose callbacks may
     * finish in any order, each updating only its own widgets. getAndSettingMaxHeight also
     * reinstalls its listeners, so calling initData again replaces them.
     */
    @Override
    protected void initData() {
        //初始化飞行状态
        mLCData.setNoDataText(getResources().getString(R.string.flight_not_connected));
        flightTimeTV.setText("N/A");
        // The label length is passed as the split point, so the label and the N/A value get
        // different sizes and colors.
        yawTV.setText(dealAttitudeToTextView(getContext().getString(R.string.yaw_) + "   " + "N/A", getContext().getString(R.string.yaw_).length()));
        pitchTV.setText(dealAttitudeToTextView(getContext().getString(R.string.pitch_) + "   " + "N/A", getContext().getString(R.string.pitch_).length()));
        rollTV.setText(dealAttitudeToTextView(getContext().getString(R.string.roll_) + "   " + "N/A", getContext().getString(R.string.roll_).length()));
        getTurningMethod();
        mDBRegulatory.setSubTitleContent("N/A");

        initMotor();
        getBreakingAction();
        getStopAction();
        getReturnHeightFromFcc();
        getAndSettingMaxHeight();
        getStartHeigh();
        getGSM();
        getSpraryMode();
    }

    /**
     * A work mode of 4 selects the sprary_breaking texts and any other value the
     * pesticide_breaking texts; a failed read leaves the titles unchanged.
     */
    private void getSpraryMode() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().getWorkMode(new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> result) {
                if (isClosed) {
                    return;
                }
                if (result.code == 0) {
                    if (result.getData() == 4) {
                        // 喷洒模式
                        mDSSprayBreaking.setSubTitleContent(R.string.sprary_breaking_tip);
                        mDSSprayBreaking.setTitleContent(R.string.sprary_breaking_action);
                    } else {
                        // 播撒模式
                        mDSSprayBreaking.setSubTitleContent(R.string.pesticide_breaking_tip);
                        mDSSprayBreaking.setTitleContent(R.string.pesticide_breaking_action);
                    }
                }
            }
        });
    }

    /**
     * Checks the connection object for null before asking hasConnected. The result goes through
     * the same updateGSMStateView that EventBus updates use.
     */
    private void getGSM() {
        if (TXGSdkManagerApollo.getInstance().getConnection() == null
                || !TXGSdkManagerApollo.getInstance().getConnection().hasConnected()) {
            return;
        }

        TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().getGSMState(new ApiCallback<GSMState>() {
            @Override
            public void onResult(BaseResult<GSMState> result) {
                if (isClosed || result.getData() == null) {
                    return;
                }

                if (result.getData() != null) {
                    updateGSMStateView(result.getData());
                }
            }
        });
    }

    /**
     * 处理飞行状态与属性文本衔接处的效果
     *
     * @param connector   衔接词
     * @param indexValues 处理结束时的index
     */
    private SpannableString dealAttitudeToTextView(String connector, int indexValues) {
        // Splits the text at indexValues: characters from 0 up to indexValues get 13sp and the
        // first color, the rest 16sp and the second. Callers pass the label length, so for a
        // four-character label followed by three spaces and 12.5°, the label is small and the
        // spaces and value are large. An empty input returns an empty SpannableString.
        if (TextUtils.isEmpty(connector)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(connector);
        AbsoluteSizeSpan textSizeSpan1 = new AbsoluteSizeSpan(DensityUtil.sp2px(getContext(), 13));
        AbsoluteSizeSpan textSizeSpan2 = new AbsoluteSizeSpan(DensityUtil.sp2px(getContext(), 16));
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#e2e2e2"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#57a2ff"));
        spannableString.setSpan(textSizeSpan1, 0, indexValues, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(textSizeSpan2, indexValues, connector.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan1, 0, indexValues, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan2, indexValues, connector.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 处理图例内文本衔接处的效果
     *
     * @param connector   衔接词
     * @param indexValues 处理结束时的index
     */
    private SpannableString dealChartDataToTextView(String connector, int indexValues) {
        // Same split as dealAttitudeToTextView but with 15sp and a different second color. It is
        // used for the throttle and vibration readouts above the chart.
        if (TextUtils.isEmpty(connector)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(connector);
        AbsoluteSizeSpan textSizeSpan1 = new AbsoluteSizeSpan(DensityUtil.sp2px(getContext(), 13));
        AbsoluteSizeSpan textSizeSpan2 = new AbsoluteSizeSpan(DensityUtil.sp2px(getContext(), 15));
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#e2e2e2"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        spannableString.setSpan(textSizeSpan1, 0, indexValues, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(textSizeSpan2, indexValues, connector.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan1, 0, indexValues, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan2, indexValues, connector.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 获取拐弯方式
     */
    public int getTurningMethod() {
        // The return value only says whether a request was attempted: 0 when connected, even if no
        // work controller exists, and -1 otherwise. The turn type arrives later, and the switch is
        // checked only when the data equals 1.
        int code = -1;
        if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
            IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
            if (workController != null) {
                workController.getTurnType(result -> {
                    if (result.getCode() == 0) {
                        if (isClosed) {
                            return;
                        }
                        XLog.Log.d(TAG, "getTurningMethod success : " + String.valueOf(result.data));
                        mDSwitchTurnType.setChecked(result.data != null && result.data == 1);
                    } else {
                        XLog.Log.d(TAG, "getTurningMethod fail : " + result.message);
                    }
                });
            }
            code = 0;
        }
        return code;
    }

    /**
     * 设置拐弯方式
     *
     * @param turnType 拐弯方式（true: 1，false: 2）
     */
    public void setTurningMethod(boolean turnType) {
        if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
            // True is sent as 1 and false as 2, matching getTurningMethod, which treats 1 as
            // checked. On failure the message is toasted and the switch stays as the user set it.
            int type = turnType ? 1 : 2;
            IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
            if (workController != null) {
                workController.setTurnType(type, result -> {
                    if (result.getCode() == 0) {
                        XLog.Log.d(TAG, "setTurningMethod success : " + type);
                        getTurningMethod();
                    } else {
                        ToastContext.getInstance().toastShort(result.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Loaded in a field initializer for the same reason as items. setBreakingActionView indexes it
     * by the action value, and the selection dialog lists it in the same order.
     */
    private final String[] BREAKING_ACTION_ARRAY = getContext().getResources().getStringArray(R.array.pesticide_breaking_action_array);

    private void showBreakingActionSelectDialog() {
        SizeDialog dialog = new SizeDialog(getContext());
        // The selected index is passed straight to setBreakingAction, which maps it to a
        // controller action.
        dialog.setVisibleNum(4)
                .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                .setContent(BREAKING_ACTION_ARRAY)
                .setItemClickListener(index -> {
                    setBreakingAction(index);
                    dialog.dismiss();
                }).show();
    }

    /**
     * 设置断点继续方式
     *
     * @param breakPointAction 选项下标，大于2时按3处理
     */
    public void setBreakingAction(int breakPointAction) {
        if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
            // 0, 1 and 2 pass through unchanged; anything else, negatives included, becomes 3, so
            // 5 gives 3 and -1 gives 3. The initial 2 is always overwritten by one of the
            // branches.
            int action = 2;
            if (breakPointAction == 0) {
                action = 0;
            } else if (breakPointAction == 1) {
                action = 1;
            } else if (breakPointAction == 2) {
                action = 2;
            } else {
                action = 3;
            }
            final int finalAction = action;
            IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
            if (workController != null) {
                workController.setBreakPointAction(action, result -> {
                    // On success a toast is shown and the action is read back, so the view shows
                    // what the controller holds rather than the index tapped.
                    if (result.getCode() == 0) {
                        XLog.Log.d(TAG, "setBreakingAction success : " + finalAction);
                        ToastContext.getInstance().toastShort(R.string.set_pesticide_breaking_action_success);
                        getBreakingAction();
                    } else {
                        ToastContext.getInstance().toastShort(result.getMessage());
                    }
                });
            }
        }
    }


    /**
     * 获取断点继续方式
     *
     * @return 未连接时返回 -1，否则返回 0
     */
    public int getBreakingAction() {
        // As with getTurningMethod, the return is 0 or -1 for whether a request was attempted; the
        // action itself reaches setBreakingActionView asynchronously.
        int code = -1;
        if (TXGSdkManagerApollo.getInstance().hasConnected()
                && TXGSdkManagerApollo.getInstance().getConnection() != null) {
            IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
            if (workController != null) {
                workController.getBreakPointAction(result -> {
                    if (result.getCode() == 0) {
                        XLog.Log.d(TAG, "getBreakingAction success : " + String.valueOf(result.data));
                        setBreakingActionView(result.data);
                    } else {
                        XLog.Log.d(TAG, "getBreakingAction fail : " + result.message);
                    }
                });
            }
            code = 0;
        }
        return code;
    }

    /**
     * 设置断点继续方式显示
     *
     * @param action 断点继续方式，越界时显示第一项
     */
    public void setBreakingActionView(int action) {
        if (isClosed) {
            return;
        }

        // An out-of-range action, such as -1 or one at least the array length, shows the first
        // entry instead of indexing past the array.
        if (action < 0 || action >= BREAKING_ACTION_ARRAY.length) {
            mDSSprayBreaking.setSubContent(BREAKING_ACTION_ARRAY[0]);
        } else {
            mDSSprayBreaking.setSubContent(BREAKING_ACTION_ARRAY[action]);
        }
    }

    /**
     * 设置返航高度
     *
     * @param height 高度 单位m
     */
    public void setHeightOfReturn(final double height) {
        // Accepts 3 to 20 inclusive, the same 3.0 to 20.0 m span as the seek bar; 2.9 or 20.5 only
        // show the limit toast. On success the label shows the plain double, such as 12.0m, and
        // the seek bar and the returnHeight field are left as they were.
        if (height > 20 || height < 3) {
            ToastContext.getInstance().toastShort(R.string.height_of_return_limit);
            return;
        }
        if (TXGSdkManagerApollo.getInstance().hasConnected()
                && TXGSdkManagerApollo.getInstance().getConnection() != null) {
            IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
            if (paramsApi != null) {
                paramsApi.setReturnHeight(height, result -> {
                    if (result.getCode() == 0) {
                        ToastContext.getInstance().toastShort(R.string.set_height_of_return_success);
                        // The success toast comes before the isClosed check, so it still appears
                        // after the panel closes; only the label update is skipped.
                        if (isClosed) {
                            return;
                        }
                        returnHeightTV.setText(height + "m");
                    } else {
                        ToastContext.getInstance().toastShort(result.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Delivered by EventBus on the main thread, so the view updates inside are allowed.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void updateData(GSMState gsmState) {
        updateGSMStateView(gsmState);
    }

    /**
     * A null state is ignored. When the network is up, the offline icon is hidden and the mode and
     * signal are shown; otherwise the reverse.
     */
    private void updateGSMStateView(GSMState gsmState) {
        if (gsmState == null) {
            return;
        }

        if (gsmState.network_ok) {
            connectStateIV.setVisibility(View.INVISIBLE);
            gsmModeTv.setVisibility(View.VISIBLE);
            gsmSignalIV.setVisibility(View.VISIBLE);
            // Modes other than 2, 3 and 4 keep the previous text.
            if (gsmState.mode == 2) {
                gsmModeTv.setText("2G");
            } else if (gsmState.mode == 3) {
                gsmModeTv.setText("3G");
            } else if (gsmState.mode == 4) {
                gsmModeTv.setText("4G");
            }

            // Intensities 0 and 1 share the first icon and 4 and 5 share the fourth; other values
            // keep the previous icon.
            if (gsmState.signal_intensity == 0) {
                gsmSignalIV.setImageResource(R.mipmap.ic_gsm_signal_1);
            } else if (gsmState.signal_intensity == 1) {
                gsmSignalIV.setImageResource(R.mipmap.ic_gsm_signal_1);
            } else if (gsmState.signal_intensity == 2) {
                gsmSignalIV.setImageResource(R.mipmap.ic_gsm_signal_2);
            } else if (gsmState.signal_intensity == 3) {
                gsmSignalIV.setImageResource(R.mipmap.ic_gsm_signal_3);
            } else if (gsmState.signal_intensity == 4) {
                gsmSignalIV.setImageResource(R.mipmap.ic_gsm_signal_4);
            } else if (gsmState.signal_intensity == 5) {
                gsmSignalIV.setImageResource(R.mipmap.ic_gsm_signal_4);
            }
        } else {
            connectStateIV.setVisibility(View.VISIBLE);
            gsmModeTv.setVisibility(View.INVISIBLE);
            gsmSignalIV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on the main thread for each flight-state event. The first event only configures the
     * chart through initChart, so plotting starts with the second one.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void updateData(IFlightController.FlightState state) {

        flightTimeTV.setText(CommonUtil.getKeepFormatTime(state.flightTime));
        yawTV.setText(dealAttitudeToTextView(getContext().getString(R.string.yaw_) + "   " + state.attitude.getYaw() + "°", getContext().getString(R.string.yaw_).length()));
        pitchTV.setText(dealAttitudeToTextView(getContext().getString(R.string.pitch_) + "   " + state.attitude.getPitch() + "°", getContext().getString(R.string.pitch_).length()));
        rollTV.setText(dealAttitudeToTextView(getContext().getString(R.string.roll_) + "   " + state.attitude.getRoll() + "°", getContext().getString(R.string.roll_).length()));
        mTVAccelerator.setText(dealChartDataToTextView(AppContext.getResString(R.string.accelerator) + " " + state.getAvgThrottle(), AppContext.getResString(R.string.accelerator).length()));
        mTVVibration.setText(dealChartDataToTextView(AppContext.getResString(R.string.vibration) + " " + state.getShockExp(), AppContext.getResString(R.string.vibration).length()));

        initChart(state);

        // Map keys are 1-based motor positions: key 1 updates motorStatusViews[0], and keys above
        // the list size are skipped. The label text comes from getMotIdx, not from the key.
        if (state.motorStateHashMap != null && state.motorStateHashMap.size() > 0) {
            for (Map.Entry<Integer, TXGMotorState> stateEntry : state.motorStateHashMap.entrySet()) {
                if (stateEntry.getValue() != null
                        && stateEntry.getKey() != null
                        && stateEntry.getKey() <= motorStatusViews.size()) {
                    _MotorStatusView _MotorStatusView = this.motorStatusViews.get(stateEntry.getKey() - 1);
                    TXGMotorState TXGMotorState = stateEntry.getValue();
                    _MotorStatusView.initData("M" + TXGMotorState.getMotIdx(), TXGMotorState.isOnLine(), TXGMotorState.getMotOut(), TXGMotorState.getMotRpm(), TXGMotorState.getMotCurrent(), TXGMotorState.getMotTemp());
                }
            }
        }
    }

    /**
     * The three warnings persist across events: a state value that matches no branch keeps the
     * previous warning.
     */
    String nfzWarning = "";
    String fenceWarning = "";
    String limitDistanceWarning = "";

    /**
     * Each state picks a warning string, and the non-empty ones are joined with a trailing
     * semicolon each. For example, nfz 1, fence 0 and limit 2 give the nfz level-one text, a
     * semicolon, the limit-speed text and a semicolon. When all are empty the normal note is shown
     * instead.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onReceiveFlyZoneState(IFlyZoneManager.FlyZoneState flyZoneState) {
        if (flyZoneState.nfzState == 0) {
            nfzWarning = "";
        } else if (flyZoneState.nfzState == 1) {
            nfzWarning = getResources().getString(R.string.nfz_waring_one_level);
        } else if (flyZoneState.nfzState == 2) {
            nfzWarning = getResources().getString(R.string.nfz_waring_two_level);
        } else if (flyZoneState.nfzState == 3) {
            nfzWarning = getResources().getString(R.string.nfz_waring_three_level);
        } else if (flyZoneState.nfzState == 4) {
            nfzWarning = getResources().getString(R.string.nfz_waring_four_level);
        } else if (flyZoneState.nfzState == 5) {
            nfzWarning = getResources().getString(R.string.nfz_waring_in_nfz);
        }

        if (flyZoneState.eFenceState == 0) {
            fenceWarning = "";
        } else if (flyZoneState.eFenceState == 1) {
            fenceWarning = getResources().getString(R.string.out_fence);
        } else if (flyZoneState.eFenceState == 2) {
            fenceWarning = getResources().getString(R.string.limit_speed_fence);
        } else if (flyZoneState.eFenceState == 3) {
            fenceWarning = getResources().getString(R.string.nofly_fence);
        }

        if (flyZoneState.limitDistanceState == 0) {
            limitDistanceWarning = "";
        } else if (flyZoneState.limitDistanceState == 1) {
            limitDistanceWarning = getResources().getString(R.string.out_limitdistance);
        } else if (flyZoneState.limitDistanceState == 2) {
            limitDistanceWarning = getResources().getString(R.string.limit_speed_limitdistance);
        } else if (flyZoneState.limitDistanceState == 3) {
            limitDistanceWarning = getResources().getString(R.string.nofly_limitdistance);
        }

        String strAll = "";
        if (!TextUtils.isEmpty(nfzWarning)) {
            strAll += nfzWarning + ";";
        }
        if (!TextUtils.isEmpty(fenceWarning)) {
            strAll += fenceWarning + ";";
        }
        if (!TextUtils.isEmpty(limitDistanceWarning)) {
            strAll += limitDistanceWarning + ";";
        }

        if (TextUtils.isEmpty(strAll)) {
            strAll += AppContext.getResString(R.string.normal_note);
        }

        mDBRegulatory.setSubTitleContent(strAll);
    }

    /**
     * Called once, lazily, on the first flight state. Touch is disabled, so the drag and scale
     * flags give the user nothing to act on, while setScaleMinima(3f, 1f) zooms the x axis
     * threefold. Both y axes start at 0: left for throttle, right for vibration.
     */
    private void initLineChart() {
        mLCData.setDrawBorders(false);
        mLCData.setNoDataText(getResources().getString(R.string.flight_not_connected));
        mLCData.setDrawGridBackground(true);//设置网格背景
        mLCData.setGridBackgroundColor(Color.TRANSPARENT);//网格背景颜色
        mLCData.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//x轴显示在底部
        mLCData.getXAxis().setGridColor(Color.TRANSPARENT);//网格线透明
        mLCData.getAxisLeft().setGridColor(Color.TRANSPARENT);//网格线透明
        mLCData.getAxisLeft().setTextColor(Color.WHITE);
        mLCData.getAxisLeft().setZeroLineColor(Color.WHITE);
        mLCData.getAxisLeft().setAxisMinimum(0);
        mLCData.getAxisRight().setGridColor(Color.TRANSPARENT);//网格线透明
        mLCData.getAxisRight().setTextColor(Color.WHITE);
        mLCData.getAxisRight().setZeroLineColor(Color.WHITE);
        mLCData.getAxisRight().setAxisMinimum(0);
        mLCData.getXAxis().setTextColor(Color.BLACK);//设置文字颜色
        mLCData.getXAxis().setAxisLineColor(Color.WHITE);//底部线
        mLCData.setTouchEnabled(false);
        mLCData.setScaleMinima(3f, 1f);//允许第一个缩放，第二个不缩放
        mLCData.setTouchEnabled(false);//禁止触摸图表
        mLCData.setDragEnabled(true);//拖动
        mLCData.setScaleEnabled(true);//缩放
        mLCData.setPinchZoom(false);
        mLCData.setBackgroundColor(Color.TRANSPARENT);
        mLCData.getXAxis().setDrawLabels(false);
        mLCData.getLegend().setEnabled(false);
        mLCData.animateXY(100, 100);//设置渐变效果
    }

    /**
     * Select which history list and value getLineData uses; no other values are passed.
     */
    private static final int TYPE_ACCELEROMETER = 1;
    private static final int TYPE_VIBRATION = 2;

    /**
     * Throttle and vibration histories kept across events and created on first use, one list per
     * series.
     */
    private ArrayList<Entry> lineDataValues;
    private ArrayList<Entry> lineDataValues2;

    /**
     * Appends one point per call, with x equal to the list size, so x runs 0, 1, 2 and so on. A
     * type other than the two constants returns null.
     */
    private LineDataSet getLineData(IFlightController.FlightState state, int type) {
        List<Entry> entries1 = null;
        List<Entry> values = null;

        if (type == TYPE_ACCELEROMETER) {
            if (lineDataValues == null) {
                lineDataValues = new ArrayList();
            }
            values = lineDataValues;
        } else if (type == TYPE_VIBRATION) {
            if (lineDataValues2 == null) {
                lineDataValues2 = new ArrayList();
            }
            values = lineDataValues2;
        }

        if (values == null) {
            return null;
        }

        // When a history exceeds 1000 points, the last 500 are kept and re-indexed from 0. At 1001
        // entries, indices 501 to 1000 become x 0 to 499, and the new point lands at x 500.
        if (values.size() > 1000) {
            entries1 = new ArrayList<>();

            int subCount = 500;
            for (int i = subCount; i > 0; i--) {
                entries1.add(values.get(values.size() - i));
            }
            values.clear();
        }

        if (entries1 != null && entries1.size() > 0) {
            while (entries1.size() > 0) {
                values.add(new Entry(values.size(), entries1.get(0).getY()));
                entries1.remove(0);
            }
        }
        // The throttle series records getAvgThrottle and the vibration series getShockExp from the
        // same state.
        values.add(new Entry(values.size(), type == TYPE_ACCELEROMETER ? state.getAvgThrottle() : state.getShockExp()));

        // Each call wraps the same list in a new LineDataSet, so the chart always draws the whole
        // retained history.
        LineDataSet lineDataSet = new LineDataSet(values, "");

        lineDataSet.setLineWidth(1.75f); // 线宽
        lineDataSet.setCircleSize(3f);// 显示的圆形大小
        lineDataSet.setColor(Color.parseColor(type == TYPE_ACCELEROMETER ? "#57a2ff" : "#FFFF0000"));// 显示颜色
        lineDataSet.setCircleColor(Color.WHITE);// 圆形的颜色
        lineDataSet.setHighLightColor(Color.RED); // 高亮的线的颜色
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        // Throttle is plotted against the left axis and vibration against the right, so each keeps
        // its own scale.
        lineDataSet.setAxisDependency(type == TYPE_ACCELEROMETER ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT);

        return lineDataSet;
    }

    boolean isInitLineChart = false;

    /**
     * The first call only configures the chart, and isInitLineChart is never reset. Later calls
     * rebuild LineData with both series, show at most 500 x units and center on the newest x,
     * keeping the latest point in view.
     */
    void initChart(IFlightController.FlightState state) {
        if (!isInitLineChart) {
            initLineChart();
            isInitLineChart = true;
        } else {
            LineData data = new LineData();
            data.addDataSet(getLineData(state, TYPE_ACCELEROMETER));
            data.addDataSet(getLineData(state, TYPE_VIBRATION));
            mLCData.setData(data);
            mLCData.setVisibleXRangeMaximum(500);
            mLCData.centerViewTo(mLCData.getData().getXMax(), 0f, YAxis.AxisDependency.LEFT);
            mLCData.invalidate();
        }
    }

    /**
     * Returns null unless hosted by ExecuteTaskActivity; setTopSpeedModeToFcc skips the update in
     * that case.
     */
    FlightStatusComp getFlightStatusComp() {
        FlightStatusComp flightStatusComp = null;
        if (getContext() instanceof ExecuteTaskActivity) {
            flightStatusComp = ((ExecuteTaskActivity) getContext()).getMViewStatus();
        }

        return flightStatusComp;
    }

    /**
     * Returns null outside ExecuteTaskActivity, and initListener then keeps the turn-type switch
     * visible.
     */
    MissionController getMissionController() {
        if (getContext() instanceof ExecuteTaskActivity) {
            return ((ExecuteTaskActivity) getContext()).getMissionControl();
        }

        return null;
    }


    /**
     * Set only by onClosed; callbacks test it so late replies do not write to views that have been
     * unbound.
     */
    boolean isClosed;

    /**
     * isClosed is set first so that replies already on their way return early, before the unbind
     * releases the views.
     */
    public void onClosed() {
        isClosed = true;
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Sends the height and only logs the reply; success or failure is not checked and nothing on
     * screen changes.
     */
    public void setReturnHeightToFcc(double height) {

        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        TXGSdkManagerApollo.getInstance().getConnection().getParamsApi().setReturnHeight(height, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                XLog.Log.d(TAG + "setting", "returnHeight" + height);
            }
        });
    }

    /**
     * Returns before caching when disconnected, so offline return-bar changes leave Start_Height
     * as it was. The write passes a null callback.
     */
    public void setStartHeightToFcc(Double height) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        ACache.get(getContext()).put("Start_Height", height);

        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setTakeoffHeight(height.floatValue(), null);
        }
    }

    /**
     * Receives the int progress widened to float metres and only logs the reply without checking
     * it.
     */
    public void setMaxHeightToFcc(float height) {

        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        TXGSdkManagerApollo.getInstance().getConnection().getParamsApi().setMaxFlightHeight(height, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                XLog.Log.d(TAG + "setting", "Max" + height);
            }
        });
    }
}
