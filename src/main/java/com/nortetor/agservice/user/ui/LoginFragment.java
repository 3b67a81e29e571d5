/*
 * Presents the login form, checks the account and password locally, signs in through UserApi and
 * then decides where to go next. onViewCreated wires the listeners, and the login button runs
 * login, whose success stores the UserInfo in UserManager and chains into getTeamList. getTeamList
 * opens the team picker route when the server returns at least one team, then posts LoginEvent and
 * finishes the host activity. Both network calls use mRepositoryManager and mErrorHandler, so
 * setupFragmentComponent must have set them first. Each call shows WaitDialog before its request
 * and hides it in its callbacks.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonsdk.utils.Utils;
import com.nortetor.commonservice.user.bean.Team;
import com.nortetor.commonservice.user.bean.UserInfo;
import com.nortetor.commonservice.user.event.LoginEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

public class LoginFragment extends BaseFragment {


    /**
     * Views are injected by ButterKnife.bind in initView and set back to null by
     * LoginFragment_ViewBinding.unbind, so listener code checks for null where it may run late.
     */
    @BindView(R2.id.et_phone_no)
    EditText mEtPhoneNo;
    @BindView(R2.id.et_password)
    EditText mEtPassword;
    @BindView(R2.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R2.id.btn_login)
    Button mBtnLogin;
    @BindView(R2.id.tv_register)
    TextView mTvRegister;

    @BindView(R2.id.input_account)
    TextInputLayout accountTextInput;
    @BindView(R2.id.iv_show_pas)
    ImageView mIvShowPas;

    /**
     * Taken from the AppComponent in setupFragmentComponent; login and getTeamList pass it to
     * AgErrorHandleSubscriber and use mRepositoryManager to obtain the UserApi service.
     */
    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Fills the @BindView fields from the inflated layout; every listener set in onViewCreated
        // depends on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The account field takes a phone number when DeviceUtils.isZhCN returns true and an email
        // otherwise; login validates by the same test, so the hint and the check match.
        if(DeviceUtils.isZhCN(getContext())) {

            accountTextInput.setHint(getString(R.string.phone));
            mEtPhoneNo.setHint(R.string.phone);
        } else {
            accountTextInput.setHint(getString(R.string.email));
            mEtPhoneNo.setHint(R.string.email);
        }

        mEtPhoneNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus can change after the bindings are cleared, when the field is null, so the
                // listener does nothing then.
                if(mEtPhoneNo == null) {
                    return;
                }
                // The hint is emptied while the field has focus and restored on blur, using the
                // same locale test as above.
                if(hasFocus) {
                    mEtPhoneNo.setHint("");
                } else {
                    if(DeviceUtils.isZhCN(getContext())) {
                        mEtPhoneNo.setHint(R.string.phone);
                    } else {
                        mEtPhoneNo.setHint(R.string.email);
                    }
                }
            }
        });

        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(mEtPassword == null) {
                    return;
                }
                if(hasFocus) {
                    mEtPassword.setHint("");
                } else {
                    mEtPassword.setHint(R.string.password);
                }
            }
        });

        mTvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // add, not replace, stacks the new fragment over this one inside fl_content, so
                // the login form stays underneath; no back stack entry is recorded.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new ForgetPwdFragment())
                        .commit();

            }
        });

        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // login runs only when ButtonUtil.isNotFastDoubleClick(mBtnLogin) returns true.
                if(ButtonUtil.isNotFastDoubleClick(mBtnLogin)) {
                    login();
                }

            }
        });

        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new RegisterFragment())
                        .commit();

            }
        });

        // The tag string tracks visibility: "hide" means masked and "show" means plain text; it
        // starts as "hide", so the first tap reveals the password.
        mIvShowPas.setTag("hide");
        mIvShowPas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an empty password a tap changes nothing, neither the input type nor the
                // icon.
                if (mEtPassword.length() <= 0) {
                    return;
                }
                if (mIvShowPas.getTag().equals("hide")) {
                    mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the text.
                    mEtPassword.setSelection(mEtPassword.length());
                    mIvShowPas.setImageResource(R.drawable.ic_pwd_visible);
                    mIvShowPas.setTag("show");
                } else {
                    mEtPassword.setInputType((InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                    mIvShowPas.setTag("hide");
                    mEtPassword.setSelection(mEtPassword.length());
                    mIvShowPas.setImageResource(R.drawable.ic_pwd_gone);
                    mEtPassword.setSelection(mEtPassword.length());
                }


            }
        });

    }

    /***
     * 登录
     */
    private void login() {

        // The account is trimmed but the password is not, so spaces count as part of the password.
        String phone = mEtPhoneNo.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        // Checks run in order and stop at the first failure with a toast: empty account, badly
        // formed account, empty password. For example an account of "  " trims to "" and gives
        // please_input_phone (or please_input_email) before the format is tested.
        if(DeviceUtils.isZhCN(getContext())) {

            if(TextUtils.isEmpty(phone)){
                ToastContext.getInstance().toastShort(getString(R.string.please_input_phone));
                return;
            }

            if (TextUtils.isEmpty(phone)  || !AccountUtil.isPhone(phone)) {
                ToastContext.getInstance().toastShort(getString(R.string.please_input_right_phone));
                return;
            }

        } else {

            if(TextUtils.isEmpty(phone)){
                ToastContext.getInstance().toastShort(getString(R.string.please_input_email));
                return;
            }

            if (TextUtils.isEmpty(phone)  || !AccountUtil.isEmail(phone)) {
                ToastContext.getInstance().toastShort(getString(R.string.please_input_right_email));
                return;
            }
        }


        if(TextUtils.isEmpty(password)){
            ToastContext.getInstance().toastShort(getString(R.string.please_input_password));
            return;
        }

        // The dialog opened here is hidden in onResult or onError; getTeamList opens it again for
        // its own request.
        WaitDialog.show_(getContext());

        // bindToLifecycle ties the request to this fragment's lifecycle; the work runs on the io
        // scheduler and the callbacks on the main thread, where views and toasts may be touched.
        mRepositoryManager.obtainRetrofitService(UserApi.class).signin(phone, password, 3)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<UserInfo>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<UserInfo> returnData) {

                        WaitDialog.hide_();

                        // With null data the dialog closes and the user stays on the form with no
                        // message from this code.
                        if (returnData.data != null) {

                            UserInfo userInfo = returnData.data;
                            // The user is stored before the team request, so if getTeamList fails,
                            // UserManager still holds the login user while this screen stays open.
                            UserManager.getInstance().setLoginUser(userInfo);
                            ToastContext.getInstance().toastShort(getString(R.string.login_success));
                            getTeamList();
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        WaitDialog.hide_();
                    }
                });
    }

    /**
     * 获取团队列表
     * 有团队时跳转到选择团队页面，然后发送登录事件并关闭当前页面
     */
    public void getTeamList() {


        WaitDialog.show_(getContext());

        mRepositoryManager.obtainRetrofitService(UserApi.class).getTeamList()
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<Team>>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<List<Team>> returnData) {

                        WaitDialog.hide_();

                        // The team picker opens only for a non-empty list; an empty or null list
                        // skips it.
                        if (returnData.data != null && returnData.data.size() > 0) {
                            Utils.navigation("/user/SelectTeamActivity");
                        }
                        // LoginEvent and finish happen for every successful team response, whether
                        // or not the picker was opened.
                        EventBus.getDefault().post(new LoginEvent());
                        getActivity().finish();
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        WaitDialog.hide_();
                    }
                });
    }

    /**
     * Nothing to load here; all setup happens in onViewCreated.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

}
