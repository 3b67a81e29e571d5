/*
 * Screen for adding a member to a team. The user enters a phone number or email, the code looks it
 * up through ManageApi.userInfo, and on a 200 response it opens the member-info screen with the
 * returned MemberModel and the team id. The team id comes from the launching intent, and the
 * toolbar action also passes it on to the scan screen. A wait dialog covers the request and is
 * hidden on both result and error.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.R2;
import com.nortetor.agservice.services.app.model.MemberModel;
import com.nortetor.agservice.services.app.router.Router;
import com.nortetor.agservice.services.app.utils.ToolbarUtil;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.ToastContext;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 添加新成员页面
 */
@Route(path = Router.ADD_MEMBER_ACTIVITY)
public class AddMemberActivity extends BaseActivity {
    /**
     * Intent extra key read in setupActivityComponent; callers must put the team id under teamId.
     */
    public static final String TEAM_ID = "teamId";
    @BindView(R2.id.txg_tool_bar)
    TxgToolBar mTxgToolBar;
    @BindView(R2.id.tv_phone)
    EditText mTvPhone;
    @BindView(R2.id.rtv_add_member)
    RoundTextView mRtvAddMember;
    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;
    String teamId = "";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
        // getStringExtra returns null when the extra is absent, and that null replaces the empty
        // default.
        teamId = this.getIntent().getStringExtra(TEAM_ID);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_member;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The toolbar action shows the scan text, and tapping it opens the scan screen with the
        // same team id.
        ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.member), getString(R.string.services_scan), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(Router.SCAN_ACTIVITY)
                        .withString("teamId", teamId)
                        .navigation();
            }
        });
        mRtvAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input stops here with a prompt instead of sending a request.
                if(TextUtils.isEmpty(mTvPhone.getText().toString())){
                    ToastContext.getInstance().toastShort(R.string.please_input_phone_or_email);
                }else {
                    addMember();
                }
            }
        });
    }

    private void addMember() {
        WaitDialog.show_(this);
        // The lookup runs on the io scheduler and delivers its result on the main thread, where
        // the dialog is hidden and navigation happens; bindToLifecycle ties the subscription to
        // this activity's lifecycle.
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .userInfo(mTvPhone.getText().toString().trim())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<MemberModel>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<MemberModel> result) {
                        WaitDialog.hide_();
                        // Only code 200 navigates and closes this screen; any other code just
                        // hides the dialog and leaves the screen open for another try.
                        if(result.code == 200){
                            ARouter.getInstance().build(Router.MEMBER_INFO_ACTIVITY)
                                    .withSerializable("MemberModel", result.data)
                                    .withInt("layoutType", 0)
                                    .withString("teamId", teamId)
                                    .navigation();
                            // Finishing removes this screen, so going back from the member-info
                            // screen does not return here.
                            AddMemberActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The dialog is also hidden on failure; without this it would stay over
                        // the screen after an error.
                        WaitDialog.hide_();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields once the base onCreate has run.
        ButterKnife.bind(this);
    }
}
