/*
 * Shows a small dialog built from the dialog_peel layout with two actions: the cancel icon closes
 * it, and the calibration button calls the caller's Control. The dialog does not close itself
 * after calibration, so the caller decides when to dismiss it.
 */
package com.nortetor.agservice.gcs.app.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.nortetor.agservice.gcs.R;

public class PeelDialog extends Dialog {

    ImageView ivCancel;
    Button btnCalibration;
    Control control;

    public PeelDialog(@NonNull Context context, Control control) {
        super(context);
        // The layout must be set before the findViewById calls below, or they return null and
        // initListener fails when it attaches listeners.
        setContentView(R.layout.dialog_peel);
        this.control = control;
        ivCancel = findViewById(R.id.iv_cancel);
        btnCalibration = findViewById(R.id.btn_calibration);
        initListener();
    }

    private void initListener() {

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnCalibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.calibration();
            }
        });

    }

    /**
     * The caller supplies this callback in the constructor, and each calibration click invokes it.
     */
    public interface Control{
        void calibration();
    }
}
