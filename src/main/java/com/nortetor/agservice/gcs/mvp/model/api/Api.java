/*
 * Declares Retrofit POST calls to the account-info path, each returning an RxJava Observable of
 * ApiBaseResult wrapping AccountResponse. Both calls use the same path and Domain-Name header.
 * queryQianxu sends a ReqBoomId as the request body; queryQianxu2 sends no body.
 */
package com.nortetor.agservice.gcs.mvp.model.api;

import com.nortetor.agservice.gcs.mvp.model.AccountResponse;
import com.nortetor.agservice.gcs.mvp.model.ReqBoomId;
import com.nortetor.commonsdk.http.ApiBaseResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Api {

    // 根据boom获取账号信息
    @Headers({"Domain-Name: AG_SERVICE"})
    @POST("/tagri/app/api/v1/qianxun/getAccountInfo")
    Observable<ApiBaseResult<AccountResponse>> queryQianxu(
            @Body ReqBoomId boomId);

    @Headers({"Domain-Name: AG_SERVICE"})
    @POST("/tagri/app/api/v1/qianxun/getAccountInfo")
    Observable<ApiBaseResult<AccountResponse>> queryQianxu2();

}
