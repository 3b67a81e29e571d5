/*
 * Callback pair notified when a sub view, given by an int, opens or closes.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

public interface OnSubViewOnOffListener {
    void onSubViewOpen(int i);
    void onSubViewClose(int i);
}
