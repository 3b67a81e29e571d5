/*
 * Integer codes that identify kinds of camera, numbered 1 to 6 with no zero. Because they are
 * plain ints, nothing stops a caller from passing any other value.
 */
package com.nortetor.open.api.index;

public class TXGCameraType {

    public static final int CAMERA_X30=1;

    /**
     * 思意摄像机
     */
    public static final int CAMERA_SIYI=2;

    /**
     * 飞睛科技
     */
    public static final int CAMERA_FY=3;

    /**
     * 厂家自定义
     */
    public static final int CAMERA_TXG=4;

    /**
     * Argus行业相机
     */
    public static final int CAMERA_ARGUS=5;

    /**
     * Apollo D系列行业相机 D640
     */
    public static final int CAMERA_D640=6;

}
