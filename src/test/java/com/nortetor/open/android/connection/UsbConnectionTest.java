/*
 * Checks how UsbConnection derives its link settings from a USB device's vendor and product id,
 * and that a device with only an interrupt endpoint fails to open. Devices come from
 * FakeLinks.serialDevice, and each one is asked for 57600 baud, so the test can tell a requested
 * rate from one the class picks itself.
 */
package com.nortetor.open.android.connection;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Parcelable;

import com.nortetor.open.android.FakeLinks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Link settings per USB device: the onboard computer's USB gadget is a fast, large-frame link,
 * an FTDI adapter takes 100-byte frames, any other serial device runs at the asked baud rate; a
 * device with no bulk endpoints is no serial port.
 */
@RunWith(RobolectricTestRunner.class)
public class UsbConnectionTest {

    /**
     * Every device here is built with the same requested rate of 57600, so any other baud rate in
     * an assertion is one UsbConnection chose for that device.
     */
    private static UsbConnection connection(int vendorId, int productId) {
        return new UsbConnection(RuntimeEnvironment.getApplication(), FakeLinks.serialDevice(vendorId, productId), 57600);
    }

    @Test
    public void linkSettingsFollowTheDevice() {
        UsbConnection gadget = connection(0x0525, 0xa4a7);
        assertEquals(100000000, gadget.mBaudRate);
        assertEquals(16000, gadget.getMtu());
        assertEquals(100, connection(0x0403, 0x6001).getMtu());
        // A device matching neither id pair above keeps the requested 57600 baud and gets a
        // 50-byte MTU.
        UsbConnection serial = connection(0x0483, 0x5740);
        assertEquals(57600, serial.mBaudRate);
        assertEquals(50, serial.getMtu());
    }

    @Test
    public void aDeviceWithoutSerialEndpointsDoesNotOpen() {
        // The only endpoint is an interrupt IN endpoint (address 0x81, 8-byte packets), so the
        // device offers no bulk endpoints to carry serial data.
        UsbInterface hid = new UsbInterface(0, 0, "hid", UsbConstants.USB_CLASS_HID, 0, 0);
        hid.setEndpoints(new Parcelable[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 10)});
        UsbConfiguration config = new UsbConfiguration(1, "hid", 0, 100);
        config.setInterfaces(new Parcelable[]{hid});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/009", 0x046d, 0xc077, 0, 0, 0, "fake", "mouse", "1.0",
                new UsbConfiguration[]{config}, "2", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "2";
                    }
                });
        // The SDK is initialised before openConnection is called, and the call must report failure
        // by returning false rather than by throwing.
        FakeLinks.initSdk(RuntimeEnvironment.getApplication());
        assertFalse(new UsbConnection(RuntimeEnvironment.getApplication(), device, 115200).openConnection());
    }
}
