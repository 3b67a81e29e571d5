/*
 * Declares the device's HTTP endpoints as a Retrofit interface: configuration reads and writes
 * through configManager.cgi, media file searches through mediaFileFind.cgi, file download, clock
 * setting and storage information. Each call returns an RxJava Observable that runs the request
 * when subscribed, and all but the download yield the response body as a String.
 */
package com.nortetor.x30.http;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Observable;

/**
 * The setters and the handle, condition and search calls take a single action string that Retrofit
 * appends to the fixed path as the query parameter action, percent-encoding it; the getters carry
 * their whole query in the annotation.
 */
public interface HttpApi {


    // 设置时间格式
    @POST("cgi-bin/configManager.cgi?action=setConfig&Locales.TimeFormat=yyyy-MM-dd%20HH:mm:ss")
    Observable<String> setLocalesConfig();

    // 获取视频的亮度饱和度，色彩等配置
    @GET("cgi-bin/configManager.cgi?action=getConfig&name=VideoColor")
    Observable<String> getVideoInColor();
    // 设置视频的亮度饱和度
    @GET("cgi-bin/configManager.cgi")
    Observable<String> setVideoInColor(@Query("action") String action);

    // 获取视频的编码模式参数设置
    @GET("cgi-bin/configManager.cgi?action=getConfig&name=Encode")
    Observable<String> getVideoEncodeConfig();
    // 设置视频的编码模式参数
    @GET("cgi-bin/configManager.cgi")
    Observable<String> setVideoEncodeConfig(@Query("action") String action);

    // 获取视频输入的模式配置相关设置
    @GET("cgi-bin/configManager.cgi?action=getConfig&name=VideoInMode")
    Observable<String> getVideoInModeConfig();

    // 获取视频输出的日夜模式设置
    @GET("cgi-bin/configManager.cgi?action=getConfig&name=VideoInDayNight")
    Observable<String> getVideoInDayNightMode();

    // 设置视频输出的日夜模式
    @GET("cgi-bin/configManager.cgi")
    Observable<String> setVideoInDayNightMode(@Query("action") String action);

    // 获取视频的曝光模式
    @GET("cgi-bin/configManager.cgi?action=getConfig&name=VideoInExposure")
    Observable<String> getVideoInExposure();

    // 设置视频的曝光模式
    @GET("cgi-bin/configManager.cgi")
    Observable<String> setVideoInExposure(@Query("action") String action);

    // 获取视频的白平衡设置
    @GET("cgi-bin/configManager.cgi?action=getConfig&name=VideoInWhiteBalance")
    Observable<String> getVideoInWhiteBalance();

    // 设置视频的白平衡设置
    @GET("cgi-bin/configManager.cgi")
    Observable<String> setVideoInWhiteBalance(@Query("action") String action);

    // 获取视频的去雾设置
    @GET("cgi-bin/configManager.cgi?action=getConfig&name=VideoInDefog")
    Observable<String> getVideoInDefog();

    // 设置视频的去雾设置
    @GET("cgi-bin/configManager.cgi")
    Observable<String> setVideoInDefog(@Query("action") String action);

    // 获取视频的锐度设置
    @GET("cgi-bin/configManager.cgi?action=getConfig&name=VideoInSharpness")
    Observable<String> getVideoInSharpness();

    // 设置视频的锐度设置
    @GET("cgi-bin/configManager.cgi")
    Observable<String> setVideoInSharpness(@Query("action") String action);

    // 创建查询文件结构句柄
    @GET("cgi-bin/mediaFileFind.cgi?action=factory.create")
    Observable<String> createFindingHandle();
    // 销毁查询文件结构句柄
    @GET("cgi-bin/mediaFileFind.cgi")
    Observable<String> destroyFindingHandle(@Query("action") String action);

    // 设置查找文件条件
    @GET("cgi-bin/mediaFileFind.cgi")
    Observable<String> setFileFindCondition(@Query("action") String action);

    // 查找查找文件结果并获取文件列表
    @GET("cgi-bin/mediaFileFind.cgi")
    Observable<String> searchFiles(@Query("action") String action);

    @GET("/cgi-bin/RPC_Loadfile{filePath}")
    @Streaming
    Observable<ResponseBody> downloadX30File(@Path(value = "filePath", encoded = true) String filePath);

    /**
     * The time value goes in as a second query parameter after action=setCurrentTime,
     * percent-encoded by Retrofit.
     */
    @GET("cgi-bin/global.cgi?action=setCurrentTime")
    Observable<String> setCurrentTime(@Query("time") String time);

    // 获取存储器信息
    @GET("cgi-bin/storageDevice.cgi?action=getDeviceAllInfo")
    Observable<String> getStorageDevice();
}
