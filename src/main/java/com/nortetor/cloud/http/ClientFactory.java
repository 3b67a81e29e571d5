/*
 * Single-instance holder that configures one OkHttpClient.Builder and builds clients from it. The
 * enum constructor adds a logging interceptor in the test environment, the cache interceptor at
 * both network and application level, request headers, a 10 MB disk cache under NET_DATA_PATH,
 * retry on connection failure and 15-second read and connect timeouts.
 */
package com.nortetor.cloud.http;

import com.nortetor.cloud.EnvironmentalVariable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 *   OKHttp3建立请求客户端的工厂类
 */
public enum ClientFactory {
    INSTANCE;



    private static final int TIMEOUT_CONNECTION = 15;
    private static final int TIMEOUT_READ = 15;

    private volatile OkHttpClient okHttpClient;
    private final OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();


    ClientFactory(){

        //添加日志拦截器
        if(EnvironmentalVariable.isTestEnv()){
            mBuilder.addInterceptor(ClientHelper.getHttpLoggingInterceptor());
        }

        //缓存
        Cache cache = new Cache(new File(EnvironmentalVariable.NET_DATA_PATH), 1024*1024*10);
        //自动缓存网络拦截器
        mBuilder.addNetworkInterceptor(ClientHelper.getAutoCacheInterceptor())
                .addInterceptor(ClientHelper.getAutoCacheInterceptor())
                //设置请求头
                .addInterceptor(ClientHelper.getRequestHeader())
                //缓存http数据
                .cache(cache)

        .retryOnConnectionFailure(true)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .build();


    }





    public OkHttpClient getHttpClient(){
        // Builds a new client from the shared builder on every call, replacing the stored field.
        okHttpClient = mBuilder.build();
        return okHttpClient;
    }
}
