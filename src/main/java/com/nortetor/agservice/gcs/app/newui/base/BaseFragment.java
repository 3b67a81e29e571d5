/*
 * Gives new-UI fragments a fixed setup each time their view is created: inflate without attaching
 * to the container, bind views, register on the EventBus if asked, then run initView and initData.
 * Registration follows the view's life, and onDestroyView undoes it. A fragment kept alive without
 * its view therefore receives no events until its view is created again.
 */
package com.nortetor.agservice.gcs.app.newui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.simple.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 新界面 Fragment 基类: inflates getLayout, binds the views, registers on the EventBus when
 * isRegisterEventBus, then runs initView and initData.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        return view;
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isRegisterEventBus must return the same value here as in onCreateView, so that
        // unregister matches register.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
