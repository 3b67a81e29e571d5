/*
 * Holds a plane's preset record. The detail JSON is the source, and setDetail keeps planeInfo
 * derived from it.
 */
package com.nortetor.protocol.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

/**
 * 飞机已出厂对象
 */

public class PlanePresetInfo{
    @Expose
    public long factory_time = System.currentTimeMillis();;
    @Expose
    public String sn = "";
    @Expose
    public String frameNo = "";
    @Expose
    public String gcsNo = "";
    @Expose
    public String firmwareNo = "";

    @Expose
    private JsonObject detail;


    public ApolloPresetPlaneInfo planeInfo;


    public JsonObject getDetail() {
        return detail;
    }

    /**
     * Round-trips detail through Gson text into ApolloPresetPlaneInfo, matching JSON keys to field
     * names. Assigning detail any other way leaves planeInfo stale.
     */
    public void setDetail( JsonObject detail) {
        this.detail = detail;
        Gson gson = new Gson();
        planeInfo = gson.fromJson(gson.toJson(detail),ApolloPresetPlaneInfo.class);
    }
}
