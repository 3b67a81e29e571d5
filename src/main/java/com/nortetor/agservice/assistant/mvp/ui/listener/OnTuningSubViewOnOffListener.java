/*
 * Callbacks reporting that the sub view at a given position opened or closed.
 */
package com.nortetor.agservice.assistant.mvp.ui.listener;

public interface OnTuningSubViewOnOffListener {
    void onSubViewOpen(int position);
    void onSubViewClose(int position);
}
