/*
 * Declares one Retrofit GET to /allow that reads lease key information as a wrapped
 * LeaseAccountCheck, sent with no-cache and the "lease" Domain-Name header.
 */
package com.nortetor.agservice.gcs.app.api.remote;

import com.nortetor.agservice.gcs.app.model.LeaseAccountCheck;
import com.nortetor.commonsdk.http.ApiBaseResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface LeaseApi {
    String LEASE_DOMAIN_NAME = "lease";

    /**
     * <p>
     * 查询租赁密钥信息
     */
    @GET("/allow")
    @Headers({"Cache-Control:no-cache","Domain-Name: " + LEASE_DOMAIN_NAME})
    Observable<ApiBaseResult<LeaseAccountCheck>> leaseAccountCheck();
}
