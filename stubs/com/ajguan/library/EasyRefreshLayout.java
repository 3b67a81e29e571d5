// Stand-in for EasyRefreshLayout (com.ajguan.library.EasyRefreshLayout), not served by Maven Central: pull-to-refresh
// around one content view. Dragging down while the content is at its top pulls the header in (at half the finger's
// speed); released beyond the header's height it refreshes and tells the EasyEvents, otherwise it springs back.
// refreshComplete() hides the header again. There is no load-more at the list end (the app sets LoadModel.NONE).
package com.ajguan.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;

    private View mHeaderView;
    private View mContentView;
    private final List<EasyEvent> mEvents = new ArrayList<>();
    private State mState = State.RESET;
    private int mOffset;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private final int mTouchSlop;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeadView(new DefaultHeader(context));
    }

    public void addEasyEvent(EasyEvent event) {
        if (event != null && !mEvents.contains(event)) {
            mEvents.add(event);
        }
    }

    public void setLoadMoreModel(LoadModel loadModel) {
        // only NONE is used: nothing to set up
    }

    /** There is no load view in this stand-in; nothing is left to close. */
    public void closeLoadView() {
    }

    public void setRefreshHeadView(View headerView) {
        if (!(headerView instanceof IRefreshHeader)) {
            throw new IllegalArgumentException("the header view must implement IRefreshHeader");
        }
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** true shows the header and refreshes as a pull would; false ends a refresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mState != State.REFRESHING) {
                startRefresh(false);
            }
        } else {
            refreshComplete();
        }
    }

    public void refreshComplete() {
        if (mState == State.REFRESHING) {
            setState(State.COMPLETE);
            header().complete();
        }
        moveTo(0, false);
        setState(State.RESET);
        header().reset();
    }

    private IRefreshHeader header() {
        return (IRefreshHeader) mHeaderView;
    }

    private void setState(State state) {
        mState = state;
        if (mHeaderView instanceof DefaultHeader) {
            ((DefaultHeader) mHeaderView).show(state);
        }
    }

    private void startRefresh(boolean isTouch) {
        setState(State.REFRESHING);
        moveTo(mHeaderView.getMeasuredHeight(), isTouch);
        header().refreshing();
        for (EasyEvent event : new ArrayList<>(mEvents)) {
            event.onRefreshing();
        }
    }

    private void moveTo(int offset, boolean isTouch) {
        int last = mOffset;
        mOffset = Math.max(0, offset);
        header().onPositionChange(mOffset, last, mHeaderView.getMeasuredHeight(), isTouch, mState);
        requestLayout();
    }

    private View content() {
        if (mContentView == null || mContentView.getParent() != this) {
            mContentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeaderView) {
                    mContentView = getChildAt(i);
                    break;
                }
            }
        }
        return mContentView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        measureChild(mHeaderView, MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        View content = content();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int hh = mHeaderView.getMeasuredHeight();
        mHeaderView.layout(left, top + mOffset - hh, left + mHeaderView.getMeasuredWidth(), top + mOffset);
        View content = content();
        if (content != null) {
            content.layout(left, top + mOffset, left + content.getMeasuredWidth(), top + mOffset + content.getMeasuredHeight());
        }
    }

    private boolean canChildScrollUp() {
        View content = content();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState == State.REFRESHING || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                mDragging = false;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState == State.REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - mLastY) * DRAG_RATE;
                mLastY = ev.getY();
                if (mState == State.RESET) {
                    setState(State.PULL);
                    header().pull();
                }
                moveTo((int) (mOffset + dy), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == State.PULL && mOffset >= mHeaderView.getMeasuredHeight() && mHeaderView.getMeasuredHeight() > 0) {
                    startRefresh(true);
                } else if (mState != State.REFRESHING) {
                    moveTo(0, false);
                    setState(State.RESET);
                    header().reset();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public interface EasyEvent {
        /**
         * Never called by this stub; EasyRefreshLayout calls it when the content reaches its end
         * under a load-more model.
         */
        void onLoadMore();

        void onRefreshing();
    }

    /** The header used until the app sets its own: one line of text. */
    private static class DefaultHeader extends TextView implements IRefreshHeader {
        DefaultHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setTextColor(Color.GRAY);
            show(State.RESET);
        }

        void show(State state) {
            setText(state == State.REFRESHING ? "Refreshing…" : state == State.PULL ? "Release to refresh" : "Pull to refresh");
        }

        @Override public void reset() { }
        @Override public void pull() { }
        @Override public void refreshing() { }
        @Override public void complete() { }
        @Override public void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state) { }
    }
}
