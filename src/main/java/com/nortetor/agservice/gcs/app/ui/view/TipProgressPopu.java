/*
 * A popup window from the BasePopupWindow library whose content view is inflated from the
 * popup_projection_select_ab layout.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.view.View;

import com.nortetor.agservice.gcs.R;

import razerdp.basepopup.BasePopupWindow;

public class TipProgressPopu extends BasePopupWindow {
    public TipProgressPopu(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_projection_select_ab);
    }

}
