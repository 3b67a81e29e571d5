/*
 * Provides a reusable pull-to-refresh list of data items whose loading is done by the host. A pull
 * calls the registered OnLoadListener with page 1, the host fetches and reports back through
 * onResult or onError, and onResult either replaces or appends rows depending on the page it is
 * given. All three constructors run the same init, so the layout, adapter and refresh view are
 * ready as soon as the view exists.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.adapter.DataAdapter;
import com.nortetor.agservice.services.app.model.DataItem;
import com.nortetor.agservice.services.app.model.WorkDataModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class DataListView extends FrameLayout {

    @BindView(R.id.recycler_view)
    ManageModeListRecyclerView mRecyclerView;
    @BindView(R.id.easy_refresh_view)
    EasyRefreshLayout mEasyRefreshView;


    List<DataItem> mList;

    int pager;
    DataAdapter mAdapter;
    OnLoadListener mLoadListener;

    public DataListView(@NonNull Context context) {
        super(context);
        init();
    }

    public DataListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DataListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflates the layout into this FrameLayout and binds from this, so the bound children
        // live inside the view itself.
        inflate(getContext(), R.layout.layout_data_list, this);
        ButterKnife.bind(this);
        mRecyclerView.setVerticalLinearLayoutManager();
        mRecyclerView.setItemDecoration(R.drawable.shape_question_diveder_1dp);
        mAdapter = new DataAdapter(R.layout.item_work_data);
        mRecyclerView.setAdapter(mAdapter);
        mEasyRefreshView.setRefreshHeadView(new TXGHeader(getContext()));
        // The refresh view's own load-more is off; paging is left to the adapter's load-more
        // state, which onResult ends after each result.
        mEasyRefreshView.setLoadMoreModel(LoadModel.NONE);
        mEasyRefreshView.closeLoadView();

        initListener();
    }


    private void initListener() {

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String s = "2008-4-24";   //给定时间
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    long timeNum = simpleDateFormat.parse(s).getTime() + 24 * 60 * 60 * 1000;   //将它转化为毫秒,再加上24小时的毫秒数
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

        mAdapter.setPreLoadNumber(1);
        this.mEasyRefreshView.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                // Resets the adapter's load-more before asking for page 1; setOnLoadListener must
                // have been called first, since mLoadListener is used without a null check.
                mAdapter.setEnableLoadMore(true);
                mLoadListener.loadData(1);
            }
        });
    }


    public void onResult(int pager, WorkDataModel workDataModel, int size) {
        // Page 1 replaces the list and any other page appends, e.g. onResult(1, a, n) then
        // onResult(2, b, n) shows a's rows followed by b's.
        if (pager == 1) {
            mAdapter.replaceData(workDataModel.getData());
        } else {
            mAdapter.addData(workDataModel.getData());
        }
        mEasyRefreshView.refreshComplete();
        mAdapter.loadMoreComplete();
        // Marks the adapter's load-more as ended after every result, whatever the page number.
        mAdapter.loadMoreEnd();
        // Remembers the last page reported, so the field holds the host's value rather than a
        // count kept here.
        this.pager = pager;
    }

    public void onError() {
        // Only the spinner is stopped; the rows already shown stay as they are.
        mEasyRefreshView.refreshComplete();
    }


    public void setOnLoadListener(OnLoadListener loadListener) {
        mLoadListener = loadListener;
    }


    /**
     * Implemented by the host to fetch the given page and report back through onResult or onError.
     */
    public interface OnLoadListener {
        void loadData(int pager);
    }
}
