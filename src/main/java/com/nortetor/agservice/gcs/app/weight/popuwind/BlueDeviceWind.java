/*
 * Popup window built from the bluetooth layout, with an exit icon that dismisses it and a device
 * list view; the list is public and gets no adapter here, so the code that opens the popup
 * supplies its contents.
 */
package com.nortetor.agservice.gcs.app.weight.popuwind;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nortetor.agservice.gcs.R;

import razerdp.basepopup.BasePopupWindow;

public class BlueDeviceWind extends BasePopupWindow {

    ImageView ivExit;

    public RecyclerView rvDevices;

    public BlueDeviceWind(Context context) {
        super(context);

        ivExit = (ImageView) findViewById(R.id.dialog_bluetooth_exit);
        rvDevices = (RecyclerView) findViewById(R.id.rv_devices);

        ivExit.setOnClickListener(view -> dismiss());

    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popu_bluetooth);
    }
}
