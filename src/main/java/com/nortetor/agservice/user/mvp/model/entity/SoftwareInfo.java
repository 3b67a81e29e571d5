/*
 * Public-field holder for a software release's version, name, download url and status flags.
 */
package com.nortetor.agservice.user.mvp.model.entity;

public  class SoftwareInfo {
    public String version;
    public String name;
    public String apkName;
    public String url;
    public int state;
    public int isForceUpdate;
}
