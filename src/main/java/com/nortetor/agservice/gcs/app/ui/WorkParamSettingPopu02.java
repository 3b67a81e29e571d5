/*
 * Popup window for tuning spraying work parameters: dose per area unit, flight speed, spray width,
 * work height and, in work mode 5, atomize power. The caller configures it through setWorkMode and
 * then setSettingInfo, which derive a pump flow range from the pump params and plane preset, and
 * it reads the results back through the getters. Seekbar listeners drive a chain of recalculation:
 * a new width changes the allowed dose range, a new dose changes the allowed flight speed range,
 * and a new speed changes the spraying flow shown to the user. Each bar holds its value as an
 * integer in tenths (height, width, speed) or hundredths (dose). The plus and minus buttons move a
 * bar by one unit and raise the isSlide flag so that the bar's listener accepts the programmatic
 * move. The computed bounds live in fields that these callbacks share.
 */
package com.nortetor.agservice.gcs.app.ui;

import android.content.Context;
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

public class WorkParamSettingPopu02 extends BasePopupWindow {

    private boolean topSpeedMode;
    /**
     * Bound to the looper of the thread that creates the popup and used only to schedule and
     * cancel the repeating long-press dose steps; handleMessage adds nothing of its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Shared one-decimal format for the width and speed labels, so that for example 6.0f shows as
     * 6.0 rather than 6.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");
    TextView tvNext;
    ImageView ivCancel;
    TextView tvMuDose;
    ImageView ivMuDosageSubtract;
    IndicatorSeekBar sbMuDosageValue;
    ImageView ivMuDosageAdd;
    TextView tvSprayingSpeed;
    TextView tvDosageLimit;
    TextView tvFlightHeight, tvSprayWidthUnit;
    ImageView ivHeightAdd;
    ImageView ivHeightSubtract;
    IndicatorSeekBar sbHeightValue;
    TextView tvSprayWidthEditTitle;
    TextView tvSprayWidthValue;
    ImageView ivSprayWidthSubtract;
    IndicatorSeekBar sbSprayWidthValue;
    ImageView ivSprayWidthAdd;
    TextView tvFsEditTitle;
    TextView tvFsValue;
    ImageView ivSpeedSubtract;
    IndicatorSeekBar sbFsValue;
    ImageView ivSpeedAdd;
    TextView tvReturn;
    TextView tvUnit;
    /**
     * Holds the most recent long-press repeater. Both dose buttons share it, so a release cancels
     * only the repeater started last.
     */
    private Runnable runnable;

    /**
     * Stays -1 until setWorkMode runs. setSettingInfo reads it, so mode 5 (the atomize mode) must
     * be set first for its fixed flow range to apply.
     */
    private int workMode = -1;
    private int sowType = 1;
    /**
     * Atomize level on a 0..100 scale. It stays -1 unless setWorkMode(5) loaded it from the stored
     * setting or the user moved the atomize bar.
     */
    private int atomize = -1;    //雾化

    private float workHeight;    //作业高度
    private float mFlySpeed ,mMuDosage;
    TXGPumpParams mPumpParams;
    /**
     * Dose bounds in two-decimal units, filled by calculatedMuDosage and used as the guards on the
     * dose buttons.
     */
    float mSprayWidth, mMinMuDosage, mMaxMuDosage;
    float minFlySpeed = 2.0f;    //作业速度
    /**
     * Only maxFlySpeedDefault gets 7.0 here; maxFlySpeed stays 0 until setSettingInfo. The Default
     * pair is the absolute speed envelope, whose upper end is 10 in top speed mode. minFlySpeed
     * and maxFlySpeed form the narrower range computed from flow, dose and width.
     */
    float maxFlySpeed ,maxFlySpeedDefault = 7.0f;    //作业速度
    float minFlySpeedDefault = 2.0f;    //作业速度
    /**
     * Spraying flow shown beside the speed, truncated to an int by calculatedSprayingSpeed.
     */
    int mSprayingSpeed;

    /**
     * Pump flow range for the whole aircraft, set by setSettingInfo; every dose bound and speed
     * bound is derived from these two values.
     */
    float minFlowSpeed, maxFlowSpeed;
    PlanePresetInfo planePresetInfo;
    private AreaUtil.AreaUnit areaUnit;
    float maxSprayWidth = 15.0f;
    float minSprayWidth = 3.0f;
    /**
     * One-shot flag. A button sets it before moving a seekbar, the next onSeeking treats that
     * programmatic move as a user edit, and then the flag is cleared.
     */
    public boolean isSlide = false;

    LinearLayout llControl, llSure;

    /**
     * Looks up the views of the layout supplied by onCreateContentView and then wires the
     * listeners. Bounds and values stay unset until setSettingInfo, and the atomize row stays
     * unconfigured until setWorkMode.
     */
    public WorkParamSettingPopu02(Context context) {
        super(context);
        tvNext = (TextView) findViewById(R.id.tv_next);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvMuDose = (TextView) findViewById(R.id.tv_mu_value);
        ivMuDosageSubtract = (ImageView) findViewById(R.id.iv_mu_dosage_subtract);
        sbMuDosageValue = (IndicatorSeekBar) findViewById(R.id.sb_mu_dosage_value);
        ivMuDosageAdd = (ImageView) findViewById(R.id.iv_mu_dosage_add);
        tvSprayingSpeed = (TextView) findViewById(R.id.tv_spraying_speed);
        tvDosageLimit = (TextView) findViewById(R.id.tv_dosage_limit);
        tvFlightHeight = (TextView) findViewById(R.id.tv_flight_height);
        ivHeightAdd = (ImageView) findViewById(R.id.iv_height_add);
        ivHeightSubtract = (ImageView) findViewById(R.id.iv_height_subtract);
        sbHeightValue = (IndicatorSeekBar) findViewById(R.id.sb_height_value);
        tvSprayWidthEditTitle = (TextView) findViewById(R.id.tv_spray_width_edit_title);
        tvSprayWidthValue = (TextView) findViewById(R.id.tv_spray_width_value);
        tvSprayWidthUnit = (TextView) findViewById(R.id.tv_spray_width_unit);
        ivSprayWidthSubtract = (ImageView) findViewById(R.id.iv_spray_width_subtract);
        sbSprayWidthValue = (IndicatorSeekBar) findViewById(R.id.sb_spray_width_value);
        ivSprayWidthAdd = (ImageView) findViewById(R.id.iv_spray_width_add);
        tvFsEditTitle = (TextView) findViewById(R.id.tv_fs_edit_title);
        tvFsValue = (TextView) findViewById(R.id.tv_fs_value);
        ivSpeedSubtract = (ImageView) findViewById(R.id.iv_speed_subtract);
        sbFsValue = (IndicatorSeekBar) findViewById(R.id.sb_fs_value);
        ivSpeedAdd = (ImageView) findViewById(R.id.iv_speed_add);
        tvReturn = (TextView) findViewById(R.id.tv_return);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        llControl = (LinearLayout) findViewById(R.id.ll_control);
        llSure = (LinearLayout) findViewById(R.id.ll_sure);

        llAtomize = (LinearLayout) findViewById(R.id.ll_atomize);   //雾化
        tvAtomize = (TextView) findViewById(R.id.tv_atomize);
        ivAtomizeSub = (ImageView) findViewById(R.id.iv_atomize_subtract);
        ivAtomizeAdd = (ImageView) findViewById(R.id.iv_atomize_add);
        sbAtomizeValue = (IndicatorSeekBar) findViewById(R.id.sb_atomize_value);

        // Runs after every lookup because the listeners reference most of these views.
        initListener();
    }

    public int getAtomize() {
        return atomize;
    }

    public void setAtomize(int atomize) {
        this.atomize = atomize;
    }

    public TXGPumpParams getmPumpParams() {
        return mPumpParams;
    }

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

    /**
     * Loads the starting values and derives every bound from them. When params or planePresetInfo
     * is null it returns early, after height, dose and the speed envelope are set, which leaves
     * width, the dose range and the speed range unset. setToMax is passed to
     * calculatedFlightSpeed, which then moves the speed to its computed maximum.
     */
    public void setSettingInfo(boolean topSpeedMode, PlanePresetInfo planePresetInfo, TXGPumpParams params, float sprayWidth, float flySpeed, float muDose, float workHeight, boolean setToMax) {

        // The height bar works in tenths: 5..200 covers 0.5 to 20.0, so a height of 3.5 sets
        // progress 35.
        sbHeightValue.setMin(5.0f);
        sbHeightValue.setMax(200.0f);
        sbHeightValue.setProgress(workHeight * 10);
        this.workHeight = workHeight;
        tvFlightHeight.setText(StringUtils.doubleFixed(workHeight));

        this.mMuDosage = muDose;
        areaUnit = AreaUtil.getAreaUnit();
        // Local two-decimal format for the dose label, so 1.5 shows as 1.50; it shadows the
        // one-decimal field.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        tvMuDose.setText(decimalFormat.format(mMuDosage));
        tvUnit.setText("L/" + CommonUtil.getAreaUnitName(areaUnit));

        this.topSpeedMode = topSpeedMode;
        // Top speed mode raises the upper end of the speed envelope from 7 to 10, and both
        // calculatedMuDosage and calculatedFlightSpeed read the new value.
        if (topSpeedMode) {
            maxFlySpeedDefault = 10.0f;
            sbFsValue.setMax(maxFlySpeedDefault);
        } else {
            maxFlySpeedDefault = 7.0f;
            sbFsValue.setMax(maxFlySpeedDefault);
        }
        this.mFlySpeed = flySpeed;
        this.planePresetInfo = planePresetInfo;
        if (params == null) {
            return;
        }
        this.mPumpParams = params;
        if (planePresetInfo == null) {
            return;
        }
        // Mode 5 uses a fixed range of 8 to 108 instead of the pump parameters.
        if (workMode == 5) {
            minFlowSpeed = 8.0f;
            maxFlowSpeed = 6 * 18f;
        } else {
            // With per-group nozzle counts only the first two entries are read, so the list must
            // hold at least two or get(1) throws. The minimum is one nozzle's minimum flow times
            // the larger group, and the maximum is one nozzle's maximum flow times both groups.
            // For example, groups of 4 and 6 give 6 times the minimum and 10 times the maximum
            // nozzle flow.
            if(planePresetInfo.planeInfo.pump_group_nozzle_number_list != null) {
                //有喷嘴组数配置，用各组喷嘴数来计算流量范围
                int groupNum1 = planePresetInfo.planeInfo.pump_group_nozzle_number_list.get(0);
                int groupNum2 = planePresetInfo.planeInfo.pump_group_nozzle_number_list.get(1);
                int maxGroupNum = groupNum1>groupNum2?groupNum1:groupNum2;

                minFlowSpeed = params.getMinNozzleFlow()*maxGroupNum;
                maxFlowSpeed = params.getMaxNozzleFlow()*(groupNum1+groupNum2);
            } else {
                // Without nozzle counts, the maximum scales with the pump group count while the
                // minimum stays a single pump's minimum.
                maxFlowSpeed = params.getMaxFlowSpeed() * planePresetInfo.planeInfo.pump_group_number;
                minFlowSpeed = params.getMinFlowSpeed();
            }
        }

        // Width must be stored before calculatedMuDosage, which returns early on a zero width.
        // That method also places mMuDosage on the dose bar, which is why the dose was assigned
        // above.
        this.mSprayWidth = sprayWidth;
        this.mSprayWidth = sprayWidth;
        tvSprayWidthValue.setText(this.decimalFormat.format(this.mSprayWidth));
        // The width bar works in tenths: 30..150 covers 3.0 to 15.0, so a width of 6.5 gives
        // progress 65.
        sbSprayWidthValue.setMax((int) (maxSprayWidth * 10));
        sbSprayWidthValue.setMin((int) (minSprayWidth * 10));
        tvSprayWidthUnit.setText(R.string.m);
        sbSprayWidthValue.setProgress((int) (sprayWidth * 10));

        //计算亩用量
        calculatedMuDosage();
        //计算飞行速度范围
        maxFlySpeed = maxFlySpeedDefault;
        // The computed speed range is reset to the full envelope before calculatedFlightSpeed
        // runs, so usable bounds remain even when that method returns early on a zero dose.
        minFlySpeed = minFlySpeedDefault;
        calculatedFlightSpeed(setToMax);

        // Compares the caller's speed, not mFlySpeed, which calculatedFlightSpeed may already have
        // clamped or raised to the maximum. A speed below the minimum lowers the minimum to
        // mFlySpeed instead of raising the speed, while one above the maximum is cut down to it.
        if (flySpeed < minFlySpeed) {
            minFlySpeed = this.mFlySpeed;
        } else if (flySpeed > maxFlySpeed) {
            this.mFlySpeed = maxFlySpeed;
        } else {
            this.mFlySpeed = flySpeed;
        }
        tvFsValue.setText(this.decimalFormat.format(this.mFlySpeed));
        // The speed bar works in tenths, so a speed of 5.5 gives progress 55.
        sbFsValue.setMax((int) (maxFlySpeed * 10));
        sbFsValue.setMin((int) (minFlySpeed * 10));
        sbFsValue.setProgress((int) (this.mFlySpeed * 10));
        // Refreshes the spraying-flow label for the final speed.
        calculatedSprayingSpeed(this.mFlySpeed);

    }

    /**
     * Enables or disables the spray width bar and its buttons and swaps their icons. Despite the
     * shared name, it does not touch the isSlide field.
     */
    public void isSlide(boolean isslide) {
        sbSprayWidthValue.setEnabled(isslide);
        ivSprayWidthSubtract.setEnabled(isslide);
        ivSprayWidthAdd.setEnabled(isslide);
        if (isslide) {
            ivSprayWidthAdd.setImageResource(R.mipmap.icon_add_checked);
            ivSprayWidthSubtract.setImageResource(R.mipmap.icon_subtract_checked);
        } else {
            ivSprayWidthAdd.setImageResource(R.mipmap.icon_add_unchecked);
            ivSprayWidthSubtract.setImageResource(R.mipmap.icon_subtract_unchecked);
        }

    }

    // 转换为百分比 雾化
    public int getnumericalConversion(int val) {
        // Maps a stored value linearly from 30..75 onto 0..100, since 2.2222223 is 100/45. For
        // example, 48 gives 18 × 2.2222223 = 40.0, which rounds to 40. Values at or below 30 give
        // 0, and values at or above 75 give 100.
        int i = 0;
        if (val <= 30) {
            return i;
        }
        if (val >= 75) {
            return 100;
        }
        float percent = (val - 30) * 2.2222223f;
        // Prints to standard output on every mid-range call.
        System.out.println(2.2222223f + ":" + percent);
        return Math.round(percent);
    }

    //*******************************************************************************雾化
    LinearLayout llAtomize;
    TextView tvAtomize;
    ImageView ivAtomizeSub;
    ImageView ivAtomizeAdd;
    IndicatorSeekBar sbAtomizeValue;

    /**
     * Stores the mode for setSettingInfo to read. Only mode 5 shows and sets up the atomize row;
     * other modes leave the row's visibility as the layout defines it.
     */
    public void setWorkMode(int workMode) {
        this.workMode = workMode;

        // 作业模式为空中雾化
        if (workMode == 5) {
            llAtomize.setVisibility(View.VISIBLE);
            // Loads the stored power, 0 when absent, and converts it to the bar's 0..100 scale.
            atomize = getnumericalConversion(SPUtils.getInt(getContext(), "ATOMIZEPOWER", 0));
            sbAtomizeValue.setMin(0);
            sbAtomizeValue.setMax(100);
            // Icons mirror the bar's ends. Unlike the other bars, every change here updates
            // atomize, including the programmatic setProgress below.
            sbAtomizeValue.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    if(seekParams.progress == sbAtomizeValue.getMin()){
                        ivAtomizeSub.setImageResource(R.mipmap.icon_subtract_unchecked);
                        ivAtomizeAdd.setImageResource(R.mipmap.icon_add_checked);
                    } else if(seekParams.progress == sbAtomizeValue.getMax()){
                        ivAtomizeSub.setImageResource(R.mipmap.icon_subtract_checked);
                        ivAtomizeAdd.setImageResource(R.mipmap.icon_add_unchecked);
                    } else {
                        ivAtomizeSub.setImageResource(R.mipmap.icon_subtract_checked);
                        ivAtomizeAdd.setImageResource(R.mipmap.icon_add_checked);
                    }
                    atomize = seekParams.progress;
                    tvAtomize.setText(atomize + "");
                }
                @Override
                public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                }
                @Override
                public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                }
            });
            // The buttons step the level by 5, so 40 becomes 45.
            ivAtomizeAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sbAtomizeValue.setProgress(sbAtomizeValue.getProgress() + 5);
                }
            });
            ivAtomizeSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sbAtomizeValue.setProgress(sbAtomizeValue.getProgress() - 5);
                }
            });
            // Set after the listener is attached, so the resulting onSeeking call fills the label.
            sbAtomizeValue.setProgress(atomize);
        }
    }

    /**
     * Wires every control except the atomize row. A button only changes a bar's progress, and the
     * bar's listener does the recalculation, so values flow from width to dose range to speed
     * range to spraying flow.
     */
    private void initListener() {
        ivSprayWidthAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One step is 0.1 of width. The guard reads the stored width, so at 15.0 the add
                // button does nothing.
                if (mSprayWidth < maxSprayWidth) {
                    isSlide = true;
                    sbSprayWidthValue.setProgress(sbSprayWidthValue.getProgress() + 1);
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
        // The dose bar runs in hundredths, so each press moves the dose by 0.01.
        ivMuDosageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMuDosage < mMaxMuDosage) {
                    isSlide = true;
                    sbMuDosageValue.setProgress(sbMuDosageValue.getProgress() + 1);
                }
            }
        });
        ivMuDosageSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSlide = true;
                if (mMuDosage > mMinMuDosage) {
                    sbMuDosageValue.setProgress(sbMuDosageValue.getProgress() - 1);
                }
            }
        });
        //持续加
        ivMuDosageAdd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // While held, the dosage steps one hundredth immediately and then every 50 ms
                // until the matching ACTION_UP or ACTION_CANCEL removes it. Returning false lets the normal click
                // still fire on release.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        isSlide = true;
                        sbMuDosageValue.setProgress(sbMuDosageValue.getProgress() + 1);
                        handler.postDelayed(this, 50);
                    }
                };
                handler.post(runnable);
                return false;
            }
        });
        ivMuDosageAdd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Returning false leaves the event to the click and long-click handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) { //观察到ACTION_UP后删除对应的消息
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
                return false;
            }
        });
        //持续减
        ivMuDosageSubtract.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Mirrors the add repeater, stepping the dose down by 0.01 every 50 ms. It
                // overwrites runnable, which the touch listener below cancels on release.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        isSlide = true;
                        sbMuDosageValue.setProgress(sbMuDosageValue.getProgress() - 1);
                        handler.postDelayed(this, 50);
                    }
                };
                handler.post(runnable);
                return false;
            }
        });
        ivMuDosageSubtract.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) { //观察到ACTION_UP后删除对应的消息
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
                return false;
            }
        });

        // Steps from mFlySpeed rather than from the bar's progress, so 5.3 gives progress 52,
        // which is 0.1 lower.
        ivSpeedSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFlySpeed > minFlySpeed) {
                    isSlide = true;
                    sbFsValue.setProgress((int) (mFlySpeed * 10 - 1));
                }
            }
        });
        ivSpeedAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFlySpeed < maxFlySpeed) {
                    isSlide = true;
                    sbFsValue.setProgress((int) (mFlySpeed * 10 + 1));
                }
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Any change, user or programmatic, updates workHeight; for example, progress 35 gives
        // 3.5. The subtract icon greys out at 5, the minimum set in setSettingInfo.
        sbHeightValue.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                tvFlightHeight.setText(StringUtils.doubleFixed(seekParams.progress / 10.0));
                workHeight = (float) (seekParams.progress / 10.0);
                if (seekParams.progress == 5) {
                    ivHeightSubtract.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivHeightAdd.setImageResource(R.mipmap.icon_add_checked);
                } else if (seekParams.progress == sbHeightValue.getMax()) {
                    ivHeightSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                    ivHeightAdd.setImageResource(R.mipmap.icon_add_unchecked);
                } else {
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
        // The height buttons step 0.1 and need no isSlide, because the height listener ignores
        // fromUser.
        ivHeightSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sbHeightValue.getProgress() > 0) {
                    sbHeightValue.setProgress(sbHeightValue.getProgress() - 1);
                }
            }
        });
        ivHeightAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sbHeightValue.getProgress() < sbHeightValue.getMax()) {
                    sbHeightValue.setProgress(sbHeightValue.getProgress() + 1);
                }
            }
        });

        // The dose is in hundredths, so progress 125 gives 1.25. Only user moves or flagged button
        // moves are applied, which keeps the setProgress inside calculatedMuDosage from
        // re-entering this chain. The speed range is then recomputed with setToMax true, so the
        // speed jumps to its new maximum.
        sbMuDosageValue.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if(seekParams.progress == seekParams.seekBar.getMax()){
                    ivMuDosageAdd.setImageResource(R.mipmap.icon_add_unchecked);
                    ivMuDosageSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                } else if(seekParams.progress == seekParams.seekBar.getMin()){
                    ivMuDosageSubtract.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivMuDosageAdd.setImageResource(R.mipmap.icon_add_checked);
                }else{
                    ivMuDosageSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                    ivMuDosageAdd.setImageResource(R.mipmap.icon_add_checked);
                }
                if (seekParams.fromUser || isSlide) {
                    isSlide = false;
                    tvMuDose.setText(seekParams.progress / 100.0f + "");
                    mMuDosage = seekParams.progress / 100.0f;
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
        // The speed is in tenths and is clamped to the envelope, not to the computed range, before
        // the spraying flow is refreshed. Moves made by calculatedFlightSpeed are not fromUser and
        // are skipped unless isSlide is set.
        sbFsValue.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if(seekParams.progress == seekParams.seekBar.getMax()){
                    ivSpeedAdd.setImageResource(R.mipmap.icon_add_unchecked);
                    ivSpeedSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                } else if(seekParams.progress == seekParams.seekBar.getMin()){
                    ivSpeedSubtract.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivSpeedAdd.setImageResource(R.mipmap.icon_add_checked);
                }else{
                    ivSpeedSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                    ivSpeedAdd.setImageResource(R.mipmap.icon_add_checked);
                }
                if (seekParams.fromUser || isSlide) {
                    isSlide = false;
                    float tmpSpeed = seekParams.progress / 10.0f;
                    if (tmpSpeed > maxFlySpeedDefault) {
                        tmpSpeed = maxFlySpeedDefault;
                    } else if (tmpSpeed < minFlySpeedDefault) {
                        tmpSpeed = minFlySpeedDefault;
                    }

                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    tvFsValue.setText(decimalFormat.format(tmpSpeed));
                    mFlySpeed = tmpSpeed;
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
        // The width is in tenths, so progress 65 gives 6.5. A new width changes the dose range,
        // and isMuDosageLegal then pulls the dose into it and recomputes the speed range.
        sbSprayWidthValue.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if(seekParams.progress == seekParams.seekBar.getMax()){
                    ivSprayWidthAdd.setImageResource(R.mipmap.icon_add_unchecked);
                    ivSprayWidthSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                } else if(seekParams.progress == seekParams.seekBar.getMin()){
                    ivSprayWidthSubtract.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivSprayWidthAdd.setImageResource(R.mipmap.icon_add_checked);
                }else{
                    ivSprayWidthSubtract.setImageResource(R.mipmap.icon_subtract_checked);
                    ivSprayWidthAdd.setImageResource(R.mipmap.icon_add_checked);
                }
                if (seekParams.fromUser || isSlide) {
                    isSlide = false;
                    float tmpWidth = seekParams.progress / 10.0f;
                    mSprayWidth = tmpWidth;
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    tvSprayWidthValue.setText(decimalFormat.format(mSprayWidth));
                    calculatedMuDosage();
                    isMuDosageLegal();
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
        // Supplies the layout whose views the constructor looks up.
        return createPopupById(R.layout.popu_work_params_setting);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Scales in on show and scales out on dismiss, using the base class's default animation.
        return getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    /**
     * Derives the dose range from the flow range at the envelope speeds. The highest dose needs
     * maximum flow at the slowest speed, and the lowest dose needs minimum flow at the fastest. It
     * skips when pump params are unset or the width is zero, which would divide by zero.
     */
    private void calculatedMuDosage() {
        if (mPumpParams == null || mSprayWidth == 0) {
            return;
        }
        AreaUtil.AreaUnit areaUnit = AreaUtil.getAreaUnit();

        /*
        最大亩用量 = (最大流量*面积单位因数/(最小飞行速度*喷洒宽度))/1000*100
        最大亩用量向下取整
         */
        double highestMuDose = (float) (maxFlowSpeed * areaUnit.factorToM2 / (minFlySpeedDefault * mSprayWidth)) / 1000.0f * 100;
        // highestMuDose is in hundredths of the dose unit. Flooring keeps the maximum reachable,
        // so 312.7 gives 3.12, while the minimum below is ceiled, so 45.2 gives 0.46; both bounds
        // therefore stay inside the flow range.
        mMaxMuDosage = (float) (Math.floor(highestMuDose) / 100.0f);

        /*
        最低亩用量 = (最小流量*面积单位因数/(最大飞行速度*喷洒宽度))/1000*100
        最低亩用量向上取整
         */
        double minimumMuDose = (float) (minFlowSpeed * areaUnit.factorToM2 / (maxFlySpeedDefault * mSprayWidth)) / 1000.0f * 100;
        mMinMuDosage = (float) (Math.ceil(minimumMuDose) / 100.0f);

        tvDosageLimit.setText("(" + mMinMuDosage + "~" + mMaxMuDosage + ")L/" + CommonUtil.getAreaUnitName(areaUnit));
        // The same floored and ceiled hundredths become the bar's limits. The current dose is
        // placed on the bar, so 1.25 sits at progress 125, and that move is not fromUser, so the
        // dose listener skips recalculation unless isSlide is set.
        int progressMax = (int) Math.floor(highestMuDose);
        int progressMin = (int) Math.ceil(minimumMuDose);
        sbMuDosageValue.setMax(progressMax);
        sbMuDosageValue.setMin(progressMin);
        sbMuDosageValue.setProgress((int) (mMuDosage * 100.0f));

    }

    /**
     * Returns false when the dose lay outside the computed range and was pulled to the nearer
     * bound. Either way it recomputes the speed range with setToMax true, so the speed moves to
     * its maximum.
     */
    public Boolean isMuDosageLegal() {
        boolean isEnable = true;
        if (mMuDosage > mMaxMuDosage) {
            isEnable = false;
            setETMuDosage("max");
        } else if (mMuDosage < mMinMuDosage) {
            isEnable = false;
            setETMuDosage("min");
        }
        calculatedFlightSpeed(true);
        return isEnable;
    }

    /**
     * Inverts the dose formula as speed = flow / (dose × 1000 / factorToM2 × width), where maximum
     * flow gives the top speed and minimum flow the bottom one. It skips when params, width or
     * dose are unset, which keeps the previous range and also avoids dividing by a zero dose.
     */
    private void calculatedFlightSpeed(boolean setToMax) {
        if (mPumpParams == null || mSprayWidth == 0 || mMuDosage == 0) {
            return;
        }
        AreaUtil.AreaUnit areaUnit = AreaUtil.getAreaUnit();
        // 飞行速度 = 流量 / (单位面积用量 * 喷洒宽度)
        float tempMaxFlySpeed = (float) (maxFlowSpeed / ((mMuDosage * 1000) / (areaUnit.factorToM2) * mSprayWidth));
        float tempMinFlySpeed = (float) (minFlowSpeed / ((mMuDosage * 1000) / (areaUnit.factorToM2) * mSprayWidth));

        XLog.Log.d("计算结果", "单位:"+areaUnit.factorToM2);

        // Both results are held inside the envelope, so minFlySpeed and maxFlySpeed never leave
        // the range from minFlySpeedDefault to maxFlySpeedDefault.
        if (tempMaxFlySpeed > maxFlySpeedDefault) {
            tempMaxFlySpeed = maxFlySpeedDefault;
        } else if (tempMaxFlySpeed < minFlySpeedDefault) {
            tempMaxFlySpeed = minFlySpeedDefault;
        }

        if(tempMinFlySpeed > maxFlySpeedDefault) {
            tempMinFlySpeed = maxFlySpeedDefault;
        } else if(tempMinFlySpeed < minFlySpeedDefault) {
            tempMinFlySpeed = minFlySpeedDefault;
        }

        // The maximum is floored and the minimum ceiled to one decimal, so 6.37 becomes 6.3 and
        // 2.01 becomes 2.1, which keeps both reachable within the flow range.
        maxFlySpeed = (float) (Math.floor(tempMaxFlySpeed * 10) / 10.0f);
        minFlySpeed = (float) (Math.ceil(tempMinFlySpeed * 10) / 10.0f);
        if (mFlySpeed > maxFlySpeed) {
            mFlySpeed = maxFlySpeed;
        } else if (mFlySpeed < minFlySpeed) {
            mFlySpeed = minFlySpeed;
        }
        // With setToMax, the clamped speed is replaced by the maximum.
        if (setToMax) {
            mFlySpeed = maxFlySpeed;
        }
        sbFsValue.setMin(minFlySpeed * 10);
        sbFsValue.setMax(maxFlySpeed * 10);
        // A single-value range disables the bar, as happens when both bounds clamp to the same end
        // of the envelope.
        if(minFlySpeed == maxFlySpeed){
            sbFsValue.setEnabled(false);
        }else{
            sbFsValue.setEnabled(true);
        }
        // This move is not fromUser, so the speed listener leaves mFlySpeed alone unless isSlide
        // is set; the label and the flow are therefore refreshed directly here.
        sbFsValue.setProgress(mFlySpeed * 10);
        tvFsValue.setText(decimalFormat.format(mFlySpeed));

        XLog.Log.d("计算结果", "结果: max=" + maxFlySpeed + "  min=" + minFlySpeed);
        calculatedSprayingSpeed(mFlySpeed);
    }

    /**
     * Spraying flow = speed × (dose × 1000 / factorToM2 × width) × 60, the same product that
     * calculatedFlightSpeed divides by, truncated to an int, so a result of 12.9 displays as 12.
     * It skips when pump params are unset.
     */
    private void calculatedSprayingSpeed(float flySpeed) {
        if (mPumpParams == null) {
            return;
        }
        AreaUtil.AreaUnit areaUnit = AreaUtil.getAreaUnit();
        mSprayingSpeed = (int) (flySpeed * ((mMuDosage * 1000) / (areaUnit.factorToM2) * mSprayWidth) * 60);
        tvSprayingSpeed.setText(mSprayingSpeed + AppContext.getResString(R.string.spraying_speed_explain));
    }

    /**
     * Called only from isMuDosageLegal. It updates the label and the field but leaves the dose bar
     * where it was.
     */
    private void setETMuDosage(String state) {
        // "max" selects the upper bound, and any other string selects the lower one. The stored
        // value equals the chosen bound, which is already in the current unit.
        if (state.equals("max")) {
            tvMuDose.setText(mMaxMuDosage + "");
            mMuDosage = mMaxMuDosage;
        } else {
            tvMuDose.setText(mMinMuDosage + "");
            mMuDosage = mMinMuDosage;
        }
    }
    /**
     * true shows llSure and hides llControl; false does the reverse.
     */
    public void setSetting(boolean isCheckNum){
        if(isCheckNum){
            llControl.setVisibility(View.GONE);
            llSure.setVisibility(View.VISIBLE);
        }else {
            llSure.setVisibility(View.GONE);
            llControl.setVisibility(View.VISIBLE);
        }
    }
}
