/*
 * Password change screen: the toolbar's complete action checks the three fields and sends the old,
 * new and repeated password to UserApi.updatePass. On success it closes the screen and posts
 * LogoutEvent. The request uses mErrorHandler and mRepositoryManager, which setupActivityComponent
 * sets from the AppComponent, and WaitDialog stays up from just before the request until a
 * callback runs.
 */
package com.nortetor.agservice.user.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.user.R;
import com.nortetor.agservice.user.R2;
import com.nortetor.agservice.user.mvp.model.api.UserApi;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.AccountUtil;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonservice.user.event.LogoutEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

public class ModifyPwdActivity extends BaseActivity {

    @BindView(R2.id.txg_tool_bar)
    TxgToolBar txgToolBar;
    @BindView(R2.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R2.id.et_set_pwd)
    EditText mEtSetPwd;
    @BindView(R2.id.et_comfirm_pwd)
    EditText mEtComfirmPwd;

    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {

        // Returns the layout id; the fields used in initData come from this layout.
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        txgToolBar.setCenterTitle(getString(R.string.modify_password));
        // All validation and the request live in this click handler, so nothing is checked as the
        // user types.
        txgToolBar.setRightTextClickListener(getString(R.string.complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passwords are taken as typed, without trimming. Checks run in order and stop at
                // the first failure: old empty, new empty, confirm empty, new and confirm differ,
                // new fails regexPassword. For example new "abc" with confirm "abd" gives
                // pwd_not_match, and the format rule is never tested.
                String oldPwd = mEtOldPwd.getText().toString();
                if(TextUtils.isEmpty(oldPwd)) {
                    ToastContext.getInstance().toastShort(R.string.please_input_orginal_pwd);
                    return;
                }

                String setPwd = mEtSetPwd.getText().toString();
                if(TextUtils.isEmpty(setPwd)) {
                    ToastContext.getInstance().toastShort(R.string.please_input_login_pwd);
                    return;
                }

                String comfirmPwd = mEtComfirmPwd.getText().toString();
                if(TextUtils.isEmpty(comfirmPwd)) {
                    ToastContext.getInstance().toastShort(R.string.please_input_password_again);
                    return;
                }

                if(!setPwd.equals(comfirmPwd)) {
                    ToastContext.getInstance().toastShort(R.string.pwd_not_match);
                    return;
                }

                // The empty branch means that passing both checks falls through to the request; by
                // this point the two strings are equal.
                if(AccountUtil.regexPassword(setPwd) && AccountUtil.regexPassword(comfirmPwd)) {

                } else {
                    ToastContext.getInstance().toastShort(R.string.pwd_limit);
                    return;
                }


                WaitDialog.show_(ModifyPwdActivity.this);

                mRepositoryManager.obtainRetrofitService(UserApi.class).updatePass(oldPwd, setPwd, comfirmPwd)
                        .compose(RxLifecycleUtils.bindToLifecycle(ModifyPwdActivity.this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                            @Override
                            public void onResult(ApiBaseResult returnData) {
                                // finish closes the screen before LogoutEvent is posted, and the
                                // dialog is hidden last.
                                ToastContext.getInstance().toastShort(R.string.set_success);
                                finish();
                                EventBus.getDefault().post(new LogoutEvent());
                                WaitDialog.hide_();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // On failure the screen stays open with its fields still filled,
                                // so the user can retry.
                                super.onError(throwable);
                                WaitDialog.hide_();
                            }
                        });

            }
        });
    }
}
