package com.nortetor.open.android;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Parcelable;

import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.impl.apollo.ApolloConnectionDriver;
import com.nortetor.x30.setting.CameraSetting;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.shadows.ShadowUsbRequest;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Joins the host's shadowed Bluetooth sockets and USB connections to fake devices listening on
 * 127.0.0.1, so the app's own connect path runs against them.
 */
public class FakeLinks {
    /** Bluetooth address -> port of the fake device behind it. */
    public static final Map<String, Integer> BT_PORTS = new ConcurrentHashMap<>();
    public static final Map<String, String> BT_NAMES = new ConcurrentHashMap<>();
    /** Port of the fake device behind every USB device opened. */
    public static volatile int usbPort;
    public static volatile int usbOpened;

    @Implements(BluetoothDevice.class)
    public static class SppDevice extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice device;

        @Implementation
        protected String getName() {
            return BT_NAMES.get(device.getAddress());
        }

        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            Integer port = BT_PORTS.get(device.getAddress());
            if (port == null) {
                throw new IOException("nothing at " + device.getAddress());
            }
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            ShadowBluetoothSocket shadow = Shadow.extract(socket);
            bridge(port, shadow::getOutputStreamSink, shadow.getInputStreamFeeder());
            return socket;
        }
    }

    @Implements(UsbManager.class)
    public static class UsbHost extends ShadowUsbManager {
        @Implementation
        protected UsbDeviceConnection openDevice(UsbDevice device) {
            UsbDeviceConnection connection = super.openDevice(device);
            usbOpened++;
            final ShadowUsbDeviceConnection shadow = Shadow.extract(connection);
            // The outgoing stream exists once the interface is claimed.
            bridge(usbPort, () -> ReflectionHelpers.getField(shadow, "outgoingDataPipedInputStream") == null
                    ? null : prompt(shadow.getOutgoingDataStream()), new OutputStream() {
                @Override
                public void write(int b) {
                    write(new byte[]{(byte) b}, 0, 1);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    byte[] data = java.util.Arrays.copyOfRange(b, off, off + len);
                    while (true) {
                        try {
                            shadow.writeIncomingData(data);
                            return;
                        } catch (IllegalStateException notOpenYet) {
                            sleep(10);
                        }
                    }
                }
            });
            return connection;
        }
    }

    /** A bulk IN request completes with the bytes at hand, as a short packet ends a real transfer. */
    @Implements(UsbRequest.class)
    public static class ShortPacketRequest extends ShadowUsbRequest {
        @Implementation
        protected boolean queue(ByteBuffer buffer, int length) {
            PipedInputStream in = ReflectionHelpers.getField(this, "incomingDataPipedInputStream");
            byte[] data = new byte[Math.min(length, buffer.remaining())];
            try {
                int n = prompt(in).read(data, 0, data.length);
                if (n < 0) {
                    return false;
                }
                buffer.put(data, 0, n);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * The shadows' pipes are written without a flush, and a pipe's read then wakes only once a
     * second: this one looks for the bytes every millisecond first.
     */
    static InputStream prompt(final InputStream pipe) {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                for (int i = 0; i < 1000 && pipe.available() == 0; i++) {
                    sleep(1);
                }
                return pipe.read(b, off, len);
            }
        };
    }

    /** A USB serial device: bulk IN and OUT of 64-byte packets. */
    public static UsbDevice serialDevice(int vendorId, int productId) {
        return serialDevice(vendorId, productId, 64);
    }

    /** A USB serial device: bulk IN and OUT of packets of this size. */
    public static UsbDevice serialDevice(int vendorId, int productId, int packetSize) {
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, packetSize, 0);
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, packetSize, 0);
        UsbInterface data = new UsbInterface(0, 0, "data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new Parcelable[]{in, out});
        UsbConfiguration config = new UsbConfiguration(1, "serial", 0, 100);
        config.setInterfaces(new Parcelable[]{data});
        return new UsbDevice.Builder("/dev/bus/usb/001/00" + (productId & 7), vendorId, productId,
                UsbConstants.USB_CLASS_PER_INTERFACE, 0, 0, "fake", "serial", "1.0",
                new UsbConfiguration[]{config}, "1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
    }

    /**
     * Starts the USB service that the app's start asked for (TXGSdkManagerApollo.init), as the
     * system does, and attaches the device to the host; the service asks for permission.
     */
    public static void attachUsb(Application app, UsbDevice device) {
        Intent service;
        do {
            service = Shadows.shadowOf(app).getNextStartedService();
            assertNotNull("USB service started", service);
        } while (!TXGUsbService.class.getName().equals(service.getComponent().getClassName()));
        Robolectric.buildService(TXGUsbService.class, service).create().startCommand(0, 1);
        Shadows.shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, false);
        // Intents from the system arrive parcelled: their actions are other String objects.
        app.sendBroadcast(new Intent(new String(UsbManager.ACTION_USB_DEVICE_ATTACHED)).putExtra(UsbManager.EXTRA_DEVICE, device));
    }

    /** The user's answer to the permission request for the device. */
    public static void answerPermission(Application app, UsbDevice device, boolean granted) {
        app.sendBroadcast(new Intent(TXGUsbManager.ACTION_USB_PERMISSION).setPackage(app.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
    }

    /** Copies fromApp (once it exists) to a TCP client of 127.0.0.1:port, and that client's input to toApp. */
    static void bridge(int port, Supplier<InputStream> fromApp, OutputStream toApp) {
        try {
            Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
            pump("link-to-device", fromApp, socket.getOutputStream(), socket);
            InputStream fromDevice = socket.getInputStream();
            pump("link-to-app", () -> fromDevice, toApp, socket);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The aircraft dialling an app that waits as a TCP server on 127.0.0.1:appPort, its bytes from the fake device at devicePort. */
    public static Socket dialApp(int appPort, int devicePort) throws IOException {
        Socket socket = null;
        for (int tries = 0; socket == null; tries++) {
            try {
                socket = new Socket(InetAddress.getLoopbackAddress(), appPort);
            } catch (java.net.ConnectException notListeningYet) {
                if (tries > 100) {
                    throw notListeningYet;
                }
                sleep(50);
            }
        }
        final Socket app = socket;
        final InputStream fromApp = app.getInputStream();
        bridge(devicePort, () -> fromApp, app.getOutputStream());
        return app;
    }

    private static void pump(String name, Supplier<InputStream> from, OutputStream out, Socket socket) {
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                InputStream in;
                while ((in = from.get()) == null) {
                    sleep(10);
                }
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (IOException ignored) {
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }, name);
        t.setDaemon(true);
        t.start();
    }

    /**
     * The radio between the remote controller and the aircraft: datagrams the app sends to
     * 127.0.0.1:radioPort go to the fake device at devicePort, its replies come back to appPort.
     */
    public static DatagramSocket udpRadio(int radioPort, final int appPort, int devicePort) throws IOException {
        final DatagramSocket udp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), radioPort));
        final Socket device = new Socket(InetAddress.getLoopbackAddress(), devicePort);
        pump("radio-to-device", () -> new InputStream() {
            @Override
            public int read() {
                throw new UnsupportedOperationException();
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                DatagramPacket packet = new DatagramPacket(b, off, len);
                udp.receive(packet);
                return packet.getLength();
            }
        }, device.getOutputStream(), device);
        final InputStream fromDevice = device.getInputStream();
        pump("radio-to-app", () -> fromDevice, new OutputStream() {
            @Override
            public void write(int b) {
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                udp.send(new DatagramPacket(b, off, len, InetAddress.getLoopbackAddress(), appPort));
            }
        }, device);
        return udp;
    }

    private static AndroidInjection injection;

    /** Initialises the SDK on this host as the app does: Android injection, Apollo driver, Android platform. */
    public static void initSdk(Context app) {
        CameraSetting.GetInstance().setX30Ip("127.0.0.1");
        if (injection == null) {
            injection = new AndroidInjection(app);
            TXGSDK.getInstance().addInjection(injection);
            TXGSDK.getInstance().addSupportConnectionDriver(ApolloConnectionDriver.class);
        }
        injection.mContext = app;
        TXGSDK.getInstance().init(new PlatformAndroid(app));
    }

    /** Waits up to 20 s for the condition, running the main looper's posted work meanwhile. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
