/*
 * Lists the members of one team, fetched with ManageApi.getMemberList for the teamId launch extra,
 * with pull-to-refresh and no paging. Tapping a member opens MemberInfoActivity in member or
 * captain mode, passing the model, the leader flag and the team id. Leaders also get a button
 * leading to the add-member route. The activity registers on the event bus during component setup
 * and unregisters in onDestroy; in between, each MemberEvent reloads the list.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.adapter.MemberAdapter;
import com.nortetor.agservice.services.app.event.MemberEvent;
import com.nortetor.agservice.services.app.model.MemberModel;
import com.nortetor.agservice.services.app.ui.view.ManageModeListRecyclerView;
import com.nortetor.agservice.services.app.utils.ToolbarUtil;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Route(path = "/manage/MemberListActivity")
public class MemberListActivity extends BaseActivity{

    /**
     * Extra keys this screen reads; TEAM_ID is reused as the key when forwarding teamId to the add
     * route.
     */
    public static final String TEAM_ID = "teamId";
    public static final String IS_LEADER = "IsLeader";

    @BindView(R.id.recycler_view)
    ManageModeListRecyclerView mRecyclerView;
    @BindView(R.id.tv_add_member)
    RoundTextView mTvAddMember;
    @BindView(R.id.easy_refresh_view)
    EasyRefreshLayout mEasyRefreshView;
    @BindView(R.id.txg_tool_bar)
    TxgToolBar mTxgToolBar;

    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    MemberAdapter mAdapter;
    List<MemberModel> mList;

    /**
     * teamId is sent with every list request and forwarded to both child screens.
     */
    String teamId = "";
    boolean isLeader;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
        teamId = getIntent().getStringExtra(TEAM_ID);
        isLeader = getIntent().getBooleanExtra(IS_LEADER,false);
        // Registration here pairs with the unregister in onDestroy; refreshList only receives
        // MemberEvent between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_member_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ToolbarUtil.initToolbar(mTxgToolBar,AppContext.getResString(R.string.member));

        // The adapter must exist before initListener attaches its item click listener and before
        // the first getMemberList call fills it.
        mRecyclerView.setVerticalLinearLayoutManager();
        mRecyclerView.setItemDecoration(R.drawable.shape_question_diveder_1dp);
        mAdapter = new MemberAdapter(R.layout.item_member);
        mRecyclerView.setAdapter(mAdapter);

        initListener();

        getMemberList();

        // Load-more is switched off, which is why onLoadMore below is empty; only pull-to-refresh
        // reloads the list.
        mEasyRefreshView.setLoadMoreModel(LoadModel.NONE);
        mEasyRefreshView.closeLoadView();

        // Non-leaders get no path to the add route here, and the IS_LEADER extra hides the remove
        // button for them on the detail screen.
        if(!isLeader){
            mTvAddMember.setVisibility(View.GONE);
        }
    }

    private void initListener(){
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A user role of 2 is an ordinary member; anyone else is shown as captain
                    int layoutType;
                    // Example: a member with role 1 opens in CAPTAIN_INFO mode, which shows no
                    // action button; a member with role 2 opens in MEMBER_INFO mode, where leaders
                    // can remove them.
                    if(mAdapter.getData().get(position).getUserRole()==2){
                        layoutType = MemberInfoActivity.MEMBER_INFO;
                    } else {
                        layoutType = MemberInfoActivity.CAPTAIN_INFO;
                    }
                    // The cast requires MemberModel to implement Serializable, and
                    // MemberInfoActivity reads the model back with getSerializableExtra.
                    ARouter.getInstance().build("/manage/MemberInfoActivity")
                            .withSerializable(MemberInfoActivity.MEMBER_MODEL,(Serializable) mAdapter.getData().get(position))
                            .withInt(MemberInfoActivity.LAYOUT_TYPE,layoutType)
                            .withBoolean(MemberInfoActivity.IS_LEADER,isLeader)
                            .withString(MemberInfoActivity.TEAM_ID,teamId)
                            .navigation();
            }
        });

        mTvAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/manage/AddMemberActivity")
                        .withString(TEAM_ID,teamId)
                        .navigation();
            }
        });

        // A pull-to-refresh repeats the full list request.
        mEasyRefreshView.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                getMemberList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Shows the wait dialog, even on pull-to-refresh, and then fetches the whole member list for
     * teamId on the io scheduler. The result is handled on the main thread, and the subscription
     * is bound to this activity's lifecycle.
     */
    private void getMemberList(){
        WaitDialog.show_(this);
        mRepositoryManager.obtainRetrofitService(ManageApi.class).getMemberList(teamId)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<MemberModel>>>(mErrorHandler){
                    @Override
                    public void onResult(ApiBaseResult<List<MemberModel>> result) {

                        WaitDialog.hide_();
                        // refreshComplete runs in both the result path and the error path, so the
                        // refresh indicator always stops.
                        mEasyRefreshView.refreshComplete();
                        // A null data field keeps the current list, while any non-null list, even
                        // an empty one, replaces the adapter contents entirely.
                        if (result.data != null) {
                            mAdapter.replaceData(result.data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        WaitDialog.hide_();
                        mEasyRefreshView.refreshComplete();
                    }
                });
    }

    /**
     * Runs on the main thread so it can show the wait dialog; it is triggered by the MemberEvent
     * that MemberInfoActivity posts after a successful add or remove.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshList(MemberEvent memberEvent){
        getMemberList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the four @BindView fields through MemberListActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
