/*
 * Request body for the account query, carrying one mutable boomid string.
 */
package com.nortetor.agservice.gcs.mvp.model;

public class ReqBoomId {

    private String boomid;

    public ReqBoomId(String boomid) {
        this.boomid = boomid;
    }

    public String getBoomid() {
        return boomid;
    }

    public void setBoomid(String boomid) {
        this.boomid = boomid;
    }
}
