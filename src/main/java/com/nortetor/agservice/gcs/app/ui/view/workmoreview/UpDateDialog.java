/*
 * Plain dialog that only shows the layout set in its constructor and has no behavior of its own.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.nortetor.agservice.gcs.R;

public class UpDateDialog extends Dialog {
    public UpDateDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_battery_uqdata);
    }
}
