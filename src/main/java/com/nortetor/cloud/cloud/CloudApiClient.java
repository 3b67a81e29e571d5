/*
 * Exposes one shared Retrofit client for two GET endpoints of the cloud service, with Gson turning
 * JSON responses into result beans.
 */
package com.nortetor.cloud.cloud;

import com.nortetor.cloud.cloud.bean.FackIdResult;
import com.nortetor.cloud.cloud.bean.ValidateReuslt;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class CloudApiClient {
  public static final String API_URL = "https://cloud.vendor.example";

  public interface CloudApi {
    /**
     * Sends the id as a query parameter; the returned Call runs only when executed or enqueued.
     */
    @GET("/fcc/api/v1/flight/validate") Call<ValidateReuslt> authFcc(@Query("id") String id);

    @GET("/fcc/api/v1/flight/fake") Call<FackIdResult> fakeId();
  }

  /**
   * Built once at class load and shared by every caller of getCloudApi.
   */
  private static CloudApi cloudApi =
      new Retrofit.Builder().baseUrl(API_URL).addConverterFactory(GsonConverterFactory.create())
          .build().create(CloudApi.class);

  public static CloudApi getCloudApi() {
    return cloudApi;
  }
}
