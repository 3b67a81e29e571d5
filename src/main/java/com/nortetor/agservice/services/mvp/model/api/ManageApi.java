/*
 * Declares the Retrofit endpoints the management centre uses for teams and members, tasks, fields,
 * aircraft, flight records, reports and SMS codes. Each method turns its parameters into one HTTP
 * request and returns an RxJava Observable; the call runs when that Observable is subscribed. All
 * methods but getFlightRecord tag their request with the AG_SERVICE Domain-Name header and get an
 * ApiBaseResult wrapper. getFlightRecord uses DATA_CENTER and gets its model bare. Paths start
 * with a slash, so Retrofit resolves them from the host root and drops any path in the base URL.
 */
package com.nortetor.agservice.services.mvp.model.api;

import com.nortetor.agservice.services.app.model.CreateTaskModel;
import com.nortetor.agservice.services.app.model.CropModel;
import com.nortetor.agservice.services.app.model.DataItem;
import com.nortetor.agservice.services.app.model.DataReportModel;
import com.nortetor.agservice.services.app.model.FlightRecordData;
import com.nortetor.agservice.services.app.model.GroundItem;
import com.nortetor.agservice.services.app.model.GroundModel;
import com.nortetor.agservice.services.app.model.MemberModel;
import com.nortetor.agservice.services.app.model.PlaneModel;
import com.nortetor.agservice.services.app.model.RelationTeamModel;
import com.nortetor.agservice.services.app.model.ScreenModel;
import com.nortetor.agservice.services.app.model.TaskListModel;
import com.nortetor.agservice.services.app.model.TeamItem;
import com.nortetor.agservice.services.app.model.WorkDataModel;
import com.nortetor.agservice.services.app.model.WorkRecordData;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonservice.user.bean.Team;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 管理中心API
 */
public interface ManageApi {

    @POST("/tagri/app/api/v1/team/create")
    @FormUrlEncoded
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult>createTeam(@Field("name") String name);

    /**
     * Uses the raw ApiBaseResult type, so no typed payload is read; callers only see the wrapper.
     */
    @POST("/tagri/app/api/v1/team/dismiss")
    @FormUrlEncoded
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult>dissolutionTeam(@Field("teamId")String id);

    /**
     * Returns the team's members as a list, read through the ApiBaseResult generic.
     */
    @GET("/tagri/app/api/v1/team/teamUsers")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<List<MemberModel>>>getMemberList(@Query("teamId") String teamId);

    /**
     * Takes both the member's user value and the teamId as form fields; a null teamId is dropped
     * from the body, not sent empty.
     */
    @POST("/tagri/app/api/v1/team/kickUser")
    @FormUrlEncoded
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult>removeMember(@Field("user")String user,@Field("teamId") String teamId);

    /**
     * Takes no arguments, so the team list depends only on the request itself.
     */
    @GET("/tagri/app/api/v1/team/teamList")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<List<Team>>> getTeamList();

    /**
     * Adds a member by mobile number, not by user id; userInfo below looks up a user by the same
     * key.
     */
    @POST("/tagri/app/api/v1/team/addUser")
    @FormUrlEncoded
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult>addUser(@Field("mobile")String moblie,@Field("teamId") String id);

    @GET("/tagri/app/api/v1/team/userInfo")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<MemberModel>>userInfo(@Query("mobile")String moblie);

    /**
     * Gets a single TeamItem for the given teamId, unlike getTeamList, which returns the lighter
     * Team list.
     */
    @GET("/tagri/app/api/v1/team/teamDetail")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<TeamItem>>teamDetail(@Query("teamId")String id);

    /**
     * Sends the whole map as the JSON body, so the caller picks the keys the server reads for the
     * team id and new name.
     */
    @PUT("/tagri/app/api/v1/team/updateTeam")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult>changeName(@Body HashMap<String, String> map);

    @GET("/tagri/app/api/v1/crop")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<List<CropModel>>>cropList();

    /**
     * 获取消息中心未读取消息数量
     */
    @GET("/tagri/app/api/v1/message/unread")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<Integer>> getMessageNumNotRead();

    /******************************************任务管理*******************************/
    @GET("/tagri/app/api/v1/task")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<TaskListModel>>taskList(@Query("page")String page,
                                                     @Query("limit")String limit,
                                                     @Query("_id") String id, @Query("keyword")String keyWord);

    /**
     * Lists the fields a task can be linked to; it takes no filter arguments.
     */
    @GET("/tagri/app/api/v1/task/ground")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<List<GroundItem>>>relationGroundList();

    @GET("/tagri/app/api/v1/task/team")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<List<RelationTeamModel>>>relationTeamList();

    /**
     * Shares its path with createTask; only the verb differs, PUT to update and POST to create,
     * with the same CreateTaskModel body.
     */
    @PUT("/tagri/app/api/v1/task")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult>updataTask(@Body CreateTaskModel createTaskModel);

    @POST("/tagri/app/api/v1/task")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult>createTask(@Body CreateTaskModel createTaskModel);

    /**
     * revokeTask, completeTask and deleteTask all hit task/{id} and differ only by PUT, POST or
     * DELETE. Retrofit URL-encodes the id into the path segment.
     */
    @PUT("/tagri/app/api/v1/task/{id}")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult>revokeTask(@Path("id") String id);

    @POST("/tagri/app/api/v1/task/{id}")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult>completeTask(@Path("id")String id);

    @DELETE("/tagri/app/api/v1/task/{id}")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult>deleteTask(@Path("id")String id);

    /******************************************搜索*******************************/
    @GET("/tagri/app/api/v1/ground")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<GroundModel>>groundList(@Query("page")String page, @Query("limit")String limit,
                                                     @Query("_id") String id, @Query("keyword") String keyWord,
                                                     @Query("lon")String lon, @Query("lat")String lat);/*地块*/

    /**
     * Overloaded with the planList below. This no-argument form reads a PlaneModel list from the
     * app path.
     */
    @GET("/tagri/app/api/v1/plane/planeList")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<List<PlaneModel>>>planList();/*获取飞机列表*/

    /**
     * This overload calls a /web/ path rather than /app/ and returns a paged GroundModel, not a
     * PlaneModel list.
     */
    @GET("/tagri/web/api/v1/plane/allPlane")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<GroundModel>> planList(@Query("page")String page, @Query("limit")String limit,
                                                    @Query("createTime") String createTime, @Query("vendorName") String vendorName,
                                                    @Query("keyword")String keyword);/*飞机搜索列表*/

    /**
     * Fetches one aircraft by id as a query parameter.
     */
    @GET("/tagri/app/api/v1/plane/planeDetail")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<PlaneModel>>planeDetail(@Query("id") String id);

    /**
     * Unbinding needs the aircraft id, the user and a code, all sent as form fields.
     */
    @FormUrlEncoded
    @POST("/tagri/app/api/v1/plane/unbind")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult>unbind(@Field("id") String id,@Field("user") String user,@Field("code") String code);/*解绑飞机*/

    /**
     * A PUT with no body; id, enable flag and password all go in the URL query string.
     */
    @PUT("/tagri/app/api/v1/plane/password")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult>setPlanPassword(@Query("id") String id, @Query("enable") String enable, @Query("password") String password);

    /**
     * The lock state goes as a string form field; the value format is set by the caller.
     */
    @FormUrlEncoded
    @POST("/tagri/app/api/v1/plane/setLock")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult>setLock(@Field("id") String id,@Field("lock") String lock);/*锁定飞机*/

    /******************************数据中心*********************************/
    @GET("/tagri/app/api/v1/flights/searchTotal")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<WorkDataModel>> searchData(@Query("page")String page,
                                                        @Query("limit")String limit,
                                                        @Query("sn")String sn,
                                                        @Query("teamId")String teamId,
                                                        @Query("userId")String useId,
                                                        @Query("start")String start,
                                                        @Query("end")String end,
                                                        @Query("mode")String mode,
                                                        @Query("search")String keyWord);

    /******************************数据图*********************************/
    @GET("/tagri/app/api/v1/report")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<List<DataReportModel>>>queryReport(@Query("start")long start,
                                                                @Query("end")long end, @Query("timeScale")int timeScale,
                                                                @Query("type")int type, @Query("dataType")int dataType,
                                                                @Query("teamId") String teamId);

    /**
     * Asks for an SMS code for the mobile number. Only the wrapper comes back, with no typed
     * payload.
     */
    @GET("/tagri/app/api/v1/sms")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult> getSms(@Query("mobile")String mobile);

    /**
     * Fetches one flight record's details as a DataItem, keyed by the id query parameter.
     */
    @GET("/tagri/app/api/v1/flights/detail")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<DataItem>>dataDetail(@Query("id") String id);

    /**
     * The int parameters are primitives and can't be null, so id, start and end are always sent.
     * Query "id" is filled from the parameter named monitor_status.
     */
    @GET("/web/v1/playback")
    @Headers("Domain-Name: DATA_CENTER")
    Observable<FlightRecordData> getFlightRecord(@Query("id") int monitor_status, @Query("boomid") String boom,
                                                        @Query("start") int start, @Query("end") int end);

    /**
     * Gets the trail for one sn, team and user between start and end, passed as strings.
     */
    @GET("/tagri/app/api/v1/flights/trail")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<WorkRecordData>>FlightData(@Query("sn") String sn,
                                                        @Query("teamId") String teamId,
                                                        @Query("userId") String userId,
                                                        @Query("start") String start,
                                                        @Query("end") String end);

    /**
     * Deletes a field through a GET with the id in the query, not through a DELETE verb.
     */
    @GET("/tagri/app/api/v1/ground/delete")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult>deleteGround(@Query("id")String id);
    /******************************筛选*********************************/

    @GET("/tagri/app/api/v1/flights/detailInfo")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<DataItem>>DetailInfo(@Query("flightId")String id);

    /**
     * Posts the chosen userId, teamId and sn as form fields and gets back a ScreenModel for the
     * data-centre filter screen.
     */
    @POST("/tagri/app/api/v1/flights/filter")
    @FormUrlEncoded
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<ScreenModel>>filter(@Field("userId") String userID,
                                                 @Field("teamId") String teamId,
                                                 @Field("sn") String sn);


}
