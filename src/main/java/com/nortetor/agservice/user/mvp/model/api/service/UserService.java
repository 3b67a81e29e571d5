/*
 * Declares an older set of Retrofit user endpoints, all under /pp paths and without the
 * Domain-Name header used by UserApi. It covers sign-up, sign-in, passwords, SMS codes, logout,
 * user lookup by id, membership, role changes and image and verification uploads. Each call
 * returns a cold RxJava Observable, and most replies are wrapped in ApiBaseResult. Some calls that
 * share a name with UserApi methods differ in path and parameter placement.
 */
package com.nortetor.agservice.user.mvp.model.api.service;

import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonservice.user.bean.Member;
import com.nortetor.commonservice.user.bean.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserService {

    /**
     * Name, mobile, code, password, passworda and team go in the form body, while device and role
     * are appended to the URL as query parameters, so one request mixes both.
     */
    @FormUrlEncoded
    @POST("/pp/api/v1/user/signup")
    Observable<ApiBaseResult<UserInfo>> signup(@Field("name") String name,
                                               @Field("mobile") String mobile,
                                               @Field("code") String version,
                                               @Field("password") String password,
                                               @Field("passworda") String passworda,
                                               @Query("device") int device,
                                               @Query("role") int role,
                                               @Field("team") String teamId);

    @FormUrlEncoded
    @POST("/pp/api/v1/user/signin")
    Observable<ApiBaseResult<UserInfo>> signin(@Field("mobile") String mobile,
                                               @Field("password") String password,
                                               @Query("device") int device
    );

    /**
     * The path differs from UserApi.updatePass although the form keys are the same.
     */
    @FormUrlEncoded
    @POST("/pp/api/v1/user/updatePassForPhone")
    Observable<ApiBaseResult> updatePass(@Field("old") String old,
                                         @Field("password") String password,
                                         @Field("passworda") String passworda);




    @FormUrlEncoded
    @POST("/pp/api/v1/user/forgotPass")
    Observable<ApiBaseResult> forgotPass(@Field("mobile") String mobile,
                                         @Field("code") String code,
                                         @Field("password") String password,
                                         @Field("passworda") String passworda
    );

    @Headers("Cache-Control:no-cache")
    @GET("/pp/api/v1/sms")
    Observable<ApiBaseResult> getSms(@Query("mobile") String mobile);

    @Headers("Cache-Control:no-cache")
    @GET("/pp/api/v1/sms/forget")
    Observable<ApiBaseResult> getSmsForget(@Query("mobile") String mobile);

    @POST("/pp/api/v1/user/logout")
    Observable<ApiBaseResult> logout(@Header("token") String token);

    /**
     * Unlike UserApi.getUserDetail, the user is chosen by an explicit id query parameter.
     */
    @GET("/pp/api/v1/user/detail")
    Observable<ApiBaseResult<UserInfo>> getUserInfo(@Query("id") String id);

    @GET("/pp/api/v2/member")
    Observable<ApiBaseResult<Member>> getMemberInfo();

    @GET("/pp/api/v1/user/setRole")
    Observable<ApiBaseResult<UserInfo>> setRole(@Header("token") String token,
                                                @Query("role") int role);

    /**
     * The upload reply is parsed into a raw Map rather than an ApiBaseResult.
     */
    @Multipart
    @POST("/pp/api/v1/user/image")
    Observable<Map> uploadImage(@Part MultipartBody.Part file);

    /**
     * The id field selects the user to update, and each image list repeats its key once per URL.
     */
    @FormUrlEncoded
    @PUT("/pp/api/v1/user")
    Observable<ApiBaseResult> uploadVerifiedInfo(@Field("id") String id,
                                                 @Field("cardImgUrl") List<String> cardImgs,
                                                 @Field("driverLicenseUrl") List<String> drivingImgs);
}
