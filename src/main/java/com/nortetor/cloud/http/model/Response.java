/*
 * Holds the error_msg text carried as the payload of upload-result replies.
 */
package com.nortetor.cloud.http.model;

public class Response {
    public String error_msg;
}
