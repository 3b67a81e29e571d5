/*
 * Shows a popup for setting spray work parameters and keeps the coupled values within matching
 * ranges: work height, swath width, dosage per area unit and flight speed, plus atomize and
 * particle values in work mode 5. setSettingInfo loads the starting values and derives the minimum
 * and maximum total flow from the pump parameters and plane preset. It then calls
 * calculatedMuDosage to bound the dosage bar and calculatedFlightSpeed to bound the speed bar, and
 * calculatedFlightSpeed finishes by calling calculatedSprayingSpeed. After that, the seek bar
 * listeners drive the same chain: a width change re-bounds and clamps the dosage, a dosage change
 * recomputes the speed range, and a speed change recomputes the spraying rate. setWorkMode should
 * be called before setSettingInfo, because the flow bounds depend on workMode.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.util.ParticleUtil;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.utils.AreaUtil;
import com.nortetor.commonsdk.utils.SPUtils;
import com.nortetor.commonsdk.utils.StringUtils;
import com.nortetor.open.api.model.TXGPumpParams;
import com.nortetor.protocol.model.PlanePresetInfo;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.text.DecimalFormat;

import razerdp.basepopup.BasePopupWindow;

public class SprayParamSettingPopu extends BasePopupWindow {

    TextView tvNext;

    ImageView ivCancel;

    TextView tvMuDose;

    ImageView ivMuDosageSubtract;
    IndicatorSeekBar sbMuDosageValue;
    ImageView ivMuDosageAdd;

    TextView tvSprayingSpeed;//计算的喷洒速度

    PlanePresetInfo planePresetInfo;
    TXGPumpParams mPumpParams;
    private AreaUtil.AreaUnit areaUnit;
    /**
     * Working speed bounds. calculatedFlightSpeed narrows them and always keeps them inside
     * minFlySpeedDefault..maxFlySpeedDefault; the speed bar holds them multiplied by 10.
     */
    float maxFlySpeed;
    /**
     * Dosage bounds with two decimals, in litres per the current area unit; the dosage bar holds
     * them multiplied by 100, so its integer progress has a resolution of 0.01.
     */
    float mMaxMuDosage;
    float mMinMuDosage;
    float minFlySpeed = 2f;
    float minFlySpeedDefault = 2f;
    /**
     * The outer speed limits. setSettingInfo raises the maximum to 10 in top-speed mode and
     * otherwise keeps it at 7; the minimum stays at 2.
     */
    float maxFlySpeedDefault = 7f;
    /**
     * Total flow bounds, set only by setSettingInfo. Both the dosage limits and the speed limits
     * are derived from them, so they stay at 0 until setSettingInfo gets non-null pump and preset
     * data.
     */
    float maxFlowSpeed;
    float minFlowSpeed;
    /**
     * Spraying rate for the current speed, dosage and width, truncated to an int by
     * calculatedSprayingSpeed.
     */
    int mSprayingSpeed;
    private boolean topSpeedMode;//true:顶速模式
    TextView tvDosageLimit;
    /**
     * Height as shown in the label; the height bar stores it multiplied by 10.
     */
    private float workHeight;
    private float mFlySpeed;
    private float mMuDosage;
    TextView tvFlightHeight;
    ImageView ivHeightAdd;
    ImageView ivHeightSubtract;
    IndicatorSeekBar sbHeightValue;

    //  打药宽度(亩用量)
    TextView tvSprayWidthEditTitle;
    TextView tvSprayWidthValue;
    TextView tvSprayWidthUnit;
    ImageView ivSprayWidthSubtract;
    IndicatorSeekBar sbSprayWidthValue;
    ImageView ivSprayWidthAdd;
    /**
     * Swath width in the displayed unit. While it is 0, calculatedMuDosage and
     * calculatedFlightSpeed return early, which avoids a division by zero.
     */
    float mSprayWidth;
    /**
     * These width limits give the width bar a range of 30..150 in tenths, so each +/- press moves
     * the width by 0.1.
     */
    float maxSprayWidth = 15f;
    float minSprayWidth = 3f;
    //  飞行速度
    TextView tvFsEditTitle;
    TextView tvFsValue;
    ImageView ivSpeedSubtract;
    IndicatorSeekBar sbFsValue;
    ImageView ivSpeedAdd;
    TextView tvReturn;

    /**
     * One-decimal format used for the width and speed labels, for example 5 becomes "5.0".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    /**
     * Stays -1 until setWorkMode runs. The value 5 selects fixed flow bounds in setSettingInfo and
     * sets up the atomize and particle controls.
     */
    private int workMode = -1;

    /**
     * One-shot flag. The +/- buttons set it before they change a bar programmatically, so that
     * bar's onSeeking treats the change like user input; that listener then clears it.
     */
    public boolean isSlide = false;

    TextView tvUnit;
    private Runnable runnable;
    /**
     * Only carries the long-press repeat runnables. The no-argument constructor binds it to the
     * looper of the thread that builds the popup, so the runnables run on the UI thread there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public ImageView getIvCancel() {
        return ivCancel;
    }

    public TextView getTvSure() {
        return tvSure;
    }

    /**
     * Binds every widget by id, styles the value labels, then wires the listeners for the fixed
     * controls; the atomize and particle listeners are wired later, in setWorkMode.
     */
    public SprayParamSettingPopu(Context context) {
        super(context);

        tvNext = findViewById(R.id.tv_next);
        ivCancel = findViewById(R.id.iv_cancel);
        tvMuDose = findViewById(R.id.tv_mu_value);
        ivMuDosageSubtract = findViewById(R.id.iv_mu_dosage_subtract);
        sbMuDosageValue = findViewById(R.id.sb_mu_dosage_value);
        ivMuDosageAdd = findViewById(R.id.iv_mu_dosage_add);
        // setFlags replaces the whole flag set and so clears anti-aliasing, which is why every
        // such call is followed by setAntiAlias(true).
        tvMuDose.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG); //下划线、加粗
        tvMuDose.getPaint().setAntiAlias(true);//抗锯齿

        tvSprayingSpeed = findViewById(R.id.tv_spraying_speed);
        tvSprayingSpeed.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG); //加粗
        tvSprayingSpeed.getPaint().setAntiAlias(true);//抗锯齿

        tvDosageLimit = findViewById(R.id.tv_dosage_limit);
        tvFlightHeight = findViewById(R.id.tv_flight_height);
        ivHeightAdd = findViewById(R.id.iv_height_add);
        ivHeightSubtract = findViewById(R.id.iv_height_subtract);
        sbHeightValue = findViewById(R.id.sb_height_value);
        tvFlightHeight.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG); //下划线、加粗
        tvFlightHeight.getPaint().setAntiAlias(true);//抗锯齿
        tvSprayWidthEditTitle = findViewById(R.id.tv_spray_width_edit_title);
        tvSprayWidthValue = findViewById(R.id.tv_spray_width_value);
        tvSprayWidthUnit = findViewById(R.id.tv_spray_width_unit);
        ivSprayWidthSubtract = findViewById(R.id.iv_spray_width_subtract);
        sbSprayWidthValue = findViewById(R.id.sb_spray_width_value);
        ivSprayWidthAdd = findViewById(R.id.iv_spray_width_add);
        tvSprayWidthValue.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG); //下划线、加粗
        tvSprayWidthValue.getPaint().setAntiAlias(true);//抗锯齿
        tvFsEditTitle = findViewById(R.id.tv_fs_edit_title);
        tvFsValue = findViewById(R.id.tv_fs_value);
        ivSpeedSubtract = findViewById(R.id.iv_speed_subtract);
        sbFsValue = findViewById(R.id.sb_fs_value);
        ivSpeedAdd = findViewById(R.id.iv_speed_add);
        tvReturn = findViewById(R.id.tv_return);
        tvUnit = findViewById(R.id.tv_unit);
        tvFsValue.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG); //下划线、加粗
        tvFsValue.getPaint().setAntiAlias(true);//抗锯齿
        // The control and confirm rows that setSetting switches between.
        llControl = findViewById(R.id.ll_control);
        llSure = findViewById(R.id.ll_sure);


        llAtomize = findViewById(R.id.ll_atomize);
        tvAtomize = findViewById(R.id.tv_atomize);
        ivAtomizeSub = findViewById(R.id.iv_atomize_subtract);
        ivAtomizeAdd = findViewById(R.id.iv_atomize_add);
        sbAtomizeValue = findViewById(R.id.sb_atomize_value);
        tvAtomize.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG); //下划线、加粗
        tvAtomize.getPaint().setAntiAlias(true);
        llParticle = findViewById(R.id.ll_particle);
        tvParticle = findViewById(R.id.tv_particle);
        ivParticleSub = findViewById(R.id.iv_particle_subtract);
        ivParticleAdd = findViewById(R.id.iv_particle_add);
        sbParticleValue = findViewById(R.id.sb_particle_value);
        tvParticle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG); //下划线、加粗
        tvParticle.getPaint().setAntiAlias(true);

        tvSure = findViewById(R.id.tv_sure);
        //点击事件设置
        initListener();

    }


    /**
     * -1 means not set. setWorkMode(5) or the setters fill these values in; otherwise the getters
     * return -1.
     */
    private int atomize = -1;
    private int particle = -1;
    public int getAtomize() {
        return atomize;
    }

    public int getParticle() {
        return particle;
    }

    public void setAtomize(int atomize) {
        this.atomize = atomize;
    }

    public void setParticle(int particle) {
        this.particle = particle;
    }

    public TXGPumpParams getmPumpParams() {
        return mPumpParams;
    }

    /**
     * These getters return the latest values written by setSettingInfo or by the listeners, which
     * also includes clamping done in calculatedFlightSpeed and setETMuDosage.
     */
    public float getmSprayWidth() {
        return mSprayWidth;
    }

    public float getmFlySpeed() {
        return mFlySpeed;
    }

    public float getmMuDosage() {
        return mMuDosage;
    }

    public float getWorkHeight() {
        return workHeight;
    }

    public int getmSprayingSpeed() {
        return mSprayingSpeed;
    }

    public void setSettingInfo(boolean topSpeedMode, PlanePresetInfo planePresetInfo, TXGPumpParams mPumpParams, float mSprayWidth, float mFlySpeed, float mMuDosage, float workHeight, boolean isCalculated) {
        // The height bar works in tenths, so 15..150 covers heights 1.5 to 15.0. A height of 3.5
        // gives progress 35.
        sbHeightValue.setMin(15);
        sbHeightValue.setMax(150);
        sbHeightValue.setProgress(workHeight*10);
        this.workHeight = workHeight;
        tvFlightHeight.setText(StringUtils.doubleFixed(workHeight));

        this.mMuDosage = mMuDosage;
        areaUnit = AreaUtil.getAreaUnit();
        // The dosage starts as a two-decimal label, for example 1.5 becomes "1.50". Later edits
        // from the bar write the float directly instead.
        DecimalFormat format = new DecimalFormat("0.00");
        tvMuDose.setText(format.format(this.mMuDosage));
        tvUnit.setText("L/" + CommonUtil.getAreaUnitName(areaUnit));
        this.topSpeedMode = topSpeedMode;
        if (topSpeedMode) {//最高速度10
            maxFlySpeedDefault = 10f;
            sbFsValue.setMax(maxFlySpeedDefault);
        } else {//最高速度7
            maxFlySpeedDefault = 7f;
            sbFsValue.setMax(maxFlySpeedDefault);
        }
        // Stored before the early returns, so with null pump or preset data the popup still holds
        // the passed speed, height and dosage, but the width and flow bounds are not updated.
        this.mFlySpeed = mFlySpeed;


        this.planePresetInfo = planePresetInfo;
        // With null pump params nothing after this point runs. The dosage bar, speed bar and
        // spraying rate then keep their earlier state.
        if(mPumpParams == null) {
            return;
        }
        this.mPumpParams = mPumpParams;
        if(this.planePresetInfo == null) {
            return;
        }

        // In work mode 5 the flow bounds are fixed constants and the nozzle groups are ignored.
        if(workMode == 5) {
            minFlowSpeed = 33f;
            maxFlowSpeed = 166f;
        }else {
            // The list must hold at least two entries, because indices 0 and 1 are read directly.
            if(planePresetInfo.planeInfo.pump_group_nozzle_number_list != null) {
                int groupA = planePresetInfo.planeInfo.pump_group_nozzle_number_list.get(0);
                int groupB = planePresetInfo.planeInfo.pump_group_nozzle_number_list.get(1);
                // The larger of the two nozzle groups sets the minimum flow, while both groups
                // together set the maximum. For groups 4 and 2: min = 4 × min nozzle flow, max = 6
                // × max nozzle flow.
                int pumpGroupNozzleNumberMax = groupA > groupB ? groupA:groupB;

                minFlowSpeed = pumpGroupNozzleNumberMax * mPumpParams.getMinNozzleFlow();
                maxFlowSpeed = (groupA + groupB) * mPumpParams.getMaxNozzleFlow();
            }else {
                // With no per-group nozzle list, the maximum scales the pump's max flow by
                // pump_group_number, and the minimum is the pump's min flow unscaled.
                maxFlowSpeed = mPumpParams.getMaxFlowSpeed() * planePresetInfo.planeInfo.pump_group_number;
                minFlowSpeed = mPumpParams.getMinFlowSpeed();
            }
        }

        this.mSprayWidth = mSprayWidth;


        this.mSprayWidth = mSprayWidth;// 打药宽度
        tvSprayWidthValue.setText(decimalFormat.format(this.mSprayWidth));
        // The width range is set in tenths before the progress, so a starting width such as 5.0
        // (progress 50) falls inside 30..150.
        sbSprayWidthValue.setMax((int)(maxSprayWidth*10));
        sbSprayWidthValue.setMin((int)(minSprayWidth*10));
        tvSprayWidthUnit.setText(R.string.m);
        sbSprayWidthValue.setProgress((int)(mSprayWidth*10));


        // Must run after the flow bounds and the width are stored, since it divides by mSprayWidth
        // and reads maxFlowSpeed and minFlowSpeed.
        calculatedMuDosage();//计算亩用量上下限

        // Resets the speed bounds to the defaults before calculatedFlightSpeed narrows them, so
        // bounds from an earlier call do not carry over.
        maxFlySpeed = maxFlySpeedDefault;
        minFlySpeed = minFlySpeedDefault;
        calculatedFlightSpeed(isCalculated);//计算飞行速度
        // The comparisons use the speed as passed in, while the assignments use the field, which
        // calculatedFlightSpeed may already have clamped or set to the maximum. A passed speed
        // inside the range overrides that choice. A speed below the minimum lowers minFlySpeed to
        // the field's current value.
        if(mFlySpeed<minFlySpeed){
            minFlySpeed = this.mFlySpeed;
        }else if(mFlySpeed>maxFlySpeed){
            this.mFlySpeed = maxFlySpeed;
        }else {
            this.mFlySpeed = mFlySpeed;
        }
        tvFsValue.setText(decimalFormat.format(this.mFlySpeed));
        // The final speed range and progress are in tenths, for example 2.0..7.0 gives 20..70 and
        // a speed of 5.5 gives 55.
        sbFsValue.setMax((int)(maxFlySpeed*10));
        sbFsValue.setMin((int)(minFlySpeed*10));
        sbFsValue.setProgress((int)(this.mFlySpeed*10));
        calculatedSprayingSpeed(this.mFlySpeed);

    }

    /**
     * Changes only whether the width bar and its +/- buttons are enabled and which icons they
     * show; it does not touch the isSlide field.
     */
    public void isSlide(boolean isSlide) {
        sbSprayWidthValue.setEnabled(isSlide);
        ivSprayWidthSubtract.setEnabled(isSlide);
        ivSprayWidthAdd.setEnabled(isSlide);

        if(isSlide) {
            ivSprayWidthAdd.setImageResource(R.mipmap.icon_add_checked);
            ivSprayWidthSubtract.setImageResource(R.mipmap.icon_subtract_checked);
        }else {
            ivSprayWidthAdd.setImageResource(R.mipmap.icon_add_unchecked);
            ivSprayWidthSubtract.setImageResource(R.mipmap.icon_subtract_unchecked);
        }

    }

    /**
     * Maps a stored progress value linearly onto 0..100, with both ends clamped. 30 or below gives
     * 0, 75 or above gives 100, and 50 gives round(20 × 2.222) = 44.
     */
    public int getnumericalConversion(int progress){
        if(progress<=30) {
            return 0;
        }else if(progress>=75) {
            return 100;
        }
        // The slope is 100/45 ≈ 2.222, the output span divided by the input span.
        float a = ((100f-0)/(75f-30f));
        System.out.println(a+":"+(float)(progress-30)*a);
        return Math.round((float)(progress-30)*a);
    }


    /**
     * Acts only for mode 5. For any other mode the value is stored, the particle row keeps its
     * visibility, and atomize and particle stay unchanged.
     */
    public void setWorkMode(int workMode) {
        this.workMode = workMode;
        if(workMode == 5) {// 雾化喷洒
            llParticle.setVisibility(View.VISIBLE); //雾化粒径
            // The stored atomize power is passed through getnumericalConversion before it is used
            // as the 0..100 bar progress; stored 0 gives 0.
            atomize = getnumericalConversion(SPUtils.getInt(getContext(), "ATOMIZEPOWER", 0));

            sbAtomizeValue.setMin(0f);
            sbAtomizeValue.setMax(100f);
            // Every move swaps the +/- icons to the unchecked state at the ends of the range and
            // copies the progress into atomize and its label. Programmatic moves count too,
            // because there is no fromUser check here.
            sbAtomizeValue.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    if(seekParams.progress== sbAtomizeValue.getMin()){//最小值
                        ivAtomizeSub.setImageResource(R.mipmap.icon_subtract_unchecked);
                        ivAtomizeAdd.setImageResource(R.mipmap.icon_add_checked);
                    }else if(seekParams.progress==sbAtomizeValue.getMax()){//最大值
                        ivAtomizeSub.setImageResource(R.mipmap.icon_subtract_checked);
                        ivAtomizeAdd.setImageResource(R.mipmap.icon_add_unchecked);
                    }else {
                        ivAtomizeSub.setImageResource(R.mipmap.icon_subtract_checked);
                        ivAtomizeAdd.setImageResource(R.mipmap.icon_add_checked);
                    }
                    atomize = seekParams.progress;
                    tvAtomize.setText(atomize+"");
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

                }
            });

            // The +/- buttons step the bar by 5; the bar's own min and max limit the result.
            ivAtomizeAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sbAtomizeValue.setProgress(sbAtomizeValue.getProgress()+5);
                }
            });
            ivAtomizeSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sbAtomizeValue.setProgress(sbAtomizeValue.getProgress()-5);
                }
            });
            // Applies the converted stored value. This runs after the listener is attached, so the
            // listener can update the label and icons.
            sbAtomizeValue.setProgress(atomize);


            // Falls back to ParticleUtil.PARTICLE_MIN when nothing is stored, which matches the
            // bar's lower bound.
            particle = SPUtils.getInt(getContext(), "PARTICLE", ParticleUtil.PARTICLE_MIN);
            sbParticleValue.setMin(ParticleUtil.PARTICLE_MIN);
            sbParticleValue.setMax(ParticleUtil.PARTICLE_MAX);
            sbParticleValue.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    if(seekParams.progress== sbParticleValue.getMin()){//最小值
                        ivParticleSub.setImageResource(R.mipmap.icon_subtract_unchecked);
                        ivParticleAdd.setImageResource(R.mipmap.icon_add_checked);
                    }else if(seekParams.progress==sbParticleValue.getMax()){//最大值
                        ivParticleSub.setImageResource(R.mipmap.icon_subtract_checked);
                        ivParticleAdd.setImageResource(R.mipmap.icon_add_unchecked);
                    }else {
                        ivParticleSub.setImageResource(R.mipmap.icon_subtract_checked);
                        ivParticleAdd.setImageResource(R.mipmap.icon_add_checked);
                    }
                    particle = seekParams.progress;
                    tvParticle.setText(particle+"");
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

                }
            });

            ivParticleAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sbParticleValue.setProgress(sbParticleValue.getProgress()+5);
                }
            });
            ivParticleSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sbParticleValue.setProgress(sbParticleValue.getProgress()-5);
                }
            });
            // The label is set directly as well as through the bar, so it shows the stored value
            // even if the listener does not fire for a value equal to the current progress.
            tvParticle.setText(particle+"");
            sbParticleValue.setProgress(particle);

        }

    }

    /**
     * Locks all parameter controls and the confirm button and shows a wait message. Nothing in
     * this class enables them again, apart from the isSlide toggle for width and
     * calculatedFlightSpeed for the speed bar.
     */
    public void process(){
        ivMuDosageSubtract.setEnabled(false);
        sbMuDosageValue.setEnabled(false);
        ivMuDosageAdd.setEnabled(false);

        ivHeightAdd.setEnabled(false);
        ivHeightSubtract.setEnabled(false);
        sbHeightValue.setEnabled(false);

        sbSprayWidthValue.setEnabled(false);
        ivSprayWidthSubtract.setEnabled(false);
        ivSprayWidthAdd.setEnabled(false);

        ivSpeedSubtract.setEnabled(false);
        ivSpeedAdd.setEnabled(false);
        sbFsValue.setEnabled(false);
        tvSure.setEnabled(false);
        tvSure.setText("请稍后正在计算，请勿操作");
    }


    /**
     * Wires the +/- buttons and the seek bar listeners. The button handlers move a bar and set
     * isSlide, and the bar listeners then update the fields and run the recalculation chain.
     */
    private void initListener(){
        ivSprayWidthAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The guard uses the stored width, not the bar; the step of 1 is 0.1 in width
                    // because the bar works in tenths.
                    if(mSprayWidth<maxSprayWidth){
                        isSlide = true;
                        sbSprayWidthValue.setProgress(sbSprayWidthValue.getProgress()+1);
                    }
            }
        });
        ivSprayWidthSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSprayWidth > minSprayWidth) {
                    isSlide = true;
                    sbSprayWidthValue.setProgress(sbSprayWidthValue.getProgress() - 1);
                }
            }
        });

        ivMuDosageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step is 0.01 of dosage, since the dosage bar works in hundredths.
                if (mMuDosage < mMaxMuDosage) {
                    isSlide = true;
                    sbMuDosageValue.setProgress(sbMuDosageValue.getProgress()+1);
                }
            }
        });

        ivMuDosageSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSlide = true;
                if (mMuDosage > mMinMuDosage) {
                    sbMuDosageValue.setProgress(sbMuDosageValue.getProgress()-1);
                }
            }
        });

        ivMuDosageAdd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Repeats a one-hundredth step every 50 ms until the finger lifts; the touch
                // listener removes the callback on ACTION_UP or ACTION_CANCEL.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        isSlide = true;
                        sbMuDosageValue.setProgress(sbMuDosageValue.getProgress()+1);
                        handler.postDelayed(this,50);
                    }
                };
                handler.post(runnable);
                // Returning false leaves the long press unconsumed, so the click handler can also
                // run when the finger lifts.
                return false;
            }
        });

        // Returning false lets the click and long-click handling continue; this listener only
        // stops the repeat when the finger lifts or the gesture is cancelled.
        ivMuDosageAdd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    if(runnable != null){
                        handler.removeCallbacks(runnable);
                    }
                }
                return false;
            }
        });


        ivMuDosageSubtract.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Shares the runnable field with the add button, so only the most recent long
                // press can be stopped by ACTION_UP or ACTION_CANCEL.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        isSlide = true;
                        sbMuDosageValue.setProgress(sbMuDosageValue.getProgress()-1);
                        handler.postDelayed(this,50);
                    }
                };
                handler.post(runnable);
                return false;
            }
        });


        ivMuDosageSubtract.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    if(runnable != null){
                        handler.removeCallbacks(runnable);
                    }
                }
                return false;
            }
        });

        // Steps the speed by 0.1 starting from the stored speed rather than from the bar; 5.0
        // becomes progress 49 or 51, shown as 4.9 or 5.1.
        ivSpeedSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mFlySpeed>minFlySpeed){
                    isSlide = true;
                    sbFsValue.setProgress((int)(mFlySpeed*10-1));
                }
            }
        });
        ivSpeedAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mFlySpeed<maxFlySpeed){
                    isSlide = true;
                    sbFsValue.setProgress((int)(mFlySpeed*10+1));
                }
            }
        });


        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Every move, programmatic ones included, updates workHeight and the label; progress 35
        // becomes 3.5.
        sbHeightValue.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                tvFlightHeight.setText(StringUtils.doubleFixed(seekParams.progress/10.0));
                workHeight = (float) (seekParams.progress/10.0);
                // The literal 15 matches the minimum set by setSettingInfo.
                if(seekParams.progress== 15){//最小值
                    ivHeightSubtract.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivHeightAdd.setImageResource(R.mipmap.icon_add_checked);
                }else if(seekParams.progress==sbHeightValue.getMax()){//最大值
                    ivHeightSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                    ivHeightAdd.setImageResource(R.mipmap.icon_add_unchecked);
                }else {
                    ivHeightSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                    ivHeightAdd.setImageResource(R.mipmap.icon_add_checked);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });

        // The height buttons step by 0.1, and the bar's own range keeps the result inside 15..150.
        ivHeightSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sbHeightValue.getProgress()>0){
                    sbHeightValue.setProgress(sbHeightValue.getProgress()-1);
                }
            }
        });
        ivHeightAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sbHeightValue.getProgress()<sbHeightValue.getMax()){
                    sbHeightValue.setProgress(sbHeightValue.getProgress()+1);
                }
            }
        });

        // Swaps the end icons on every move, but only updates the dosage and recomputes speed for
        // user drags or button steps.
        sbMuDosageValue.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if(seekParams.progress==seekParams.seekBar.getMax()){//最大值
                    ivMuDosageAdd.setImageResource(R.mipmap.icon_add_unchecked);
                    ivMuDosageSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                }else if(seekParams.progress== seekParams.seekBar.getMin()){//最小值
                    ivMuDosageSubtract.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivMuDosageAdd.setImageResource(R.mipmap.icon_add_checked);
                }else {
                    ivMuDosageSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                    ivMuDosageAdd.setImageResource(R.mipmap.icon_add_checked);
                }
                // Programmatic progress changes made inside calculatedMuDosage arrive with
                // fromUser false and isSlide clear, so they do not feed back into the speed
                // calculation.
                if (seekParams.fromUser||isSlide) {
                    isSlide = false;
                    // The dosage comes from the bar progress in hundredths, so progress 125 sets
                    // 1.25 and the label shows "1.25".
                    tvMuDose.setText((seekParams.progress / 100f) + "");
                    mMuDosage = seekParams.progress / 100f;
                    // Passing true sets the speed to the new maximum speed for this dosage.
                    calculatedFlightSpeed(true);

                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });


        // Converts progress in tenths to a speed and clamps it to the default limits, then updates
        // the spraying rate; progress 55 gives 5.5.
        sbFsValue.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if(seekParams.progress==seekParams.seekBar.getMax()){//最大值
                    ivSpeedAdd.setImageResource(R.mipmap.icon_add_unchecked);
                    ivSpeedSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                }else if(seekParams.progress== seekParams.seekBar.getMin()){//最小值
                    ivSpeedSubtract.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivSpeedAdd.setImageResource(R.mipmap.icon_add_checked);
                }else {
                    ivSpeedSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                    ivSpeedAdd.setImageResource(R.mipmap.icon_add_checked);
                }
                if (seekParams.fromUser||isSlide) {
                    isSlide = false;
                    float a = seekParams.progress/10f;
                    if(a > maxFlySpeedDefault){
                        a = maxFlySpeedDefault;
                    }else if(a < minFlySpeedDefault){
                        a = minFlySpeedDefault;
                    }
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    tvFsValue.setText(decimalFormat.format(a));
                    mFlySpeed = a;
                    calculatedSprayingSpeed(mFlySpeed);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });


        // A width change re-bounds the dosage, clamps it into the new range, and then resets the
        // speed to the new maximum through isMuDosageLegal.
        sbSprayWidthValue.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if(seekParams.progress==seekParams.seekBar.getMax()){//最大值
                    ivSprayWidthAdd.setImageResource(R.mipmap.icon_add_unchecked);
                    ivSprayWidthSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                }else if(seekParams.progress== seekParams.seekBar.getMin()){//最小值
                    ivSprayWidthSubtract.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivSprayWidthAdd.setImageResource(R.mipmap.icon_add_checked);
                }else {
                    ivSprayWidthSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                    ivSprayWidthAdd.setImageResource(R.mipmap.icon_add_checked);
                }
                if (seekParams.fromUser||isSlide) {
                    isSlide = false;
                    float a = seekParams.progress/10f;
                    mSprayWidth = a;// 打药宽
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    tvSprayWidthValue.setText(decimalFormat.format(mSprayWidth));
                    // Must run before isMuDosageLegal, which compares the dosage against the
                    // limits computed here.
                    calculatedMuDosage();//计算并设置亩用量上下限
                    isMuDosageLegal();//校验亩用量并重新计算飞行速度
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });



    }


    @Override
    public void delayInit() {
        super.delayInit();

    }

    @Override
    public View onCreateContentView() {
        // Inflates the popup_work_params_spray layout as the popup content; every id looked up in
        // the constructor comes from it.
        return createPopupById(R.layout.popu_work_params_spray);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Scale-in on show; the dismiss animation is the same scale run in reverse (false).
        return getDefaultScaleAnimation(true);
    }


    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }


    /**
     * 为miu用量输入框设置上下限
     */
    private void calculatedMuDosage() {
        // With null pump params or zero width the dosage limits, limit label and bar keep their
        // earlier values.
        if(mPumpParams == null||mSprayWidth == 0) {
            return ;
        }
        AreaUtil.AreaUnit areaUnit = AreaUtil.getAreaUnit();
        // Dosage = flow × factorToM2 / (speed × width) / 1000, then × 100 to get hundredths. The
        // maximum uses maximum flow at minimum speed. Example with flow 1200, factor 100, width 5
        // and speed 2: 1200 × 100 / 10 / 1000 × 100 = 1200, so the maximum is 12.00.
        float maxDosage = (float) ((maxFlowSpeed*areaUnit.factorToM2)/(minFlySpeedDefault*mSprayWidth))/1000f*100f;
        mMaxMuDosage = (float) (Math.floor(maxDosage)/100f);//当前单位下最大亩用量，保留两位小数
        // The minimum uses minimum flow at maximum speed. With flow 300, factor 100, width 5 and
        // speed 7: 300 × 100 / 35 / 1000 × 100 ≈ 85.71, which ceils to 86, so the minimum is 0.86.
        float minDosage = (float) ((minFlowSpeed*areaUnit.factorToM2)/(maxFlySpeedDefault*mSprayWidth))/1000f*100f;
        mMinMuDosage = (float) (Math.ceil(minDosage)/100f);//当前单位下最小亩用量，保留两位小数

        tvDosageLimit.setText("(" + mMinMuDosage + "~" + mMaxMuDosage + ")L/" + CommonUtil.getAreaUnitName(areaUnit));

        // Flooring the maximum and ceiling the minimum keep both bar ends inside the computed
        // range. The bar then spans 86..1200 in hundredths.
        int max = (int)Math.floor(maxDosage);
        int min = (int)Math.ceil(minDosage);
        sbMuDosageValue.setMax(max);
        sbMuDosageValue.setMin(min);
        // Restores the current dosage on the new range. Here the bar clamps it if it falls
        // outside; the field itself is clamped later by isMuDosageLegal.
        sbMuDosageValue.setProgress((int)(mMuDosage*100));

    }

    /**
     * Returns false when the dosage was outside the limits and had to be set to the nearer one.
     * The flight speed is recomputed in either case.
     */
    public Boolean isMuDosageLegal(){
        boolean isLegal = true;
        if(mMuDosage>mMaxMuDosage) {
            setETMuDosage("max");
            isLegal = false;
        }else if(mMuDosage<mMinMuDosage){
            setETMuDosage("min");
            isLegal = false;
        }
        // Passing true sets the speed to the maximum of the new speed range.
        calculatedFlightSpeed(true);
        return isLegal;
    }

    /**
     * 计算最大、最小飞行速度
     */
    private void calculatedFlightSpeed(boolean isUpdataDosePro) {
        // These zero checks guard the divisor below; a zero dosage or width leaves the speed
        // bounds as they were.
        if(mPumpParams == null||mSprayWidth == 0 || mMuDosage == 0) {
            return;
        }
        AreaUtil.AreaUnit areaUnit = AreaUtil.getAreaUnit();

        // Speed = flow / (dosage × 1000 / factorToM2 × width). With dosage 2, factor 100 and width
        // 5 the divisor is 100, so flow 1200 gives 12 and flow 300 gives 3.
        float max = (float) (maxFlowSpeed/(mMuDosage*1000/areaUnit.factorToM2*mSprayWidth));
        float min = (float) (minFlowSpeed/(mMuDosage*1000/areaUnit.factorToM2*mSprayWidth));
        XLog.Log.d("计算结果","单位:"+areaUnit.factorToM2);
        // Both bounds are clamped into the default range. A computed maximum of 12 becomes 7
        // outside top-speed mode, and a bound below 2 is raised to 2.
        if(max>maxFlySpeedDefault){
            max = maxFlySpeedDefault;
        }else if(max<minFlySpeedDefault){
            max = minFlySpeedDefault;
        }
        if(min>maxFlySpeedDefault){
            min = maxFlySpeedDefault;
        }else if(min<minFlySpeedDefault){
            min = minFlySpeedDefault;
        }

        // Rounding the maximum down and the minimum up to one decimal keeps both inside the
        // computed range; 6.97 becomes 6.9 and 3.01 becomes 3.1.
        maxFlySpeed = (float) (Math.floor(max*10)/10f);//保留一位小数
        minFlySpeed = (float) (Math.ceil(min*10)/10f);

        if(mFlySpeed > maxFlySpeed) {
            mFlySpeed = maxFlySpeed;
        }else if(mFlySpeed < minFlySpeed) {
            mFlySpeed = minFlySpeed;
        }

        // When true, the clamping just above is replaced and the speed goes to the new maximum.
        if(isUpdataDosePro) {
            mFlySpeed = maxFlySpeed;
        }
        sbFsValue.setMin(minFlySpeed*10);
        sbFsValue.setMax(maxFlySpeed*10);
        // When the range collapses to one value, the bar is disabled so it cannot be dragged.
        if(minFlySpeed == maxFlySpeed){
            sbFsValue.setEnabled(false);
        }else {
            sbFsValue.setEnabled(true);
        }
        sbFsValue.setProgress(mFlySpeed*10);
        tvFsValue.setText(decimalFormat.format(mFlySpeed));
        XLog.Log.d("计算结果","结果: max="+maxFlySpeed+"  min="+minFlySpeed);

        calculatedSprayingSpeed(mFlySpeed);//计算喷洒速度

    }

    /**
     * 计算喷洒速度
     */
    private void calculatedSprayingSpeed(float mFlySpeed) {
        if(mPumpParams == null) {
            return;
        }
        AreaUtil.AreaUnit areaUnit = AreaUtil.getAreaUnit();

        // Rate = speed × (dosage × 1000 / factorToM2 × width) × 60. With speed 5 and a bracket
        // value of 100 this gives 30000, truncated to an int.
        mSprayingSpeed = (int) (mFlySpeed*(mMuDosage*1000/areaUnit.factorToM2*mSprayWidth)*60);

        tvSprayingSpeed.setText(mSprayingSpeed+ AppContext.getResString(R.string.spraying_speed_explain));
    }


    /**
     * 设置亩用量输入框 = 最大或最小值
     */
    private void setETMuDosage(String maxOrMin){
        // Only the exact string "max" selects the maximum; any other value selects the minimum.
        // The bar is not moved here, because calculatedMuDosage has already clamped its progress.
        if(maxOrMin.equals("max")){
            tvMuDose.setText(""+ mMaxMuDosage);
            mMuDosage =  mMaxMuDosage;//当前单位
        }else {
            tvMuDose.setText(""+ mMinMuDosage);
            mMuDosage =  mMinMuDosage;//当前单位
        }
    }


    /**
     * Atomize and particle controls. setWorkMode wires them, and only for mode 5.
     */
    TextView tvAtomize;
    ImageView ivAtomizeSub;
    ImageView ivAtomizeAdd;
    IndicatorSeekBar sbAtomizeValue;

    TextView tvParticle;
    ImageView ivParticleSub;
    ImageView ivParticleAdd;
    IndicatorSeekBar sbParticleValue;
    LinearLayout llAtomize;
    LinearLayout llParticle;
    LinearLayout llControl;
    LinearLayout llSure;
    TextView tvSure;
    /**
     * Shows either the confirm row or the adjustment row, never both; true shows the confirm row.
     */
    public void setSetting(boolean isSettingAtomize){//true 时显示确认栏，隐藏调节栏
        if(isSettingAtomize) {
            llControl.setVisibility(View.GONE);
            llSure.setVisibility(View.VISIBLE);
        }else {
            llSure.setVisibility(View.GONE);
            llControl.setVisibility(View.VISIBLE);
        }

    }


}
