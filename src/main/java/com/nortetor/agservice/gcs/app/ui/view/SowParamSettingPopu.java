/*
 * Popup for setting sowing parameters: dosage per area unit, spread width, work height, work speed
 * and a fixed-distance mode, plus the discharge-wheel speed that delivers the chosen dosage. The
 * constructor sets the wheel-speed range by sow type and wires the listeners. setWorkinfo must run
 * next: it loads the material's calibration, fills the bars and starts the chain
 * calculationMuDosage → calculatedMuDosage → calculationWorkSpeed → calculatedFlowSpeed → cal.
 * Flow limits bound the dosage range, the dosage bounds the speed range, and cal searches for the
 * wheel speed that meets the resulting demand. setSpreadMode and getSpreadMode exchange the
 * fixed-distance mode through the SDK connection's work controller.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.util.Log;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.newui.ui.device.MaterialCalibrationActivity;
import com.nortetor.agservice.gcs.app.util.SpUtils;
import com.nortetor.commonres.view.DirectorySwitch;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.AreaUtil;
import com.nortetor.commonsdk.utils.StringUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IWorkController;
import com.nortetor.open.api.model.SpreadMaterial;
import com.nortetor.open.api.model.TXGSpreadMode;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * The +/- buttons move their seek bars with setProgress, so every change, from touch or button, is
 * handled in the bars' onSeeking callbacks.
 */
public class SowParamSettingPopu extends BasePopupWindow {
    /**
     * The +/- buttons set this just before calling setProgress, so the next onSeeking treats a
     * programmatic change like a drag. Each handler clears it when it acts. The height bar and its
     * buttons never use it.
     */
    boolean isSlide = false;
    TextView tvA;
    /**
     * The max is set in setWorkinfo (10 in top-speed mode, otherwise 7), and the min stays 2.
     * Every computed speed range is clamped into these bounds.
     */
    private float maxSpeedDefault;
    private float minSpeedDefault = 2f;
    /**
     * The speed seek bar holds this value times 10, so it moves in steps of 0.1.
     */
    public float speedWorkValue;
    /**
     * The height bar stores height times 10, so the range 1.5–15 maps to progress 15–150.
     */
    private float maxHeight = 15f;
    public float minHeight = 1.5f;
    /**
     * sbMu stores this value times 100, which gives steps of 0.01.
     */
    public float muDosageValue;
    private float flowValue;
    private float minWorkSpeed;
    private float maxWorkSpeed;
    private boolean isCalibrate;
    /**
     * Per-second flow limits from wheel speed × per-turn output ÷ 60, set in calculationMuDosage.
     * The dosage and work-speed ranges are both derived from them.
     */
    private float maxFlow;
    private float minFlow;
    private float minMuDosage;
    private float maxMuDosage;
    /**
     * maxOutPut holds the per-turn output at minWheelSpeed and minOutPut the one at maxWheelSpeed.
     * setWorkinfo computes both from the calibration quadratic.
     */
    private float maxOutPut;
    private float minOutPut;
    /**
     * Per-turn output used for flow when sowType is not 3. It is the material's round_output, or
     * 100 when that is 0.
     */
    private int round;
    /**
     * The one runnable shared by the long-press repeaters of both dosage buttons; either button's
     * release removes whichever is current.
     */
    private Runnable runnable;
    /**
     * The spread-width bar also stores width times 10, giving progress 20–150.
     */
    float maxSprayWidth = 15;
    float minSprayWidth = 2f;
    public float sprayWidthValue;
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /**
     * Field initialisers run after super(context), so getContext() is already usable here. For sow
     * type 3 the constructor replaces this array with the sp3 array.
     */
    String[] SpargeSize = getContext().getResources().getStringArray(R.array.sparge_size_array);
    String[] wheels = getContext().getResources().getStringArray(R.array.sparge_sp3_array);
    private final AreaUtil.AreaUnit areaUnit;
    ImageView ivCancel;
    TextView tvWheel;
    TextView tvCrop;
    TextView tvMu;
    ImageView ivMuSub;
    ImageView ivMuAdd;
    IndicatorSeekBar sbMu;
    TextView tvSpray;
    ImageView ivSpraySub;
    ImageView ivSprayAdd;
    TextView tvHeight;
    ImageView ivHeightSubtract;
    ImageView ivHeightAdd;
    IndicatorSeekBar sbSpary;
    IndicatorSeekBar sbHeight;
    ImageView ivSpeedSub;
    IndicatorSeekBar sbSpeeed;
    ImageView ivSpeedAdd;
    ImageView ivFixedSub;
    TextView tvFixed;
    ImageView ivFixedAdd;
    DirectorySwitch dirSwitchFixed;
    TextView tvReturn;
    TextView tvNext;
    LinearLayout llControl;
    TextView tvConfirm;
    TextView tvWorkSpeed;
    private final TextView tvSpeedRevolution;
    Button btnCal;
    public float workHeight;
    public float fixDisValue;
    public boolean fixDis;
    LinearLayout llwheel;
    /**
     * Holds the sow type, 0–3, passed to the constructor. It sets the wheel-speed range and how
     * flow and the wheel label are computed.
     */
    int sowType;
    float maxWheelSpeed;
    float minWheelSpeed;
    private SpreadMaterial spreadMaterial;
    public boolean topSpeedMode;

    /**
     * Evaluates a·s² + b·s + c, the per-turn output at wheel speed s. For example, a=0.001,
     * b=-0.1, c=10 at s=50 gives 2.5 − 5 + 10 = 7.5.
     */
    private float calculatedSingleTurn(float speed, float a, float b, float c) {
        float i = (a * speed) * speed + (b * speed) + c;
        Log.d("catfishyu", "" + i);
        return i;
    }

    public boolean isCalibrate() {
        return isCalibrate;
    }

    public ImageView getIvCancel() {
        return ivCancel;
    }

    /**
     * Only stores the type, sets the wheel-speed range and binds views and listeners; no values
     * are shown until setWorkinfo runs.
     */
    public SowParamSettingPopu(Context context, int type) {
        super(context);
        sowType = type;
        if (type == 3)
            SpargeSize = getContext().getResources().getStringArray(R.array.sparge_sp3_array);

        tvA = findViewById(R.id.tv_a);
        areaUnit = AreaUtil.getAreaUnit();
        ivCancel = findViewById(R.id.iv_cancel);
        tvWheel = findViewById(R.id.tv_wheel);
        tvCrop = findViewById(R.id.tv_crop);
        tvMu = findViewById(R.id.tv_mu);
        ivMuSub = findViewById(R.id.iv_mu_sub);
        ivMuAdd = findViewById(R.id.iv_mu_add);
        sbMu = findViewById(R.id.sb_mu);
        tvSpray = findViewById(R.id.tv_spray);
        ivSpraySub = findViewById(R.id.iv_spray_sub);
        ivSprayAdd = findViewById(R.id.iv_spray_add);
        ivHeightSubtract = findViewById(R.id.iv_height_subtract);
        ivHeightAdd = findViewById(R.id.iv_height_add);
        tvHeight = findViewById(R.id.tv_height);
        sbSpary = findViewById(R.id.sb_spary);
        sbHeight = findViewById(R.id.sb_height);
        ivSpeedSub = findViewById(R.id.iv_speed_sub);
        sbSpeeed = findViewById(R.id.sb_speeed);
        ivSpeedAdd = findViewById(R.id.iv_speed_add);
        ivFixedSub = findViewById(R.id.iv_fixed_sub);
        tvFixed = findViewById(R.id.tv_fixed);
        ivFixedAdd = findViewById(R.id.iv_fixed_add);
        dirSwitchFixed = findViewById(R.id.dir_switch_fixed);
        tvReturn = findViewById(R.id.tv_return);
        tvNext = findViewById(R.id.tv_next);
        llControl = findViewById(R.id.ll_control);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvWorkSpeed = findViewById(R.id.tv_flight_speed);
        tvSpeedRevolution = findViewById(R.id.tv_speed_revolution);
        btnCal = findViewById(R.id.btn_cali);
        llwheel = findViewById(R.id.ll_wheel);
        tvMu = findViewById(R.id.tv_mu);
        tvHeight = findViewById(R.id.tv_height);
        tvSpray = findViewById(R.id.tv_spray);
        // setFlags replaces the whole flag set and clears anti-aliasing, which is why
        // setAntiAlias(true) follows each call.
        tvMu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
        tvMu.getPaint().setAntiAlias(true);
        tvHeight.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
        tvHeight.getPaint().setAntiAlias(true);
        tvSpray.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
        tvSpray.getPaint().setAntiAlias(true);
        tvWorkSpeed.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
        tvWorkSpeed.getPaint().setAntiAlias(true);
        tvSpeedRevolution.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        tvSpeedRevolution.getPaint().setAntiAlias(true);
        // Wheel-speed ranges: type 0 is 10–80, type 1 is 20–80, type 2 is 20–110, type 3 is
        // 10–200. Any other type leaves both bounds at 0.
        if (type==0) {
            maxWheelSpeed = 80;
            minWheelSpeed = 10f;
            tvSpeedRevolution.setText("80");
        }else if (type==1){
            minWheelSpeed = 20f;
            maxWheelSpeed = 80;
            tvSpeedRevolution.setText("80");
        }else if (type==2){
            minWheelSpeed = 20f;
            maxWheelSpeed = 110;
            tvSpeedRevolution.setText("110");
        }else if (type==3){
            minWheelSpeed = 10f;
            maxWheelSpeed = 200;
            // For type 3 a stored switch can replace the 200 ceiling with a stored wheel speed,
            // and that stored value also defaults to 200.
            boolean isUpdate = SpUtils.getBoolean(getContext(), "AUSTOM_SWITCH", false);
            int wheelSpeed = SpUtils.getInt(getContext(), "WHEEL_SPEED",200);
            Log.d("catfishhrt",isUpdate+";"+wheelSpeed);
            if (isUpdate){
                maxWheelSpeed = wheelSpeed;
            }else {
                maxWheelSpeed = 200f;
            }

        }
        initListener();
    }

    /**
     * calibrate_param must hold at least three entries, because entries 0–2 are read at once. For
     * types other than 3, sizeIndex is 1-based, so 0 would index −1.
     */
    public void setWorkinfo(SpreadMaterial spreadMaterial, boolean topSpeedMode, float sprayWidthValue, float speedWorkValue
            , float workHeight, String cropName, boolean fixDis, float fixDisValue, float muDosageValue, int sizeIndex) {
        this.spreadMaterial = spreadMaterial;
        this.round = spreadMaterial.round_output;
        // The minimum wheel speed gives the value stored as maxOutPut.
        this.maxOutPut = calculatedSingleTurn(minWheelSpeed, spreadMaterial.calibrate_param.get(0), spreadMaterial.calibrate_param.get(1), spreadMaterial.calibrate_param.get(2));  //根据abc三个值计算最小转速时的单圈出料量
        // Both branches compute minOutPut the same way; the stored switch only adds a log line.
        if(SpUtils.getBoolean(getContext(),"AUSTOM_SWITCH",false)){
            this.minOutPut =calculatedSingleTurn(maxWheelSpeed, spreadMaterial.calibrate_param.get(0), spreadMaterial.calibrate_param.get(1), spreadMaterial.calibrate_param.get(2)); //根据abc计算最大转速时的单圈出料量
            Log.d("catfishsoww","出料轮转速:"+maxWheelSpeed+"; abc值"+spreadMaterial.calibrate_param.get(0)+";"+spreadMaterial.calibrate_param.get(1)+";"+spreadMaterial.calibrate_param.get(2)+";计算出的单圈出料量:"+minOutPut+"实际的max/min:"+spreadMaterial.maxOutput+"/"+spreadMaterial.minOutput);

        }else{
            this.minOutPut =calculatedSingleTurn(maxWheelSpeed, spreadMaterial.calibrate_param.get(0), spreadMaterial.calibrate_param.get(1), spreadMaterial.calibrate_param.get(2)); //根据abc计算最大转速时的单圈出料量
        }
        // Rounds half-up to two decimals from the float's exact binary value; for example, 2.346
        // becomes 2.35.
        BigDecimal divide = new BigDecimal(muDosageValue).setScale(2,BigDecimal.ROUND_HALF_UP);
          muDosageValue = (float) divide.doubleValue();
        this.sprayWidthValue = sprayWidthValue;
        // Shows the float form, such as "80.0", until cal writes a computed speed.
        tvSpeedRevolution.setText("" + maxWheelSpeed);  // 默认的转速
        this.speedWorkValue = speedWorkValue;   //作业速度
        this.workHeight = workHeight;
        this.topSpeedMode = topSpeedMode;

        Log.d("catfishsow", "max/min:" + maxOutPut + "/" + minOutPut + ";   " + speedWorkValue + "mu:" + muDosageValue + "dis:" + fixDisValue+"maxRound："+maxOutPut+"fix："+fixDis);
        // maxSpeedDefault must be set before calculationMuDosage runs, because both the dosage
        // range and the speed range divide by or clamp to it.
        if (topSpeedMode)
        {  //极速模式（最高速度10 ）
            maxSpeedDefault = 10f;
        }else {maxSpeedDefault = 7f;}

        //播撒宽度的
        sbSpary.setMax(maxSprayWidth * 10);
        // The bar works in tenths, so widths 2–15 become progress 20–150.
        sbSpary.setMin(minSprayWidth * 10);
        sbSpary.setProgress((int) (sprayWidthValue * 10));
        tvSpray.setText(decimalFormat.format(sprayWidthValue));
        sbHeight.setMin(minHeight * 10);
        sbHeight.setMax(maxHeight * 10);
        sbHeight.setProgress(workHeight * 10);
        dirSwitchFixed.setChecked(fixDis);
        // The fixed-distance +/- buttons are usable only while the switch is on.
        ivFixedSub.setEnabled(fixDis);
        ivFixedAdd.setEnabled(fixDis);
        this.fixDisValue = fixDisValue;
        tvFixed.setText(this.fixDisValue + "");

        // Type 3 maps index 0 to the first label and any other index to the second. The other
        // types read SpargeSize[sizeIndex − 1].
        if (sowType == 3) {
            if (sizeIndex == 0)
                tvWheel.setText(SpargeSize[0]);
            else
                tvWheel.setText(SpargeSize[1]);
        } else
            tvWheel.setText(SpargeSize[sizeIndex - 1]);
        this.muDosageValue = muDosageValue;
        tvCrop.setText(cropName);
        // A round_output of 0 marks the material as uncalibrated, and 100 then replaces the round
        // set above as the per-turn output.
        if (spreadMaterial.round_output == 0) {
            isCalibrate = false;
            round = 100;
        } else
            isCalibrate = true;
        calculationMuDosage();  //计算 亩用量
    }

    /**
     * Returns −(dosage × 1000 ÷ factorToM2 × width × speed × 60), the negated demand per minute.
     * With dosage 3, factorToM2 500, width 5 and speed 4, that is −(30 × 4 × 60) = −7200.
     */
    private float calculationK(float muDosageValue, float sprayWidthValue, float speedWorkValue) {


        double v = muDosageValue * 1000 / areaUnit.factorToM2 * sprayWidthValue * speedWorkValue * 60;
        Log.d("catfishfuck2 ", " mu=" + muDosageValue + "      ;dis=" + sprayWidthValue + "     ;areaUnit.factorToM2=" + areaUnit.factorToM2 + "    ;speed=" + speedWorkValue);
        return (float) -v;
    }

    /**
     * Solves j·(a·j² + b·j + c) ≈ −k, which means wheel speed times per-turn output meets the
     * demand from calculationK. It writes the rounded speed to tvSpeedRevolution.
     */
    public void cal() {
        float k = calculationK(muDosageValue, sprayWidthValue, speedWorkValue);  //根据作业速度  亩用量  ，计算出流量
        List<Float> calibrate_param = spreadMaterial.calibrate_param;
        // Without exactly three coefficients, the search is skipped and the label keeps its old
        // text.
        if (calibrate_param == null || calibrate_param.size() != 3)
            return;
        float a = calibrate_param.get(0);
        float b = calibrate_param.get(1);
        float c = calibrate_param.get(2);
        Log.d("catfishfuck2", "开始计算:a =" + a + "; b=" + b + ";  c=" + c + " ;limit=" + maxWheelSpeed + ";   d=" + k);
        float limit = maxWheelSpeed;
        // 以0.01为步长搜索使 转速*单圈出料量 与所需流量相符的转速
        for (float j = 10f; j <= limit; j = (float) (j + 0.01)) {
            // This is the cubic j·(per-turn output at j) minus the demand. The tolerance is 1 in
            // absolute terms. With a=b=0 and c=100 against k=−7200, only j between 71.99 and 72.01
            // match, which displays 72.
            float abs = Math.abs(a * j * j * j + b * j * j + c * j + k);
            // The scan always starts at 10, whatever minWheelSpeed is, and it continues past a
            // match.
            if (abs < 1 && j >= 10f && j <= limit) {
                float round1 = a * j * j + b * j + c;
                Log.d("catfishfuck2", "算出转速:" + j + " 单圈出料量:" + Math.round(round1));
                // Every match overwrites the label, so the last matching speed in the scan is the
                // one shown.
                int round = Math.round(j);   //计算出的转速  的！！
                if (round > maxWheelSpeed) {
                    round = (int) round;
                }
                float round2 = Math.round(round1);
                 // The label changes only when the rounded per-turn output passes this comparison
                 // against the two output bounds; otherwise the previous text stays.
                 if(round2>minOutPut || round2< maxOutPut){
                     tvSpeedRevolution.setText("" + round);
                 }
            }
        }
    }
    /**
     * Derives the flow limits and then the dosage range, clamps the current dosage into it, and
     * hands off to the work-speed step.
     */
    private void calculationMuDosage() {

        if (sowType == 3) {
            // maxFlow uses minOutPut, the output at maxWheelSpeed, so it is the per-second flow at
            // top wheel speed.
            maxFlow = maxWheelSpeed * minOutPut / 60;//此时单位为g
            minFlow = minWheelSpeed * maxOutPut / 60;  //最小流量：最小转速 * 单圈出料量
        } else {

            // With round 100 on type 0, maxFlow = 80 × 100 / 60 ≈ 133.3 and minFlow = 10 × 100 /
            // 60 ≈ 16.7.
            maxFlow = maxWheelSpeed * round / 60;//此时单位为g  最大流量 = 最大转速 * round/60
            minFlow = minWheelSpeed * round / 60; //最小流量  = 最小转速 * round/60
        }
        calculatedMuDosage();  //算出亩用量的最大值和最小值
        // The bound is scaled by MU.factorToM2 / areaUnit.factorToM2, a ratio of 1 when the
        // current unit is MU.
        if (muDosageValue > maxMuDosage) {
            muDosageValue = (float) (maxMuDosage * AreaUtil.AreaUnit.MU.factorToM2 / areaUnit.factorToM2);//若亩用量大于最大亩用量默认为最大亩用量
        } else if (muDosageValue < minMuDosage) {
            muDosageValue = (float) (minMuDosage * AreaUtil.AreaUnit.MU.factorToM2 / areaUnit.factorToM2);     //若小于 最小亩用量就默认为最小亩用量
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        tvMu.setText(decimalFormat.format(muDosageValue));

        // false keeps the caller's speed if it fits the new range, instead of jumping to the
        // maximum.
        calculationWorkSpeed(false);  //作业速度 -
    }

    private void initListener() {

        // The popup closes as the calibration screen opens, so it has to be shown again to pick up
        // new calibration values.
        btnCal.setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), MaterialCalibrationActivity.class));
            this.dismiss();
        });
        // Steps of 0.5, and adding is allowed only below 10, so 10 is the ceiling. The icon greys
        // out on a press made at the limit.
        ivFixedAdd.setOnClickListener(v -> {

            if (this.fixDisValue < 10f) {
                fixDisValue += 0.5f;
                tvFixed.setText(fixDisValue + "");
                ivFixedSub.setImageResource(R.mipmap.icon_subtract_checked);
            } else {
                ivFixedAdd.setImageResource(R.mipmap.icon_add_unchecked);
            }
        });
        // Subtracting is allowed only above 1, so 1 is the floor for values on the 0.5 grid.
        ivFixedSub.setOnClickListener(v -> {
            if (this.fixDisValue > 1f) {
                fixDisValue -= 0.5f;
                tvFixed.setText(fixDisValue + "");
                ivFixedAdd.setImageResource(R.mipmap.icon_add_checked);
            } else {
                ivFixedSub.setImageResource(R.mipmap.icon_subtract_unchecked);
            }
        });
        ivCancel.setOnClickListener(v -> dismiss());  //关闭当前窗口
                                                      //固定距离开关
        dirSwitchFixed.setOnCheckedChangeListener((bt, checked) -> {
            // Only the flag and the buttons change here; nothing is sent to the device until
            // setSpreadMode is called.
            fixDis = checked;
            if (checked) {
                ivFixedAdd.setEnabled(true);
                ivFixedSub.setEnabled(true);
                ivFixedSub.setImageResource(R.mipmap.icon_subtract_checked);
                ivFixedAdd.setImageResource(R.mipmap.icon_add_checked);
            } else {
                ivFixedAdd.setEnabled(false);
                ivFixedSub.setEnabled(false);
                ivFixedAdd.setImageResource(R.mipmap.icon_add_unchecked);
                ivFixedSub.setImageResource(R.mipmap.icon_subtract_unchecked);
            }
        });
        //亩用量
        sbMu.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The +/- icons grey out at the bar's ends. The same pattern repeats for the
                // speed, width and height bars.
                if (seekParams.progress == seekParams.seekBar.getMax()) {
                    ivMuAdd.setImageResource(R.mipmap.icon_add_unchecked);
                    ivMuSub.setImageResource(R.mipmap.icon_subtract_checked);
                } else if (seekParams.progress == seekParams.seekBar.getMin()) {
                    ivMuSub.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivMuAdd.setImageResource(R.mipmap.icon_add_checked);
                } else {
                    ivMuSub.setImageResource(R.mipmap.icon_subtract_checked);
                    ivMuAdd.setImageResource(R.mipmap.icon_add_checked);
                }
                // fromUser covers a drag, and isSlide covers a +/- press. Anything else, such as
                // setProgress from calculatedMuDosage, leaves the dosage alone.
                if (seekParams.fromUser || isSlide) {
                    isSlide = false;

                    tvMu.setText(seekParams.progress / 100.f + "");
                    muDosageValue = seekParams.progress / 100.f;     //拖动进度条更新亩用量
                    // true makes the work speed jump to the new maximum allowed by this dosage.
                    calculationWorkSpeed(true);  //计算作业速度
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });  //设置滑动进度条值的变化
        //飞行速度
        sbSpeeed.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (seekParams.progress == seekParams.seekBar.getMax()) {
                    ivSpeedAdd.setImageResource(R.mipmap.icon_add_unchecked);
                    ivSpeedSub.setImageResource(R.mipmap.icon_subtract_checked);
                } else if (seekParams.progress == seekParams.seekBar.getMin()) {
                    ivSpeedSub.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivSpeedAdd.setImageResource(R.mipmap.icon_add_checked);
                } else {
                    ivSpeedSub.setImageResource(R.mipmap.icon_subtract_checked);
                    ivSpeedAdd.setImageResource(R.mipmap.icon_add_checked);
                }
                if (seekParams.fromUser || isSlide) {
                    isSlide = false;
                    // Progress is in tenths of a unit, and the value is clamped again to the
                    // default speed bounds before use.
                    float v = seekParams.progress / 10f;  //作业速度
                    if (v > maxSpeedDefault) {
                        v = maxSpeedDefault;
                    } else if (v < minSpeedDefault) {
                        v = minSpeedDefault;
                    }  //给的最大值和最小值之间之后才可以
                    speedWorkValue = v;
                    tvWorkSpeed.setText(decimalFormat.format(v));  //拖动飞行速度 （重新计算）
                    // The speed changes only the wheel-speed search; the dosage and flowValue are
                    // not recomputed.
                    cal();
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });
        //播撒宽度
        sbSpary.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (seekParams.progress == seekParams.seekBar.getMax()) {
                    ivSprayAdd.setImageResource(R.mipmap.icon_add_unchecked);
                    ivSpraySub.setImageResource(R.mipmap.icon_subtract_checked);
                } else if (seekParams.progress == seekParams.seekBar.getMin()) {
                    ivSpraySub.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivSprayAdd.setImageResource(R.mipmap.icon_add_checked);
                } else {
                    ivSpraySub.setImageResource(R.mipmap.icon_subtract_checked);
                    ivSprayAdd.setImageResource(R.mipmap.icon_add_checked);
                }
                if (seekParams.fromUser || isSlide) {
                    isSlide = false;
                    // isSlide is already false when calculatedMuDosage moves sbMu below, so that
                    // change does not rerun the dosage handler.
                    float s = seekParams.progress / 10f;  //播撒宽度
                    sprayWidthValue = s;
                    tvSpray.setText(decimalFormat.format(s));
                    // A new width changes the dosage range, so the dosage is clamped again and the
                    // speed is set to its new maximum.
                    calculatedMuDosage();  //拖动播撒宽度进度条之后亩用量重新计算
                    isMuDosageLegal(); // 判断亩用量是否合法、、
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });

        sbHeight.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (seekParams.progress == sbHeight.getMin()) {
                    ivHeightSubtract.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivHeightAdd.setImageResource(R.mipmap.icon_add_checked);
                } else if (seekParams.progress == sbHeight.getMax()) {
                    ivHeightSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                    ivHeightAdd.setImageResource(R.mipmap.icon_add_unchecked);
                } else {
                    ivHeightSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                    ivHeightAdd.setImageResource(R.mipmap.icon_add_checked);
                }

                // Unlike the other bars, height is taken from any progress change, whether
                // programmatic or not.
                workHeight = (float) (seekParams.progress / 10d);
                tvHeight.setText(StringUtils.doubleFixed(seekParams.progress / 10d));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });

        // One step moves the bar by 0.1 m; the listener then handles it as user input.
        ivSprayAdd.setOnClickListener(v -> {
            isSlide = true;
            sbSpary.setProgress(sbSpary.getProgress() + 1);
        });
        ivSpraySub.setOnClickListener(v -> {
            isSlide = true;
            sbSpary.setProgress(sbSpary.getProgress() - 1);
        });
        ivSpeedSub.setOnClickListener(v -> {
            isSlide = true;
            sbSpeeed.setProgress(sbSpeeed.getProgress() - 1);  //通过点击飞行速度改变值
        });
        ivSpeedAdd.setOnClickListener(v -> {
            isSlide = true;
            sbSpeeed.setProgress(sbSpeeed.getProgress() + 1);
        });
        // These buttons skip isSlide, because the height listener reacts to every change anyway.
        ivHeightSubtract.setOnClickListener(v -> {
            sbHeight.setProgress(sbHeight.getProgress() - 1);
        });
        ivHeightAdd.setOnClickListener(v -> {
            sbHeight.setProgress(sbHeight.getProgress() + 1);
        });
        ivMuAdd.setOnClickListener(v -> {
            isSlide = true;
            sbMu.setProgress(sbMu.getProgress() + 1);
        });
        ivMuAdd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Keeps reposting itself every 50 ms, stepping 10, which is 0.10 in dosage. It
                // stops only when this button sees ACTION_UP or ACTION_CANCEL. Both buttons share
                // the one runnable field.
                runnable = new Runnable() {  //长按过程中  不停执行Runnable中的run方法
                    @Override
                    public void run() {
                        isSlide = true;
                        sbMu.setProgress(sbMu.getProgress() + 10);
                        handler.postDelayed(this, 50); //0.05s运行一次
                    }
                };
                handler.post(runnable);
                // Returning false lets the normal click listener also fire on release, which adds
                // one more single step.
                return false;
            }
        });
        // Returning false leaves the events to the view, so click and long-click detection still
        // work.
        ivMuAdd.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {   //松开之后  显示清空运行message
                if (runnable != null)
                    handler.removeCallbacks(runnable);
            }
            return false;
        });
        ivMuSub.setOnClickListener(v -> {  //亩用量点击 -
            isSlide = true;
            sbMu.setProgress(sbMu.getProgress() - 1);
        });
        ivMuSub.setOnTouchListener((v, event) -> {  //亩亩用量  松手后
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (runnable != null)
                    handler.removeCallbacks(runnable);
            }
            return false;
        });
        ivMuSub.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        isSlide = true;
                        sbMu.setProgress(sbMu.getProgress() - 10);
                        handler.postDelayed(this, 50);
                    }
                };
                handler.post(runnable);
                return false;
            }
        });     //长按 改变进度条的显示 ，runnable中的run不停的 执行
    }

    @Override
    public View onCreateContentView() {
        // Inflates the popup's layout; the findViewById calls in the constructor depend on it.
        return createPopupById(R.layout.popu_work_sow_setting);
    }

    /**
     * Built during field initialisation on the constructing thread, so the long-press repeaters
     * run on that thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 设置播撒模式
     */
    public void setSpreadMode(int modeType, float spaceInterval) {

        // Returns silently when there is no connection.
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            TXGSpreadMode mode = new TXGSpreadMode();
            mode.modeType = modeType; //模式
            mode.spaceInterval = spaceInterval;   //距离
            // The result message is toasted whether the call succeeded or failed.
            workController.setSpreadMode(mode, new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {
                    ToastContext.getInstance().toastShort(result.message);
                }
            });
        }
    }

    //获取播撒模式
    public void getSpreadMode() {
        // On success it overwrites fixDisValue and the switch state shown by setWorkinfo.
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        workController.getSpreadMode(result -> {

                if (result.getCode() == 0) {
                    // The interval is truncated to a whole number, so a stored 2.5 comes back as
                    // 2.0.
                    fixDisValue = (int) result.getData().spaceInterval;
                    tvFixed.setText(fixDisValue + "");
                    // Mode 0 means the fixed distance is off; any other mode turns it on.
                    if (result.getData().modeType == 0) {
                        fixDis = false;
                        dirSwitchFixed.setChecked(false);
                        ivFixedAdd.setImageResource(R.mipmap.icon_add_unchecked);
                        ivFixedSub.setImageResource(R.mipmap.icon_subtract_unchecked);
                    } else {
                        dirSwitchFixed.setChecked(true);
                        ivFixedSub.setImageResource(R.mipmap.icon_subtract_checked);
                        ivFixedAdd.setImageResource(R.mipmap.icon_add_checked);
                        fixDis = true;
                    }
                }
        });
    }

    //计算亩用量
    private void calculatedMuDosage() {
        // Dosage bounds come from the extreme flows at the opposite extreme speeds. For example,
        // maxFlow 120, factorToM2 500, speed 2 and width 5 give 6000, which ÷ 1000 is 6.00, so
        // sbMu max is 600.
        maxMuDosage = (float) (maxFlow * areaUnit.factorToM2 / (minSpeedDefault * sprayWidthValue));  //单位为  kg/亩
        minMuDosage = (float) (minFlow * areaUnit.factorToM2 / (maxSpeedDefault * sprayWidthValue));
        // Rounding inward, with floor on the max and ceil on the min, keeps both ends reachable. A
        // min of 0.2143 becomes 0.22, which is progress 22.
        maxMuDosage = (float) (Math.floor(maxMuDosage / 1000 * 100) / 100);  //  亩用量的最大值
        minMuDosage = (float) (Math.ceil(minMuDosage / 1000 * 100) / 100);  //亩用量的最小值
        int max2 = (int) Math.floor(maxMuDosage * 100);
        int min2 = (int) Math.ceil(minMuDosage * 100);
        sbMu.setMax(max2);
        sbMu.setMin(min2);
        sbMu.setProgress((int) (muDosageValue * 100));   //设置亩用量
    }

    //计算作业速度 -
    public void calculationWorkSpeed(boolean autoCalculation) {

        // The flow limit is divided by the demand per metre of travel. With dosage 3, factorToM2
        // 500 and width 5 that is 30, so maxFlow 120 gives 4 and minFlow 15 gives 0.5.
        maxWorkSpeed = (float) (maxFlow / (muDosageValue*1000 / areaUnit.factorToM2 * sprayWidthValue));
        minWorkSpeed = (float) (minFlow / (muDosageValue*1000 / areaUnit.factorToM2 * sprayWidthValue));


        // Both limits are pulled into [minSpeedDefault, maxSpeedDefault], so the 0.5 above becomes
        // 2 and the bar spans progress 20–40.
        if (maxWorkSpeed > maxSpeedDefault) {
            maxWorkSpeed = maxSpeedDefault;   //计算出的最大速度   大于最大速度默认
        } else if (maxWorkSpeed < minSpeedDefault) {
            maxWorkSpeed = minSpeedDefault;  //计算出的最大速度   小于默认的最小速度   就默认为  默认的最小速度
        }
        if (minWorkSpeed > maxSpeedDefault) {
            minWorkSpeed = maxSpeedDefault;
        } else if (minWorkSpeed < minSpeedDefault) {
            minWorkSpeed = minSpeedDefault;
        }

        // Rounding inward to one decimal keeps both ends inside the flow-derived range.
        maxWorkSpeed = (float) (Math.floor(maxWorkSpeed * 10) / 10);   //保留一位小数
        minWorkSpeed = (float) (Math.ceil(minWorkSpeed * 10) / 10);



        // The speed is clamped before the autoCalculation override, so a false call only moves it
        // when it falls out of range.
        if (speedWorkValue > maxWorkSpeed) {
            speedWorkValue = maxWorkSpeed;  //作业速度
        } else if (speedWorkValue < minWorkSpeed) {
            speedWorkValue = minWorkSpeed;
        }

        if (autoCalculation) {
            speedWorkValue = maxWorkSpeed;
        }

        sbSpeeed.setMin(minWorkSpeed * 10);   //设置作业速度最小值和最大值
        sbSpeeed.setMax(maxWorkSpeed * 10);

        // When the clamps collapse the range to a single speed, the bar cannot move and is
        // disabled.
        if (minWorkSpeed == maxWorkSpeed) {  //如果最小速度等于最大速度 则不允许进行滑动
            sbSpeeed.setEnabled(false);
        } else {sbSpeeed.setEnabled(true);}

        sbSpeeed.setProgress(speedWorkValue * 10);       //作业速度重新设置
        tvWorkSpeed.setText(decimalFormat.format(speedWorkValue));
        calculatedFlowSpeed(speedWorkValue);

    }

    //计算出流量
    private void calculatedFlowSpeed(float workSpeed) {
        // Truncated to whole units per second; for example, speed 4 with a demand of 30 per metre
        // gives 120.
        flowValue = (int) (workSpeed * (muDosageValue*1000 / areaUnit.factorToM2 * sprayWidthValue));         //单位为  g/s
        cal();
    }

    /**
     * Called after the width changes. It clamps the dosage into the current range and resets the
     * speed to its maximum.
     */
    public void isMuDosageLegal() {
        if (muDosageValue > maxMuDosage) {
            muDosageValue = (float) (maxMuDosage * AreaUtil.AreaUnit.MU.factorToM2 / areaUnit.factorToM2);
        } else if (muDosageValue < minMuDosage) {
            muDosageValue = (float) (minMuDosage * AreaUtil.AreaUnit.MU.factorToM2 / areaUnit.factorToM2);
        }
        // Unlike calculationMuDosage, this shows the raw float text rather than the "0.00" format.
        tvMu.setText(muDosageValue+"");
        calculationWorkSpeed(true);
    }

    /**
     * Locks or unlocks spread-width editing as one unit: the bar, both buttons and their icons.
     */
    public void isSlideSprary(boolean b) {
        sbSpary.setEnabled(b);
        ivSpraySub.setEnabled(b);
        ivSprayAdd.setEnabled(b);
        if (b) {
            ivSprayAdd.setImageResource(R.mipmap.icon_add_checked);
            ivSpraySub.setImageResource(R.mipmap.icon_subtract_checked);
        } else {
            ivSprayAdd.setImageResource(R.mipmap.icon_add_unchecked);
            ivSpraySub.setImageResource(R.mipmap.icon_subtract_unchecked);
        }
    }


}
