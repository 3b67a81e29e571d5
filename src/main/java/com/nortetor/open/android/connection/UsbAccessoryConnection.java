/*
 * Talks to the attached USB accessory through the Android accessory API, reading and writing the
 * single file descriptor that UsbManager hands back. openUsbConnection takes the accessory from
 * the parent UsbConnection and requires it to be in the current attached list and to have
 * permission. It then opens the accessory and at once sends an 8-byte line configuration built
 * from the parent's baud rate. After closeAccessory the streams are null, so reads return 0 and
 * sends do nothing until the next open.
 */
package com.nortetor.open.android.connection;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import com.elvishew.xlog.XLog;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

class UsbAccessoryConnection extends UsbConnection.UsbConnectionImpl {

    private static final String TAG = "TXG_SDK";

    public ParcelFileDescriptor filedescriptor = null;
    public FileInputStream inputstream = null;
    public FileOutputStream outputstream = null;
    public UsbAccessory usbaccessory;
    public UsbManager usbmanager;
    private ScheduledExecutorService scheduler;
    boolean isWatch = true;


    protected UsbAccessoryConnection(Context context, UsbConnection parentConnection, int baudRate) {
        super(context, parentConnection, baudRate);
        usbmanager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
    }

    private void removeWatchdog() {
        isWatch = false;
        if(scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    @Override
    protected void openUsbConnection() throws IOException {
        usbmanager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        UsbAccessory accessory = parentConnection.getUsbAccessory();
        // Checking the live list first turns a detached accessory into an IOException.
        // UsbConnection can then drop a stale implementation and build a new one.
        if (accessory != null && hasDevice(accessory)) {
            if (usbmanager.hasPermission(accessory)) {
                openAccessory(accessory);
            } else {
                throw new IOException("No Permission");
            }
        } else {
            XLog.Log.d(TAG, "No accessory found");
            throw new IOException("No accessory found");
        }
    }
    
    private boolean hasDevice(UsbAccessory accessory) {
        UsbManager usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        UsbAccessory[] accessories = usbManager.getAccessoryList();
        // No accessory attached
        if (accessories == null) {
            return false;
        }
        for (UsbAccessory acc : accessories) {
            if (acc.equals(accessory)) {
                return true;
            }
        }
        return false;
    }

    public void openAccessory(UsbAccessory accessory) throws IOException {
        // openAccessory returns null when the accessory can't be opened. Otherwise both streams
        // wrap the same descriptor: input for reads, output for writes.
        filedescriptor = usbmanager.openAccessory(accessory);
        if (filedescriptor != null) {
            usbaccessory = accessory;
            FileDescriptor fd = filedescriptor.getFileDescriptor();
            inputstream = new FileInputStream(fd);
            outputstream = new FileOutputStream(fd);
            if(inputstream != null && outputstream != null) {
                // Sends the baud rate with 8 data bits, 1 stop bit, and zero bytes for parity and
                // flow control.
                setConfig(mBaudRate,(byte)8,(byte)1,(byte)0,(byte)0);
            }
        } else {
            throw new IOException("No fileDescriptor found");
        }
    }

    private void setConfig(int baudrate, byte datebit, byte stopbit, byte parity,
                           byte flowcontrol) {
        // Bytes 0-3 hold the baud rate in little-endian order, followed by data bits, stop bits,
        // parity and flow control. For example, 115200 (0x0001C200) gives 00 C2 01 00 08 01 00 00.
        byte[] buffer = new byte[8];
        buffer[0] = (byte) baudrate;
        buffer[1] = (byte) (baudrate >> 8);
        buffer[2] = (byte) (baudrate >> 16);
        buffer[3] = (byte) (baudrate >> 24);
        buffer[4] = datebit;
        buffer[5] = stopbit;
        buffer[6] = parity;
        buffer[7] = flowcontrol;
        try {
            // A failed write is only printed, so openAccessory still succeeds even if the
            // configuration never reached the accessory.
            sendBuffer(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeAccessory() {
        // Each close is tried separately so that one failure doesn't leave the others open. The
        // fields are nulled afterwards either way.
        try {
            if (filedescriptor != null)
                filedescriptor.close();
        } catch (IOException e) {
        }
        try {
            if (inputstream != null)
                inputstream.close();
        } catch (IOException e) {
        }
        try {
            if (outputstream != null)
                outputstream.close();
        } catch (IOException e) {
        }
        filedescriptor = null;
        inputstream = null;
        outputstream = null;
    }

    @Override
    public int readDataBlock(byte[] buffer) throws IOException {
        try {
            if (inputstream != null) {
                return inputstream.read(buffer,0,1024);
            }
            else return 0;
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so that UsbConnection decides what a failed read means; it logs the error
            // and returns 0.
            throw e;
        }
    }

    @Override
    protected void sendBuffer(byte[] buffer) throws IOException {
        if (outputstream != null) {
            outputstream.write(buffer);
        }
    }

    @Override
    protected void closeUsbConnection() throws IOException {
        closeAccessory();
    }

    @Override
    public String toString() {
        return TAG;
    }

}
