/*
 * Binds the battery screen's back, activate and cancel views to the activity's fields, and clears
 * those fields again on unbind.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class ActivationBatteryActivity_ViewBinding implements Unbinder {
  private ActivationBatteryActivity target;

  @UiThread
  public ActivationBatteryActivity_ViewBinding(ActivationBatteryActivity target) {
    // With no source view given, the views are looked up in the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivationBatteryActivity_ViewBinding(ActivationBatteryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnAct = Utils.findRequiredViewAsType(source, R.id.btn_activation, "field 'btnAct'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationBatteryActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.btnAct = null;
    target.btnCancel = null;
  }
}
