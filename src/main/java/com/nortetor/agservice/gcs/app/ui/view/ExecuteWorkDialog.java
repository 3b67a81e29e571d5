/*
 * Shows a slide-to-unlock control in a dialog; when the slide completes, it calls the caller's
 * listener and then closes itself.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.weight.SlideToUnlockView;

public class ExecuteWorkDialog extends Dialog {

    SlideToUnlockView mSlideToUnlockView;
    Context mContext;

    /**
     * onUnlockListener is called when the slide completes, so a null listener fails at that point
     * rather than here.
     */
    public ExecuteWorkDialog(@NonNull Context context, OnUnlockListener onUnlockListener) {
        super(context, R.style.MyDialog);
        mContext = context;

        setContentView(R.layout.dialog_execute_work);
        mSlideToUnlockView = findViewById(R.id.stu_execute);
        mSlideToUnlockView.setOnUnlockListener(new SlideToUnlockView.OnUnlockListener() {
            @Override
            public void onUnlock() {
                // The caller's callback runs before dismiss, while the dialog is still showing.
                onUnlockListener.onUnlock();
                ExecuteWorkDialog.this.dismiss();
            }
        });
    }

    /**
     * Only onUnlock is called from this dialog.
     */
    public interface OnUnlockListener{
        void onUnlock();
        void onCancel();
    }

}
