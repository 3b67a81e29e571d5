/*
 * The first calibration step. It shows the spreader wheel setting (parameter 5) in a spinner,
 * reading the current value from the device when it opens and writing any new choice at once.
 * Confirm saves parameter 4 under FAN_KEY, sets parameters 2 and 4 for models other than "SP3",
 * and opens CalibrationTwoDialog. The "SP3" model uses its own item labels and its own wheel
 * values, which the read and write mappings keep in step.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.util.SpUtils;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IWorkController;

public class CalibrationOneDialog extends Dialog {

    ImageView ivCancel;
    MaterialSpinner spinner;
    Button btnConfim;
    SettingWheelListener listener;
    String cropName;
    /**
     * CalibrationFourDialog reads this key back to restore parameter 4 after calibration.
     */
    public static final String FAN_KEY = "FAN_KEY";
    /**
     * Starts empty, so a null spname is treated like any model other than "SP3" and the equals
     * checks never see null.
     */
    String Spname = "";

    public interface  SettingWheelListener{
        public void setting(int value);
    }

    public CalibrationOneDialog(@NonNull Context context,String cropName,SettingWheelListener listener,String spname) {
        super(context);
        this.listener = listener;
        if (spname!=null){
            this.Spname = spname;
        }

        setContentView(R.layout.dialog_calibration_one);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        spinner = (MaterialSpinner) findViewById(R.id.spinner);
        btnConfim = (Button) findViewById(R.id.btn_confirm);

        // The read runs asynchronously, and its callback moves the spinner to the device's current
        // wheel.
        initData();
        this.cropName = cropName;
        initListener();

    }

    private void initData() {
        if (TXGSdkManagerApollo.getInstance().getConnection() == null ) {
            return;
        }
        IWorkController workController =  TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            workController.getSpreaderParam(5, new ApiCallback<Integer>() {
                @Override
                public void onResult(BaseResult<Integer> baseResult) {
                    if (baseResult.getCode() == 0) {
                        // SP3 uses wheel values 0 and 2, other models 1-based values
                        if (Spname.equals("SP3")){
                            // Example: for "SP3", 0 selects index 0 and any other value, such as
                            // 2, selects index 1. For other models, 1 selects index 0 and 2
                            // selects index 1.
                            if (baseResult.data==0){
                                spinner.setSelectedIndex(0);
                            }else {
                                spinner.setSelectedIndex(1);
                            }
                        }else {
                            spinner.setSelectedIndex(baseResult.getData() - 1);
                        }
                    } else {
                        ToastContext.getInstance().toastShort(baseResult.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Writes the wheel value and calls listener only on success, with no null check, so callers
     * must pass a listener.
     */
    private void setWheel(int value) {
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            workController.setSpreaderParam(5, value, new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {
                    if (result.getCode() == 0) {
                        listener.setting(value);
                    } else {
                        ToastContext.getInstance().toastShort(result.getMessage());
                    }
                }
            });
        }
    }


    private void initListener() {
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The item order must match the mappings in onItemSelected and initData.
        if (Spname.equals("SP3")){
            spinner.setItems(getContext().getResources().getString(R.string.wheel1), getContext().getResources().getString(R.string.wheel3));
        }else spinner.setItems(getContext().getResources().getString(R.string.wheel2),getContext().getResources().getString(R.string.wheel3));
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int position, long l, Object o) {
                if (Spname.equals("SP3")){
                    if (position == 0) {
                        setWheel(0);
                    } else {
                        setWheel(2);
                    }
                }else {
                    // Position 0 sends 1 and position 1 sends 2.
                    setWheel(position + 1);
                }
            }

        });

        btnConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The read of parameter 4 is issued before the writes below. For "SP3" those
                // writes are skipped entirely.
                dismiss();
                getWorkSettingInfo();
                if (!Spname.equals("SP3")){
                    setWorkSettingInfo(2, 60);
                    setWorkSettingInfo(4, 0);
                }
                // The next step gets the same crop name and model name, and it cannot be dismissed
                // by a touch outside it.
                CalibrationTwoDialog dialog = new CalibrationTwoDialog(getContext(),cropName,Spname);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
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

    /**
     * Reads parameter 4 and stores it under FAN_KEY for CalibrationFourDialog to restore.
     */
    public void getWorkSettingInfo() {
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            workController.getSpreaderParam(4, new ApiCallback<Integer>() {
                @Override
                public void onResult(BaseResult<Integer> baseResult) {
                    // Save the current fan value so it can be restored after calibration
                    if (baseResult.getCode() == 0) {
                        // Only a successful read is stored. Otherwise the earlier stored value, or
                        // the default 0, is what gets restored later.
                        SpUtils.putInt(getContext(), FAN_KEY, baseResult.getData());
                    }
                }
            });
        }
    }
}
