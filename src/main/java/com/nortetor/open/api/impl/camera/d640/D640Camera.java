/*
 * Bridges the generic camera delegate interface to one gimbal camera by sending calls down two
 * paths. Direct actions (recording, photos, focus, optical zoom, tracking) go to the
 * ApolloControlApi given to the constructor, with the caller's callback passed through unchanged.
 * Image settings, storage queries and file search or download go through the CameraSetting
 * singleton, whose asynchronous replies are converted from the X30 pojo types into the generic API
 * types and reported through checkDefaultSuccessResult or checkDefaultFailResult. Two fields are
 * shared across calls: configMode, passed to every settings call, and managerHandler, a
 * file-finding handle that initStorageManager opens, searchMediaFileOnStorage requires and
 * destroyStorageManager clears.
 */
package com.nortetor.open.api.impl.camera.d640;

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
 * The result helpers checkDefaultSuccessResult, checkDefaultFailResult and checkCmdUnsupport are
 * not defined here and come from the inherited types; every method below ends its callback path in
 * one of them or hands the callback straight to the controller.
 */
public class D640Camera extends BaseApi implements CameraDelegate {

    /**
     * Passed as the first argument to every video-in and photograph-style call on CameraSetting;
     * nothing in this class reassigns it, so all those reads and writes target mode 0.
     */
    private int configMode = 0;
    /**
     * Handle for device file search; 0 means no handle is open, and searchMediaFileOnStorage fails
     * at once in that state, so initStorageManager must succeed before any search.
     */
    private long managerHandler = 0;

    /**
     * Built once in init and returned as the same instance by every getVideoFeeder call.
     */
    private D640VideoFeeder d640VideoFeeder;
    /**
     * Receives all motion and capture commands; this class adds no state or checks around them.
     */
    private ApolloControlApi apolloControlApi;

    /**
     * The feeder is created during construction, so the camera IP is read from CameraSetting at
     * this moment; a later change to that setting does not reach the existing feeder.
     */
    public D640Camera(AircraftConnection connection, ApolloControlApi controlApi) {
        super(connection);
        this.apolloControlApi = controlApi;

        init();
    }

    private void init() {
        // The IP comes from the CameraSetting singleton, the same object that handles all settings
        // and storage calls below.
        d640VideoFeeder = new D640VideoFeeder(CameraSetting.GetInstance().getX30Ip());
    }

    @Override
    public IVideoFeeder getVideoFeeder() {
        return this.d640VideoFeeder;
    }

    @Override
    public void startRecordVideo(final ApiCallback callback) {
        // The callback goes to the controller, so success or failure of recording is reported by
        // it, not by this class.
        apolloControlApi.ptzCameraStartTakeVideo(callback);
    }

    @Override
    public void stopRecordVideo(final ApiCallback callback) {
        apolloControlApi.ptzCameraStopTakeVideo(callback);
    }

    /**
     * SINGLE takes one photo and ignores shootPhotoInterval; CONTINUOUS and DELAY both forward the
     * interval unchanged, so its unit and valid range are set by the controller.
     */
    @Override
    public void startTakePhoto(ICamera.TakePhotoMode takePhotoMode, int shootPhotoInterval, ApiCallback callback) {
        if (takePhotoMode == ICamera.TakePhotoMode.SINGLE) {
            apolloControlApi.ptzCameraTakePhotoOnce(callback);
        } else if (takePhotoMode == ICamera.TakePhotoMode.CONTINUOUS) {
            apolloControlApi.ptzCameraTakePhotoContinuous(shootPhotoInterval, callback);
        } else if (takePhotoMode == ICamera.TakePhotoMode.DELAY) {
            apolloControlApi.ptzCameraTakePhotoDelay(shootPhotoInterval, callback);
        }
    }

    @Override
    public void stopTakePhoto(ApiCallback callback) {
        apolloControlApi.ptzCameraStopTakePhoto(callback);
    }

    /**
     * AUTO, NEAR and DISTANT each map to their own controller command; any other value, including
     * null, is answered through checkCmdUnsupport without reaching the device.
     */
    @Override
    public void setFocusMode(ICamera.FocusMode focusMode, final ApiCallback callback) {
        if (focusMode == ICamera.FocusMode.AUTO) {
            apolloControlApi.ptzCameraFocusAuto(callback);
        } else if (focusMode == ICamera.FocusMode.NEAR) {
            apolloControlApi.ptzCameraFocusNear(callback);
        } else if (focusMode == ICamera.FocusMode.DISTANT) {
            apolloControlApi.ptzCameraFocusDistant(callback);
        } else {
            checkCmdUnsupport(callback);
        }
    }

    /**
     * Reading the focus mode is not offered by this camera path, so every call goes to
     * checkCmdUnsupport.
     */
    @Override
    public void getFocusMode(ApiCallback<ICamera.FocusMode> callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * The touch point is forwarded as given; this class does no scaling or bounds checking, so the
     * coordinate convention is whatever the controller expects.
     */
    @Override
    public void setFocusTarget(PointF focusTarget, final ApiCallback callback) {
        apolloControlApi.ptzCameraFocusFinger(focusTarget, callback);
    }

    /**
     * RESET is tested before the direction, so it wins regardless of direction: ZOOM_OUT with
     * RESET returns to 1x zoom, while ZOOM_OUT with ONCE steps out a single time. A direction
     * paired with a type other than CONTINUOUS or ONCE sends nothing.
     */
    @Override
    public void startOpticalZoom(ICamera.ZoomDirection zoomDirection, ICamera.ZoomType zoomType, final ApiCallback callback) {
        if (zoomType == ICamera.ZoomType.RESET) {
            apolloControlApi.ptzCameraZoomToOne(callback);
        } else if (zoomDirection == ICamera.ZoomDirection.ZOOM_IN) {
            if (zoomType == ICamera.ZoomType.CONTINUOUS) {
                apolloControlApi.ptzCameraZoomIn(callback);
            } else if (zoomType == ICamera.ZoomType.ONCE) {
                apolloControlApi.ptzCameraZoomInOnce(callback);
            }
        } else if (zoomDirection == ICamera.ZoomDirection.ZOOM_OUT) {
            if (zoomType == ICamera.ZoomType.CONTINUOUS) {
                apolloControlApi.ptzCameraZoomOut(callback);
            } else if (zoomType == ICamera.ZoomType.ONCE) {
                apolloControlApi.ptzCameraZoomOutOnce(callback);
            }
        }
    }

    @Override
    public void stopOpticalZoom(ApiCallback callback) {
        // Ends a continuous zoom started with ZoomType.CONTINUOUS; ONCE steps finish on their own
        // at the controller.
        apolloControlApi.ptzCameraStopZoom(callback);
    }

    /**
     * Unlike the other zoom calls, this goes through CameraSetting and not the controller.
     * fingerZoom is called directly with the x and y fields, so zoomTarget must not be null;
     * success with null data is reported as soon as that call returns, with no device reply
     * awaited.
     */
    @Override
    public void tapZoomAtTarget(PointF zoomTarget, ApiCallback callback) {
        CameraSetting.GetInstance().fingerZoom(zoomTarget.x, zoomTarget.y);
        checkDefaultSuccessResult(null, callback);
    }

    /**
     * Both corners plus the width and height are forwarded as given; the controller defines how
     * the box is interpreted.
     */
    @Override
    public void startTrack(PointF trackTopLeft,PointF trackBottomRland, float width, float height, final ApiCallback callback){
        apolloControlApi.ptzStartTrack(trackTopLeft, trackBottomRland, width, height, callback);
    }

    @Override
    public void stopTrack(final ApiCallback callback){
        apolloControlApi.ptzStopTrack(callback);
    }

    /**
     * Starts at SD so a value matching none of the three branches, null included, is sent as SD;
     * for example FHD maps to X30Resolution.FHD, anything unknown to SD.
     */
    @Override
    public void setVideoResolution(VideoResolution videoResolution, final ApiCallback callback) {
        X30Resolution x30Resolution = X30Resolution.SD;
        if (videoResolution == VideoResolution.SD) {
            x30Resolution = X30Resolution.SD;
        } else if (videoResolution == VideoResolution.HD) {
            x30Resolution = X30Resolution.HD;
        } else if (videoResolution == VideoResolution.FHD) {
            x30Resolution = X30Resolution.FHD;
        }

        // The reply arrives asynchronously; success carries no data, so the caller learns only
        // that the write was accepted.
        CameraSetting.GetInstance().setVideoResolutionConfig(x30Resolution, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * The resolution is derived from the frame size reported by getVideoConfigCaps: width and
     * height go to VideoResolution.GetBySize, so the caller gets whichever enum value that lookup
     * picks for those dimensions.
     */
    @Override
    public void getVideoResolution(final ApiCallback<VideoResolution> callback) {
        CameraSetting.GetInstance().getVideoConfigCaps(new CameraSetting.CameraSettingCallback<X30VideoParameter>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30VideoParameter> result) {
                if (result.isSuccess) {
                    VideoResolution videoResolution = VideoResolution.GetBySize(result.data.getWidth(), result.data.getHeight());
                    checkDefaultSuccessResult(videoResolution, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * Gain, iris and shutter limits are copied one to one with no range checks here. The mode maps
     * AUTO to AUTO and each priority mode to its X30 counterpart; any other mode leaves the X30
     * exposure field at whatever X30ExposureDetail starts with.
     */
    @Override
    public void setExposure(ExposureDetail exposureDetail, final ApiCallback callback) {
        X30ExposureDetail detail = new X30ExposureDetail();

        detail.setGainMax(exposureDetail.getGainMax());
        detail.setGainMin(exposureDetail.getGainMin());
        detail.setIrisMax(exposureDetail.getIrisMax());
        detail.setIrisMin(exposureDetail.getIrisMin());
        detail.setShutterMax(exposureDetail.getShutterMax());
        detail.setShutterMin(exposureDetail.getShutterMin());
        if (exposureDetail.getExposure() == ICamera.ExposureMode.AUTO) {
            detail.setExposure(X30Exposure.AUTO);
        } else if (exposureDetail.getExposure() == ICamera.ExposureMode.APERTURE_PRIORITY) {
            detail.setExposure(X30Exposure.APERTURE);
        } else if (exposureDetail.getExposure() == ICamera.ExposureMode.SHUTTER_PRIORITY) {
            detail.setExposure(X30Exposure.SHUTTER);
        } else if (exposureDetail.getExposure() == ICamera.ExposureMode.GAIN_PRIORITY) {
            detail.setExposure(X30Exposure.GAIN);
        }

        // Written under configMode, which is also the mode getExposure reads back, so a set
        // followed by a get refers to the same settings slot.
        CameraSetting.GetInstance().setVideoInExposure(configMode, detail, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * Mirrors setExposure: the six limits are copied back and the X30 mode is mapped to the
     * matching ExposureMode; an X30 mode outside the four handled leaves the returned mode unset.
     */
    @Override
    public void getExposure(final ApiCallback<ExposureDetail> callback) {
        CameraSetting.GetInstance().getVideoInExposure(configMode, new CameraSetting.CameraSettingCallback<X30ExposureDetail>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30ExposureDetail> result) {
                if (result.isSuccess) {
                    X30ExposureDetail x30ExposureDetail = result.data;
                    ExposureDetail exposureDetail = new ExposureDetail();
                    exposureDetail.setGainMax(x30ExposureDetail.getGainMax());
                    exposureDetail.setGainMin(x30ExposureDetail.getGainMin());
                    exposureDetail.setIrisMax(x30ExposureDetail.getIrisMax());
                    exposureDetail.setIrisMin(x30ExposureDetail.getIrisMin());
                    exposureDetail.setShutterMax(x30ExposureDetail.getShutterMax());
                    exposureDetail.setShutterMin(x30ExposureDetail.getShutterMin());
                    if (x30ExposureDetail.getExposure() == X30Exposure.AUTO) {
                        exposureDetail.setExposure(ICamera.ExposureMode.AUTO);
                    } else if (x30ExposureDetail.getExposure() == X30Exposure.APERTURE) {
                        exposureDetail.setExposure(ICamera.ExposureMode.APERTURE_PRIORITY);
                    } else if (x30ExposureDetail.getExposure() == X30Exposure.SHUTTER) {
                        exposureDetail.setExposure(ICamera.ExposureMode.SHUTTER_PRIORITY);
                    } else if (x30ExposureDetail.getExposure() == X30Exposure.GAIN) {
                        exposureDetail.setExposure(ICamera.ExposureMode.GAIN_PRIORITY);
                    }

                    checkDefaultSuccessResult(exposureDetail, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * Starts at AUTO so any unmatched mode is sent as AUTO; whiteBalance itself must not be null
     * because its mode is read before any branch.
     */
    @Override
    public void setWhiteBalance(CameraWhiteBalance whiteBalance, final ApiCallback callback) {
        X30WhiteBalance x30WhiteBalance = X30WhiteBalance.AUTO;
        if (whiteBalance.getWhiteBalanceMode() == CameraWhiteBalance.WhiteBalanceMode.AUTO) {
            x30WhiteBalance = X30WhiteBalance.AUTO;
        } else if (whiteBalance.getWhiteBalanceMode() == CameraWhiteBalance.WhiteBalanceMode.INDOOR) {
            x30WhiteBalance = X30WhiteBalance.INDOOR;
        } else if (whiteBalance.getWhiteBalanceMode() == CameraWhiteBalance.WhiteBalanceMode.OUTDOOR) {
            x30WhiteBalance = X30WhiteBalance.OUTDOOR;
        }

        CameraSetting.GetInstance().setVideoInWhiteBalance(configMode, x30WhiteBalance, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getWhiteBalance(final ApiCallback<CameraWhiteBalance> callback) {
        // Each reply builds a fresh CameraWhiteBalance; only the mode is filled in, and an X30
        // value other than AUTO, INDOOR or OUTDOOR leaves it unset.
        CameraSetting.GetInstance().getVideoInWhiteBalance(configMode, new CameraSetting.CameraSettingCallback<X30WhiteBalance>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30WhiteBalance> result) {
                if (result.isSuccess) {
                    X30WhiteBalance x30WhiteBalance = result.data;
                    CameraWhiteBalance cameraWhiteBalance = new CameraWhiteBalance();
                    if (x30WhiteBalance == X30WhiteBalance.AUTO) {
                        cameraWhiteBalance.setWhiteBalanceMode(CameraWhiteBalance.WhiteBalanceMode.AUTO);
                    } else if (x30WhiteBalance == X30WhiteBalance.INDOOR) {
                        cameraWhiteBalance.setWhiteBalanceMode(CameraWhiteBalance.WhiteBalanceMode.INDOOR);
                    } else if (x30WhiteBalance == X30WhiteBalance.OUTDOOR) {
                        cameraWhiteBalance.setWhiteBalanceMode(CameraWhiteBalance.WhiteBalanceMode.OUTDOOR);
                    }

                    checkDefaultSuccessResult(cameraWhiteBalance, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * Only the three named styles are mapped; any other style leaves the X30 style unset. The
     * seven tuning values that follow are copied unchanged, so their ranges are whatever the
     * device accepts.
     */
    @Override
    public void setColor(CameraColor cameraColor, final ApiCallback callback) {
        final X30PhotographDetail photographDetail = new X30PhotographDetail();
        ColorStyle colorStyle = cameraColor.getColorStyle();
        if (colorStyle == ColorStyle.STANDARD) {
            photographDetail.setStyle(X30PhotographStyle.STANDARD);
        } else if (colorStyle == ColorStyle.FLAMBOYANT) {
            photographDetail.setStyle(X30PhotographStyle.FLAMBOYANT);
        }
        if (colorStyle == ColorStyle.GENTLE) {
            photographDetail.setStyle(X30PhotographStyle.GENTLE);
        }

        photographDetail.setBrightness(cameraColor.getBrightness());
        photographDetail.setSaturation(cameraColor.getSaturation());
        photographDetail.setContrast(cameraColor.getContrast());
        photographDetail.setChromaSuppress(cameraColor.getChromaSuppress());
        photographDetail.setSharpness(cameraColor.getSharpness());
        photographDetail.setLevel(cameraColor.getLevel());
        photographDetail.setGamma(cameraColor.getGamma());

        CameraSetting.GetInstance().setPhotographStyle(configMode, photographDetail, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getColor(final ApiCallback<CameraColor> callback) {
        // The style defaults to STANDARD, so an unrecognised device style is reported as STANDARD
        // while the numeric values are still copied as read.
        CameraSetting.GetInstance().getPhotographDetail(configMode, new CameraSetting.CameraSettingCallback<X30PhotographDetail>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30PhotographDetail> result) {
                if (result.isSuccess) {
                    X30PhotographDetail photographDetail = result.data;
                    ColorStyle colorStyle = ColorStyle.STANDARD;
                    X30PhotographStyle photographStyle = result.data.getStyle();
                    if (photographStyle == X30PhotographStyle.STANDARD) {
                        colorStyle = ColorStyle.STANDARD;
                    } else if (photographStyle == X30PhotographStyle.FLAMBOYANT) {
                        colorStyle = ColorStyle.FLAMBOYANT;
                    } else if (photographStyle == X30PhotographStyle.GENTLE) {
                        colorStyle = ColorStyle.GENTLE;
                    }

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

    /**
     * The boolean maps to two device states only: true sends AUTO defog, false sends OFF.
     */
    @Override
    public void setDefogEnable(boolean enabled, final ApiCallback callback) {
        X30Defog x30Defog = enabled ? X30Defog.AUTO : X30Defog.OFF;
        CameraSetting.GetInstance().setVideoInDefog(configMode, x30Defog, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getDefogEnabled(final ApiCallback<Boolean> callback) {
        // Any reply other than AUTO, including OFF or an unexpected value, is reported as false,
        // so true means exactly that the device reports AUTO.
        CameraSetting.GetInstance().getVideoInDefog(configMode, new CameraSetting.CameraSettingCallback<X30Defog>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30Defog> result) {
                if (result.isSuccess) {
                    X30Defog x30Defog = result.data;
                    boolean enabled = false;
                    if (x30Defog == X30Defog.AUTO) {
                        enabled = true;
                    } else if (x30Defog == X30Defog.OFF) {
                        enabled = false;
                    }

                    checkDefaultSuccessResult(enabled, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * Starts at COLOR, so any value other than BLACKWHITE, null included, is sent as COLOR.
     */
    @Override
    public void setDayNightMode(DayNightMode dayNightMode, final ApiCallback callback) {
        X30DayNightMode x30DayNightMode = X30DayNightMode.COLOR;
        if (dayNightMode == DayNightMode.COLOR) {
            x30DayNightMode = X30DayNightMode.COLOR;
        } else if (dayNightMode == DayNightMode.BLACKWHITE) {
            x30DayNightMode = X30DayNightMode.BLACKWHITE;
        }

        CameraSetting.GetInstance().setVideoInDayNightMode(configMode, x30DayNightMode, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess) {
                    checkDefaultSuccessResult(null, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getDayNightMode(final ApiCallback<DayNightMode> callback) {
        // Unlike the other getters there is no default: a device value other than COLOR or
        // BLACKWHITE is reported as a successful result with null data.
        CameraSetting.GetInstance().getVideoInDayNightMode(configMode, new CameraSetting.CameraSettingCallback<X30DayNightMode>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<X30DayNightMode> result) {
                if (result.isSuccess) {
                    X30DayNightMode x30DayNightMode = result.data;
                    DayNightMode dayNightMode = null;
                    if (x30DayNightMode == X30DayNightMode.COLOR) {
                        dayNightMode = DayNightMode.COLOR;
                    } else if (x30DayNightMode == X30DayNightMode.BLACKWHITE) {
                        dayNightMode = DayNightMode.BLACKWHITE;
                    }

                    checkDefaultSuccessResult(dayNightMode, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * The argument-free LED toggle is answered through checkCmdUnsupport and never reaches the
     * device.
     */
    @Override
    public void toggleLED(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void toggleLED(boolean enabled, int type, ApiCallback callback) {
        // not support
    }

    /**
     * result.data is passed through without conversion or a type check, so the object the caller
     * receives is whatever getStorageDevice supplies.
     */
    @Override
    public void getStorageStatus(final ApiCallback<StorageStatus> callback) {
        CameraSetting.GetInstance().getStorageDevice(new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess) {
                    checkDefaultSuccessResult(result.data, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * Must succeed before searchMediaFileOnStorage can run. result.data must be a non-null Long:
     * it is cast and unboxed into the long field, and the caller then gets true.
     */
    @Override
    public void initStorageManager(final ApiCallback<Boolean> callback) {
        CameraSetting.GetInstance().createFileFindingHandle(new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess) {
                    managerHandler = (Long) result.data;
                    checkDefaultSuccessResult(true, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * The current handle is released, and only on success is the field reset to 0, after which
     * searches fail at once until initStorageManager runs again; on failure the handle is kept.
     */
    @Override
    public void destroyStorageManager(final ApiCallback<Boolean> callback) {
        CameraSetting.GetInstance().destroyFileFindingHandle(managerHandler, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess) {
                    managerHandler = 0;
                    checkDefaultSuccessResult(true, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * Empty or null time bounds, or no open handle, fail immediately without contacting the
     * device.
     */
    @Override
    public void searchMediaFileOnStorage(String startTime, String endTime, ICamera.MediaFileType mediaFileType, final ApiCallback<List<CameraMediaFile>> callback) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || 0 == managerHandler) {
            checkDefaultFailResult(callback);
            return;
        }
        // Only PICTURE selects JPEG; every other value, null included, searches MP4 files.
        // fileType is read inside the callback below, so it must stay effectively final.
        X30FileType fileType = ICamera.MediaFileType.PICTURE == mediaFileType ? X30FileType.JPEG : X30FileType.MP4;

        CameraSetting.GetInstance().searchFilesFromX30(managerHandler, startTime, endTime, fileType, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess) {
                    List<CameraMediaFile> cameraMediaFileList = new ArrayList<CameraMediaFile>();

                    // A null search result is not a failure: the caller receives a successful,
                    // empty list.
                    X30FileFinding fileFinding = (X30FileFinding) result.data;
                    if (fileFinding != null) {
                        List<X30File> x30FileList = fileFinding.getLstFile();
                        for(X30File x30File : x30FileList) {
                            CameraMediaFile cameraMediaFile = new CameraMediaFile();
                            cameraMediaFile.setTitle(x30File.getFileTitle());
                            // For MP4 searches each entry is cast to X30RecordFile to read its
                            // duration, so this path expects the search to return record files;
                            // picture entries have no duration set.
                            if (fileType != X30FileType.JPEG) {
                                X30RecordFile x30RecordFile = (X30RecordFile)x30File;
                                cameraMediaFile.setDuration(x30RecordFile.getDuration());
                            }
                            cameraMediaFile.setSize(x30File.getLength());
                            // The original X30File is kept as the media file's data so it can be
                            // handed back unchanged to downloadMediaFile.
                            cameraMediaFile.setData(x30File);

                            cameraMediaFileList.add(cameraMediaFile);
                        }
                    }

                    checkDefaultSuccessResult(cameraMediaFileList, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * filePath is expected to be the data object of a CameraMediaFile from
     * searchMediaFileOnStorage; anything that is not an X30File fails at once without a device
     * call.
     */
    @Override
    public void downloadMediaFile(Object filePath, String savePath, final ApiCallback<String> callback) {
        if (filePath == null || !(filePath instanceof X30File)) {
            checkDefaultFailResult(callback);
            return;
        }
        X30File x30File = (X30File)filePath;
        // savePath is forwarded unchecked, and on success result.data is reported as the String
        // result, whatever downloadFileFromX30 places there.
        CameraSetting.GetInstance().downloadFileFromX30(savePath, x30File, new CameraSetting.CameraSettingCallback() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult result) {
                if (result.isSuccess) {
                    checkDefaultSuccessResult(result.data, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }
}
