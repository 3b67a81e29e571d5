// Stand-in for MVPArms (com.jess.arms): the app-wide objects (the real one is a Dagger component), built once from the ConfigModules' options.
package com.jess.arms.di.component;

import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import java.util.Map;


import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public interface AppComponent {
    AppManager appManager();

    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();

    ImageLoader imageLoader();

    /** A map for anything the app wants to keep beside the framework (LeakCanary's RefWatcher...). */
    Map<String, Object> extras();

    static AppComponent create(android.app.Application application, GlobalConfigModule config) {
        return com.jess.arms.di.module.Components.create(application, config);
    }
}
