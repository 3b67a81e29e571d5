/*
 * Drives the main tuning screen for a connected aircraft: it binds setting rows, switches and edit
 * fields, asks TuningMainPresenter to read the current settings during initView, and takes the
 * answers back through the public set...View methods, which write to the widgets unless isClosed
 * is set. User input flows the other way, with pick dialogs, switches and the IME Done key handing
 * new values to the presenter, while several rows only ask mListener to open a numbered sub-view.
 * EventBus delivers pump state and lidar readings on the main thread, and the view posts radar
 * status and e-fence edit events. A version check chains the aircraft system version and unique id
 * into an update query to the server and shows or hides a new-version marker.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.elvishew.xlog.XLog;
import com.jess.arms.integration.IRepositoryManager;
import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.mvp.contract.BaseView;
import com.nortetor.agservice.assistant.mvp.model.api.Api;
import com.nortetor.agservice.gcs.app.model.UpdateRequest;
import com.nortetor.agservice.gcs.app.model.UpdateResponse;
import com.nortetor.agservice.assistant.mvp.presenter.TuningMainPresenter;
import com.nortetor.agservice.assistant.mvp.ui.listener.OnTuningSubViewOnOffListener;
import com.nortetor.commonres.dialog.ConfirmDialog;
import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.connection.event.RadarStatusEvent;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.NumberUtil;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonservice.gcs.bean.EditEfenceEvent;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.TXGConnection;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.LidarState;
import com.nortetor.open.api.model.PumpState;
import com.nortetor.open.api.model.TXGLiquidScale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 设置主界面
 */
public class TuningMainView extends ITuningSubView implements BaseView<TuningMainPresenter> {
    private static final String TAG = "TuningMainView";
    /**
     * Loaded once per instance from resources while fields initialize; the setters and dialogs
     * below address entries by index, so the order of items in each array resource is part of the
     * contract with the presenter.
     */
    private final String[] TURNING_METHOD_ARRAY = getContext().getResources().getStringArray(R.array.tuning_turning_method_array);
    /**
     * Dialog position is sent to the presenter as the action code, and setBreakingActionView reads
     * it back by the same index.
     */
    private final String[] BREAKING_ACTION_ARRAY = getContext().getResources().getStringArray(R.array.tuning_pesticide_breaking_action_array);
    /**
     * Index 0 is shown for mode 2 and index 1 for mode 1, so the array order must match that
     * mapping in setLiquidResidueView.
     */
    private final String[] LIQUID_RESIDUE_ARRAY = getContext().getResources().getStringArray(R.array.tuning_liquid_residue_mode_array);

    /**
     * Created in initView and replaceable through setPresenter; every listener and initData call
     * goes through it, so it must exist before any widget is touched.
     */
    TuningMainPresenter mPresenter;

    //飞行方式
    @BindView(R.id.tv_turning_method)
    TextView mTurningMethodSpinner;
    //返航高度
    @BindView(R.layout.view_update_item_parent)
    EditText mHeightOfReturnEt;
    //最高飞行速度
    @BindView(R.layout.view_voice_prompt)
    EditText mMaximumFlyingSpeedEt;
    //喷洒宽度
    @BindView(R.layout.view_zone_point_marker_small_gray)
    EditText mSpraySettingEt;
    //作业间距
    @BindView(R.layout.view_workmod)
    EditText mSpacingEt;
    //农药断药动作
    @BindView(R.id.tv_pesticide_breaking_action)
    TextView mPesticideBreakingActionSpinner;
    //流量计开关
    @BindView(R.id.sw_liquid_adjust)
    Switch mLiquidAdjustSwitch;
    //地形雷达
    @BindView(R.id.sw_hydraulic_sensor)
    Switch mHydraulicSensorSwitch;
    //吸泵开关，对应流量传感器
    @BindView(R.id.sw_flow_sensor)
    Switch mFlowSensorSwitch;
    //探测器开关
    @BindView(R.id.sw_ground_sensor)
    Switch mGroundSensorSwitch;
    //智能安全避障开关
    @BindView(R.id.sw_obstacle_avoidance_radar)
    Switch mObstacleAvoidanceRadarSwitch;
    //ups
    @BindView(R.id.sw_ups)
    Switch mUpsSwitch;
    /**
     * Click toggles pipe emptying; its label reflects mIsEmptying, set locally on click and
     * overwritten by PumpState events.
     */
    @BindView(R.id.tv_emptying_state)
    TextView mEmptyingStateTv;

    //液体残留
    @BindView(R.id.tv_liquid_residue)
    TextView mResidueTv;

    /**
     * This and the following layout rows open sub-views through mListener rather than changing a
     * value here.
     */
    @BindView(R.id.voltage_remoter_protection_layout)
    LinearLayout mVoltageRemoterProtectionLayout;
    @BindView(R.id.gs_sensitivity_layout)
    LinearLayout mGroundSensitivityLayout;
    @BindView(R.id.compass_calibration_layout)
    LinearLayout mCompassCalibrationLayout;
    @BindView(R.id.imu_calibration_layout)
    LinearLayout mImuCalibrationLayout;
    @BindView(R.id.telecontroller_calibration_layout)
    LinearLayout mTelecontrollerCalibrationLayout;
    @BindView(R.id.black_box_check_layout)
    LinearLayout mBlackBoxCheckLayout;
    @BindView(R.id.current_version_layout)
    LinearLayout mCurrentVersionLayout;

    @BindView(R.id.liquid_residue_layout)
    LinearLayout mLiquidResidueLayout;

    @BindView(R.id.tv_current_version)
    TextView mCurrentVersionTv;


    @BindView(R.id.tv_liquid_type)
    TextView mLiquidTypeSpinner;
    @BindView(R.id.tv_new_version)
    TextView mNewVersionTv;
    @BindView(R.id.tv_detection_height)
    TextView mDetectionHeightTv;
    /**
     * Last formatted detection height text, null until the first lidar reading arrives; kept so
     * turning the ground sensor switch on can show the reading straight away.
     */
    private String mDetectionHeight;
    @BindView(R.id.ll_edit_efence)
    LinearLayout editEFenceLL;
    /**
     * May stay null; every row click checks it first, so an unset listener makes those rows do
     * nothing.
     */
    public OnTuningSubViewOnOffListener mListener;


    /**
     * Taken from the app component in initView and handed to the update-check subscriber in
     * queryNewVersion.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * Also taken in initView; queryNewVersion builds its Retrofit service from it, so initView
     * must run before any version check.
     */
    private IRepositoryManager mRepositoryManager;

    public TuningMainView(Context context) {
        super(context);
    }

    public TuningMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuningMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnTuningSubViewOnOffListener l) {
        this.mListener = l;
    }

    @Override
    public int getTitleId() {
        return R.string.tuning;
    }

    @Override
    public int getSubViewType() {
        // Type 1 identifies this main view among the tuning sub-views, while rows below open
        // sub-views numbered 2 to 8.
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tuning_view_main;
    }

    @Override
    protected void initView() {
        // Presenter and both app-component helpers are set up first because initData, called last,
        // uses the presenter and, through checkHardwareVersion, the repository manager and error
        // handler.
        mPresenter = new TuningMainPresenter(this);
        mErrorHandler = AppContext.getInstance().getAppComponent()
                .rxErrorHandler();
        mRepositoryManager = AppContext.getInstance().getAppComponent()
                .repositoryManager();
        // Listeners are attached before initData so the values the presenter reports back land on
        // widgets that already carry their isPressed guards.
        initSpinner();
        initSwitch();
        initEditText();
        initLayout();
        initData();
    }

    /**
     * Fires one read request per setting; each answer arrives later through the matching
     * set...View method, so the order of calls here does not fix the order in which widgets fill
     * in.
     */
    private void initData() {
        mPresenter.getTurningMethod();
        mPresenter.getHeightOfReturn();
        mPresenter.getMaximumFlyingSpeed();
        mPresenter.getSprayWidth();
        mPresenter.getSpacing();
        mPresenter.getBreakingAction();
        // Device type codes match setDeviceSwitch: 1 hydraulic sensor, 3 flow sensor, 2 ground
        // sensor, 5 obstacle avoidance radar.
        mPresenter.getDeviceSwitch(1);
        mPresenter.getDeviceSwitch(3);
        mPresenter.getDeviceSwitch(2);
        mPresenter.getDeviceSwitch(5);
        mPresenter.getLiquidResidue();
        mPresenter.getCurLiquidType();
        checkHardwareVersion();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void updatePumpState(PumpState pumpState) {
        // Stored so the emptying row knows whether the next click should start (show the confirm
        // dialog) or stop emptying.
        mIsEmptying = pumpState.isEmptyingLiquid();
        if (pumpState.isEmptyingLiquid()) {
            mEmptyingStateTv.setText(R.string.tuning_emptying_pause);
        } else {
            mEmptyingStateTv.setText(R.string.tuning_emptying_begin);
        }
    }

    private void initSpinner() {
        mTurningMethodSpinner.setOnClickListener(view -> showTurningMethodSelectDialog());
        mPesticideBreakingActionSpinner.setOnClickListener(view -> showBreakingActionSelectDialog());
        mLiquidResidueLayout.setOnClickListener(v -> showLiquidResidueSelectDialog());
        mLiquidTypeSpinner.setOnClickListener(v -> showLiquidTypeSelectDialog());
    }

    /**
     * Shows the name of the liquid scale the presenter reports; skipped once the view is closed.
     */
    public void setCurLiquidType(TXGLiquidScale liquidScale) {
        if (isClosed) {
            return;
        }
        mLiquidTypeSpinner.setText(liquidScale.name);
    }

    /**
     * Needs a live aircraft connection; without one only a toast appears and no request is sent.
     */
    private void showLiquidTypeSelectDialog() {
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            // The wait dialog is hidden as the first step of the callback, so it goes away on
            // success and on error alike.
            WaitDialog.show_(getContext());
            TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().getAllLiquidScale(new ApiCallback<List<TXGLiquidScale>>() {
                @Override
                public void onResult(BaseResult<List<TXGLiquidScale>> result) {
                    WaitDialog.hide_();
                    // Code 0 means success; any other code shows the result message as a toast
                    // instead of the picker.
                    if(result.getCode()==0){
                        // An empty list shows nothing at all; otherwise the names are copied in
                        // list order, so a picked position maps straight back to the same
                        // TXGLiquidScale in result.getData().
                        if(result.getData().size()>0){
                            SizeDialog dialog = new SizeDialog(getContext());
                            String[] datas = new String[result.getData().size()];
                            int i = 0;
                            for(TXGLiquidScale scale:result.getData()){
                                datas[i++] = scale.name;
                            }
                            // All entries are visible at once, e.g. three scales give a three-row
                            // dialog at 35 dp per row.
                            dialog.setVisibleNum(datas.length)
                                    .setItemHeight(DensityUtil.dp2px(getContext(), 35))
                                    .setContent(datas)
                                    .setItemClickListener(position -> {
                                        mPresenter.setCurLiquidType(result.getData().get(position));
                                        dialog.dismiss();
                                    })
                                    .show();
                        }
                    }else{
                        ToastContext.getInstance().toastShort(result.getMessage());
                    }
                }
            });

        }else{
            ToastContext.getInstance().toastShort(R.string.public_flight_not_connected);
        }
    }

    private void initSwitch() {
        // The stored flow meter state is applied before the listener is attached, so restoring it
        // does not clear the flow cap or write the cache again.
        mLiquidAdjustSwitch.setChecked(ACache.get(getContext()).getAsObject("Confirm_FlowMeter", Boolean.FALSE));
        mLiquidAdjustSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the flow meter on also asks the device to clear its flow cap when
                // connected; the result is ignored, and turning it off only updates the cache.
                if (isChecked) {
                    if (TXGSdkManagerApollo.getInstance().hasConnected()) {
                        TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().clearFlowCap(new ApiCallback<Integer>() {
                            @Override
                            public void onResult(BaseResult<Integer> result) {
                            }
                        });
                    }
                }
                // Persisted on every change, checked or not, so the next initSwitch restores it.
                ACache.get(getContext()).put("Confirm_FlowMeter", isChecked);
            }
        });
        mHydraulicSensorSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only user touches count: setDeviceSwitch calls setChecked with the device's own
            // state, and without this guard that would echo the reported value straight back to
            // the aircraft.
            if (!buttonView.isPressed()) {
                return;
            }
            mPresenter.setDeviceSwitch(1, isChecked);
        });
        mFlowSensorSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            mPresenter.setDeviceSwitch(3, isChecked);
        });
        mGroundSensorSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            // Shows the last reading only when the switch goes on and a reading exists; turning it
            // off, or on before any lidar data, hides the height text.
            if (isChecked && !TextUtils.isEmpty(mDetectionHeight)) {
                mDetectionHeightTv.setText(mDetectionHeight);
                mDetectionHeightTv.setVisibility(VISIBLE);
            } else {
                mDetectionHeightTv.setVisibility(GONE);
            }
            mPresenter.setDeviceSwitch(2, isChecked);
        });
        mObstacleAvoidanceRadarSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            mPresenter.setDeviceSwitch(5, isChecked);
            // Only turning the radar on writes Show_Obstacle; turning it off leaves the cached
            // flag as it was.
            if (isChecked) {
                ACache.get(getContext()).put("Show_Obstacle", true);
            }
        });
        mUpsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            mPresenter.setUpsSwitch(isChecked);
        });
    }

    private void initEditText() {
        // Each field sends its value only on the IME Done action; returning false leaves the event
        // unconsumed so the editor's default Done handling still runs.
        mHeightOfReturnEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                double newHeight;
                // An empty return height field is sent as 3.0 rather than zero, while the other
                // three fields send 0 when empty.
                if (TextUtils.isEmpty(mHeightOfReturnEt.getText())) {
                    newHeight = 3.0;
                } else {
                    // Non-empty text goes through NumberUtil.safeParseDouble, whose result for
                    // text that is not a number is decided by that helper.
                    newHeight = NumberUtil.safeParseDouble(mHeightOfReturnEt.getText().toString());
                }
                mPresenter.setHeightOfReturn(newHeight);
            }
            return false;
        });
        mMaximumFlyingSpeedEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                float newHeight;
                if (TextUtils.isEmpty(mMaximumFlyingSpeedEt.getText())) {
                    newHeight = 0.0F;
                } else {
                    newHeight = NumberUtil.safeParseFloat(mMaximumFlyingSpeedEt.getText().toString());
                }
                mPresenter.setMaximumFlyingSpeed(newHeight);
            }
            return false;
        });
        mSpraySettingEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                float width;
                if (TextUtils.isEmpty(mSpraySettingEt.getText())) {
                    width = 0.0F;
                } else {
                    width = NumberUtil.safeParseFloat(mSpraySettingEt.getText().toString());
                }
                mPresenter.setSprayWidth(width);
            }
            return false;
        });
        mSpacingEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                int spacing;
                if (TextUtils.isEmpty(mSpacingEt.getText())) {
                    spacing = 0;
                } else {
                    // Spacing is parsed as an integer, so a value typed with decimals is handled
                    // by safeParseInteger, not rounded here.
                    spacing = NumberUtil.safeParseInteger(mSpacingEt.getText().toString());
                }
                mPresenter.setSpacing(spacing);
            }
            return false;
        });
    }

    private void initLayout() {
        // Each row passes a sub-view code to the listener: 2 voltage and remote protection, 5
        // ground sensitivity, 3 compass, 4 IMU, 6 black box, 7 current version.
        mVoltageRemoterProtectionLayout.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onSubViewOpen(2);
            }
        });

        mGroundSensitivityLayout.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onSubViewOpen(5);
            }
        });
        mCompassCalibrationLayout.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onSubViewOpen(3);
            }
        });
        mTelecontrollerCalibrationLayout.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onSubViewOpen(3);
            }
        });
        mImuCalibrationLayout.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onSubViewOpen(4);
            }
        });
        mBlackBoxCheckLayout.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onSubViewOpen(6);
            }
        });
        mCurrentVersionLayout.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onSubViewOpen(7);
            }
        });
        // Registering a second listener on the same view replaces the first, so this row opens
        // sub-view 8 rather than 3.
        mTelecontrollerCalibrationLayout.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onSubViewOpen(8);
            }
        });
        mEmptyingStateTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting goes through a confirm dialog, but stopping acts at once: the flag and
                // label flip before the presenter call, and later PumpState events correct them if
                // needed.
                if (!mIsEmptying) {
                    showEmptyingConfirmDialog();
                } else {
                    mIsEmptying = false;
                    mEmptyingStateTv.setText(R.string.tuning_emptying_begin);
                    mPresenter.stopEmptyLiquid();
                }
            }
        });
        editEFenceLL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // E-fence editing is started elsewhere by posting EditEfenceEvent, and only while
                // an aircraft is connected.
                if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                    ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
                    return;
                }
                EventBus.getDefault().post(new EditEfenceEvent());
            }
        });
    }

    /**
     * True while the pipe is being emptied, as last set by a click here or by a PumpState event.
     */
    private boolean mIsEmptying;

    private void showEmptyingConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setCancelBtnListener(v -> dialog.dismiss());
        // Confirming updates the flag and label before the presenter starts emptying, so the row
        // reads as pause straight away; cancel only closes the dialog.
        dialog.setOkBtnListener(v -> {
            mIsEmptying = true;
            mEmptyingStateTv.setText(R.string.tuning_emptying_pause);
            mPresenter.startEmptyLiquid();
            dialog.dismiss();
        });
        dialog.setTitle(getResources().getString(R.string.tuning_emptying_pipe_fluid));
        dialog.setContent(getResources().getString(R.string.tuning_emptying_pipe_fluid_confirm));
        dialog.show();
    }


    private void showTurningMethodSelectDialog() {
        SizeDialog dialog = new SizeDialog(getContext());
        // Two options, and the picked position is what the presenter receives as the turning
        // method.
        dialog.setVisibleNum(2)
                .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                .setContent(TURNING_METHOD_ARRAY)
                .setItemClickListener(position -> {
                    mPresenter.setTurningMethod(position);
                    dialog.dismiss();
                })
                .show();
    }

    private void showBreakingActionSelectDialog() {
        SizeDialog dialog = new SizeDialog(getContext());
        // Four rows are visible; the position sent to the presenter is the index into
        // BREAKING_ACTION_ARRAY.
        dialog.setVisibleNum(4)
                .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                .setContent(BREAKING_ACTION_ARRAY)
                .setItemClickListener(position -> {
                    mPresenter.setBreakingAction(position);
                    dialog.dismiss();
                })
                .show();
    }

    private void showLiquidResidueSelectDialog() {
        SizeDialog dialog = new SizeDialog(getContext());
        // Picked position goes to the presenter as sent, while setLiquidResidueView maps mode 1 to
        // index 1 and mode 2 to index 0.
        dialog.setVisibleNum(2)
                .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                .setContent(LIQUID_RESIDUE_ARRAY)
                .setItemClickListener(position -> {
                    mPresenter.setLiquidResidue(position);
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Any view update arriving after the view is closed is dropped, as in all setters below.
     */
    public void setTurnTypeView(int type) {
        if (isClosed) {
            return;
        }
        // Only type 2 shows the second method; every other value, including 0 and 1, shows the
        // first entry.
        if (type == 2) {
            mTurningMethodSpinner.setText(TURNING_METHOD_ARRAY[1]);
        } else {
            mTurningMethodSpinner.setText(TURNING_METHOD_ARRAY[0]);
        }
    }

    public void setHeightOfReturnView(double height) {
        if (isClosed) {
            return;
        }
        // A negative height clears the field; otherwise the value is rounded half up to one
        // decimal, e.g. 2.25 shows "2.3", and the cursor is moved to the end of the text.
        if (height < 0) {
            mHeightOfReturnEt.setText("");
        } else {
            BigDecimal bigDecimal = new BigDecimal(height);
            mHeightOfReturnEt.setText("" + bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
            mHeightOfReturnEt.setSelection(mHeightOfReturnEt.getText().length());
        }
    }

    public void setMaximumFlyingSpeedView(float speed) {
        if (isClosed) {
            return;
        }
        if (speed < 0) {
            mMaximumFlyingSpeedEt.setText("");
        } else {
            // Same rounding as the return height, e.g. speed 5.0 shows "5.0", and negatives clear
            // the field.
            BigDecimal bigDecimal = new BigDecimal(speed);
            mMaximumFlyingSpeedEt.setText("" + bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
            mMaximumFlyingSpeedEt.setSelection(mMaximumFlyingSpeedEt.getText().length());
        }
    }

    public void setSprayWidthView(float width) {
        if (isClosed) {
            return;
        }
        if (width < 0) {
            mSpraySettingEt.setText("");
        } else {
            // Width follows the same rule: rounded half up to one decimal, negative clears the
            // field.
            BigDecimal bigDecimal = new BigDecimal(width);
            mSpraySettingEt.setText("" + bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
            mSpraySettingEt.setSelection(mSpraySettingEt.getText().length());
        }
    }

    public void setSpacingView(int spacing) {
        if (isClosed) {
            return;
        }
        if (spacing < 0) {
            mSpacingEt.setText("");
        } else {
            // The integer spacing is also written through the one-decimal rounding, so 5 is shown
            // as "5.0".
            BigDecimal bigDecimal = new BigDecimal(spacing);
            mSpacingEt.setText("" + bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
            mSpacingEt.setSelection(mSpacingEt.getText().length());
        }
    }

    public void setBreakingActionView(int action) {
        if (isClosed) {
            return;
        }
        // An index outside the array, such as -1, falls back to the first action's text.
        if (action >= 0 && action < BREAKING_ACTION_ARRAY.length) {
            mPesticideBreakingActionSpinner.setText(BREAKING_ACTION_ARRAY[action]);
        } else {
            mPesticideBreakingActionSpinner.setText(BREAKING_ACTION_ARRAY[0]);
        }
    }

    public void setDeviceSwitch(int deviceType, boolean open) {
        if (isClosed) {
            return;
        }
        // Checked state is set without the isPressed guard firing its presenter call; type 2 also
        // posts RadarStatusEvent so other parts learn the ground radar state, and unknown types
        // change nothing.
        if (deviceType == 1) {
            mHydraulicSensorSwitch.setChecked(open);
        } else if (deviceType == 2) {
            mGroundSensorSwitch.setChecked(open);
            EventBus.getDefault().post(new RadarStatusEvent(open));
        } else if (deviceType == 5) {
            mObstacleAvoidanceRadarSwitch.setChecked(open);
        } else if (deviceType == 3) {
            mFlowSensorSwitch.setChecked(open);
        }
    }

    public void setUpsSwitch(boolean open) {
        if (isClosed) {
            return;
        }
        // Like the device switches, this setChecked does not re-send the value because the UPS
        // listener ignores unpressed changes.
        mUpsSwitch.setChecked(open);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<Integer, LidarState> posibleChoose) {
        if (posibleChoose == null) {
            return;
        }
        if (isClosed) {
            return;
        }
        // Only the reading stored under key 0 is used; a map without that key leaves the view
        // unchanged.
        LidarState lidarState = posibleChoose.get(0);
        if (lidarState != null) {
            XLog.Log.i(TAG, "接收到探测高度遥测数据: " + lidarState.getAltRaw());
            // The height text is made visible only while the ground sensor switch is on, but the
            // formatted text is always cached and written so it is ready when the switch goes on.
            if (mGroundSensorSwitch.isChecked()) {
                mDetectionHeightTv.setVisibility(VISIBLE);
            }
            mDetectionHeight = getContext().getString(R.string.tuning_current_detection_height, lidarState.getAltRaw());
            mDetectionHeightTv.setText(mDetectionHeight);
        }
    }

    @Override
    public boolean showBackIcon() {
        return false;
    }

    @Override
    public void setPresenter(TuningMainPresenter presenter) {
        // Replaces the presenter made in initView; listeners read mPresenter when they run, so
        // they use whichever presenter is set last.
        this.mPresenter = presenter;
    }

    public void setLiquidResidueView(int mode) {
        if (isClosed) {
            return;
        }
        // Mode 1 shows entry 1 and mode 2 shows entry 0; any other mode leaves the current text as
        // it is.
        if (mode == 1) {
            mResidueTv.setText(LIQUID_RESIDUE_ARRAY[1]);
        } else if (mode == 2) {
            mResidueTv.setText(LIQUID_RESIDUE_ARRAY[0]);
        }
    }

    private void checkHardwareVersion() {
        // Runs only for a connected TXGConnection; other connection types and a disconnected state
        // skip the version check and leave the version text untouched.
        if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() instanceof TXGConnection) {
            AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
            if (connection == null) {
                return;
            }
            ISystemApi systemApi = connection.getSystemApi();
            if (systemApi == null) {
                return;
            }

            // Success writes the firmware version and then asks for the flight controller's unique
            // id; failure shows "N/A" and no update query is made.
            systemApi.getSystemVersion(result -> {
                if (isClosed) return;
                if (result.getCode() == 0) {
                    mCurrentVersionTv.setText(getContext().getString(R.string.tuning_current_version, result.getData()));

                    // Captured for the nested callback so the update query compares against this
                    // exact firmware string.
                    String firmware = result.getData();
                    connection.getFlightController().getUniqueId(new ApiCallback<String>() {
                        @Override
                        public void onResult(BaseResult<String> result) {
                            // The update query needs both values, so a failed unique id request
                            // ends the chain without touching the new-version marker.
                            if(result.getCode()==0){
                                queryNewVersion(firmware,result.getData());
                            }
                        }
                    });
                } else {
                    mCurrentVersionTv.setText(getContext().getString(R.string.tuning_current_version, "N/A"));
                }
            });
        }
    }

    /**
     * Returns the app's versionName, or an empty string if the package lookup fails.
     */
    public String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Sends the drone id, firmware and app version to the update service on an IO thread and
     * handles the answer on the main thread.
     */
    final void queryNewVersion(String firmware, String droneNo) {
        UpdateRequest request = new UpdateRequest();
        request.boomId = droneNo;
        request.firmware = firmware;
        request.software = getLocalVersionName(getContext());
        request.vendorSign = "YOUR_VENDOR_SIGN";

        mRepositoryManager.obtainRetrofitService(Api.class)
                .checkUpdate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<UpdateResponse>>(mErrorHandler) {
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onResult(ApiBaseResult<UpdateResponse> info) {
                        // A response without data leaves the marker as it was; closing the view
                        // also stops any change.
                        if (info.data != null) {
                            if (isClosed) return;
                            UpdateResponse response = info.data;
                            if (response.firmware != null && !TextUtils.isEmpty(response.firmware.version)) {
                                // Any difference between the server's firmware version string and
                                // the current one shows the marker, so a version that is only
                                // spelled differently also counts; a missing or empty server
                                // version hides it.
                                if (!response.firmware.version.equals(firmware)) {
                                    //有最新固件
                                    mNewVersionTv.setVisibility(View.VISIBLE);
                                } else {
                                    mNewVersionTv.setVisibility(View.GONE);
                                }
                            } else {
                                mNewVersionTv.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

}
