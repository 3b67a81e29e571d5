/*
 * Shows a remote-controller tuning page with two tabs, stick calibration in a ControlView and
 * auxiliary channel display in a PassWayView, plus controls for receiver type and hand type.
 * initView builds both child views and wires the tabs and buttons, then reads the current settings
 * through the connection held by TXGSdkManagerApollo. The data listener registered there feeds
 * live stick values into ControlView and channel positions into PassWayView. Calibration runs as a
 * state machine on btnControl's label (start calibration, next, end calibration), and the label
 * decides both the click action and how the adjustRemoter reply updates the page. A one-minute
 * Handler timeout returns the page to its start state, and most asynchronous callbacks check
 * isClosed before touching views.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.nortetor.agservice.assistant.R;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseRCConnection;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.open.api.model.RCConfig;
import com.nortetor.protocol.model.RemoterReverseStatus;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class TuningTelecontrollerView extends ITuningSubView {

    private static final String TAG = "Tuning";

    /**
     * Tab group that swaps flControl between the calibration view (rb01) and the channel view
     * (rb02).
     */
    @BindView(R.id.rg_control)
    RadioGroup rgControl;
    @BindView(R.id.rb01)
    RadioButton rb01;
    @BindView(R.id.rb02)
    RadioButton rb02;
    @BindView(R.id.fl_control)
    FrameLayout flControl;
    @BindView(R.id.btn_control)
    Button btnControl;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Created in initView rather than bound, and moved in and out of flControl. It receives stick
     * values, hand type and calibration state from this class.
     */
    ControlView controlView;
    private PassWayView passWayView;

    @BindView(R.layout.error_parent_item)
    Button mAdjustBtn;
    /**
     * Receiver type group. rb_sbus, rb_ppm and rb_pwm stand for codes 0, 1 and 2, both when
     * sending in setReceiverType and when decoding in getRemoterType.
     */
    @BindView(R.id.rg_receiver_type)
    RadioGroup mReceiverTypeRg;
    /**
     * Hand-type group. Its four buttons send codes 1 to 4, the same codes the spinner sends.
     */
    @BindView(R.id.rg_hand_type)
    RadioGroup mHandTypeRg;

    @BindView(R.id.rb_pwm)
    RadioButton mPwmRb;
    @BindView(R.id.rb_ppm)
    RadioButton mPpmRb;
    @BindView(R.id.rb_sbus)
    RadioButton mSbusRb;
    /**
     * Hand-type picker. The item index is the hand-type code minus one.
     */
    @BindView(R.id.defaultSpinner)
    MaterialSpinner spinner;

    @BindView(R.id.sb_gas)
    ProgressBar mGasSb;
    @BindView(R.id.sb_pitch)
    ProgressBar mPitchSb;
    @BindView(R.id.sb_roll)
    ProgressBar mRollSb;
    @BindView(R.id.sb_yaw)
    ProgressBar mYawSb;
    @BindView(R.id.switch_gas)
    LabeledSwitch mGasSwitch;
    @BindView(R.id.switch_pitch)
    LabeledSwitch mPitchSwitch;
    @BindView(R.id.switch_roll)
    LabeledSwitch mRollSwitch;
    @BindView(R.id.switch_yaw)
    LabeledSwitch mYawSwitch;

    /**
     * Last isLocked value from the flight-state event. It starts false, so btnControl only resets
     * the page until a FlightState with isLocked true arrives.
     */
    private boolean isLocked;

    /**
     * The event bus delivers this on the main thread. It only records the lock flag that the click
     * handler reads.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(IFlightController.FlightState msg) {
        isLocked = msg.isLocked;
    }

    public TuningTelecontrollerView(Context context) {
        super(context);
    }

    public TuningTelecontrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuningTelecontrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tuning_view_telecontroller;
    }

    /**
     * Both child views are built before any listener is wired, because the tab listener and the
     * data listener use them. The data listener is assigned before syncParameterFromFcu, so
     * getRemoterType registers a non-null listener.
     */
    @Override
    protected void initView() {
        controlView = new ControlView(getContext());
        passWayView = new PassWayView(getContext());

        rgControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing first keeps a single child in the frame. Without it, addView would fail
                // for a view that still has a parent.
                flControl.removeAllViews();
                if (checkedId == R.id.rb01) {
                    flControl.addView(controlView);
                    tvHint.setVisibility(VISIBLE);
                    btnControl.setEnabled(true);
                    btnControl.setBackgroundResource(R.drawable.assistant_blue_1890ff_round_corner_rect_bg);
                }
                else if (checkedId == R.id.rb02) {
                    // If the tab is entered while CheckControl reports true, rb01 is disabled, so
                    // the user cannot go back to the calibration tab. Otherwise the button and
                    // controlView return to the start-calibration state.
                    if (controlView.CheckControl()){
                        rb01.setEnabled(false);
                    }else {
                        btnControl.setText(R.string.tuning_start_calibration);
                        controlView.isStart(false);
                        btnControl.setEnabled(true);
                        btnControl.setBackgroundResource(R.drawable.assistant_blue_1890ff_round_corner_rect_bg);
                    }
                    flControl.addView(passWayView);

                    tvHint.setText("");
                    tvHint.setVisibility(INVISIBLE);
                }
            }
        });
        // If rb01 was not already checked, this fires the listener above, which places controlView
        // in the frame on first display.
        rb01.setChecked(true);

        // Runs for each remoter data sample and returns early when mRollSb is null, meaning the
        // bindings are gone. Once CheckControl passes, the label becomes end calibration and rb02
        // is checked. Through the tab listener, checking rb02 also disables rb01.
        remoterDataListener = data -> {
            if (mRollSb == null) return;
            controlView.setRoll(data.rc_in_ail);
            controlView.setGas(data.rc_in_thr);
            controlView.setPitch(data.rc_in_ele);
            controlView.setYaw(data.rc_in_rud);
            if (controlView.CheckControl()) {
                btnControl.setText(R.string.tuning_end_calibration);
                btnControl.setEnabled(true);
                rb02.setChecked(true);
                btnControl.setBackgroundResource(R.drawable.assistant_blue_1890ff_round_corner_rect_bg);
            }
            passWayView.setCheckPosition(data);
        };

        initChrView();
        initButtonListener();
        syncParameterFromFcu();
    }


    /**
     * Assigned in initView. getRemoterType registers this instance with the params API, and
     * onClosed clears the registration.
     */
    private IParamsApi.RemoterDataListener remoterDataListener = null;
    boolean isStart = false;

    /**
     * Sets titles for channels 5 to 16 and default option lists for channels 5 to 8 only.
     * onGetRCConfig replaces these lists once the controller config arrives.
     */
    private void initChrView() {
        passWayView.mChr5.setTitle("CH 5");
        passWayView.mChr6.setTitle("CH 6");
        passWayView.mChr7.setTitle("CH 7");
        passWayView.mChr8.setTitle("CH 8");
        passWayView.mChr9.setTitle("CH 9");
        passWayView.mChr10.setTitle("CH 10");
        passWayView.mChr11.setTitle("CH 11");
        passWayView.mChr12.setTitle("CH 12");
        passWayView.mChr13.setTitle("CH 13");
        passWayView.mChr14.setTitle("CH 14");
        passWayView.mChr15.setTitle("CH 15");
        passWayView.mChr16.setTitle("CH 16");

        passWayView.mChr5.setContent(getContext().getResources().getStringArray(R.array.ch5array));
        passWayView.mChr6.setContent(getContext().getResources().getStringArray(R.array.ch6array));
        passWayView.mChr7.setContent(getContext().getResources().getStringArray(R.array.ch7array));
        passWayView.mChr8.setContent(getContext().getResources().getStringArray(R.array.ch8array));
    }

    private List<String> handlist;

    /**
     * Wires the spinner, both radio groups and btnControl. Spinner positions 0 to 3 become hand
     * codes 1 to 4; for example, position 2 sends setControlHandType(3).
     */
    private void initButtonListener() {
        handlist = new ArrayList<>();

        handlist.add(getResources().getString(R.string.hand_usa));
        handlist.add(getResources().getString(R.string.hand_jp));
        handlist.add(getResources().getString(R.string.hand_usa_rev));
        handlist.add(getResources().getString(R.string.hand_jp_rev));

        spinner.setItems(getResources().getString(R.string.hand_usa), getResources().getString(R.string.hand_jp), getResources().getString(R.string.hand_usa_rev), getResources().getString(R.string.hand_jp_rev));
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                if (position == 0) {
                    setControlHandType(1);
                } else if (position == 1) {
                    setControlHandType(2);
                } else if (position == 2) {
                    setControlHandType(3);
                } else if (position == 3) {
                    setControlHandType(4);
                }
            }
        });

        mReceiverTypeRg.setOnCheckedChangeListener((group, checkedId) -> {
            // Only user touches are sent. getRemoterType checks a button in code, where isPressed
            // is false, so this guard keeps that check from being written back to the controller.
            if (!findViewById(checkedId).isPressed()) return;
            if (checkedId == R.id.rb_pwm)
                setReceiverType(2);
            else if (checkedId == R.id.rb_ppm)
                setReceiverType(1);
            else if (checkedId == R.id.rb_sbus)
                setReceiverType(0);
        });

        mHandTypeRg.setOnCheckedChangeListener((group, checkedId) -> {
            // Same pressed guard as the receiver group, so programmatic checks send nothing.
            if (!findViewById(checkedId).isPressed()) return;
            if (checkedId == R.id.rb_hand_usa)
                setControlHandType(1);
            else if (checkedId == R.id.rb_hand_jp)
                setControlHandType(2);
            else if (checkedId == R.id.rb_hand_usa_rev)
                setControlHandType(3);
            else if (checkedId == R.id.rb_hand_jp_rev)
                setControlHandType(4);
        });

        // The button's label selects the step. Start calibration calls adjustRemoter(true), and
        // its reply changes the label to next. Next starts stick capture and disables the button
        // until the data listener sees CheckControl pass. End calibration calls
        // adjustRemoter(false) and re-enables rb01.
        btnControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isLocked is false, the click is refused with a toast and the page is put
                // back to its start state, the same reset the timeout performs.
                if(!isLocked)
                {
                    Toast.makeText(getContext(), R.string.locked_hint, Toast.LENGTH_SHORT).show();
                    controlView.setCalibration(false);
                    controlView.isStart(false);
                    tvHint.setVisibility(INVISIBLE);
                    rb01.setEnabled(true);
                    rb01.setChecked(true);
                    btnControl.setEnabled(true);
                    btnControl.setText(R.string.tuning_start_calibration);
                    btnControl.setBackgroundResource(R.drawable.assistant_blue_1890ff_round_corner_rect_bg);
                    return;
                }
                // Steps are matched against localized strings, so the label must only be set from
                // these resource ids for the matching to work.
                if(btnControl.getText().toString().equals(getContext().getString(R.string.next)) ){//下一步
                    controlView.isStart(true);
                    btnControl.setText(R.string.tuning_end_calibration);
                    btnControl.setEnabled(false);
                    btnControl.setBackgroundResource(R.drawable.assistant_gray_round_corner_rect_bg);
                    tvHint.setText(R.string.control_hint02);
                }
                else if(btnControl.getText().equals(getContext().getString(R.string.tuning_start_calibration))) {//开始校准遥控器
                    rb01.setChecked(true);
                    controlView.isStart(false);
                    adjustRemoter(true);
                    controlView.setCalibration(false);
                }
                else if(btnControl.getText().equals(getContext().getString(R.string.tuning_end_calibration))) {//结束校准
                    adjustRemoter(false);
                    rb01.setEnabled(true);
                    controlView.setCalibration(false);
                }

            }
        });
    }

    /**
     * Handles only TIME_LOG, which adjustRemoter posts. If the page is still open, it restores the
     * start-calibration state of controlView, tvHint, rb01 and btnControl.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIME_LOG) {
                if (isClosed) return;
                controlView.setCalibration(false);
                controlView.isStart(false);
                tvHint.setVisibility(INVISIBLE);
                rb01.setEnabled(true);
                rb01.setChecked(true);
                btnControl.setEnabled(true);
                btnControl.setText(R.string.tuning_start_calibration);
                btnControl.setBackgroundResource(R.drawable.assistant_blue_1890ff_round_corner_rect_bg);
            }
        }
    };

    /**
     * Message code for the calibration timeout, also used to cancel a pending one with
     * removeMessages.
     */
    private static final int TIME_LOG = 1;

    /**
     * Applies a hand-type code read from the controller. Codes 1 to 4 map to spinner indices 0 to
     * 3; for example, code 4 selects index 3.
     */
    final void setHandTypeForView(int type) {
        spinner.setSelectedIndex(type - 1);
        controlView.setHandType(type);
    }

    /**
     * Sends the receiver code to the params API. It returns silently when there is no connection,
     * the page is closed or the API is absent. The reply does not change the UI, so the radio
     * group keeps the user's choice whatever the result.
     */
    private void setReceiverType(final int type) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) return;
        if (isClosed) return;
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi == null) return;
        paramsApi.setRemoterType(type, result -> result.getCode());
    }

    /**
     * Writes the hand type through the RC connection rather than the params API. On success, the
     * new code is passed to controlView on the main thread. On failure, the message is toasted and
     * getControlHandType reads back the stored value, so the spinner and controlView show what the
     * controller holds.
     */
    private void setControlHandType(final int type) {
        if (TXGSdkManagerApollo.getInstance().getRCConnection() == null) return;
        if (isClosed) return;
        BaseRCConnection connection = TXGSdkManagerApollo.getInstance().getRCConnection();
        if (connection == null) return;
        final TuningTelecontrollerView _this = this;
        connection.setChannelType(type, result -> {
            if (_this.isClosed) return;
            if (result.getCode() == 0) {
                // The reply is posted to the main looper before any view is touched.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        _this.controlView.setHandType(type);
                    }
                });
            } else {
                ToastContext.getInstance().toastShort(result.getMessage());
                getControlHandType();
            }
        });
    }

    /**
     * Reads the hand-type code and applies it on the main thread through setHandTypeForView.
     * Errors are only toasted.
     */
    private void getControlHandType() {
        if (TXGSdkManagerApollo.getInstance().getRCConnection() == null) return;
        if (isClosed) return;
        BaseRCConnection connection = TXGSdkManagerApollo.getInstance().getRCConnection();
        if (connection == null) return;
        final TuningTelecontrollerView _this = this;
        connection.getChannelType(result -> {
            if (_this.isClosed) return;
            if (result.getCode() == 0) {
                int type = result.getData();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        _this.setHandTypeForView(type);
                    }
                });
            } else {
                ToastContext.getInstance().toastShort(result.getMessage());
            }
        });
    }

    /**
     * Without a connection it returns before arming the timer or calling the API, so the label
     * stays as it was. Starting removes any pending timeout and arms a new one for 60000 ms, so
     * repeated starts never stack; ending only cancels it.
     */
    private void adjustRemoter(boolean adjustStart) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) return;
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi == null) return;
        if (adjustStart) {
            handler.removeMessages(TIME_LOG);
            handler.sendEmptyMessageDelayed(TIME_LOG, 60000);
        } else {
            handler.removeMessages(TIME_LOG);
        }
        // The reply branches on the label at reply time. After a start request, code 0 switches
        // the label to next and shows the first hint, while a nonzero code is toasted and the
        // label stays. After an end request, the label goes back to start calibration and capture
        // stops.
        paramsApi.adjustRemoter(adjustStart, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (isClosed) return;
                if (btnControl.getText().toString().equals(getContext().getString(R.string.next)) ) {//点击下一步
                    btnControl.setText(R.string.tuning_end_calibration);
                    controlView.isStart(true);
                } else if (btnControl.getText().equals(getContext().getString(R.string.tuning_start_calibration))) {//点击开始校准
                    if (result.getCode() == 0) {
                        tvHint.setText(R.string.contorl_hint01);
                        btnControl.setText(R.string.next);
                    } else {
                        ToastContext.getInstance().toastShort(result.getMessage());
                    }
                } else if(btnControl.getText().equals(getContext().getString(R.string.tuning_end_calibration))){//点击下结束校准
                    btnControl.setText(R.string.tuning_start_calibration);
                    controlView.isStart(false);
                }
            }
        });
    }

    /**
     * Pulls four settings from the controller when the page opens. Each call is independent and
     * updates only its own views. getRemoterType also registers the data listener, so live stick
     * data starts here.
     */
    private void syncParameterFromFcu() {
        getRCConfig();
        getRemoterType();
        getControlHandType();
        getRemoterReverse();
    }

    /**
     * Fetches the controller config. Only a reply with code 0 is applied, and it is applied on the
     * main thread.
     */
    private void getRCConfig() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) return;
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi == null) return;
        paramsApi.getRCConfig(new ApiCallback<RCConfig>() {
            @Override
            public void onResult(BaseResult<RCConfig> result) {
                if (isClosed) return;
                if (result.getCode() == 0) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onGetRCConfig(result.getData());
                        }
                    });

                }
            }
        });
    }

    /**
     * Picks channel option lists by config.name. FY2, TC1, FY-TEAD and FY-QH share the fy2 lists
     * for channels 6, 7 and 9 to 12 and show channels 9 to 12; they differ only in the channel 8
     * list. A null config, SY or FY1 restores the initChrView defaults and hides channels 9 to 12.
     * Any other name matches no branch and leaves the views unchanged.
     */
    private void onGetRCConfig(final RCConfig config) {
        if (config != null && !config.name.equals("SY") && !config.name.equals("FY1")) {
            //FY2
            if (config.name.equals("FY2")) {

                passWayView.mChr5.setContent(getContext().getResources().getStringArray(R.array.ch5array));
                passWayView.mChr6.setContent(getContext().getResources().getStringArray(R.array.ch6array_fy2));
                passWayView.mChr7.setContent(getContext().getResources().getStringArray(R.array.ch7array_fy2));
                passWayView.mChr8.setContent(getContext().getResources().getStringArray(R.array.ch8array_fy2));
                passWayView.mChr9.setContent(getContext().getResources().getStringArray(R.array.ch9array_fy2));
                passWayView.mChr10.setContent(getContext().getResources().getStringArray(R.array.ch10array_fy2));
                passWayView.mChr11.setContent(getContext().getResources().getStringArray(R.array.ch11array_fy2));
                passWayView.mChr12.setContent(getContext().getResources().getStringArray(R.array.ch12array_fy2));
                passWayView.mChr9.setVisibility(View.VISIBLE);
                passWayView.mChr10.setVisibility(View.VISIBLE);
                passWayView.mChr11.setVisibility(View.VISIBLE);
                passWayView.mChr12.setVisibility(View.VISIBLE);
            }
            //TC1
            else if (config.name.equals("TC1")) {
                passWayView.mChr5.setContent(getContext().getResources().getStringArray(R.array.ch5array));
                passWayView.mChr6.setContent(getContext().getResources().getStringArray(R.array.ch6array_fy2));
                passWayView.mChr7.setContent(getContext().getResources().getStringArray(R.array.ch7array_fy2));
                passWayView.mChr8.setContent(getContext().getResources().getStringArray(R.array.ch8array_tc1));
                passWayView.mChr9.setContent(getContext().getResources().getStringArray(R.array.ch9array_fy2));
                passWayView.mChr10.setContent(getContext().getResources().getStringArray(R.array.ch10array_fy2));
                passWayView.mChr11.setContent(getContext().getResources().getStringArray(R.array.ch11array_fy2));
                passWayView.mChr12.setContent(getContext().getResources().getStringArray(R.array.ch12array_fy2));
                passWayView.mChr9.setVisibility(View.VISIBLE);
                passWayView.mChr10.setVisibility(View.VISIBLE);
                passWayView.mChr11.setVisibility(View.VISIBLE);
                passWayView.mChr12.setVisibility(View.VISIBLE);
            }
            //FY_TEAD
            else if (config.name.equals("FY-TEAD")) {
                passWayView.mChr5.setContent(getContext().getResources().getStringArray(R.array.ch5array));
                passWayView.mChr6.setContent(getContext().getResources().getStringArray(R.array.ch6array_fy2));
                passWayView.mChr7.setContent(getContext().getResources().getStringArray(R.array.ch7array_fy2));
                passWayView.mChr8.setContent(getContext().getResources().getStringArray(R.array.ch8array_fytead));
                passWayView.mChr9.setContent(getContext().getResources().getStringArray(R.array.ch9array_fy2));
                passWayView.mChr10.setContent(getContext().getResources().getStringArray(R.array.ch10array_fy2));
                passWayView.mChr11.setContent(getContext().getResources().getStringArray(R.array.ch11array_fy2));
                passWayView.mChr12.setContent(getContext().getResources().getStringArray(R.array.ch12array_fy2));
                passWayView.mChr9.setVisibility(View.VISIBLE);
                passWayView.mChr10.setVisibility(View.VISIBLE);
                passWayView.mChr11.setVisibility(View.VISIBLE);
                passWayView.mChr12.setVisibility(View.VISIBLE);
            }//FY_QH
            else if (config.name.equals("FY-QH")) {
                passWayView.mChr5.setContent(getContext().getResources().getStringArray(R.array.ch5array));
                passWayView.mChr6.setContent(getContext().getResources().getStringArray(R.array.ch6array_fy2));
                passWayView.mChr7.setContent(getContext().getResources().getStringArray(R.array.ch7array_fy2));
                passWayView.mChr8.setContent(getContext().getResources().getStringArray(R.array.ch8array_fy_qh));
                passWayView.mChr9.setContent(getContext().getResources().getStringArray(R.array.ch9array_fy2));
                passWayView.mChr10.setContent(getContext().getResources().getStringArray(R.array.ch10array_fy2));
                passWayView.mChr11.setContent(getContext().getResources().getStringArray(R.array.ch11array_fy2));
                passWayView.mChr12.setContent(getContext().getResources().getStringArray(R.array.ch12array_fy2));
                passWayView.mChr9.setVisibility(View.VISIBLE);
                passWayView.mChr10.setVisibility(View.VISIBLE);
                passWayView.mChr11.setVisibility(View.VISIBLE);
                passWayView.mChr12.setVisibility(View.VISIBLE);
            }
        } else {
            if (config != null && config.name.equals("SY")) {
            }
            passWayView.mChr5.setContent(getContext().getResources().getStringArray(R.array.ch5array));
            passWayView.mChr6.setContent(getContext().getResources().getStringArray(R.array.ch6array));
            passWayView.mChr7.setContent(getContext().getResources().getStringArray(R.array.ch7array));
            passWayView.mChr8.setContent(getContext().getResources().getStringArray(R.array.ch8array));
            passWayView.mChr9.setVisibility(View.GONE);
            passWayView.mChr10.setVisibility(View.GONE);
            passWayView.mChr11.setVisibility(View.GONE);
            passWayView.mChr12.setVisibility(View.GONE);
        }
    }

    /**
     * Registers remoterDataListener before reading the receiver code. Replies 0, 1 and 2 check
     * sbus, ppm and pwm, and any other value leaves the group as it is. Because the check is made
     * in code, the group listener does not send the value back.
     */
    private void getRemoterType() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) return;
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi == null) return;
        paramsApi.setRemoterDataListener(remoterDataListener);
        paramsApi.getRemoterType(result -> {
            if (isClosed) return;
            if (result.getCode() == 0) {
                if ((int) result.data == 0) mReceiverTypeRg.check(R.id.rb_sbus);
                else if ((int) result.data == 1) mReceiverTypeRg.check(R.id.rb_ppm);
                else if ((int) result.data == 2) mReceiverTypeRg.check(R.id.rb_pwm);
            }
        });
    }

    /**
     * Forwards the reverse status to onGetRemoterReverse only when the reply code is 0.
     */
    private void getRemoterReverse() {//获取遥控器反向
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) return;
        TXGSdkManagerApollo.getInstance().getConnection().getParamsApi().getRemoterReverse(result -> {
            if (result.getCode() == 0) onGetRemoterReverse(result.data);
        });
    }

    private void onGetRemoterReverse(RemoterReverseStatus remoterReverseStatus) {
        if (isClosed) return;
        if (remoterReverseStatus == null) return;
    }

    @Override
    public int getTitleId() {
        return R.string.tuning_telecontroller_calibration;
    }

    /**
     * After the base close, removes the data listener from the params API so later samples stop
     * reaching this page. If the connection is gone by then, nothing is removed.
     */
    @Override
    public void onClosed() {
        super.onClosed();
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) return;
        TXGSdkManagerApollo.getInstance().getConnection().getParamsApi().setRemoterDataListener(null);
    }

    @Override
    protected int getSubViewType() {
        return 8;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }
}
