/*
 * Callback through which HomeFragment hands unhandled action-button clicks to its host.
 */
package com.nortetor.agservice.gcs.app.newui.ui.home;

public interface HomeOnClickListener {

    void onItemClick(int identifier);
}
