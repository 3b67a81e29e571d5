/*
 * Connects the register fragment's view fields to the views inside a given root view and later
 * clears them. The constructor looks up each view by id with findRequiredViewAsType, which fails
 * when a view is missing or has the wrong type and uses the quoted field name in its error. unbind
 * nulls the same fields and the stored target, so a second call throws instead of running twice.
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

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value here marks the bindings as
   * already cleared.
   */
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // Each quoted description names the field, so a failed lookup reports which binding broke.
    target.mTvSelectIdentity = Utils.findRequiredViewAsType(source, R.id.tv_select_identity, "field 'mTvSelectIdentity'", TextView.class);
    target.mEtPhoneNo = Utils.findRequiredViewAsType(source, R.id.et_phone_no, "field 'mEtPhoneNo'", EditText.class);
    target.accountTextInput = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'accountTextInput'", TextInputLayout.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'mTvSendCode'", CountDownTextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtSetPwd = Utils.findRequiredViewAsType(source, R.id.et_set_pwd, "field 'mEtSetPwd'", EditText.class);
    target.mEtComfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_comfirm_pwd, "field 'mEtComfirmPwd'", EditText.class);
    target.mBtnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    target.backIV = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIV'", ImageView.class);
    target.mIvShowPas = Utils.findRequiredViewAsType(source, R.id.iv_show_pas, "field 'mIvShowPas'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any further unbind call hits the IllegalStateException
    // above.
    this.target = null;

    target.mTvSelectIdentity = null;
    target.mEtPhoneNo = null;
    target.accountTextInput = null;
    target.mEtVerificationCode = null;
    target.mTvSendCode = null;
    target.mEtName = null;
    target.mEtSetPwd = null;
    target.mEtComfirmPwd = null;
    target.mBtnRegister = null;
    target.mBtnCancel = null;
    target.backIV = null;
    target.mIvShowPas = null;
  }
}
