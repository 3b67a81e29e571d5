package com.nortetor.commonres.viewPager;

/**
 * Pager adapter whose pages are all built again on notifyDataSetChanged(): every page reports
 * POSITION_NONE, so the ViewPager destroys and re-instantiates the ones it shows.
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
