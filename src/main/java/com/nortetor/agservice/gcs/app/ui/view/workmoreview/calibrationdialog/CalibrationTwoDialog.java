/*
 * Asks the user to confirm a spreader calibration and starts it once enough material is reported.
 * Live SpreaderState events keep isNeed and residualWeight current and enable or grey out the
 * confirm button. On confirm, SP3 sends a seed calibration with the truncated residual weight.
 * Other spreaders instead post CalibrationEvent(true) and switch the spreader on. Either success
 * closes this dialog and opens CalibrationThreeDialog with the same crop and spName, while the
 * cancel icon switches the spreader off first for non-SP3 spreaders.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortetor.agservice.gcs.R;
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

public class CalibrationTwoDialog extends Dialog {
    Button btnConfirm;
    ImageView ivCancel;
    TextView tvCrop;
    TextView tvTip;
    TextView tvHint;
    String crop;
    String spName;
    /**
     * Before the first state event these keep their defaults, false and 0. Confirm therefore
     * passes the material check, but an SP3 start is refused because 0 is below 20000.
     */
    boolean isNeed;//是否缺少播撒物料
    float residualWeight;//剩余播撒物料
    public CalibrationTwoDialog(@NonNull Context context,String crop,String spName) {
        super(context);
        setContentView(R.layout.dialog_calibration_two);
        btnConfirm = (Button)findViewById(R.id.btn_confirm);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvCrop = (TextView) findViewById(R.id.tv_cur_crop);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        this.crop = crop;
        this.spName = spName;
        if (spName.equals("SP3")){
            tvHint.setText(R.string.sp3_hint);
        }
        // Registered after the views are bound so the handler can touch them. Registration lasts
        // until a dismiss listener is set.
        EventBus.getDefault().register(this);
        initListener();
    }

    /**
     * Runs on the main thread for each state update. The button mirrors no_seeds, so it turns
     * enabled again when a later event reports material present.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(SpreaderState spreaderState){
        isNeed = spreaderState.no_seeds;
        residualWeight = spreaderState.residual_weight;
        if (isNeed){
           tvTip.setVisibility(View.VISIBLE);
           btnConfirm.setBackgroundResource(R.drawable.bg_btn_radius_circle_gray);
           btnConfirm.setEnabled(false);
        }else {
            btnConfirm.setBackgroundResource(R.drawable.bg_btn_radius_circle);
            tvTip.setVisibility(View.GONE);
            btnConfirm.setEnabled(true);
        }
    }

    /**
     * Installing a dismiss listener also unregisters this dialog from the event bus, so from then
     * on state updates no longer reach it.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        EventBus.getDefault().unregister(this);
    }

    private void initListener(){
        tvCrop.setText(crop);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks isNeed because the enabled state depends on events. A click while
                // material is missing only shows a toast.
                if (isNeed){
                    Toast.makeText(getContext(), R.string.calibration_hint05, Toast.LENGTH_SHORT).show();
                }else {
                    if (spName.equals("SP3")) {
                        // The cast drops the fraction. 19999.9 becomes 19999 and is refused with
                        // sp3_hint2, while 20000.4 becomes 20000 and starts calibration with
                        // 20000.
                        int k = (int)residualWeight;
                        if (k >= 20000) {
                            startCalibration(k);
                        } else {
                            Toast.makeText(getContext(), R.string.sp3_hint2, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // CalibrationEvent(true) is posted before the switch-on result is known,
                        // so listeners receive it even if the device then rejects the request.
                        EventBus.getDefault().post(new CalibrationEvent(true));
                        startSpreadTest();
                    }
                }

            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SP3 path never switches the spreader on in this dialog, so it only closes.
                // Other spreaders switch off and post CalibrationEvent(false).
                if (spName.equals("SP3")){
                    dismiss();
                }else {
                    stopSpreadTest();
                    EventBus.getDefault().post(new CalibrationEvent(false));
                    dismiss();
                }
            }
        });
    }




    /**
     * Switches the spreader on when connected. On code 0 it closes this dialog and opens the next
     * step; otherwise it shows the device message and stays open.
     */
    private void startSpreadTest(){
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().spreaderSwitch(true, new ApiCallback() {
            @Override
            public void onResult(BaseResult baseResult) {
                if(baseResult.getCode() == 0){
                    dismiss();
                    CalibrationThreeDialog dialog = new CalibrationThreeDialog(getContext(),crop,spName);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                else{
                    ToastContext.getInstance().toastShort(baseResult.getMessage());
                }
            }
        });
    }


    /**
     * Switch-off counterpart with the same connection check. A failure shows the device message
     * without closing here, but the cancel handler closes the dialog anyway.
     */
    private void stopSpreadTest(){
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().spreaderSwitch(false, new ApiCallback() {
            @Override
            public void onResult(BaseResult baseResult) {
                if(baseResult.getCode() == 0){
                  dismiss();
                }
                else{
                    ToastContext.getInstance().toastShort(baseResult.getMessage());
                }
            }
        });
    }


    /**
     * 开始校准
     */
    private void startCalibration(int k) {
        // Starts SP3 calibration with weight k after the connection and controller null checks.
        // Code 0 moves on to CalibrationThreeDialog, and any other code toasts calculate_fail and
        // keeps this dialog open.
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        if (TXGSdkManagerApollo.getInstance().getConnection() == null)  return;
        IDeviceController controller =TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (controller != null) {
            controller.jetSeedsCalibrate(k, new ApiCallback() {
                @Override
                public void onResult(BaseResult baseResult) {
                    int code = baseResult.getCode();
                    if (code == 0){
                        dismiss();
                        CalibrationThreeDialog dialog2 = new CalibrationThreeDialog(getContext(),crop,spName);
                        dialog2.setCanceledOnTouchOutside(false);
                        dialog2.show();
                    }else {
                        ToastContext.getInstance().toastShort(R.string.calculate_fail);
                    }
                }
            });
        }
    }
}
