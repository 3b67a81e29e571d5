/*
 * Shows a sign-up form, checks what the user typed, requests a verification code and submits the
 * registration through the UserApi Retrofit service from the repository manager. The account field
 * takes a phone number under a Chinese locale and an email otherwise. setupFragmentComponent
 * stores the error handler and repository manager, initView binds the views, and onViewCreated and
 * initData attach hints and click handlers that read those bound fields. Both network calls run on
 * the io scheduler, deliver on the main thread, follow this fragment's lifecycle and bracket a
 * shared wait dialog. A successful signup stores the returned user as the logged-in user, posts a
 * LoginEvent and finishes the host activity.
 */
package com.nortetor.agservice.user.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.nortetor.agservice.user.app.service.UserManager;
import com.nortetor.agservice.user.mvp.model.api.UserApi;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.AccountUtil;
import com.nortetor.commonsdk.utils.ButtonUtil;
import com.nortetor.commonsdk.utils.LanguageUtil;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonservice.user.bean.UserInfo;
import com.nortetor.commonservice.user.event.LoginEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

public class RegisterFragment extends BaseFragment {
    /**
     * Passed to every AgErrorHandleSubscriber below and set only in setupFragmentComponent, so no
     * request may start before that call.
     */
    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    @BindView(R2.id.tv_select_identity)
    TextView mTvSelectIdentity;
    @BindView(R2.id.et_phone_no)
    EditText mEtPhoneNo;
    @BindView(R2.id.input_account)
    TextInputLayout accountTextInput;
    @BindView(R2.id.et_verification_code)
    EditText mEtVerificationCode;
    /**
     * Countdown view started when a code is requested and stopped when that request fails or the
     * fragment is destroyed.
     */
    @BindView(R2.id.tv_send_code)
    CountDownTextView mTvSendCode;
    @BindView(R2.id.et_name)
    EditText mEtName;
    @BindView(R2.id.et_set_pwd)
    EditText mEtSetPwd;
    @BindView(R2.id.et_comfirm_pwd)
    EditText mEtComfirmPwd;
    @BindView(R2.id.btn_register)
    Button mBtnRegister;
    @BindView(R2.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R2.id.iv_back)
    ImageView backIV;
    @BindView(R2.id.iv_show_pas)
    ImageView mIvShowPas;

    /**
     * Labels for the identity picker, built in initData: index 0 is the captain string and index 1
     * is the team member string.
     */
    public String[] identityArr;
    /**
     * -1 means nothing has been chosen yet, which makes setIdentity show the prompt; otherwise it
     * holds the position picked in the dialog.
     */
    int curIdentityIndex = -1;
    Unbinder unbinder;
    /**
     * Taken from the "member" argument in initData and left false when there are no arguments or
     * the key is absent.
     */
    private boolean showMember = false;
    /**
     * Stores the two app-wide helpers that sendCode and the register handler use for every
     * request.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Fills every @BindView field, and the listeners below dereference them, so the fields are
        // valid only until unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first hint comes from LanguageUtil.isChinaLand and is set on both the floating label
        // and the EditText, so the two always show the same word.
        if (LanguageUtil.isChinaLand(getContext())) {
            accountTextInput.setHint(getString(R.string.phone));
            mEtPhoneNo.setHint(R.string.phone);
        } else {
            accountTextInput.setHint(getString(R.string.email));
            mEtPhoneNo.setHint(R.string.email);
        }

        mEtPhoneNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The field becomes null after unbind, so a focus callback that arrives late
                // returns here instead of crashing.
                if (mEtPhoneNo == null) return;
                // The hint is cleared while the field has focus and restored when it loses focus;
                // the restored text follows DeviceUtils.isZhCN, a separate check from the one that
                // set the first hint.
                if (hasFocus)
                    mEtPhoneNo.setHint("");
                else {
                    if (DeviceUtils.isZhCN(getContext()))
                        mEtPhoneNo.setHint(R.string.phone);
                    else
                        mEtPhoneNo.setHint(R.string.email);
                }
            }
        });

        mEtPhoneNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mEtPhoneNo == null) return;
                if (hasFocus)
                    mEtPhoneNo.setHint("");
                else {
                    if (DeviceUtils.isZhCN(getContext()))
                        mEtPhoneNo.setHint(R.string.phone);
                    else
                        mEtPhoneNo.setHint(R.string.email);
                }
            }
        });

        // The code, name and set-password fields use the same clear-on-focus and restore-on-blur
        // pattern; the confirm-password field has no such listener.
        mEtVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mEtVerificationCode == null) return;
                if (hasFocus)
                    mEtVerificationCode.setHint("");
                else {
                    mEtVerificationCode.setHint(R.string.verification_code);
                }
            }
        });
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(mEtName ==null) return;
                if (hasFocus)
                    mEtName.setHint("");
                else
                    mEtName.setHint(R.string.name);
            }

        });
        mEtSetPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(mEtSetPwd ==null) return;
                if (hasFocus)
                    mEtSetPwd.setHint("");
                else {
                    mEtSetPwd.setHint(R.string.password);
                }
            }
        });


    }

    /**
     * Builds the identity labels, reads the arguments and attaches every click handler, so all
     * view and resource access must be possible by the time it runs.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            showMember = getArguments().getBoolean("member", false);
        }
        // Built here rather than in a field initializer because getString needs the fragment to be
        // attached to a context.
        identityArr = new String[]{getString(R.string.captain), getString(R.string.team_member)};
        // curIdentityIndex is still -1 here, so the select_identity prompt is shown.
        setIdentity();
        mTvSelectIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists identityArr, and the tapped position, 0 or 1, becomes
                // curIdentityIndex.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(identityArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        curIdentityIndex = which;
                        setIdentity();
                    }
                });
                builder.show();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only this fragment and leaves the activity running;
                // commitAllowingStateLoss lets the removal go through even after the activity
                // state has been saved.
                getActivity().getSupportFragmentManager().beginTransaction().remove(RegisterFragment.this).commitAllowingStateLoss();
            }
        });

        mTvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty.
                String mobile = mEtPhoneNo.getText().toString().trim();
                // An empty field gets the "please input" toast and a malformed one the "input
                // right" toast; either stops the click before any request or countdown.
                if(DeviceUtils.isZhCN(getContext())){
                    if (TextUtils.isEmpty(mobile)) {
                        ToastContext.getInstance().toastShort(getString(R.string.please_input_phone));
                        return;
                    }
                    if (TextUtils.isEmpty(mobile) || !AccountUtil.isPhone(mobile)) {
                        ToastContext.getInstance().toastShort(getString(R.string.please_input_right_phone));
                        return;
                    }

                }else{
                    if (TextUtils.isEmpty(mobile)) {
                        ToastContext.getInstance().toastShort(getString(R.string.please_input_email));
                        return;
                    }
                    if (TextUtils.isEmpty(mobile) || !AccountUtil.isEmail(mobile)) {
                        ToastContext.getInstance().toastShort(getString(R.string.please_input_right_email));
                        return;
                    }

                }
                // The countdown starts as soon as the request is sent, not when it succeeds; the
                // error path in sendCode stops it again.
                sendCode(mobile);
                mTvSendCode.startCountDown();
            }
        });
        // The tag holds the current password visibility, either "hide" or "show"; it starts as
        // "hide" and each tap on a non-empty field flips it.
        mIvShowPas.setTag("hide");
        mIvShowPas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the password field is empty, a tap on the eye icon changes nothing.
                if (mEtSetPwd.length() <= 0) {
                    return;
                }
                if (mIvShowPas.getTag().equals("hide")) {
                    //设置明文试图
                    mEtSetPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // After the input type changes, setSelection moves the cursor back to the end
                    // of the text.
                    mEtSetPwd.setSelection(mEtSetPwd.length());
                    mIvShowPas.setImageResource(R.mipmap.icon_visible);
                    mIvShowPas.setTag("show");
                } else {
                    //设置暗文视图
                    mEtSetPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mEtSetPwd.setSelection(mEtSetPwd.length());
                    mIvShowPas.setImageResource(R.mipmap.icon_gone);
                    mIvShowPas.setTag("hide");
                }
            }
        });

        if(DeviceUtils.isZhCN(getContext())){
            mBtnRegister.setHint(R.string.phone);
        }else{
            mBtnRegister.setHint(R.string.email);
        }
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps inside ButtonUtil's double-click window are ignored, so a quick double tap
                // sends only one signup.
                if (ButtonUtil.isFastDoubleClick(mBtnRegister)) {
                    return;
                }
                // Declared final because onResult, which runs later, copies it into the returned
                // user.
                final String mobile = mEtPhoneNo.getText().toString().trim();
                // The checks run in a fixed order: account, code, name, password, confirmation,
                // match, then rule; the first failure shows its toast and returns, so a tap shows
                // at most one message. Here the account is only tested for being empty.
                if(TextUtils.isEmpty(mobile)){

                    if(DeviceUtils.isZhCN(getContext())){
                        ToastContext.getInstance().toastShort(R.string.please_input_phone);

                    }else{
                        ToastContext.getInstance().toastShort(R.string.please_input_email);
                    }

                    return;
                }
                String code = mEtVerificationCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastContext.getInstance().toastShort(R.string.please_input_code);
                    return;
                }

                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastContext.getInstance().toastShort(R.string.please_input_name);
                    return;
                }
                // The passwords are not trimmed, so leading and trailing spaces count and must
                // match in both fields.
                String pass = mEtSetPwd.getText().toString();
                if (TextUtils.isEmpty(pass)) {
                    ToastContext.getInstance().toastShort(R.string.please_input_password);
                    return;
                }
                String pass1 = mEtComfirmPwd.getText().toString();
                if (TextUtils.isEmpty(pass1)) {
                    ToastContext.getInstance().toastShort(R.string.please_input_password_again);
                    return;
                }
                if (!pass.equals(pass1)) {
                    ToastContext.getInstance().toastShort(R.string.pwd_not_match);
                    return;
                }
                // Reached only when both fields hold the same text; a password that fails
                // AccountUtil.regexPassword shows pwd_limit in a long toast.
                if (!AccountUtil.regexPassword(pass) || !AccountUtil.regexPassword(pass1)) {
                    ToastContext.getInstance().toastLong(R.string.pwd_limit);
                    return;
                }

                // The wait dialog is hidden again in both onResult and onError.
                WaitDialog.show_(getContext());

                // The request carries the name, account, code, password and a fixed source id, and
                // bindToLifecycle ties the subscription to this fragment.
                mRepositoryManager.obtainRetrofitService(UserApi.class).signup(name, mobile,code, pass,"YOUR_SOURCE_ID")
                        .compose(RxLifecycleUtils.bindToLifecycle(RegisterFragment.this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<UserInfo>>(mErrorHandler) {
                            @Override
                            public void onResult(ApiBaseResult<UserInfo> userInfoApiBaseResult) {
                                WaitDialog.hide_();
                                // When the result has no data, the dialog closes and the form
                                // stays open with no further message.
                                if (userInfoApiBaseResult.data != null) {
                                    //登录成功后更新登录用户名
                                    userInfoApiBaseResult.data.mobile=mobile;
                                    UserManager.getInstance().setLoginUser(userInfoApiBaseResult.data);
                                    ToastContext.getInstance().toastShort(R.string.register_success);
                                    EventBus.getDefault().post(new LoginEvent());
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // super.onError passes the failure to the shared error handler
                                // before the dialog is closed.
                                super.onError(e);
                                WaitDialog.hide_();
                            }
                        });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, which is what the null checks in the focus listeners and
        // onDestroy rely on.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }
    @Override
    public void onDestroy() {
        // onDestroyView runs before onDestroy and may already have nulled this field through
        // unbind, hence the check.
        if(mTvSendCode!=null) {
            mTvSendCode.stopCountDown();
        }
        super.onDestroy();
    }



    /**
     * Requests a verification code for the given phone number or email; on failure it also stops
     * the countdown that the click handler started.
     */
    private void sendCode(String mPhoneNo) {
        WaitDialog.show_(getContext());

        mRepositoryManager.obtainRetrofitService(UserApi.class).getSms(mPhoneNo)
                .compose(RxLifecycleUtils.bindToLifecycle(RegisterFragment.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult userinfoApiBaseResult) {
                        WaitDialog.hide_();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mTvSendCode.stopCountDown();
                        WaitDialog.hide_();
                    }
                });
    }

    /**
     * Shows the prompt while curIdentityIndex is -1 and otherwise shows the chosen label; the
     * index only ever comes from the dialog, so it is 0 or 1.
     */
    public void setIdentity() {
        if (curIdentityIndex == -1) {
            mTvSelectIdentity.setText(R.string.select_identity);
        } else {
            mTvSelectIdentity.setText(identityArr[curIdentityIndex]);
        }
    }
}
