// Stand-in for IndicatorSeekBar 2.x (com.warkiz.widget.IndicatorSeekBar), not served by Maven Central: a plain
// horizontal seek bar over [min, max] drawn as a track, a filled part and a thumb, with the progress written
// above the thumb. Touch drags the progress; each change by touch or setProgress is reported through
// OnSeekChangeListener. setMin and setMax keep the progress inside the new range without reporting.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {

    private float mMin = 0;
    private float mMax = 100;
    private float mProgress = 0;
    private OnSeekChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attrs are passed to View but never read, so XML attributes such as isb_max, isb_min
        // or isb_progress have no effect in this stub, unlike IndicatorSeekBar, which takes its
        // range, progress and look from them.
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public float getMax() {
        return mMax;
    }

    public synchronized void setMax(float max) {
        mMax = Math.max(mMin, max);
        mProgress = Math.max(mMin, Math.min(mMax, mProgress));
        invalidate();
    }

    public float getMin() {
        return mMin;
    }

    public synchronized void setMin(float min) {
        mMin = Math.min(min, mMax);
        mProgress = Math.max(mMin, Math.min(mMax, mProgress));
        invalidate();
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public synchronized void setProgress(float progress) {
        refresh(progress, false);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    /** Clamps the progress into [min, max] and reports a change to the listener. */
    private void refresh(float progress, boolean fromUser) {
        float clamped = Math.max(mMin, Math.min(mMax, progress));
        boolean changed = clamped != mProgress;
        mProgress = clamped;
        if (changed && mListener != null) {
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            params.progressFloat = mProgress;
            params.fromUser = fromUser;
            mListener.onSeeking(params);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (40 * mDensity), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float trackStart() {
        return getPaddingLeft() + 10 * mDensity;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - 10 * mDensity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                refresh(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                refresh(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                refresh(progressAt(event.getX()), true);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float progressAt(float x) {
        float length = trackEnd() - trackStart();
        if (length <= 0) {
            return mProgress;
        }
        return Math.round(mMin + (x - trackStart()) / length * (mMax - mMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() * 0.65f;
        float start = trackStart();
        float end = trackEnd();
        float range = mMax - mMin;
        float thumbX = range <= 0 ? start : start + (mProgress - mMin) / range * (end - start);
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(isEnabled() ? Color.rgb(0x9E, 0x9E, 0x9E) : Color.rgb(0x61, 0x61, 0x61));
        canvas.drawLine(start, cy, end, cy, mPaint);
        mPaint.setColor(isEnabled() ? Color.rgb(0x2F, 0x80, 0xED) : Color.rgb(0x75, 0x75, 0x75));
        canvas.drawLine(start, cy, thumbX, cy, mPaint);
        canvas.drawCircle(thumbX, cy, 8 * mDensity, mPaint);
        mPaint.setTextSize(11 * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(getProgress()), thumbX, cy - 12 * mDensity, mPaint);
    }
}
