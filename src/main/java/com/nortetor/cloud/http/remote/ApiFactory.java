/*
 * Builds Retrofit clients for CloudApi that share the HTTP client from ClientFactory, convert
 * bodies with CloudGsonConverterFactory, and use the RxJava adapter so calls return Observables.
 * getApi caches one instance built against the first host URL. getApi2 builds a fresh instance
 * against the second host URL on every call.
 */
package com.nortetor.cloud.http.remote;

import com.nortetor.cloud.EnvironmentalVariable;
import com.nortetor.cloud.http.ClientFactory;
import com.nortetor.cloud.http.convert.agri.CloudGsonConverterFactory;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public enum  ApiFactory {

    INSTANCE;

    private static CloudApi sCloudApi;

    /**
     * Built on the first call and reused afterwards, so a later change of the host URL does not
     * reach the cached instance.
     */
    public static CloudApi getApi() {
        if (sCloudApi == null) {
            sCloudApi = createApi(EnvironmentalVariable.getApiHostUrl(),CloudApi.class,
                    CloudGsonConverterFactory.create());
        }
        return sCloudApi;
    }
    /**
     * No caching: each call creates a new Retrofit and a new proxy.
     */
    public static CloudApi getApi2() {
        return createApi2(EnvironmentalVariable.getApiHostUrl2(),CloudApi.class,
                    CloudGsonConverterFactory.create());
    }

    private static <T> T createApi(String url,Class<T> cls, Converter.Factory factory) {
        Retrofit retrofit = new Retrofit.Builder().
                addConverterFactory(factory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).
                        baseUrl(url).
                        client(ClientFactory.INSTANCE.getHttpClient()).
                        build();
        return retrofit.create(cls);
    }

    /**
     * Same builder steps as createApi.
     */
    private static <T> T createApi2(String url,Class<T> cls, Converter.Factory factory) {
        Retrofit retrofit = new Retrofit.Builder().
                addConverterFactory(factory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).
                        baseUrl(url).
                        client(ClientFactory.INSTANCE.getHttpClient()).
                        build();
        return retrofit.create(cls);
    }

}
