/*
 * Unwraps server responses before subscribers see them. An ApiBaseResult with code 200, or any
 * value that is not an ApiBaseResult, goes to onResult. Any other code becomes an
 * ApiErrorException routed through the RxErrorHandler.
 */
package com.nortetor.commonsdk.http;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nortetor.commonservice.user.service.UserInfoService;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public abstract class AgErrorHandleSubscriber<T> extends ErrorHandleSubscriber<T> {


    public AgErrorHandleSubscriber(RxErrorHandler handler) {
        super(handler);
    }

    @Override
    public void onNext(T t) {
        if (t instanceof ApiBaseResult) {
            ApiBaseResult baseResult = (ApiBaseResult) t;
            if (baseResult.code == 200) {
                onResult(t);
            } else {
                // The error is raised before the logout, so error handling runs first. Code 1001
                // also logs the user out through the user service that ARouter resolves.
                onError(new ApiErrorException(baseResult.getMessage(), baseResult.code));
                if(baseResult.code == Api.ERROR_TOKEN_INVALID){
                    //登录失效，清理用户信息
                    ARouter.getInstance().navigation(UserInfoService.class).logout();
                }
            }


        } else {
            onResult(t);
        }
    }

    public abstract void onResult(T t);


    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // Calls onComplete right after the handler reports the error, so completion logic also
        // runs after a failure.
        onComplete();
    }



}
