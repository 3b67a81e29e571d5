package com.nortetor.open.android;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortetor.open.android.event.BTCloseEvent;

import org.simple.eventbus.EventBus;

/**
 * Listens to Bluetooth adapter state changes and posts a BTCloseEvent once Bluetooth is turned off.
 */
public class TXGBluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())
                && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_OFF) {
            EventBus.getDefault().post(new BTCloseEvent());
        }
    }
}
