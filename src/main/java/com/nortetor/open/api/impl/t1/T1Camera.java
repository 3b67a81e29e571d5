/*
 * Presents the T1 gimbal camera through the ICamera interface by routing each call to one of two
 * back ends. Capture, focus, zoom and tracking calls first pass checkConnection, then map onto one
 * T1 control-API command chosen from the mode, type or direction arguments. Image settings, LED,
 * storage and media calls go straight to the CameraDelegate given at construction, with no
 * connection check here. Callbacks are never completed by this class itself; they are always
 * passed on to checkConnection, checkCmdUnsupport, the control API or the delegate.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.CameraDelegate;
import com.nortetor.open.api.base.ICamera;
import com.nortetor.open.api.base.IVideoFeeder;
import com.nortetor.open.api.impl.camera.CameraColor;
import com.nortetor.open.api.impl.camera.CameraMediaFile;
import com.nortetor.open.api.impl.camera.CameraWhiteBalance;
import com.nortetor.open.api.impl.camera.DayNightMode;
import com.nortetor.open.api.impl.camera.ExposureDetail;
import com.nortetor.open.api.impl.camera.StorageStatus;
import com.nortetor.open.api.impl.camera.VideoResolution;
import com.nortetor.open.api.impl.camera.x30.X30VideoFeeder;
import com.nortetor.open.utils.PointF;

import java.util.HashMap;
import java.util.List;

public class T1Camera extends ICamera {

    /**
     * Typed reference to the same connection given to super, kept so control-API commands can be
     * reached without a cast.
     */
    private T1Connection t1Connection;
    private IVideoFeeder videoFeeder;

    /**
     * Takes a T1Connection directly, so unlike the other T1 classes no cast is needed and a wrong
     * connection type is rejected at compile time.
     */
    public T1Camera(T1Connection t1Connection, CameraDelegate cameraDelegate) {
        super(t1Connection, cameraDelegate);
        this.t1Connection = t1Connection;
        this.cameraDelegate = cameraDelegate;
        videoFeeder = new X30VideoFeeder();
    }

    @Override
    public void startRecordVideo(ApiCallback callback) {
        // The command is sent only when checkConnection returns true; otherwise nothing here
        // reaches the control API and the callback is left with checkConnection.
        if(checkConnection(callback)) {
            t1Connection.getControlApi().ptzCameraStartTakeVideo(callback);
        }
    }

    @Override
    public void stopRecordVideo(ApiCallback callback) {
        if(checkConnection(callback)) {
            t1Connection.getControlApi().ptzCameraStopTakeVideo(callback);
        }
    }

    /**
     * The meaning of param depends on mode. SINGLE ignores it, CONTINUOUS passes it to
     * ptzCameraTakePhotoContinuous and DELAY passes it to ptzCameraTakePhotoDelay.
     */
    @Override
    public void startTakePhoto(ICamera.TakePhotoMode mode, int param, ApiCallback callback) {
        if(checkConnection(callback)) {
            if (mode == TakePhotoMode.SINGLE) {
                t1Connection.getControlApi().ptzCameraTakePhotoOnce(callback);
            } else if (mode == TakePhotoMode.CONTINUOUS) {
                t1Connection.getControlApi().ptzCameraTakePhotoContinuous(param, callback);
            } else if (mode == TakePhotoMode.DELAY) {
                // A mode other than these three sends no command, and the callback is not passed
                // anywhere after checkConnection.
                t1Connection.getControlApi().ptzCameraTakePhotoDelay(param, callback);
            }
        }
    }

    @Override
    public void stopTakePhoto(ApiCallback callback) {
        if(checkConnection(callback)) {
            t1Connection.getControlApi().ptzCameraStopTakePhoto(callback);
        }
    }

    /**
     * Unlike startTakePhoto, a mode other than AUTO, NEAR or DISTANT is not dropped but is
     * reported through checkCmdUnsupport.
     */
    @Override
    public void setFocusMode(final ICamera.FocusMode mode, final ApiCallback callback) {
        if(checkConnection(callback)) {
            if (mode == FocusMode.AUTO) {
                t1Connection.getControlApi().ptzCameraFocusAuto(callback);
            } else if (mode == FocusMode.NEAR) {
                t1Connection.getControlApi().ptzCameraFocusNear(callback);
            } else if (mode == FocusMode.DISTANT) {
                t1Connection.getControlApi().ptzCameraFocusDistant(callback);
            } else {
                checkCmdUnsupport(callback);
            }
        }
    }

    /**
     * No query is sent, so the current focus mode cannot be read back through this class.
     */
    @Override
    public void getFocusMode(ApiCallback<FocusMode> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setFocusTarget(PointF normalizedPoint, ApiCallback callback) {
        if(checkConnection(callback)) {
            // The point is passed whole and unchanged. tapZoomAtTarget, by contrast, splits its
            // point into x and y.
            t1Connection.getControlApi().ptzCameraFocusFinger(normalizedPoint, callback);
        }
    }

    @Override
    public void startOpticalZoom(ICamera.ZoomDirection direction, ICamera.ZoomType type, ApiCallback callback) {
        if(checkConnection(callback)) {
            // RESET is tested before direction, so the direction is ignored for it: for example,
            // ZOOM_OUT with RESET still sends ptzCameraZoomToOne.
            if (type == ZoomType.RESET) {
                t1Connection.getControlApi().ptzCameraZoomToOne(callback); // 1倍
            } else if (direction == ZoomDirection.ZOOM_IN) {
                if (type == ZoomType.CONTINUOUS) {
                    t1Connection.getControlApi().ptzCameraZoomIn(callback);
                } else if (type == ZoomType.ONCE) {
                    t1Connection.getControlApi().ptzCameraZoomInOnce(callback);
                }
            } else if (direction == ZoomDirection.ZOOM_OUT) {
                if (type == ZoomType.CONTINUOUS) {
                    t1Connection.getControlApi().ptzCameraZoomOut(callback);
                } else if (type == ZoomType.ONCE) {
                    t1Connection.getControlApi().ptzCameraZoomOutOnce(callback);
                }
            }
        }
    }

    @Override
    public void stopOpticalZoom(ApiCallback callback) {
        // ptzCameraStopZoom is the only stop sent for zoom; the CONTINUOUS commands above have no
        // end of their own in this class.
        if(checkConnection(callback)) {
            t1Connection.getControlApi().ptzCameraStopZoom(callback);
        }
    }

    @Override
    public void tapZoomAtTarget(PointF normalizedPoint, ApiCallback callback) {
        if(checkConnection(callback)) {
            // normalizedPoint is dereferenced before the call, so a null point throws
            // NullPointerException after the connection check has passed.
            t1Connection.getControlApi().pztFingerZoom(normalizedPoint.x,normalizedPoint.y,callback);
        }
    }

    @Override
    public void startTrack(PointF startPoint, PointF endPoint, float width, float height, ApiCallback callback) {
        if(checkConnection(callback)) {
            // Both points and the width and height are forwarded as given. No scaling or
            // validation happens here.
            t1Connection.getControlApi().ptzStartTrack(startPoint, endPoint, width, height, callback);
        }
    }

    @Override
    public void stopTrack(ApiCallback callback) {
        if(checkConnection(callback)) {
            t1Connection.getControlApi().ptzStopTrack(callback);
        }
    }

    @Override
    public void init(HashMap<String, String> params, ApiCallback callback) {

    }

    @Override
    public IVideoFeeder getVideoFeeder() {
        // The feeder comes from the delegate, like every call from here to the end of the class.
        return cameraDelegate.getVideoFeeder();
    }

    @Override
    public void setVideoResolution(VideoResolution videoResolution, ApiCallback callback) {
        // No checkConnection call guards this or the later delegate calls, so how a missing
        // connection is handled is up to the delegate.
        cameraDelegate.setVideoResolution(videoResolution, callback);
    }

    @Override
    public void getVideoResolution(ApiCallback<VideoResolution> callback) {
        cameraDelegate.getVideoResolution(callback);
    }

    @Override
    public void setExposure(ExposureDetail exposureDetail, ApiCallback callback) {
        cameraDelegate.setExposure(exposureDetail, callback);
    }

    @Override
    public void getExposure(ApiCallback<ExposureDetail> callback) {
        cameraDelegate.getExposure(callback);
    }

    @Override
    public void setWhiteBalance(CameraWhiteBalance wb, ApiCallback callback) {
        cameraDelegate.setWhiteBalance(wb, callback);
    }

    @Override
    public void getWhiteBalance(ApiCallback<CameraWhiteBalance> callback) {
        cameraDelegate.getWhiteBalance(callback);
    }

    @Override
    public void setColor(CameraColor color, ApiCallback callback) {
        cameraDelegate.setColor(color, callback);
    }

    @Override
    public void getColor(ApiCallback<CameraColor> callback) {
        cameraDelegate.getColor(callback);
    }

    @Override
    public void setDefogEnable(boolean enable, ApiCallback callback) {
        cameraDelegate.setDefogEnable(enable, callback);
    }

    @Override
    public void getDefogEnabled(ApiCallback<Boolean> callback) {
        cameraDelegate.getDefogEnabled(callback);
    }

    @Override
    public void setDayNightMode(DayNightMode mode, ApiCallback callback) {
        cameraDelegate.setDayNightMode(mode, callback);
    }

    @Override
    public void getDayNightMode(ApiCallback<DayNightMode> callback) {
        cameraDelegate.getDayNightMode(callback);
    }

    @Override
    public void toggleLED(ApiCallback callback) {
        // The no-argument form passes only the callback. The other form passes the requested on
        // state and intensity through unchanged.
        cameraDelegate.toggleLED(callback);
    }

    @Override
    public void toggleLED(boolean on, int intensity, ApiCallback callback) {
        cameraDelegate.toggleLED(on, intensity, callback);
    }

    @Override
    public void getStorageStatus(ApiCallback<StorageStatus> callback) {
        cameraDelegate.getStorageStatus(callback);
    }

    @Override
    public void initStorageManager(ApiCallback<Boolean> callback) {
        // Creating and releasing the storage manager are separate delegate calls, each reporting a
        // Boolean through its callback.
        cameraDelegate.initStorageManager(callback);
    }

    @Override
    public void destroyStorageManager(ApiCallback<Boolean> callback) {
        cameraDelegate.destroyStorageManager(callback);
    }

    @Override
    public void searchMediaFileOnStorage(String startTime, String endTime, MediaFileType type, ApiCallback<List<CameraMediaFile>> callback) {
        // The start and end times stay strings and are not parsed here, so their format is
        // whatever the delegate accepts.
        cameraDelegate.searchMediaFileOnStorage(startTime, endTime, type, callback);
    }

    @Override
    public void downloadMediaFile(Object file, String savePath, ApiCallback<String> callback) {
        // file is typed Object and is not checked here, so what kinds of file objects work is
        // decided by the delegate.
        cameraDelegate.downloadMediaFile(file, savePath, callback);
    }
}
