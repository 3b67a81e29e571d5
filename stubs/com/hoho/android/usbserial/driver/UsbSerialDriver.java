/*
 * Stand-in for usb-serial-for-android's old (0.x) UsbSerialDriver: a serial port on a USB device,
 * here run by the project's own UsbSerialDevice (bulk endpoints, CDC line coding).
 */
package com.hoho.android.usbserial.driver;

import com.nortetor.open.android.usb.device.UsbSerialDevice;

import java.io.IOException;

public class UsbSerialDriver {

    private final UsbSerialDevice port;

    UsbSerialDriver(UsbSerialDevice port) {
        this.port = port;
    }

    public void open() throws IOException {
        if (!port.syncOpen()) {
            throw new IOException("Could not open the USB serial device");
        }
    }

    public void close() throws IOException {
        port.close();
    }

    public int read(byte[] dest, int timeoutMillis) throws IOException {
        return port.syncRead(dest, timeoutMillis);
    }

    public int write(byte[] src, int timeoutMillis) throws IOException {
        int written = port.syncWrite(src, timeoutMillis);
        if (written < 0) {
            throw new IOException("Error writing " + src.length + " bytes");
        }
        return written;
    }

    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        port.setBaudRate(baudRate);
        port.setDataBits(dataBits);
        port.setStopBits(stopBits);
        port.setParity(parity);
    }
}
