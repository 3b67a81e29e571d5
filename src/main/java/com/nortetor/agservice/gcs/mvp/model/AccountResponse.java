package com.nortetor.agservice.gcs.mvp.model;

/**
 * 千寻账号: type 2 means the account is bound; expireTime ends its validity (ms).
 */
public class AccountResponse {
    private int type;
    private long expireTime;

    public int getType() {
        return type;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
