// Stand-in for MVPArms (com.jess.arms): builds the OkHttp client and the Retrofit (Gson, RxJava 2) from the GlobalConfigModule.
package com.jess.arms.di.module;

import android.content.Context;

import com.google.gson.Gson;
import com.jess.arms.http.log.RequestInterceptor;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.internal.RxCache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ClientModule {
    private static final int TIME_OUT = 10;

    private ClientModule() {
    }

    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    public interface RxCacheConfiguration {
        /** Returns the RxCache to use, or null to build one from the builder. */
        RxCache configRxCache(Context context, RxCache.Builder builder);
    }

    static OkHttpClient provideClient(Context context, GlobalConfigModule config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor(config.handler, config.printHttpLogLevel));
        if (config.okhttpConfiguration != null) {
            config.okhttpConfiguration.configOkhttp(context, builder);
        }
        return builder.build();
    }

    static Retrofit provideRetrofit(Context context, GlobalConfigModule config, OkHttpClient client, Gson gson) {
        // The base URL is always GlobalConfigModule.BASE_URL here, whereas MVPArms takes it from
        // the app's baseurl option on the GlobalConfigModule builder.
        return new Retrofit.Builder()
                .baseUrl(GlobalConfigModule.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    static RxCache provideRxCache(Context context, GlobalConfigModule config) {
        RxCache.Builder builder = new RxCache.Builder();
        RxCache rxCache = null;
        if (config.rxCacheConfiguration != null) {
            rxCache = config.rxCacheConfiguration.configRxCache(context, builder);
        }
        return rxCache != null ? rxCache : builder.build();
    }

}
