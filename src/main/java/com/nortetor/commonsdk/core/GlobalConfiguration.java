/*
 * Sets up the app-wide framework module: HTTP logging, image loading, request and error handlers,
 * Gson, OkHttp and RxCache options, plus app, activity and fragment lifecycle hooks. Server base
 * URLs come from the environment switcher and are written into RetrofitUrlManager under the
 * AG_SERVICE and DATA_CENTER domain keys. This happens once at startup and again whenever a
 * module's environment changes, through the registered listener. The data center environment name
 * also decides how the cloud SDK is activated. The nested CacheInterceptor rewrites cache
 * directives on each request and response, depending on connectivity.
 */
package com.nortetor.commonsdk.core;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.integration.ConfigModule;
import com.nortetor.cloud.api.TXGCloud;

import com.nortetor.commonsdk.imgaEngine.Strategy.CommonGlideImageLoaderStrategy;
import com.nortetor.commonsdk.utils.CommonUtil;
import com.zenbetec.environmentswitcher.EnvironmentSwitcher;
import com.zenbetec.environmentswitcher.bean.EnvironmentBean;
import com.zenbetec.environmentswitcher.bean.ModuleBean;
import com.zenbetec.environmentswitcher.listener.OnEnvironmentChangeListener;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GlobalConfiguration implements ConfigModule {

    /**
     * Root of the app's cache folders on external storage, computed once when the class loads.
     */
    public static final String DATA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "NorteTorCache";

    /**
     * Template whose %1$s is filled with an environment name, so each environment gets its own
     * HTTP cache folder; the name test resolves to DATA_PATH/test/net_cache.
     */
    public static final String NET_DATA_PATH = DATA_PATH + File.separator + "%1$s" + File.separator + "net_cache";

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {

        // Turns off HTTP logging through the framework's request interceptor.
        builder.printHttpLogLevel(RequestInterceptor.Level.NONE);

        // The listener is registered before the startup domains are set below; it keeps later
        // environment switches in sync by updating the domains at runtime.
        EnvironmentSwitcher.addOnEnvironmentChangeListener(new OnEnvironmentChangeListener() {
            @Override
            public void onEnvironmentChanged(ModuleBean module, EnvironmentBean old, EnvironmentBean nEw) {
                // Modules are matched by name, and a change to any other module is ignored.
                if (module.getName().equals(EnvironmentSwitcher.MODULE_AGSERVICE.getName())) {
                    RetrofitUrlManager.getInstance().putDomain("AG_SERVICE", nEw.getUrl());
                } else if (module.getName().equals(EnvironmentSwitcher.MODULE_DATACENTERSERVICE.getName())) {
                    RetrofitUrlManager.getInstance().putDomain("DATA_CENTER", nEw.getUrl());
                    String envName = nEw.getName();
                    // Only online activates the production environment; test and dev both pass
                    // false, and any other name makes no activation call.
                    if(envName.equals("online")){
                        TXGCloud.activateProduceEnv(true,nEw.getUrl());
                    }else if(envName.equals("test")){
                        TXGCloud.activateProduceEnv(false,nEw.getUrl());
                    }else if(envName.equals("dev")){
                        TXGCloud.activateProduceEnv(false,nEw.getUrl());
                    }


                }
            }
        });


        // Startup values are read from the switcher, because the listener above only covers
        // changes made afterwards.
        String env = EnvironmentSwitcher.getAgServiceEnvironment(context,false);
        RetrofitUrlManager.getInstance().putDomain("AG_SERVICE", env);

        String dataCenterEnv = EnvironmentSwitcher.getDataCenterServiceEnvironment(context,false);
        RetrofitUrlManager.getInstance().putDomain("DATA_CENTER", dataCenterEnv);


        // Applies the same name-to-activation mapping as the listener to the environment selected
        // at startup.
        EnvironmentBean dataCenterECenvironment = EnvironmentSwitcher.getDataCenterServiceEnvironmentBean(context,false);
        String envName = dataCenterECenvironment.getName();
        if(envName.equals("online")){
            TXGCloud.activateProduceEnv(true,dataCenterECenvironment.getUrl());
        }else if(envName.equals("test")){
            TXGCloud.activateProduceEnv(false,dataCenterECenvironment.getUrl());
        }else if(envName.equals("dev")){
            TXGCloud.activateProduceEnv(false,dataCenterECenvironment.getUrl());
        }


        builder.imageLoaderStrategy(new CommonGlideImageLoaderStrategy())
                .globalHttpHandler(new GlobalHttpHandlerImpl(context))
                .responseErrorListener(new ResponseErrorListenerImpl())
                .gsonConfiguration((context1, gsonBuilder) -> {

                    // Writes null fields explicitly and serializes complex map keys as JSON
                    // structures rather than as their toString value.
                    gsonBuilder.serializeNulls()
                            .enableComplexMapKeySerialization();
                })
                .okhttpConfiguration(new ClientModule.OkhttpConfiguration() {
                    @Override
                    public void configOkhttp(Context context, OkHttpClient.Builder builder) {
                        // The cache folder is keyed by the AG service environment name read when
                        // this callback runs.
                        String env = EnvironmentSwitcher.getAgServiceEnvironmentBean(context,false).getName();
                        // The cache is limited to 100 * 1024 * 1024 = 104857600 bytes.
                        builder.cache(new Cache(new File(String.format(NET_DATA_PATH, env)), 100 * 1024 * 1024));

                        // 30000 ms gives a 30 second read timeout.
                        builder.readTimeout(30000, TimeUnit.MILLISECONDS);
                        // Added as an application interceptor, so it sees each request before
                        // OkHttp's cache does.
                        builder.addInterceptor(new CacheInterceptor(context));
                        // Lets RetrofitUrlManager swap base URLs per domain key on this client,
                        // which the putDomain calls above depend on.
                        RetrofitUrlManager.getInstance().with(builder);
                    }
                })

                .rxCacheConfiguration((context1, rxCacheBuilder) -> {
                    // Serves expired cached data when the loader cannot supply fresh data.
                    rxCacheBuilder.useExpiredDataIfLoaderNotAvailable(true);
                    return null;
                });
    }


    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        lifecycles.add(new AppLifecycles() {
            @Override
            public void onCreate(@NonNull Application application) {
                // Routing is initialized at application creation, before any navigation call such
                // as the service lookup in the HTTP handler.
                ARouter.init(application);
            }

            @Override
            public void attachBaseContext(@NonNull Context base) {

            }

            @Override
            public void onTerminate(@NonNull Application application) {
            }
        });
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new ActivityLifecycleCallbacksImpl());
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        lifecycles.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                // Every fragment created through these managers is retained across configuration
                // changes.
                f.setRetainInstance(true);
            }
        });
    }


    /**
     * 针对没有网络的情况，设置缓存数据
     */
    public class CacheInterceptor implements Interceptor {
        /**
         * Used only to query connectivity on each call.
         */
        private Context context;

        public CacheInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originRequest = chain.request();

            Request request;
            // Offline requests are forced onto the cache, and OkHttp answers with a 504 response
            // when nothing is cached; online requests always skip the cache.
            if (!CommonUtil.isNetworkConnected(context)) {
                //重新编辑请求 设置缓存数据 FORCE_CACHE  强制走缓存  不会发起请求
                //没网强制从缓存读取
                request = originRequest.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            } else {
                //有网强制走网络
                request = originRequest.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
            }
            Response originResponse = chain.proceed(request);

            // Connectivity is checked again after the call, so if it changed in between, the
            // response headers take the other branch from the request.
            if (CommonUtil.isNetworkConnected(context)) {

                //有网络时,沿用请求的缓存策略
                String cacheControl = request.cacheControl().toString();
                return originResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma").build();
            } else {
                //无网络时,允许使用过期缓存
                int maxStale = 3600000;

                // Offline responses are marked usable from cache even when stale, with max-stale
                // set to the value above.
                return originResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma").build();
            }
        }
    }
}
