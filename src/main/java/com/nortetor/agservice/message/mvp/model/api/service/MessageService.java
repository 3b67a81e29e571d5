package com.nortetor.agservice.message.mvp.model.api.service;

import com.nortetor.agservice.message.mvp.model.entity.MessageItemResponse;
import com.nortetor.agservice.message.mvp.model.entity.MessageListResponse;
import com.nortetor.commonsdk.http.ApiBaseResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 消息中心
 */

public interface MessageService {

    /**
     * 获取消息列表
     */
    @Headers("Domain-Name: AG_SERVICE")
    @GET("/tagri/app/api/v1/message")
    Observable<ApiBaseResult<MessageListResponse>> queryMessageList(@Query("page") int page,
                                                                    @Query("limit") int limit,
                                                                    @Query("type") int type,
                                                                    @Query("_id") String _id);

    /**
     * 获取单个消息
     */
    @Headers("Domain-Name: AG_SERVICE")
    @GET("/tagri/app/api/v1/message")
    Observable<ApiBaseResult<MessageItemResponse>> queryMessage(@Query("type") int type,
                                                            @Query("_id") String _id);
    /**
     * 更新消息阅读状态
     */
    @Headers({
            "Content-Type:application/json;charset=UTF-8",
            "Domain-Name: AG_SERVICE"
    })
    @PUT("/tagri/app/api/v1/message")
    Observable<ApiBaseResult<Object>> updateReadState(@Body Map map);

    /**
     * 更新消息确认状态
     */
    @Headers({
            "Content-Type:application/json;charset=UTF-8",
            "Domain-Name: AG_SERVICE"
    })
    @PUT("/tagri/app/api/v1/message")
    Observable<ApiBaseResult<Object>> updateConfirmState(@Body Map map);

    /**
     * 删除消息
     */
    @FormUrlEncoded
    @Headers("Domain-Name: AG_SERVICE")
    @PUT("/tagri/app/api/v1/message/delete")
    Observable<ApiBaseResult<Object>> deleteMessage(@Field("_id[]") String... ids);
}
