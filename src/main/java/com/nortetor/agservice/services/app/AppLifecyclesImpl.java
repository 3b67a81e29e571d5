package com.nortetor.agservice.services.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.jess.arms.base.delegate.AppLifecycles;
import com.squareup.leakcanary.LeakCanary;
import com.nortetor.agservice.services.app.db.AgDataBaseManager;

/**
 * Registered by GlobalConfiguration, so these methods follow the Application's own lifecycle.
 */
public class AppLifecyclesImpl implements AppLifecycles {
    @Override
    public void attachBaseContext(@NonNull Context base) {

    }

    @Override
    public void onCreate(@NonNull Application application) {
        // LeakCanary runs heap analysis in a separate process of this app. Returning early keeps
        // the database from being set up there.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        AgDataBaseManager.getInstance().init(application);
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }
}
