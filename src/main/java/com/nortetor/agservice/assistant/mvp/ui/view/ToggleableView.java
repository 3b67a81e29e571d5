/*
 * Adds a listener to the platform Switch that hears only real state changes, whether they come
 * from code or from the user's taps.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.nortetor.agservice.assistant.mvp.ui.listener.OnToggledListener;

/**
 * An on/off view of the tuning panel that reports each change to its OnToggledListener.
 */
public class ToggleableView extends Switch {

    private OnToggledListener onToggledListener;

    public ToggleableView(Context context) {
        super(context);
    }

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }

    @Override
    public void setChecked(boolean checked) {
        // The state is compared before super changes it. Setting the state the view already has
        // therefore stays silent, so restoring a value does not fire the listener a second time.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // No listener means the state still changes, just unreported.
        if (changed && onToggledListener != null) {
            onToggledListener.onSwitched(this, checked);
        }
    }
}
