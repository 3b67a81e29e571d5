package com.nortetor.cloud.http;

import android.content.Context;

import com.nortetor.cloud.http.exception.ApiErrorCode;
import com.nortetor.cloud.http.exception.ApiErrorHelper;
import com.nortetor.cloud.http.exception.ApiException;
import com.nortetor.cloud.utils.CommonUtil;

import rx.Subscriber;

/**
 *   基础的订阅类，需要添加公共处理的都可以在这添加
 */

public class BaseSubscriber<T> extends Subscriber<T> {

    private Context mContext;



    /**
     * With this constructor mContext stays null: the network is not checked and errors show no
     * toast.
     */
    public BaseSubscriber(){}
    public BaseSubscriber(Context context){
        this.mContext = context;
    }

    @Override
    public void onStart() {
        // Without a connection, onError receives ERROR_NO_INTERNET and the subscription ends, so no
        // request is made. Subclasses that override onError without calling super lose the toast.
        if(mContext != null && !CommonUtil.hasInternet(mContext)){
            onError(new ApiException(ApiErrorCode.ERROR_NO_INTERNET, "network interrupt"));
            unsubscribe();
            return;
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (mContext != null) {
            ApiErrorHelper.handleCommonError(mContext, e);
        }
    }

    @Override
    public void onNext(T t) {

    }
}
