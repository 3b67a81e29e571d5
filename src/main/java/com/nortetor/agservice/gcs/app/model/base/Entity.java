package com.nortetor.agservice.gcs.app.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 实体基类: the server's record id ("_id").
 */
public class Entity implements Serializable {
    @Expose
    @SerializedName("_id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
