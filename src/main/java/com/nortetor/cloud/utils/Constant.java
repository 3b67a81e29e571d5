/*
 * Two fixed upload host base URLs, the second plain HTTP on port 3001.
 */
package com.nortetor.cloud.utils;

public class Constant {
    public static final String uploadUrl="https://upload.vendor.example/";
    public static final String uploadUrl_V2="http://dc.vendor.example:3001/";
}
