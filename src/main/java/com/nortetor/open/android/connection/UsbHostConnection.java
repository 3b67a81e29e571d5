/*
 * Opens a USB device in host mode as a serial port through UsbSerialDevice and moves data with its
 * synchronous read and write calls. openUsbConnection gets the device from the parent
 * UsbConnection, opens it with UsbManager and wraps it as a serial port. On success it publishes
 * the port in an AtomicReference that read, send and close all go through. A missing device, a
 * device that can't be opened or a port that fails to open becomes an IOException after whatever
 * was opened is released.
 */
package com.nortetor.open.android.connection;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.elvishew.xlog.XLog;
import com.nortetor.open.android.usb.device.UsbSerialDevice;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

class UsbHostConnection extends UsbConnection.UsbConnectionImpl {

    private static final String TAG = "TXG_SDK";

    /**
     * Holds the open port, or null before the first successful open. While it is null, reads throw
     * and sends do nothing.
     */
    private final AtomicReference<UsbSerialDevice> serialPortRef = new AtomicReference<UsbSerialDevice>();


    protected UsbHostConnection(Context context, UsbConnection parentConnection, int baudRate) {
        super(context, parentConnection, baudRate);
    }

    @Override
    protected void openUsbConnection() throws IOException {
        UsbDeviceConnection connection = usbManager.openDevice(parentConnection.getUsbDevice());
        UsbSerialDevice serialPort = UsbSerialDevice.createUsbSerialDevice(parentConnection.getUsbDevice(), connection);
        if (serialPort != null && connection != null) {
            if (serialPort.syncOpen()) {
                serialPortRef.set(serialPort);
                // 8 data bits, 1 stop bit, no parity, no flow control
                serialPort.setBaudRate(mBaudRate);
                serialPort.setDataBits(8);
                serialPort.setStopBits(1);
                serialPort.setParity(0);
                serialPort.setFlowControl(0);
            } else
                {
                // Closes the port that failed to open before reporting the failure.
                serialPort.syncClose();
                throw new IOException("Serial port could not be opened");
            }
        } else {
            if (connection != null) {
                // Releases the device connection when no serial port could be built for it.
                connection.close();
            }
            XLog.Log.d(TAG, "No Devices found");
            throw new IOException("No Devices found");
        }
    }

    @Override
    public int readDataBlock(byte[] buffer) throws IOException {
        UsbSerialDevice serialPort = serialPortRef.get();
        if (serialPort != null) {
            int numBytesRead = 0;
            try {
                numBytesRead = serialPort.syncRead(buffer, 2000);
            } catch (NullPointerException e) {
                XLog.Log.e(TAG, "Error Reading: " + e.getMessage()
                        + "\nAssuming inaccessible USB device.  Closing connection.", e);
            }
            // A read of 0 bytes, including after a caught NullPointerException, returns -1, while
            // a read of 25 bytes returns 25.
            return numBytesRead == 0 ? -1 : numBytesRead;
        } else {
            throw new IOException("Device is unavailable.");
        }
    }

    @Override
    protected void sendBuffer(byte[] buffer) throws IOException {
        UsbSerialDevice serialPort = serialPortRef.get();
        if (serialPort != null) {
            serialPort.syncWrite(buffer, 2000);
        }
    }

    @Override
    protected void closeUsbConnection() throws IOException {
        UsbSerialDevice serialPort = serialPortRef.get();
        if (serialPort != null) {
            // The reference is left set. A reopen through UsbConnection replaces it with the new
            // port.
            serialPort.close();
        }
    }
    private boolean hasDevice(UsbDevice device) {
        UsbManager usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
        for (UsbDevice dev : devices.values()) {
            if (dev.equals(device)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return TAG;
    }
}
