/*
 * Runs IMU calibration through adjustAcceleration on the connected device and shows its progress
 * in the inherited calibration screen. calibration(type) disables the buttons, clears the toasted
 * flags and sends the request, and the result callback switches to the calibrating view. The
 * progress lambda then handles only events whose first argument is 26. Status 1 updates progress
 * and treats 100 as success, status 3 is success, and status 4 goes to adjustFailure; each of
 * these end paths re-enables the buttons. Unlike the compass screen, this one has no per-phase
 * prompts and no speech.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.assistant.R;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;

public class TuningImuView extends CalibrationBaseView {

    /**
     * These are the status codes from the progress lambda; 2 and any other value have no case and
     * are only logged.
     */
    private static final int START_CALIBRATION = 1;
    private static final int CALIBRATE_SUCCESS = 3;
    private static final int CALIBRATE_FAILED = 4;
    private long startTimestamp = 0;

    public TuningImuView(Context context) {
        super(context);
    }

    public TuningImuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuningImuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getTitleId() {
        return R.string.tuning_imu_calibration;
    }

    @Override
    protected int getSubViewType() {
        return 4;
    }

    @Override
    protected void initCoperView() {
        // Shows the front posture and the IMU calibration layout before any request is sent.
        showFrontPosture();
        showImuCalibrationView();
    }

    @Override
    protected void calibration(int type) {
        // Nothing happens when no connection exists.
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            disableBtn();
            // Resetting these makes this run's success or failure toast appear once, even if
            // several end events arrive.
            mCalibrationSuccessToasted = false;
            mCalibrationFailToasted = false;
            TXGSdkManagerApollo.getInstance().getConnection()
                    .getParamsApi().adjustAcceleration(
                    type
                    , true
                    , (imu_index_0common_1accel_2gyro_3mag_4att_5baro
                            , imu_index
                            , status
                            , percent
                            , reason) -> {
                        // Unlike the compass log, 'type' here is the requested calibration type,
                        // and reason is not logged.
                        XLog.Log.i("Tuning"
                                , "TuningImuView "
                                        + "type :" + type
                                        + ", type1" + imu_index_0common_1accel_2gyro_3mag_4att_5baro
                                        + ", index" + imu_index
                                        + ", status" + status
                                        + ", percent" + percent
                        );
                        // Events whose first argument is not 26, or that arrive after the view is
                        // closed, are dropped after logging.
                        if(26 != imu_index_0common_1accel_2gyro_3mag_4att_5baro) return;
                        if (isClosed) return;

                        switch (status) {
                            case START_CALIBRATION:
                                setProgressNum(percent);
                                // A status-1 event at 100 is handled as success. If a status-3
                                // event follows, the flag stops a second toast, but the success
                                // view is shown again.
                                if(100 == percent) {
                                    if (!mCalibrationSuccessToasted) {
                                        mCalibrationSuccessToasted = true;
                                        ToastContext
                                                .getInstance()
                                                .toastShort(R.string.tuning_calibration_success);
                                    }
                                    showCalibrationSuccessView(false);
                                    enableBtn();
                                }
                                break;
                            case CALIBRATE_SUCCESS:
                                // This uses the reported percent rather than forcing 100.
                                setProgressNum(percent);

                                if (!mCalibrationSuccessToasted) {
                                    mCalibrationSuccessToasted = true;
                                    ToastContext
                                            .getInstance()
                                            .toastShort(R.string.tuning_calibration_success);
                                }
                                showCalibrationSuccessView(false);
                                enableBtn();
                                break;
                            case CALIBRATE_FAILED:
                                // The failure handling is delegated so that the button reset, the
                                // progress reset, the toast and the failure view all happen in one
                                // place.
                                adjustFailure(reason);
                                break;
                        }
                    }
                    , result -> {
                        if (isClosed) return;
                        // Code 0 records the start time and switches to the calibrating view. Any
                        // other code re-enables the buttons and toasts the message.
                        if (result.getCode() == 0) {
                            startTimestamp = System.currentTimeMillis();
                            showCalibratingView(false);
                        } else {
                            enableBtn();
                            ToastContext.getInstance().toastShort(result.getMessage());
                        }
                    }
            );
        }
    }

    private boolean checkAjustRealSuccess(int percent, int status) {
        long currentTimestamp = System.currentTimeMillis();
        return !(100 == percent || CALIBRATE_SUCCESS == status) || 10000 <= (currentTimestamp - startTimestamp);
    }

    /**
     * Re-enables the buttons and resets progress to 0. It toasts the fail text, formatted with
     * getFailTips(reason), once per run, and then shows the IMU-specific failure view; no speech
     * is produced.
     */
    private void adjustFailure(int reason) {
        enableBtn();
        setProgressNum(0);
        if (!mCalibrationFailToasted) {
            mCalibrationFailToasted = true;
            ToastContext
                    .getInstance()
                    .toastShort(String.format(
                            getResources().getString(R.string.tuning_calibration_fail)
                            , getFailTips(reason)
                    ));
        }
        showIMUCalibrationFailView(reason);
    }
}
