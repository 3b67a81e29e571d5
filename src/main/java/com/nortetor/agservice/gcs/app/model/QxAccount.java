/*
 * Six public String fields with no defaults, all null until assigned.
 */
package com.nortetor.agservice.gcs.app.model;

public class QxAccount {

    public String appkey;

    public String appsecret;

    public String dsk;

    public String dss;

    public String sn;

    public String type;


}
