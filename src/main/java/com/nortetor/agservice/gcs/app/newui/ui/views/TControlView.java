/*
 * Shows live stick input for four axes on two sets of directional bars and, while a check runs,
 * records the largest deflection in each direction and whether it went past ±90. The caller picks
 * one of four layouts with setHandType, which decides which axis each bar set shows and relabels
 * the hints. setPitch, setRoll, setGas and setYaw are then fed signed values, and each sign is
 * drawn as a magnitude on its own bar. isStart switches recording on and off: while running, the
 * texts show maxima and secondary progress marks them; stopping clears the maxima but keeps the
 * pass flags that setCalibration resets and CheckControl reads.
 */
package com.nortetor.agservice.gcs.app.newui.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.appgcs.R;

/*
 * Stick check view: shows the current values of both control sticks for the
 * selected hand type and keeps the largest deflection reached in each direction
 * while the check is running.
 */
public class TControlView extends LinearLayout {

    /**
     * The resource ids name fixed axes, but the setters choose from handType which axis each view
     * shows; tvLeft, for example, shows negative yaw for types 1 and 2 and negative roll for types
     * 3 and 4.
     */
    @BindView(R.id.tv_tuning_yaw)
    TextView tvLeft;
    @BindView(R.id.tv_tuning_pitch)
    TextView tvTop;
    @BindView(R.id.tv_tuning_roll)
    TextView tvRight;
    @BindView(R.id.tv_tuning_throttle)
    TextView tvBootom;

    @BindView(R.id.view_tuning_yaw)
    View viewLeft;
    @BindView(R.id.view_tuning_pitch)
    View viewTop;
    @BindView(R.id.view_tuning_roll)
    View viewRight;
    @BindView(R.id.view_tuning_throttle)
    View viewBottom;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;

    @BindView(R.id.view_tuning_pitch1)
    View viewCenter;
    @BindView(R.id.view_tuning_pitch2)
    View viewCenter02;
    /**
     * On each bar, setProgress draws the current deflection and setSecondaryProgress draws the
     * largest one recorded during the check.
     */
    @BindView(R.id.bar_tuning_pitch)
    ProgressBar barTop;
    @BindView(R.id.bar_tuning_roll)
    ProgressBar barRight;
    @BindView(R.id.bar_tuning_yaw)
    ProgressBar barLeft;
    @BindView(R.id.bar_tuning_throttle)
    ProgressBar barBottom;
    @BindView(R.id.bar_tuning_pitch02)
    ProgressBar barTop02;
    @BindView(R.id.bar_tuning_roll02)
    ProgressBar barRight02;
    @BindView(R.id.bar_tuning_yaw02)
    ProgressBar barLeft02;
    @BindView(R.id.bar_tuning_throttle02)
    ProgressBar barBottom02;
    /**
     * Views with the 02 suffix form the second bar set. For every hand type, one horizontal axis
     * and one vertical axis are routed to it, and the other two axes go to the unsuffixed set.
     */
    @BindView(R.id.tv_tuning_yaw02)
    TextView tvLeft02;
    @BindView(R.id.tv_tuning_pitch02)
    TextView tvTop02;
    @BindView(R.id.tv_tuning_roll02)
    TextView tvRight02;
    @BindView(R.id.tv_tuning_throttle02)
    TextView tvBootom02;
    @BindView(R.id.rl_control02)
    RelativeLayout rlControl02;
    @BindView(R.id.view_tuning_yaw02)
    View viewLeft02;
    @BindView(R.id.view_tuning_pitch02)
    View viewTop02;
    @BindView(R.id.view_tuning_roll02)
    View viewRight02;
    @BindView(R.id.view_tuning_throttle02)
    View viewBottom02;

    /**
     * Axis labels rewritten by setHandType so that they match the routing chosen in the setters.
     */
    @BindView(R.id.tv_calibration_hint1)
    TextView tvHint1;
    @BindView(R.id.tv_calibration_hint2)
    TextView tvHint2;
    @BindView(R.id.tv_calibration_hint3)
    TextView tvHint3;
    @BindView(R.id.tv_calibration_hint4)
    TextView tvHint4;



    /**
     * Layout selector from 1 to 4. Any other value, including the default 0 before setHandType
     * runs, makes the setters update only the flags and maxima and draw nothing.
     */
    private int handType;
    /**
     * Suffix 01 marks the positive direction passed beyond 90 and 02 the negative direction beyond
     * -90. They are set only while isStart is true and changed otherwise only by setCalibration,
     * so stopping a check keeps them.
     */
    private boolean pitch01,pitch02,gas01,gas02,yaw01,yaw02,roll01,roll02;
    /**
     * Largest magnitude reached in each direction during the check; 02 values hold the absolute
     * value of negative input. They grow only while isStart is true and are zeroed whenever a
     * check stops, so they are always zero while no check runs.
     */
    private int maxRoll01=0,maxRoll02=0,maxPitch01=0,maxPitch02=0,maxGas01=0,maxGas02=0,maxYaw01=0,maxYaw02=0;

    /**
     * When true, the setters record flags and maxima, and the texts show the maximum instead of
     * the live value.
     */
    private boolean isStart;
    /**
     * Every constructor inflates and binds the layout, so all bound fields are set before any
     * setter can run.
     */
    public TControlView(Context context) {
        super(context);
        init();
    }

    public TControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getHandType() {
        return handType;
    }

    /**
     * Inflates the layout as a child of this LinearLayout and then binds the annotated fields.
     * Binding has to come second because the views are looked up inside this view, and ButterKnife
     * throws if a required id is missing.
     */
    private void init() {
        inflate(getContext(), com.nortetor.agservice.gcs.R.layout.fragment_controlfragment2, this);
        ButterKnife.bind(this);
    }

    /**
     * Sets all eight direction flags at once: false starts a fresh check and true marks every
     * direction as passed. The Boolean is unboxed, so null throws a NullPointerException.
     */
    public void setCalibration(Boolean Calibration){
        pitch01=pitch02=yaw01=yaw02=roll01=roll02=gas01=gas02=Calibration;
    }

    /**
     * True only when both directions of all four axes are marked, either by passing ±90 during a
     * check or by setCalibration(true).
     */
    public boolean CheckControl(){
       return pitch02&&pitch01&&yaw01&&yaw02&&roll01&roll02&gas01&gas02;
    }

    /**
     * Pitch goes to the 02 top and bottom bars for hand types 1 and 4 and to the unsuffixed ones
     * for types 2 and 3. Positive values go to the bottom bar, and negative values go to the top
     * bar as their absolute value.
     */
    public void setPitch(int data) {
        // a direction counts as checked once the stick passes 90 while the check runs
        if (data > 90 &&isStart){pitch01=true;}
        // Mirror case for the negative direction; because both tests are strict, exactly 90 or -90
        // marks nothing.
        if (data < -90 &&isStart){pitch02=true;}
        // Only readings taken while running raise the maxima, so movement before the start never
        // counts.
        if(data > 0&&isStart){
            if (data > maxPitch01){maxPitch01 = data;}
        }
        // Negative input is stored as a magnitude: for -120 the angle is 120, which replaces
        // maxPitch02 if larger. Zero updates neither maximum.
        if (data < 0&&isStart){
            int angle = data*-1;
            if (angle >maxPitch02) { maxPitch02 =angle;}
        }

        if (handType == 1) {

            // Zero clears both bars but also falls into the else branch below, because only data >
            // 0 takes the first branch. With the check running, that branch then rewrites the top
            // text and secondary progress from maxPitch02.
            if (data == 0) {
                if (!isStart){
                    tvTop02.setText("0");
                    tvBootom02.setText("0");
                }
                barBottom02.setProgress(0);
                barTop02.setProgress(0);
            }
            if (data > 0) {
                barBottom02.setProgress(data);
                barBottom02.setSecondaryProgress(maxPitch01);
                // While running, the text holds the maximum: after inputs 95 and then 40 it reads
                // 95, while the bar shows 40 with secondary progress at 95.
                if (isStart){
                    tvBootom02.setText(maxPitch01+"");
                }else{
                    // Outside a check, the opposite side is zeroed so that only one direction
                    // shows a value at a time.
                    tvBootom02.setText(data+"");
                    tvTop02.setText("0");
                    barTop02.setProgress(0);
                }
            } else {
                // A negative value is drawn as its magnitude, so -60 gives the top bar a progress
                // of 60.
                barTop02.setProgress(data*-1);
                if (isStart){
                    // Secondary progress is set here only while running. When stopped the maxima
                    // are zero, so the result matches the types that set it unconditionally.
                    barTop02.setSecondaryProgress(maxPitch02);
                    tvTop02.setText(maxPitch02+"");
                }else{
                    tvTop02.setText((data*-1)+"");
                    tvBootom02.setText("0");
                    barBottom02.setProgress(0);
                }
            }
        } else if (handType == 2) {

            if (data == 0) {
                if (!isStart){
                    tvBootom.setText("0");
                    tvTop.setText("0");
                }
                barBottom.setProgress(0);
                barTop.setProgress(0);
            }
            if (data > 0) {
                barBottom.setProgress(data);
                // Whichever branch follows replaces this text, with the maximum while running or
                // with the same live value otherwise.
                tvBootom.setText(data+"");
                barBottom.setSecondaryProgress(maxPitch01);
                if (isStart){
                    tvBootom.setText(maxPitch01+"");
                }else{
                    tvBootom.setText(data+"");
                    tvTop.setText("0");
                    barTop.setProgress(0);
                }
            } else {
                barTop.setProgress(data*-1);
                barTop.setSecondaryProgress(maxPitch02);
                if(isStart){
                    tvTop.setText(maxPitch02+"");
                }else{
                    tvTop.setText((data*-1)+"");
                    tvBootom.setText("0");
                    barBottom.setProgress(0);
                }
            }
        } else if (handType ==3){

            if (data == 0) {
                if (!isStart){
                    tvBootom.setText("0");
                    tvTop.setText("0");
                }
                barBottom.setProgress(0);
                barTop.setProgress(0);
            }
            if (data > 0) {
                barBottom.setProgress(data);
                barBottom.setSecondaryProgress(maxPitch01);
                if (isStart){
                    tvBootom.setText(maxPitch01+"");
                }else {
                    tvBootom.setText(data+"");
                    tvTop.setText("0");
                    barTop.setProgress(0);
                }
            } else {
                barTop.setProgress(data*-1);
                tvTop.setText((data*-1)+"");
                barTop.setSecondaryProgress(maxPitch02);
                if (isStart){
                    tvTop.setText(maxPitch02+"");
                }else{
                    tvTop.setText((data*-1)+"");
                    tvBootom.setText("0");
                    barBottom.setProgress(0);
                }
            }
        }else if (handType == 4){

            if (data == 0) {
                if (!isStart){
                    tvTop02.setText("0");
                    tvBootom02.setText("0");
                }
                barTop02.setProgress(0);
                barBottom02.setProgress(0);
            }
            if (data > 0) {
                barBottom02.setProgress(data);
                barBottom02.setSecondaryProgress(maxPitch01);
                if(isStart){
                    tvBootom02.setText(maxPitch01+"");
                }else{
                    tvBootom02.setText(data+"");
                    tvTop02.setText("0");
                    barTop02.setProgress(0);
                }
            } else {
                barTop02.setProgress(data*-1);
                barTop02.setSecondaryProgress(maxPitch02);
                if (isStart){
                    tvTop02.setText(maxPitch02+"");
                }else{
                    tvTop02.setText((data*-1)+"");
                    tvBootom02.setText("0");
                    barBottom02.setProgress(0);
                }
            }
        }
    }

    /**
     * Roll goes to the 02 left and right bars for types 1 and 2 and to the unsuffixed ones for
     * types 3 and 4. Positive values go to the right bar and negative ones to the left bar as
     * their magnitude, and the flags and maxima follow the same rules as setPitch.
     */
    public void setRoll(int data){
        if (data > 90 &&isStart){roll01=true;}
        if (data < -90 &&isStart){roll02=true;}
        if(data > 0&&isStart){
            if (data > maxRoll01){maxRoll01 = data;}
        }
        if (data < 0&&isStart){
            int angle = data*-1;
            if (angle>maxRoll02) { maxRoll02 =angle;}
        }

        if (handType == 1) {

            // As in setPitch, zero also runs the negative branch, which writes zero progress to
            // the left bar and, while running, maxRoll02 to its text.
            if (data == 0) {
                if (!isStart){
                    tvRight02.setText("0");
                    tvLeft02.setText("0");
                }
                barRight02.setProgress(0);
                barLeft02.setProgress(0);
            }
            if (data > 0) {
                barRight02.setProgress(data);
                barRight02.setSecondaryProgress(maxRoll01);
                if (isStart){
                    tvRight02.setText(maxRoll01+"");
                }else{
                    tvRight02.setText(data+"");
                    tvLeft02.setText("0");
                    barLeft02.setProgress(0);
                }
            } else {
                // Magnitude of the leftward deflection: for -75, the left bar gets progress 75.
                int angle = data*-1;
                barLeft02.setProgress(angle);
                barLeft02.setSecondaryProgress(maxRoll02);
                if (isStart){
                    tvLeft02.setText(maxRoll02+"");
                }else{
                    tvLeft02.setText(angle+"");
                    tvRight02.setText("0");
                    barRight02.setProgress(0);
                }
            }
        }else if (handType == 2) {
            if (data == 0) {
                if (!isStart){
                    tvRight02.setText("0");
                    tvLeft02.setText("0");
                }
                barRight02.setProgress(0);
                barLeft02.setProgress(0);
            }
            if (data > 0) {
                barRight02.setProgress(data);
                barRight02.setSecondaryProgress(maxRoll01);
                if (isStart){
                    tvRight02.setText(maxRoll01+"");
                }else{
                    tvRight02.setText(data+"");
                    tvLeft02.setText("0");
                    barLeft02.setProgress(0);
                }
            } else {
                barLeft02.setProgress(data*-1);
                barLeft02.setSecondaryProgress(maxRoll02);
                if (isStart){
                    tvLeft02.setText(maxRoll02+"");
                }else{
                    tvLeft02.setText((data*-1)+"");
                    tvRight02.setText("0");
                    barRight02.setProgress(0);
                }

            }
        }else if (handType ==3){
            if (data == 0) {
                if (!isStart){
                    tvRight.setText("0");
                    tvLeft.setText("0");
                }
                barRight.setProgress(0);
                barLeft.setProgress(0);
            }
            if (data > 0) {
                barRight.setProgress(data);
                barRight.setSecondaryProgress(maxRoll01);
                if (isStart){
                    tvRight.setText(maxRoll01+"");
                }else{
                    tvRight.setText(data+"");
                    tvLeft.setText("0");
                    barLeft.setProgress(0);
                }
            } else {
                barLeft.setProgress(data*-1);
                barLeft.setSecondaryProgress(maxRoll02);
                if (isStart){
                    tvLeft.setText(maxRoll02+"");
                }else{
                    tvLeft.setText((data*-1)+"");
                    tvRight.setText("0");
                    barRight.setProgress(0);
                }
            }
        }else if (handType == 4){
            if (data == 0) {
                if (!isStart){
                    tvRight.setText("0");
                    tvLeft.setText("0");
                }
                barRight.setProgress(0);
                barLeft.setProgress(0);
            }
            if (data > 0) {
                barRight.setProgress(data);
                barRight.setSecondaryProgress(maxRoll01);
                if (isStart){
                    tvRight.setText(maxRoll01+"");
                }else {
                    tvRight.setText(data+"");
                    tvLeft.setText("0");
                    barLeft.setProgress(0);
                }
            } else {
                barLeft.setProgress(data*-1);
                barLeft.setSecondaryProgress(maxRoll02);
                if (isStart){
                    tvLeft.setText(maxRoll02+"");
                }else{
                    tvLeft.setText((data*-1)+"");
                    tvRight.setText("0");
                    barRight.setProgress(0);
                }
            }
        }
    }

    /**
     * Throttle uses the top bar for positive values and the bottom bar for negative ones, the
     * reverse of pitch. Types 1 and 4 draw it on the unsuffixed bars and types 2 and 3 on the 02
     * bars, so it never shares a bar set with pitch.
     */
    public void setGas(int data) {

        if (data > 90 &&isStart){gas01=true;}
        if (data < -90 &&isStart){gas02=true;}
        if(data > 0&&isStart){
            if (data >maxGas01){maxGas01 = data;}
        }
        if (data < 0&&isStart){
            int angle = data*-1;
            if (angle >maxGas02) { maxGas02 =angle;}
        }

        if (handType == 1) {

            // The top bar is cleared again two lines below, and as in the other setters zero then
            // continues into the negative branch, which writes maxGas02 to the bottom text while
            // running.
            if (data == 0) {
                barTop.setProgress(0);
                if (!isStart){
                    tvBootom.setText("0");
                    tvTop.setText("0");
                }
                barBottom.setProgress(0);
                barTop.setProgress(0);
            }
            if (data > 0) {
                barTop.setProgress(data);
                barTop.setSecondaryProgress(maxGas01);
                // With a check running, input 110 sets gas01 and maxGas01 to 110; a later input of
                // 30 leaves the top text at 110.
                if (isStart){
                    tvTop.setText(maxGas01+"");
                }else{
                    tvTop.setText(data+"");
                    tvBootom.setText("0");
                    barBottom.setProgress(0);
                }
            } else {
                // Negative throttle is shown as its magnitude on the bottom bar, so -50 gives
                // progress 50.
                barBottom.setProgress(data*-1);
                barBottom.setSecondaryProgress(maxGas02);
                if (isStart){
                    tvBootom.setText(maxGas02+"");
                }else{
                    tvBootom.setText((data*-1)+"");
                    tvTop.setText("0");
                    barTop.setProgress(0);
                }
            }
        }else if (handType == 2){
            if (data == 0) {
                if (!isStart){
                    tvTop02.setText("0");
                    tvBootom02.setText("0");
                }
                barTop02.setProgress(0);
                barBottom02.setProgress(0);
            }
            if (data > 0) {
                barTop02.setProgress(data);
                barTop02.setSecondaryProgress(maxGas01);
                if (isStart){
                    tvTop02.setText(maxGas01+"");
                }else{
                    tvTop02.setText(data+"");
                    tvBootom02.setText("0");
                    barBottom02.setProgress(0);
                }
            } else {
                barBottom02.setProgress(data*-1);
                barBottom02.setSecondaryProgress(maxGas02);
                if (isStart){
                    tvBootom02.setText(maxGas02+"");
                }else{
                    tvBootom02.setText((data*-1)+"");
                    tvTop02.setText("0");
                    barTop02.setProgress(0);
                }
            }
        }else if (handType ==3){
            if (data == 0) {
                if (!isStart){
                    tvTop02.setText("0");
                    tvBootom02.setText("0");
                }
                barTop02.setProgress(0);
                barBottom02.setProgress(0);
            }
            if (data > 0) {
                barTop02.setProgress(data);
                barTop02.setSecondaryProgress(maxGas01);
                if (isStart){
                    tvTop02.setText(maxGas01+"");
                }else{
                    tvTop02.setText(data+"");
                    tvBootom02.setText("0");
                    barBottom02.setProgress(0);
                }
            } else {
                barBottom02.setProgress(data*-1);
                barBottom02.setSecondaryProgress(maxGas02);
                if (isStart){
                    tvBootom02.setText(maxGas02+"");
                }else{
                    tvBootom02.setText((data*-1)+"");
                    tvTop02.setText("0");
                    barTop02.setProgress(0);
                }
            }
        }else if (handType == 4){
            if (data == 0) {
                if (!isStart){
                    tvTop.setText("0");
                    tvBootom.setText("0");
                }
                barTop.setProgress(0);
                barBottom.setProgress(0);
            }
            if (data > 0) {
                barTop.setProgress(data);
                barTop.setSecondaryProgress(maxGas01);
                if (isStart){
                    tvTop.setText(maxGas01+"");
                }else{
                    tvTop.setText(data+"");
                    tvBootom.setText("0");
                    barBottom.setProgress(0);
                }
            } else {
                barBottom.setProgress(data*-1);
                barBottom.setSecondaryProgress(maxGas02);
                if (isStart){
                    tvBootom.setText(maxGas02+"");
                }else{
                    tvBootom.setText((data*-1)+"");
                    tvTop.setText("0");
                    barTop.setProgress(0);
                }
            }
        }
    }

    /**
     * Yaw goes to the unsuffixed left and right bars for types 1 and 2 and to the 02 bars for
     * types 3 and 4, always the set that roll does not use. Each bar set therefore always shows
     * one horizontal axis and one vertical axis.
     */
    public void setYaw(int data){
        if (data > 90 &&isStart){yaw01=true;}
        if (data < -90 &&isStart){yaw02=true;}
        if(data > 0&&isStart){
            if (data >maxYaw01){maxYaw01 = data;}
        }
        if (data < 0&&isStart){
            int angle = data*-1;
            if (angle>maxYaw02) { maxYaw02 =angle;}
        }

        if (handType == 1) {
            // Zero clears both bars and then still enters the negative branch, where the left text
            // shows maxYaw02 during a check.
            if (data == 0) {
                if (!isStart){
                    tvRight.setText("0");
                    tvLeft.setText("0");
                }
                barRight.setProgress(0);
                barLeft.setProgress(0);
            }
            if (data > 0) {
                // Positive yaw fills the right bar. The recorded maximum stays visible as
                // secondary progress after the stick returns.
                barRight.setProgress(data);
                barRight.setSecondaryProgress(maxYaw01);
                if (isStart){
                    tvRight.setText(maxYaw01+"");
                }else{
                    tvRight.setText(data+"");
                    tvLeft.setText("0");
                    barLeft.setProgress(0);
                }
            } else {
                barLeft.setProgress(data*-1);
                barLeft.setSecondaryProgress(maxYaw02);
                if (isStart){
                    tvLeft.setText(maxYaw02+"");
                }else{
                    tvLeft.setText((data*-1)+"");
                    tvRight.setText("0");
                    barRight.setProgress(0);
                }
            }
        }else if (handType == 2) {
            if (data == 0) {
                if (!isStart){
                    tvRight.setText("0");
                    tvLeft.setText("0");
                }
                barRight.setProgress(0);
                barLeft.setProgress(0);
            }
            if (data > 0) {
                barRight.setProgress(data);
                barRight.setSecondaryProgress(maxYaw01);
                if (isStart){
                    tvRight.setText(maxYaw01+"");
                }else{
                    tvRight.setText(data+"");
                    tvLeft.setText("0");
                    barLeft.setProgress(0);
                }
            } else {
                barLeft.setProgress(data*-1);
                barLeft.setSecondaryProgress(maxYaw02);
                if (isStart){
                    tvLeft.setText(maxYaw02+"");
                }else{
                    tvLeft.setText((data*-1)+"");
                    tvRight.setText("0");
                    barRight.setProgress(0);
                }
            }
        }else if (handType ==3){
            if (data == 0) {
                if (!isStart){
                    tvRight02.setText("0");
                    tvLeft02.setText("0");
                }
                barRight02.setProgress(0);
                barLeft02.setProgress(0);
            }
            if (data > 0) {
                barRight02.setProgress(data);
                barRight02.setSecondaryProgress(maxYaw01);
                if (isStart){
                    tvRight02.setText(maxYaw01+"");
                }else{
                    tvRight02.setText(data+"");
                    tvLeft02.setText("0");
                    barLeft02.setProgress(0);
                }
            } else {
                barLeft02.setProgress(data*-1);
                barLeft02.setSecondaryProgress(maxYaw02);
                if (isStart){
                    tvLeft02.setText(maxYaw02+"");
                }else{
                    tvLeft02.setText((data*-1)+"");
                    tvRight02.setText("0");
                    barRight02.setProgress(0);
                }
            }
        }else if (handType == 4){
            if (data == 0) {
                if (!isStart){
                    tvLeft02.setText("0");
                    tvRight02.setText("0");
                }
                barRight02.setProgress(0);
                barLeft02.setProgress(0);
            }
            if (data > 0) {
                barRight02.setProgress(data);
                barRight02.setSecondaryProgress(maxYaw01);
                if (isStart){
                    tvRight02.setText(maxYaw01+"");
                }else {
                    tvRight02.setText(data+"");
                    tvLeft02.setText("0");
                    barLeft02.setProgress(0);
                }
            } else {
                barLeft02.setProgress(data*-1);
                barLeft02.setSecondaryProgress(maxYaw02);
                if (isStart){
                    tvLeft02.setText(maxYaw02+"");
                }else{
                    tvLeft02.setText((data*-1)+"");
                    tvRight02.setText("0");
                    barRight02.setProgress(0);
                }
            }
        }
    }



    /**
     * In every type, the first two hints name the axes routed to the unsuffixed bars (horizontal,
     * then vertical) and the last two name those routed to the 02 bars. Texts, primary progress
     * and direction flags are left as they were until the next setter call.
     */
    public void setHandType(int handType) {
        this.handType = handType;
        // Clearing first means maxima recorded under the old layout never appear on bars that now
        // show another axis.
        cleanSecondaryProgress();
        if (handType == 1) {
            tvHint1.setText(com.nortetor.agservice.gcs.R.string.tuning_yaw);
            tvHint2.setText(com.nortetor.agservice.gcs.R.string.tuning_throttle);
            tvHint3.setText(com.nortetor.agservice.gcs.R.string.tuning_roll);
            tvHint4.setText(com.nortetor.agservice.gcs.R.string.tuning_pitch);
        } else if (handType == 2) {
            tvHint1.setText(com.nortetor.agservice.gcs.R.string.tuning_yaw);
            tvHint2.setText(com.nortetor.agservice.gcs.R.string.tuning_pitch);
            tvHint3.setText(com.nortetor.agservice.gcs.R.string.tuning_roll);
            tvHint4.setText(com.nortetor.agservice.gcs.R.string.tuning_throttle);
        } else if (handType ==3){
            tvHint1.setText(com.nortetor.agservice.gcs.R.string.tuning_roll);
            tvHint2.setText(com.nortetor.agservice.gcs.R.string.tuning_pitch);
            tvHint3.setText(com.nortetor.agservice.gcs.R.string.tuning_yaw);
            tvHint4.setText(com.nortetor.agservice.gcs.R.string.tuning_throttle);
        }else if (handType == 4){
            tvHint1.setText(com.nortetor.agservice.gcs.R.string.tuning_roll);
            tvHint2.setText(com.nortetor.agservice.gcs.R.string.tuning_throttle);
            tvHint3.setText(com.nortetor.agservice.gcs.R.string.tuning_yaw);
            tvHint4.setText(com.nortetor.agservice.gcs.R.string.tuning_pitch);
        }
    }

    /**
     * Starting keeps the maxima, which are zero because every stop and every setHandType cleared
     * them. Stopping clears the maxima and secondary progress but keeps the flags, so CheckControl
     * still reports the finished check.
     */
    public void isStart(boolean isStart){
        this.isStart=isStart;
        if(this.isStart ==false){
            cleanSecondaryProgress();
        }
    }
    /**
     * Zeroes all eight maxima and the secondary progress of all eight bars. Texts that showed a
     * maximum keep it until the next setter call for that axis.
     */
    public void cleanSecondaryProgress(){
        maxRoll01 = maxRoll02 = maxPitch01=maxPitch02=maxGas01 =maxGas02 =maxYaw01 =maxYaw02=0;
        barTop.setSecondaryProgress(0);
        barTop02.setSecondaryProgress(0);
        barBottom.setSecondaryProgress(0);
        barBottom02.setSecondaryProgress(0);
        barLeft.setSecondaryProgress(0);
        barLeft02.setSecondaryProgress(0);
        barRight02.setSecondaryProgress(0);
        barRight.setSecondaryProgress(0);
    }
}
