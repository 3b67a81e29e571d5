/*
 * Stand-in for usb-serial-for-android's old (0.x) UsbSerialProber: opens a USB device that has a
 * bulk IN and a bulk OUT endpoint as a serial driver.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.nortetor.open.android.usb.device.UsbSerialDevice;

public class UsbSerialProber {

    /**
     * Returns null when the device cannot be opened or has no serial endpoints.
     */
    public static UsbSerialDriver openUsbDevice(UsbManager usbManager, UsbDevice usbDevice) {
        UsbDeviceConnection connection = usbManager.openDevice(usbDevice);
        if (connection == null) {
            return null;
        }
        UsbSerialDevice port = UsbSerialDevice.createUsbSerialDevice(usbDevice, connection);
        if (port == null) {
            connection.close();
            return null;
        }
        return new UsbSerialDriver(port);
    }
}
