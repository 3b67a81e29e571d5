/*
 * Adapts the generic camera interface to two back ends: capture, focus, zoom and tracking calls go
 * to the injected ApolloControlApi with the caller's callback passed through, while image
 * settings, storage and media-file calls go to the CameraSetting singleton. For settings, each
 * method converts between the API's enums or beans and the X30-prefixed types in both directions,
 * then turns CameraSetting's asynchronous result into checkDefaultSuccessResult or
 * checkDefaultFailResult on the caller's callback. Two fields are shared state: configMode is
 * passed to every per-configuration setting call, and managerHandler is created by
 * initStorageManager, required by searchMediaFileOnStorage and cleared by destroyStorageManager.
 * Media access therefore needs this order: create the handle, search, download files from the
 * search results, then destroy the handle.
 */
package com.nortetor.open.api.impl.camera.aggus;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.CameraDelegate;
import com.nortetor.open.api.base.ICamera;
import com.nortetor.open.api.base.IVideoFeeder;
import com.nortetor.open.api.impl.apollo.ApolloControlApi;
import com.nortetor.open.api.impl.camera.CameraColor;
import com.nortetor.open.api.impl.camera.CameraMediaFile;
import com.nortetor.open.api.impl.camera.CameraWhiteBalance;
import com.nortetor.open.api.impl.camera.ColorStyle;
import com.nortetor.open.api.impl.camera.DayNightMode;
import com.nortetor.open.api.impl.camera.ExposureDetail;
import com.nortetor.open.api.impl.camera.StorageStatus;
import com.nortetor.open.api.impl.camera.VideoResolution;
import com.nortetor.open.utils.PointF;
import com.nortetor.utils.TextUtils;
import com.nortetor.x30.pojo.X30.X30DayNightMode;
import com.nortetor.x30.pojo.X30.X30Defog;
import com.nortetor.x30.pojo.X30.X30Exposure;
import com.nortetor.x30.pojo.X30.X30ExposureDetail;
import com.nortetor.x30.pojo.X30.X30File;
import com.nortetor.x30.pojo.X30.X30FileFinding;
import com.nortetor.x30.pojo.X30.X30FileType;
import com.nortetor.x30.pojo.X30.X30PhotographDetail;
import com.nortetor.x30.pojo.X30.X30PhotographStyle;
import com.nortetor.x30.pojo.X30.X30RecordFile;
import com.nortetor.x30.pojo.X30.X30Resolution;
import com.nortetor.x30.pojo.X30.X30VideoParameter;
import com.nortetor.x30.pojo.X30.X30WhiteBalance;
import com.nortetor.x30.setting.CameraSetting;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <pre>
 *     desc   : AGGUS相机功能设置实现类
 * </pre>
 */
public class ARGUSCamera extends BaseApi implements CameraDelegate {

    /**
     * Built once in init() and returned by getVideoFeeder; this class never replaces it, so
     * callers always get the same feeder instance.
     */
    private ARGUSVideoFeeder aRGUSVideoFeeder;
    /**
     * Config index given as the first argument to every exposure, white-balance, colour, defog and
     * day/night call, so a getter reads the same configuration its setter wrote. It is never
     * reassigned in this class, so it stays 0.
     */
    private int configMode = 0;
    /**
     * A value of 0 means no handle. initStorageManager stores the handle, searchMediaFileOnStorage
     * refuses to run while it is 0, and destroyStorageManager resets it to 0 only when the destroy
     * succeeds, so a failed destroy leaves the old handle in place.
     */
    private long managerHandler = 0;//缓存操作句柄，用于历史文件管理
    /**
     * Receives the capture, focus, zoom and tracking commands. For those calls this class never
     * reports a result itself; the callback goes straight to this API.
     */
    private ApolloControlApi apolloControlApi;


    /**
     * The Apollo API is stored before init() runs, and the feeder exists by the time the
     * constructor returns, so getVideoFeeder never returns null for a constructed instance.
     */
    public ARGUSCamera(AircraftConnection aircraftConnection, ApolloControlApi apolloControlApi) {
        super(aircraftConnection);
        this.apolloControlApi = apolloControlApi;
        init();
    }

    private void init(){
        // The camera IP is read from CameraSetting only once, at construction. A later IP change
        // in CameraSetting does not reach this feeder because it is not rebuilt here.
        aRGUSVideoFeeder = new ARGUSVideoFeeder(CameraSetting.GetInstance().getX30Ip());
    }

    @Override
    public IVideoFeeder getVideoFeeder() {
        return aRGUSVideoFeeder;
    }

    @Override
    public void startRecordVideo(final ApiCallback callback) {
        // Start and stop recording are pure pass-throughs. Success or failure is reported by
        // ApolloControlApi through the same callback.
        apolloControlApi.ptzCameraStartTakeVideo(callback);
    }

    @Override
    public void stopRecordVideo(final ApiCallback callback) {
        apolloControlApi.ptzCameraStopTakeVideo(callback);
    }

    @Override
    public void startTakePhoto(ICamera.TakePhotoMode photoMode, int value, ApiCallback callback) {
        // value is forwarded as the only extra argument for CONTINUOUS and DELAY and is ignored
        // for SINGLE, so its meaning is defined by the matching ApolloControlApi method.
        if (photoMode == ICamera.TakePhotoMode.SINGLE){
            //单张拍摄，使用照相接口
            apolloControlApi.ptzCameraTakePhotoOnce(callback);
        }else if (photoMode == ICamera.TakePhotoMode.CONTINUOUS){
            //连拍模式
            apolloControlApi.ptzCameraTakePhotoContinuous(value, callback);
        }else if (photoMode == ICamera.TakePhotoMode.DELAY){
            //延时拍摄模式
            apolloControlApi.ptzCameraTakePhotoDelay(value,callback);
        }
    }

    @Override
    public void stopTakePhoto(ApiCallback callback) {
        apolloControlApi.ptzCameraStopTakePhoto(callback);
    }

    @Override
    public void setFocusMode(ICamera.FocusMode focusMode, ApiCallback callback) {
        // Each of the three known focus modes maps to one Apollo command. Any other value, null
        // included (the == comparisons tolerate null), is reported through checkCmdUnsupport.
        if (focusMode == ICamera.FocusMode.AUTO){
            apolloControlApi.ptzCameraFocusAuto(callback);
        }else if (focusMode == ICamera.FocusMode.NEAR){
            apolloControlApi.ptzCameraFocusNear(callback);
        }else if (focusMode == ICamera.FocusMode.DISTANT){
            apolloControlApi.ptzCameraFocusDistant(callback);
        }else {
            checkCmdUnsupport(callback);
        }

    }

    @Override
    public void getFocusMode(ApiCallback<ICamera.FocusMode> callback) {
        // The current focus mode cannot be read back, so every call is reported as unsupported.
        checkCmdUnsupport(callback);
    }

    @Override
    public void setFocusTarget(PointF point, ApiCallback callback) {
        // The point is forwarded unchanged, so its coordinate space is whatever
        // ptzCameraFocusFinger expects.
        apolloControlApi.ptzCameraFocusFinger(point,callback);
    }

    @Override
    public void startOpticalZoom(ICamera.ZoomDirection zoomDirection, ICamera.ZoomType zoomType, ApiCallback callback) {
        // RESET is tested before the direction, so the direction is ignored for a reset. For
        // example, (ZOOM_OUT, RESET) sends ptzCameraZoomToOne, and (ZOOM_IN, ONCE) sends
        // ptzCameraZoomInOnce.
        if (zoomType == ICamera.ZoomType.RESET){
            apolloControlApi.ptzCameraZoomToOne(callback);
        }else if (zoomDirection == ICamera.ZoomDirection.ZOOM_IN){
            if (zoomType == ICamera.ZoomType.CONTINUOUS){
                apolloControlApi.ptzCameraZoomIn(callback);
            }else if (zoomType == ICamera.ZoomType.ONCE){
                apolloControlApi.ptzCameraZoomInOnce(callback);
            }
        }else if (zoomDirection == ICamera.ZoomDirection.ZOOM_OUT){
            if (zoomType == ICamera.ZoomType.CONTINUOUS){
                apolloControlApi.ptzCameraZoomOut(callback);
            }else if (zoomType == ICamera.ZoomType.ONCE){
                apolloControlApi.ptzCameraZoomOutOnce(callback);
            }
        }
    }

    @Override
    public void stopOpticalZoom(ApiCallback callback) {
        // Stops a zoom started by the CONTINUOUS branches above; the ONCE variants are single
        // steps.
        apolloControlApi.ptzCameraStopZoom(callback);
    }

    @Override
    public void tapZoomAtTarget(PointF targetPoint, ApiCallback callback) {
        // This goes straight to CameraSetting with the point's coordinates.
        CameraSetting.GetInstance().fingerZoom(targetPoint.x, targetPoint.y);
        // fingerZoom takes no callback, so success with a null payload is reported as soon as it
        // returns, without waiting for the camera to confirm.
        checkDefaultSuccessResult(null, callback);
    }

    @Override
    public void startTrack(PointF startPoint, PointF direction, float x, float y, ApiCallback callback) {
        // All four geometry arguments are forwarded unchanged; how they are read is left to
        // ptzStartTrack.
        apolloControlApi.ptzStartTrack(startPoint, direction, x, y, callback);
    }

    @Override
    public void stopTrack(ApiCallback callback) {
        apolloControlApi.ptzStopTrack(callback);
    }

    @Override
    public void setVideoResolution(VideoResolution videoResolution, final ApiCallback callback) {
        // SD is the default, so any value the chain below does not match, null included, is sent
        // as SD. For example, passing null results in an SD request.
        X30Resolution x30Resolution = X30Resolution.SD;
        if (videoResolution == VideoResolution.SD){
            x30Resolution = X30Resolution.SD;
        }else if (videoResolution == VideoResolution.HD){
            x30Resolution = X30Resolution.HD;
        }else if (videoResolution == VideoResolution.FHD){
            x30Resolution = X30Resolution.FHD;
        }
        // On success the caller gets a null payload; only the success flag is used.
        CameraSetting.GetInstance().setVideoResolutionConfig(x30Resolution, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess){
                    checkDefaultSuccessResult(null, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getVideoResolution(final ApiCallback<VideoResolution> callback) {
        // The resolution is not read back as an enum; it is rebuilt from the configured pixel
        // width and height through VideoResolution.GetBySize, so the reported value is whatever
        // that lookup returns for those dimensions.
        CameraSetting.GetInstance().getVideoConfigCaps(new CameraSetting.CameraSettingCallback<X30VideoParameter>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30VideoParameter> result) {
                if (result.isSuccess){
                    VideoResolution videoResolution = VideoResolution.GetBySize(result.data.getWidth(), result.data.getHeight());

                    checkDefaultSuccessResult(videoResolution, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setExposure(ExposureDetail exposureDetail, final ApiCallback callback) {
        // The six gain, iris and shutter limits are copied without range checks. Only the mode is
        // translated, and a mode outside the four handled cases leaves the exposure on
        // X30ExposureDetail unset.
        X30ExposureDetail x30ExposureDetail = new X30ExposureDetail();
        x30ExposureDetail.setGainMax(exposureDetail.getGainMax());
        x30ExposureDetail.setGainMin(exposureDetail.getGainMin());
        x30ExposureDetail.setIrisMax(exposureDetail.getIrisMax());
        x30ExposureDetail.setIrisMin(exposureDetail.getIrisMin());
        x30ExposureDetail.setShutterMax(exposureDetail.getShutterMax());
        x30ExposureDetail.setShutterMin(exposureDetail.getShutterMin());
        if (exposureDetail.getExposure() == ICamera.ExposureMode.AUTO){
            x30ExposureDetail.setExposure(X30Exposure.AUTO);
        }else if (exposureDetail.getExposure() == ICamera.ExposureMode.APERTURE_PRIORITY){
            x30ExposureDetail.setExposure(X30Exposure.APERTURE);
        }else if (exposureDetail.getExposure() == ICamera.ExposureMode.SHUTTER_PRIORITY){
            x30ExposureDetail.setExposure(X30Exposure.SHUTTER);
        }else if (exposureDetail.getExposure() == ICamera.ExposureMode.GAIN_PRIORITY){
            x30ExposureDetail.setExposure(X30Exposure.GAIN);
        }
        // Written to the configuration picked by configMode, the same one getExposure reads.
        CameraSetting.GetInstance().setVideoInExposure(configMode, x30ExposureDetail, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess){
                    checkDefaultSuccessResult(null, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getExposure(final ApiCallback<ExposureDetail> callback) {
        // Mirrors setExposure: the six limits are copied back unchanged and the four camera
        // exposure modes map back to the API's priority modes.
        CameraSetting.GetInstance().getVideoInExposure(configMode, new CameraSetting.CameraSettingCallback<X30ExposureDetail>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30ExposureDetail> result) {
                if (result.isSuccess){
                    X30ExposureDetail x30ExposureDetail = result.data;
                    ExposureDetail exposureDetail = new ExposureDetail();
                    exposureDetail.setGainMax(x30ExposureDetail.getGainMax());
                    exposureDetail.setGainMin(x30ExposureDetail.getGainMin());
                    exposureDetail.setIrisMax(x30ExposureDetail.getIrisMax());
                    exposureDetail.setIrisMin(x30ExposureDetail.getIrisMin());
                    exposureDetail.setShutterMax(x30ExposureDetail.getShutterMax());
                    exposureDetail.setShutterMin(x30ExposureDetail.getShutterMin());
                    if (x30ExposureDetail.getExposure() == X30Exposure.AUTO){
                        exposureDetail.setExposure(ICamera.ExposureMode.AUTO);
                    }else if (x30ExposureDetail.getExposure() == X30Exposure.APERTURE){
                        exposureDetail.setExposure(ICamera.ExposureMode.APERTURE_PRIORITY);
                    }else if (x30ExposureDetail.getExposure() == X30Exposure.SHUTTER){
                        exposureDetail.setExposure(ICamera.ExposureMode.SHUTTER_PRIORITY);
                    }else if (x30ExposureDetail.getExposure() == X30Exposure.GAIN){
                        exposureDetail.setExposure(ICamera.ExposureMode.GAIN_PRIORITY);
                    }
                    checkDefaultSuccessResult(exposureDetail, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setWhiteBalance(CameraWhiteBalance cameraWhiteBalance, final ApiCallback callback) {
        // AUTO is the default, so an unmatched mode, for example a null mode, is sent as AUTO.
        X30WhiteBalance x30WhiteBalance = X30WhiteBalance.AUTO;
        if (cameraWhiteBalance.getWhiteBalanceMode() == CameraWhiteBalance.WhiteBalanceMode.AUTO){
            x30WhiteBalance = X30WhiteBalance.AUTO;
        }else if (cameraWhiteBalance.getWhiteBalanceMode() == CameraWhiteBalance.WhiteBalanceMode.INDOOR){
            x30WhiteBalance = X30WhiteBalance.INDOOR;
        }else if (cameraWhiteBalance.getWhiteBalanceMode() == CameraWhiteBalance.WhiteBalanceMode.OUTDOOR){
            x30WhiteBalance = X30WhiteBalance.OUTDOOR;
        }
        CameraSetting.GetInstance().setVideoInWhiteBalance(configMode, x30WhiteBalance, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess){
                    checkDefaultSuccessResult(null, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getWhiteBalance(final ApiCallback<CameraWhiteBalance> callback) {
        // Only the mode is filled on a fresh CameraWhiteBalance. A camera value outside AUTO,
        // INDOOR and OUTDOOR leaves the mode at whatever the bean starts with.
        CameraSetting.GetInstance().getVideoInWhiteBalance(configMode, new CameraSetting.CameraSettingCallback<X30WhiteBalance>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30WhiteBalance> result) {
                if (result.isSuccess){
                    X30WhiteBalance x30WhiteBalance = result.data;
                    CameraWhiteBalance cameraWhiteBalance = new CameraWhiteBalance();
                    if (x30WhiteBalance == X30WhiteBalance.AUTO){
                        cameraWhiteBalance.setWhiteBalanceMode(CameraWhiteBalance.WhiteBalanceMode.AUTO);
                    }else if (x30WhiteBalance == X30WhiteBalance.INDOOR){
                        cameraWhiteBalance.setWhiteBalanceMode(CameraWhiteBalance.WhiteBalanceMode.INDOOR);
                    }else if (x30WhiteBalance == X30WhiteBalance.OUTDOOR){
                        cameraWhiteBalance.setWhiteBalanceMode(CameraWhiteBalance.WhiteBalanceMode.OUTDOOR);
                    }
                    checkDefaultSuccessResult(cameraWhiteBalance, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setColor(CameraColor cameraColor, final ApiCallback callback) {
        // Style mapping: GENTLE is tested in its own if rather than an else-if, but a style can
        // equal only one constant, so the outcome is the same. An unmatched style leaves the style
        // on X30PhotographDetail unset.
        X30PhotographDetail x30PhotographDetail = new X30PhotographDetail();
        ColorStyle colorStyle = cameraColor.getColorStyle();
        if (colorStyle == ColorStyle.STANDARD){
            x30PhotographDetail.setStyle(X30PhotographStyle.STANDARD);
        }else if (colorStyle == ColorStyle.FLAMBOYANT){
            x30PhotographDetail.setStyle(X30PhotographStyle.FLAMBOYANT);
        }
        if (colorStyle == ColorStyle.GENTLE){
            x30PhotographDetail.setStyle(X30PhotographStyle.GENTLE);
        }
        // The numeric picture settings are copied one to one, with no range or clamping applied
        // here.
        x30PhotographDetail.setBrightness(cameraColor.getBrightness());
        x30PhotographDetail.setSaturation(cameraColor.getSaturation());
        x30PhotographDetail.setContrast(cameraColor.getContrast());
        x30PhotographDetail.setChromaSuppress(cameraColor.getChromaSuppress());
        x30PhotographDetail.setSharpness(cameraColor.getSharpness());
        // The level field is filled from the requested level, in both directions of the mapping.
        x30PhotographDetail.setLevel(cameraColor.getLevel());
        x30PhotographDetail.setGamma(cameraColor.getGamma());
        // The whole detail bean is written in one call for the selected configuration, so every
        // field above is sent together, not just the ones that changed.
        CameraSetting.GetInstance().setPhotographStyle(configMode, x30PhotographDetail, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess){
                    checkDefaultSuccessResult(null, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }


    @Override
    public void getColor(final ApiCallback<CameraColor> callback) {
        CameraSetting.GetInstance().getPhotographDetail(configMode, new CameraSetting.CameraSettingCallback<X30PhotographDetail>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30PhotographDetail> result) {
                if (result.isSuccess){
                    X30PhotographDetail x30PhotographDetail = result.data;
                    // STANDARD is the fallback when the camera reports a style outside the three
                    // known ones.
                    ColorStyle colorStyle = ColorStyle.STANDARD;
                    X30PhotographStyle x30PhotographStyle = result.data.getStyle();
                    if (x30PhotographStyle == X30PhotographStyle.STANDARD){
                        colorStyle = ColorStyle.STANDARD;
                    }else if (x30PhotographStyle == X30PhotographStyle.FLAMBOYANT){
                        colorStyle = ColorStyle.FLAMBOYANT;
                    }else if (x30PhotographStyle == X30PhotographStyle.GENTLE){
                        colorStyle = ColorStyle.GENTLE;
                    }
                    CameraColor cameraColor = new CameraColor();
                    cameraColor.setColorStyle(colorStyle);
                    cameraColor.setBrightness(x30PhotographDetail.getBrightness());
                    cameraColor.setSaturation(x30PhotographDetail.getSaturation());
                    cameraColor.setContrast(x30PhotographDetail.getContrast());
                    cameraColor.setChromaSuppress(x30PhotographDetail.getChromaSuppress());
                    cameraColor.setSharpness(x30PhotographDetail.getSharpness());
                    // The level is read back from the camera's level, matching setColor.
                    cameraColor.setLevel(x30PhotographDetail.getLevel());
                    cameraColor.setGamma(x30PhotographDetail.getGamma());
                    checkDefaultSuccessResult(cameraColor, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setDefogEnable(boolean enabled, final ApiCallback callback) {
        // The only defog values ever written are AUTO (for true) and OFF (for false).
        X30Defog x30Defog = enabled ? X30Defog.AUTO : X30Defog.OFF;
        CameraSetting.GetInstance().setVideoInDefog(configMode, x30Defog, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess){
                    checkDefaultSuccessResult(null, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getDefogEnabled(final ApiCallback<Boolean> callback) {
        CameraSetting.GetInstance().getVideoInDefog(configMode, new CameraSetting.CameraSettingCallback<X30Defog>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30Defog> result) {
                if (result.isSuccess){
                    X30Defog x30Defog = result.data;
                    // Anything other than AUTO reads back as false, so a defog mode other than
                    // AUTO or OFF is reported as disabled.
                    boolean enabled = false;
                    if (x30Defog == X30Defog.AUTO){
                        enabled = true;
                    }else if (x30Defog == X30Defog.OFF){
                        enabled = false;
                    }
                    checkDefaultSuccessResult(enabled, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setDayNightMode(DayNightMode dayNightMode, final ApiCallback callback) {
        // COLOR is the default, so an unmatched or null mode is sent as COLOR.
        X30DayNightMode x30DayNightMode = X30DayNightMode.COLOR;
        if (dayNightMode == DayNightMode.COLOR){
            x30DayNightMode = X30DayNightMode.COLOR;
        }else if (dayNightMode == DayNightMode.BLACKWHITE){
            x30DayNightMode = X30DayNightMode.BLACKWHITE;
        }
        CameraSetting.GetInstance().setVideoInDayNightMode(configMode, x30DayNightMode, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess){
                    checkDefaultSuccessResult(null, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getDayNightMode(final ApiCallback<DayNightMode> callback) {
        CameraSetting.GetInstance().getVideoInDayNightMode(configMode, new CameraSetting.CameraSettingCallback<X30DayNightMode>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30DayNightMode> result) {
                if (result.isSuccess){
                    X30DayNightMode x30DayNightMode = result.data;
                    // Starts as null, so an unrecognised camera mode is still reported as success,
                    // but with a null payload.
                    DayNightMode dayNightMode = null;
                    if (x30DayNightMode == X30DayNightMode.COLOR){
                        dayNightMode = DayNightMode.COLOR;
                    }else if (x30DayNightMode == X30DayNightMode.BLACKWHITE){
                        dayNightMode = DayNightMode.BLACKWHITE;
                    }
                    checkDefaultSuccessResult(dayNightMode, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void toggleLED(boolean enable, int brightness, ApiCallback callback) {

    }

    @Override
    public void toggleLED(ApiCallback callback) {
        // The no-argument toggle is always reported as unsupported.
        checkCmdUnsupport(callback);
    }

    @Override
    public void getStorageStatus(final ApiCallback<StorageStatus> callback) {
        // result.data is handed to the callback without conversion, so the StorageStatus payload
        // is whatever object getStorageStatus on CameraSetting supplies.
        CameraSetting.GetInstance().getStorageDevice(new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess){
                    checkDefaultSuccessResult(result.data, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void initStorageManager(final ApiCallback<Boolean> callback) {
        // On success result.data is cast to Long and unboxed into managerHandler. Searches cannot
        // run until this has succeeded.
        CameraSetting.GetInstance().createFileFindingHandle(new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess){
                    managerHandler = (Long) result.data;
                    checkDefaultSuccessResult(true, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void destroyStorageManager(final ApiCallback<Boolean> callback) {
        // The current handle is passed as it is, with no guard here against 0.
        CameraSetting.GetInstance().destroyFileFindingHandle(managerHandler, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess){
                    // Cleared only after a successful destroy, which blocks further searches until
                    // initStorageManager runs again.
                    managerHandler = 0;
                    checkDefaultSuccessResult(true, callback);
                }else {

                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void searchMediaFileOnStorage(String startTime, String endTime, ICamera.MediaFileType mediaFileType, final ApiCallback<List<CameraMediaFile>> callback) {
        // Both time strings must be non-empty and a handle must exist; otherwise failure is
        // reported at once, without contacting the camera. For example, an empty startTime fails
        // here. The time strings are forwarded as they are, so their format is set by
        // searchFilesFromX30.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && 0 != managerHandler){
            // PICTURE selects JPEG; every other type, null included, selects MP4.
            X30FileType x30FileType = X30FileType.JPEG;
            if (ICamera.MediaFileType.PICTURE == mediaFileType){
                x30FileType = X30FileType.JPEG;
            }else {
                x30FileType = X30FileType.MP4;
            }
            // x30FileType is reassigned above, so it is not effectively final. The anonymous
            // callback needs this final copy to read it.
            final X30FileType finalX30FileType = x30FileType;
            CameraSetting.GetInstance().searchFilesFromX30(managerHandler, startTime, endTime, x30FileType, new CameraSetting.CameraSettingCallback() {
                @Override
                public void onResult(CameraSetting.CameraSettingResult result) {
                    if (result.isSuccess){
                        List<CameraMediaFile> fileLst = new ArrayList<>();
                        X30FileFinding x30FileFinding = (X30FileFinding) result.data;
                        // A null finding still counts as success and yields an empty list.
                        if (x30FileFinding != null){
                            for (X30File file : x30FileFinding.getLstFile()){
                                CameraMediaFile cameraMediaFile = new CameraMediaFile();
                                cameraMediaFile.setTitle(file.getFileTitle());
                                // Precondition: in a non-JPEG (MP4) search every returned file is
                                // an X30RecordFile, because each one is cast to read its duration.
                                // Picture results get no duration.
                                if (finalX30FileType != X30FileType.JPEG){
                                    cameraMediaFile.setDuration(((X30RecordFile) file).getDuration());
                                }
                                cameraMediaFile.setSize(file.getLength());
                                // The raw X30File is kept as the payload so it can later be passed
                                // to downloadMediaFile as its fileObject.
                                cameraMediaFile.setData(file);

                                fileLst.add(cameraMediaFile);
                            }
                        }
                        checkDefaultSuccessResult(fileLst, callback);
                    }else {

                        checkDefaultFailResult(callback);
                    }
                }
            });
        }else {

            checkDefaultFailResult(callback);
        }
    }

    @Override
    public void downloadMediaFile(Object fileObject, String localPath, final ApiCallback<String> callback) {
        // Only X30File objects, such as the data stored by searchMediaFileOnStorage, are accepted.
        // Anything else, null included, fails without a request.
        if (fileObject != null && fileObject instanceof X30File){
            X30File x30File = (X30File) fileObject;
            CameraSetting.GetInstance().downloadFileFromX30(localPath, x30File, new CameraSetting.CameraSettingCallback() {
                @Override
                public void onResult(CameraSetting.CameraSettingResult result) {
                    if (result.isSuccess){
                        // The success payload is CameraSetting's result.data, passed through as
                        // the String result.
                        checkDefaultSuccessResult(result.data, callback);
                    }else {

                        checkDefaultFailResult(callback);
                    }
                }
            });
        }else {

            checkDefaultFailResult(callback);
        }
    }
}
