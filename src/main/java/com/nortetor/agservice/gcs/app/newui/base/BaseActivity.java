/*
 * Fixes the setup order for new screens: layout, then view bindings, then event registration, and
 * only then the subclass's initView and initData, so both can use bound views and receive events.
 * onDestroy undoes registration and binding. Subclasses fill fragments and set currentIndex before
 * calling showFragment.
 */
package com.nortetor.agservice.gcs.app.newui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 新界面 Activity 基类: the layout from resetLayoutResId, ButterKnife bindings, EventBus when
 * isRegisterEventBus, then initView and initData. Pages live in fragments; showFragment shows
 * fragments[currentIndex] in a container, replacing the one there (isReplaceOrAdd) or adding it
 * once and hiding the others.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected List<Fragment> fragments = new ArrayList<>();
    protected int currentIndex = 0;
    protected boolean isReplaceOrAdd = false;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks views up in the inflated
        // layout.
        setContentView(resetLayoutResId());
        unbinder = ButterKnife.bind(this);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    protected abstract int resetLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void showFragment(int containerId) {
        // currentIndex must be a valid index into fragments, otherwise get throws
        // IndexOutOfBoundsException.
        Fragment target = fragments.get(currentIndex);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isReplaceOrAdd) {
            transaction.replace(containerId, target);
        } else {
            // Every other fragment already added is hidden so that only the target stays visible.
            // Fragments not yet added need no hide.
            for (Fragment fragment : fragments) {
                if (fragment != target && fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
            // An already added target is shown again instead of being added twice, which keeps its
            // existing view.
            if (target.isAdded()) {
                transaction.show(target);
            } else {
                transaction.add(containerId, target);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // the change is not kept if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }

    /** Puts the fragment into the container, replacing what is there. */
    protected void showFragment_2(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isRegisterEventBus is asked again here, so it must return the same value as in onCreate,
        // or unregister will not match register.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
