/*
 * Presents a USB link to the SDK's connection layer, choosing accessory mode or host mode by which
 * constructor was used. openConnection builds the matching UsbConnectionImpl
 * (UsbAccessoryConnection or UsbHostConnection) and caches it once it opens. That implementation
 * reads the device or accessory and the baud rate back from this object. Sends and reads are
 * forwarded to it, while the MTU, timeout and window values reported here are fixed per
 * constructor and device.
 */
package com.nortetor.open.android.connection;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.elvishew.xlog.XLog;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.model.TXGConnectType;

import java.io.IOException;

public class UsbConnection extends TXGConnectionDelegate {
    private static final String Tag = "TXG_SDK";
    public static final int DEFAULT_USB_BAUD_RATE = 115200;
    
    private UsbDevice mUsbDevice;
    private UsbAccessory mUsbAccessory;
    /**
     * Set to true by the accessory constructor and false by the device constructor; it decides
     * which implementation openConnection creates.
     */
    private boolean isAccessory = true;
    protected int mBaudRate = DEFAULT_USB_BAUD_RATE;
    protected Context mContext = null;

    private UsbConnectionImpl mUsbConnection = null;

    private int mtu = 50;
    private int defaultRto = 500;
    private int maxRto = 2000;
    private int minRto = 200;
    private int maxWindow = 1;

    public UsbConnection(Context context, UsbAccessory accessory, int baudRate) {
        isAccessory = true;
        mContext = context;
        mBaudRate = baudRate;
        mUsbAccessory = accessory;
    }

    public UsbConnection(Context context, UsbDevice device, int baudRate) {
        isAccessory = false;
        mContext = context;
        // Vendor 0x0525 with product 0xa4a7 ignores the caller's baud rate. It uses 100000000, a
        // 16000-byte MTU and a minimum of 125 instead of 200.
        if(device.getVendorId() == 0x0525 && device.getProductId() == 0xa4a7){
            mBaudRate = 100000000;
            mtu = 16000;
            defaultRto = 500;
            maxRto = 2000;
            minRto = 125;
            maxWindow = 1;
        } else if(device.getVendorId() == 1027){ // 0x0403
            // Vendor 1027 keeps the default baud rate of 115200 whatever the argument, and only
            // raises the MTU from 50 to 100.
            mtu = 100;

        } else {
            // Any other device uses the caller's baud rate with the default MTU of 50.
            mBaudRate = baudRate;
        }
        mUsbDevice = device;
    }

    @Override
    public TXGConnectType getConnectType() {
        return TXGConnectType.TYPE_USB;
    }


    protected UsbDevice getUsbDevice(){
        return this.mUsbDevice;
    }

    protected UsbAccessory getUsbAccessory(){
        return mUsbAccessory;
    }

    @Override
    public boolean openConnection() {
        if (mUsbConnection != null) {
            // There's an existing usb connection that was previously opened. Try to reuse it.
            try {
                // closeConnection keeps the implementation, so a later open comes here and reopens
                // the same object before trying to build a new one.
                mUsbConnection.openUsbConnection();

                XLog.Log.d(Tag, "Reusing previous usb connection.");
                return true;

            } catch (IOException e) {
                XLog.Log.e(Tag, "Previous usb connection is not usable.", e);
                // Dropping it falls through to creating a fresh implementation below.
                mUsbConnection = null;
            }
        }

        if (mUsbConnection == null) {
            UsbConnectionImpl connection;
            if(isAccessory) {
                connection = new UsbAccessoryConnection(mContext, this, mBaudRate);
            } else {
                connection = new UsbHostConnection(mContext, this, mBaudRate);
            }
            try {
                connection.openUsbConnection();
                mUsbConnection = connection;
                //if the connection was opened successfully, cache it, and return true.
                XLog.Log.d(Tag, "Using open-source usb connection.");
                return true;
            } catch (IOException e) {
                //If there was an error while opening the usb connection, return false.
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    public void  sendDataBlock(byte[] buffer) throws IOException{
        // Null or empty buffers and a connection that was never opened are silently ignored. Write
        // failures still reach the caller.
        if (mUsbConnection == null || buffer == null || buffer.length == 0)
            return;
        try{
            mUsbConnection.sendBuffer(buffer);
        }catch(IOException e2){
            throw e2;
        }
    }

    @Override
    public int readDataBlock(byte[] buffer) {
        if (mUsbConnection == null)
            return 0;
        try {
            // An error becomes 0, the same result as having nothing to read. Host mode can also
            // return -1 when its read yields no bytes.
            return mUsbConnection.readDataBlock(buffer);
        } catch (IOException e) {
            // Ignore errors in here. No choice but to ignore them.
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void closeConnection() {
        if (mUsbConnection != null) {

            try {
                mUsbConnection.closeUsbConnection();
            } catch (IOException e) {
                // Ignore errors while shutting down
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean canReconnect() {
        // Returns false here, while the TCP server connection returns true.
        return false;
    }

    @Override
    public int getMtu() {
        return mtu;
    }

    @Override
    public int getDefaultRto() {
        return defaultRto;
    }

    @Override
    public int getMaxRto() {
        return maxRto;
    }

    @Override
    public int getMinRto() {
        return minRto;
    }

    @Override
    public int getMaxWindowSize() {
        return maxWindow;
    }

    @Override
    public double getDropRate() {
        return 0.1;
    }

    @Override
    public String toString() {
        if (mUsbConnection == null) {
            return Tag;
        }
        return mUsbConnection.toString();
    }

    /**
     * Common base for the two USB modes. Each subclass gets the context, its parent (which
     * supplies the device or accessory) and the baud rate fixed at construction, and implements
     * open, read, send and close.
     */
    abstract static class UsbConnectionImpl {
        protected final int mBaudRate;
        protected final Context mContext;
        protected final UsbConnection parentConnection;
        protected UsbManager usbManager;

        protected UsbConnectionImpl(Context context, UsbConnection parentConnection, int baudRate) {
            this.mContext = context;
            this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            this.parentConnection = parentConnection;
            this.mBaudRate = baudRate;
        }

        // Abstract methods
        protected abstract void openUsbConnection() throws IOException;

        // Read and write methods
        protected abstract int readDataBlock(byte[] buffer) throws IOException;

        protected abstract void sendBuffer(byte[] buffer) throws IOException;

        protected abstract void closeUsbConnection() throws IOException;
    }
}
