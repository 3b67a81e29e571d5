// Stand-in for MVPArms (com.jess.arms): reads the ConfigModules named in the manifest's meta-data (value "ConfigModule"), applies their
// options to the AppComponent and registers their app, activity and fragment lifecycle hooks.
package com.jess.arms.base.delegate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;

import java.util.ArrayList;
import java.util.List;

public class AppDelegate implements App, AppLifecycles {
    private static final String MODULE_VALUE = "ConfigModule";

    private final List<ConfigModule> modules;
    private final List<AppLifecycles> appLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> activityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles = new ArrayList<>();
    private AppComponent appComponent;
    private Application application;

    public AppDelegate(Context context) {
        modules = parseModules(context);
        for (ConfigModule module : modules) {
            module.injectAppLifecycle(context, appLifecycles);
            module.injectActivityLifecycle(context, activityLifecycles);
        }
    }

    /** The meta-data entries whose value is "ConfigModule", in manifest order, each made with its no-arg constructor. */
    public static List<ConfigModule> parseModules(Context context) {
        List<ConfigModule> result = new ArrayList<>();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return result;
            }
            for (String key : info.metaData.keySet()) {
                if (MODULE_VALUE.equals(info.metaData.get(key))) {
                    result.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to find metadata to parse ConfigModule", e);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new RuntimeException("Unable to instantiate ConfigModule", e);
        }
        return result;
    }

    @Override
    public void attachBaseContext(Context base) {
        for (AppLifecycles lifecycle : appLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(Application application) {
        this.application = application;
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : modules) {
            module.applyOptions(application, builder);
        }
        // MVPArms also puts the ConfigModule list into the component's extras(); this stub keeps
        // it only in its own field.
        appComponent = AppComponent.create(application, builder.build());
        application.registerActivityLifecycleCallbacks(appComponent.appManager());
        for (ConfigModule module : modules) {
            module.injectFragmentLifecycle(application, fragmentLifecycles);
        }
        application.registerActivityLifecycleCallbacks(fragmentRegistrar);
        for (Application.ActivityLifecycleCallbacks callbacks : activityLifecycles) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
        for (AppLifecycles lifecycle : appLifecycles) {
            lifecycle.onCreate(application);
        }
    }

    @Override
    public void onTerminate(Application application) {
        application.unregisterActivityLifecycleCallbacks(appComponent.appManager());
        application.unregisterActivityLifecycleCallbacks(fragmentRegistrar);
        for (Application.ActivityLifecycleCallbacks callbacks : activityLifecycles) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        for (AppLifecycles lifecycle : appLifecycles) {
            lifecycle.onTerminate(application);
        }
    }

    @Override
    public AppComponent getAppComponent() {
        // Here a missing component throws IllegalStateException, while MVPArms checks it with
        // Preconditions.checkNotNull, which throws NullPointerException.
        if (appComponent == null) {
            throw new IllegalStateException("AppComponent is built in Application.onCreate");
        }
        return appComponent;
    }

    // gives the ConfigModules' fragment hooks to every support FragmentActivity
    private final Application.ActivityLifecycleCallbacks fragmentRegistrar = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof FragmentActivity) {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                for (FragmentManager.FragmentLifecycleCallbacks callbacks : fragmentLifecycles) {
                    fm.registerFragmentLifecycleCallbacks(callbacks, true);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
