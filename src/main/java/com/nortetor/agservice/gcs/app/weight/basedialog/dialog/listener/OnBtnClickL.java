package com.nortetor.agservice.gcs.app.weight.basedialog.dialog.listener;

/**
 * A click on one of an alert dialog's buttons.
 */
public interface OnBtnClickL {
    void onBtnClick();
}
