/*
 * Connects the views of the login layout to LoginFragment's fields and disconnects them again. The
 * constructor looks up each view by id in source through findRequiredViewAsType, which throws if a
 * view is missing or has the wrong type. unbind sets the same seven fields back to null.
 */
package com.nortetor.agservice.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.user.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; it also marks whether the bindings are still live.
   */
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.mEtPhoneNo = Utils.findRequiredViewAsType(source, R.id.et_phone_no, "field 'mEtPhoneNo'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mTvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    target.accountTextInput = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'accountTextInput'", TextInputLayout.class);
    target.mIvShowPas = Utils.findRequiredViewAsType(source, R.id.iv_show_pas, "field 'mIvShowPas'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws instead of running twice, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's listeners see null views, which is why its focus listeners check
    // for null.
    target.mEtPhoneNo = null;
    target.mEtPassword = null;
    target.mTvForgetPwd = null;
    target.mBtnLogin = null;
    target.mTvRegister = null;
    target.accountTextInput = null;
    target.mIvShowPas = null;
  }
}
