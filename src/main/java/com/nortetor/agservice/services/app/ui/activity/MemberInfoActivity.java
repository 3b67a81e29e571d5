/*
 * Shows one team member's details from a MemberModel passed in the launch intent. It offers a
 * single action button that either adds that person to a team or removes them from it. The launch
 * extras set the mode (add, member or captain), whether the viewer leads the team, and the team
 * id. initData fills the views, then hides rows and the button according to the mode and the
 * leader flag. A successful add or remove posts MemberEvent and RefreshTeamInfoEvent on the event
 * bus and closes the screen.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.event.MemberEvent;
import com.nortetor.agservice.services.app.event.RefreshTeamInfoEvent;
import com.nortetor.agservice.services.app.model.MemberModel;
import com.nortetor.agservice.services.app.utils.TimeUtils;
import com.nortetor.agservice.services.app.utils.ToolbarUtil;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.dialog.ConfirmDialog;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.ToastContext;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@Route(path = "/manage/MemberInfoActivity")
public class MemberInfoActivity extends BaseActivity {

    /**
     * Intent extra keys used by callers such as MemberListActivity when routing here, so changing
     * a value breaks those launches.
     */
    public static final String MEMBER_MODEL = "MemberModel";
    public static final String LAYOUT_TYPE = "layoutType";
    public static final String IS_LEADER = "IsLeader";
    public static final String TEAM_ID = "teamId";

    /**
     * Values for the LAYOUT_TYPE extra: add mode shows an add button, MEMBER_INFO shows a remove
     * button to leaders, and CAPTAIN_INFO shows no button.
     */
    public static final int MEMBER_INFO_ADD = 0;
    public static final int MEMBER_INFO = 1;
    public static final int CAPTAIN_INFO = 2;

    @BindView(R.id.ll_work_info)
    LinearLayout mLlWorkInfo;
    @BindView(R.id.tv_earnest)
    TextView mTvEarnest;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_join_team_time)
    TextView mTvJoinTeamTime;
    @BindView(R.id.txg_tool_bar)
    TxgToolBar mTxgToolBar;
    @BindView(R.id.tv_captain)
    RoundTextView mTvCaptain;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_fly_count)
    TextView mTvFlyCount;
    @BindView(R.id.tv_work_total_time)
    TextView mTvWorkTotalTime;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R.id.rl_create_time)
    RelativeLayout mRlCreateTime;
    @BindView(R.id.rl_company)
    RelativeLayout mRlCompany;
    @BindView(R.id.rl_join_team_time)
    RelativeLayout mRlJoinTeamTime;
    @BindView(R.id.rl_earnest)
    RelativeLayout mRlEarnest;
    @BindView(R.id.rtv_remove_or_add)
    TextView mTvRemoveOrAdd;

    /**
     * Taken from the app component; the error handler is handed to each request subscriber, and
     * the repository manager supplies the ManageApi service.
     */
    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    /**
     * Launch state read once from the intent and used by initData and the click handler;
     * mMemberModel may be null, which leaves the detail views empty.
     */
    MemberModel mMemberModel;
    int layoutType;
    boolean isLeader;

    String teamId = "";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
        // A missing LAYOUT_TYPE extra yields 0, which is MEMBER_INFO_ADD, and a missing TEAM_ID
        // extra yields null, replacing the empty default.
        mMemberModel = (MemberModel) getIntent().getSerializableExtra(MEMBER_MODEL);
        layoutType = getIntent().getIntExtra(LAYOUT_TYPE, 0);
        isLeader = getIntent().getBooleanExtra(IS_LEADER, false);
        teamId = getIntent().getStringExtra(TEAM_ID);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_member_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.member_info));

        if (mMemberModel != null) {
            mTvPhone.setText(mMemberModel.getMobile());
            // Role 2 hides the captain badge, and any other role shows it with the captain label;
            // for example role 1 shows the badge unless add mode below hides it again.
            mTvCaptain.setText(mMemberModel.getUserRole() == 2 ? "" : AppContext.getResString(R.string.captain));
            mTvCaptain.setVisibility(mMemberModel.getUserRole() == 2 ? View.GONE : View.VISIBLE);
            mTvArea.setText(CommonUtil.getAreaFormat(this, mMemberModel.getWorkArea()));
            // Appending an empty string turns the counts into text before setText.
            mTvFlyCount.setText(mMemberModel.getWorkCount() + "");
            mTvWorkTotalTime.setText(mMemberModel.getWorkHours() + "");
            // Only a validated value of exactly 1 shows the certified label; 0 or any other value
            // shows uncertified.
            mTvEarnest.setText(AppContext.getResString(mMemberModel.getValidated() == 1 ? R.string.authentication : R.string.uncertified));
            mTvName.setText(mMemberModel.getName());
            mTvCreateTime.setText(TimeUtils.stampToDate(mMemberModel.getCreateTime()));

            mTvCompany.setText(mMemberModel.getCompany());
            // Both time rows are filled from getCreateTime through TimeUtils.stampToDate.
            mTvJoinTeamTime.setText(TimeUtils.stampToDate(mMemberModel.getCreateTime()));
            // A stamp of 0 or less hides the join row; with a positive stamp the mode checks below
            // can still hide it.
            if (mMemberModel.getCreateTime() <= 0) {
                mRlJoinTeamTime.setVisibility(View.GONE);
            } else {
                mRlJoinTeamTime.setVisibility(View.VISIBLE);
            }
        }

        // The mode rules run after the model fill so they override it; add mode hides the badge
        // and the team-related rows and restyles the button as a white-text add button.
        if (layoutType == MEMBER_INFO_ADD) {
            mTvCaptain.setVisibility(View.GONE);
            mRlCreateTime.setVisibility(View.GONE);
            mRlCompany.setVisibility(View.GONE);
            mRlJoinTeamTime.setVisibility(View.GONE);
            mTvRemoveOrAdd.setBackgroundResource(R.drawable.services_bg_add_member);
            mTvRemoveOrAdd.setText(AppContext.getResString(R.string.add_member));
            mTvRemoveOrAdd.setTextColor(AppContext.getResInteger(R.color.public_white));

        } else if (layoutType == MEMBER_INFO) {
            // Member mode keeps the join row and the remove button, hiding only the creation-time
            // and company rows.
            mRlCreateTime.setVisibility(View.GONE);
            mRlCompany.setVisibility(View.GONE);
        } else {
            // Any other value, including CAPTAIN_INFO, hides the join row and the button.
            mRlJoinTeamTime.setVisibility(View.GONE);
            mTvRemoveOrAdd.setVisibility(View.GONE);
        }

        // Only a team leader may remove members
        if (isLeader == false) {
            // Add mode is exempt from this check: a non-leader still sees the add button there,
            // while modes 1 and 2 lose it.
            if (layoutType != 0) {
                mTvRemoveOrAdd.setVisibility(View.GONE);
            }
        }

        initListener();
    }

    /**
     * Routes a button click by mode. Add mode calls addMember directly, member mode asks for
     * confirmation first, and captain mode does nothing. A null model only shows the params_null
     * toast, so no request runs without a model.
     */
    public void initListener() {
        mTvRemoveOrAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMemberModel != null) {
                    if (layoutType == MEMBER_INFO_ADD) {
                        addMember();
                    } else if (layoutType == MEMBER_INFO) {
                        showConfirmDialog();
                    }
                } else {
                    ToastContext.getInstance().toastShort(AppContext.getResString(R.string.params_null));
                }
            }
        });
    }

    /**
     * Only the OK button starts removeMember, and both buttons dismiss the dialog; the request is
     * asynchronous, so the dismiss right after it does not wait for the result.
     */
    private void showConfirmDialog(){
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setContent(AppContext.getResString(R.string.is_remove_member));
        confirmDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOkBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeMember();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Sends the member's mobile number and teamId to ManageApi.addUser while a wait dialog covers
     * the screen. The request runs on the io scheduler, the result arrives on the main thread, and
     * the subscription is bound to this activity's lifecycle.
     */
    private void addMember(){
        WaitDialog.show_(this);
        mRepositoryManager.obtainRetrofitService(ManageApi.class).addUser(mMemberModel.getMobile(),teamId)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler){
                    @Override
                    public void onResult(ApiBaseResult result) {
                        // The server message is toasted for every result, but only code 200 counts
                        // as success; any other code leaves the screen open so the user can try
                        // again.
                        WaitDialog.hide_();
                        ToastContext.getInstance().toastShort(result.message);
                        if(result.code==200){
                            // MemberEvent makes MemberListActivity reload its list, and
                            // RefreshTeamInfoEvent reaches any subscriber of that event; both are
                            // posted before finish.
                            EventBus.getDefault().post(new MemberEvent());
                            EventBus.getDefault().post(new RefreshTeamInfoEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber handles the error through mErrorHandler, but the
                        // wait dialog is hidden here, since nothing else on this path closes it.
                        super.onError(t);
                        WaitDialog.hide_();
                    }
                });
    }

    /**
     * Follows the same flow as addMember, but identifies the person by get_id and calls
     * removeMember for teamId; success posts the same two events and closes the screen.
     */
    private void removeMember(){
        WaitDialog.show_(this);
        mRepositoryManager.obtainRetrofitService(ManageApi.class).removeMember(mMemberModel.get_id(),teamId)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler){
                    @Override
                    public void onResult(ApiBaseResult result) {
                        WaitDialog.hide_();
                        ToastContext.getInstance().toastShort(result.message);
                        if(result.code==200){
                            EventBus.getDefault().post(new MemberEvent());
                            EventBus.getDefault().post(new RefreshTeamInfoEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        WaitDialog.hide_();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields through MemberInfoActivity_ViewBinding, which searches this
        // activity's window.
        ButterKnife.bind(this);
    }
}
