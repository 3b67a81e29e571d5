/*
 * Wraps an Android USB connection as a serial port. createUsbSerialDevice finds an interface with
 * bulk IN and OUT endpoints. syncOpen must run next: it claims that interface, prepares the
 * UsbRequest used by syncRead, raises DTR and RTS, and sends the current line settings. Reads and
 * writes then block the calling thread, and close releases the interface and the connection. The
 * baud, data-bit, stop-bit and parity setters store their value and resend the whole line coding
 * at once.
 */
package com.nortetor.open.android.usb.device;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeoutException;

/**
 * Serial port over a USB device with one bulk IN and one bulk OUT endpoint (CDC-ACM style), read and
 * written synchronously. Line settings go out as the CDC SET_LINE_CODING request.
 */
public class UsbSerialDevice {

    /**
     * bmRequestType for a class request from host to an interface.
     */
    private static final int CDC_REQTYPE_HOST2DEVICE = 0x21;
    private static final int CDC_SET_LINE_CODING = 0x20;
    private static final int CDC_SET_CONTROL_LINE_STATE = 0x22;
    private static final int CDC_CONTROL_LINE_ON = 0x0003; // DTR and RTS
    /**
     * Timeout in ms for the control transfers.
     */
    private static final int USB_TIMEOUT = 5000;

    private final UsbDeviceConnection connection;
    private final UsbInterface dataInterface;
    private final UsbEndpoint inEndpoint;
    private final UsbEndpoint outEndpoint;
    private UsbRequest readRequest;

    private int baudRate = 115200;
    private int dataBits = 8;
    private int stopBits = 1;
    private int parity = 0;

    private UsbSerialDevice(UsbDeviceConnection connection, UsbInterface dataInterface,
                            UsbEndpoint inEndpoint, UsbEndpoint outEndpoint) {
        this.connection = connection;
        this.dataInterface = dataInterface;
        this.inEndpoint = inEndpoint;
        this.outEndpoint = outEndpoint;
    }

    /**
     * Returns null when the device has no interface with a bulk IN and a bulk OUT endpoint.
     */
    public static UsbSerialDevice createUsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        if (device == null) {
            return null;
        }
        // The first interface that has both a bulk IN and a bulk OUT endpoint wins; within one
        // interface, a later endpoint of the same direction replaces an earlier one.
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            UsbEndpoint in = null;
            UsbEndpoint out = null;
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    in = endpoint;
                } else {
                    out = endpoint;
                }
            }
            if (in != null && out != null) {
                return new UsbSerialDevice(connection, usbInterface, in, out);
            }
        }
        return null;
    }

    public boolean syncOpen() {
        // Forcing the claim detaches any kernel driver bound to the interface.
        if (connection == null || !connection.claimInterface(dataInterface, true)) {
            return false;
        }
        readRequest = new UsbRequest();
        // syncRead reuses this request for every read, so opening fails if it cannot be set up.
        if (!readRequest.initialize(connection, inEndpoint)) {
            return false;
        }
        connection.controlTransfer(CDC_REQTYPE_HOST2DEVICE, CDC_SET_CONTROL_LINE_STATE, CDC_CONTROL_LINE_ON,
                dataInterface.getId(), null, 0, USB_TIMEOUT);
        setLineCoding();
        return true;
    }

    /**
     * The setting is sent even before syncOpen, since only a null connection stops setLineCoding.
     */
    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
        setLineCoding();
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
        setLineCoding();
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
        setLineCoding();
    }

    public void setParity(int parity) {
        this.parity = parity;
        setLineCoding();
    }

    /**
     * CDC-ACM carries no flow-control setting; the link runs without one.
     */
    public void setFlowControl(int flowControl) {
    }

    /**
     * Waits up to timeout ms for one bulk IN transfer of at most one packet; returns the bytes
     * received, 0 on timeout.
     */
    public int syncRead(byte[] buffer, int timeout) {
        // Each read takes at most one max-size packet, so a larger buffer is only partly filled.
        int length = Math.min(buffer.length, inEndpoint.getMaxPacketSize());
        ByteBuffer byteBuffer = ByteBuffer.allocate(length);
        if (!readRequest.queue(byteBuffer)) {
            return 0;
        }
        try {
            if (connection.requestWait(timeout) != readRequest) {
                return 0;
            }
        } catch (TimeoutException e) {
            // Cancelling frees the request so the next read can queue it again.
            readRequest.cancel();
            return 0;
        }
        // The buffer's position tells how many bytes the transfer filled.
        int count = byteBuffer.position();
        System.arraycopy(byteBuffer.array(), 0, buffer, 0, count);
        return count;
    }

    /**
     * Writes the whole buffer, one packet at a time; returns the bytes written, or -1 when a transfer
     * fails.
     */
    public int syncWrite(byte[] buffer, int timeout) {
        int offset = 0;
        // Data goes out in chunks of the endpoint's packet size; a 150-byte buffer with 64-byte
        // packets goes as 64, 64 and 22.
        int packet = outEndpoint.getMaxPacketSize() > 0 ? outEndpoint.getMaxPacketSize() : buffer.length;
        while (offset < buffer.length) {
            int length = Math.min(packet, buffer.length - offset);
            int written = connection.bulkTransfer(outEndpoint, buffer, offset, length, timeout);
            if (written < 0) {
                return -1;
            }
            offset += written;
        }
        return offset;
    }

    public void syncClose() {
        close();
    }

    public void close() {
        if (readRequest != null) {
            readRequest.close();
            readRequest = null;
        }
        if (connection != null) {
            connection.releaseInterface(dataInterface);
            connection.close();
        }
    }

    /**
     * Builds the 7-byte CDC line coding: the baud rate as 4 little-endian bytes, then the stop-bit
     * code, parity and data bits. 115200 (0x1C200) becomes 00 C2 01 00.
     */
    private void setLineCoding() {
        if (connection == null) {
            return;
        }
        // A stopBits setting of 3 stands for 1.5 stop bits; any value other than 2 or 3 falls back
        // to one stop bit.
        byte stop = (byte) (stopBits == 3 ? 1 : stopBits == 2 ? 2 : 0); // 0: 1, 1: 1.5, 2: 2 stop bits
        byte[] coding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                stop, (byte) parity, (byte) dataBits};
        connection.controlTransfer(CDC_REQTYPE_HOST2DEVICE, CDC_SET_LINE_CODING, 0, dataInterface.getId(),
                coding, coding.length, USB_TIMEOUT);
    }
}
