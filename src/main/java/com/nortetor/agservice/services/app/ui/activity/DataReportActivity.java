/*
 * Shows a data report screen: a toolbar titled from a string resource sits above a tab strip and a
 * pager whose pages are DataReportFragment instances built for one team. The team id arrives as
 * the intent extra "teamId" in setupActivityComponent and is kept in a field. initData hands it to
 * the adapter it creates, and setupWithViewPager then fills the tab strip from the adapter's page
 * titles.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.R2;
import com.nortetor.agservice.services.app.ui.fragment.DataReportFragment;
import com.nortetor.agservice.services.app.utils.ToolbarUtil;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/record/DataReportActivity")
public class DataReportActivity extends BaseActivity {
    @BindView(R2.id.vp_data_report)
    ViewPager mViewPager;
    @BindView(R2.id.tl_data_type)
    TabLayout mTabLayout;
    @BindView(R2.id.txg_tool_bar)
    TxgToolBar mTxgToolBar;

    private ReportAdapter mAdapter;
    String teamId = "";


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // getStringExtra yields null when the extra is absent, which overwrites the empty-string
        // default and reaches each fragment as null.
        teamId = getIntent().getStringExtra("teamId");
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_data_report;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.data_report));

        // The adapter is built with whatever teamId holds at this point, so a later change to the
        // field does not reach fragments already created.
        mAdapter = new ReportAdapter(getSupportFragmentManager(), teamId);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {}
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        // Linking after setAdapter lets the tab strip create one tab per page, each labeled by
        // getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    public static class ReportAdapter extends FragmentPagerAdapter {
        private String[] DATA_TYPE_LIST = new String[]{
                AppContext.getResString(R.string.member),
                AppContext.getResString(R.string.aerocraft)
        };
        private List<Fragment> fragmentList = new ArrayList<>();

        public ReportAdapter(FragmentManager fm, String teamId) {
            super(fm);
            fragmentList.clear();
            // Fragments are created up front with types 1, 2 and 3 and kept for the adapter's
            // life, and getItem returns these same instances by position.
            fragmentList.add(DataReportFragment.newInstance(1, teamId));
            fragmentList.add(DataReportFragment.newInstance(2, teamId));
            fragmentList.add(DataReportFragment.newInstance(3, teamId));
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the titles array, which holds two entries, so positions 0 and
            // 1 are the ones passed to getItem and getPageTitle.
            return DATA_TYPE_LIST.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return DATA_TYPE_LIST[position];
        }
    }
}
