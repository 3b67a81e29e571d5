/*
 * A horizontal control that inflates a layout holding a subtract image, an add image and an
 * IndicatorSeekBar. It forwards each drag update of the bar to one registered ValueChangeListener
 * and lets callers set the bar's range and a step mode. Every constructor runs initView, so the
 * child views exist before any setter is called.
 */
package com.tallerex.baseframework.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallerex.baseframework.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class AddOrSubtractionView extends LinearLayout {

    private IndicatorSeekBar isbProgress;
    private ImageView ivSub;
    private ImageView ivAdd;
    private int stepMode;
    private ValueChangeListener valueChangeListener;

    public AddOrSubtractionView(Context context) {
        super(context);
        initView();
    }

    public AddOrSubtractionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddOrSubtractionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AddOrSubtractionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * 设置stepMode
     *
     * @param stepMode
     */
    public void setStepMode(int stepMode) {
        if (stepMode == 1) {
            this.stepMode = stepMode;
        } else if (stepMode == 2) {
            this.stepMode = stepMode;
        } else {
            this.stepMode = stepMode;
        }
    }

    /**
     * Holds a single listener: a later call replaces the earlier one, and passing null stops value
     * updates.
     */
    public void setaluecChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * 设置取值范围
     *
     * @param max
     * @param min
     */
    public void setLimit(int max, int min) {
        // Arguments are ordered max then min, the reverse of the usual min-max reading, and are
        // handed to the seek bar unchanged.
        isbProgress.setMax(max);
        isbProgress.setMin(min);
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children to it, which is why the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.view_add_sub_control, this);
        ivSub = (ImageView) findViewById(R.id.iv_sub);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        isbProgress = (IndicatorSeekBar) findViewById(R.id.isb_progress);

        isbProgress.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // 将数值对外返回
                if (valueChangeListener != null) {
                    // The null check lets the bar move before any listener is set; the seek
                    // params' progress reaches valueChange as a float.
                    valueChangeListener.valueChange(seekParams.progress);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });


        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Receives the seek bar's progress on each seeking update while the bar is dragged.
     */
    public interface ValueChangeListener {
        void valueChange(float value);
    }
}
