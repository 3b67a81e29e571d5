/*
 * Mirrors the attach event with package-private fields behind getters: one constructor stores a
 * device and the other an accessory. isUsbAccessory() returns true only for the accessory form,
 * and the getter for the other form returns null.
 */
package com.nortetor.open.android.event;

import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;

/**
 * USB 拔出事件类
 */
public class UsbDetachEvent {

    boolean isUsbAccessory = false;

    UsbDevice usbDevice;
    UsbAccessory usbAccessory;

    public UsbDetachEvent(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

    public UsbDetachEvent(UsbAccessory usbAccessory) {
        this.isUsbAccessory = true;
        this.usbAccessory = usbAccessory;
    }

    public boolean isUsbAccessory() {
        return isUsbAccessory;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    public UsbAccessory getUsbAccessory() {
        return usbAccessory;
    }
}
