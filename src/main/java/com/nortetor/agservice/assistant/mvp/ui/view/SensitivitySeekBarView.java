/*
 * A seekbar widget that inflates its layout, binds its child views, registers with the default
 * EventBus, and shows the current percentage in a bubble text whose left margin follows the value.
 * Touches on the root layout within 500 px above or below the seekbar are moved to the seekbar's
 * vertical centre and clamped horizontally, then passed to the seekbar, which widens its touch
 * area. setProgressNum updates the text and the margin, and can also update the seekbar.
 * mMarginScale holds the bubble's travel range: it starts as a dp-based estimate and is replaced
 * by measured widths after layout.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortetor.agservice.assistant.R;
import com.nortetor.commonres.utils.DensityUtil;

import org.simple.eventbus.EventBus;

public class SensitivitySeekBarView extends LinearLayout {
    @BindView(R.id.rl_bubble)
    RelativeLayout mBubbleLayout;
    @BindView(R.id.tv_bubble)
    TextView mBubbleTv;//调参seekbar中显示进度百分比的泡泡

    @BindView(R.id.sb_progress)
    SeekBar mProgressSb;
    @BindView(R.id.tv_progress_begin)
    TextView mBeginTv;
    @BindView(R.id.tv_progress_end)
    TextView mEndTv;
    @BindView(R.id.tv_progress)
    TextView mProgressTv;

    @BindView(R.id.ll_progress_root)
    LinearLayout mLLRoot;
    private Unbinder mUnbinder;

    /**
     * Pixel distance the bubble moves between 0 and 100 percent; the left margin is num / 100
     * times this value.
     */
    private double mMarginScale;

    public void setSeekEnabled(boolean isEnabled){
        mProgressSb.setEnabled(isEnabled);
    }

    public SensitivitySeekBarView(@NonNull Context context) {
        super(context);
        init();
    }

    public SensitivitySeekBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SensitivitySeekBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated into this view before binding, so that the bound fields are
        // non-null when the touch listener and initMarginScale use them.
        inflate(getContext(), R.layout.tuning_view_seekbar, this);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initMarginScale();

        mLLRoot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Rect seekBarRect = new Rect();
                mProgressSb.getHitRect(seekBarRect);

                // Events farther than 500 px vertically from the seekbar's hit rect return false
                // and are not forwarded.
                if(event.getY()<(seekBarRect.top-500)||event.getY()>(seekBarRect.bottom+500)){
                    return false;
                }

                // y is fixed to the seekbar's centre line so the seekbar accepts the touch
                // wherever the finger is vertically. x is shifted by the hit rect's left edge and
                // clamped: with left 40 and width 600, touch x 20 gives 0 and touch x 700 gives
                // 600.
                float y = seekBarRect.top + seekBarRect.height()/2;
                float x = event.getX() - seekBarRect.left;
                if(x < 0){
                    x = 0;
                }else if(x > seekBarRect.width()){
                    x = seekBarRect.width();
                }
                float seekX = x;
                float seekY = y;

                // The copy keeps the original times and action, so down, move and up sequences
                // reach the seekbar unchanged apart from position.
                MotionEvent newEvent = MotionEvent.obtain(
                        event.getDownTime(),
                        event.getEventTime(),
                        event.getAction(),
                        seekX,
                        seekY,
                        event.getMetaState()
                );
                return mProgressSb.onTouchEvent(newEvent);
            }
        });
    }

    private void initMarginScale() {
        // Estimate used until layout has measured the bubble views.
        mMarginScale = DensityUtil.dip2px(getContext(), 180.0F) - DensityUtil.dip2px(getContext(), 30.0F);
        if (mBubbleLayout != null) {
            // post runs after the views are laid out. The estimate is replaced only when both
            // widths are positive: container 500 and bubble 60 give a range of 440, which keeps
            // the bubble inside the container.
            mBubbleLayout.post(() -> {
                if (mBubbleLayout.getMeasuredWidth() > 0 && mBubbleTv.getMeasuredWidth() > 0) {
                    mMarginScale = mBubbleLayout.getMeasuredWidth() - mBubbleTv.getMeasuredWidth();
                }
            });
        }
    }

    /**
     * 设置当前下可调参数百分比
     * @param num 百分比
     * @param setProgress 为 false 时同时设置滑块值
     */
    public void setProgressNum(int num, boolean setProgress) {
        // Pass true when the seekbar already holds num, so the seekbar is not set again.
        if(!setProgress){
            mProgressSb.setProgress(num);
        }

        mBubbleTv.setText(String.valueOf(num));

        // With num 50 and a range of 440, the margin is 220 px. num is not clamped, so a value
        // outside 0 to 100 places the bubble outside the range.
        int margin = (int)(((double)num / 100) * mMarginScale);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBubbleTv.getLayoutParams();
        layoutParams.leftMargin = margin;
        mBubbleTv.setLayoutParams(layoutParams);
    }

    public SeekBar getSeekBar() {
        return mProgressSb;
    }

    /**
     * This reads the seekbar, so it can differ from the bubble text after setProgressNum is called
     * with true and a different num.
     */
    public int getProgressNum() {
        return mProgressSb.getProgress();
    }
}
