/*
 * Shows a pull-to-refresh list of planes from the ManageApi plan list and opens a plane's details
 * when a row is tapped. initData builds the list, wires the listeners and starts the first fetch.
 * A pull-down or a PlaneEvent from EventBus repeats the fetch, and each fetch replaces the whole
 * list with no paging. The isClose flag is cleared when a view is created and set when it is
 * destroyed, so late responses return before touching any view.
 */
package com.nortetor.agservice.services.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.nortetor.agservice.services.app.adapter.PlaneAdapter;
import com.nortetor.agservice.services.app.event.PlaneEvent;
import com.nortetor.agservice.services.app.model.PlaneModel;
import com.nortetor.agservice.services.app.ui.view.ManageModeListRecyclerView;
import com.nortetor.agservice.services.app.ui.view.TXGHeader;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PlaneFragment extends BaseFragment {

    RxErrorHandler mErrorHandler;

    IRepositoryManager mRepositoryManager;

    @BindView(R.layout.view_projection_point_marker)
    EasyRefreshLayout mEasyRefreshView;

    PlaneAdapter mAdapter;
    List<PlaneModel> mList;
    @BindView(2131493953)
    ManageModeListRecyclerView mRecyclerView;
    Unbinder unbinder;
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The EventBus registration lasts until onDestroy, so refreshList can fire while no view
        // exists; the isClose check in the fetch callbacks covers that case.
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
        EventBus.getDefault().register(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ground_list, container, false);
        ButterKnife.bind(this, rootView);
        // Cleared so that a view created again after an earlier onDestroyView applies fetch
        // results.
        isClose = false;
        return rootView;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mRecyclerView.setVerticalLinearLayoutManager();
        mRecyclerView.setItemDecoration(R.drawable.shape_question_diveder_1dp);
        // The adapter has to exist before initListener, which attaches the row click listener to
        // it.
        mAdapter = new PlaneAdapter(R.layout.item_aerocraft);
        mRecyclerView.setAdapter(mAdapter);


        //刷新头部设置
        mEasyRefreshView.setRefreshHeadView(new TXGHeader(getActivity()));

        //添加监听器
        initListener();
        getPlanList();

        // Load-more stays off because each fetch already returns the full list, so onLoadMore
        // below has nothing to do.
        mEasyRefreshView.setLoadMoreModel(LoadModel.NONE);
        mEasyRefreshView.closeLoadView();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the tapped row's _id as "PlaneId" and starts the details screen from the
                // host activity with request code 0.
                ARouter.getInstance().build("/manage/PlaneDetailsActivity").withSerializable("PlaneId", mAdapter.getData().get(position).get_id()).navigation(getActivity(),0);
            }
        });
        mEasyRefreshView.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                getPlanList();
            }
        });
    }

    private void getPlanList() {
        // The request runs on an io thread, results arrive on the main thread, and the
        // subscription is tied to the fragment's lifecycle.
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .planList()
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<PlaneModel>>>(mErrorHandler) {
                    @Override
                    public void onResult(@NonNull ApiBaseResult<List<PlaneModel>> listApiBaseResult) {
                        if (isClose) return;
                        mEasyRefreshView.refreshComplete();
                        // A null body still closes the refresh header but keeps the rows already
                        // shown.
                        if (listApiBaseResult.data == null) {
                            return;
                        }
                        // Because the whole list is swapped in, rows the server no longer returns
                        // disappear.
                        mAdapter.replaceData(listApiBaseResult.data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The superclass reports the failure through mErrorHandler; the old rows
                        // stay and only the header closes.
                        super.onError(t);
                        if (isClose) return;
                        mEasyRefreshView.refreshComplete();
                    }
                });
    }


    /**
     * Runs on the main thread; any PlaneEvent posted on the default bus reloads the list.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshList(PlaneEvent event) {
        getPlanList();
    }

    private boolean isClose;

    @Override
    public void setData(@Nullable Object data) {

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
        unbinder= ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // From here on, every fetch result or error returns at once until a new view is created.
        isClose = true;
    }
}
