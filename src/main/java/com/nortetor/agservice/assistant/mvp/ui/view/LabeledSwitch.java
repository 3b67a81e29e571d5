package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ToggleableView that shows "ON"/"OFF" on its thumb (RC channel reverse switches).
 */
public class LabeledSwitch extends ToggleableView {

    public LabeledSwitch(Context context) {
        super(context);
        init();
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTextOn("ON");
        setTextOff("OFF");
        setShowText(true);
    }
}
