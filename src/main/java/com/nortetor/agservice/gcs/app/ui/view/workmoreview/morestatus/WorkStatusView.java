/*
 * Shows and drives the drone's spray and spreading hardware from the More panel. init() inflates
 * the layout, binds the views, wires each button to a request on the IDeviceController and then
 * joins the event bus. Every handler fetches the controller anew through deviceController() and
 * does nothing while there is no connection. The drone's replies update the UI through post(), and
 * each update checks isClosed, since a reply may arrive after the page has closed. initData()
 * shows placeholders and then the current flowmeter and pump state; later states arrive through
 * the subscriber methods.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.BaseMoreView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog.CalibrationOneDialog;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog.ManageCropDialog;
import com.nortetor.agservice.gcs.app.weight.dialog.PeelDialog;
import com.nortetor.agservice.gcs.app.weight.dialog.SensorDialog;
import com.nortetor.agservice.gcs.app.weight.dialog.WeighDialog;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.view.DirectorySelect;
import com.nortetor.commonres.view.DirectorySwitch;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.model.FlowmeterState;
import com.nortetor.open.api.model.PumpState;
import com.nortetor.open.api.model.SpreaderState;
import com.nortetor.open.api.model.TXGLiquidScale;
import com.warkiz.widget.IndicatorSeekBar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Spray system page of the More panel: the flowmeter's flow and the pump's state as the device
 * SDK manager posts them over EventBus, and the liquid type picked from the drone's liquid scales.
 * Registration happens at construction and must be paired with onClosed().
 */
public class WorkStatusView extends BaseMoreView {

    TextView mTVFlow;
    TextView mTVFlowRate;
    TextView mTVPumpSpeed;
    DirectorySelect mDSWorkMode;
    RelativeLayout mRlPumpTest;
    ImageView ivLessFlowSpeed;
    TextView tvFlowSpeed;
    ImageView ivPlusFlowSpeed;
    Button btnPumpTest;
    LinearLayout mLlDiscSpreader;
    LinearLayout mLlPumpMode;
    ImageView ivLessDiscSpeed;
    TextView tvDiscSpeed;
    IndicatorSeekBar sbDiscSpeed;
    ImageView ivPlusDiscSpeed;
    ImageView ivLessGateOpenAngle;
    TextView tvGateOpenAngle;
    IndicatorSeekBar sbGateOpenAngle;
    ImageView ivPlusGateOpenAngle;
    Button btnSpreadTest;
    DirectorySwitch mDSwitchRemaining;
    Button btnEmptyState;
    DirectorySelect mDSSprayerModel;
    DirectorySelect mDSLiquidType;
    DirectorySwitch mDSwitchFlowCalib;
    DirectorySwitch mDSwitchBreakpoint;
    DirectorySwitch mDSwitchHydraulic;
    DirectorySwitch mDSwitchFlow;
    LinearLayout llOther;
    LinearLayout llCalibrateHint;
    ImageView ivWheel;
    TextView tvScatterArg01;
    TextView tvScatterArg02;
    TextView tvScatterArg03;
    ImageView ivLessSpeed;
    IndicatorSeekBar seekbarSpeed;
    ImageView ivPlusSpeed;
    LinearLayout llSpeedDischarge;
    TextView tvSpeedDischarge;
    TextView tvSpeedDischargeValue;
    ImageView ivLessSpeedWind;
    IndicatorSeekBar seekbarSpeedWind;
    ImageView ivPlusSpeedWind;
    LinearLayout llSpeedWind;
    TextView tvSpeedWind;
    TextView tvSpeedWindValue;
    Button btnScatter;
    DirectorySelect dirSpargeSize;
    DirectorySelect dirSpargeType;
    Button btnDischargeCalibration;
    TextView tvDischargeCalibration;
    Button btnManage;
    TextView tvAgricultureType;
    LinearLayout llSparge;
    TextView tvCropState;
    RelativeLayout rlPupm01;
    TextView tvPupm01Value;
    ImageView ivPupm01Less;
    ImageView ivPupm01Plus;
    IndicatorSeekBar seekBarPupm01;
    TextView tvSpeedPupm02;
    TextView tvSpeedPupm01;
    RelativeLayout rlPupm02;
    TextView tvPupm02Value;
    ImageView ivPupm02Less;
    ImageView ivPupm02Plus;
    IndicatorSeekBar seekBarPupm02;
    Button btnPupm01Start;
    Button btnPupm02Start;
    LinearLayout llFan;
    TextView tvFan1;
    TextView tvFan2;
    TextView tvFan3;
    TextView tvFan4;
    LinearLayout llDisk;
    TextView tvDisk1;
    TextView tvDisk2;
    TextView tvDisk3;
    TextView tvDisk4;
    LinearLayout llSpeedInfo;
    LinearLayout llSprinklingSystemInfo;
    LinearLayout llDiskMode;
    TextView tvSpeedPupm;
    ImageView ivLessPupm;
    IndicatorSeekBar seekBarPupm;
    ImageView ivPlusPupm;
    Button btnPupm;
    TextView tvDiskValue;
    ImageView ivLessDisk;
    IndicatorSeekBar seekBarDisk;
    ImageView ivPlusDisk;
    Button btnDisk;
    TextView particleSpeedValue;
    TextView tvFlowRateLeft;
    TextView tvFlowRateRight;
    TextView particleDiskLeft;
    TextView particleDiskRight;
    Button btnSensorReset;
    Button btnWeightCal;
    Button btnPeelCal;
    RelativeLayout rlinWind;
    RelativeLayout rloutWind;
    ImageView iviLessSpeed;
    ImageView iviPlusSpeed;
    TextView tviSpeed;
    ImageView ivoLessSpeed;
    ImageView ivoPlusSpeed;
    TextView tvoSpeed;
    IndicatorSeekBar seekBarInwind;
    IndicatorSeekBar seekBaroutwind;
    RelativeLayout rlWeight;
    RelativeLayout rlSensor;
    RelativeLayout rlPeel;
    RelativeLayout rlWind;
    Button btnXz;
    DirectorySwitch switchCustom;
    /**
     * Held so onClosed() can clear the bindings that init() made.
     */
    Unbinder unbinder;
    /**
     * Set once by onClosed() and never reset. It guards each UI update, because unbind clears the
     * views and replies from the drone may still arrive afterwards.
     */
    boolean isClosed;
    /** The spreader's model as its last state names it ("SP3" calibrates by its own scale). */
    String spreaderModel = "";
    public WorkStatusView(Context context) {
        super(context);
        // Every constructor ends in init(), so the view is on the event bus as soon as it is
        // built.
        init();
    }

    public WorkStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorkStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // The layout must be inflated into this view before binding, because binding looks its
        // views up there.
        inflate(getContext(), R.layout.view_work_status, this);
        unbinder = ButterKnife.bind(this);
        mDSLiquidType.setOnSelectClickListener(v -> {
            IDeviceController c = deviceController();
            if (c != null) {
                // The wait dialog stays up until the callback, which is given this view, handles
                // the reply.
                WaitDialog.show_(getContext());
                c.getAllLiquidScale(new LiquidScaleCallback(this));
            }
        });
        // the flowmeter calibration switch asks the drone to calibrate; a refusal turns it off again
        mDSwitchFlowCalib.setOnCheckedChangeListener((v, isChecked) -> {
            IDeviceController c = deviceController();
            // Unchecking the switch sends nothing to the drone; only checking it starts a
            // calibration.
            if (!isChecked || c == null) {
                return;
            }
            c.flowCalibrate(result -> {
                // Only a refused request changes the switch; on code 0 it stays on.
                if (result.getCode() != 0) {
                    post(() -> {
                        if (!isClosed) {
                            mDSwitchFlowCalib.setChecked(false);
                        }
                    });
                }
            });
        });
        // tare (peel) calibration of the spreader's weighing sensor; the dialog closes once the drone has done it
        btnPeelCal.setOnClickListener(v -> {
            // The one-element array lets the confirm lambda reach its own dialog, which is not yet
            // assigned when the lambda is created.
            PeelDialog[] dialog = new PeelDialog[1];
            dialog[0] = new PeelDialog(getContext(), () -> {
                IDeviceController c = deviceController();
                if (c != null) {
                    c.tareCalibrate(result -> {
                        if (result.getCode() == 0) {
                            // Only a successful tare closes the dialog, so after a failure it
                            // stays open for another try.
                            post(dialog[0]::dismiss);
                        }
                    });
                }
            });
            dialog[0].show();
        });
        // weighing calibration of the spreader's scale: a weight of 0 or less asks for weighing (IDeviceController.weightCalibrate)
        btnWeightCal.setOnClickListener(v -> {
            WeighDialog[] dialog = new WeighDialog[1];
            dialog[0] = new WeighDialog(getContext(), () -> {
                IDeviceController c = deviceController();
                if (c != null) {
                    // The weight passed here is always 0.
                    c.weightCalibrate(0, result -> {
                        if (result.getCode() == 0) {
                            post(dialog[0]::dismiss);
                        }
                    });
                }
            });
            dialog[0].show();
        });
        // the K values of the scale's four weighing sensors, as the dialog reads them from the drone and they are edited
        btnSensorReset.setOnClickListener(v -> {
            SensorDialog[] dialog = new SensorDialog[1];
            // The four K values go to the drone exactly as the dialog returns them.
            dialog[0] = new SensorDialog(getContext(), (k1, k2, k3, k4) -> {
                IDeviceController c = deviceController();
                if (c != null) {
                    c.weightResetCalibrate(k1, k2, k3, k4, result -> {
                        if (result.getCode() == 0) {
                            post(dialog[0]::dismiss);
                        }
                    });
                }
            });
            dialog[0].show();
        });
        // the pump test runs all pumps (device 0) until the button is tapped again
        btnPumpTest.setOnClickListener(v -> {
            IDeviceController c = deviceController();
            if (c != null) {
                // The button's selected state stands for "running": tapping while idle sends 1 and
                // tapping while running sends 2. The state flips only on code 0, so a failed
                // request leaves the button unchanged.
                boolean running = btnPumpTest.isSelected();
                c.testPump(0, running ? 2 : 1, result -> {
                    if (result.getCode() == 0) {
                        post(() -> {
                            if (!isClosed) {
                                btnPumpTest.setSelected(!running);
                            }
                        });
                    }
                });
            }
        });
        // the spreader's test run, likewise until tapped again
        btnSpreadTest.setOnClickListener(v -> {
            IDeviceController c = deviceController();
            if (c != null) {
                boolean running = btnSpreadTest.isSelected();
                // The drone is asked for the opposite of the current state: on when idle, off when
                // running.
                c.spreaderSwitch(!running, result -> {
                    if (result.getCode() == 0) {
                        post(() -> {
                            if (!isClosed) {
                                btnSpreadTest.setSelected(!running);
                            }
                        });
                    }
                });
            }
        });
        // the discharge calibration of the current material starts the dialog chain CalibrationOneDialog..Four;
        // the wheel picked there is kept by the drone, this page shows none
        btnDischargeCalibration.setOnClickListener(v -> {
            IDeviceController c = deviceController();
            if (c != null) {
                c.getCurrentSpreadMaterial(result -> {
                    if (result.getCode() == 0) {
                        // spreaderModel is read when the reply arrives, so it stays "" if no
                        // SpreaderState has been posted yet.
                        post(() -> new CalibrationOneDialog(getContext(), result.getData().name, wheel -> { }, spreaderModel).show());
                    }
                });
            }
        });
        // the spreader's materials, added and deleted on the drone; the one in use is kept
        btnManage.setOnClickListener(v -> {
            IDeviceController c = deviceController();
            if (c != null) {
                // The material list is fetched only after the current material's reply arrives;
                // the dialog opens only if both requests succeed.
                c.getCurrentSpreadMaterial(current -> c.getSpreadMaterialList(result -> {
                    if (current.getCode() == 0 && result.getCode() == 0) {
                        post(() -> {
                            // The index of the material in use goes to the dialog so that the
                            // dialog keeps it.
                            ManageCropDialog dialog = new ManageCropDialog(getContext(), current.getData().index);
                            dialog.setList(result.getData());
                            dialog.show();
                        });
                    }
                }));
            }
        });
        // onClosed() is the only unregister.
        EventBus.getDefault().register(this);
    }

    private IDeviceController deviceController() {
        // Returns null when the SDK reports no connection or has no connection object; every
        // caller treats null as "do nothing".
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return null;
        }
        return TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the selected page refreshes when it is attached; other pages wait for the
        // subscriber methods.
        if (isSelected) {
            initData();
        }
    }

    @Override
    protected void initData() {
        // After closing, the bound views are cleared, so nothing may be written to them.
        if (isClosed) {
            return;
        }
        // The placeholders remain when the controller returns a null state, because the show
        // methods skip null.
        mTVFlow.setText("N/A");
        mTVFlowRate.setText("N/A");
        mTVPumpSpeed.setText("N/A");
        IDeviceController c = deviceController();
        if (c != null) {
            // Calls the same methods the event bus uses, so the first state and later posts are
            // shown the same way.
            showFlowmeterState(c.getFlowmeterState());
            showPumpState(c.getPumpState());
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void showFlowmeterState(FlowmeterState state) {
        if (isClosed || state == null) {
            return;
        }
        mTVFlow.setText(String.valueOf(state.curFlow));
        mTVFlowRate.setText(String.valueOf(state.singleFlowCap));
        // The left and right labels show pump 1 and pump 2 respectively.
        tvFlowRateLeft.setText(String.valueOf(state.pump1Flow));
        tvFlowRateRight.setText(String.valueOf(state.pump2Flow));
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void showPumpState(PumpState state) {
        if (isClosed || state == null) {
            return;
        }
        mTVPumpSpeed.setText(String.valueOf(state.getFlySpeed()));
        // The pump button's selected state follows whether the pump is on.
        btnPupm.setSelected(state.isOn());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void showSpreaderState(SpreaderState state) {
        // Only a field changes here, so no isClosed check is needed; after onClosed() this method
        // is no longer called through the bus.
        spreaderModel = state.modelName;
    }

    /**
     * The liquid type picked from the drone's scales.
     */
    void setCurLiquidType(TXGLiquidScale scale) {
        if (isClosed) {
            return;
        }
        // The chosen scale's name becomes the liquid type row's subtitle.
        mDSLiquidType.setSubContent(scale.name);
    }

    public void onClosed() {
        // A second call returns here; unbinding twice would throw IllegalStateException.
        if (isClosed) {
            return;
        }
        // Set first, so any post() already queued sees the page closed before the views are
        // cleared.
        isClosed = true;
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
