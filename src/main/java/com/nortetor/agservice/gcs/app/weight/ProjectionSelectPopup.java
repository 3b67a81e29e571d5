/*
 * Popup window whose content comes from the popup_projection_select layout through
 * BasePopupWindow; the class adds nothing beyond its constructor and that layout.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.content.Context;
import android.view.View;

import com.nortetor.agservice.gcs.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 投影点选择: the three projected resume points.
 */
public class ProjectionSelectPopup extends BasePopupWindow {

    public ProjectionSelectPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_projection_select);
    }
}
