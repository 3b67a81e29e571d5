/*
 * Shows a paged, pull-to-refresh list of tasks from the ManageApi task list, with rows that open
 * task details and a button that opens task creation. pager holds the next page to request. A
 * refresh or a TaskListEvent resets it to 1 so the result replaces the list. Load-more appends
 * rows, and pager advances only after a full page. Both fetch callbacks return early once isClosed
 * is set.
 */
package com.nortetor.agservice.services.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.nortetor.agservice.services.app.adapter.TaskAdapter;
import com.nortetor.agservice.services.app.event.TaskListEvent;
import com.nortetor.agservice.services.app.model.TaskListModel;
import com.nortetor.agservice.services.app.ui.view.ManageModeListRecyclerView;
import com.nortetor.agservice.services.app.ui.view.TXGHeader;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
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

public class TaskFragment extends BaseFragment {

    RxErrorHandler mErrorHandler;

    IRepositoryManager mRepositoryManager;

    @BindView(R.layout.view_projection_point_marker)
    com.ajguan.library.EasyRefreshLayout mEasyRefreshView;
    TaskAdapter mAdapter;
    List<TaskListModel.DataBean> mList;
    @BindView(2131493953)
    ManageModeListRecyclerView mRecyclerView;
    @BindView(2131493480)
    ImageView mIvAddTask;
    /**
     * The page number sent with the next request, starting at 1.
     */
    int pager = 1;
    /**
     * Page size; a response shorter than this marks the last page.
     */
    private final int LIMIT = 10;

    Unbinder unbinder;
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
        EventBus.getDefault().register(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_task, container, false);
        ButterKnife.bind(this, rootView);
        // Reset so that a recreated view accepts fetch results again.
        isClosed = false;
        return rootView;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mRecyclerView.setVerticalLinearLayoutManager();
        mRecyclerView.setItemDecoration(R.drawable.shape_question_diveder);
        mAdapter = new TaskAdapter(R.layout.item_task_manange);
        mRecyclerView.setAdapter(mAdapter);


        //刷新头部设置
        mEasyRefreshView.setRefreshHeadView(new TXGHeader(getActivity()));

        //添加监听器
        initListener();
        getTaskList();

        // Disables the refresh layout's own load-more; paging runs through the adapter's load-more
        // instead.
        mEasyRefreshView.setLoadMoreModel(LoadModel.NONE);
        mEasyRefreshView.closeLoadView();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the whole row object as "taskItem", cast to Serializable as
                // withSerializable requires.
                ARouter.getInstance().build("/manage/TaskDetailsActivity").withSerializable("taskItem", (Serializable) mAdapter.getData().get(position)).navigation();
            }
        });
        // The adapter asks for the next page once scrolling comes within one item of the end.
        mAdapter.setPreLoadNumber(1);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getTaskList();
            }
        });
        mEasyRefreshView.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                // Back to page one so the result replaces the rows; load-more is re-enabled in
                // case loadMoreEnd had ended it.
                pager = 1;
                mAdapter.setEnableLoadMore(true);
                getTaskList();
            }
        });
        mIvAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEdit false opens the creation screen for a new task rather than editing one.
                ARouter.getInstance().build("/manage/CreateTaskActivity").withBoolean("isEdit", false).navigation(getActivity());
            }
        });
    }

    private void getTaskList() {
        // Page and size are sent as decimal strings, e.g. pager 2 gives "2". The request runs on
        // io and is handled on the main thread.
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .taskList(pager + "", LIMIT + "", "", "")
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<TaskListModel>>(mErrorHandler) {
                    @Override
                    public void onResult(@NonNull ApiBaseResult<TaskListModel> apiBaseResult) {
                        if (isClosed) return;
                        mEasyRefreshView.refreshComplete();
                        // A null body closes the refresh header but leaves the rows, pager and
                        // load-more state as they are.
                        if (apiBaseResult.data == null) {
                            return;
                        }
                        // Page one replaces the rows; any later page is appended to them.
                        if (pager == 1) {
                            mAdapter.replaceData(apiBaseResult.data.getData());
                        } else {
                            mAdapter.addData(apiBaseResult.data.getData());
                        }
                        //数据是否加载完毕
                        if (apiBaseResult.data.getData().size() < LIMIT) {
                            //结束加载更多
                            mAdapter.loadMoreComplete();
                            //结束并且显示没有更多数据
                            mAdapter.loadMoreEnd();
                        } else {
                            // Only a full page advances pager. With 23 tasks, page 1 gives 10
                            // (pager 2), page 2 gives 10 (pager 3), and page 3 gives 3 and ends
                            // loading. With exactly 20, page 3 comes back empty and ends it.
                            pager++;
                            //数据加载完毕
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the error handler reports the failure, the header closes and the
                        // adapter shows its load-more failure state. pager is unchanged, so a
                        // retry asks for the same page.
                        super.onError(t);
                        if (isClosed) return;
                        mEasyRefreshView.refreshComplete();
                        mAdapter.loadMoreFail();

                    }
                });
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshList(TaskListEvent event) {
        // Resets to page one so the reload replaces the rows.
        pager = 1;
        getTaskList();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * False from initView until onDestroyView sets it.
     */
    private boolean isClosed;



    @Override
    public void onStop() {
        super.onStop();
        // Hides the refresh header when the fragment stops, whether or not a request is still
        // running.
        mEasyRefreshView.refreshComplete();
    }

    @Override
    public void onDestroyView() {
        // Set before unbinding so responses that arrive afterwards return early. The EventBus
        // registration from setupFragmentComponent ends in onDestroy.
        isClosed = true;
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This Unbinder is the one that onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
