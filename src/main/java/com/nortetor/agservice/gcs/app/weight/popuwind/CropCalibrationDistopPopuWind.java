/*
 * Two-button confirmation popup: confirm calls the given listener and then dismisses, cancel only
 * dismisses, so the listener runs once per confirm tap and never on cancel.
 */
package com.nortetor.agservice.gcs.app.weight.popuwind;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.nortetor.agservice.gcs.R;

import razerdp.basepopup.BasePopupWindow;

public class CropCalibrationDistopPopuWind extends BasePopupWindow {

    Button btnCom;
    Button btnCancel;

    public CropCalibrationDistopPopuWind(Context context, final ComListener listener) {
        super(context);
        btnCom = (Button) findViewById(R.id.btn_confirm);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

        btnCom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the popup is still showing; a null
                // listener fails only when confirm is tapped.
                listener.click();
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.crop_calibration_disp_popu);
    }

    public interface ComListener {
        void click();
    }
}
