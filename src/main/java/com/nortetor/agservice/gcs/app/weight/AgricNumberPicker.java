/*
 * Shows a dialog that cannot be cancelled, holding a wheel of thirty interval labels, and reports
 * the user's choice through a callback. The constructor inflates the layout, fills the wheel and
 * wires the two buttons. Each button calls the listener and then dismisses the dialog, so the
 * listener gets the result before the dialog closes. setSelection can be called after construction
 * to preselect a row.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;

import java.util.Arrays;

public class AgricNumberPicker extends Dialog{

    MWheelView timeIntervalWV;

    TextView chooseCancel;
    TextView chooseOk;

    /**
     * Labels run from 1s to 30s, so wheel index i names i + 1 seconds; index 4 is "5s".
     */
    private String[] timeInterval = {"1s", "2s", "3s", "4s", "5s", "6s", "7s", "8s",
            "9s", "10s", "11s", "12s", "13s", "14s", "15s", "16s", "17s", "18s", "19s",
            "20s", "21s", "22s", "23s", "24s", "25s", "26s", "27s", "28s", "29s", "30s"
    };

    AgricNumberPickerListener agricNumberPickerListener;

    public AgricNumberPicker(@NonNull Context context, final AgricNumberPickerListener agricNumberPickerListener) {
        super(context, R.style.MyDialog);

        setContentView(R.layout.view_numberpicker_agric);
        this.agricNumberPickerListener = agricNumberPickerListener;

        timeIntervalWV = (MWheelView) findViewById(R.id.view_wv_timeinterval);
        timeIntervalWV.setItems(Arrays.asList(timeInterval));

        chooseCancel = (TextView) findViewById(R.id.view_tv_choose_cancel);
        chooseOk = (TextView) findViewById(R.id.view_tv_choose_ok);

        chooseOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener given to the constructor is called directly, so it must not be null
                // or either click throws.
                agricNumberPickerListener.onChooseOk(timeIntervalWV.getSeletedItem(),timeIntervalWV.getSeletedIndex());
                dismiss();
            }
        });

        chooseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agricNumberPickerListener.onChooseCancel();
                dismiss();
            }
        });

        // The back key and touches outside the dialog are ignored, so the two buttons are the only
        // way to close it.
        setCancelable(false);

    }

    /**
     * Does nothing if the wheel was not found in the layout.
     */
    public void setSelection(int position){
        if(timeIntervalWV!=null){
            timeIntervalWV.setSeletion(position);
        }
    }

    public interface AgricNumberPickerListener {
        void onChooseOk(String interval,int position);
        void onChooseCancel();
    }
}
