/*
 * Drives the Android USB path with a fake aircraft behind every opened USB device. Each test
 * starts with the USB service running and the device attached, then answers the permission
 * broadcast and checks whether the SDK connects. Connection state is shared through the TXGSDK
 * singleton and FakeLinks' static fields, so tearDown disconnects and stops the aircraft before
 * the next test.
 */
package com.nortetor.open.android;

import android.app.Application;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.nortetor.fakedrone.FakeDrone;
import com.nortetor.open.android.connection.UsbConnection;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.x30.setting.CameraSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The USB service that the SDK's start starts asks for permission when a device is attached
 * and, once it is granted, connects the SDK to the aircraft over that device; refused or detached
 * devices leave no link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FakeLinks.UsbHost.class, FakeLinks.ShortPacketRequest.class})
public class TXGUsbManagerTest {
    private Application app;
    private FakeDrone drone;
    private UsbDevice device;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        drone = new FakeDrone("apollo", 0, "m2");
        // Any USB device the host opens is bridged to this port, so the fake aircraft answers on
        // the device's data pipes.
        FakeLinks.usbPort = drone.getPort();
        CameraSetting.GetInstance().setX30Ip("127.0.0.1");
        // One device object is used for attach, permission and detach, so every broadcast names
        // the same device.
        device = FakeLinks.serialDevice(0x0483, 0x5740);
        FakeLinks.attachUsb(app, device);
    }

    @After
    public void tearDown() {
        TXGSDK.getInstance().disconnect();
        drone.stop();
    }

    @Test
    public void grantedDeviceConnectsTheAircraft() throws Exception {
        FakeLinks.answerPermission(app, device, true);
        FakeLinks.waitFor("aircraft connected over USB", () -> TXGSDK.getInstance().isConnected());
        assertTrue(TXGSDK.getInstance().getDelegate() instanceof UsbConnection);
    }

    @Test
    public void refusedPermissionOpensNothing() throws Exception {
        // Records the count of openDevice calls before the answer; an unchanged count afterwards
        // shows the refusal opened nothing.
        int opened = FakeLinks.usbOpened;
        FakeLinks.answerPermission(app, device, false);
        // An always-true condition just idles the main looper once so the broadcast is delivered;
        // the sleep then gives background work time to act before the count is compared.
        FakeLinks.waitFor("broadcast handled", () -> true);
        Thread.sleep(500);
        assertTrue(opened == FakeLinks.usbOpened);
        assertFalse(TXGSDK.getInstance().isConnected());
    }

    @Test
    public void detachingTheDeviceDropsTheLink() throws Exception {
        FakeLinks.answerPermission(app, device, true);
        FakeLinks.waitFor("aircraft connected over USB", () -> TXGSDK.getInstance().isConnected());
        // The device is removed from the host first, so it is no longer listed when the detach
        // broadcast arrives.
        shadowOf(app.getSystemService(UsbManager.class)).removeUsbDevice(device);
        app.sendBroadcast(new Intent(new String(UsbManager.ACTION_USB_DEVICE_DETACHED)).putExtra(UsbManager.EXTRA_DEVICE, device));
        FakeLinks.waitFor("link dropped", () -> !TXGSDK.getInstance().isConnected());
    }
}
