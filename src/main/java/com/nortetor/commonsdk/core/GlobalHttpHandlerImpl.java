/*
 * Adds common headers to every outgoing request and passes responses through unchanged. It takes
 * the login token from the user info service found through ARouter, the locale language from the
 * application context, and a registration id from ACache. These are written as the token, language
 * and deviceId headers, together with fixed client headers.
 */
package com.nortetor.commonsdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.http.GlobalHttpHandler;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonservice.user.bean.UserInfo;
import com.nortetor.commonservice.user.service.UserInfoService;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * {@link GlobalHttpHandler} 是用来处理 http 响应结果的回调
 */
public class GlobalHttpHandlerImpl implements GlobalHttpHandler {
    private Context context;

    public GlobalHttpHandlerImpl(Context context) {
        this.context = context;
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        // Headers are added to a copy of the chain's current request, and header replaces any
        // existing value of the same name.
        Request.Builder builder = chain.request().newBuilder();
        UserInfoService userInfoService = ARouter.getInstance().navigation(UserInfoService.class);
        UserInfo userInfo = userInfoService.getUserInfo();
        // The token header is sent only when user info exists and its token is non-empty.
        if (userInfo != null) {
            String token = userInfo.token;
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
        }

        String language = AppContext.getInstance()
                .getResources().getConfiguration().locale.getLanguage();
        //zh-中文 ja-日语
        if (language.endsWith("zh")) {
            builder.header("language", "cn");
        } else if (language.endsWith("ja")) {
            builder.header("language", "jp");
        } else {
            builder.header("language", "en");
        }
        builder.header("clientType", "app");
        builder.header("device", "android");

        ACache aCache = ACache.get(AppContext.getInstance());
        String registrationID = aCache.getAsString("registration_id");
        // An empty or missing cached registration id falls back to the fixed value 123456.
        if (!TextUtils.isEmpty(registrationID)) {
            builder.header("deviceId", registrationID);
        } else {
            builder.header("deviceId", "123456");
        }

        builder.header("vendorSign", "YOUR_VENDOR_SIGN");

        return builder.build();
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {

        return response;
    }
}
