/*
 * Holds two distinct integer request codes as shared named constants.
 */
package com.nortetor.agservice.gcs.app.router;

public class Router {

    public static final int REQUEST_CODE_SELECT_GROUND = 101;
    public static final int REQUEST_CODE_ROUTE_SETTING = 102;
}
