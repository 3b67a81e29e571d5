/*
 * Hosts the task manager screen: a toolbar and three tabbed pages for management, tasks and flight
 * data. initData builds the pages once. Each onResume asks the server for the unread message count
 * and writes it into the toolbar's right text, which opens the message center. The error handler
 * and repository manager come from the app component and serve that request.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.adapter.TPFAdapter;
import com.nortetor.agservice.services.app.ui.fragment.DataFragment;
import com.nortetor.agservice.services.app.ui.fragment.ManageFragment;
import com.nortetor.agservice.services.app.ui.fragment.TaskFragment;
import com.nortetor.agservice.services.app.ui.view.NoConflictViewPager;
import com.nortetor.agservice.services.app.utils.ToolbarUtil;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.core.RouterHub;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The task manager: management (teams, aircraft, fields), tasks and the flight data center as tabs.
 * The toolbar shows the number of unread messages and opens the message center.
 */
@Route(path = RouterHub.MANAGE_MAIN_ACTIVITY)
public class ManageMainActivity extends BaseActivity {

    /**
     * Taken from the app component in setupActivityComponent; getMessageNumNotRead uses both.
     */
    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    /**
     * View references found once in initData and reused by later callbacks.
     */
    TxgToolBar mTxgToolBar;
    TabLayout mTl;
    NoConflictViewPager mViewPager;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_manage_main;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTxgToolBar = findViewById(R.id.txg_tool_bar);
        mTl = findViewById(R.id.tl_manage_main);
        mViewPager = findViewById(R.id.vp_manage_main);
        // The right text starts as the plain message title; getMessageNumNotRead later replaces it
        // with a version showing the count.
        ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.services_task_manager),
                AppContext.getResString(R.string.message_center_title), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(RouterHub.MESSAGE_CENTER_ACTIVITY).navigation();
                    }
                });
        mTxgToolBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // titles and fragments are parallel lists: title i labels fragment i, in the order manage,
        // task, flight data.
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        titles.add(AppContext.getResString(R.string.services_manage));
        titles.add(AppContext.getResString(R.string.services_task));
        titles.add(AppContext.getResString(R.string.flight_data));
        fragments.add(new ManageFragment());
        fragments.add(new TaskFragment());
        fragments.add(new DataFragment());
        // With three pages, a limit of 2 keeps every page alive from any position. From page 0,
        // pages 1 and 2 are both within two steps, so fragments are not destroyed when switching
        // tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new TPFAdapter(getSupportFragmentManager(), titles, fragments));
        // Links tabs and pages so selecting one moves the other; MODE_FIXED spreads the three tabs
        // across the full width.
        mTl.setupWithViewPager(mViewPager);
        mTl.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * The count is refreshed on every resume, so returning from the message center shows the new
     * unread number.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMessageNumNotRead();
    }

    private void getMessageNumNotRead() {
        // The request runs on the io scheduler and its result on the main thread. Binding to the
        // lifecycle disposes it with the activity, so onResult does not touch views of a finished
        // screen.
        mRepositoryManager.obtainRetrofitService(ManageApi.class).getMessageNumNotRead()
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<Integer>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<Integer> result) {
                        // The title is rebuilt from the base string each time, so counts never
                        // pile up. For data 3 it becomes the title plus " (3)"; null or 0 leaves
                        // just the title.
                        String title = AppContext.getResString(R.string.message_center_title);
                        if (result.data != null && result.data > 0) {
                            title += " (" + result.data + ")";
                        }
                        mTxgToolBar.setRightText(title);
                    }
                });
    }
}
