/*
 * The last calibration step: the user types a measured amount for the named crop, and the dialog
 * turns it into an integer in thousandths and sends it to the device's seed calibration. When the
 * device replies, a success or failure toast is shown. The reply handler then restores spreader
 * parameter 4 from the FAN_KEY value saved by CalibrationOneDialog and posts
 * CalibrationEvent(false) and QueeySowInfoEvent(2). The text watcher keeps value in step with the
 * input field, and Save refuses to send while it is zero.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.QueeySowInfoEvent;
import com.nortetor.agservice.gcs.app.ui.ground.comps.CalibrationEvent;
import com.nortetor.agservice.gcs.app.util.SpUtils;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.base.IWorkController;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.simple.eventbus.EventBus;

public class CalibrationFourDialog extends Dialog {

    ImageView ivCancel;
    Button btnSave;
    EditText etCrop;
    TextView tvCrop;
    /**
     * The entered amount in thousandths, where 0 means empty or invalid input.
     */
    int value = 0;


    public CalibrationFourDialog(@NonNull Context context, String cropName) {
        super(context);
        setContentView(R.layout.dialog_calibration_four);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        btnSave = (Button) findViewById(R.id.btn_save);
        etCrop = (EditText) findViewById(R.id.et_crop);
        tvCrop = (TextView) findViewById(R.id.tv_crop);

        tvCrop.setText(cropName);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the device replies, and the success branch of the
                // reply calls dismiss again.
                if (value!=0){
                    setValue(value);
                    dismiss();
                }else ToastContext.getInstance().toastShort(R.string.inout_hint);
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        etCrop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // "", "0" and "." count as no value. An input such as "0.0" still parses to 0 and
                // also leaves value at 0.
                if (editable.toString().equals("")||editable.toString().equals("0")||editable.toString().equals(".")){
                    value = 0;
                    return;
                }
                // Round up to three decimals and scale by 1000
                double mass = Double.parseDouble(editable.toString());
                // Example: "1.2341" becomes 1.235 after rounding up, then 1235.0, so value is
                // 1235. Likewise "1.2" gives 1200.
                BigDecimal bd1 = BigDecimal.valueOf(mass);
                bd1 = bd1.setScale(3, RoundingMode.UP);
                double result = bd1.movePointRight(3).doubleValue();
                value = (int)Math.floor(result);
            }
        });
    }

    private void setValue(int value) {
        // Without a connection the request is never sent, no toast is shown, and no events are
        // posted.
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (deviceController != null) {
            deviceController.jetSeedsCalibrate(value, new ApiCallback() {
                @Override
                public void onResult(BaseResult baseResult) {
                    // A code of 0 is the success case.
                    if (baseResult.getCode() == 0) {
                        ToastContext.getInstance().toastShort(R.string.calculate_success);
                        dismiss();
                    } else {
                        ToastContext.getInstance().toastShort(R.string.calculate_fail);
                    }
                    // Restore the fan value saved before calibration
                    int integer = SpUtils.getInt(getContext(), CalibrationOneDialog.FAN_KEY, 0);
                    // Parameter 4 is restored on both success and failure, falling back to 0 if
                    // nothing was stored under FAN_KEY.
                    setWorkSettingInfo(4,integer);
                    EventBus.getDefault().post(new CalibrationEvent(false));
                    QueeySowInfoEvent event = new QueeySowInfoEvent(2);
                    EventBus.getDefault().post(event);
                }
            });
        }


    }

    /**
     * Sends the request and ignores the result.
     */
    public void setWorkSettingInfo(int type, int perface) {
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            workController.setSpreaderParam(type, perface, new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {
                }
            });
        }
    }

}
