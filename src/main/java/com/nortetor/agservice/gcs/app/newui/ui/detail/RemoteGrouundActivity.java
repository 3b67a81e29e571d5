/*
 * Screen for setting up the remote controller of a connected aircraft. It shows link state and
 * uplink speed, pairs frequency, reads and writes the stick-hand type, and runs a stick
 * calibration whose step is tracked by the text on btnControl. initViews builds the calibration
 * view and the channel view that a radio group swaps in flControl; initDatas then needs those
 * views, because it fills channel titles, asks the SDK for the controller config and hand type,
 * and registers the listeners that feed live stick data. SDK results come back through callbacks;
 * most are posted to the main looper before they touch views. finish unregisters the listeners
 * again.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.util.Log;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.R2;
import com.nortetor.agservice.gcs.app.newui.ui.views.TControlView;
import com.nortetor.agservice.gcs.app.newui.ui.views.TPassWayView;
import com.nortetor.commonres.view.DirectoryBar;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.newui.view.weight.CommonTitleView;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseRCConnection;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.open.api.model.RCConfig;
import com.nortetor.rcsdk.LinkInfoListener;
import com.nortetor.rcsdk.RCSDKManager;
import com.tallerex.baseframework.BaseActivity;
import com.tallerex.baseframework.util.JumpParameter;

import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Activity whose layout is activity_remote; views are bound by annotation, while the two content
 * views are built in code.
 */
public class RemoteGrouundActivity   extends BaseActivity {
    @BindView(R.layout.view_camera_main)
    DirectoryBar dirGround;
    @BindView(com.nortetor.agservice.appgcs.R.layout.view_external_rtk_point)
    DirectoryBar dirState;
    @BindView(com.nortetor.agservice.appgcs.R.layout.view_calculate_formula)
    DirectoryBar dirCode;
    @BindView(com.nortetor.agservice.appgcs.R.layout.view_edit_route_turn)
    DirectoryBar dirShy;
    @BindView(R2.id.commonTitleView)
    CommonTitleView commonTitleView;
    @BindView(com.nortetor.agservice.appgcs.R.layout.item_flow_choose)
    Button btnStart;

    @BindView(com.nortetor.agservice.appgcs.R.layout.fragment_controlfragment)
    Button btnControl;

    @BindView(R2.id.spinner)
    MaterialSpinner spinner;

    @BindView(R2.id.ivState)
    ImageView ivState;



    /**
     * Stick calibration view, created in initViews and shown in flControl while rb01 is checked;
     * it receives stick values from remoterDataListener and decides through CheckControl when the
     * sticks have been moved enough.
     */
    TControlView  controlView;
    private TPassWayView passWayView;

    @BindView(R2.id.tvHint)
    TextView tvHint;

    @BindView(R2.id.flControl)
    FrameLayout flControl;

    @BindView(R2.id.rgControl)
    RadioGroup rgControl;

    @BindView(R2.id.rb01)
    RadioButton rb01;
    @BindView(R2.id.rb02)
    RadioButton rb02;

    /**
     * Copied from each FlightState event in onEventMainThread; calibration only proceeds when it
     * is true, so until an event arrives every press of btnControl only resets the screen.
     */
    private  boolean isLocked=false;
    private ProgressDialog progressDialog;
    /**
     * Message code of the calibration timeout that adjustRemoter(true) schedules 60000 ms (60 s)
     * ahead.
     */
    private static final int TIME_LOG = 0x01;
    private BaseRCConnection rcConnection;
    private LinkInfoListener listener;
    /**
     * Created with the no-arg constructor, so it handles messages on the looper of the thread that
     * builds the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Timeout reached: this is the same reset the unlocked branch of btnControl performs.
            // The calibration view stops, the hint hides, rb01 is re-enabled and checked, and the
            // button goes back to its blue start state.
            if (msg.what == TIME_LOG) {
                controlView.setCalibration(false);
                controlView.isStart( false);
                tvHint.setVisibility(View.INVISIBLE);
                rb01.setEnabled(true);
                rb01.setChecked(true);
                btnControl.setEnabled(true);
                btnControl.setText(R.string.tuning_start_calibration);
                btnControl.setBackgroundResource(R.drawable.assistant_blue_1890ff_round_corner_rect_bg);
            }

        }
    };

    private IParamsApi iParamsApi;
    private IParamsApi.RemoterDataListener remoterDataListener=null;

    /**
     * 自行初始化相关逻辑
     *
     * @param jumpParameter
     */
    @Override
    public void initDatas(JumpParameter jumpParameter) {

        // Receives raw controller input. Aileron, throttle, elevator and rudder map to roll, gas,
        // pitch and yaw on the calibration view.
        remoterDataListener = data -> {
            Log.d("catfishdt", data.rc_in_ail + ":" + data.rc_in_thr + ":" + data.rc_in_ele + ":" + data.rc_in_rud);

            controlView.setRoll(data.rc_in_ail);
            controlView.setGas(data.rc_in_thr);
            controlView.setPitch(data.rc_in_ele);
            controlView.setYaw(data.rc_in_rud);
            // When the calibration view reports the sticks have been moved enough, the button
            // turns into an enabled end button and rb02 is checked, which swaps the channel view
            // in through the radio-group listener.
            if (controlView.CheckControl()) {
                btnControl.setText(R.string.tuning_end_calibration);
                btnControl.setEnabled(true);
                rb02.setChecked(true);
                btnControl.setBackgroundResource(R.drawable.assistant_blue_1890ff_round_corner_rect_bg);
            }
            // The channel view gets each full data sample as well, whichever of the two views is
            // currently shown.
            passWayView.setCheckPosition(data);
        };
        // Dereferences passWayView, so it relies on initViews having created it; the defaults set
        // here are replaced in onGetRCConfig once the config arrives.
        initChrView();
        getRCConfig();

        // Despite its name, this registers remoterDataListener with the params API. The lambda
        // above must already be assigned, or null would be registered.
        getRemoterType();
        getControlHandType();
        spinner.setItems(new String[]{getResources().getString(R.string.hand_usa),
                getResources().getString(R.string.hand_jp),
                getResources().getString(R.string.hand_usa_rev),
                getResources().getString(R.string.hand_jp_rev)});

        // Sets the initial link state from the current connection; afterwards onStateChange keeps
        // the text and icon in step.
        if (RCSDKManager.getInstance().isConnected()) {
            dirState.setSubTitleContent(getString(R.string.connected));
            ivState.setBackgroundResource(R.drawable.icon_conncetd);
        } else {
            dirState.setSubTitleContent(getString(R.string.no_connected));
            ivState.setBackgroundResource(R.drawable.icon_no_connect);
        }
        //设置通信链路状态监听
        listener = new LinkInfoListener() {
            @Override
            public void onStateChange(boolean b) {
                // Same text and icon pair as the initial check above, so both paths show the same
                // state.
                if(b) {
                    ivState.setBackgroundResource(R.drawable.icon_conncetd);
                    dirState.setSubTitleContent(getString(R.string.connected));
                } else {
                    ivState.setBackgroundResource(R.drawable.icon_no_connect);
                    dirState.setSubTitleContent(getString(R.string.no_connected));
                }
            }

            @Override
            public void pairFreqDone(int i) {
                onFreqDone(i);
            }

            @Override
            public void onReceiveInterferenceList(String s, Map<String, Integer> map) {

            }

            @Override
            public void onSignalStrengthChanged(int i, int i1, int i2, int i3) {

            }

            // Shows the second argument as the uplink speed, for example 850 becomes "850 kbps";
            // the first argument is not used.
            @Override
            public void onULSpeedChanged(int i, int i1) {
                if (dirCode != null) {
                    dirCode.setSubTitleContent(String.format("%d kbps", i1));
                }
            }
        };
        RCSDKManager.getInstance().addLinkInfoListener(listener);
    }

    /**
     * 初始化View
     * 配置事件
     */
    @Override
    public void initViews() {
        //隐藏控制栏
        hideBottomUIMenu();
        // Both content views are built here instead of being inflated from the layout; every later
        // use of controlView and passWayView depends on this running first.
        controlView=new TControlView(this);
        passWayView=new TPassWayView(this);

        commonTitleView.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteGrouundActivity.this.finish();
            }
        });

        // Each change clears flControl first, so only one of the two views is attached at a time.
        rgControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                flControl.removeAllViews();
                // rb01 shows the calibration view with its hint and an enabled blue button.
                if (checkedId==R.id.rb01){
                    flControl.addView(controlView);
                    tvHint.setVisibility(View.VISIBLE);

                    btnControl.setEnabled(true);
                    btnControl.setBackgroundResource(R.drawable.assistant_blue_1890ff_round_corner_rect_bg);

                }else if (checkedId==R.id.rb02){
                    // If the sticks have not yet been moved enough, the calibration is stopped and
                    // the button goes back to start. Otherwise rb01 is disabled so the user cannot
                    // leave the channel view before ending calibration.
                    if(!controlView.CheckControl()){
                        btnControl.setText(R.string.tuning_start_calibration);
                        controlView.isStart(false);
                        btnControl.setEnabled(true);
                        btnControl.setBackgroundResource(R.drawable.assistant_blue_1890ff_round_corner_rect_bg);
                    }else {
                        rb01.setEnabled(false);
                    }
                    flControl.addView(passWayView);
                    tvHint.setText("");
                    tvHint.setVisibility(View.INVISIBLE);

                }

            }
        });
        // Checking rb01 runs the listener above, so the calibration view is the first content
        // shown.
        rb01.setChecked(true);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pairing is started and a progress dialog kept in progressDialog; onFreqDone
                // closes it when the link listener reports pairFreqDone.
                RCSDKManager.getInstance().pairFrequency();
                progressDialog = ProgressDialog.show(RemoteGrouundActivity.this, getString(R.string.pair_freq), getString(R.string.pair_freq_tips));
            }
        });

        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Spinner positions are 0-based and hand types 1-based: picking the second entry
                // (hand_jp, position 1) sends type 2. setHandTypeForView does the reverse.
                setControlHandType(position+1);
            }
        });

        spinner.setItems(new String[]{getResources().getString(R.string.hand_usa),
                getResources().getString(R.string.hand_jp),
                getResources().getString(R.string.hand_usa_rev),
                getResources().getString(R.string.hand_jp_rev)});

        // The button's current text selects the calibration step: start, then next, then end.
        btnControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no lock reported, calibration is refused with a toast and the screen is
                // reset to its start state, the same reset the timeout message performs.
                if(!isLocked){
                    Toast.makeText(RemoteGrouundActivity.this,R.string.locked_hint,Toast.LENGTH_SHORT).show();
                    controlView.setCalibration(false);
                    controlView.isStart( false);
                    tvHint.setVisibility(View.INVISIBLE);
                    rb01.setEnabled(true);
                    rb01.setChecked(true);
                    btnControl.setEnabled(true);
                    btnControl.setText(R.string.tuning_start_calibration);
                    btnControl.setBackgroundResource(R.drawable.assistant_blue_1890ff_round_corner_rect_bg);
                    return;
                }
                // "Next" step: the view starts tracking sticks, and the button is shown gray and
                // disabled as end until remoterDataListener sees enough movement and enables it.
                if (btnControl.getText().toString().equals(getString(R.string.next))) {
                    controlView.isStart( true);
                    btnControl.setText(R.string.tuning_end_calibration);
                    btnControl.setEnabled(false);
                    btnControl.setBackgroundResource(R.drawable.assistant_gray_round_corner_rect_bg);
                    tvHint.setText(R.string.control_hint02);
                } else if (btnControl.getText().equals(getString(R.string.tuning_start_calibration))) {
                    rb01.setChecked(true);
                    controlView.isStart( false);
                    adjustRemoter(true) ;
                    controlView.setCalibration(false);
                } else if (btnControl.getText().equals(getString(R.string.tuning_end_calibration))) {

                    adjustRemoter(false);
                    rb01.setEnabled(true);
                    controlView.setCalibration(false);

                }
            }
        });

    }

    @Override
    public void setEvents() {

    }

    @Override
    protected int resetLayoutResId() {
        return R.layout.activity_remote;
    }

    /**
     * 销毁
     */
    @Override
    public void finish() {
        // Detaches the remote-data listener and the link listener so SDK callbacks no longer reach
        // this activity, then drops the references before finishing.
        if (iParamsApi !=null){
            iParamsApi.setRemoterDataListener(null);
        }
        RCSDKManager.getInstance().removeLinkInfoListener(listener);
        listener = null;
        remoterDataListener =null;
        iParamsApi =null;
        handler=null;
        rcConnection=null;
        super.finish();
    }

    /**
     * Returns without registering anything when there is no connection; live stick data then never
     * arrives on this screen.
     */
    private void getRemoterType() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()
                || TXGSdkManagerApollo.getInstance().getConnection() ==null){
            return;
        }
        iParamsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (iParamsApi !=null){
            iParamsApi.setRemoterDataListener(remoterDataListener);
        }
    }
    /**
     * Called from pairFreqDone; result 0 means pairing succeeded, any other value is shown as
     * failure. The dialog check covers a result that arrives when no dialog was shown.
     */
    void onFreqDone(int result) {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }

        if(result == 0) {
            ToastUtils.showShort(R.string.pair_freq_success);
        } else {
            ToastUtils.showShort(R.string.pair_freq_fail);
        }
    }
    /**
     * Sends the chosen hand type to the controller. The view is updated only after the controller
     * accepts it, posted to the main looper because the callback thread is not stated.
     */
    private void setControlHandType(final int type) {
        if(TXGSdkManagerApollo.getInstance().getRCConnection() == null){
            return;
        }
        rcConnection = TXGSdkManagerApollo.getInstance().getRCConnection();
        if (rcConnection != null) {
            rcConnection.setChannelType(type, result -> {
                if (result.getCode() == 0) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            controlView.setHandType(type);
                        }
                    });
                } else {
                    ToastContext.getInstance().toastShort(result.getMessage());
                    // On failure the stored type is read back, so the spinner and view return to
                    // what the controller really holds.
                    getControlHandType();
                }
            });
        }
    }
    /**
     * Moves the spinner to the 0-based index of a 1-based hand type, for example type 3 becomes
     * index 2, and updates the calibration view.
     */
    final void setHandTypeForView(int handType) {
        spinner.setSelectedIndex(handType - 1);  //切换选项
        controlView.setHandType(handType);
    }
    /**
     * Reads the controller's current hand type; success is applied on the main looper, and failure
     * only shows the message.
     */
    private void getControlHandType() {
        if(TXGSdkManagerApollo.getInstance().getRCConnection() == null){
            return;
        }
        rcConnection = TXGSdkManagerApollo.getInstance().getRCConnection();
        if (rcConnection != null) {
            rcConnection.getChannelType(result -> {
                if (result.getCode() == 0) {
                    int handType = result.getData();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            setHandTypeForView(handType);
                        }
                    });
                } else {
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }
    /**
     * Titles all twelve channel rows CH 5 to CH 16 and fills channels 5 to 8 with the default
     * option arrays; rows 9 to 12 keep whatever content they have until onGetRCConfig sets them.
     */
    private void initChrView() {
        passWayView.tChr5.setTitle("CH 5");
        passWayView.tChr6.setTitle("CH 6");
        passWayView.tChr7.setTitle("CH 7");
        passWayView.tChr8.setTitle("CH 8");

        passWayView.tChr9.setTitle("CH 9");
        passWayView.tChr10.setTitle("CH 10");
        passWayView.tChr11.setTitle("CH 11");
        passWayView.tChr12.setTitle("CH 12");

        passWayView.tChr13.setTitle("CH 13");
        passWayView.tChr14.setTitle("CH 14");
        passWayView.tChr15.setTitle("CH 15");
        passWayView.tChr16.setTitle("CH 16");


        // Defaults for the case where no config arrives, for example when there is no connection.
        passWayView.tChr5.setContent(getResources().getStringArray(R.array.ch5array));
        passWayView.tChr6.setContent(getResources().getStringArray(R.array.ch6array));
        passWayView.tChr7.setContent(getResources().getStringArray(R.array.ch7array));
        passWayView.tChr8.setContent(getResources().getStringArray(R.array.ch8array));

    }
    /**
     * Asks for the controller config; only a successful result reaches onGetRCConfig, on the main
     * looper. Failures leave the defaults from initChrView.
     */
    private void getRCConfig() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()
                || TXGSdkManagerApollo.getInstance().getConnection() ==null){
            return;
        }
        IParamsApi iParamsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (iParamsApi == null) {
            return;
        }
        // The callback is typed to RCConfig, so result.getData() hands the config straight to
        // onGetRCConfig.
        iParamsApi.getRCConfig(new ApiCallback<RCConfig>() {
            @Override
            public void onResult(BaseResult<RCConfig> result) {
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
     * Picks option arrays for the channel rows by config name. Names that match no branch change
     * nothing, so the rows keep their earlier content and visibility.
     */
    private void onGetRCConfig(RCConfig config) {
        // A missing config is handled like SY and FY1: default arrays on channels 5 to 8 and rows
        // 9 to 12 hidden.
        if(config == null || config.name.equals("SY") || config.name.equals("FY1")) {
            passWayView.tChr5.setContent(getResources().getStringArray(R.array.ch5array));
            passWayView.tChr6.setContent(getResources().getStringArray(R.array.ch6array));
            passWayView.tChr7.setContent(getResources().getStringArray(R.array.ch7array));
            passWayView.tChr8.setContent(getResources().getStringArray(R.array.ch8array));

            passWayView.tChr9.setVisibility(View.GONE);
            passWayView.tChr10.setVisibility(View.GONE);
            passWayView.tChr11.setVisibility(View.GONE);
            passWayView.tChr12.setVisibility(View.GONE);
        } else if(config.name.equals("FY2")) {
            passWayView.tChr5.setContent(getResources().getStringArray(R.array.ch5array));
            passWayView.tChr6.setContent(getResources().getStringArray(R.array.ch6array_fy2));
            passWayView.tChr7.setContent(getResources().getStringArray(R.array.ch7array_fy2));
            passWayView.tChr8.setContent(getResources().getStringArray(R.array.ch8array_fy2));

            passWayView.tChr9.setContent(getResources().getStringArray(R.array.ch9array_fy2));
            passWayView.tChr10.setContent(getResources().getStringArray(R.array.ch10array_fy2));
            passWayView.tChr11.setContent(getResources().getStringArray(R.array.ch11array_fy2));
            passWayView.tChr12.setContent(getResources().getStringArray(R.array.ch12array_fy2));

            passWayView.tChr9.setVisibility(View.VISIBLE);
            passWayView.tChr10.setVisibility(View.VISIBLE);
            passWayView.tChr11.setVisibility(View.VISIBLE);
            passWayView.tChr12.setVisibility(View.VISIBLE);
        } else if(config.name.equals("TC1")) {
            passWayView.tChr5.setContent(getResources().getStringArray(R.array.ch5array));
            passWayView.tChr6.setContent(getResources().getStringArray(R.array.ch6array_fy2));
            passWayView.tChr7.setContent(getResources().getStringArray(R.array.ch7array_fy2));
            passWayView.tChr8.setContent(getResources().getStringArray(R.array.ch8array_tc1));

            passWayView.tChr9.setContent(getResources().getStringArray(R.array.ch9array_fy2));
            passWayView.tChr10.setContent(getResources().getStringArray(R.array.ch10array_fy2));
            passWayView.tChr11.setContent(getResources().getStringArray(R.array.ch11array_fy2));
            passWayView.tChr12.setContent(getResources().getStringArray(R.array.ch12array_fy2));

            passWayView.tChr9.setVisibility(View.VISIBLE);
            passWayView.tChr10.setVisibility(View.VISIBLE);
            passWayView.tChr11.setVisibility(View.VISIBLE);
            passWayView.tChr12.setVisibility(View.VISIBLE);
        } else if(config.name.equals("FY-TEAD")) {
            passWayView.tChr5.setContent(getResources().getStringArray(R.array.ch5array));
            passWayView.tChr6.setContent(getResources().getStringArray(R.array.ch6array_fy2));
            passWayView.tChr7.setContent(getResources().getStringArray(R.array.ch7array_fy2));
            passWayView.tChr8.setContent(getResources().getStringArray(R.array.ch8array_fytead));

            passWayView.tChr9.setContent(getResources().getStringArray(R.array.ch9array_fy2));
            passWayView.tChr10.setContent(getResources().getStringArray(R.array.ch10array_fy2));
            passWayView.tChr11.setContent(getResources().getStringArray(R.array.ch11array_fy2));
            passWayView.tChr12.setContent(getResources().getStringArray(R.array.ch12array_fy2));

            passWayView.tChr9.setVisibility(View.VISIBLE);
            passWayView.tChr10.setVisibility(View.VISIBLE);
            passWayView.tChr11.setVisibility(View.VISIBLE);
            passWayView.tChr12.setVisibility(View.VISIBLE);
        } else if(config.name.equals("FY-QH")) {
            passWayView.tChr5.setContent(getResources().getStringArray(R.array.ch5array));
            passWayView.tChr6.setContent(getResources().getStringArray(R.array.ch6array_fy2));
            passWayView.tChr7.setContent(getResources().getStringArray(R.array.ch7array_fy2));
            passWayView.tChr8.setContent(getResources().getStringArray(R.array.ch8array_fy_qh));

            passWayView.tChr9.setContent(getResources().getStringArray(R.array.ch9array_fy2));
            passWayView.tChr10.setContent(getResources().getStringArray(R.array.ch10array_fy2));
            passWayView.tChr11.setContent(getResources().getStringArray(R.array.ch11array_fy2));
            passWayView.tChr12.setContent(getResources().getStringArray(R.array.ch12array_fy2));

            passWayView.tChr9.setVisibility(View.VISIBLE);
            passWayView.tChr10.setVisibility(View.VISIBLE);
            passWayView.tChr11.setVisibility(View.VISIBLE);
            passWayView.tChr12.setVisibility(View.VISIBLE);
        }
    }

    //在监听方法中使用注解@Subscriber，mode = ThreadMode.MAIN 即在主线程接收

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(IFlightController.FlightState flightState) {
        // Keeps only the lock flag from each flight-state event; the btnControl handler reads it
        // on its next press.
        isLocked = flightState.isLocked;

    }
    /**
     * Starts (true) or ends (false) stick calibration on the aircraft. With no connection or
     * params API it returns before touching the timeout or the button, so the button text stays
     * where it was.
     */
    private void adjustRemoter(boolean isConnection) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()
                || TXGSdkManagerApollo.getInstance().getConnection() ==null){
            return;
        }
        IParamsApi iParamsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (iParamsApi == null) {
            return;
        }
        if (isConnection){
            handler.removeMessages(TIME_LOG);
            // Any earlier timeout is removed before a new one is queued, so repeated starts give
            // one reset 60 s after the last start.
            handler.sendEmptyMessageDelayed(TIME_LOG, 60000);
        }else {
            handler.removeMessages(TIME_LOG);
        }
        // The callback goes by the button text at the time the result arrives, not the request
        // sent, so a result arriving after the user has moved on acts on the new step.
        iParamsApi.adjustRemoter(isConnection, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                // Text already at next: jump to the end step and start tracking the sticks.
                if (btnControl.getText().toString().equals( getString(R.string.next))){
                    btnControl.setText(R.string.tuning_end_calibration);
                    controlView.isStart( true);

                }else if (btnControl.getText().equals( getString(R.string.tuning_start_calibration))) {
                    if (result.getCode()==0){
                        tvHint.setText(R.string.contorl_hint01);
                        btnControl.setText(R.string.next);
                    }else {
                        ToastContext.getInstance().toastShort(result.getMessage());
                    }

                }else if (btnControl.getText().equals( getString(R.string.tuning_end_calibration))) {
                    btnControl.setText(R.string.tuning_start_calibration);
                    controlView.isStart( false);

                }
            }
        });
    }

}
