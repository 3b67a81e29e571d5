/*
 * Shows a team's summary (name, member and task counts, area) fetched from the manage API for the
 * team id passed in the launching intent. It also offers navigation to the member-list, rename and
 * data-report screens, plus a dissolve action that asks for confirmation first.
 * setupActivityComponent captures the error handler, repository manager and team id and registers
 * for EventBus events; initData sets the toolbar, starts the first fetch and wires the click
 * listeners. The fetched TeamItem and the isLeader flag are shared state that the listeners read
 * later. A RefreshTeamInfoEvent repeats the fetch, and a successful dissolve posts a TeamEvent and
 * closes the screen.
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
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.R2;
import com.nortetor.agservice.services.app.event.RefreshTeamInfoEvent;
import com.nortetor.agservice.services.app.event.TeamEvent;
import com.nortetor.agservice.services.app.model.TeamItem;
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
import com.nortetor.commonservice.user.service.UserInfoService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other screens open it by this path string and supply
 * the team id as the TEAM_ID extra.
 */
@Route(path = "/manage/TeamInfoActivity" )
public class TeamInfoActivity extends BaseActivity {
    @BindView(R2.id.tv_member_count)
    TextView mTvMemberCount;
    @BindView(R2.id.tv_task_count)
    TextView mTvTaskCount;
    @BindView(R2.id.tv_area)
    TextView mTvArea;
    @BindView(R2.id.rl_member)
    RelativeLayout mRlMember;
    @BindView(R2.id.rl_change_team_name)
    RelativeLayout mRlChangeTeamName;
    @BindView(R2.id.rl_data_report)
    RelativeLayout dataReportRL;
    @BindView(R2.id.txg_tool_bar)
    TxgToolBar mTxgToolBar;
    @BindView(R2.id.tv_team_name)
    TextView mTvTeamName;
    @BindView(R2.id.rtv_dissolution_team)
    RoundTextView mRtvDissolutionTeam;
    @BindView(R2.id.ll_work_info)
    LinearLayout mLlWorkInfo;
    /**
     * Stays false until a fetch confirms the current user leads the team; the member-list click
     * forwards whatever value it holds at tap time, so a tap before the first response sends
     * false.
     */
    boolean isLeader = false;

    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;
    /**
     * Intent extra key used both to read the incoming team id and to pass it on to the screens
     * opened from here.
     */
    public static final String TEAM_ID = "teamId";
    /**
     * Null if the launching intent lacks the extra; it is passed as is to the detail request and
     * to the other screens.
     */
    String mTeamId;
    /**
     * Null until a fetch returns data, and set back to null if a later response carries none; the
     * dissolve click checks it before asking for confirmation, and dissolutionTeam depends on that
     * check.
     */
    TeamItem mTeamItem;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
        mTeamId = getIntent().getStringExtra(TEAM_ID);
        // Paired with the unregister in onDestroy; without this registration, RefreshTeamInfoEvent
        // would never reach groundItemEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_team_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.team_info));
        // The fetch is asynchronous, so the listeners are live before any data arrives and must
        // cope with mTeamItem still being null.
        getTeamInfo();
        initListener();
    }


    public void initListener() {
        mRlMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/manage/MemberListActivity").withString(TEAM_ID, mTeamId).withBoolean("IsLeader", isLeader).navigation();
            }
        });
        mRlChangeTeamName.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                ARouter.getInstance().build("/manage/CreateTeamActivity")
                        .withString(TEAM_ID, mTeamId)
                        .navigation();
            }
        });
        dataReportRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/record/DataReportActivity")
                        .withString(TEAM_ID, mTeamId)
                        .navigation();
            }
        });
        mRtvDissolutionTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dissolving needs the fetched team's own id, so until data has loaded a tap only
                // shows a toast.
                if (mTeamItem != null) {
                    showConfirmDialog();
                } else {
                    ToastContext.getInstance().toastShort(AppContext.getResString(R.string.params_null));
                }
            }
        });
    }

    /**
     * 获取团队信息
     */
    private void getTeamInfo() {
        // Shown on every fetch, including event-driven refreshes, and hidden in both onResult and
        // onError so it comes down however the request completes.
        WaitDialog.show_(this);
        // The request runs on an IO thread and its callbacks on the main thread, which lets
        // onResult touch views; bindToLifecycle ties the subscription to this activity's
        // lifecycle, so results are not delivered after the screen goes away.
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .teamDetail(mTeamId)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<TeamItem>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<TeamItem> teamItemApiBaseResult) {
                        WaitDialog.hide_();
                        mTeamItem = teamItemApiBaseResult.data;
                        if (mTeamItem != null) {
                            mTvTeamName.setText(mTeamItem.getName());
                            // Concatenation turns each count into a String, so the text overload
                            // of setText is used.
                            mTvMemberCount.setText("" + mTeamItem.getCount());
                            mTvTaskCount.setText("" + mTeamItem.getFlightCount());
                            // Obtains the user service through ARouter to get the logged-in user's
                            // id for the leader check below.
                            UserInfoService userInfoService = ARouter.getInstance().navigation(UserInfoService.class);
                            // 解散团队的操作仅限团队管理员操作
                            if (!teamItemApiBaseResult.data.getLeader().equals(userInfoService.getUserInfo().getId())) {
                                // A mismatch, such as leader "u1" against current user "u2", hides
                                // the dissolve button and clears the flag; a match leaves the
                                // button as it is and sets isLeader to true.
                                mRtvDissolutionTeam.setVisibility(View.GONE);
                                isLeader = false;
                            } else {
                                isLeader = true;
                            }

                            // Area formatting is given the outer activity as its Context, because
                            // inside the anonymous subscriber "this" refers to the subscriber.
                            mTvArea.setText(CommonUtil.getAreaFormat(TeamInfoActivity.this, mTeamItem.getArea()));

                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError keeps the base subscriber's error handling, which was
                        // built with mErrorHandler; the wait dialog must be hidden here because
                        // onResult does not run on failure.
                        super.onError(t);
                        WaitDialog.hide_();
                    }
                });
    }


    /**
     * Builds a new dialog on each tap; only the OK button starts the dissolve request, and both
     * buttons dismiss the dialog.
     */
    private void showConfirmDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setContent(AppContext.getResString(R.string.is_dissolution_team));
        confirmDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOkBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only starts the request; the dialog closes at once, and the WaitDialog
                // covers the wait for the response.
                dissolutionTeam();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * 解散团队
     */
    private void dissolutionTeam() {
        WaitDialog.show_(this);
        // Uses the fetched team's id rather than mTeamId; this method is reached only through the
        // click listener's null check on mTeamItem.
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .dissolutionTeam(mTeamItem.getId())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult apiBaseResult) {
                        WaitDialog.hide_();
                        // Only code 200 counts as success: TeamEvent is then posted to other
                        // EventBus subscribers and the screen closes. Any other code just hides
                        // the dialog and leaves the screen open.
                        if (apiBaseResult.code == 200) {
                            EventBus.getDefault().post(new TeamEvent());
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

    /**
     * Runs on the main thread because the refetch shows a dialog and later updates views; each
     * event starts a new fetch.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void groundItemEvent(RefreshTeamInfoEvent event) {
       getTeamInfo();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields through the generated TeamInfoActivity_ViewBinding once
        // super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in setupActivityComponent, so the bus no longer holds or
        // calls this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
