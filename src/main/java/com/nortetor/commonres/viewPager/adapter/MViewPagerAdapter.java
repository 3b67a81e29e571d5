/*
 * To add a page, the pager takes the view at that position from the list and uses the view itself
 * as the page key. isViewFromObject matches that key by identity, and destroyItem removes the view
 * again.
 */
package com.nortetor.commonres.viewPager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of ready-made page views.
 */
public class MViewPagerAdapter extends PagerAdapter {

    private final ArrayList<View> mViews;

    public MViewPagerAdapter(ArrayList<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // Detaching the view from any old parent first keeps addView from throwing
        // IllegalStateException when the same view is instantiated again while still attached
        // elsewhere.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
