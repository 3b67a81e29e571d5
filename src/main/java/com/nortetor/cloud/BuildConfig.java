package com.nortetor.cloud;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nortetor.cloud";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from build type: release
  public static final String DATA_CENTER_OFFLINE_SERVER = "https://upload.vendor.example/";
  // Field from build type: release
  public static final String DATA_CENTER_OFFLINE_SERVER_V2 = "http://dc.vendor.example:3001/";
  // Field from build type: release
  public static final String DATA_CENTER_ONTIME_SERVER = "dc.vendor.example";
  // Field from build type: release
  public static final String DATA_CENTER_ONTIME_SERVER_V2 = "dc.vendor.example";
  // Field from build type: release
  public static final String HOST_CLOUD = "https://cloud.vendor.example";
}
