package com.nortetor.agservice.gcs.app.weight;

import android.content.Context;
import android.view.View;

import com.nortetor.agservice.gcs.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 断点选择: resume at the break point itself or at the suggested point.
 */
public class BreakPointSelectPopup extends BasePopupWindow {

    public BreakPointSelectPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_break_point_select);
    }
}
