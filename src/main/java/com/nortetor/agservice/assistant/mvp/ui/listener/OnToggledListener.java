/*
 * Callback fired with the toggleable view and whether it is now on.
 */
package com.nortetor.agservice.assistant.mvp.ui.listener;

import com.nortetor.agservice.assistant.mvp.ui.view.ToggleableView;

public interface OnToggledListener {
    public void onSwitched(ToggleableView toggleableView, boolean isOn);
}
