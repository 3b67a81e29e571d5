/*
 * Contract a camera implementation provides: storage and media access, image settings, focus,
 * zoom, LED, capture, recording and tracking. Every operation except getVideoFeeder is
 * asynchronous and answers through its ApiCallback. Reads use a typed callback that carries the
 * value, while writes and actions use a raw ApiCallback that only signals the outcome.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.impl.camera.CameraColor;
import com.nortetor.open.api.impl.camera.CameraMediaFile;
import com.nortetor.open.api.impl.camera.CameraWhiteBalance;
import com.nortetor.open.api.impl.camera.DayNightMode;
import com.nortetor.open.api.impl.camera.ExposureDetail;
import com.nortetor.open.api.impl.camera.StorageStatus;
import com.nortetor.open.api.impl.camera.VideoResolution;
import com.nortetor.open.utils.PointF;

import java.util.List;

public interface CameraDelegate {
    /**
     * Init and destroy form a pair, each answering with a Boolean.
     */
    void initStorageManager(ApiCallback<Boolean> callback);
    void destroyStorageManager(ApiCallback<Boolean> callback);
    void getStorageStatus(ApiCallback<StorageStatus> callback);
    /**
     * Takes a starting file name, a directory and a media type, and answers with a list of
     * CameraMediaFile.
     */
    void searchMediaFileOnStorage(String startMediaFileName, String dir, ICamera.MediaFileType type, ApiCallback<List<CameraMediaFile>> callback);
    /**
     * The file is passed as a plain Object, so the implementation decides which type it accepts;
     * the callback receives a String.
     */
    void downloadMediaFile(Object multiStorageMediaFile, String dir, ApiCallback<String> callback);

    void getExposure(ApiCallback<ExposureDetail> callback);
    void setExposure(ExposureDetail exposureDetail, ApiCallback callback);

    void getWhiteBalance(ApiCallback<CameraWhiteBalance> callback);
    void setWhiteBalance(CameraWhiteBalance cameraWhiteBalance, ApiCallback callback);

    void getColor(ApiCallback<CameraColor> callback);
    void setColor(CameraColor cameraColor, ApiCallback callback);

    void getFocusMode(ApiCallback<ICamera.FocusMode> callback);
    void setFocusMode(ICamera.FocusMode focusMode, ApiCallback callback);
    void setFocusTarget(PointF pointF, ApiCallback callback);

    void getDayNightMode(ApiCallback<DayNightMode> callback);
    void setDayNightMode(DayNightMode dayNightMode, ApiCallback callback);

    void getDefogEnabled(ApiCallback<Boolean> callback);
    void setDefogEnable(boolean enable, ApiCallback callback);

    /**
     * Takes both a direction and a zoom type, and is paired with stopOpticalZoom below.
     */
    void startOpticalZoom(ICamera.ZoomDirection zoomDirection, ICamera.ZoomType zoomType, ApiCallback callback);
    void stopOpticalZoom(ApiCallback callback);

    void tapZoomAtTarget(PointF pointF, ApiCallback callback);

    void getVideoResolution(ApiCallback<VideoResolution> callback);
    void setVideoResolution(VideoResolution videoResolution, ApiCallback callback);

    void toggleLED(ApiCallback callback);
    /**
     * An overload that takes an explicit enable flag and an index, instead of a bare toggle.
     */
    void toggleLED(boolean isEnable, int index, ApiCallback callback);

    void startTakePhoto(ICamera.TakePhotoMode takePhotoMode, int shootPhotoMode, ApiCallback callback);
    void stopTakePhoto(ApiCallback callback);
    void startRecordVideo(ApiCallback callback);
    void stopRecordVideo(ApiCallback callback);
    /**
     * Takes start and end points plus a width and height, and is paired with stopTrack.
     */
    void startTrack(PointF startPoint, PointF endPoint, float width, float height, ApiCallback callback);
    void stopTrack(ApiCallback callback);

    /**
     * The only member that returns its value directly rather than through a callback.
     */
    IVideoFeeder getVideoFeeder();
}
