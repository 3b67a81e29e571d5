/*
 * Lays out a content child and a swipe menu side by side, with the content filling the view and
 * the menu beyond its right edge. A horizontal drag past the touch slop is intercepted. The drag
 * then scrolls the view left to reveal the menu, up to the menu's width, and release snaps it
 * fully open or closed. mDownX and mLastX are set on ACTION_DOWN in onInterceptTouchEvent, which
 * onTouchEvent relies on.
 */
package com.nortetor.agservice.services.app.ui.view.EasySwipeMenuLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row with its content as first child and a menu as second child, hidden to the right of the
 * content; swiping left reveals the menu, swiping right or goneRightView() hides it.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    /**
     * Minimum horizontal travel before a drag is treated as a swipe rather than a tap.
     */
    private final int mTouchSlop;
    /**
     * mDownX anchors the slop check for the whole gesture; mLastX tracks the previous move so each
     * step scrolls only by its delta.
     */
    private float mDownX;
    private float mLastX;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child gets the parent's width spec; the rest get UNSPECIFIED width so a
            // menu takes its natural width. The tallest child sets the row height.
            measureChild(child, i == 0 ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The layout's own width is the content child's width, so the menu adds nothing to it and
        // stays off screen until scrolled in.
        setMeasuredDimension(resolveSize(getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() : 0, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
        int exactHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        // Second pass: menu children are measured again at their own width and at the row's exact
        // height, so a short menu stretches to the row.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY), exactHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children sit left to right from x 0. With width 300 and a 120 wide menu, content spans 0
        // to 300 and the menu 300 to 420.
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = i == 0 ? r - l : child.getMeasuredWidth();
            child.layout(x, 0, x + w, b - t);
            x += w;
        }
    }

    /**
     * Only the second child counts; with no menu the limit is 0 and swipes do not scroll.
     */
    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // mLastX is set here as well, so the first ACTION_MOVE in onTouchEvent scrolls by the
            // true delta.
            mDownX = mLastX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX. At scrollX 50 with mLastX 200 and x 170,
                // x becomes 80, which is then clamped to the range 0 to menuWidth().
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps by the halfway point. With a 120 wide menu, scrollX 61 opens to 120 and
                // scrollX 60 closes to 0.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
            default:
                // Returning true for ACTION_DOWN and others keeps the gesture coming here when no
                // child consumed it.
                return true;
        }
    }

    /**
     * Jumps closed at once with no animation.
     */
    public void goneRightView() {
        scrollTo(0, 0);
    }
}
