/*
 * Abstract camera API built on BaseApi that is itself a CameraDelegate and also holds a delegate
 * given at construction, plus an fcDelegate flag that callers can read and set. Subclasses must
 * supply init and getVideoFeeder.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.impl.camera.x30.X30Camera;

import java.util.HashMap;

public abstract class ICamera extends BaseApi implements CameraDelegate{

    public enum ExposureMode {
        AUTO,       // 自动
        MANUAL,     // 手动
        APERTURE_PRIORITY,  // 光圈优先
        SHUTTER_PRIORITY,   // 快门优先
        GAIN_PRIORITY,      // 增益优先
    }

    public enum TakePhotoMode {
        SINGLE,         // 单拍
        CONTINUOUS,     // 连拍
        INTERVAL,       // 固定间隔拍
        DELAY          // 定时拍
    }

    public enum MediaFileType {
        PICTURE,
        VIDEO
    }

    public enum FocusMode {
        MANUAL,
        AUTO,
        AFC,
        NEAR,
        DISTANT,
        UNKNOWN
    }

    public enum ZoomDirection {
        ZOOM_OUT,
        ZOOM_IN
    }

    public enum ZoomType {
        CONTINUOUS,
        ONCE,
        RESET,
    }

    /**
     * May be null; the constructor checks for null before its instanceof test.
     */
    protected CameraDelegate cameraDelegate;
    protected boolean fcDelegate;

    public ICamera(AircraftConnection aircraftConnection, CameraDelegate delegate) {
        super(aircraftConnection);
        cameraDelegate = delegate;
        // After construction the flag is false for any delegate, X30Camera or not; only
        // setFcDelegate can make it true.
        if (cameraDelegate!=null && cameraDelegate instanceof X30Camera) {
            fcDelegate = false;
        }
    }

    public boolean isFcDelegate() {
        return fcDelegate;
    }

    public void setFcDelegate(boolean fcDelegate) {
        this.fcDelegate = fcDelegate;
    }

    /**
     * 初始化相机
     */
    public abstract void init(HashMap<String,String> initParams, ApiCallback callback);

    /**
     * 获取VideoFeeder - CameraDelegate接口
     */
    @Override
    public abstract IVideoFeeder getVideoFeeder();
}
