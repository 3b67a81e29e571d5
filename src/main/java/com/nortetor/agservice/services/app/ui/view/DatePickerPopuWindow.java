/*
 * Popup holding start and end time buttons, built from a fixed layout and shown and hidden with
 * scale animations; it only looks up the two buttons, and nothing here reacts to taps on them.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.nortetor.agservice.services.R;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;

import razerdp.basepopup.BasePopupWindow;

/**
 * 开始、结束时间选择
 */
public class DatePickerPopuWindow extends BasePopupWindow {
    RoundTextView tvStartTime;
    RoundTextView tvEndTime;


    public DatePickerPopuWindow(Context context) {
        super(context);
        tvStartTime = (RoundTextView) findViewById(R.id.tv_start_time);
        tvEndTime = (RoundTextView) findViewById(R.id.tv_end_time);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.date_picker_popup);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Showing uses the library's default scale animation with true, and dismissing below
        // passes false for the hiding form.
        return getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
