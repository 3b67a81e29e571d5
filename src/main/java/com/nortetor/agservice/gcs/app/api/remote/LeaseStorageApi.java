/*
 * Declares one Retrofit GET that reports whether a plane exists as a wrapped Boolean, with
 * no-cache, the "lease_storage" Domain-Name header and planeId sent as planetId.
 */
package com.nortetor.agservice.gcs.app.api.remote;

import com.nortetor.commonsdk.http.ApiBaseResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface LeaseStorageApi {
    String LEASE_STORAGE_DOMAIN_NAME = "lease_storage";

    /**
     * <p>
     * 查询飞机是否存在
     */
    @GET("/inter/plane/checkPlaneExits")
    @Headers({"Cache-Control:no-cache","Domain-Name: " + LEASE_STORAGE_DOMAIN_NAME})
    Observable<ApiBaseResult<Boolean>> checkPlaneExits(@Query("planetId") String planeId);
}
