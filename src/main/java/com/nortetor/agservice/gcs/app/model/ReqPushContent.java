/*
 * Five package-private strings with no accessors; only same-package code or reflection-based
 * serializers reach them.
 */
package com.nortetor.agservice.gcs.app.model;

public class ReqPushContent {

    String adconfig;
    String boomId;
    String software;
    String firmware;
    String vendorSign;

}
