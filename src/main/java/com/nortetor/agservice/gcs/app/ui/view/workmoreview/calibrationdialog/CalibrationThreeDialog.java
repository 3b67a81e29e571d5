/*
 * Shows the running stage of a spreader calibration and reacts to live SpreaderState events from
 * the event bus. For spName "SP3" it maps each CalibrateStatus code to a status text. On code 2 it
 * shows a success toast, posts CalibrationEvent(false) and QueeySowInfoEvent(2), and closes. For
 * other spreaders it waits until no_seeds is reported, switches the spreader off and then opens
 * CalibrationFourDialog. Both cancel controls unregister first, then either cancel the seed
 * calibration (SP3) or post CalibrationEvent(false) and switch the spreader off.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.QueeySowInfoEvent;
import com.nortetor.agservice.gcs.app.ui.ground.comps.CalibrationEvent;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.model.SpreaderState;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Stays registered on the event bus from construction until a cancel, a success code or a no-seeds
 * report. spName must be non-null because every branch calls equals on it.
 */
public class CalibrationThreeDialog extends Dialog {
    TextView tvHint;
    Button btnCancel;
    ImageView ivCancel;
    TextView tvCrop;
    TextView tvState;
    String crop;
    String spName;

    /**
     * Set only by the no-seeds event, so that a successful switch-off continues to
     * CalibrationFourDialog. A switch-off started from a cancel leaves it false and only closes
     * the dialog.
     */
    private boolean isNormal = false;


    /**
     * Last CalibrateStatus received for SP3; it is read only by the switch in the event handler.
     */
    private int code = 0;

    public CalibrationThreeDialog(@NonNull Context context, String crop ,String spName) {
        super(context);
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_calibration_three);
        this.crop = crop;
        this.spName = spName;
        tvHint = (TextView) findViewById(R.id.tv_hint);
        btnCancel = (Button) findViewById(R.id.btn_cancle);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvCrop = (TextView) findViewById(R.id.tv_type);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvCrop.setText(crop);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregistering before the device call keeps later state events from updating or
                // re-triggering a dialog that is being closed.
                EventBus.getDefault().unregister(CalibrationThreeDialog.this);
                if (spName.equals("SP3")){
                    cancelCalibration();
                    dismiss();
                }else {
                    EventBus.getDefault().post(new CalibrationEvent(false));
                    stopSpreadTest();
                    dismiss();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().unregister(CalibrationThreeDialog.this);
                if (spName.equals("SP3")){
                    cancelCalibration();
                    dismiss();
                }else {
                    EventBus.getDefault().post(new CalibrationEvent(false));
                    stopSpreadTest();
                    dismiss();
                }
            }
        });
    }

    /**
     * Asks the device to turn the spreader off and does nothing when there is no connection. Code
     * 0 closes this dialog and, if isNormal is set, opens the fourth step once and clears the
     * flag. Any other code shows the device message and closes.
     */
    private void stopSpreadTest() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().spreaderSwitch(false, new ApiCallback() {
            @Override
            public void onResult(BaseResult baseResult) {
                if (baseResult.getCode() == 0) {
                    dismiss();
                    if (isNormal) {
                      CalibrationFourDialog dialog = new CalibrationFourDialog(getContext(), crop );
                      dialog.setCanceledOnTouchOutside(false);
                      dialog.show();
                    isNormal = false;
                    }
                } else {
                    ToastContext.getInstance().toastShort(baseResult.getMessage());
                    dismiss();
                }
            }
        });
    }


    /**
     * Sends the seed calibration cancel to the device controller. It returns without a request
     * when there is no connection, or when the connection or the controller is null.
     */
    private void cancelCalibration() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) return;
        IDeviceController controller = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (controller != null) {
            controller.SeedsCalibrateCancel(new ApiCallback() {
                @Override
                public void onResult(BaseResult baseResult) {
                    baseResult.getCode();
                }
            });
        }
    }

    /**
     * Delivered on the main thread, so the view changes below run on the UI thread.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(SpreaderState spreaderState) {
        Log.d("catfishgame", "state:" + spreaderState.CalibrateStatus);
        if (spName.equals("SP3")){
            code = spreaderState.CalibrateStatus;
            // Each listed status code picks a status string. Code 1 is the only one that shows the
            // hint, code 2 ends the step, and unlisted codes change nothing. For example, status 4
            // shows calculate_fail_hint2 and hides the hint.
            switch (code) {
                case 7:
                    tvState.setText(getContext().getString(R.string.calculate_fail));
                    tvHint.setVisibility(View.GONE);
                    break;
                case 1:
                    tvState.setText(getContext().getString(R.string.tuning_calibrating_status));
                    tvHint.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    Toast.makeText(getContext(), R.string.calculate_success, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new CalibrationEvent(false));
                    tvHint.setVisibility(View.GONE);
                    QueeySowInfoEvent queeySowInfoEvent = new QueeySowInfoEvent(2);
                    EventBus.getDefault().post(queeySowInfoEvent);
                    // Unregistering before dismiss stops a later status 2 event from posting the
                    // success events a second time.
                    EventBus.getDefault().unregister(this);
                    dismiss();
                    break;
                case 3:
                    tvState.setText(getContext().getString(R.string.calculate_fail_hint1));
                    tvHint.setVisibility(View.GONE);
                    break;
                case 4:
                    tvState.setText(getContext().getString(R.string.calculate_fail_hint2));
                    tvHint.setVisibility(View.GONE);
                    break;
                case 5:
                    tvState.setText(getContext().getString(R.string.calculate_fail_hint3));
                    tvHint.setVisibility(View.GONE);
                    break;
                case 6:
                    tvState.setText(getContext().getString(R.string.calculate_fail_hint4));
                    tvHint.setVisibility(View.GONE);
                    break;
                case 0:
                    tvState.setText(getContext().getString(R.string.calculate_fail_hint6));
                    tvHint.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }else {
            // Unregistering first means a repeated no_seeds report cannot issue a second
            // switch-off. isNormal must be set before stopSpreadTest so that its success callback
            // opens the next step.
            if (spreaderState.no_seeds) {
                EventBus.getDefault().unregister(this);
                isNormal = true;
                stopSpreadTest();
            }
        }
    }

}
