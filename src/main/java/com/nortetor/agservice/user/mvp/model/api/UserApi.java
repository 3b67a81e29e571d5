/*
 * Declares the Retrofit endpoints the user module calls for sign-up, sign-in, passwords, SMS
 * codes, logout, roles, version checks, profile details, image and verification uploads, feedback,
 * teams, plane activation, membership and company data. Every method carries the same Domain-Name
 * header with value AG_SERVICE. Paths sit mostly under /tagri, with a few under /pp. Each method
 * returns an RxJava Observable, and the request runs when it is subscribed. Most replies are
 * wrapped in ApiBaseResult, either typed or raw. uploadImage instead parses its body straight into
 * a Map.
 */
package com.nortetor.agservice.user.mvp.model.api;

import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonservice.user.bean.Member;
import com.nortetor.commonservice.user.bean.Team;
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

public interface UserApi {

    /**
     * The value passed as version is sent under the form key code.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: AG_SERVICE")
    @POST("/tagri/app/api/v1/user/signup")
    Observable<ApiBaseResult<UserInfo>> signup(@Field("name") String name,
                                               @Field("mobile") String mobile,
                                               @Field("code") String version,
                                               @Field("password") String password,
                                               @Field("vendor") String vendor);

    /**
     * device travels as a form field here, whereas UserService.signin sends it in the query
     * string.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: AG_SERVICE")
    @POST("/tagri/app/api/v1/user/signin")
    Observable<ApiBaseResult<UserInfo>> signin(@Field("mobile") String mobile,
                                               @Field("password") String password,
                                               @Field("device") int device
    );

    /**
     * Returns a bare ApiBaseResult, so no typed payload is parsed from the reply.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: AG_SERVICE")
    @POST("/tagri/app/api/v1/user/updatePass")
    Observable<ApiBaseResult> updatePass(@Field("old") String old,
                                         @Field("password") String password,
                                         @Field("passworda") String passworda);

    @FormUrlEncoded
    @Headers("Domain-Name: AG_SERVICE")
    @POST("/tagri/app/api/v1/user/forgotPass")
    Observable<ApiBaseResult> forgotPass(@Field("mobile") String mobile,
                                         @Field("code") String code,
                                         @Field("password") String password,
                                         @Field("passworda") String passworda
    );

    /**
     * The no-cache header asks caches to revalidate, so each code request reaches the server
     * instead of reusing a stored response.
     */
    @Headers({"Cache-Control:no-cache", "Domain-Name: AG_SERVICE"})
    @GET("/tagri/app/api/v1/sms")
    Observable<ApiBaseResult> getSms(@Query("mobile") String mobile);

    @Headers({"Cache-Control:no-cache", "Domain-Name: AG_SERVICE"})
    @GET("/tagri/app/api/v1/sms/forget")
    Observable<ApiBaseResult> getSmsForget(@Query("mobile") String mobile);

    /**
     * This logout overload sends no token and targets /tagri. The next overload targets /pp and
     * passes the token as a per-call header.
     */
    @Headers("Domain-Name: AG_SERVICE")
    @POST("/tagri/app/api/v1/user/logout")
    Observable<ApiBaseResult> logout();

    @Headers("Domain-Name: AG_SERVICE")
    @POST("/pp/api/v1/user/logout")
    Observable<ApiBaseResult> logout(@Header("token") String token);

    @GET("/pp/api/v1/user/setRole")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<UserInfo>> setRole(@Header("token") String token,
                                                @Query("role") int role);

    /**
     * The path ends in checkVersionAuto. The payload is an untyped Map, so callers read its fields
     * by key.
     */
    @GET("/tagri/app/api/v1/soft/checkVersionAuto")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<Map>> checkVersion(@Query("vendor") String vendor,
                                                @Query("version") String version);

    @GET("/tagri/app/api/v1/user/userDetail")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<UserInfo>> getUserDetail();

    /**
     * Unlike the other calls, the response body is deserialised directly into a Map, not wrapped
     * in ApiBaseResult.
     */
    @Headers("Domain-Name: AG_SERVICE")
    @Multipart
    @POST("/tagri/common/api/v1/image/uploadImage")
    Observable<Map> uploadImage(@Part MultipartBody.Part file);

    /**
     * Retrofit repeats a List-valued field once per element. For example, two card images give two
     * cardImgUrl pairs in the form body.
     */
    @FormUrlEncoded
    @PUT("/tagri/app/api/v1/user/attestation")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<Map>> uploadVerifiedInfo(@Field("cardImgUrl") List<String> cardImgs,
                                                  @Field("driverLicenseUrl") List<String> drivingImgs);

    /**
     * Each text value arrives as a prebuilt MultipartBody.Part, and images adds one part per list
     * element.
     */
    @POST("/tagri/app/api/v1/advice/save")
    @Headers("Domain-Name: AG_SERVICE")
    @Multipart
    Observable<ApiBaseResult> feedback(@Part MultipartBody.Part content,
                                                  @Part MultipartBody.Part user,
                                                  @Part MultipartBody.Part contanct,
                                                  @Part List<MultipartBody.Part> images);

    @GET("/tagri/app/api/v1/team/teamList")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<List<Team>>> getTeamList();

    /**
     * The reply is declared with the same team-list type as getTeamList.
     */
    @POST("/tagri/app/api/v1/user/changeTeam")
    @Headers("Domain-Name: AG_SERVICE")
    @FormUrlEncoded
    Observable<ApiBaseResult<List<Team>>> changeTeam(@Field("teamId")String teamId);

    /**
     * The id parameter is sent under the form key boomid.
     */
    @Headers("Domain-Name: AG_SERVICE")
    @FormUrlEncoded
    @POST("/tagri/app/api/v1/plane/enablePlane")
    Observable<ApiBaseResult<UserInfo>> activationPlane(@Field("boomid") String id,
                                                        @Field("name") String name);

    @GET("/pp/api/v2/member")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<Member>> getMemberInfo();

    @FormUrlEncoded
    @POST("/tagri/app/api/v1/user/company")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult> postCompanyInfo(@Field("name") String companyName, @Field("address") String companyAdd);
}
