package com.nortetor.agservice.gcs.app.weight.popuwind;

import android.content.Context;
import android.view.View;

import com.nortetor.agservice.gcs.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 雷达开关: turns the obstacle radar on or off.
 */
public class RadarSwitchPopup extends BasePopupWindow {

    public RadarSwitchPopup(Context context, final SwtichListener listener) {
        super(context);
        findViewById(R.id.tv_radar_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.switchOn();
            }
        });
        findViewById(R.id.tv_radar_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.switchOff();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_radar_switch);
    }

    public interface SwtichListener {
        void switchOn();

        void switchOff();
    }
}
