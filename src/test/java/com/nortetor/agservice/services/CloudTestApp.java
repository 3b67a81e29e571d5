package com.nortetor.agservice.services;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.core.TestRoutes;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.core.GlobalHttpHandlerImpl;
import com.nortetor.commonsdk.core.ResponseErrorListenerImpl;

import org.robolectric.Shadows;

import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * The app with the HTTP part of commonsdk's GlobalConfiguration (which does not compile yet: it
 * needs the cloud's TXGCloud): the app's header handler and error listener, hosts chosen by the
 * Domain-Name header, and ARouter started.
 */
public class CloudTestApp extends AppContext {

    @Override
    protected void attachBaseContext(Context base) {
        PackageInfo info = Shadows.shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString(Http.class.getName(), "ConfigModule");
        super.attachBaseContext(base);
    }

    public static class Http implements ConfigModule {
        @Override
        public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
            builder.globalHttpHandler(new GlobalHttpHandlerImpl(context))
                    .responseErrorListener(new ResponseErrorListenerImpl())
                    .gsonConfiguration((c, gson) -> gson.serializeNulls())
                    .okhttpConfiguration((c, okhttp) -> RetrofitUrlManager.getInstance().with(okhttp));
        }

        @Override
        public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
            lifecycles.add(new AppLifecycles() {
                @Override
                public void attachBaseContext(Context base) {
                }

                @Override
                public void onCreate(Application application) {
                    TestRoutes.init(application);
                }

                @Override
                public void onTerminate(Application application) {
                }
            });
        }

        @Override
        public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        }

        @Override
        public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        }
    }
}
