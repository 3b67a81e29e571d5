package com.nortetor.agservice.appgcs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.valueOf("false");
  public static final boolean LOG_DEBUG = Boolean.valueOf("false");
  public static final String APPLICATION_ID = "com.nortetor.agservice.appgcs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nortetor";
  public static final int VERSION_CODE = 543;
  public static final String VERSION_NAME = "5.43";
  public static final boolean IS_BUILD_MODULE = false;
  public static final boolean USE_CANARY = false;
}
