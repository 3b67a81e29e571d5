/*
 * Declares the Retrofit endpoints of the agricultural service: tasks, ground plots, plane
 * activation and details, app and firmware updates, black box uploads, spray parameters, images,
 * weather, account requests and heartbeats, crops, faults, area limits and battery modules. Each
 * method returns an RxJava Observable, and all but uploadImage wrap the data in ApiBaseResult;
 * uploadImage gives back a plain Map. Every method except existTask sends the header Domain-Name:
 * AG_SERVICE, while existTask has no header and uses a /pp path. The two ground list calls and
 * getNozzleTypeData ask through Cache-Control for a max-age of 36000000 seconds, about 416 days.
 */
package com.nortetor.agservice.gcs.app.api.remote;

import com.google.gson.JsonObject;
import com.nortetor.agservice.gcs.app.model.ActivationModule;
import com.nortetor.agservice.gcs.app.model.AreaLimitRequest;
import com.nortetor.agservice.gcs.app.model.AreaLimitResult;
import com.nortetor.agservice.gcs.app.model.AreaLimitWhiteListRequest;
import com.nortetor.agservice.gcs.app.model.AreaLimitWhiteListResult;
import com.nortetor.agservice.gcs.app.model.CommonUpGradeInfoBean;
import com.nortetor.agservice.gcs.app.model.DeviceInfo;
import com.nortetor.agservice.gcs.app.model.DeviceSNRequest;
import com.nortetor.agservice.gcs.app.model.FaultBean;
import com.nortetor.agservice.gcs.app.model.FirmVersionResponse;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.model.GroundListData;
import com.nortetor.agservice.gcs.app.model.ModuleResult;
import com.nortetor.agservice.gcs.app.model.ModuleSn;
import com.nortetor.agservice.gcs.app.model.PlaneInfo;
import com.nortetor.agservice.gcs.app.model.PollImages;
import com.nortetor.agservice.gcs.app.model.QxAcountBean;
import com.nortetor.agservice.gcs.app.model.QxRequest;
import com.nortetor.agservice.gcs.app.model.QxResult;
import com.nortetor.agservice.gcs.app.model.ReqPushContent;
import com.nortetor.agservice.gcs.app.model.TaskListModel;
import com.nortetor.agservice.gcs.app.model.UpBlackBoxData;
import com.nortetor.agservice.gcs.app.model.UpGrageTmark;
import com.nortetor.agservice.gcs.app.model.UpdateRequest;
import com.nortetor.agservice.gcs.app.model.UpdateResponse;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonservice.gcs.bean.Crop;
import com.nortetor.commonservice.user.bean.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface AgriApi {



    /**
     * <p>
     * 查看任务列表
     */
    @GET("/tagri/app/api/v1/taskIndex")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<TaskListModel>> taskList(@Query("page") String page,
                                                      @Query("limit") String limit,
                                                      @Query("_id") String cardNoId,
                                                      @Query("keyword") String cardNoKey);

    /**
     * <p>
     * 获取地块信息
     */
    @GET("/tagri/app/api/v1/ground")
    @Headers({"Cache-Control:public, max-age=36000000","Domain-Name: AG_SERVICE"})
    Observable<ApiBaseResult<GroundListData>> getGroundList(@Query("page")int page, @Query("limit")int pageSize, @Query("keyword") String searchKey);

    /**
     * <p>
     * 通过经纬度获取地块信息
     */
    @GET("/tagri/app/api/v1/ground")
    @Headers({"Cache-Control:public, max-age=36000000","Domain-Name: AG_SERVICE"})
    Observable<ApiBaseResult<GroundListData>> getGroundListByGPS(@Query("lon")double longitude, @Query("lat") double latitude, @Query("page")int page, @Query("limit")int pageSize, @Query("keyword") String searchKey);

    /**
     * <p>
     * 地块分割信息
     */
    @FormUrlEncoded
    @POST("/tagri/app/api/v1/ground/division")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult> uploadSplitPoint(@Field("id") String id, @Field("divisionPoints") String divisionPoints, @Field("state") int state);

    /**
     * <p>
     * 上传文件
     */
    @Multipart
    @POST("/tagri/common/api/v1/image/uploadImage")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<Map> uploadImage(@Part MultipartBody.Part file);

    /**
     * <p>
     * 创建地块信息
     */
    @POST("/tagri/app/api/v1/ground/add")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult> addGround(@Body GroundItem item);


    /**
     * <p>
     * 修改地块信息
     */
    @PUT("/tagri/app/api/v1/ground/update")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult> updateGround(@Body GroundItem item);

    /**
     * <p>
     * 检查任务编号
     */
    @FormUrlEncoded
    @POST("/pp/api/v1/task/exist")
    Observable<ApiBaseResult> existTask(@Field("ground") String item);

    /**
     * <p>
     * 更新任务状态
     */
    @FormUrlEncoded
    @PUT("/tagri/app/api/v1/workState")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult> updateTaskState(@Field("taskId") String taskNo, @Field("groundId") String groundId, @Field("state") int state);


    /**
     * <p>
     * 机体信息后台校验
     */
    @FormUrlEncoded
    @POST("/tagri/app/api/v1/plane/enablePlane")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<UserInfo>> activationPlane(@Field("boomid") String boomid, @Field("name") String imei);

    /**
     * <p>
     * 机体信息后台校验
     */
    @GET("/tagri/app/api/v1/plane/isEnable")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult> queryPlaneActivation(@Query("boomid") String boomid);


    /**
     * <p>
     * 查询机体信息
     */
    @GET("/tagri/app/api/v1/plane/planeDetailByBoomid")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<PlaneInfo>> getPlane(@Query("boomid") String boomid);

    /**
     * Same path as the one-argument getPlane, adding the firmware, software and vendor values, the
     * position as lon and lat, and firmware_id sent under the query name adconfig. Because lon and
     * lat are doubles they are always in the query, unlike the string values, which are dropped
     * when null.
     */
    @GET("/tagri/app/api/v1/plane/planeDetailByBoomid")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<PlaneInfo>> getPlane(@Query("boomid") String boomid,@Query("firmware") String firmware,@Query("software") String software,@Query("vendorSign") String vendorSign,
                                                  @Query("lon") double lon, @Query("lat") double lat,@Query("adconfig") String firmware_id);

    /**
     * <p>
     * app版本更新
     */
    @POST("/tagri/app/api/v1/version/validate")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<UpdateResponse>> checkUpdate(@Body UpdateRequest request);

    /**
     * <p>
     * 固件版本更新
     */
    @POST("/tagri/app/api/v2/firmware/getFirmVersion")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<FirmVersionResponse>> getFirmVersion(@Body UpdateRequest request);

    /**
     * <p>
     * 报文推送获取报文版本号
     */
    @POST("/tagri/app/api/v1/version/validate")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<JsonObject>> getPushContent(@Body ReqPushContent request);

    /**
     * <p>
     * 追光固件检测
     */
    @POST("/top-data/firmware/getLatestFirmware")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<UpdateResponse>> checkTmarkUpdate(@Body UpGrageTmark tmark);

    /**
     * <p>
     * 上传黑匣数据
     */
    @POST("/tagri/app/api/v1/feedback/uploadLogger")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<String>> upBalackboxData(@Body UpBlackBoxData upBlackBoxData);

    /**
     * <p>
     * 获取喷洒参数类型
     */
    @GET("/tagri/app/api/v1/param")
    @Headers({"Cache-Control:public, max-age=36000000","Domain-Name: AG_SERVICE"})
    Observable<ApiBaseResult<Map>> getNozzleTypeData(@Query("vendor") String vendor, @Query("model") String nozzleType);

    /**
     * <p>
     * 获取轮播显示图集
     */
    @GET("/tagri/app/api/v1/image/getPollImages")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<List<PollImages>>> getPollImages();


    /**
     * <p>
     * 获取实时天气信息
     */
    @GET("/tagri/common/api/v1/weather/getweather")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<Map>> getWeather(@Query("lon") double lon, @Query("lat") double lat);


    /**
     * <p>
     * 申请千寻账号
     */
    @POST("/tagri/app/api/v1/qianxun/ask")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<QxResult>> getQxAccount(@Body QxRequest request);

    /**
     * <p>
     * 申请rtk账号
     */
    @POST("/tagri/app/api/v1/qianxun/getAccount")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<QxResult>> getRTKAccount(@Body QxRequest request);




    /**
     * <p>
     * 心跳续费
     */
    @POST("/tagri/app/api/v1/qianxun/heart")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<QxAcountBean>> heartQxAccount(@Body QxRequest request);

    /**
     * <p>
     * 释放千寻账号
     */
    @POST("/tagri/app/api/v1/qianxun/release")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult> releaseQxAccount(@Body QxRequest request);


    /**
     * <p>
     * 获取作物的名称和等级
     */
    @GET("/tagri/app/api/v1/crop")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<List<Crop>>> getCrops();


    /**
     * Reads the fault catalogue as a FaultBean for the given version and language, and leaves
     * either one out of the query string when it is null. The Observable is cold, so no request
     * goes out until subscription, and subscribing twice sends it twice.
     */
    @GET("/tagri/app/api/v1/feedback/allErrorInfo")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<FaultBean>> getErrorList(@Query("version") String version,@Query("language") String language);


    /**
     * <p>
     * 根据app的版本获取城市之间的超限值
     */
    @POST("/tagri/app/api/v1/arealimit/search")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<AreaLimitResult>> getAreaLimit(@Body AreaLimitRequest request);

    @POST("/tagri/app/api/v1/whiteLimt/get")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<AreaLimitWhiteListResult>> getAreaLimitWhiteList(@Body AreaLimitWhiteListRequest request);


    /**
     * Looks up device details by POSTing a DeviceSNRequest. The battery activation calls below
     * take whole lists as their body, so one request covers several modules. moduleUpdate sends
     * its type as an int, while commonUpDate sends type as a String.
     */
    @POST("/tagri/app/api/v1/module/getByCodeAndUuid")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<DeviceInfo>> getDeviceSN(@Body DeviceSNRequest request);

    /*
     * 电池激活
     */
    @POST("/tagri/app/api/v2/module/updateBatteryStatus")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult> activationBattery(@Body List<ActivationModule> request);

    /*
     * 获取电池激活状态
     */
    @POST("/tagri/app/api/v2/module/getBatteryActiveStatus")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<List<ModuleResult>>> getactivationBattery(@Body List<ModuleSn> request);

    /*
     * 获取电池升级
     */
    @GET("/tagri/app/api/v1/battery/geLatestRelease")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<CommonUpGradeInfoBean>> moduleUpdate(@Query("type") int type);


/*
     * 获取信号板,图传公共升級包
     */
    @GET("/tagri/app/api/v1/base/geLatestRelease")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<CommonUpGradeInfoBean>> commonUpDate(@Query("type") String type,@Query("softVersion") String softVersion, @Query("firVersion") String firVersion, @Query("apolloVersion") String apolloVersion);

    /*
     * 电机器人基础发动机固件
     */
    @GET("/tagri/app/api/v1/battery/mosFirmware")
    @Headers("Domain-Name: AG_SERVICE")
    Observable<ApiBaseResult<CommonUpGradeInfoBean>> mosFirmware(@Query("version") String version, @Query("softVersion") String softVersion, @Query("firVersion") String firVersion, @Query("apolloVersion") String apolloVersion);


}
