/*
 * Connects UavFirmwareUpdateActivity's fields to views in its layout: the constructor looks up
 * three ExpandableListView lists (current, recommended and history firmware) and a DeviceTitleView
 * by resource id, and unbind() clears them again. The one-argument constructor searches the
 * window's decor view, and findRequiredViewAsType fails if a view is missing or of the wrong type.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.newui.view.weight.DeviceTitleView;

public class UavFirmwareUpdateActivity_ViewBinding implements Unbinder {
  private UavFirmwareUpdateActivity target;

  @UiThread
  public UavFirmwareUpdateActivity_ViewBinding(UavFirmwareUpdateActivity target) {
    // Passes the decor view so that the whole window, including the content layout, is searched
    // for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UavFirmwareUpdateActivity_ViewBinding(UavFirmwareUpdateActivity target, View source) {
    this.target = target;

    target.uavFirmwareCurrentVersion = Utils.findRequiredViewAsType(source, R.id.uav_firmware_current_version, "field 'uavFirmwareCurrentVersion'", ExpandableListView.class);
    target.uavFirmwareRecommendVersion = Utils.findRequiredViewAsType(source, R.id.uav_firmware_recommend_version, "field 'uavFirmwareRecommendVersion'", ExpandableListView.class);
    target.uavFirmwareHistoryVersion = Utils.findRequiredViewAsType(source, R.id.uav_firmware_history_version, "field 'uavFirmwareHistoryVersion'", ExpandableListView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.device_info_title_view, "field 'titleView'", DeviceTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UavFirmwareUpdateActivity target = this.target;
    // A second unbind() throws instead of quietly doing nothing, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uavFirmwareCurrentVersion = null;
    target.uavFirmwareRecommendVersion = null;
    target.uavFirmwareHistoryVersion = null;
    target.titleView = null;
  }
}
