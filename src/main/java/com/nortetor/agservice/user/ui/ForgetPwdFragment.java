/*
 * Lets a user reset a password: on a Chinese locale (per DeviceUtils.isZhCN) the account is a
 * phone number, otherwise an email. The user first requests a verification code, then submits the
 * code and a new password. Both actions validate input locally, then call UserApi through
 * mRepositoryManager: the request runs on the io scheduler and the result arrives on the main
 * thread. A wait dialog is shown for each request and hidden in both the success and error
 * callbacks. setupFragmentComponent must run before either request, since it supplies the
 * repository manager and error handler; on a successful reset the fragment removes itself from its
 * activity.
 */
package com.nortetor.agservice.user.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.user.R;
import com.nortetor.agservice.user.R2;
import com.nortetor.agservice.user.mvp.model.api.UserApi;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.AccountUtil;
import com.nortetor.commonsdk.utils.ToastContext;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ForgetPwdFragment extends BaseFragment {
    @BindView(R2.id.et_phone_no)
    EditText mEtPhoneNo;
    @BindView(R2.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R2.id.et_set_pwd)
    EditText mEtSetPwd;
    @BindView(R2.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R2.id.btn_cancel)
    Button mBtnCancel;
    /**
     * Starts counting down as soon as a code request is sent, and is stopped again if that request
     * fails or the fragment is destroyed.
     */
    @BindView(R2.id.tv_send_code)
    CountDownTextView mTvSendCode;
    /**
     * Its hint is set by locale in onViewCreated, to match the validation used by both click
     * handlers.
     */
    @BindView(R2.id.input_account)
    TextInputLayout accountTextInput;
    @BindView(R2.id.iv_show_pas)
    ImageView mIvShowPas;

    /**
     * Read from the "member" argument in initData; stays false when no arguments are given.
     */
    private boolean showMember = false;

    /**
     * Set in setupFragmentComponent and passed to every AgErrorHandleSubscriber, so request errors
     * go through the app-wide handler.
     */
    RxErrorHandler mErrorHandler;
    /**
     * Source of the UserApi Retrofit service for both requests; null until setupFragmentComponent
     * has run.
     */
    IRepositoryManager mRepositoryManager;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_pwd, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    Unbinder unbinder;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The same locale check appears in the focus listeners and both click handlers, so hint,
        // toast text and validation rule always agree on phone versus email.
        if (DeviceUtils.isZhCN(getContext())) {
            accountTextInput.setHint(getString(R.string.phone));
            mEtPhoneNo.setHint(R.string.phone);
        } else {
            accountTextInput.setHint(getString(R.string.email));
            mEtPhoneNo.setHint(R.string.email);
        }
        mEtPhoneNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Bound fields are nulled by unbind in onDestroyView, so a late focus callback
                // returns instead of dereferencing null.
                if (mEtPhoneNo == null) {
                    return;
                }
                // Clears the hint while the field has focus and restores the locale-specific hint
                // when focus leaves.
                if (hasFocus) {
                    mEtPhoneNo.setHint("");

                } else {
                    if (DeviceUtils.isZhCN(getContext())) {
                        mEtPhoneNo.setHint(R.string.phone);
                    } else {
                        mEtPhoneNo.setHint(R.string.email);
                    }
                }
            }
        });

        mEtPhoneNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mEtPhoneNo == null) {
                    return;
                }
                if (hasFocus) {
                    mEtPhoneNo.setHint("");

                } else {

                    if (DeviceUtils.isZhCN(getContext())) {
                        mEtPhoneNo.setHint(R.string.phone);
                    } else {
                        mEtPhoneNo.setHint(R.string.email);
                    }
                }
            }
        });

        mEtVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mEtVerificationCode == null) {
                    return;
                }
                if (hasFocus) {
                    mEtVerificationCode.setHint("");

                } else {
                    // Restores the fixed hint once focus leaves; unlike the account field, this
                    // hint does not depend on locale.
                    mEtVerificationCode.setHint(R.string.verification_code);
                }
            }
        });

        mEtSetPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mEtSetPwd == null) {
                    return;
                }
                if (hasFocus) {
                    mEtSetPwd.setHint("");

                } else {
                    mEtSetPwd.setHint(R.string.set_login_pwd);
                }
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Arguments are optional; without them showMember keeps its false default.
        if (getArguments() != null) {
            showMember = getArguments().getBoolean("member", false);
        }

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel removes this fragment directly; commitAllowingStateLoss lets the removal
                // proceed even after the activity has saved its state.
                getActivity().getSupportFragmentManager().beginTransaction().remove(ForgetPwdFragment.this).commitAllowingStateLoss();
            }
        });

        mTvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so leading or trailing spaces do not fail the phone or email check.
                String account = mEtPhoneNo.getText().toString().trim();

                // Chinese locale: an empty account shows "please input phone", and a non-empty one
                // that AccountUtil.isPhone rejects shows "please input right phone". Otherwise the
                // same two steps use the email messages and AccountUtil.isEmail.
                if (DeviceUtils.isZhCN(getContext())) {
                    if (TextUtils.isEmpty(account)) {
                        ToastContext.getInstance().toastShort(getString(R.string.please_input_phone));
                        return;
                    } else {
                        if (TextUtils.isEmpty(account)
                                || !AccountUtil.isPhone(account)) {
                            ToastContext.getInstance().toastShort(getString(R.string.please_input_right_phone));
                            return;
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(account)) {
                        ToastContext.getInstance().toastShort(getString(R.string.please_input_email));
                        return;
                    } else {
                        if (TextUtils.isEmpty(account)
                                || !AccountUtil.isEmail(account)) {
                            ToastContext.getInstance().toastShort(getString(R.string.please_input_right_email));
                            return;
                        }
                    }
                }
                // The countdown starts right after the request is issued, not on its response;
                // sendCode stops it again if the request fails.
                sendCode(account);
                mTvSendCode.startCountDown();
            }
        });

        // The tag records the current state; each click with a non-empty password flips it between
        // "hide" and "show" along with the icon and input type.
        mIvShowPas.setTag("hide");
        mIvShowPas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty field the click is ignored, leaving tag, icon and input type
                // unchanged.
                if(mEtSetPwd.length() <= 0) { // nothing to show or hide
                    return;
                }
                if(mIvShowPas.getTag().equals("hide")){
                    // Changing the input type can move the caret, so setSelection puts it back at
                    // the end of the text.
                    mEtSetPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtSetPwd.setSelection(mEtSetPwd.length());
                    mIvShowPas.setImageResource(R.mipmap.icon_visible);
                    mIvShowPas.setTag("show");
                }else{
                    // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD masks the
                    // characters again.
                    mEtSetPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtSetPwd.setSelection(mEtSetPwd.length());
                    mIvShowPas.setImageResource(R.mipmap.icon_gone);
                    mIvShowPas.setTag("hide");
                }
            }
        });

        if (DeviceUtils.isZhCN(getContext())) {
            mBtnConfirm.setHint(R.string.phone);
        } else {
            mBtnConfirm.setHint(R.string.email);
        }

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same account validation as the send-code click, so an invalid account never
                // reaches the network.
                String account = mEtPhoneNo.getText().toString().trim();

                if (DeviceUtils.isZhCN(getContext())) {
                    if (TextUtils.isEmpty(account)) {
                        ToastContext.getInstance().toastShort(getString(R.string.please_input_phone));
                        return;
                    } else {
                        if (TextUtils.isEmpty(account)
                                || !AccountUtil.isPhone(account)) {
                            ToastContext.getInstance().toastShort(getString(R.string.please_input_right_phone));
                            return;
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(account)) {
                        ToastContext.getInstance().toastShort(getString(R.string.please_input_email));
                        return;
                    } else {
                        if (TextUtils.isEmpty(account)
                                || !AccountUtil.isEmail(account)) {
                            ToastContext.getInstance().toastShort(getString(R.string.please_input_right_email));
                            return;
                        }
                    }
                }
                // The code is only checked for being non-empty; its format is left to the server.
                String code = mEtVerificationCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastContext.getInstance().toastShort(R.string.please_input_code);
                    return;
                }
                // The password is not trimmed, so spaces count as characters and are checked and
                // sent as typed.
                String pwd = mEtSetPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    ToastContext.getInstance().toastShort(R.string.please_input_password);
                    return;
                }

                // Passwords rejected by AccountUtil.regexPassword get a long toast with the
                // password rules and no request is made.
                if (!AccountUtil.regexPassword(pwd)
                        || !AccountUtil.regexPassword(pwd)) {
                    ToastContext.getInstance().toastLong(R.string.pwd_limit);
                    return;
                }

                // Shown before the request and hidden in both onResult and onError.
                WaitDialog.show_(getContext());

                // The new password is passed twice to forgotPass. bindToLifecycle ties the
                // subscription to this fragment's lifecycle, and observeOn moves callbacks to the
                // main thread, where the dialog, toast and fragment transaction are used.
                mRepositoryManager.obtainRetrofitService(UserApi.class)
                        .forgotPass(account, code, pwd, pwd)
                        .compose(RxLifecycleUtils.bindToLifecycle(ForgetPwdFragment.this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                            @Override
                            public void onResult(ApiBaseResult result) {
                                WaitDialog.hide_();
                                ToastContext.getInstance().toastShort(R.string.set_success);
                                // Success removes the fragment the same way the cancel button
                                // does.
                                getActivity().getSupportFragmentManager().beginTransaction().remove(ForgetPwdFragment.this).commitAllowingStateLoss();
                            }

                            @Override
                            public void onError(Throwable t) {
                                // super.onError hands the error to the shared error handler before
                                // the dialog is hidden.
                                super.onError(t);
                                WaitDialog.hide_();
                            }
                        });
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if initView never ran; unbind nulls the view fields, which is why
        // listeners and onDestroy check them for null.
        if(unbinder != null) unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Null once unbind has cleared it in onDestroyView; stopCountDown is called only while the
        // field is still bound.
        if(mTvSendCode != null) {
            mTvSendCode.stopCountDown();
        }
        super.onDestroy();

    }

    /**
     * No data is pushed into this fragment, so setData does nothing.
     */
    @Override
    public void setData(@Nullable Object data) {

    }


    /**
     * Requests a verification code for the trimmed account, which holds a phone number or an email
     * depending on locale.
     */
    private void sendCode(String phone) {
        WaitDialog.show_(getContext());

        mRepositoryManager.obtainRetrofitService(UserApi.class)
                .getSmsForget(phone)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult result) {
                        // On success only the dialog is hidden; the countdown keeps running, so
                        // the send control stays in its countdown state.
                        WaitDialog.hide_();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Stops the countdown started by the click handler.
                        mTvSendCode.stopCountDown();
                        WaitDialog.hide_();
                    }
                });
    }

}
