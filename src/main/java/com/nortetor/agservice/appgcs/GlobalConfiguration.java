/*
 * Acts as a ConfigModule whose hooks are called with lists to fill. It adds AppLifecyclesImpl to
 * the application lifecycles and a fragment callback that hands each destroyed fragment to the
 * RefWatcher kept in the app component's extras. It leaves global options and activity callbacks
 * untouched.
 */
package com.nortetor.agservice.appgcs;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.utils.ArmsUtils;
import com.squareup.leakcanary.RefWatcher;

import java.util.List;

/**
 * 注册到arms中，就不用初始化了
 */
public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // AppDelegate.Lifecycle 的所有方法都会在baseApplication对应的生命周期中被调用,所以在对应的方法中可以初始化一些操作
        lifecycles.add(new AppLifecyclesImpl());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks>   lifecycles) {
        // ActivityLifecycleCallbacks 的所有方法都会在Activity对应的生命周期中被调用,所以在对应的方法中可以初始化一些操作

    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        lifecycles.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                // Relies on AppLifecyclesImpl.onCreate having stored the watcher under
                // RefWatcher's class name before any fragment is destroyed; the cast expects that
                // entry to be a RefWatcher.
                RefWatcher refWatcher = (RefWatcher) ArmsUtils.obtainAppComponentFromContext(f.getActivity()).extras().get(RefWatcher.class.getName());
                refWatcher.watch(f);
            }
        });
    }
}
