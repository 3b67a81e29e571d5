/*
 * Puts BluetoothDevice objects into RecyclerView rows through the CommonAdapter base, passing it
 * the context, the row layout id and the raw, unchecked List as the items.
 */
package com.nortetor.agservice.gcs.app.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DeviceBlueAdapter extends CommonAdapter<BluetoothDevice> {

    public DeviceBlueAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BluetoothDevice bluetoothDevice, int position) {

    }
}
