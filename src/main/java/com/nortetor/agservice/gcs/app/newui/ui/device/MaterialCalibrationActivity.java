package com.nortetor.agservice.gcs.app.newui.ui.device;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.util.Log;
import com.nortetor.agservice.appgcs.R;
import com.nortetor.agservice.gcs.R2;
import com.nortetor.agservice.gcs.app.event.QueeySowInfoEvent;
import com.nortetor.agservice.gcs.app.util.GsonUtil;
import com.nortetor.agservice.gcs.app.weight.popuwind.CropCalibrationDistopPopuWind;
import com.nortetor.agservice.gcs.app.weight.popuwind.CropCalibrationFailedPopuWind;
import com.nortetor.agservice.gcs.app.weight.popuwind.CropCalibrationHintPopuWind;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonres.view.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.nortetor.commonres.view.AAChartCoreLib.AAChartCreator.AAChartView;
import com.nortetor.commonres.view.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.CommonUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.newui.view.weight.CommonTitleView;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.impl.apollo.ApolloDeviceController;
import com.nortetor.open.api.impl.apollo.ApolloSystemApi;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.SpreadMaterial;
import com.nortetor.open.api.model.SpreaderState;
import com.tallerex.baseframework.BaseActivity;
import com.tallerex.baseframework.util.JumpParameter;

import java.math.BigDecimal;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MaterialCalibrationActivity extends BaseActivity {

    @BindView(R2.id.title_view)
    CommonTitleView titleView;
    @BindView(R2.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R2.id.iv_progress)
    ImageView ivProgress;
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.iv_calibration)
    ImageView ivCalibration;
    @BindView(R2.id.tv_fail)
    TextView tvFail;
    @BindView(R2.id.btn_calibration)
    Button btnCalibration;
    @BindView(R2.id.tv_jump)
    TextView tvJump;
    @BindView(R2.id.view_top)
    View viewTop;
    @BindView(R2.id.view_left)
    View viewLeft;
    @BindView(R2.id.view_center)
    View viewCenter;
    @BindView(R2.id.view_right)
    View viewRight;
    @BindView(R2.id.view_bottom)
    View viewBottom;
    @BindView(R2.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R2.id.pb_cal)
    ProgressBar pbCal;
    @BindView(R2.id.tv_progress)
    TextView tvProgress;
    @BindView(R2.id.tv_cal_hint)
    TextView tvCalHint;
    @BindView(R2.id.rl_result)
    RelativeLayout rlResult;
    @BindView(R2.id.tv_chart_hint)
    TextView tvChartHint;
    @BindView(R2.id.line_view)
    AAChartView lineView;
    private SpreadMaterial spreadMaterial;
    /**
     * Last pre_calibrate value from the spreader, shown as a percentage on the step-5 progress
     * bar.
     */
    private int progress;
    /**
     * Current wizard stage, 1 to 6, set first by each init*Calibration method; the event handlers
     * read it to recolour the button only on steps 1 and 3.
     */
    private int step;
    private CropCalibrationFailedPopuWind cropCalibrationPopuWind;
    private CropCalibrationHintPopuWind cropCalibrationPopuWind1;
    /**
     * Latest residual_weight from the spreader; steps 3 and 4 refuse to continue while it is below
     * min_remath, and startCalibration sends it to the device.
     */
    private int residualWeight;
    /**
     * Mirrors the spreader's no_seeds flag; while true, steps 3 and 4 show a toast instead of
     * advancing.
     */
    private boolean isNeed;
    /**
     * Last device calibration status seen; starts at 0, and while it is 1 the back button shows a
     * hint instead of closing the screen.
     */
    private int calibrateState;
    private float pitch;
    private float roll;
    /**
     * Rounded tilt magnitude in degrees from the latest flight state; above 15 blocks leaving step
     * 1 and turns the readout red.
     */
    private int limitValue;

    @BindView(R2.id.rl_line)
    RelativeLayout rlLine;
    @BindView(R2.id.fl_chart)
    FrameLayout flChart;

    @BindView(R2.id.bar_bottom)
    ProgressBar barBottom;
    @BindView(R2.id.bar_left)
    ProgressBar barLeft;
    @BindView(R2.id.bar_right)
    ProgressBar barRight;
    @BindView(R2.id.bar_top)
    ProgressBar barTop;

    /**
     * Static chart model shared by all instances; configureAreaChart must run before
     * DateAreaChart, which only adds a series to it.
     */
    private static AAChartModel aaChartModel;
    private List<Double> datas;
    private String spName;

    private String strFilePath;
    /**
     * True only after getPlaneSn managed to create the log file; until then spreader states are
     * not written.
     */
    boolean isRecord;
    @BindView(R2.id.fl_root)
    FrameLayout flRoot;



    @Override
    protected int resetLayoutResId() {
        return R.layout.activity_material_calibration;
    }



    @Override
    public void initViews() {
        hideBottomUIMenu();
        titleView.getIvBack().setOnClickListener(v -> this.finish());
        // While the device reports status 1 the screen stays open so a running calibration is not
        // left behind; any other status closes it.
        titleView.getIvBack().setOnClickListener(v -> {
            if (calibrateState == 1) {
                ToastUtils.showShort(R.string.calibrating_hint5);
            } else {
                this.finish();
            }
        });
        // Starts the wizard at step 1, then prepares the shared chart model so step 6 can fill it
        // later.
        initOneCalibration();

        this.configureAreaChart();

        // Recording starts off and is switched on asynchronously by getPlaneSn only if the log
        // file can be created.
        isRecord = false;
        getPlaneSn();
        Log.d("catfish大小:", CommonUtils.FormentFileSize(24428800L));
    }

    /**
     * Runs on the main thread for each flight state: stores attitude, derives the tilt, recolours
     * the step-1 button, moves the level indicator and fills the four direction bars.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(IFlightController.FlightState mFlightState) {
        pitch = mFlightState.getAttitude().getPitch();
        roll = mFlightState.getAttitude().getRoll();///倾角
        mFlightState.getAttitude().getYaw();

        ///倾角
        limitValue = (int) Math.round(Math.sqrt(roll * roll + pitch * pitch));
        // Tilt is the rounded Euclidean combination of roll and pitch, e.g. roll 9 and pitch 12
        // give 15, which still passes, while roll 12 and pitch 12 give about 16.97, rounded to 17,
        // which greys the button.
        if (limitValue > 15 && step == 1) {
            btnCalibration.setBackgroundResource(R.drawable.btn_gray2_bg);
        } else if (step == 1) {
            btnCalibration.setBackgroundResource(R.drawable.btn_blue_bg);
        }
        Log.d("catfishcal22","pitch:"+pitch+";roll:"+roll+"值:"+Math.round(Math.sqrt(roll*roll+pitch*pitch)));
        movePlane(pitch, roll);

        // The numeric tilt readout uses the same limit of 15 as the step-1 gate, so red always
        // means the Complete button will refuse.
        if (limitValue > 15) {
            tvLimt.setTextColor(getColorS(R.color.red_ff4c00));
        } else {
            tvLimt.setTextColor(getColorS(R.color.add_land_green));
        }
        tvLimt.setText("" + limitValue);
        // Positive roll fills only the left bar and negative or zero roll fills only the right
        // one, each with the rounded magnitude, so at most one side shows progress; pitch works
        // the same way with top and bottom.
        if (roll > 0) {
            barLeft.setProgress(Math.round(Math.abs(roll)));
            barRight.setProgress(0);
        } else {
            barRight.setProgress(Math.round(Math.abs(roll)));
            barLeft.setProgress(0);
        }
        if (pitch > 0) {
            barTop.setProgress(Math.round(Math.abs(pitch)));
            barBottom.setProgress(0);
        } else {
            barBottom.setProgress(Math.round(Math.abs(pitch)));
            barTop.setProgress(0);
        }

    }

    @BindView(R2.id.textView8)
    TextView textView8;

    @Override
    public void setEvents() {

    }

    @Override
    public void initDatas(JumpParameter intent) {

    }

    ///图表配置
    public static AAChartModel configureAreaChart() {
        // The five x-axis labels fix how many points the step-6 chart expects; getSpreadMaterial
        // builds exactly five values for them.
        aaChartModel = configureBasicOptions()
                .categories(new String[]{"20", "60", "100", "140", "180"});
        return aaChartModel;
    }

    /// 拼接配置参数
    public static AAChartModel DateAreaChart(Double[] categories) {
        // Wraps the computed outputs as the single series of the shared model and replaces any
        // series set before, so repeated calibrations redraw rather than stack lines.
        AASeriesElement element = new AASeriesElement()
                .data(categories)
                .color("#fff")
                .name("SP3播撒机");

        aaChartModel.series(new AASeriesElement[]{element
        });
        return aaChartModel;
    }





    /**
     * Base style for the result chart: a line chart with visible axes, data labels on each point
     * and tooltips off, so values are read from the labels.
     */
    public static AAChartModel configureBasicOptions() {
        return new AAChartModel()
                .chartType("line")
                .markerSymbolStyle("borderBlank")
                .markerRadius(5f)
                .backgroundColor("#1B212B")
                .tooltipEnabled(false)
                .xAxisVisible(true)
                .yAxisVisible(true)

                .axesTextColor("#fff")
                .yAxisLineWidth(1f)
                .dataLabelsEnabled(true)
                .touchEventEnabled(true)
                ;

    }

    ///初始化第一步
    private void initOneCalibration() {
        // Step 1 asks for an empty spreader; the button only advances when the latest tilt is 15
        // or less, otherwise a popup asks the user to retry.
        step = 1;

        ivProgress.setImageDrawable(getResources().getDrawable(R.mipmap.icon_cali_one));
        ivCalibration.setVisibility(View.VISIBLE);
        rlLine.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        rlProgress.setVisibility(View.GONE);
        tvJump.setVisibility(View.GONE);
        tvFail.setText("");
        lineView.setVisibility(View.GONE);

        ivCalibration.setImageDrawable(getResources().getDrawable(R.mipmap.icon_crop_box));
        tvHint.setText(R.string.crop_clean);
        btnCalibration.setBackgroundResource(R.drawable.btn_blue_bg);
        btnCalibration.setText(R.string.complete);

        // Each step replaces the button's listener, so only the handler set by the latest init
        // call is active.
        btnCalibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (limitValue > 15) {
                    cropCalibrationPopuWind1 = new CropCalibrationHintPopuWind(MaterialCalibrationActivity.this, getString(R.string.calibrate_retry));
                    cropCalibrationPopuWind1.showPopupWindow();
                } else {
                    initTwoCalibration();
                }
            }
        });
    }

    ///初始化第二步
    private void initTwoCalibration() {
        // Step 2 offers a tare command through the button and a skip link that jumps straight to
        // step 3 without taring.
        step = 2;
        ivProgress.setImageDrawable(getResources().getDrawable(R.mipmap.icon_cali_two));
        ivCalibration.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
        tvFail.setText("");
        rlLine.setVisibility(View.GONE);
        rlProgress.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);

        ivCalibration.setImageDrawable(getResources().getDrawable(R.mipmap.icon_click));
        btnCalibration.setBackgroundResource(R.drawable.btn_blue_bg);
        tvHint.setText(R.string.peel_calibration);
        btnCalibration.setText(R.string.peel);


        tvJump.setVisibility(View.VISIBLE);
        btnCalibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tareCalibrate();
            }
        });

        // The skip path reaches step 3 without the tare callback, so step 3 is entered from either
        // route.
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initThreeCalibration();
            }
        });
    }

    ///初始化第三步
    private void initThreeCalibration() {
        // Step 3 waits for material; the button colour is kept in sync by the spreader-state
        // handler, which greys it while residual weight is below min_remath.
        step = 3;
        tvFail.setText("");
        rlLine.setVisibility(View.GONE);
        ivProgress.setImageDrawable(getResources().getDrawable(R.mipmap.icon_cali_three));
        tvJump.setVisibility(View.GONE);
        ivCalibration.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
        rlProgress.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);

        ivCalibration.setImageDrawable(getResources().getDrawable(R.mipmap.icon_crop));
        tvHint.setText(R.string.crop_man);

        btnCalibration.setText(R.string.complete);

        btnCalibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a no-seeds flag shows a toast, then a low residual weight
                // shows a popup, and only when both pass does the wizard move to step 4.
                if (isNeed) {
                    ToastUtils.showShort(R.string.calibration_hint05);
                    return;
                }
                if (residualWeight < min_remath) {
                    cropCalibrationPopuWind1 = new CropCalibrationHintPopuWind(MaterialCalibrationActivity.this, getString(R.string.sp3_hint2));
                    cropCalibrationPopuWind1.showPopupWindow();
                    return;
                }
                initFourCalibration();
            }
        });
    }

    ///初始化第四步
    private void initFourCalibration() {
        // Step 4 sets up the start button; the same checks are repeated here and again in
        // startCalibration because weight and the no-seeds flag keep changing with each spreader
        // event.
        step = 4;
        tvFail.setText("");
        rlLine.setVisibility(View.GONE);
        tvJump.setVisibility(View.GONE);
        ivProgress.setImageDrawable(getResources().getDrawable(R.mipmap.icon_cali_four));
        ivCalibration.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
        rlProgress.setVisibility(View.GONE);
        tvJump.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);

        ivCalibration.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shizai));
        tvHint.setText(R.string.cal_start_hint);
        btnCalibration.setBackgroundResource(R.drawable.btn_blue_bg);
        btnCalibration.setText(R.string.start_calibration);

        btnCalibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNeed) {
                    ToastUtils.showShort(R.string.calibration_hint05);
                    return;
                }
                if (residualWeight < min_remath) {
                    ToastUtils.showShort(R.string.sp3_hint2);
                    return;
                }
                startCalibration();
            }
        });
    }

    ///初始化第五步
    private void initFiveCalibration() {
        // Step 5 shows progress driven by pre_calibrate events; the bar is reset first so it does
        // not show a value from an earlier run.
        pbCal.setProgress(0);
        step = 5;
        tvFail.setText("");
        rlLine.setVisibility(View.GONE);
        ivProgress.setImageDrawable(getResources().getDrawable(R.mipmap.icon_cali_five));
        ivCalibration.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);

        tvCalHint.setText(getString(R.string.calibrateing));

        btnCalibration.setText(R.string.cancel_calibration);
        btnCalibration.setBackgroundResource(R.drawable.btn_gray2_bg);

        btnCalibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling asks for confirmation in a popup; only its confirm callback sends the
                // cancel command and switches the button to the retry action.
                CropCalibrationDistopPopuWind cropCalibrationDistopPopuWind = new CropCalibrationDistopPopuWind(MaterialCalibrationActivity.this, new CropCalibrationDistopPopuWind.ComListener() {
                    @Override
                    public void click() {
                        cancelCalibration();
                        showInitRetry();
                    }
                });

                cropCalibrationDistopPopuWind.showPopupWindow();

            }
        });
    }

    ///重试
    private void showInitRetry() {
        // Changes only the button text and action, leaving the current views as they are, so a
        // failure message stays visible until the user returns to step 1.
        btnCalibration.setText(getString(R.string.return_cail));
        btnCalibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initOneCalibration();
            }
        });
    }

    ///初始化第六步
    private void initSixCalibration(Double[] ints) {
        // Step 6 draws the result chart from the given values and shows the chart area; the icon
        // stays the step-5 one.
        step = 6;
        tvFail.setText("");
        ivProgress.setImageDrawable(getResources().getDrawable(R.mipmap.icon_cali_five));
        ivCalibration.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);
        rlProgress.setVisibility(View.GONE);
        lineView.aa_drawChartWithChartModel(this.DateAreaChart(ints));
        lineView.setVisibility(View.VISIBLE);

        btnCalibration.setText(R.string.complete);
        // The Complete button is disabled for two seconds after the chart appears and re-enabled
        // by the delayed task, which also hides the chart hint.
        btnCalibration.setClickable(false);
        btnCalibration.setBackgroundResource(R.drawable.btn_blue_bg);


        rlLine.setVisibility(View.VISIBLE);
        flChart.setVisibility(View.VISIBLE);
        btnCalibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialCalibrationActivity.this.finish();
            }
        });



        // A Handler created here posts to the thread that runs this method, which is the main
        // thread because step 6 is reached from a callback that touches views.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                btnCalibration.setClickable(true);
                tvChartHint.setVisibility(View.GONE);
            }
        },2000);
    }

    /**
     * Runs on the main thread for each spreader state: optionally logs it, refreshes shared fields
     * and progress, then reacts only when the calibration status changes.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(SpreaderState spreaderState) {

        // Each log line is the state as JSON followed by a dash and the current time.
        if (isRecord) {
            CommonUtils.writeTxtToFile(GsonUtil.convertObject2Json(spreaderState)+"-"+CommonUtils.GetCurrentTimeDetail());
        }
        Log.d("catfish下发:", GsonUtil.convertObject2Json(spreaderState));
        isNeed = spreaderState.no_seeds;
        spName = spreaderState.modelName;
        progress = spreaderState.pre_calibrate;
        pbCal.setProgress(progress);
        tvProgress.setText(progress + "%");
        residualWeight = spreaderState.residual_weight;
        // Only step 3 recolours the button from weight here; step 4 checks the weight on click
        // instead.
        if (residualWeight < min_remath && step == 3) {
            btnCalibration.setBackgroundResource(R.drawable.btn_gray2_bg);
        } else if (step == 3) {
            btnCalibration.setBackgroundResource(R.drawable.btn_blue_bg);
        }




        // Status changes are processed once: repeated events with the same status return early, so
        // toasts and cancel commands are not resent on every update.
        if (this.calibrateState == spreaderState.CalibrateStatus) {
            return;
        }

        this.calibrateState = spreaderState.CalibrateStatus;

        // Status 2 means success and 3 to 10 are distinct failures; any other value, including 1,
        // only updates calibrateState.
        switch (this.calibrateState) {
            // On success the device is told to end calibration, then the stored material result is
            // fetched to build the step-6 chart.
            case 2:
                ToastUtils.showShort(R.string.calculate_success);
                cancelCalibration();
                this.getSpreadMaterial();
                break;
            // Every failure case follows the same order: end calibration on the device, show its
            // specific message, then turn the button into a return to step 1.
            case 3:
                cancelCalibration();
                showCailbrationFailed(getString(R.string.crop_empty_failed));
                this.showInitRetry();
                break;
            case 4:
                cancelCalibration();
                showCailbrationFailed(getString(R.string.crop_kaid_failed));
                this.showInitRetry();
                break;
            case 5:
                cancelCalibration();
                showCailbrationFailed(getString(R.string.crop_xi_failed));
                this.showInitRetry();
                break;
            case 6:
                cancelCalibration();
                showCailbrationFailed(getString(R.string.crop_xi_failed6));
                this.showInitRetry();
                break;
            case 7:
                cancelCalibration();
                showCailbrationFailed(getString(R.string.crop_xi_failed7));
                this.showInitRetry();
                break;
            case 8:
                cancelCalibration();
                showCailbrationFailed(getString(R.string.crop_xi_failed8));
                this.showInitRetry();
                break;
            case 9:
                cancelCalibration();
                showCailbrationFailed(getString(R.string.crop_xi_failed9));
                this.showInitRetry();
                break;
            case 10:
                cancelCalibration();
                showCailbrationFailed(getString(R.string.crop_xi_failed10));
                this.showInitRetry();
                break;
            default:
                break;
        }
    }

    /**
     * 计算平方根
     */
    public static double sqrt(double x) {
        // Newton's iteration for the square root; negative input yields NaN.
        if (x < 0) {
            return Double.NaN;
        }
        // Iteration stops once two successive estimates differ by at most 1e-15, and the earlier
        // of the two is returned.
        double err = 1e-15;
        // The first estimate is (1 + x) / 2, since x / x is 1; for x = 4 the estimates run 4, 2.5,
        // 2.05, about 2.0006, then converge to 2.
        double next = (x / x + x) / 2.0;
        double t = x;
        while (Math.abs(t - next) > err) {
            t = next;
            next = (x / next + next) / 2.0;
        }

        return t;
    }


    /**
     * 显示标定失败
     */
    private void showCailbrationFailed(String msg) {
        // Sets the progress area's hint to a generic failure text and puts the specific reason in
        // the failure line.
        tvCalHint.setText(getString(R.string.calculate_fail));
        tvFail.setText(msg);
    }


    /**
     * 获取标定完成后的数值
     */
    public void getSpreadMaterial() {

        // Does nothing when no connection exists, so the wizard stays on step 5 without a chart.
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            ApolloDeviceController deviceController = (ApolloDeviceController) TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
            deviceController.getCurrentSpreadMaterial(new ApiCallback<SpreadMaterial>() {
                @Override
                public void onResult(BaseResult<SpreadMaterial> result) {
                    // On code 0 other screens are told to refresh via a QueeySowInfoEvent with
                    // value 2 before the result is stored and charted; any other code shows the
                    // returned message.
                    if (result.getCode() == 0) {
                        QueeySowInfoEvent coverChangeEvent = new QueeySowInfoEvent(2);
                        EventBus.getDefault().post(coverChangeEvent);
                        MaterialCalibrationActivity.this.spreadMaterial = result.data;
                        List<Integer> numbers = MaterialCalibrationActivity.this.spreadMaterial.peed_round_output;
                        // Five slots match the five x-axis categories; a shorter list leaves the
                        // trailing slots null.
                        Double[] array = new Double[5];
                        for (int i = 0; i < numbers.size(); i++) {
                            // Each raw integer is divided by 100 and rounded half-up to two
                            // decimals, e.g. 1234 becomes 12.34.
                            array[i] = new BigDecimal(numbers.get(i).intValue() / 100.0f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        }
                        MaterialCalibrationActivity.this.initSixCalibration(array);
                    } else {
                        ToastUtils.showShort(result.getMessage());
                    }
                }
            });

        }
    }



    /**
     * 控制播撒机清皮
     */
    public void tareCalibrate() {
        // Needs both a live connection and a device controller; without either, no command is sent
        // and no toast appears.
        if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
            IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
            if (deviceController != null) {
                deviceController.tareCalibrate(new ApiCallback() {
                    @Override
                    public void onResult(BaseResult result) {
                        // Only a successful tare advances to step 3; on failure the user stays on
                        // step 2 and can retry or skip.
                        if (result.getCode() == 0) {
                            ToastUtils.showShort(R.string.peel_calculate_success);
                            initThreeCalibration();
                        } else {
                            ToastUtils.showShort(R.string.peel_calculate_fail);
                        }
                    }
                });

            }
        }
    }
    /**
     * Minimum residual weight, in the units the spreader reports, required before calibration may
     * start.
     */
    final static int min_remath = 20000;
    /**
     * 开始标定
     */
    private void startCalibration() {
        // Repeats the click checks so the command is never sent without material or below the
        // weight threshold.
        if (isNeed) {
            ToastUtils.showShort(R.string.calibration_hint05);
            return;
        }
        if (residualWeight < min_remath) {
            ToastUtils.showShort(R.string.sp3_hint2);
            return;
        }
        if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
            IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
            if (deviceController != null) {
                // The current residual weight is sent with the start command; the step-5 progress
                // screen appears only after the device accepts it.
                deviceController.jetSeedsCalibrate(residualWeight, new ApiCallback() {
                    @Override
                    public void onResult(BaseResult result) {
                        // A rejected start shows a failure toast and offers the return to step 1
                        // without leaving step 4's views.
                        if (result.getCode() == 0) {
                            initFiveCalibration();
                        } else {
                            ToastContext.getInstance().toastShort(R.string.calculate_fail);
                            MaterialCalibrationActivity.this.showInitRetry();
                        }
                    }
                });
            }
        }
    }


    /**
     * 取消校准
     */
    private void cancelCalibration() {
        // The progress bar is reset even without a connection, so the UI clears regardless of
        // whether the cancel reaches the device.
        pbCal.setProgress(0);
        if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
            IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
            if (deviceController != null) {

                // The reply is not acted on; the UI has already moved on by the time it arrives.
                deviceController.SeedsCalibrateCancel(new ApiCallback() {
                    @Override
                    public void onResult(BaseResult result) {
                        result.getCode();
                    }
                });//结束标定
            }
        }
    }



    /**
     * Moves the level indicator inside its frame by setting margins from a 75 dp centre; pitch
     * shifts it vertically and roll horizontally, each scaled by 2.2 dp per degree.
     */
    void movePlane(float plitch, float roll) {
        int in = DensityUtil.dp2px(this, 75);
        // Each angle is first rounded to whole dp, e.g. pitch 5 gives 11 dp, then converted to
        // pixels.
        int topLeft = DensityUtil.dp2px(this, Math.round(plitch * 2.2));
        int top = DensityUtil.dp2px(this, Math.round(roll * 2.2));
        int topR = 0;
        int bottom = 0;

        // In both branches the top margin is the centre plus the signed pitch offset and the
        // bottom is the centre minus it, so positive pitch moves the view down while the two
        // margins always sum to twice the centre.
        if (topLeft > 0) {
            topR = in + topLeft;
            bottom = in - topLeft;
        } else {
            topR = in - Math.abs(topLeft);
            bottom = in + Math.abs(topLeft);
        }

        int topLeft1 = 0;
        int top1 = 0;
        // Horizontal margins follow the same rule with roll: positive roll widens the left margin
        // and narrows the right, moving the view right.
        if (top > 0) {
            topLeft1 = in + top;
            top1 = in - top;
        } else {
            topLeft1 = in - Math.abs(top);
            top1 = in + Math.abs(top);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are passed as left, top, right, bottom, so roll drives the left and right values
        // and pitch drives top and bottom.
        layoutParams.setMargins(topLeft1, topR, top1, bottom);

        viewO.setLayoutParams(layoutParams);
    }


    /**
     * Sets up the calibration log in two chained reads, first the preset plane info for its
     * serial, then the flight controller's unique id; nothing is recorded if either read fails.
     */
    public void getPlaneSn() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        ISystemApi systemApi = TXGSdkManagerApollo.getInstance().getConnection().getSystemApi();
        // Only the ApolloSystemApi implementation can read preset plane info; other system APIs
        // skip logging.
        if (systemApi instanceof ApolloSystemApi) {
            ((ApolloSystemApi) systemApi).readPresetPlaneInfo(result -> {
                // Requires both result data and its planeInfo; only the serial is taken from the
                // result.
                if (result.getData() != null && result.getData().planeInfo != null) {
                    String sn = result.getData().sn;
                    TXGSdkManagerApollo.getInstance().getConnection().getFlightController().getUniqueId(new ApiCallback<String>() {
                        @Override
                        public void onResult(BaseResult<String> result) {
                            if (result.getCode() == 0) {
                                String chipId = result.getData();
                                // The file name joins serial, chip id and a timestamp, so each
                                // calibration session gets its own log.
                                String filename = sn+"_"+chipId +"_"+ CommonUtils.GetCurrentTimeDetail2() + "_calibration.log";
                                // isRecord takes initFile's result, so a failed file creation
                                // keeps later spreader states from being written.
                                isRecord = CommonUtils.initFile("/sdcard/crop_calibration/", filename);
                                CommonUtils.writeTxtToFile("开始记录!");
                            }
                        }
                    });

                }
            });
        }
    }
    /**
     * Shows the rounded tilt, coloured by the 15-degree limit in the flight-state handler.
     */
    @BindView(R2.id.tv_limt)
    TextView tvLimt;
    /**
     * Level indicator whose margins movePlane rewrites on every flight state.
     */
    @BindView(R2.id.view_o)
    View viewO;

}
