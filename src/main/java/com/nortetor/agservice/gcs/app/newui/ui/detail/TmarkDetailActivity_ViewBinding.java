/*
 * Binds TmarkDetailActivity's title view and three DirectoryBar fields to views found by id, and
 * releases them again, as a ButterKnife Unbinder. The one-argument constructor searches the
 * activity's decor view, so the content must be set first. unbind may be called once, and the
 * fields are null afterwards.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.view.DirectoryBar;
import com.nortetor.newui.view.weight.DeviceTitleView;

public class TmarkDetailActivity_ViewBinding implements Unbinder {
  private TmarkDetailActivity target;

  @UiThread
  public TmarkDetailActivity_ViewBinding(TmarkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TmarkDetailActivity_ViewBinding(TmarkDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from the tree or the view there
    // has another type.
    target.deviceTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'deviceTitleView'", DeviceTitleView.class);
    target.directoryBarVersion = Utils.findRequiredViewAsType(source, R.id.dir_bar_version, "field 'directoryBarVersion'", DirectoryBar.class);
    target.directoryBarUpVersion = Utils.findRequiredViewAsType(source, R.id.dir_bar_up_version, "field 'directoryBarUpVersion'", DirectoryBar.class);
    target.directoryBarBattery = Utils.findRequiredViewAsType(source, R.id.dir_bar_barttery, "field 'directoryBarBattery'", DirectoryBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TmarkDetailActivity target = this.target;
    // A cleared target marks the binding as spent, so a repeated unbind fails instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceTitleView = null;
    target.directoryBarVersion = null;
    target.directoryBarUpVersion = null;
    target.directoryBarBattery = null;
  }
}
