/*
 * Base list fragment that shows a pull-to-refresh, load-more recycler view and handles paging on
 * screen. Its data requests are empty hooks. initView wires the layout manager, load-more listener
 * and pull header. initData posts an automatic refresh, which calls sendRequestForRefresh 500 ms
 * after the pull begins. The request hooks then report back through onRefreshFinish,
 * onLoadMoreFinish or the error methods. These create the adapter on first use, update items and
 * the empty view, switch load-more on or off by batch size, and close the header.
 */
package com.nortetor.agservice.gcs.app.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jess.arms.integration.IRepositoryManager;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.base.Entity;
import com.nortetor.agservice.gcs.app.ui.view.MCustomUltimateRecyclerview;
import com.nortetor.agservice.gcs.app.ui.view.TXGHeader;
import com.nortetor.commonsdk.AppContext;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 基础列表Fragment
 *
 */
public abstract class BaseListFragment<T extends Entity, HOLDER extends UltimateRecyclerviewViewHolder> extends BaseAgriFragment {

    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_NOMORE = 3;
    public static final int STATE_PRESSNONE = 4;// 正在下拉但还没有到刷新的状态
    /**
     * This field is static, so one value is shared by every instance of every subclass.
     */
    public static int mState = STATE_NONE;

    @BindView(R.id.ultimate_recycler_view)
    protected MCustomUltimateRecyclerview listuv;

    protected easyRegularAdapter<T, HOLDER> mAdapter;

    protected List<T> dataList = new ArrayList<>();

    /**
     * onRefreshFinish sets this back to 1, and nothing in this class increments it.
     */
    protected int mPage = 1;

    /**
     * A batch smaller than this ends paging. For example, 12 items with pageSize 15 disable
     * load-more, while exactly 15 keep it enabled.
     */
    protected int pageSize = 15;

    protected RxErrorHandler mErrorHandler;
    protected IRepositoryManager mRepositoryManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Both are read from the application component rather than injected, so they are ready for
        // subclasses' requests once initView has run.
        mErrorHandler = AppContext.getInstance().getAppComponent().rxErrorHandler();
        mRepositoryManager = AppContext.getInstance().getAppComponent().repositoryManager();
        listuv.setLayoutManager(getLayoutManager());
        listuv.setHasFixedSize(true);
        listuv.setSaveEnabled(true);
        listuv.setClipToPadding(false);
        listuv.setCustomSwipeToRefresh();
        // Scrolling to the end of the list calls sendRequestForLoadMore. The item count and
        // position arguments are not used.
        listuv.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                sendRequestForLoadMore();
            }
        });
        refreshingInit();
    }

    void refreshingInit() {
        TXGHeader header = new TXGHeader(getContext());
        listuv.mPtrFrameLayout.removePtrUIHandler(null);
        listuv.mPtrFrameLayout.setHeaderView(header);
        listuv.mPtrFrameLayout.addPtrUIHandler(header);
        listuv.mPtrFrameLayout.setDurationToCloseHeader(300);
        listuv.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // If the list can be pulled down while an earlier refresh is still marked as
                // running, that refresh is closed first, so a new pull is not blocked by it.
                final boolean ret = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                if (ret && frame.isRefreshing()) {
                    frame.refreshComplete();
                }
                return ret;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The request starts 500 ms after the pull begins, not immediately.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendRequestForRefresh();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // Posting runs the automatic refresh after onCreateView has returned the view, rather than
        // during view creation.
        listuv.post(new Runnable() {
            @Override
            public void run() {
                doRefrsh();
            }
        });
    }

    protected void doRefrsh(){
        if (listuv != null && listuv.mPtrFrameLayout != null) {
            // autoRefresh shows the header and triggers onRefreshBegin, which leads to
            // sendRequestForRefresh.
            listuv.mPtrFrameLayout.autoRefresh();
        }
    }

    /**
     * 处理下拉刷新数据
     */
    protected void onRefreshFinish(List<T> data) {
        if (listuv == null) {
            return;
        }
        // The adapter is created when the first result or error arrives, not in initView. The
        // finish and error methods each do this, so getListAdapter runs once while mAdapter stays
        // set.
        if (mAdapter == null) {
            mAdapter = getListAdapter();
            listuv.setAdapter(mAdapter);
        }
        mPage = 1;
        // A refresh replaces the list: all old items are removed before the new batch is inserted.
        mAdapter.removeAll();
        mAdapter.insert(data);
        if (data.size() < pageSize) {
            listuv.disableLoadmore();
        } else {
            listuv.reenableLoadmore();
        }
        // An empty refresh redraws the now-empty adapter and shows the empty view. Any non-empty
        // batch hides it.
        if (data.size() == 0) {
            mAdapter.notifyDataSetChanged();
            listuv.showEmptyView();
        } else {
            listuv.hideEmptyView();
        }

        // Without this call the pull header stays open.
        listuv.mPtrFrameLayout.refreshComplete();
    }

    /**
     * 处理上拉加载更多数据
     */
    protected void onLoadMoreFinish(List<T> data) {
        if (listuv == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = getListAdapter();
            listuv.setAdapter(mAdapter);
        }
        // Load-more appends the batch after the items already shown.
        mAdapter.insert(data);
        if (data.size() < pageSize) {
            listuv.disableLoadmore();
        } else {
            listuv.reenableLoadmore();
        }
        // An empty page keeps the items already loaded and does not show the empty view.
        if (data.size() == 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            listuv.hideEmptyView();
        }

        listuv.mPtrFrameLayout.refreshComplete();
    }

    /**
     * The list contents stay unchanged; the adapter is only notified and the pull header closed.
     * msg is not used here.
     */
    protected void loadDataError(String msg) {
        if (listuv == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = getListAdapter();
            listuv.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();

        listuv.mPtrFrameLayout.refreshComplete();
    }

    protected void onRefreshError(String msg) {
        loadDataError(msg);
    }

    protected void onLoadMoreError(String msg) {
        loadDataError(msg);
    }

    /**
     * This is called lazily by the finish and error handlers, not during view setup.
     */
    public abstract easyRegularAdapter getListAdapter();

    /**
     * initView applies this layout manager before the adapter exists.
     */
    public abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * This is called 500 ms after a refresh starts. The header stays open until onRefreshFinish or
     * onRefreshError reaches refreshComplete.
     */
    protected void sendRequestForRefresh() {

    }

    /**
     * This is called by the load-more listener. The results go to onLoadMoreFinish or
     * onLoadMoreError.
     */
    protected void sendRequestForLoadMore() {

    }
}
