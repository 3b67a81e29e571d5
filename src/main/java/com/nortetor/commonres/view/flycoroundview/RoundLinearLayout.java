/*
 * Builds a RoundViewDelegate from the XML attributes in the constructor. After each layout it sets
 * the radius to half the height when half-height rounding is on. It then rebuilds the background
 * so that it matches the new size.
 */
package com.nortetor.commonres.view.flycoroundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout with the rounded background that RoundViewDelegate draws (attributes rv_*).
 */
public class RoundLinearLayout extends LinearLayout {

    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (delegate.isRadiusHalfHeight()) {
            // For example, a 40 px tall layout gets a 20 px radius, giving semicircular ends.
            delegate.setCornerRadiusPx(getHeight() / 2);
        }
        delegate.setBgSelector();
    }
}
