/*
 * Singleton wrapper around the default Bluetooth adapter. It reports whether the hardware exists
 * and is on, can switch it on and cancel discovery, and filters discovery broadcasts. Each adapter
 * call is guarded because getDefaultAdapter returns null on devices without Bluetooth. The
 * discovery receiver accepts a device only if it has a name containing a fixed marker and an
 * address not yet in mDeviceList, then adds it there.
 */
package com.nortetor.open.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

public class TXGBluetoothManager {

    private static TXGBluetoothManager instance;

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Holds devices accepted by the discovery receiver. Entries are only ever added, so each
     * hardware address is accepted at most once for the singleton's lifetime.
     */
    private ArrayList<BluetoothDevice> mDeviceList;

    private ScanListener scanListener;

    private TXGBluetoothManager() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mDeviceList = new ArrayList<>();
    }

    /**
     * Synchronized so that concurrent first calls build a single instance.
     */
    public static synchronized TXGBluetoothManager getInstance() {
        if (instance == null) {
            instance = new TXGBluetoothManager();
        }
        return instance;
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * Checks if the Bluetooth adapter is enabled.
     */
    public boolean isBluetoothEnabled() {
        return mBluetoothAdapter != null ? mBluetoothAdapter.isEnabled() : false;
    }

    public void enable() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.enable();
        }
    }

    /**
     * Checks if the BT adapter hardware is available
     */
    public boolean checkBluetoothAviability() {
        return mBluetoothAdapter != null;
    }

    /**
     * Discovery receiver: keeps each found device whose name contains "NORTETOR", once per hardware
     * address.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A found device may not have its name available yet, so the name carried in the
                // broadcast's EXTRA_NAME is tried next. If both are empty, the device is ignored.
                String deviceName = device.getName();
                if (TextUtils.isEmpty(deviceName))
                    deviceName = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);

                if (!TextUtils.isEmpty(deviceName)
                        && !hasContainsDevice(device) && deviceName.contains("NORTETOR")) {
                    mDeviceList.add(device);
                    notifyDeviceScan(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {

            }
        }

    };


    public void cancelDiscovery() {
        // Goes through isDiscovering, which returns false when there is no adapter, so
        // mBluetoothAdapter is not dereferenced while null here.
        if (isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    public boolean isDiscovering() {
        return mBluetoothAdapter != null ? mBluetoothAdapter.isDiscovering() : false;
    }

    private boolean hasContainsDevice(BluetoothDevice device) {
        // Linear scan comparing hardware addresses, so its cost grows with the number of accepted
        // devices.
        for (BluetoothDevice bluetoothDevice : mDeviceList) {
            if (device.getAddress().equals(bluetoothDevice.getAddress())) {
                return true;
            }
        }
        return false;
    }

    public static final int REQUEST_CONNECT_DEVICE = 384;

    public static final int REQUEST_ENABLE_BT = 385;


    private void notifyDeviceScan(BluetoothDevice device) {
    }

    public interface ScanListener {

        void onDiscovery(BluetoothDevice device);
    }

}
