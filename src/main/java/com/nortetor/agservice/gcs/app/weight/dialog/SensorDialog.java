/*
 * Shows a dialog with four numeric fields for sensor values, pre-filled from the connected device
 * and sent back through the caller's Control on confirm. Opening the dialog wires the buttons and
 * then starts an asynchronous device query that fills the fields when it answers. Confirming
 * checks that no field is empty, rounds each value to a whole number and hands the four integers
 * to Control.calibration in field order.
 */
package com.nortetor.agservice.gcs.app.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;

import java.util.List;
import java.util.Locale;

public class SensorDialog extends Dialog {

    ImageView ivCancel;
    Button btnSure;
    EditText et1;
    EditText et2;
    EditText et3;
    EditText et4;

    Control control;

    public SensorDialog(@NonNull Context context, Control control) {
        super(context);
        setContentView(R.layout.popu_sensor);

        ivCancel = findViewById(R.id.iv_cancel);
        btnSure = findViewById(R.id.btn_confirm);
        et1 = findViewById(R.id.et_value1);
        et2 = findViewById(R.id.et_value2);
        et3 = findViewById(R.id.et_value3);
        et4 = findViewById(R.id.et_value4);

        this.control = control;


        initListener();
        initData();
    }

    /**
     * Returns without touching the fields when the SDK reports no connection, has no connection
     * object or has no device controller. In those cases the fields keep their layout defaults.
     */
    private void initData() {
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
                return;
            }
            IDeviceController apiController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
            if (apiController != null) {

                // The device answers asynchronously. Only a result code of 0 fills the fields,
                // with the first four list entries going into et1 to et4 in order. Any other code
                // leaves the fields unchanged.
                apiController.weightGetweightsensorK(new ApiCallback<List<Integer>>() {
                    @Override
                    public void onResult(BaseResult<List<Integer>> result) {
                        if (result.getCode() == 0) {
                            List<Integer> list = result.getData();
                            int v1 = list.get(0);
                            int v2 = list.get(1);
                            int v3 = list.get(2);
                            int v4 = list.get(3);
                            et1.setText("" + v1);
                            et2.setText("" + v2);
                            et3.setText("" + v3);
                            et4.setText("" + v4);
                        }
                    }
                });

            }
        }
    }


    private void initListener() {

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String v1 = et1.getText().toString();
                String v2 = et2.getText().toString();
                String v3 = et3.getText().toString();
                String v4 = et4.getText().toString();

                // If any of the four fields is empty, the dialog shows the input hint and closes
                // without calling the Control, so no partial set of values is ever sent.
                if (v1.equals("") || v2.equals("") || v3.equals("") || v4.equals("")) {
                    Toast.makeText(getContext(), R.string.inout_hint, Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {

                    // Float.parseFloat accepts decimal input such as 12.3. Text that is not a
                    // number makes it throw NumberFormatException.
                    float f1 = Float.parseFloat(v1);
                    float f2 = Float.parseFloat(v2);
                    float f3 = Float.parseFloat(v3);
                    float f4 = Float.parseFloat(v4);

                    // Locale.US keeps '.' as decimal separator so the text parses back
                    String text1 = String.format(Locale.US, "%.1f", f1);
                    String text2 = String.format(Locale.US, "%.1f", f2);
                    String text3 = String.format(Locale.US, "%.1f", f3);
                    String text4 = String.format(Locale.US, "%.1f", f4);

                    // Each value is rounded twice, first to one decimal through the formatted text
                    // and then to an integer. For example, 7.46 formats as "7.5", which Math.round
                    // turns into 8, while rounding 7.46 directly would give 7.
                    int i1 = Math.round(Float.parseFloat(text1));
                    int i2 = Math.round(Float.parseFloat(text2));
                    int i3 = Math.round(Float.parseFloat(text3));
                    int i4 = Math.round(Float.parseFloat(text4));

                    // The dialog stays open after sending, so the caller must dismiss it if
                    // needed.
                    control.calibration(i1, i2, i3, i4);
                }
            }
        });


    }

    /**
     * Receives the four rounded values in the order of fields et1 to et4.
     */
    public interface Control {
        void calibration(int v1, int v2, int v3, int v4);
    }

}
