/*
 * Non-cancellable dialog showing upload progress on a CircleProgressBar, out of 100 unless
 * setTotalNum changes the total.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.nortetor.agservice.gcs.R;

public class UploadRoutePointProgressBar extends Dialog {

    CircleProgressBar mProgressbar;
    Context mContext;
    long clicktime = 0;


    public UploadRoutePointProgressBar(@NonNull Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
        setContentView(R.layout.dialog_upload_route_point);
        mProgressbar = (CircleProgressBar) findViewById(R.id.progressbar);
        mProgressbar.setTotalProgress(100);
        mProgressbar.setProgress(0);
        this.setCancelable(false);
    }

    public void setTotalNum(int num) {
        mProgressbar.setTotalProgress(num);
    }

    public void progressByNum(int value) {
        mProgressbar.setProgress(value);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // As the dialog is not cancellable, the inherited back handling does not close it; a
        // second press within 1000 ms does: presses at 0 and 800 ms dismiss, at 0 and 1500 ms do
        // not.
        long currTime = System.currentTimeMillis();
        if (currTime - clicktime <= 1000) {
            dismiss();
        }
        clicktime = System.currentTimeMillis();
    }

}
