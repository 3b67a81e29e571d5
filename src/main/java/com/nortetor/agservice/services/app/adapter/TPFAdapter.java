/*
 * Supplies ViewPager pages and tab titles from two lists paired by index; both lists are held by
 * reference.
 */
package com.nortetor.agservice.services.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles, paired by index.
 */
public class TPFAdapter extends FragmentPagerAdapter {
    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public TPFAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone, so titles needs at least as many entries,
        // or getPageTitle throws at the extra positions.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
