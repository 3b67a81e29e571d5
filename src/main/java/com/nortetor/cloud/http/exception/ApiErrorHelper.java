/*
 * Shows a short toast for an error: a network-error text for HttpException or IOException, a
 * no-connection text for ApiException with ERROR_NO_INTERNET, the exception's own message for
 * other ApiExceptions, and nothing for any other throwable.
 */
package com.nortetor.cloud.http.exception;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

/**
 *   对现接口出现的异常处理
 */

public class ApiErrorHelper {




    public static void handleCommonError(Context context,Throwable e){

        //网络异常
        if(e instanceof HttpException || e instanceof IOException){

            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }else if(e instanceof ApiException){
            handleApiError(context,e);
        }
    }

    //接口返回异常
    private static void handleApiError(Context context, Throwable throwable){

        // The cast holds because handleCommonError calls this only for ApiException.
        ApiException exception = (ApiException)throwable;
        if(exception.getErrorCode() != ApiErrorCode.ERROR_NO_INTERNET){
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
        }
    }

}
