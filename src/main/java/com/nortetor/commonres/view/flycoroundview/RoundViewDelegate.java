/*
 * Reads the rv_* attributes once and keeps them as style state. setBgSelector turns that state
 * into a StateListDrawable of rounded shapes and sets it as the view's background. The owning
 * views call setCornerRadiusPx and setBgSelector from onLayout; setBackgroundColor rebuilds at
 * once.
 */
package com.nortetor.commonres.view.flycoroundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.nortetor.commonres.R;

/**
 * Background of the round views: a rounded rectangle in rv_backgroundColor (rv_backgroundPressColor
 * while pressed) with an optional stroke. rv_isRadiusHalfHeight makes the ends fully round.
 */
public class RoundViewDelegate {

    private final View mView;
    private int mBackgroundColor;
    private int mBackgroundPressColor;
    private int mCornerRadius;
    private int mStrokeWidth;
    private int mStrokeColor;
    private boolean mIsRadiusHalfHeight;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        mView = view;
        // Every owner, RoundLinearLayout included, reads its attributes from the RoundTextView
        // styleable.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        mBackgroundColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColor, Color.TRANSPARENT);
        // Integer.MAX_VALUE marks that no press colour was given, and setBgSelector then adds no
        // pressed state.
        mBackgroundPressColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, Integer.MAX_VALUE);
        mCornerRadius = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
        mStrokeWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        mStrokeColor = ta.getColor(R.styleable.RoundTextView_rv_strokeColor, Color.TRANSPARENT);
        mIsRadiusHalfHeight = ta.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        ta.recycle();
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        setBgSelector();
    }

    boolean isRadiusHalfHeight() {
        return mIsRadiusHalfHeight;
    }

    /**
     * Only stores the radius; the background changes on the next setBgSelector call.
     */
    void setCornerRadiusPx(int radius) {
        mCornerRadius = radius;
    }

    /**
     * Makes a new drawable on each call, so the pressed and normal states never share one mutable
     * shape.
     */
    private GradientDrawable shape(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(mCornerRadius);
        gd.setStroke(mStrokeWidth, mStrokeColor);
        return gd;
    }

    public void setBgSelector() {
        StateListDrawable bg = new StateListDrawable();
        // The pressed state is added before the empty default state because a StateListDrawable
        // picks the first entry that matches, and an empty state matches everything.
        if (mBackgroundPressColor != Integer.MAX_VALUE) {
            bg.addState(new int[]{android.R.attr.state_pressed}, shape(mBackgroundPressColor));
        }
        bg.addState(new int[]{}, shape(mBackgroundColor));
        mView.setBackground(bg);
    }
}
