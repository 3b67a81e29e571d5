/*
 * Shows a pull-to-refresh list of teams fetched from ManageApi, opening a team's detail screen on
 * tap and a create screen from the create button. setupFragmentComponent supplies the repository
 * manager and error handler, initView inflates the layout and registers for events, and initData
 * wires the list and starts the first fetch. getTeamList is the single load path, reused by
 * pull-to-refresh and by TeamEvent posts. Every fetch replaces the whole adapter list, so no
 * paging state is kept; onDestroyView releases the view bindings and the event registration.
 */
package com.nortetor.agservice.services.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.adapter.TeamAdapter;
import com.nortetor.agservice.services.app.event.TeamEvent;
import com.nortetor.agservice.services.app.ui.view.ManageModeListRecyclerView;
import com.nortetor.agservice.services.app.ui.view.TXGHeader;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.Utils;
import com.nortetor.commonservice.user.bean.Team;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class TeamFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    ManageModeListRecyclerView mRecyclerView;
    @BindView(R.id.tv_create_team)
    TextView mTvCreateTeam;
    @BindView(R.id.easy_refresh_view)
    EasyRefreshLayout mEasyRefreshView;


    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    List<Team> mList;

    int pager;
    Unbinder unbinder;
    TeamAdapter mAdapter;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Both dependencies must be set before getTeamList runs, since it dereferences them
        // without checks.
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_list, container, false);
        ButterKnife.bind(this, view);
        // Registered with each view so refreshList receives TeamEvent posts; onDestroyView
        // unregisters it.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter is created before initListener runs, because initListener attaches a click
        // listener to mAdapter and would fail on a null adapter.
        mRecyclerView.setVerticalLinearLayoutManager();
        mRecyclerView.setItemDecoration(R.drawable.shape_question_diveder_1dp);
        mAdapter = new TeamAdapter(R.layout.item_member);
        mRecyclerView.setAdapter(mAdapter);

        initListener();

        mEasyRefreshView.setRefreshHeadView(new TXGHeader(getActivity()));
        // Shows the refresh header for the first load; getTeamList's callbacks call
        // refreshComplete to hide it whether the request succeeds or fails.
        mEasyRefreshView.setRefreshing(true);
        getTeamList();
        // Load-more is turned off and its footer hidden, so the list changes only through full
        // refreshes.
        mEasyRefreshView.setLoadMoreModel(LoadModel.NONE);
        mEasyRefreshView.closeLoadView();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    private void initListener(){
        this.mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes the adapter's current data, and that team's id is
                // passed to the detail screen as the teamId extra.
                ARouter.getInstance().build("/manage/TeamInfoActivity").withString("teamId",mAdapter.getData().get(position).getTeamId()).navigation();
            }
        });

        this.mTvCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.navigation(getActivity(),"/manage/CreateTeamActivity");
            }
        });

        // Only onRefreshing does work, which matches the NONE load-more model set in initData.
        this.mEasyRefreshView.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                getTeamList();
            }
        });
    }

    private void getTeamList(){
        // Ties the request to this fragment's lifecycle, runs the network call on the IO
        // scheduler, and delivers results on the main thread, where the adapter and refresh view
        // may be touched.
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .getTeamList()
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<Team>>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<List<Team>> memberApiBaseResult) {
                        // The spinner is stopped before the data check, so a response with null
                        // data still ends it and leaves the previous rows on screen.
                        mEasyRefreshView.refreshComplete();
                        if(memberApiBaseResult.data !=null){
                            // replaceData swaps the entire list, e.g. three teams shown and then
                            // two returned by a refresh leaves exactly two rows.
                            mAdapter.replaceData(memberApiBaseResult.data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError keeps the base subscriber's error handling; the refresh
                        // indicator must still be stopped here or it would keep spinning.
                        super.onError(t);
                        mEasyRefreshView.refreshComplete();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder from binding the view produced by the base class; onDestroyView
        // relies on it to null the view fields.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Runs on the main thread for any posted TeamEvent, ignores the event's contents and reloads
     * the whole list.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshList(TeamEvent event){
        getTeamList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind may run only once per binding, since a second call throws IllegalStateException;
        // unregistering pairs with the register in initView so no events reach a fragment without
        // views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
