/*
 * Camera for an Apollo aircraft that routes most commands by the inherited fcDelegate flag. When
 * the flag is set, recording, photo, focus, zoom and tracking commands go to the connection's
 * control API as ptz commands, but only after checkConnection passes. When it is clear, the same
 * calls go to the CameraDelegate. Video feed, resolution, exposure, colour, defog, day/night, LED
 * and storage calls always go to the delegate. Focus mode queries are always reported as
 * unsupported, and init always goes to the control API after a connection check.
 */
package com.nortetor.open.api.impl.apollo;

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

public class ApolloCamera extends ICamera {

    /**
     * Same object as the connection given to the superclass, kept with its Apollo type so
     * getControlApi can be called.
     */
    private ApolloConnection apolloConnection;

    public ApolloCamera(ApolloConnection aircraftConnection, CameraDelegate cameraDelegate) {
        super(aircraftConnection, cameraDelegate);
        this.apolloConnection = aircraftConnection;
    }
    @Override
    public void startRecordVideo(ApiCallback callback) {
        // When checkConnection returns false, no command is sent from this branch.
        if(this.fcDelegate){
            if(checkConnection(callback)) {
                apolloConnection.getControlApi().ptzCameraStartTakeVideo(callback);
            }
        }else{
            this.cameraDelegate.startRecordVideo(callback);
        }
    }

    @Override
    public void stopRecordVideo(ApiCallback callback) {
        if(this.fcDelegate){
            if(checkConnection(callback)) {
                apolloConnection.getControlApi().ptzCameraStopTakeVideo(callback);
            }
        }else{
            this.cameraDelegate.stopRecordVideo(callback);
        }
    }

    @Override
    public void startTakePhoto(TakePhotoMode mode, int interval, ApiCallback callback) {
        if(this.fcDelegate){
            if(checkConnection(callback)) {
                // The interval is used for CONTINUOUS and DELAY and ignored for SINGLE; any other
                // mode sends nothing and leaves the callback untouched here.
                if(mode == TakePhotoMode.SINGLE){
                    apolloConnection.getControlApi().ptzCameraTakePhotoOnce(callback);
                }else if(mode == TakePhotoMode.CONTINUOUS){
                    apolloConnection.getControlApi().ptzCameraTakePhotoContinuous(interval,callback);

                }else if(mode == TakePhotoMode.DELAY){
                    apolloConnection.getControlApi().ptzCameraTakePhotoDelay(interval,callback);
                }
            }
        }else{
            this.cameraDelegate.startTakePhoto(mode, interval,callback);
        }
    }

    @Override
    public void stopTakePhoto(ApiCallback callback) {
        if(this.fcDelegate){
            if(checkConnection(callback)) {
                apolloConnection.getControlApi().ptzCameraStopTakePhoto(callback);
            }
        }else{
            this.cameraDelegate.stopTakePhoto(callback);
        }
    }

    @Override
    public void setFocusMode(FocusMode mode, ApiCallback callback) {
        if(this.fcDelegate){
            if(checkConnection(callback)) {
                // Only AUTO, NEAR and DISTANT map to commands; other modes go to
                // checkCmdUnsupport.
                if(mode == FocusMode.AUTO){
                    apolloConnection.getControlApi().ptzCameraFocusAuto(callback);
                }else if(mode == FocusMode.NEAR){
                    apolloConnection.getControlApi().ptzCameraFocusNear(callback);
                }else if(mode == FocusMode.DISTANT){
                    apolloConnection.getControlApi().ptzCameraFocusDistant(callback);
                }else{
                    checkCmdUnsupport(callback);
                }
            }
        }else{
            this.cameraDelegate.setFocusMode(mode,callback);
        }
    }

    @Override
    public void getFocusMode(ApiCallback<FocusMode> callback) {
        // Unsupported whatever the fcDelegate flag is, so the delegate is never asked.
        this.checkCmdUnsupport(callback);
    }

    @Override
    public void setFocusTarget(PointF target,ApiCallback callback) {
        if(this.fcDelegate){
            if(checkConnection(callback)) {
                // The tap point is passed unchanged to the control API.
                apolloConnection.getControlApi().ptzCameraFocusFinger(target, callback);
            }
        }else{
            this.cameraDelegate.setFocusTarget(target,callback);
        }
    }

    @Override
    public void startOpticalZoom(ZoomDirection direction, ZoomType type, ApiCallback callback) {
        if(this.fcDelegate){
            if(checkConnection(callback)) {
                // RESET wins whatever the direction is; otherwise the direction picks in or out
                // and the type picks continuous or single step, and any other combination sends
                // nothing.
                if(type == ZoomType.RESET){
                    apolloConnection.getControlApi().ptzCameraZoomToOne( callback);
                }else if(direction == ZoomDirection.ZOOM_IN) {
                    if(type == ZoomType.CONTINUOUS){
                        apolloConnection.getControlApi().ptzCameraZoomIn( callback);
                    }else if (type == ZoomType.ONCE){
                        apolloConnection.getControlApi().ptzCameraZoomInOnce( callback);
                    }
                }else if(direction==ZoomDirection.ZOOM_OUT){
                    if(type == ZoomType.CONTINUOUS){
                        apolloConnection.getControlApi().ptzCameraZoomOut( callback);
                    }else if (type == ZoomType.ONCE){
                        apolloConnection.getControlApi().ptzCameraZoomOutOnce( callback);
                    }
                }
            }
        }else{
            this.cameraDelegate.startOpticalZoom(direction,type,callback);
        }

    }

    @Override
    public void stopOpticalZoom(ApiCallback callback) {
        if(this.fcDelegate){
            if(checkConnection(callback)) {
                // Ends a continuous zoom started by the CONTINUOUS branch above.
                apolloConnection.getControlApi().ptzCameraStopZoom(callback);
            }
        }else{
            this.cameraDelegate.stopOpticalZoom(callback);
        }
    }

    @Override
    public void tapZoomAtTarget(PointF target,ApiCallback callback) {
        if(this.fcDelegate){
            if(checkConnection(callback)) {
                // The target is split into its x and y coordinates for the control API.
                apolloConnection.getControlApi().pztFingerZoom(target.x,target.y,callback);
            }
        }else{
            this.cameraDelegate.tapZoomAtTarget(target,callback);
        }
    }

    @Override
    public void startTrack(PointF startPoint, PointF endPoint, float width, float height, ApiCallback callback) {
        if(this.fcDelegate){
            if(checkConnection(callback)) {
                // Start point, end point and size are passed through unchanged.
                apolloConnection.getControlApi().ptzStartTrack(startPoint,  endPoint,  width,  height, callback);
            }
        }else{
            this.cameraDelegate.startTrack(startPoint, endPoint,width,height,callback);
        }
    }

    @Override
    public void stopTrack(ApiCallback callback) {
        if(this.fcDelegate){
            if(checkConnection(callback)) {
                apolloConnection.getControlApi().ptzStopTrack(callback);
            }
        }else{
            this.cameraDelegate.stopTrack(callback);
        }
    }

    /**
     * From here to the storage calls, every method goes straight to the delegate, whether or not
     * fcDelegate is set.
     */
    @Override
    public IVideoFeeder getVideoFeeder() {
        return this.cameraDelegate.getVideoFeeder();
    }

    @Override
    public void setVideoResolution(VideoResolution resolution, ApiCallback callback) {
        this.cameraDelegate.setVideoResolution(resolution,callback);
    }

    @Override
    public void getVideoResolution(ApiCallback<VideoResolution> callback) {
        this.cameraDelegate.getVideoResolution(callback);
    }

    @Override
    public void setExposure(ExposureDetail exposureDetail, ApiCallback callback) {
        this.cameraDelegate.setExposure(exposureDetail,callback);
    }

    @Override
    public void getExposure(ApiCallback<ExposureDetail> callback) {
        this.cameraDelegate.getExposure(callback);

    }

    @Override
    public void setWhiteBalance(CameraWhiteBalance whiteBalanceMode, ApiCallback callback) {
        this.cameraDelegate.setWhiteBalance(whiteBalanceMode,callback);
    }

    @Override
    public void getWhiteBalance(ApiCallback<CameraWhiteBalance> callback) {
        this.cameraDelegate.getWhiteBalance(callback);

    }

    @Override
    public void setColor(CameraColor cameraColor, ApiCallback callback) {
        this.cameraDelegate.setColor(cameraColor,callback);
    }

    @Override
    public void getColor(ApiCallback<CameraColor> callback) {
        this.cameraDelegate.getColor(callback);
    }

    @Override
    public void setDefogEnable(boolean enable, ApiCallback callback) {
        this.cameraDelegate.setDefogEnable(enable,callback);
    }

    @Override
    public void getDefogEnabled(ApiCallback<Boolean> callback) {
        this.cameraDelegate.getDefogEnabled(callback);
    }

    @Override
    public void setDayNightMode(DayNightMode mode, ApiCallback callback) {
        this.cameraDelegate.setDayNightMode(mode,callback);
    }

    @Override
    public void getDayNightMode(ApiCallback<DayNightMode> callback) {
        this.cameraDelegate.getDayNightMode(callback);
    }

    /**
     * Two overloads: this one takes no arguments, while the next passes an explicit on/off state
     * and brightness.
     */
    @Override
    public void toggleLED(ApiCallback callback) {
        this.cameraDelegate.toggleLED(callback);
    }

    @Override
    public void toggleLED(boolean isOn, int brightness, ApiCallback callback) {
        this.cameraDelegate.toggleLED(isOn,brightness,callback);
    }

    @Override
    public void getStorageStatus(ApiCallback<StorageStatus> callback) {
        this.cameraDelegate.getStorageStatus(callback);
    }

    @Override
    public void initStorageManager(ApiCallback<Boolean> callback) {
        this.cameraDelegate.initStorageManager(callback);
    }

    @Override
    public void destroyStorageManager(ApiCallback<Boolean> callback) {
        this.cameraDelegate.destroyStorageManager(callback);
    }

    @Override
    public void searchMediaFileOnStorage(String mediaFolder, String subPath, MediaFileType type, ApiCallback<List<CameraMediaFile>> callback) {
         // Folder, sub-path and media type are passed unchanged to the delegate's storage search.
         this.cameraDelegate.searchMediaFileOnStorage(mediaFolder,subPath,type,callback);
    }

    @Override
    public void downloadMediaFile(Object mediaFile, String destPathDir, ApiCallback<String> callback) {
        // The media file is an untyped Object and is handed to the delegate as is.
        this.cameraDelegate.downloadMediaFile(mediaFile,destPathDir, callback);
    }

    @Override
    public void init(HashMap<String, String> msg, ApiCallback callback) {
        // init has no delegate branch; with a live connection the message map goes to the control
        // API whatever fcDelegate is set to.
        if (checkConnection(callback)) {
            this.apolloConnection.getControlApi().init(msg,callback);
        }
    }
}
