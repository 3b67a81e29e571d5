package com.nortetor.agservice.gcs.app.newui.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view with an on/off state that tells its OnToggledListener when the user flips it.
 */
public abstract class ToggleableView extends View {
    protected boolean isOn;
    protected OnToggledListener onToggledListener;

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
        invalidate();
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }
}
