/*
 * Hosts three tabs, team, aircraft and ground, as child fragments in a view pager linked to a
 * TabLayout. Titles and fragments are kept in two lists whose entries must match by index, and
 * both are handed to TPFAdapter together.
 */
package com.nortetor.agservice.services.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.adapter.TPFAdapter;
import com.nortetor.agservice.services.app.ui.view.NoConflictViewPager;
import com.nortetor.commonsdk.AppContext;

import java.util.ArrayList;

public class ManageFragment extends BaseFragment {
    @BindView(R.id.tl)
    TabLayout mTl;
    @BindView(R.id.view_pager)
    NoConflictViewPager mViewPager;
    ArrayList<String> titleDatas = new ArrayList<>();
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    Unbinder unbinder;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.activity_manage, container, false);
        ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // The title order must match the order of fragmentList below.
        titleDatas.add(AppContext.getResString(R.string.team));
        titleDatas.add(AppContext.getResString(R.string.aerocraft));
        titleDatas.add(AppContext.getResString(R.string.ground));

        // A limit of 2 on three pages keeps every page alive once created, so switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(2);

        fragmentList.add(new TeamFragment());
        fragmentList.add(new PlaneFragment());
        fragmentList.add(new GroundFragment());
        mViewPager.setOffscreenPageLimit(2);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        TPFAdapter adapter = new TPFAdapter(getChildFragmentManager(), titleDatas, fragmentList);
        mViewPager.setAdapter(adapter);
        // Builds the tabs from the pager's adapter; fixed mode then gives the three tabs equal
        // width without scrolling.
        mTl.setupWithViewPager(mViewPager);
        mTl.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
