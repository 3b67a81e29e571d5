/*
 * Connects UpdateInfoActivity's titleView and progressBarView to R.id.device_info_title_view and
 * R.id.update_info_progress, searching the window's decor view when no source view is given.
 * unbind() sets both fields to null and may be called only once.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.newui.view.weight.DeviceProgressBarView;
import com.nortetor.newui.view.weight.DeviceTitleView;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
  private UpdateInfoActivity target;

  @UiThread
  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.device_info_title_view, "field 'titleView'", DeviceTitleView.class);
    // The lookup is required: if this id is missing from the searched view tree it throws, so
    // binding never finishes with a null progress bar.
    target.progressBarView = Utils.findRequiredViewAsType(source, R.id.update_info_progress, "field 'progressBarView'", DeviceProgressBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.progressBarView = null;
  }
}
