/*
 * Keeps a ViewPager from intercepting leftward swipes on its last page. A listener added by each
 * constructor stores the selected index. onInterceptTouchEvent compares that index with the
 * adapter count and with the X positions it records from the gesture.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoConflictViewPager extends ViewPager {

    public NoConflictViewPager(@NonNull Context context) {
        super(context);
        setOnPageListener();
    }

    public NoConflictViewPager(@NonNull Context context ,@Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnPageListener();
    }

    /**
     * Written only by the listener, so it stays 0 until a page is selected.
     */
    int pageIndex;
    public void setOnPageListener() {
        this.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    /**
     * X of the down event and of the latest move or up event.
     */
    float fistX;
    float lastX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fistX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                lastX = event.getX();
                break;
            default:
                break;
        }

        // Example: with 5 pages and pageIndex 4, a drag from x=300 to x=200 gives fistX > lastX,
        // so false is returned; a rightward drag still reaches super.
        if (getAdapter() != null && pageIndex == getAdapter().getCount() - 1) {// 最后一页向左滑动时不拦截
            if ( fistX > lastX) {
                return false;
            }
        }

        return super.onInterceptTouchEvent(event);
    }
}
