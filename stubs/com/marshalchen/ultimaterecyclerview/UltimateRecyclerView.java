// Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview.UltimateRecyclerView), not served by
// Maven Central: a RecyclerView (mRecyclerView) inside the served ultra-ptr pull-to-refresh frame (mPtrFrameLayout),
// with an optional header row, an empty view, and a load-more call when the last row scrolls into sight.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class UltimateRecyclerView extends FrameLayout {

    public PtrFrameLayout mPtrFrameLayout;
    public RecyclerView mRecyclerView;

    private final TextView mEmptyView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadMoreEnabled;
    private int mLastCount = -1;
    private View mHeaderView;

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mPtrFrameLayout = new ContentFrame(context, mRecyclerView);
        mPtrFrameLayout.setEnabled(false);
        addView(mPtrFrameLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyView = new TextView(context);
        mEmptyView.setText("No data");
        mEmptyView.setTextColor(Color.GRAY);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    /** ultra-ptr's frame takes its content from inflation; this one is handed the list directly. */
    private static class ContentFrame extends PtrFrameLayout {
        ContentFrame(Context context, View content) {
            super(context);
            addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mContent = content;
        }

        /**
         * ultra-ptr's header scroll re-posts itself until its Scroller's time is up; a step each
         * animation frame lets that time pass on a host whose clock stands still while its main
         * looper runs (Robolectric's), where a plain post would come round again at once, forever.
         */
        @Override
        public boolean post(Runnable action) {
            postOnAnimation(action);
            return true;
        }
    }

    private void checkLoadMore() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (!mLoadMoreEnabled || mOnLoadMoreListener == null || adapter == null || !(lm instanceof LinearLayoutManager)) {
            return;
        }
        int count = adapter.getItemCount();
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        // once for each list length: the next call comes after more rows arrived
        if (count > 0 && last >= count - 1 && count != mLastCount) {
            mLastCount = count;
            mOnLoadMoreListener.loadMore(count, last);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        if (mHeaderView != null && adapter instanceof easyRegularAdapter) {
            ((easyRegularAdapter) adapter).setCustomHeaderView(mHeaderView);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        super.setClipToPadding(clipToPadding);
        if (mRecyclerView != null) {
            mRecyclerView.setClipToPadding(clipToPadding);
        }
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
        mLoadMoreEnabled = true;
    }

    public void reenableLoadmore() {
        mLoadMoreEnabled = true;
        mLastCount = -1;
    }

    public void disableLoadmore() {
        mLoadMoreEnabled = false;
    }

    public void enableDefaultSwipeRefresh(boolean enabled) {
        mPtrFrameLayout.setEnabled(enabled);
    }

    /** Pull-to-refresh with the header the caller sets on mPtrFrameLayout. */
    public void setCustomSwipeToRefresh() {
        mPtrFrameLayout.setEnabled(true);
    }

    public void setNormalHeader(View headerView) {
        mHeaderView = headerView;
        if (mRecyclerView.getAdapter() instanceof easyRegularAdapter) {
            ((easyRegularAdapter) mRecyclerView.getAdapter()).setCustomHeaderView(headerView);
        }
    }

    public void showEmptyView() {
        mEmptyView.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(GONE);
    }

    public void scrollVerticallyToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }
}
