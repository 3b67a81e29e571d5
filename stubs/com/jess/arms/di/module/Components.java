// Stand-in for MVPArms (com.jess.arms): puts the AppComponent together (what Dagger generates in the real library).
package com.jess.arms.di.module;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class Components {
    private Components() {
    }

    public static AppComponent create(final Application application, GlobalConfigModule config) {
        final Gson gson = AppModule.provideGson(application, config.gsonConfiguration);
        final OkHttpClient client = ClientModule.provideClient(application, config);
        Retrofit retrofit = ClientModule.provideRetrofit(application, config, client, gson);
        // The repository manager gets only the Retrofit, so it hands out Retrofit services alone
        // and none of the RxCache-backed cache services MVPArms also offers.
        final IRepositoryManager repositoryManager = new RepositoryManager(retrofit);
        final RxErrorHandler.Builder errorBuilder = RxErrorHandler.builder().with(application);
        final RxErrorHandler rxErrorHandler = errorBuilder.responseErrorListener(config.errorListener != null
                ? config.errorListener : (context, t) -> { }).build();
        final ImageLoader imageLoader = new ImageLoader(config.loaderStrategy);
        final AppManager appManager = new AppManager(application);
        // the app's RxCache options are applied, though no cached provider reads them
        ClientModule.provideRxCache(application, config);
        final Map<String, Object> extras = new HashMap<>();
        return new AppComponent() {
            @Override
            public AppManager appManager() {
                return appManager;
            }

            @Override
            public IRepositoryManager repositoryManager() {
                return repositoryManager;
            }

            @Override
            public RxErrorHandler rxErrorHandler() {
                return rxErrorHandler;
            }

            @Override
            public ImageLoader imageLoader() {
                return imageLoader;
            }

            @Override
            public Map<String, Object> extras() {
                return extras;
            }
        };
    }
}
