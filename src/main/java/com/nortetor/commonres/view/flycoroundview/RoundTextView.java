/*
 * Creates its RoundViewDelegate from the rv_* attributes and applies the background again after
 * every layout pass. When half-height rounding is requested, it first sets the corner radius to
 * half the height.
 */
package com.nortetor.commonres.view.flycoroundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with the rounded background that RoundViewDelegate draws (attributes rv_*).
 */
public class RoundTextView extends TextView {

    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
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
            delegate.setCornerRadiusPx(getHeight() / 2);
        }
        // Runs on every layout, since setCornerRadiusPx above only stores the radius and the
        // drawable must be rebuilt to use it.
        delegate.setBgSelector();
    }
}
