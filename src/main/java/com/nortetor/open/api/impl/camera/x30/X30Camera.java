/*
 * Adapts the generic camera interface to the X30 camera by turning each call into a command on the
 * shared CameraSetting singleton. Setters map the caller's enums and detail objects onto X30
 * equivalents and send them. Getters do the reverse mapping inside the result callback. Both
 * report back through checkDefaultSuccessResult or checkDefaultFailResult. Construction asks once
 * for the video input config mode and keeps it in configMode, which every exposure, white balance,
 * color, defog and day/night request carries. Storage access needs an order: initStorageManager,
 * then searchMediaFileOnStorage and downloadMediaFile, then destroyStorageManager.
 */
package com.nortetor.open.api.impl.camera.x30;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.CameraDelegate;
import com.nortetor.open.api.base.ICamera;
import com.nortetor.open.api.base.ICamera.*;
import com.nortetor.open.api.base.IVideoFeeder;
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
 * Recording, photo, focus, zoom and tracking commands here are sent without invoking their
 * callback. The only exception is the unsupported focus mode branch. Callers therefore get no
 * completion signal for those actions.
 */
public class X30Camera extends BaseApi implements CameraDelegate {
    /**
     * Built once in init and handed out unchanged by getVideoFeeder, so every caller shares the
     * same feeder instance.
     */
    private X30VideoFeeder x30VideoFeeder;
    /**
     * Video input config mode passed as the first argument of every image-setting request. It
     * stays 0 until the query started in init reports success, and a failed query leaves it at 0
     * for the life of the object.
     */
    private int configMode = 0;

    /**
     * Handle returned by createFileFindingHandle. A value of 0 means no storage session is open,
     * and searchMediaFileOnStorage checks for that before it sends anything.
     */
    private long managerHandler = 0l;

    /**
     * BaseApi receives the connection first, so its helpers such as checkDefaultSuccessResult are
     * ready before init sends any request.
     */
    public X30Camera(AircraftConnection connection) {
        super(connection);
        init();
    }

    private void init() {
        // The feeder takes whatever X30 address CameraSetting holds at this moment. The init(null)
        // call below does not change an address the feeder already has.
        x30VideoFeeder = new X30VideoFeeder(CameraSetting.GetInstance().getX30Ip());
        // Photo, recording, zoom, focus and gimbal commands go over the transmitter link opened
        // here, to the transmitter address that CameraSetting holds now.
        CameraSetting.GetInstance().init(null);
        // The config mode arrives through a callback. Any image-setting call made before that
        // callback stores a value sends configMode 0.
        CameraSetting.GetInstance().getVideoInModeConfig(new CameraSetting.CameraSettingCallback<Integer>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<Integer> dataResult) {
                // On failure the field is not touched, so the earlier value (0 on a fresh object)
                // stays in use.
                if (dataResult.isSuccess) {
                    configMode = dataResult.data;
                }
            }
        });
    }

    @Override
    public IVideoFeeder getVideoFeeder() {
        return x30VideoFeeder;
    }

    @Override
    public void startRecordVideo(ApiCallback callback) {
        // The callback is ignored, so a failure to start recording is never reported to the
        // caller.
        CameraSetting.GetInstance().startTakeVideo();
    }

    @Override
    public void stopRecordVideo(ApiCallback callback) {
        // Like startRecordVideo, this stop command never reports back through the callback.
        CameraSetting.GetInstance().stopTakeVideo();
    }

    @Override
    public void startTakePhoto(ICamera.TakePhotoMode photoMode, int delay, ApiCallback callback) {
        // The delay parameter means something only in CONTINUOUS and DELAY modes, where it is
        // forwarded as given. SINGLE ignores it. Any other mode, or null, sends nothing and never
        // calls back.
        if (photoMode == TakePhotoMode.SINGLE) {
            CameraSetting.GetInstance().singleSnapshot();
        } else if (photoMode == TakePhotoMode.CONTINUOUS) {
            CameraSetting.GetInstance().continuousSnapshot(delay);
        } else if (photoMode == TakePhotoMode.DELAY) {
            CameraSetting.GetInstance().delaySnapshot(delay);
        }
    }

    @Override
    public void stopTakePhoto(ApiCallback callback) {
        // Sent whatever photo mode was started, with no check that a capture is running.
        CameraSetting.GetInstance().stopSnapshot();
    }

    @Override
    public void setFocusMode(ICamera.FocusMode focusMode, ApiCallback callback) {
        // AUTO, NEAR and DISTANT each map to one camera command. Every other mode goes to
        // checkCmdUnsupport, and that branch is the only place in the action methods that uses the
        // callback.
        if (focusMode == FocusMode.AUTO) {
            CameraSetting.GetInstance().cameraFocusAuto();
        } else if (focusMode == FocusMode.NEAR) {
            CameraSetting.GetInstance().cameraFocusNear();
        } else if (focusMode == FocusMode.DISTANT) {
            CameraSetting.GetInstance().cameraFocusDistant();
        } else {
            checkCmdUnsupport(callback);
        }
    }

    @Override
    public void getFocusMode(ApiCallback<ICamera.FocusMode> callback) {
        // The current focus mode cannot be read back from this camera, so every call is answered
        // as unsupported.
        checkCmdUnsupport(callback);
    }

    @Override
    public void setFocusTarget(PointF target, ApiCallback callback) {
        // The point's x and y are passed through without scaling or range checks, so the caller
        // must supply the coordinate system the camera expects. A null target throws before
        // anything is sent.
        CameraSetting.GetInstance().ptzCameraFocusFinger(target.x, target.y);
    }

    @Override
    public void startOpticalZoom(ICamera.ZoomDirection zoomDirection, ICamera.ZoomType zoomType, ApiCallback callback) {
        // RESET is checked before direction, so RESET with either direction, or with a null
        // direction, resets the zoom. A direction that is neither ZOOM_IN nor ZOOM_OUT, or a type
        // other than CONTINUOUS or ONCE, sends nothing.
        if (zoomType == ZoomType.RESET) {
            CameraSetting.GetInstance().cameraZoomReset();
        } else if (zoomDirection == ZoomDirection.ZOOM_IN) {
            if (zoomType == ZoomType.CONTINUOUS) {
                CameraSetting.GetInstance().cameraZoomIn();
            } else if (zoomType == ZoomType.ONCE) {
                CameraSetting.GetInstance().cameraZoomInOnce();
            }
        } else if (zoomDirection == ZoomDirection.ZOOM_OUT) {
            if (zoomType == ZoomType.CONTINUOUS) {
                CameraSetting.GetInstance().cameraZoomOut();
            } else if (zoomType == ZoomType.ONCE) {
                CameraSetting.GetInstance().cameraZoomOutOnce();
            }
        }
    }

    @Override
    public void stopOpticalZoom(ApiCallback callback) {
        // Ends a CONTINUOUS zoom started by startOpticalZoom.
        CameraSetting.GetInstance().cameraStopZoom();
    }

    @Override
    public void tapZoomAtTarget(PointF point, ApiCallback callback) {
        // Coordinates are forwarded unchanged, in the same form as setFocusTarget.
        CameraSetting.GetInstance().fingerZoom(point.x, point.y);
    }

    @Override
    public void startTrack(PointF trackStartPoint, PointF trackEndPoint, float boxWidth, float boxHeight, ApiCallback callback) {
        // Forwards both corner points and the box size as six separate values in this order. The
        // callback is not used, so the caller cannot tell whether tracking started.
        CameraSetting.GetInstance().ptzStartTrack(trackStartPoint.x, trackStartPoint.y, trackEndPoint.x, trackEndPoint.y, boxWidth, boxHeight);
    }

    @Override
    public void stopTrack(ApiCallback callback) {
        // Stops tracking with no callback, like startTrack.
        CameraSetting.GetInstance().ptzStopTrack();
    }

    @Override
    public void setVideoResolution(VideoResolution resolution, final ApiCallback callback) {
        // Starting from SD means any resolution that matches none of the three branches below,
        // null included, is sent as SD rather than rejected.
        X30Resolution x30resolution = X30Resolution.SD;

        if (resolution == VideoResolution.SD) {
            x30resolution = X30Resolution.SD;
        } else if (resolution == VideoResolution.HD) {
            x30resolution = X30Resolution.HD;
        } else if (resolution == VideoResolution.FHD) {
            x30resolution = X30Resolution.FHD;
        }

        CameraSetting.GetInstance().setVideoResolutionConfig(x30resolution, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult dataResult) {
                if(dataResult.isSuccess) {
                    // A successful set carries no data, so the callback receives null.
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getVideoResolution(ApiCallback<VideoResolution> callback) {

        CameraSetting.GetInstance().getVideoConfigCaps(new CameraSetting.CameraSettingCallback<X30VideoParameter>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30VideoParameter> dataResult) {
                if (dataResult.isSuccess) {
                    // The camera reports pixel dimensions rather than a named level, so the
                    // resolution is looked up from width and height.
                    VideoResolution resolution = VideoResolution.GetBySize(dataResult.data.getWidth(), dataResult.data.getHeight());
                    checkDefaultSuccessResult(resolution, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setExposure(ExposureDetail exposureDetail, final ApiCallback callback) {

        X30ExposureDetail x30ExposureDetail = new X30ExposureDetail();

        // Gain, iris and shutter limits are copied as they are, with no range or min-max ordering
        // checks.
        x30ExposureDetail.setGainMax(exposureDetail.getGainMax());
        x30ExposureDetail.setGainMin(exposureDetail.getGainMin());
        x30ExposureDetail.setIrisMax(exposureDetail.getIrisMax());
        x30ExposureDetail.setIrisMin(exposureDetail.getIrisMin());
        x30ExposureDetail.setShutterMax(exposureDetail.getShutterMax());
        x30ExposureDetail.setShutterMin(exposureDetail.getShutterMin());

        // Only the four listed modes are mapped. Any other mode leaves the exposure mode unset on
        // the X30 object while the limits are still sent.
        if(exposureDetail.getExposure() == ExposureMode.AUTO) {
            x30ExposureDetail.setExposure(X30Exposure.AUTO);
        } else if(exposureDetail.getExposure() == ExposureMode.APERTURE_PRIORITY) {
            x30ExposureDetail.setExposure(X30Exposure.APERTURE);
        } else if(exposureDetail.getExposure() == ExposureMode.SHUTTER_PRIORITY) {
            x30ExposureDetail.setExposure(X30Exposure.SHUTTER);
        } else if(exposureDetail.getExposure() == ExposureMode.GAIN_PRIORITY) {
            x30ExposureDetail.setExposure(X30Exposure.GAIN);
        }

        // configMode tells the camera which video input configuration these exposure values belong
        // to.
        CameraSetting.GetInstance().setVideoInExposure(configMode, x30ExposureDetail, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult dataResult) {
                if (dataResult.isSuccess) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getExposure(final ApiCallback<ExposureDetail> callback) {

        CameraSetting.GetInstance().getVideoInExposure(configMode, new CameraSetting.CameraSettingCallback<X30ExposureDetail>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30ExposureDetail> dataResult) {

                if (dataResult.isSuccess) {
                    X30ExposureDetail x30ExposureDetail = dataResult.data;
                    ExposureDetail exposureDetail = new ExposureDetail();
                    // The limits come back copied field for field, the mirror of setExposure.
                    exposureDetail.setGainMax(x30ExposureDetail.getGainMax());
                    exposureDetail.setGainMin(x30ExposureDetail.getGainMin());
                    exposureDetail.setIrisMax(x30ExposureDetail.getIrisMax());
                    exposureDetail.setIrisMin(x30ExposureDetail.getIrisMin());
                    exposureDetail.setShutterMax(x30ExposureDetail.getShutterMax());
                    exposureDetail.setShutterMin(x30ExposureDetail.getShutterMin());

                    // An X30 mode outside these four leaves the exposure mode at whatever a new
                    // ExposureDetail holds, and the call still reports success.
                    if(x30ExposureDetail.getExposure() == X30Exposure.AUTO) {
                        exposureDetail.setExposure(ExposureMode.AUTO);
                    } else if(x30ExposureDetail.getExposure() == X30Exposure.APERTURE) {
                        exposureDetail.setExposure(ExposureMode.APERTURE_PRIORITY);
                    } else if(x30ExposureDetail.getExposure() == X30Exposure.SHUTTER) {
                        exposureDetail.setExposure(ExposureMode.SHUTTER_PRIORITY);
                    } else if(x30ExposureDetail.getExposure() == X30Exposure.GAIN) {
                        exposureDetail.setExposure(ExposureMode.GAIN_PRIORITY);
                    }

                    checkDefaultSuccessResult(exposureDetail, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setWhiteBalance(CameraWhiteBalance whiteBalance, final ApiCallback callback) {

        // AUTO is the fallback, so a white balance mode other than INDOOR or OUTDOOR is sent as
        // AUTO.
        X30WhiteBalance x30WhiteBalance = X30WhiteBalance.AUTO;
        if(whiteBalance.getWhiteBalanceMode() == CameraWhiteBalance.WhiteBalanceMode.AUTO) {
            x30WhiteBalance = X30WhiteBalance.AUTO;
        } else if(whiteBalance.getWhiteBalanceMode() == CameraWhiteBalance.WhiteBalanceMode.INDOOR) {
            x30WhiteBalance = X30WhiteBalance.INDOOR;
        } else if(whiteBalance.getWhiteBalanceMode() == CameraWhiteBalance.WhiteBalanceMode.OUTDOOR) {
            x30WhiteBalance = X30WhiteBalance.OUTDOOR;
        }

        CameraSetting.GetInstance().setVideoInWhiteBalance(configMode, x30WhiteBalance, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult dataResult) {
                if(dataResult.isSuccess) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getWhiteBalance(final ApiCallback<CameraWhiteBalance> callback) {

        CameraSetting.GetInstance().getVideoInWhiteBalance(configMode, new CameraSetting.CameraSettingCallback<X30WhiteBalance>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30WhiteBalance> dataResult) {
                if(dataResult.isSuccess) {
                    X30WhiteBalance x30WhiteBalance = dataResult.data;
                    CameraWhiteBalance whiteBalance = new CameraWhiteBalance();
                    // An unrecognised X30 value leaves the mode at the new CameraWhiteBalance's
                    // default, still reported as success.
                    if(x30WhiteBalance == X30WhiteBalance.AUTO) {
                        whiteBalance.setWhiteBalanceMode(CameraWhiteBalance.WhiteBalanceMode.AUTO);
                    } else if(x30WhiteBalance == X30WhiteBalance.INDOOR) {
                        whiteBalance.setWhiteBalanceMode(CameraWhiteBalance.WhiteBalanceMode.INDOOR);
                    } else if(x30WhiteBalance == X30WhiteBalance.OUTDOOR) {
                        whiteBalance.setWhiteBalanceMode(CameraWhiteBalance.WhiteBalanceMode.OUTDOOR);
                    }

                    checkDefaultSuccessResult(whiteBalance, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setColor(CameraColor color, final ApiCallback callback) {
        X30PhotographDetail photographDetail = new X30PhotographDetail();

        // STANDARD, FLAMBOYANT and GENTLE are each mapped. Any other style leaves the X30 style
        // unset while the numeric settings below are still sent.
        ColorStyle colorStyle = color.getColorStyle();
        if (colorStyle == ColorStyle.STANDARD) {
            photographDetail.setStyle(X30PhotographStyle.STANDARD);
        } else if (colorStyle == ColorStyle.FLAMBOYANT) {
            photographDetail.setStyle(X30PhotographStyle.FLAMBOYANT);
        }
        if (colorStyle == ColorStyle.GENTLE) {
            photographDetail.setStyle(X30PhotographStyle.GENTLE);
        }

        // The seven tuning values are copied without conversion, so they must already be in the
        // camera's own units and ranges.
        photographDetail.setBrightness(color.getBrightness());
        photographDetail.setSaturation(color.getSaturation());
        photographDetail.setContrast(color.getContrast());
        photographDetail.setChromaSuppress(color.getChromaSuppress());
        photographDetail.setSharpness(color.getSharpness());
        photographDetail.setLevel(color.getLevel());
        photographDetail.setGamma(color.getGamma());

        // Although named for style, this request carries the whole detail object, style and all
        // tuning values, tagged with configMode.
        CameraSetting.GetInstance().setPhotographStyle(configMode, photographDetail, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult dataResult) {
                if (dataResult.isSuccess) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getColor(final ApiCallback<CameraColor> callback) {

        CameraSetting.GetInstance().getPhotographDetail(configMode, new CameraSetting.CameraSettingCallback<X30PhotographDetail>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30PhotographDetail> dataResult) {
                if (dataResult.isSuccess) {
                    X30PhotographDetail photographDetail = dataResult.data;
                    // STANDARD is the fallback, so a style value that none of the branches below
                    // recognises is reported as STANDARD.
                    ColorStyle colorStyle = ColorStyle.STANDARD;

                    X30PhotographStyle style = dataResult.data.getStyle();
                    if (style == X30PhotographStyle.STANDARD) {
                        colorStyle = ColorStyle.STANDARD;
                    } else if (style == X30PhotographStyle.FLAMBOYANT){
                        colorStyle = ColorStyle.FLAMBOYANT;
                    } else if (style == X30PhotographStyle.GENTLE){
                        colorStyle = ColorStyle.GENTLE;
                    }

                    // The result is built field for field, the mirror of setColor, so adding a
                    // tuning field needs changes in both methods.
                    CameraColor cameraColor = new CameraColor();
                    cameraColor.setColorStyle(colorStyle);
                    cameraColor.setBrightness(photographDetail.getBrightness());
                    cameraColor.setSaturation(photographDetail.getSaturation());
                    cameraColor.setContrast(photographDetail.getContrast());
                    cameraColor.setChromaSuppress(photographDetail.getChromaSuppress());
                    cameraColor.setSharpness(photographDetail.getSharpness());
                    cameraColor.setLevel(photographDetail.getLevel());
                    cameraColor.setGamma(photographDetail.getGamma());

                    checkDefaultSuccessResult(cameraColor, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setDefogEnable(boolean enabled, final ApiCallback callback) {
        // Enabling maps to the camera's AUTO defog and disabling to OFF, so callers cannot choose
        // any other defog setting through this method.
        X30Defog x30Defog = enabled ? X30Defog.AUTO : X30Defog.OFF;

        CameraSetting.GetInstance().setVideoInDefog(configMode, x30Defog, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult dataResult) {
                if (dataResult.isSuccess) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getDefogEnabled(final ApiCallback<Boolean> callback) {

        CameraSetting.GetInstance().getVideoInDefog(configMode, new CameraSetting.CameraSettingCallback<X30Defog>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30Defog> dataResult) {
                if(dataResult.isSuccess) {
                    X30Defog x30Defog = dataResult.data;
                    // Starting at false means any defog state other than AUTO, including a null
                    // value, is reported as disabled.
                    Boolean result = false;

                    if (x30Defog == X30Defog.AUTO) {
                        result = true;
                    } else if (x30Defog == X30Defog.OFF){
                        result = false;
                    }
                    checkDefaultSuccessResult(result, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setDayNightMode(DayNightMode mode, final ApiCallback callback) {
        // COLOR is the fallback, so a null or other mode is sent as COLOR.
        X30DayNightMode x30DayNightMode = X30DayNightMode.COLOR;

        if(mode == DayNightMode.COLOR) {
            x30DayNightMode = X30DayNightMode.COLOR;
        } else if(mode == DayNightMode.BLACKWHITE) {
            x30DayNightMode = X30DayNightMode.BLACKWHITE;
        }

        CameraSetting.GetInstance().setVideoInDayNightMode(configMode, x30DayNightMode, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult dataResult) {
                if(dataResult.isSuccess) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getDayNightMode(final ApiCallback<DayNightMode> callback) {

        CameraSetting.GetInstance().getVideoInDayNightMode(configMode, new CameraSetting.CameraSettingCallback<X30DayNightMode>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30DayNightMode> dataResult) {
                if(dataResult.isSuccess) {
                    X30DayNightMode x30DayNightMode = dataResult.data;
                    // Unlike the other getters there is no fallback here. An unrecognised X30 mode
                    // is reported as a success with null data.
                    DayNightMode mode = null;

                    if(x30DayNightMode == X30DayNightMode.COLOR) {
                        mode = DayNightMode.COLOR;
                    } else if(x30DayNightMode == X30DayNightMode.BLACKWHITE) {
                        mode = DayNightMode.BLACKWHITE;
                    }

                    checkDefaultSuccessResult(mode, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void toggleLED(ApiCallback callback) {
        // Neither LED overload is supported, so both answer through checkCmdUnsupport.
        checkCmdUnsupport(callback);
    }

    @Override
    public void toggleLED(boolean enabled, int flashRate, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getStorageStatus(ApiCallback<StorageStatus> callback) {

        // The storage data is passed to the callback as received, with no conversion to
        // StorageStatus here.
        CameraSetting.GetInstance().getStorageDevice(new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult dataResult) {
                if(dataResult.isSuccess) {
                    checkDefaultSuccessResult(dataResult.data, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void initStorageManager(ApiCallback<Boolean> callback) {

        // Must succeed before any search, because searchMediaFileOnStorage refuses to run while
        // managerHandler is 0.
        CameraSetting.GetInstance().createFileFindingHandle(new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult dataResult) {
                if(dataResult.isSuccess) {
                    // The handle is kept for later searches and for destroyStorageManager. A
                    // second successful init replaces it without releasing the earlier one.
                    managerHandler = (long) dataResult.data;
                    checkDefaultSuccessResult(true, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void destroyStorageManager(ApiCallback<Boolean> callback) {

        // Sends whatever handle is stored, 0 included when no session was opened.
        CameraSetting.GetInstance().destroyFileFindingHandle(managerHandler, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult dataResult) {
                if(dataResult.isSuccess) {
                    // Resetting to 0 only after success makes later searches fail fast. A failed
                    // destroy keeps the old handle in place.
                    managerHandler = 0l;
                    checkDefaultSuccessResult(true, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void searchMediaFileOnStorage(String startTime, String endTime, MediaFileType type, final ApiCallback<List<CameraMediaFile>> callback) {

        // Fails without contacting the camera when either time bound is null or empty, or when no
        // storage session is open. For example, a search before initStorageManager, while
        // managerHandler is 0, fails at once.
        if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || 0l == managerHandler) {
            checkDefaultFailResult(callback);
            return;
        }

        // 将TxOpenAPI文件类型转换为X30的文件类型
        final X30FileType x30FileType;
        // Anything other than PICTURE, null included, searches for MP4 recordings.
        if (ICamera.MediaFileType.PICTURE == type) {
            x30FileType = X30FileType.JPEG;
        } else {
            x30FileType = X30FileType.MP4;
        }

        CameraSetting.GetInstance().searchFilesFromX30(managerHandler, startTime, endTime, x30FileType, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult dataResult) {
                if(dataResult.isSuccess) {
                    List<CameraMediaFile> fileList = new ArrayList<>();

                    // A successful search with null findings yields an empty list, not a failure.
                    X30FileFinding x30FileFinding = (X30FileFinding) dataResult.data;

                    if(x30FileFinding != null) {
                        for (X30File tmpX30File : x30FileFinding.getLstFile()) {
                            CameraMediaFile tmpMediaFile = new CameraMediaFile();

                            tmpMediaFile.setTitle(tmpX30File.getFileTitle());
                            // Only the MP4 search reads a duration, by casting each entry to
                            // X30RecordFile. Picture entries keep the CameraMediaFile default.
                            if (x30FileType != X30FileType.JPEG) {
                                tmpMediaFile.setDuration(((X30RecordFile) tmpX30File).getDuration());
                            }
                            // The size is the file length exactly as the camera reports it.
                            tmpMediaFile.setSize(tmpX30File.getLength());

                            // 将X30文件Object传入数据对象，用于下载
                            tmpMediaFile.setData(tmpX30File);

                            fileList.add(tmpMediaFile);
                        }
                    }

                    checkDefaultSuccessResult(fileList, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void downloadMediaFile(Object mediaFileData, String savePath, ApiCallback<String> callback) {

        // Only the X30File objects stored by searchMediaFileOnStorage can be downloaded. Null or
        // any other object fails at once, without a request.
        if(null == mediaFileData || !(mediaFileData instanceof X30File)) {
            checkDefaultFailResult(callback);
            return;
        }

        X30File x30File = (X30File) mediaFileData;
        CameraSetting.GetInstance().downloadFileFromX30(savePath, x30File, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult dataResult) {
                if(dataResult.isSuccess) {
                    // The download result data is forwarded as received as the callback's value.
                    checkDefaultSuccessResult(dataResult.data, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }
}
