/*
 * Carries protocol blocks over a USB serial device through a UartClient. Incoming payloads arrive
 * through the client's listener: non-empty A3 payloads are queued in dataLinkData for
 * readDataBlock, and every payload of any type is also passed to each registered DataListener.
 * Outgoing blocks go out as A1 or A3 payloads depending on a fixed text prefix. onDisconnected
 * drops all listeners, so callers must register again after each disconnect.
 */
package com.nortetor.open.android.connection;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.elvishew.xlog.XLog;
import com.gallalio.android.UartSDK.UartClient;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.model.TXGConnectType;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class FYConnection extends TXGConnectionDelegate {
    Context context;

    protected int mtu = 800;
    protected int maxWindowSize = 3;
    /**
     * Unbounded queue handing A3 payloads from the UART callback to readDataBlock, whose take()
     * blocks until one arrives.
     */
    protected LinkedBlockingQueue<byte[]> dataLinkData = new LinkedBlockingQueue();
    UartClient uartClient;
    UsbDevice usbDevice;

    /**
     * Concurrent queue so the UART callback can iterate while listeners are added or cleared
     * elsewhere.
     */
    protected ConcurrentLinkedQueue<DataListener> dataListenerQueue = new ConcurrentLinkedQueue<>();

    public interface DataListener {
        void onReceived(UartClient.DataType t, byte[] bytes);
    }


    /**
     * Duplicates, judged by equals, are ignored, so a listener is called once per payload however
     * often it is added.
     */
    public void addDataListener(DataListener listener) {
        if (!dataListenerQueue.contains(listener)) {
            dataListenerQueue.add(listener);
        }
        XLog.Log.d("fyconnection",toString()+ " add datalistener size ="+dataListenerQueue.size());
    }

    @Override
    protected void onDisconnected() {
        super.onDisconnected();
        dataListenerQueue.clear();
        XLog.Log.d("fyconnection",toString()+ " clear datalistener size="+dataListenerQueue.size());
    }

    public FYConnection(Context context, UsbDevice usbDevice) {
        this.context = context;
        this.usbDevice = usbDevice;

        uartClient = new UartClient(context);
        uartClient.setClientListener(new UartClient.ClientListener() {
            @Override
            public void onReceived(UartClient.DataType t, byte[] bytes) {
                if (t == UartClient.DataType.A3) { // data for protocol
                    if (bytes != null && bytes.length > 0) {
                        dataLinkData.add(bytes);
                    }
                }
                for (DataListener listener : dataListenerQueue) {
                    listener.onReceived(t, bytes);
                }
            }

            @Override
            public void onError(String e) {
            }
        });
    }

    @Override
    public TXGConnectType getConnectType() {
        return TXGConnectType.TYPE_FY;
    }

    @Override
    public boolean openConnection() {
        XLog.Log.d("catfishc","openConnection():+fy");
        return uartClient.openUsbSerial(usbDevice);
    }

    @Override
    public int readDataBlock(byte[] buffer) {

        try {
            // Copies the whole payload to the start of buffer, so buffer must be at least as long
            // as the largest payload or arraycopy throws IndexOutOfBoundsException. An interrupt
            // while waiting returns 0 with the interrupt flag cleared.
            byte[] src = dataLinkData.take();
            int readCount = src.length;
            System.arraycopy(src, 0, buffer, 0, readCount);
            return readCount;

        } catch (InterruptedException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public void sendDataByFY(UartClient.DataType t, byte[] buffer) {
        uartClient.putPayload(t, buffer);
    }

    @Override
    public void sendDataBlock(byte[] buffer) {
        // The block is decoded with the platform default charset only to test its leading text;
        // blocks starting with the fixed prefix go out as A1 payloads, everything else as A3.
        String startStr = new String(buffer);
        if (startStr.startsWith("fengyingdianzi")) {
            sendDataByFY(UartClient.DataType.A1, buffer);
        } else {
            sendDataByFY(UartClient.DataType.A3, buffer);
        }
    }

    @Override
    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    @Override
    public int getMaxWindowSize() {
        return maxWindowSize;
    }

    public void setMaxWindowSize(int maxWindowSize) {
        this.maxWindowSize = maxWindowSize;
    }

    @Override
    public int getMinRto() {
        return 200;
    }

    @Override
    public int getMaxRto() {
        return 2000;
    }

    @Override
    public int getDefaultRto() {
        return 500;
    }

    @Override
    public boolean canReconnect() {
        return false;
    }

    @Override
    public double getDropRate() {
        return 0.1;
    }

    @Override
    public void closeConnection() {
        // Stops the UART client; payloads already queued in dataLinkData stay there.
        uartClient.stopClient();
    }

}
