/*
 * Holds either a USB device or a USB accessory, never both: each constructor fills one field, and
 * only the accessory constructor sets isUsbAccessory, so readers check that flag before picking a
 * field.
 */
package com.nortetor.open.android.event;

import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;

/**
 * USB 接入事件类
 */
public class UsbAttachEvent {

    public boolean isUsbAccessory = false;

    public UsbDevice usbDevice;
    public UsbAccessory usbAccessory;

    public UsbAttachEvent(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

    public UsbAttachEvent(UsbAccessory usbAccessory) {
        this.isUsbAccessory = true;
        this.usbAccessory = usbAccessory;
    }

}
