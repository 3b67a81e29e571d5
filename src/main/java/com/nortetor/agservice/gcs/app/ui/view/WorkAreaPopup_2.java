package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.view.View;

import com.nortetor.agservice.gcs.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 作业面积: the field's total and remaining area with their units.
 */
public class WorkAreaPopup_2 extends BasePopupWindow {

    public WorkAreaPopup_2(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_work_area);
    }
}
