/*
 * A two-thumb range view that keeps all of its state in the four range and value fields. setRange
 * and setValue clamp values into rangeMin..rangeMax. A touch turns an x position into a
 * whole-number value through valueOf, and onDraw turns values back into x positions through xOf.
 * Both conversions use thumbRadius, a third of the view height, as an inset at each end so the
 * thumbs are never cut off. Every change redraws the view and notifies the listener: isFromUser is
 * false from setValue and true from touches.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 范围选择条: two thumbs on a horizontal bar between a minimum and a maximum. Dragging moves the
 * nearer thumb; the listener hears every change, isFromUser for drags.
 */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rangeMin = 0, rangeMax = 100;
    private float valueMin = 0, valueMax = 100;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * A max below min shrinks the range to the single value min. The current values are then
     * clamped again, and the int casts drop their fractions.
     */
    public void setRange(int min, int max) {
        rangeMin = min;
        rangeMax = Math.max(min, max);
        setValue((int) valueMin, (int) valueMax);
    }

    /** Both values are kept inside the range, the lower one not above the upper one. */
    public void setValue(int min, int max) {
        valueMin = clamp(min);
        valueMax = Math.max(valueMin, clamp(max));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, valueMin, valueMax, false);
        }
    }

    public float getMinValue() {
        return valueMin;
    }

    public float getMaxValue() {
        return valueMax;
    }

    private float clamp(float v) {
        return Math.max(rangeMin, Math.min(rangeMax, v));
    }

    private float thumbRadius() {
        return getHeight() / 3f;
    }

    /**
     * Example: a width of 300 and a height of 30 give r = 10; with range 0..100, value 50 lands at
     * 10 + 0.5 * 280 = 150. An empty span puts every value at the left inset.
     */
    private float xOf(float value) {
        float r = thumbRadius();
        float span = rangeMax - rangeMin;
        return r + (span == 0 ? 0 : (value - rangeMin) / span) * (getWidth() - 2 * r);
    }

    private float valueOf(float x) {
        float r = thumbRadius();
        float w = getWidth() - 2 * r;
        // This is the inverse of xOf, rounded to a whole value and clamped, so a touch outside the
        // track gives a range end. In the same 300 by 30 view, x = 150 gives 50.
        return clamp(Math.round(rangeMin + (w <= 0 ? 0 : (x - r) / w) * (rangeMax - rangeMin)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 30 dp; resolveSize keeps it unless the parent's measure spec
        // forbids it.
        int h = (int) (getResources().getDisplayMetrics().density * 30);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 8f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(rangeMin), cy, xOf(rangeMax), cy, paint);
        paint.setColor(Color.parseColor("#0288CE"));
        canvas.drawLine(xOf(valueMin), cy, xOf(valueMax), cy, paint);
        canvas.drawCircle(xOf(valueMin), cy, thumbRadius(), paint);
        canvas.drawCircle(xOf(valueMax), cy, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float v = valueOf(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The thumb is chosen only on ACTION_DOWN and stays chosen for the rest of the
            // gesture; at equal distance the left thumb wins.
            draggingLeft = Math.abs(event.getX() - xOf(valueMin)) <= Math.abs(event.getX() - xOf(valueMax));
        }
        // Each thumb stops at the other one, so valueMin never goes past valueMax.
        if (draggingLeft) {
            valueMin = Math.min(v, valueMax);
        } else {
            valueMax = Math.max(v, valueMin);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, valueMin, valueMax, true);
        }
        return true;
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }
}
