/*
 * Keeps one instance, created when the class is first initialized. Its constructor takes the
 * RxErrorHandler and IRepositoryManager from AppContext's app component, so AppContext must be
 * ready before getInstance is first called. getAgriApi asks the repository manager for the AgriApi
 * Retrofit service on each call.
 */
package com.nortetor.agservice.gcs.app.api;

import com.jess.arms.integration.IRepositoryManager;
import com.nortetor.agservice.gcs.app.api.remote.AgriApi;
import com.nortetor.commonsdk.AppContext;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ApiFactory {
    private static final ApiFactory ourInstance = new ApiFactory();
    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    public static ApiFactory getInstance() {
        return ourInstance;
    }

    private ApiFactory() {
        mErrorHandler = AppContext.getInstance().getAppComponent().rxErrorHandler();
        mRepositoryManager = AppContext.getInstance().getAppComponent().repositoryManager();
    }

    public AgriApi getAgriApi() {
        return mRepositoryManager.obtainRetrofitService(AgriApi.class);
    }


    public RxErrorHandler getErrorHandler() {
        return mErrorHandler;
    }


    public IRepositoryManager getRepositoryManager() {
        return mRepositoryManager;
    }
}
