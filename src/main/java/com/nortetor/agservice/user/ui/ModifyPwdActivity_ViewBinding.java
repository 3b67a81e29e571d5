/*
 * Assigns the activity's four views from the layout to its fields and clears them again in unbind.
 * The one-argument constructor searches the window's decor view, so the content view must already
 * be set. findRequiredViewAsType throws if any id is missing or has the wrong type.
 */
package com.nortetor.agservice.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.user.R;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a later unbind then throws IllegalStateException.
   */
  private ModifyPwdActivity target;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    this.target = target;

    target.txgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'txgToolBar'", TxgToolBar.class);
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", EditText.class);
    target.mEtSetPwd = Utils.findRequiredViewAsType(source, R.id.et_set_pwd, "field 'mEtSetPwd'", EditText.class);
    target.mEtComfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_comfirm_pwd, "field 'mEtComfirmPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.txgToolBar = null;
    target.mEtOldPwd = null;
    target.mEtSetPwd = null;
    target.mEtComfirmPwd = null;
  }
}
