/*
 * Pager adapter that shows a fixed set of three pages, each an inflated hand-style item whose
 * image is chosen by position. Each page is the inflated view itself, added to the container when
 * created and removed when destroyed.
 */
package com.nortetor.agservice.assistant.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nortetor.agservice.assistant.R;

/**
 * Tuning three hand style pager adapter.
 */

public class HandPagerAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public HandPagerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    /**
     * Returning POSITION_NONE makes the pager treat every existing page as changed, so
     * notifyDataSetChanged rebuilds all pages instead of keeping them.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated with attachToRoot false and then added explicitly, so it can be
        // returned as the page key that isViewFromObject compares against.
        View view = mLayoutInflater.inflate(R.layout.tuning_item_hand, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_hand);
        if (position == 0) {
            imageView.setImageResource(R.mipmap.tunig_china_hand);
        } else if (position == 1) {
            imageView.setImageResource(R.mipmap.tuning_america_hand);
        } else if (position == 2) {
            imageView.setImageResource(R.mipmap.tuning_japan_hand);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
