/*
 * Turns any request failure into one user-facing message shown in a snackbar. The throwable is
 * logged first, then matched against checks in a fixed order, and the first match decides the
 * text. Unmatched types keep the unknown error string, and HTTP status codes are translated by
 * convertStatusCode.
 */
package com.nortetor.commonsdk.core;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.nortetor.commonsdk.R;
import com.nortetor.commonsdk.http.ApiErrorException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * {@link ResponseErrorListener} 用来处理请求过程中出现的 {@link Throwable}
 */
public class ResponseErrorListenerImpl implements ResponseErrorListener {

    @Override
    public void handleResponseError(Context context, Throwable t) {

        Timber.tag("Catch-Error").w(t.getMessage());

        String errorMessage = context.getString(R.string.unknown_error);
        // The no-internet check comes first, so while offline a timeout or an HTTP error is also
        // reported as network not available.
        if (t instanceof UnknownHostException || !DeviceUtils.hasInternet(context)) {
            errorMessage = context.getString(R.string.network_not_available);
        } else if (t instanceof SocketTimeoutException) {//请求超时
            errorMessage = context.getString(R.string.timeout);
        } else if (t instanceof HttpException) {//Http错误
            errorMessage = convertStatusCode((HttpException) t);
        } else if (t instanceof JsonParseException//Json解析错误
                || t instanceof ParseException
                || t instanceof JSONException
                || t instanceof JsonIOException) {
            // ParseException here is the android.net one from the imports.
            errorMessage = context.getString(R.string.data_error);
        } else if (t instanceof IllegalArgumentException) {//非法参数错误
            // Only a message containing URLDecoder: changes the text; other illegal arguments keep
            // the unknown error message.
            if (t.getMessage() != null && t.getMessage().contains("URLDecoder:")) {
                errorMessage = context.getString(R.string.illegal_characters);
            }
        } else if (t instanceof ApiErrorException) {
            // Shows the API exception's own message unchanged.
            errorMessage = t.getMessage();
        }

        ArmsUtils.snackbarText(errorMessage);
    }


    /**
     * 状态码校验
     */
    private String convertStatusCode(HttpException httpException) {
        // Codes 500, 404, 403 and 307 map to fixed texts; any other code, for example 401, falls
        // back to the exception's message.
        String msg;
        if (httpException.code() == 500) {
            msg = "服务器发生错误";
        } else if (httpException.code() == 404) {
            msg = "请求地址不存在";
        } else if (httpException.code() == 403) {
            msg = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            msg = "请求被重定向到其他页面";
        } else {
            msg = httpException.message();
        }
        return msg;
    }
}
