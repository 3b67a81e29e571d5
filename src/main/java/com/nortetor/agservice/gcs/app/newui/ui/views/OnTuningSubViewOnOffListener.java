/*
 * Callback pair that reports, by position, that a tuning sub-view was opened or closed.
 */
package com.nortetor.agservice.gcs.app.newui.ui.views;

public interface OnTuningSubViewOnOffListener {
    void onSubViewOpen(int position);
    void onSubViewClose(int position);

}
