/*
 * Abstract calibration screen that subclasses make concrete by implementing initCoperView and
 * calibration. initView builds four click listeners; three check the connection from
 * TXGSdkManagerApollo and then call calibration with 1, 2 or 0, or show a toast when not
 * connected, and the IMU one first asks for confirmation. The show methods swap the status text,
 * its color, the progress row and the single button's label and listener for each stage. Shared
 * state is mPosture, set by the posture methods and read by setProgressNum, and mMarginScale,
 * which positions the progress label.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.R2;
import com.nortetor.commonres.dialog.CustomConfirmDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.internal.IConnection;

public abstract class CalibrationBaseView extends ITuningSubView {
    protected final static String TAG = "Tuning";

    /**
     * Posture codes stored in mPosture; only POSTURE_HORIZONTAL is read back here, to keep
     * setProgressNum from showing the status line at 100.
     */
    protected static final int POSTURE_VERTICAL = 1;
    protected static final int POSTURE_HORIZONTAL = 2;
    protected static final int POSTURE_FRONT = 3;
    protected static final int POSTURE_TILT_PREPARE = 4;
    protected static final int POSTURE_TILT = 5;

    /**
     * Set through setCloseClickListener and attached to the button on a final success; it stays
     * null until that call.
     */
    protected View.OnClickListener mFinishCalibrationListener;

    /**
     * Built by initListener; show methods reassign these to the one button, so that button starts,
     * stops, retries or advances depending on the stage.
     */
    private View.OnClickListener mStartHorizontalCalibrationListener;
    private View.OnClickListener mStartVerticalCalibrationListener;
    private View.OnClickListener mStartImuCalibrationListener;
    private View.OnClickListener mEndCalibrationListener;

    @BindView(R2.id.iv_copter_posture)
    ImageView mCopterPostureIv;

    @BindView(R2.id.tv_calibration_status)
    TextView mCalibrationSuccessTv;

    @BindView(R2.id.tv_calibration)
    TextView mCalibrationBtn;

    @BindView(R2.id.ll_calibration_progress)
    LinearLayout mProgressLayout;

    @BindView(R2.id.tv_calibration_progress)
    TextView mProgressTv;

    @BindView(R2.id.sb_calibration_progress)
    SeekBar mProgressSb;

    /**
     * Last posture set by a show posture method; zero until one runs.
     */
    protected int mPosture;

    /**
     * Pixel distance the progress label can travel, used by setProgressNum as its full scale.
     */
    private double mMarginScale;

    protected boolean mCalibrationSuccessToasted = false;
    protected boolean mCalibrationFailToasted = false;
    public CalibrationBaseView(Context context) {
        super(context);
    }

    public CalibrationBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalibrationBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tuning_view_calibration;
    }

    @Override
    protected void initView() {
        // Listeners must exist before any show method runs, or the button would receive a null
        // listener.
        initListener();
        initCoperView();
        initMarginScale();
    }

    private void initListener(){
        // Horizontal start resets the status text before the connection check, so the text changes
        // even when the toast appears instead.
        mStartHorizontalCalibrationListener = (v)->{
            mCalibrationSuccessTv.setText(R.string.tuning_horizontal_calibration_status);
            IConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
            if(null != connection && connection.hasConnected()) {
                calibration(1);
            }
            else{
                ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
            }
        };

        // Reached from the next-step button after a successful first stage; passes 2 rather than
        // 1.
        mStartVerticalCalibrationListener = (v)->{
            IConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
            if(null != connection && connection.hasConnected()) {
                calibration(2);
            }
            else{
                ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
            }
        };

        // IMU start asks for confirmation first; the dialog closes only when the confirm tap finds
        // a connection, otherwise it stays open behind the toast.
        mStartImuCalibrationListener = (v)->{
            mCalibrationSuccessTv.setText(R.string.tuning_imu_calibration_status);
            final CustomConfirmDialog dialog = new CustomConfirmDialog(getContext());
            View content = View.inflate(getContext(), R.layout.tuning_dialog_imu_tips, null);
            dialog.setContent(content);
            dialog.setOkBtnText(getResources().getString(R.string.public_confirm));
            dialog.setOkBtnListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
                    if (null != connection && connection.hasConnected()) {
                        calibration(1);
                        dialog.dismiss();
                    }else{
                        ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
                    }
                }
            });
            dialog.setCloseIconListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        };

        // Attached while calibrating; passes 0 to the subclass.
        mEndCalibrationListener = (v)->{
            IConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
            if(null != connection && connection.hasConnected()) {
                calibration(0);
            }
            else{
                ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
            }
        };
    }

    @Override
    public void setCloseClickListener(OnClickListener listener){
        mFinishCalibrationListener = listener;
    }

    private void initMarginScale(){
        // Initial estimate of 180 dp minus 24 dp, used until layout has measured the progress row.
        mMarginScale = DensityUtil.dp2px(getContext(), 180) - DensityUtil.dp2px(getContext(), 24);
        if (mProgressLayout!=null) {
            // Posting defers the measurement until after layout; a zero width keeps the estimate.
            // For example, a 600 px row with a 60 px label gives 540.
            mProgressLayout.post(() -> {
                if (mProgressLayout.getMeasuredWidth()>0 && mProgressTv.getMeasuredWidth()>0) {
                    mMarginScale = mProgressLayout.getMeasuredWidth() - mProgressTv.getMeasuredWidth();
                }
            });
        }
    }

    /**
     * Implementations receive 1 to start, 2 from the next-step button and 0 from the calibrating
     * button.
     */
    protected abstract void initCoperView();
    protected abstract void calibration(int posture);

    @Override
    public boolean showBackIcon() {
        return true;
    }

    /**
     * Leaves the button alone, unlike the vertical and tilt postures, which disable it.
     */
    protected void showHorizontalPosture(){
        mPosture = POSTURE_HORIZONTAL;
        mCalibrationSuccessTv.setText(R.string.tuning_horizontal_calibration_status);
        if (mCopterPostureIv!=null)
            mCopterPostureIv.setImageResource(R.mipmap.copter_posture_horizontal_view);
    }

    protected void showVerticalPosture(){
        mPosture = POSTURE_VERTICAL;
        mCalibrationSuccessTv.setText(R.string.tuning_vertical_calibration_status);
        if (mCopterPostureIv!=null) {
            mCopterPostureIv.setImageResource(R.mipmap.copter_posture_vertical_view);
        }
        disableBtn();
    }
    protected void showTiltPreparePosture(){
        mPosture = POSTURE_TILT_PREPARE;
        mCalibrationSuccessTv.setText(R.string.tuning_tilt_prepare_calibration_status);
        if (mCopterPostureIv!=null) {
            mCopterPostureIv.setImageResource(R.mipmap.copter_posture_tilt_prepare_view);
        }
        disableBtn();
    }
    protected void showTiltPosture(){
        mPosture = POSTURE_TILT;
        mCalibrationSuccessTv.setText(R.string.tuning_tilt_calibration_status);
        if (mCopterPostureIv!=null) {
            mCopterPostureIv.setImageResource(R.mipmap.copter_posture_tilt_view);
        }
        disableBtn();
    }
    /**
     * Changes only mPosture and the image; the status text is left as it was.
     */
    protected void showFrontPosture(){
        mPosture = POSTURE_FRONT;
        mCopterPostureIv.setImageResource(R.mipmap.copter_posture_front_view);
    }

    /**
     * Zero hides the whole progress row; any other value shows it.
     */
    protected void setProgressNum(int progress){
        if (mProgressTv==null)
            return;
        if (progress==0){
            mProgressLayout.setVisibility(GONE);
        }
        else{
            mProgressLayout.setVisibility(VISIBLE);
        }
        // At 100 the status line is shown, except in the horizontal posture.
        if(progress==100 && mPosture!=CalibrationBaseView.POSTURE_HORIZONTAL){
            mCalibrationSuccessTv.setVisibility(View.VISIBLE);
        }
        mProgressSb.setProgress(progress);
        mProgressTv.setText(String.valueOf(progress));
        // move the progress label along with the seek bar
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mProgressTv.getLayoutParams();
        // Dividing by 100d keeps the fraction; integer division would give 0 for anything below
        // 100. For example, 25 with a 540 px scale gives a 135 px margin.
        layoutParams.leftMargin = (int) (progress/100d*mMarginScale);
        mProgressTv.setLayoutParams(layoutParams);
    }

    protected void enableBtn(){
        mCalibrationBtn.setEnabled(true);
        mCalibrationBtn.setBackgroundResource(R.drawable.assistant_blue_round_corner_btn_bg);
        mCalibrationBtn.setTextColor(getResources().getColor(R.color.public_white));
    }

    /**
     * Also forces the button visible, so posture methods that disable it never leave it hidden.
     */
    protected void disableBtn(){
        mCalibrationBtn.setEnabled(false);
        mCalibrationBtn.setBackgroundResource(R.drawable.assistant_disabled_btn_bg);
        mCalibrationBtn.setTextColor(getResources().getColor(R.color.public_white));
        mCalibrationBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the screen to its horizontal start state, with the progress row hidden and the button
     * starting calibration.
     */
    protected void showHorizontalCalibrationView(){
        mCalibrationSuccessTv.setVisibility(View.VISIBLE);
        mCalibrationSuccessTv.setText(R.string.tuning_horizontal_calibration_status);
        mCalibrationSuccessTv.setTextColor(getContext().getResources().getColor(R.color.public_white));
        mProgressLayout.setVisibility(View.GONE);
        mProgressSb.setVisibility(View.GONE);
        mCalibrationBtn.setText(R.string.tuning_start_calibration);
        mCalibrationBtn.setOnClickListener(mStartHorizontalCalibrationListener);
    }

    /**
     * The IMU start state mirrors the horizontal one but shows the status in red and routes the
     * button through the confirmation dialog.
     */
    protected void showImuCalibrationView(){
        mCalibrationSuccessTv.setVisibility(View.VISIBLE);
        mCalibrationSuccessTv.setText(R.string.tuning_imu_calibration_status);
        mCalibrationSuccessTv.setTextColor(getContext().getResources().getColor(R.color.public_red_FE3A32));
        mProgressLayout.setVisibility(View.GONE);
        mProgressSb.setVisibility(View.GONE);
        mCalibrationBtn.setText(R.string.tuning_start_calibration);
        mCalibrationBtn.setOnClickListener(mStartImuCalibrationListener);
    }

    /**
     * Shows the progress row and bar and turns the button into the stop control that calls
     * calibration(0).
     */
    protected void showCalibratingView(boolean showProgress){
        mCalibrationSuccessTv.setVisibility(View.VISIBLE);
        mCalibrationSuccessTv.setTextColor(getContext().getResources().getColor(R.color.public_white));
        mProgressLayout.setVisibility(View.VISIBLE);
        mProgressSb.setVisibility(View.VISIBLE);
        mCalibrationBtn.setText(R.string.tuning_calibrating_status);
        mCalibrationBtn.setOnClickListener(mEndCalibrationListener);
    }

    /**
     * Codes 1 to 5 pick a specific reason; any other code, such as 0 or 6, gets the default
     * message.
     */
    public String getFailTips(int code){
        if(1 == code)
            return getResources().getString(R.string.compass_fail_timeout);
        if(2 == code)
            return getResources().getString(R.string.compass_fail_method_error);
        if(3 == code)
            return getResources().getString(R.string.compass_fail_data_error);
        if(4 == code)
            return getResources().getString(R.string.compass_fail_magnetic_field_interference);
        if(5 == code)
            return getResources().getString(R.string.compass_fail_gyroscope_abnormal);

        return getResources().getString(R.string.compass_fail_default);
    }

    /**
     * Retry restarts the horizontal stage through calibration(1).
     */
    protected void showCalibrationFailView(int code){
        mCalibrationSuccessTv.setText(String.format(getResources().getString(R.string.tuning_calibration_fail), getFailTips(code)));
        mCalibrationSuccessTv.setVisibility(View.VISIBLE);
        mCalibrationSuccessTv.setTextColor(getContext().getResources().getColor(R.color.red_ff4c00));
        mProgressLayout.setVisibility(View.VISIBLE);
        mProgressSb.setVisibility(View.VISIBLE);
        mCalibrationBtn.setText(R.string.tuning_calibration_restart);
        mCalibrationBtn.setOnClickListener(mStartHorizontalCalibrationListener);
    }
    /**
     * Same as showCalibrationFailView, except that retry reopens the IMU confirmation dialog.
     */
    protected void showIMUCalibrationFailView(int code){
        mCalibrationSuccessTv.setText(String.format(getResources().getString(R.string.tuning_calibration_fail), getFailTips(code)));
        mCalibrationSuccessTv.setVisibility(View.VISIBLE);
        mCalibrationSuccessTv.setTextColor(getContext().getResources().getColor(R.color.red_ff4c00));
        mProgressLayout.setVisibility(View.VISIBLE);
        mProgressSb.setVisibility(View.VISIBLE);
        mCalibrationBtn.setText(R.string.tuning_calibration_restart);
        mCalibrationBtn.setOnClickListener(mStartImuCalibrationListener);
    }

    /**
     * With hasNext the button advances to calibration(2); otherwise it hands off to the close
     * listener set by setCloseClickListener.
     */
    protected void showCalibrationSuccessView(boolean hasNext){
        mCalibrationSuccessTv.setVisibility(View.VISIBLE);
        mCalibrationSuccessTv.setText(R.string.tuning_calibration_success_status);
        mCalibrationSuccessTv.setTextColor(getContext().getResources().getColor(R.color.green_05ff8b));
        mProgressLayout.setVisibility(View.VISIBLE);
        mProgressSb.setVisibility(View.VISIBLE);

        if(null != mCalibrationBtn){
            if(hasNext) {
                enableBtn();
                mCalibrationBtn.setText(R.string.tuning_calibration_next);
                mCalibrationBtn.setOnClickListener(mStartVerticalCalibrationListener);
            }
            else{
                enableBtn();
                mCalibrationBtn.setText(R.string.tuning_calibration_success);
                mCalibrationBtn.setOnClickListener(mFinishCalibrationListener);
            }
        }
    }
}
