/*
 * Token payload returned by both token requests; type starts at 1 unless the reply sets it.
 */
package com.nortetor.cloud.http.model;

public class TokenResponse {
    public String token;
    public String clientNo;
    public String root;
    public String expire;
    public String bucketRecord;
    public String bucketLog;
    public String accessKeyId;
    public String accessKeySecret;
    public int type=1;
}
