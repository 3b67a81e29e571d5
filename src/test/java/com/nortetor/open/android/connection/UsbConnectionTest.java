package com.nortetor.open.android.connection;

import com.nortetor.open.android.FakeLinks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Link settings per USB device: the onboard computer's USB gadget is a fast, large-frame link,
 * an FTDI adapter takes 100-byte frames, any other serial device runs at the asked baud rate.
 */
@RunWith(RobolectricTestRunner.class)
public class UsbConnectionTest {

    private static UsbConnection connection(int vendorId, int productId) {
        return new UsbConnection(RuntimeEnvironment.getApplication(), FakeLinks.serialDevice(vendorId, productId), 57600);
    }

    @Test
    public void linkSettingsFollowTheDevice() {
        UsbConnection gadget = connection(0x0525, 0xa4a7);
        assertEquals(100000000, gadget.mBaudRate);
        assertEquals(16000, gadget.getMtu());
        assertEquals(100, connection(0x0403, 0x6001).getMtu());
        UsbConnection serial = connection(0x0483, 0x5740);
        assertEquals(57600, serial.mBaudRate);
        assertEquals(50, serial.getMtu());
    }
}
