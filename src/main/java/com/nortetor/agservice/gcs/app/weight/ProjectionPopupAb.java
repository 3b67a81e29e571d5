package com.nortetor.agservice.gcs.app.weight;

import android.content.Context;
import android.view.View;

import com.nortetor.agservice.gcs.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * AB 作业续喷方式: resume from the AB point, the break point or a projected point, or cancel (rg_point).
 */
public class ProjectionPopupAb extends BasePopupWindow {

    public ProjectionPopupAb(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_projection_ab);
    }
}
