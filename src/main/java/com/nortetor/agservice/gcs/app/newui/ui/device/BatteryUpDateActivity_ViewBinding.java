/*
 * Butter Knife view binding for the battery update screen. The constructor finds each required
 * view by id inside the given root, by default the window's decor view, and stores it in the
 * activity's field. unbind clears those fields and the stored target, so calling it twice throws.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class BatteryUpDateActivity_ViewBinding implements Unbinder {
  private BatteryUpDateActivity target;

  @UiThread
  public BatteryUpDateActivity_ViewBinding(BatteryUpDateActivity target) {
    // Uses the whole window as the search root for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryUpDateActivity_ViewBinding(BatteryUpDateActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or has another
    // type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.tvNewNewsion = Utils.findRequiredViewAsType(source, R.id.tv_new_newsion, "field 'tvNewNewsion'", TextView.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btnUpdate'", Button.class);
    target.llUp = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'llUp'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_battery, "field 'progressBar'", ProgressBar.class);
    target.llPb = Utils.findRequiredViewAsType(source, R.id.ll_pb, "field 'llPb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryUpDateActivity target = this.target;
    // The target is cleared next, so a second unbind reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llHint = null;
    target.tvNewNewsion = null;
    target.btnUpdate = null;
    target.llUp = null;
    target.tvContent = null;
    target.progressBar = null;
    target.llPb = null;
  }
}
