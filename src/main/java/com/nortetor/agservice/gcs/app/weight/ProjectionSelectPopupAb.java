/*
 * A popup window whose whole content is the popup_projection_select layout; the popup library
 * calls onCreateContentView to get the view, and nothing else is set up here.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.content.Context;
import android.view.View;

import com.nortetor.agservice.gcs.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * AB 作业投影点选择: the three projected resume points.
 */
public class ProjectionSelectPopupAb extends BasePopupWindow {

    public ProjectionSelectPopupAb(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_projection_select);
    }
}
