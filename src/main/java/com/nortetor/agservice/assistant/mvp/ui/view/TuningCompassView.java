/*
 * Runs magnetic compass calibration on the connected device and shows its progress in the
 * calibration screen inherited from CalibrationBaseView. calibration(type) resets the per-run
 * flags, disables the buttons and sends adjustMagneticCompass. The result callback then switches
 * to the calibrating view or reports the error. The progress listener drives the posture images,
 * the progress number, toasts and spoken prompts for each reported state. Four phase flags and the
 * inherited toasted flags make each prompt fire once per run, and the inherited isClosed flag
 * stops all UI work once the view is closed.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.assistant.R;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.AdjustProgressListener;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;

public class TuningCompassView extends CalibrationBaseView {

    /**
     * These are the state codes delivered in the listener's state argument; any other value falls
     * through the switch and is only logged.
     */
    private static final int HORIZONTAL_CALIBRATION = 1;
    private static final int VERTICAL_CALIBRATION = 2;
    private static final int CALIBRATE_SUCCESS = 3;
    private static final int CALIBRATE_FAILED = 4;
    private static final int TILT_CALIBRATION = 5;
    private static final int TILT_PREPARE_CALIBRATION = 6;
    /**
     * Each phase flag stays false until that phase's first event toasts and speaks, so repeated
     * progress events for the same phase stay silent. All four are reset at each calibration start
     * and all set to true on failure.
     */
    private boolean mStartVerticalCalibration = false;
    private boolean mStartHorizontalCalibration = false;
    private boolean mStartTiltCalibration = false;
    private boolean mStartTiltPrepareCalibration = false;


    public TuningCompassView(Context context) {
        super(context);
    }

    public TuningCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuningCompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getTitleId() {
        return R.string.tuning_magnetic_compass_calibration;
    }

    @Override
    protected int getSubViewType() {
        return 3;
    }

    @Override
    protected void initCoperView() {
        // Shows the horizontal posture and the horizontal calibration layout before any request is
        // sent.
        showHorizontalPosture();
        showHorizontalCalibrationView();
    }

    @Override
    protected void calibration(int type) {
        // Without a connection the call does nothing: no request is sent, no toast appears, and
        // the buttons stay as they are.
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            // Only a failure state or a non-zero result code re-enables the buttons; in this class
            // the success paths never call enableBtn.
            disableBtn();
            // Clearing these lets the success and failure toasts appear again during this run.
            mCalibrationSuccessToasted = false;
            mCalibrationFailToasted = false;


            // Resetting these lets every phase announce itself again, even after a previous
            // failure set them all to true.
            mStartHorizontalCalibration = false;
            mStartVerticalCalibration = false;
            mStartTiltPrepareCalibration = false;
            mStartTiltCalibration = false;

            // Progress arrives through the AdjustProgressListener, and the outcome code of the
            // request itself arrives through the ApiCallback.
            TXGSdkManagerApollo.getInstance().getConnection()
                    .getParamsApi().adjustMagneticCompass(
                    type
                    , true
                    , new AdjustProgressListener() {
                        @Override
                        public void onAdjusting(
                                int imu_index_0common_1accel_2gyro_3mag_4att_5baro
                                , int imu_index
                                , int state //1水平放置中//2垂直放置中//3完成//4失败
                                , int percent
                                , int reason
                        ) {
                            // The log writes the first argument twice, under 'type' and 'type1',
                            // and leaves out reason.
                            XLog.Log.i("Tuning"
                                    ,"TuningCompassView "
                                    + "type :" + imu_index_0common_1accel_2gyro_3mag_4att_5baro
                                    + ", type1" + imu_index_0common_1accel_2gyro_3mag_4att_5baro
                                    + ", index" + imu_index
                                    + ", status" + state
                                    + ", percent" + percent
                            );
                            // Only events whose first argument is 29 are handled, and all others
                            // stop here after logging. Events that arrive after the view is closed
                            // are dropped on the next line, so late callbacks touch no UI.
                            if (29 != imu_index_0common_1accel_2gyro_3mag_4att_5baro) return;
                            if (isClosed) return;
                            switch (state) {
                                case HORIZONTAL_CALIBRATION:
                                    // The first horizontal event toasts and speaks; every
                                    // horizontal event, the first included, refreshes the posture
                                    // and the progress.
                                    if(!mStartHorizontalCalibration) {
                                        mStartHorizontalCalibration = true;
                                        ToastContext
                                                .getInstance()
                                                .toastShort(R.string.tuning_start_horizontal_calibration);
                                        speak(AppContext.getResString(R.string.tuning_start_horizontal_calibration));
                                    }
                                    showHorizontalPosture();
                                    setProgressNum(percent);
                                    // Reaching 100 during the horizontal phase already shows the
                                    // success view, passing true, whereas the final success state
                                    // passes false.
                                    if (percent == 100) {
                                        showCalibrationSuccessView(true);
                                    }
                                    break;
                                case VERTICAL_CALIBRATION:
                                    if(!mStartVerticalCalibration) {
                                        mStartVerticalCalibration = true;
                                        ToastContext.getInstance().toastShort(R.string.tuning_start_vertical_calibration);
                                        speak(AppContext.getResString(R.string.tuning_start_vertical_calibration));
                                    }
                                    showVerticalPosture();
                                    setProgressNum(percent);
                                    break;
                                case TILT_PREPARE_CALIBRATION:
                                    // Unlike the other phases, tilt preparation sets its posture
                                    // and resets progress to 0 only on its first event, and later
                                    // events with this state change nothing.
                                    if(!mStartTiltPrepareCalibration) {
                                        mStartTiltPrepareCalibration = true;
                                        ToastContext.getInstance().toastShort(R.string.tuning_tilt_prepare_calibration_status);
                                        speak(AppContext.getResString(R.string.tuning_tilt_prepare_calibration_status));
                                        showTiltPreparePosture();
                                        setProgressNum(0);
                                    }
                                    break;
                                case TILT_CALIBRATION:
                                    if(!mStartTiltCalibration) {
                                        mStartTiltCalibration = true;
                                        ToastContext.getInstance().toastShort(R.string.tuning_tilt_calibration_status);
                                        speak(AppContext.getResString(R.string.tuning_tilt_calibration_status));
                                    }
                                    showTiltPosture();
                                    setProgressNum(percent);
                                    break;
                                case CALIBRATE_SUCCESS:
                                    // Progress is forced to 100 here, whatever percent is
                                    // reported.
                                    setProgressNum(100);
                                    if (!mCalibrationSuccessToasted) {
                                        mCalibrationSuccessToasted = true;
                                        ToastContext.getInstance().toastShort(R.string.tuning_calibration_success);
                                        speak(AppContext.getResString(R.string.tuning_calibration_success));
                                    }
                                    showCalibrationSuccessView(false);
                                    break;
                                case CALIBRATE_FAILED:
                                    // Marking every phase as started mutes its toast and speech
                                    // for any events after a failure, until the next calibration
                                    // call resets the flags.
                                    mStartHorizontalCalibration = true;
                                    mStartVerticalCalibration = true;
                                    mStartTiltPrepareCalibration = true;
                                    mStartTiltCalibration = true;
                                    // Resets the display to the horizontal posture at 0, so a
                                    // retry starts from the first phase's screen.
                                    showHorizontalPosture();
                                    setProgressNum(0);
                                    if (!mCalibrationFailToasted) {
                                        mCalibrationFailToasted = true;
                                        // The fail text is a format string filled with
                                        // getFailTips(reason), and it is built separately for the
                                        // toast and for speech.
                                        ToastContext.getInstance().toastShort(String.format(getResources().getString(R.string.tuning_calibration_fail), getFailTips(reason)));
                                        speak(String.format(getResources().getString(R.string.tuning_calibration_fail), getFailTips(reason)));
                                    }
                                    showCalibrationFailView(reason);
                                    // Failure is the only progress state that re-enables the
                                    // buttons.
                                    enableBtn();
                                    break;
                            }
                        }
                    }
                    , new ApiCallback() {
                        @Override
                        public void onResult(BaseResult baseResult) {
                            // Result callbacks that arrive after the view is closed are ignored as
                            // well.
                            if (isClosed) return;
                            // Code 0 shows the calibrating view, and further progress then comes
                            // only from the listener. Any other code re-enables the buttons and
                            // toasts the message returned by the SDK.
                            if (baseResult.getCode() == 0) {
                                showCalibratingView(false);
                            } else {
                                enableBtn();
                                ToastContext.getInstance().toastShort(baseResult.getMessage());
                            }
                        }
                    }
            );
        }
    }
}
