/*
 * Binds the activation activity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each id with findRequiredViewAsType, which fails with the field name in its message if a view is
 * missing or has the wrong type. unbind() nulls every field and may run only once.
 */
package com.nortetor.agservice.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.user.R;

public class ActivationPermissionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it doubles as the flag that says whether bindings
   * are still live.
   */
  private ActivationPermissionActivity target;

  @UiThread
  public ActivationPermissionActivity_ViewBinding(ActivationPermissionActivity target) {
    // Delegates with the decor view as the root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivationPermissionActivity_ViewBinding(ActivationPermissionActivity target,
      View source) {
    this.target = target;

    // All seventeen views are required; the activity's listeners, pages stack and countdown use
    // these fields once they are set.
    target.activationPermissionPage_1 = Utils.findRequiredViewAsType(source, R.id.rl_activation_permission_1, "field 'activationPermissionPage_1'", RelativeLayout.class);
    target.goIV = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'goIV'", ImageView.class);
    target.backTV = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'backTV'", TextView.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTV'", TextView.class);
    target.changeAccountTV = Utils.findRequiredViewAsType(source, R.id.tv_change_account, "field 'changeAccountTV'", TextView.class);
    target.activationPermissionPage_2 = Utils.findRequiredViewAsType(source, R.id.rl_activation_permission_2, "field 'activationPermissionPage_2'", RelativeLayout.class);
    target.checkBoxProtocol = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol, "field 'checkBoxProtocol'", CheckBox.class);
    target.confirmProtocolBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm_protocol, "field 'confirmProtocolBtn'", Button.class);
    target.activationPermissionPage_3 = Utils.findRequiredViewAsType(source, R.id.rl_activation_permission_3, "field 'activationPermissionPage_3'", RelativeLayout.class);
    target.droneNameET = Utils.findRequiredViewAsType(source, R.id.et_drone_name, "field 'droneNameET'", EditText.class);
    target.confirmDroneNameBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm_drone_name, "field 'confirmDroneNameBtn'", Button.class);
    target.activationPermissionPage_success = Utils.findRequiredViewAsType(source, R.id.rl_activation_permission_success, "field 'activationPermissionPage_success'", RelativeLayout.class);
    target.closeSuccessPageTV = Utils.findRequiredViewAsType(source, R.id.tv_close_success_page, "field 'closeSuccessPageTV'", TextView.class);
    target.autoCloseTipTV = Utils.findRequiredViewAsType(source, R.id.tv_auto_close_tip, "field 'autoCloseTipTV'", TextView.class);
    target.activationPermissionPage_failed = Utils.findRequiredViewAsType(source, R.id.rl_activation_permission_failed, "field 'activationPermissionPage_failed'", RelativeLayout.class);
    target.closeFailedPageTV = Utils.findRequiredViewAsType(source, R.id.tv_close_failed_page, "field 'closeFailedPageTV'", TextView.class);
    target.activationAgainBtn = Utils.findRequiredViewAsType(source, R.id.btn_activation_again, "field 'activationAgainBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationPermissionActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, late callbacks see null; the activity checks for this on
    // droneNameET, activationPermissionPage_success and autoCloseTipTV.
    target.activationPermissionPage_1 = null;
    target.goIV = null;
    target.backTV = null;
    target.phoneTV = null;
    target.changeAccountTV = null;
    target.activationPermissionPage_2 = null;
    target.checkBoxProtocol = null;
    target.confirmProtocolBtn = null;
    target.activationPermissionPage_3 = null;
    target.droneNameET = null;
    target.confirmDroneNameBtn = null;
    target.activationPermissionPage_success = null;
    target.closeSuccessPageTV = null;
    target.autoCloseTipTV = null;
    target.activationPermissionPage_failed = null;
    target.closeFailedPageTV = null;
    target.activationAgainBtn = null;
  }
}
