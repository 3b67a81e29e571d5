/*
 * Correction panel view, GONE until shown. A four-way steering wheel forwards each press to a
 * CorrectionGroundCompListener, adds the offset that listener returns to running east/west and
 * south/north totals, and prints those totals in metres to one decimal. Next and Previous share a
 * 1.5-second debounce. Next may confirm and then cancels through the listener, Previous only
 * cancels, and each posts a SettingProgressEvent step number on the default EventBus, with a
 * BackEvent added for Previous. show() zeroes both totals before opening, and hide() sets GONE
 * when VTransToggle runs its callback. Without a listener the buttons still post their events, but
 * the wheel changes nothing.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.SettingProgressEvent;
import com.nortetor.agservice.gcs.app.util.VTransToggle;
import com.nortetor.agservice.gcs.app.weight.CircleSteeringWheelView;

import java.text.DecimalFormat;

import org.simple.eventbus.EventBus;

public class CorrectionGroundComp extends FrameLayout implements BaseCompInterface {

    @BindView(R.id.tv_direction_h)
    TextView directionHTV;;
    @BindView(R.id.tv_value_h)
    TextView valueHTV;
    @BindView(R.id.tv_direction_v)
    TextView directionVTV;
    @BindView(R.id.tv_value_v)
    TextView valueVTV;
    @BindView(R.id.tv_correction_to_fcc)
    TextView correctionToFccTV;
    @BindView(R.id.tv_correction)
    TextView tvCorrection;
    @BindView(R.id.steering_wheel)
    CircleSteeringWheelView circleSteeringWheelView;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    /**
     * Receives every wheel, correction and Next/Previous action. Each use is null-checked, so it
     * may stay unset.
     */
    CorrectionGroundCompListener correctionGroundCompListener;
    /**
     * Running east (positive) or west (negative) total, accumulated by changePositionXInfo and
     * zeroed by show() and reset().
     */
    float positionX = 0;
    /**
     * Running south (positive) or north (negative) total, handled the same way through
     * changePositionYInfo.
     */
    float positionY = 0;
    public Boolean isMovedGround = false; //是否移动基准站
    /**
     * Next and Previous both read and write this value, so an accepted press on either one blocks
     * both for FAST_CLICK_DELAY_TIME. It starts at 0, so the first press always passes.
     */
    private long lastClickTime; //上一次点击时间
    /**
     * @Description: specifies which ground is corrected, false = cooperationGround;
     */
    public boolean isNormalGround = true;

    /**
     * Every constructor delegates to FrameLayout and then calls init(), so the view is built the
     * same way from code or from XML.
     */
    public CorrectionGroundComp(@NonNull Context context) {
        super(context);
        init();
    }

    public CorrectionGroundComp(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CorrectionGroundComp(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Debounce window in milliseconds. For example, with presses at 10000 and 11200 ms the second
     * is dropped because 1200 < 1500, lastClickTime stays 10000, and a press at 11600 passes
     * because 1600 >= 1500.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1500;

    /**
     * Inflates the layout into this view, starts hidden, binds the annotated fields, then wires
     * the three buttons and the wheel.
     */
    private void init() {
        inflate(getContext(), R.layout.comp_correction, this);
        setVisibility(GONE);
        // Binding has to follow inflate: the required child views are looked up by id, and a
        // missing one throws.
        ButterKnife.bind(this);
        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A dropped press leaves lastClickTime unchanged, so the window counts from the
                // last accepted press.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                if (correctionGroundCompListener != null) {
                    // onConfirm runs only when the listener reports isCorrected; onCancel below
                    // runs after it either way.
                    if(correctionGroundCompListener.isCorrected()){
                        correctionGroundCompListener.onConfirm();
                    }
                }

                if(correctionGroundCompListener != null) {
                    correctionGroundCompListener.onCancel();
                }
                // Step 3 is posted even when no listener is set.
                SettingProgressEvent settingProgressLastEvent = new SettingProgressEvent();
                settingProgressLastEvent.setProgress(3);
                EventBus.getDefault().post(settingProgressLastEvent);
            }
        });
        tvPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();


                // Previous posts step 1 before the listener's onCancel; Next posts its step after.
                SettingProgressEvent progressEvent = new SettingProgressEvent();
                progressEvent.setProgress(1);
                EventBus.getDefault().post(progressEvent);

                if (correctionGroundCompListener != null) {
                    //还原上一步
                    if (correctionGroundCompListener != null) {
                        correctionGroundCompListener.onCancel();

                    }

                }
                // BackEvent carries 0 for the normal ground and 1 for the cooperation ground,
                // chosen by isNormalGround.
                if(isNormalGround){
                    EventBus.getDefault().post( new BackEvent(0));
                }else{
                    EventBus.getDefault().post( new BackEvent(1));
                }


            }
        });

        // Not debounced: each tap calls onCorrection.
        tvCorrection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (correctionGroundCompListener != null) {
                    correctionGroundCompListener.onCorrection();
                }
            }
        });

        circleSteeringWheelView.setShowCenterIcon(true);
        circleSteeringWheelView.setBackGroundSelectColor(getResources().getColor(R.color.public_white));
        circleSteeringWheelView.setBackGroundUnSelectColor(getResources().getColor(R.color.public_black));
        circleSteeringWheelView.refreshView();
        // Region 0 resets, 1 and 2 change the Y total by the listener's return value, and 3 and 4
        // change the X total. The switch has no default, so any other code is ignored.
        circleSteeringWheelView.setOnTouchRegionalListener(new CircleSteeringWheelView.OnTouchRegionalListener() {
            @Override
            public void onRegional(int bellows) {
                // 0 = center, 1 = up, 2 = down, 3 = left, 4 = right
                switch (bellows) {
                    case 0:
                        // Reset only happens with a listener: its onReset runs first, then the
                        // displayed totals go to zero.
                        if (correctionGroundCompListener != null) {
                            correctionGroundCompListener.onReset();
                            reset();
                        }
                        break;
                    case 1:
                        if (correctionGroundCompListener != null) {
                            // The listener decides the size and sign of each step and the view
                            // only adds it. For example, onUp returning -0.5 from a total of 0
                            // shows north 0.5m.
                            float offY = correctionGroundCompListener.onUp();
                            changePositionYInfo(offY);
                        }
                        break;
                    case 2:
                        if (correctionGroundCompListener != null) {
                            float offY = correctionGroundCompListener.onDown();
                            changePositionYInfo(offY);
                        }
                        break;
                    case 3:
                        if (correctionGroundCompListener != null) {
                            float offX = correctionGroundCompListener.onLeft();
                            changePositionXInfo(offX);
                        }
                        break;
                    case 4:
                        if (correctionGroundCompListener != null) {
                            float offX = correctionGroundCompListener.onRight();
                            changePositionXInfo(offX);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Sets a fixed dimmed text color and clears any click listener on the label.
     */
    public void disAbleCorrectionToFcc() {
        correctionToFccTV.setTextColor(Color.parseColor("#757575"));
        correctionToFccTV.setOnClickListener(null);
    }

    /**
     * Sets only the text color; no click listener is attached here.
     */
    public void enAbleCorrectionToFcc() {
        correctionToFccTV.setTextColor(Color.WHITE);
    }

    /**
     * Adds offX, then uses the sign to choose the label: zero and above read east, below zero
     * reads west. The magnitude is shown to one decimal with "m". For example, 0.5 then -1.2 gives
     * about -0.7, shown as west 0.7m. Passing 0 only refreshes the text.
     */
    public void changePositionXInfo(float offX) {
        positionX += offX;
        DecimalFormat df = new DecimalFormat("0.0");
        if (positionX >= 0) {
            directionHTV.setText(R.string.east_offset);
            valueHTV.setText(df.format(Math.abs(positionX)) + "m");
        } else {
            directionHTV.setText(R.string.west_offset);
            valueHTV.setText(df.format(Math.abs(positionX)) + "m");
        }

    }

    /**
     * Works like the X version for the vertical total: zero or positive reads south, negative
     * reads north.
     */
    public void changePositionYInfo(float offY) {
        positionY += offY;
        DecimalFormat df = new DecimalFormat("0.0");
        if (positionY >= 0) {
            directionVTV.setText(R.string.south_offset);
            valueVTV.setText(df.format(Math.abs(positionY)) + "m");
        } else {
            directionVTV.setText(R.string.north_offset);
            valueVTV.setText(df.format(Math.abs(positionY)) + "m");
        }

    }

    private PreviousListener previousListener;

    public void setOnPreviousListener(PreviousListener l) {
        previousListener = l;
    }

    /**
     * Replaces any earlier listener. With null, the wheel and the correction button do nothing,
     * and Next and Previous only post events.
     */
    public void setCorrectionGroundCompListener(CorrectionGroundCompListener correctionGroundCompListener) {
        this.correctionGroundCompListener = correctionGroundCompListener;
    }

    /**
     * The BaseCompInterface lifecycle hooks are all empty in this view.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onAttach(Object context) {

    }

    @Override
    public void onDetach() {

    }

    /**
     * Zeroes both totals and refreshes the labels before opening, so each showing starts at east
     * 0.0m and south 0.0m.
     */
    public void show() {
        positionX = 0;
        positionY = 0;
        changePositionXInfo(0);
        changePositionYInfo(0);
        // The view starts GONE. Opening is left to VTransToggle.openView, and no completion
        // callback is passed, unlike hide().
        VTransToggle.openView(this, 4, null);
    }

    public void hide() {
        // GONE is set only when VTransToggle runs this callback.
        VTransToggle.closeView(this, 4, new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }

    /**
     * Called from the wheel's centre region after the listener's onReset. It zeroes Y before X,
     * the reverse of show(), with the same result.
     */
    private void reset() {
        positionY = 0;
        positionX = 0;
        changePositionYInfo(0);
        changePositionXInfo(0);
    }

    /**
     * Callbacks this view makes. The four direction methods return the amount added to the totals
     * that the labels show in metres, and isCorrected decides whether Next calls onConfirm.
     */
    public interface CorrectionGroundCompListener {
        float onUp();

        float onDown();

        float onLeft();

        float onRight();

        void onCorrection();

        void onReset();

        void onNext();

        void onPre();

        void onCancel();

        void onConfirm();

        boolean isCorrected();
    }


    public interface PreviousListener {
        void onPrevious();
    }


}
