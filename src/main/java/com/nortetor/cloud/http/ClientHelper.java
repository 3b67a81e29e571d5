/*
 * Builds the OkHttp interceptors for the data-center client: one logs whole requests and replies,
 * one picks cache or network by connectivity, and one adds the user's token header. The last two
 * read the TXGCloud singleton on each request, so a change of network or sign-in applies without
 * rebuilding the client.
 */
package com.nortetor.cloud.http;

import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.cloud.cloud.bean.ClientUserInfo;
import com.nortetor.cloud.utils.CommonUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Interceptors of the data-center HTTP client (see ClientFactory).
 */
public class ClientHelper {

    public static Interceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY logs headers and bodies of every request and reply, so the token header shows up in
        // the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    /**
     * Offline, requests are answered from the cache; online, replies are stored in the cache and
     * checked again with the server on the next request.
     */
    public static Interceptor getAutoCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                boolean online = CommonUtil.isNetworkConnected(TXGCloud.getInstance().getContext());
                if (!online) {
                    // FORCE_CACHE makes OkHttp answer only from the cache; with no cached reply it
                    // returns a 504 instead of going to the network.
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }
                Response response = chain.proceed(request);
                if (online) {
                    return response.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public, max-age=0")
                            .build();
                }
                return response;
            }
        };
    }

    /**
     * Adds the signed-in user's token, which the server checks.
     */
    public static Interceptor getRequestHeader() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                ClientUserInfo userInfo = TXGCloud.getInstance().getClientUserInfo();
                if (userInfo != null && userInfo.getUsertoken() != null) {
                    builder.header("token", userInfo.getUsertoken());
                }
                return chain.proceed(builder.build());
            }
        };
    }
}
