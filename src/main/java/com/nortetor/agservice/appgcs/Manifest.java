/*
 * Holds the app's custom permission name as a string constant.
 */
package com.nortetor.agservice.appgcs;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.nortetor.agservice.appgcs.permission.JPUSH_MESSAGE";
  }
}
