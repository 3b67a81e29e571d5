/*
 * Retrofit description of the upload service: token requests and upload-result posts, each in a dc
 * and an apollo path variant. Every call returns an RxJava Observable of a BaseResult envelope,
 * with TokenResponse or Response as its payload.
 */
package com.nortetor.cloud.http.remote;

import com.nortetor.cloud.http.model.BaseResult;
import com.nortetor.cloud.http.model.Response;
import com.nortetor.cloud.http.model.TokenResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CloudApi {

    /**
     * Sends clientNo as the clientName query parameter together with fileName.
     */
    @GET("/top-upload/upload/dc/token/gettoken")
    Observable<BaseResult<TokenResponse>> getQiNiuToken(@Query("clientName") String clientNo,
                                                          @Query("fileName") String fileName);

    @GET("/top-upload/upload/apollo/token/gettoken")
    Observable<BaseResult<TokenResponse>> getQiNiuToken2(@Query("clientName") String clientNo,
                                                         @Query("fileName") String fileName);
    /**
     * The body is sent unchanged; the header marks it as JSON, so the caller must build JSON
     * content.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/top-upload/upload/dc/token/file/uploadres")
    Observable<BaseResult<Response>>  postUploadResult(
            @Body RequestBody route);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/top-upload/upload/apollo/file/uploadres")
    Observable<BaseResult<Response>>  postUploadResult2(
            @Body RequestBody route);

}
