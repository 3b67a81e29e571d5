/*
 * Shows a popup whose content is the popu_sensor layout, with no data or listeners of its own.
 */
package com.nortetor.agservice.gcs.app.weight.popuwind;

import android.content.Context;
import android.view.View;

import com.nortetor.agservice.gcs.R;

import razerdp.basepopup.BasePopupWindow;

public class SensorPopuWind extends BasePopupWindow {
    public SensorPopuWind(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popu_sensor);
    }
}
