package com.nortetor.commonsdk;

import android.content.Context;
import android.content.Intent;

import com.jess.arms.base.BaseApplication;
import com.nortetor.agservice.gcs.app.service.IAnalyticsFeature;
import com.zenbetec.environmentswitcher.EnvironmentSwitchActivity;

import timber.log.Timber;

/**
 * The Application. MVPArms' delegate runs the ConfigModules that the manifest names; the static
 * getters read this app's resources.
 */
public class AppContext extends BaseApplication {
    private static AppContext instance;

    /**
     * No analytics service is bundled: screens and events are only logged.
     */
    private final IAnalyticsFeature analyticsFeature = new IAnalyticsFeature() {
        @Override
        public void setScreenName(String screenName) {
            Timber.tag("Analytics").d("screen %s", screenName);
        }

        @Override
        public void sendEvent(String id) {
            Timber.tag("Analytics").d("event %s", id);
        }

        @Override
        public void sendEvent(String id, String s) {
            Timber.tag("Analytics").d("event %s %s", id, s);
        }
    };

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static AppContext getInstance() {
        return instance;
    }

    public IAnalyticsFeature getAnalyticsFeature() {
        return analyticsFeature;
    }

    /**
     * Opens the screen where the server environment is chosen.
     */
    public void gotoEnvSwitchUI(Context context) {
        Intent intent = new Intent(context, EnvironmentSwitchActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String getResString(int resId) {
        return instance.getResources().getString(resId);
    }

    public static String[] getResArray(int resId) {
        return instance.getResources().getStringArray(resId);
    }

    public static boolean getResBoolean(int resId) {
        return instance.getResources().getBoolean(resId);
    }

    public static int getResColor(int resId) {
        return instance.getResources().getColor(resId);
    }

    public static Integer getResInteger(int resId) {
        return instance.getResources().getInteger(resId);
    }
}
