/*
 * Draws a two-state switch from isOn alone on each onDraw and toggles it when the finger lifts.
 * setChecked changes the state without telling the listener. A tap both changes the state and
 * calls onSwitched, before performClick.
 */
package com.nortetor.agservice.gcs.app.newui.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带文字的开关: a rounded track with the thumb on the right when on, labelled ON / OFF. A tap
 * flips it and tells the listener.
 */
public class LabeledSwitch extends ToggleableView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        setOn(checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 64 by 28 dp, for example 128 by 56 px at density 2, but resolveSize lets an
        // exact or smaller limit from the parent win.
        setMeasuredDimension(resolveSize((int) (64 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        rect.set(0, 0, w, h);
        paint.setColor(isOn ? Color.parseColor("#43A047") : Color.parseColor("#9E9E9E"));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The thumb's centre sits one half-height in from the chosen end. Its radius is 3 px
        // smaller, so a rim of the track stays visible.
        float cx = isOn ? w - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - 3, paint);
        paint.setTextSize(h / 2.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label sits in the part of the track the thumb leaves free: centred at (w - h) / 2
        // when on, and mirrored when off. With w 128 and h 56, ON is drawn at x 36 and OFF at x
        // 92. Adding a third of the text size to h / 2 roughly centres the text around its
        // baseline.
        canvas.drawText(isOn ? "ON" : "OFF", isOn ? (w - h) / 2 : w - (w - h) / 2, h / 2 + paint.getTextSize() / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            setOn(!isOn);
            if (onToggledListener != null) {
                onToggledListener.onSwitched(this, isOn);
            }
            performClick();
        }
        // Returning true for every event keeps the gesture, so ACTION_UP arrives. The switch flips
        // on any lift that reaches the view, including one that ends outside its bounds.
        return true;
    }
}
