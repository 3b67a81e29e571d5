package com.nortetor.agservice.assistant.mvp.model.api;

import com.nortetor.agservice.assistant.mvp.model.enity.AccountResponse;
import com.nortetor.agservice.assistant.mvp.model.enity.ReqRtkCount;
import com.nortetor.agservice.assistant.mvp.model.enity.RtkRtkId;
import com.nortetor.agservice.gcs.app.model.UpdateRequest;
import com.nortetor.agservice.gcs.app.model.UpdateResponse;
import com.nortetor.agservice.gcs.mvp.model.ReqBoomId;
import com.nortetor.commonsdk.http.ApiBaseResult;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * AG service calls of the tuning panel: the firmware check and the network-RTK (Qianxun) account.
 */
public interface Api {

    // 固件版本检测
    @Headers({"Domain-Name: AG_SERVICE"})
    @POST("/tagri/app/api/v1/version/validate")
    Observable<ApiBaseResult<UpdateResponse>> checkUpdate(@Body UpdateRequest request);

    // 根据boom获取账号信息
    @Headers({"Domain-Name: AG_SERVICE"})
    @POST("/tagri/app/api/v1/qianxun/getAccountInfo")
    Observable<ApiBaseResult<AccountResponse>> queryQianxu(@Body ReqBoomId boomId);

    // 绑定账号
    @Headers({"Domain-Name: AG_SERVICE"})
    @POST("/tagri/app/api/v1/qianxun/bind")
    Observable<ApiBaseResult> bindQianxu(@Body ReqRtkCount account);

    // 激活账号
    @Headers({"Domain-Name: AG_SERVICE"})
    @POST("/tagri/app/api/v1/qianxun/activation")
    Observable<ApiBaseResult> activation(@Body RtkRtkId rtkId);

    // 解绑账号
    @Headers({"Domain-Name: AG_SERVICE"})
    @POST("/tagri/app/api/v1/qianxun/unBind")
    Observable<ApiBaseResult> unBind(@Body RtkRtkId rtkId);
}
