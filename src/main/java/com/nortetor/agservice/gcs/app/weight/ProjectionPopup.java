package com.nortetor.agservice.gcs.app.weight;

import android.content.Context;
import android.view.View;

import com.nortetor.agservice.gcs.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 续喷方式: resume from the break point or from a projected point, or cancel (rg_point).
 */
public class ProjectionPopup extends BasePopupWindow {

    public ProjectionPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_projection);
    }
}
