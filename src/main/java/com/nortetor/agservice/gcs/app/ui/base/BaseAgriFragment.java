/*
 * Base fragment that inflates its layout once and keeps that root view across view recreations. It
 * binds ButterKnife views to the root and runs the initView(View) and initData() hooks only on the
 * first pass. onDestroyView unbinds, and a later onCreateView rebinds the kept root without
 * running the hooks again. The framework's initView(inflater, ...), initData(Bundle), setData and
 * setupFragmentComponent are empty here, so subclasses work through the no-argument hooks.
 */
package com.nortetor.agservice.gcs.app.ui.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;

public abstract class BaseAgriFragment extends BaseFragment {

    protected View rootView;
    public Unbinder unbinder;
    protected LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean landScape(){
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;

        // rootView is not cleared in onDestroyView, so a fragment whose view is recreated reuses
        // it, and only the first call inflates and initialises.
        if (rootView == null) {
            // A layout id of 0 falls back to the parent class's own view creation.
            if (getLayoutId() == 0) {
                rootView = super.onCreateView(inflater, container, savedInstanceState);
            } else {
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
            unbinder = ButterKnife.bind(this, rootView);
            initView(rootView);
            initData();
        } else if (unbinder == null) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A clickable root consumes touches on its empty areas, so they do not reach views
        // underneath the fragment.
        rootView.setClickable(true);
        return rootView;
    }

    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        // unbinder is null if the view was never created or is already unbound.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {


    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    public void initView(View rootView) {

    }

    public void initData() {

    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
