/*
 * Popup with one confirm button that only forwards the tap to the given listener; unlike the other
 * calibration popups it never dismisses itself, so closing it is up to the listener.
 */
package com.nortetor.agservice.gcs.app.weight.popuwind;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.nortetor.agservice.gcs.R;

import razerdp.basepopup.BasePopupWindow;

public class CropCalibrationFailedPopuWind extends BasePopupWindow {
    Button btn;
    public CropCalibrationFailedPopuWind(Context context, final Listener listener) {
        super(context);
        btn = (Button) findViewById(R.id.btn_confirm);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.crop_calibration_failed_popu);
    }

    public interface Listener {
        void click();
    }
}
