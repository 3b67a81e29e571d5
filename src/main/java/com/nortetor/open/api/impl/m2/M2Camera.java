/*
 * Camera control that either drives the gimbal camera over the M2 flight-controller link or
 * forwards the call to a CameraDelegate, chosen per call by the inherited fcDelegate flag. When
 * the flag is set, a command checks the connection, then calls the matching ptz method on the
 * connection's control API and passes the caller's callback on. When it is clear, the same
 * arguments go to cameraDelegate unchanged. Image settings, LED, storage, media and video feed
 * calls go to the delegate whatever the flag. getFocusMode is always unsupported, and init does
 * nothing.
 */
package com.nortetor.open.api.impl.m2;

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
import com.nortetor.open.utils.PointF;

import java.util.HashMap;
import java.util.List;

public class M2Camera extends ICamera {

    private M2Connection m2Connection;
    private IVideoFeeder videoFeeder;

    public M2Camera(M2Connection connection, CameraDelegate cameraDelegate) {
        super(connection, cameraDelegate);
        // Kept as the concrete type so getControlApi can be reached; the base class gets the same
        // object.
        this.m2Connection = connection;
    }

    @Override
    public void startRecordVideo(ApiCallback callback) {
        // A failed connection check sends nothing to the aircraft, and the delegate is not tried
        // in its place.
        if (fcDelegate) {
            if (checkConnection(callback)) {
                m2Connection.getControlApi().ptzCameraStartTakeVideo(callback);
            }
        } else {
            cameraDelegate.startRecordVideo(callback);
        }
    }

    @Override
    public void stopRecordVideo(ApiCallback callback) {
        if (fcDelegate) {
            if (checkConnection(callback)) {
                m2Connection.getControlApi().ptzCameraStopTakeVideo(callback);
            }
        } else {
            cameraDelegate.stopRecordVideo(callback);
        }
    }

    @Override
    public void startTakePhoto(TakePhotoMode mode, int count, ApiCallback callback) {
        if (fcDelegate) {
            if (checkConnection(callback)) {
                // Only CONTINUOUS and DELAY use count; SINGLE ignores it. A mode outside these
                // three sends no command.
                if (mode == TakePhotoMode.SINGLE) {
                    m2Connection.getControlApi().ptzCameraTakePhotoOnce(callback);
                } else if (mode == TakePhotoMode.CONTINUOUS) {
                    m2Connection.getControlApi().ptzCameraTakePhotoContinuous(count, callback);
                } else if (mode == TakePhotoMode.DELAY) {
                    m2Connection.getControlApi().ptzCameraTakePhotoDelay(count, callback);
                }
            }
        } else {
            cameraDelegate.startTakePhoto(mode, count, callback);
        }
    }

    @Override
    public void stopTakePhoto(ApiCallback callback) {
        if (fcDelegate) {
            if (checkConnection(callback)) {
                m2Connection.getControlApi().ptzCameraStopTakePhoto(callback);
            }
        } else {
            cameraDelegate.stopTakePhoto(callback);
        }
    }

    @Override
    public void setFocusMode(FocusMode mode, ApiCallback callback) {
        if (fcDelegate) {
            if (checkConnection(callback)) {
                // Modes other than AUTO, NEAR and DISTANT are reported as unsupported instead of
                // being sent.
                if (mode == FocusMode.AUTO) {
                    m2Connection.getControlApi().ptzCameraFocusAuto(callback);
                } else if (mode == FocusMode.NEAR) {
                    m2Connection.getControlApi().ptzCameraFocusNear(callback);
                } else if (mode == FocusMode.DISTANT) {
                    m2Connection.getControlApi().ptzCameraFocusDistant(callback);
                } else {
                    checkCmdUnsupport(callback);
                }
            }
        } else {
            cameraDelegate.setFocusMode(mode, callback);
        }
    }

    @Override
    public void getFocusMode(ApiCallback<FocusMode> callback) {
        // This runs on both paths; the delegate is not asked even when fcDelegate is false.
        checkCmdUnsupport(callback);
    }

    @Override
    public void setFocusTarget(PointF focus, ApiCallback callback) {
        if (fcDelegate) {
            if (checkConnection(callback)) {
                // The focus point is passed as given, with no scaling here.
                m2Connection.getControlApi().ptzCameraFocusFinger(focus, callback);
            }
        } else {
            cameraDelegate.setFocusTarget(focus, callback);
        }
    }

    @Override
    public void startOpticalZoom(ZoomDirection direction, ZoomType type, ApiCallback callback) {
        if (fcDelegate) {
            if (checkConnection(callback)) {
                // RESET is checked before direction, so any direction with RESET calls the
                // zoom-to-one command. For example, ZOOM_IN with CONTINUOUS calls ptzCameraZoomIn,
                // and ZOOM_OUT with ONCE calls ptzCameraZoomOutOnce.
                if (type == ZoomType.RESET) {
                    m2Connection.getControlApi().ptzCameraZoomToOne(callback);
                } else {
                    if (direction == ZoomDirection.ZOOM_IN) {
                        if (type == ZoomType.CONTINUOUS) {
                            m2Connection.getControlApi().ptzCameraZoomIn(callback);
                        } else if (type == ZoomType.ONCE) {
                            m2Connection.getControlApi().ptzCameraZoomInOnce(callback);
                        }
                    } else if (direction == ZoomDirection.ZOOM_OUT) {
                        if (type == ZoomType.CONTINUOUS) {
                            m2Connection.getControlApi().ptzCameraZoomOut(callback);
                        } else if (type == ZoomType.ONCE) {
                            m2Connection.getControlApi().ptzCameraZoomOutOnce(callback);
                        }
                    }
                }
            }
        } else {
            cameraDelegate.startOpticalZoom(direction, type, callback);
        }
    }

    @Override
    public void stopOpticalZoom(ApiCallback callback) {
        if (fcDelegate) {
            if (checkConnection(callback)) {
                // Ends a zoom started on the flight-controller path, such as the CONTINUOUS case
                // above.
                m2Connection.getControlApi().ptzCameraStopZoom(callback);
            }
        } else {
            cameraDelegate.stopOpticalZoom(callback);
        }
    }

    @Override
    public void tapZoomAtTarget(PointF center, ApiCallback callback) {
        if (fcDelegate) {
            if (checkConnection(callback)) {
                // Only the tap point's x and y go out. Unlike startTrack, no screen size is
                // passed.
                m2Connection.getControlApi().pztFingerZoom(center.x, center.y, callback);
            }
        } else {
            cameraDelegate.tapZoomAtTarget(center, callback);
        }
    }

    @Override
    public void startTrack(PointF topLeftCoordinate, PointF bottomRightCoordinates, float screenWidth, float screenHeight, ApiCallback callback) {
        if (fcDelegate) {
            if (checkConnection(callback)) {
                // Both corners of the box and the screen size are passed unchanged, with no
                // conversion here.
                m2Connection.getControlApi().ptzStartTrack(topLeftCoordinate, bottomRightCoordinates, screenWidth, screenHeight, callback);
            }
        } else {
            cameraDelegate.startTrack(topLeftCoordinate, bottomRightCoordinates, screenWidth, screenHeight, callback);
        }
    }

    @Override
    public void stopTrack(ApiCallback callback) {
        if (fcDelegate) {
            if (checkConnection(callback)) {
                m2Connection.getControlApi().ptzStopTrack(callback);
            }
        } else {
            cameraDelegate.stopTrack(callback);
        }
    }

    /**
     * Does nothing on either path, and camerainfo is not read.
     */
    @Override
    public void init(HashMap<String, String> camerainfo, ApiCallback callback) {

    }

    @Override
    public IVideoFeeder getVideoFeeder() {
        // Always the delegate's feeder, even when fcDelegate is set.
        return cameraDelegate.getVideoFeeder();
    }

    /**
     * From here to the end of the class, every call goes to cameraDelegate with its arguments
     * unchanged, whatever fcDelegate holds.
     */
    @Override
    public void setVideoResolution(VideoResolution videoResolution, ApiCallback callback) {
        cameraDelegate.setVideoResolution(videoResolution, callback);
    }

    @Override
    public void getVideoResolution(ApiCallback<VideoResolution> callback) {
        cameraDelegate.getVideoResolution(callback);
    }

    @Override
    public void setExposure(ExposureDetail exposure, ApiCallback callback) {
        cameraDelegate.setExposure(exposure, callback);
    }

    @Override
    public void getExposure(ApiCallback<ExposureDetail> callback) {
        cameraDelegate.getExposure(callback);
    }

    @Override
    public void setWhiteBalance(CameraWhiteBalance balance, ApiCallback callback) {
        cameraDelegate.setWhiteBalance(balance, callback);
    }

    @Override
    public void getWhiteBalance(ApiCallback<CameraWhiteBalance> callback) {
        cameraDelegate.getWhiteBalance(callback);
    }

    @Override
    public void setColor(CameraColor cameraColor, ApiCallback callback) {
        cameraDelegate.setColor(cameraColor, callback);
    }

    @Override
    public void getColor(ApiCallback<CameraColor> callback) {
        cameraDelegate.getColor(callback);
    }

    @Override
    public void setDefogEnable(boolean enabled, ApiCallback callback) {
        cameraDelegate.setDefogEnable(enabled, callback);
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
        cameraDelegate.toggleLED(callback);
    }

    /**
     * Unlike the no-argument overload, this one passes an explicit on/off and level.
     */
    @Override
    public void toggleLED(boolean enable, int level, ApiCallback callback) {
        cameraDelegate.toggleLED(enable, level, callback);
    }

    @Override
    public void getStorageStatus(ApiCallback<StorageStatus> callback) {
        cameraDelegate.getStorageStatus(callback);
    }

    @Override
    public void initStorageManager(ApiCallback<Boolean> callback) {
        cameraDelegate.initStorageManager(callback);
    }

    @Override
    public void destroyStorageManager(ApiCallback<Boolean> callback) {
        cameraDelegate.destroyStorageManager(callback);
    }

    @Override
    public void searchMediaFileOnStorage(String storagePath, String keyword, MediaFileType mediaFileType, ApiCallback<List<CameraMediaFile>> callback) {
        cameraDelegate.searchMediaFileOnStorage(storagePath, keyword, mediaFileType, callback);
    }

    /**
     * mediaFile is passed as a plain Object; the delegate decides which type it accepts.
     */
    @Override
    public void downloadMediaFile(Object mediaFile, String storePath, ApiCallback<String> callback) {
        cameraDelegate.downloadMediaFile(mediaFile, storePath, callback);
    }
}
