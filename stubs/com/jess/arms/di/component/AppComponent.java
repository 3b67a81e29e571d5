// Stand-in for MVPArms (com.jess.arms): the app-wide objects (the real one is a Dagger component), built once from the ConfigModules' options.
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import java.util.Map;

import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;

public interface AppComponent {
    Application application();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();

    ImageLoader imageLoader();

    OkHttpClient okHttpClient();

    Gson gson();

    RxCache rxCache();

    /** A map for anything the app wants to keep beside the framework (LeakCanary's RefWatcher...). */
    Map<String, Object> extras();

    static AppComponent create(Application application, GlobalConfigModule config) {
        return com.jess.arms.di.module.Components.create(application, config);
    }
}
