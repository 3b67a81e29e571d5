package com.nortetor.commonsdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.utils.Consts;

import com.jess.arms.base.BaseApplication;
import com.nortetor.agservice.gcs.app.service.IAnalyticsFeature;
import com.zenbetec.environmentswitcher.EnvironmentSwitchActivity;

import java.util.HashSet;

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

    /**
     * The route tables: ARouter's own and those that its annotation processor writes for this app
     * (module name appgcs, see the pom).
     */
    private static final String[] ROUTE_TABLES = {"Root$$arouterapi", "Providers$$arouterapi",
            "Root$$appgcs", "Providers$$appgcs"};

    @Override
    public void onCreate() {
        instance = this;
        registerRouteTables();
        super.onCreate();
    }

    /**
     * ARouter.init (commonsdk's GlobalConfiguration) takes the names of the route tables from its
     * cache when the cache was written for the installed version, and otherwise scans the dex
     * files, which this app does not have: the names go into that cache here.
     */
    private void registerRouteTables() {
        HashSet<String> tables = new HashSet<>();
        for (String table : ROUTE_TABLES) {
            tables.add(Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + Consts.SEPARATOR + table);
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .apply();
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
        }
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
