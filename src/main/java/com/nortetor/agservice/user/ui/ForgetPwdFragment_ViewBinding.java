/*
 * Fills the fragment's view fields from its inflated layout and clears them again. The constructor
 * looks up each id with Utils.findRequiredViewAsType, which throws if a view is missing or of the
 * wrong type. unbind nulls the same eight fields and can run once per binding.
 */
package com.nortetor.agservice.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.user.R;

public class ForgetPwdFragment_ViewBinding implements Unbinder {
    private ForgetPwdFragment target;

    @UiThread
    public ForgetPwdFragment_ViewBinding(ForgetPwdFragment target, View source) {
        this.target = target;

        target.mEtPhoneNo = Utils.findRequiredViewAsType(source, R.id.et_phone_no, "field 'mEtPhoneNo'", EditText.class);
        target.accountTextInput = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'accountTextInput'", TextInputLayout.class);
        target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
        target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'mTvSendCode'", CountDownTextView.class);
        target.mEtSetPwd = Utils.findRequiredViewAsType(source, R.id.et_set_pwd, "field 'mEtSetPwd'", EditText.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        target.mIvShowPas = Utils.findRequiredViewAsType(source, R.id.iv_show_pas, "field 'mIvShowPas'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPwdFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhoneNo = null;
        target.accountTextInput = null;
        target.mEtVerificationCode = null;
        target.mTvSendCode = null;
        target.mEtSetPwd = null;
        target.mBtnConfirm = null;
        target.mBtnCancel = null;
        target.mIvShowPas = null;
    }
}
