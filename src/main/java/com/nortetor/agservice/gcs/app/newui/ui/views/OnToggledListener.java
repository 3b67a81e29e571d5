package com.nortetor.agservice.gcs.app.newui.ui.views;

// Triggers for subscribers to a toggleable view, whether a button or a switch.
public interface OnToggledListener {
    /**
     * isOn is the state the toggled view reports when this fires.
     */
    void onSwitched(ToggleableView toggleableView, boolean isOn);
}
