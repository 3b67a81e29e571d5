/*
 * Popup that shows the hint text passed to its constructor, with a single confirm button that only
 * dismisses it and reports nothing back to the caller.
 */
package com.nortetor.agservice.gcs.app.weight.popuwind;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;

import razerdp.basepopup.BasePopupWindow;

public class CropCalibrationHintPopuWind extends BasePopupWindow {
    TextView tvHint;

    public CropCalibrationHintPopuWind(Context context, String hint) {
        super(context);
        Button btn = (Button) findViewById(R.id.btn_confirm);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvHint.setText(hint);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.crop_calibration_hint_popu);
    }
}
