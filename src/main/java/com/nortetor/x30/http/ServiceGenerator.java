/*
 * Builds Retrofit service instances that return RxJava Observables and String bodies, using an
 * OkHttp client with full body logging, a 10-second connect timeout and digest authentication.
 */
package com.nortetor.x30.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceGenerator {

    /**
     * Shared by all calls, so each createService call overwrites its base URL and client before
     * building.
     */
    private static Retrofit.Builder builder = new Retrofit.Builder()
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create());
    private static OkHttpClient httpClient;
    public static <S> S createService(Class<S> serviceClass, String baseUrl, String name, String pwd) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // When name or pwd is null no new client is built, and the one from an earlier call stays
        // in use.
        if(name != null && pwd != null) {
            httpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                    .addInterceptor(interceptor)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .authenticator(new DigestAuthenticator(name, pwd))
                    .build();
        }
        builder.baseUrl(baseUrl);
        builder.client(httpClient);

        return builder.build().create(serviceClass);
    }
}
