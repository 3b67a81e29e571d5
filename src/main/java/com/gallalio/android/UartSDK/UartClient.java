/*
 * Drives a USB serial device. openUsbSerial opens and configures the driver, wraps it in a
 * UartInputStream and starts a ReadThread that calls exchange repeatedly. Received frames come
 * back through onReceived on that thread, are mapped to a DataType and are passed to the
 * ClientListener. Exchange failures end the loop and are posted through MessageHandler so onError
 * runs on the handler's thread. putPayload queues outgoing data, and stopClient stops the loop and
 * closes the stream.
 */
package com.gallalio.android.UartSDK;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;

import java.lang.ref.WeakReference;

public class UartClient implements UartInputStream.UartInputStreamListener {

    private final Context context;
    private UartInputStream inputStream = null;
    private ClientListener listener;
    private volatile boolean running = false;
    private ReadThread readThread;
    /**
     * Built with the constructing thread's Looper, so errors reach the listener on that thread.
     */
    private final MessageHandler handler = new MessageHandler(this);

    private static class MessageHandler extends Handler {

        /**
         * Weak, so a pending message does not keep the client reachable.
         */
        private final WeakReference<UartClient> ref;

        MessageHandler(UartClient client) {
            ref = new WeakReference<UartClient>(client);
        }

        @Override
        public void handleMessage(Message message) {
            UartClient client = ref.get();
            if (client != null && client.listener != null) {
                // what 0 is the only message kind posted; its obj is the exception message from
                // ReadThread.
                if (message.what == 0) client.listener.onError((String) message.obj);
            }
        }

    }

    public interface ClientListener  {
        void onReceived(UartClient.DataType type, byte[] data);
        void onError(String msg);
    }

    public UartClient(Context context){
        this.context = context;
    }

    /**
     * Each attach starts a new ReadThread. The running flag is shared with stopClient and with the
     * thread's own error path.
     */
    private synchronized void attachInputStream(UartInputStream inputStream) {
        this.inputStream = inputStream;
        if (this.inputStream != null) {
            this.inputStream.setListener(this);
            running = true;
            readThread = new ReadThread();
            readThread.start();
        }
    }

    @Override
    public void onReceived(byte type, byte[] data) {
        if (listener == null) return;
        for (DataType temp:DataType.values()) {
            if (temp.val == type) {
                listener.onReceived(temp, data);
                break;
            }
        }
    }

    /**
     * Payload tags. val is the byte written as the first byte of every queued chunk and matched
     * against the type byte of received frames.
     */
    public enum DataType{
        A1("A1",(byte)0xA1),
        A3("A3",(byte)0xA3),
        A5("A5",(byte)0xA5),
        A7("A7",(byte)0xA7),
        A9("A9",(byte)0xA9),
        B1("B1",(byte)0xB1),
        B3("B3",(byte)0xB3),
        B5("B5",(byte)0xB5),
        B7("B7",(byte)0xB7),
        B9("B9",(byte)0xB9);
        private final String name;
        private final byte val;
        DataType(String name, byte val) {
            this.name = name;
            this.val = val;
        }
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Returns false if opening, configuring or attaching throws. The driver is closed only if open
     * had succeeded.
     */
    public synchronized boolean openUsbSerial(UsbDevice device) {
        UsbManager usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        UsbSerialDriver driver = UsbSerialProber.openUsbDevice(usbManager,device);
        boolean opened = false;
        try {
            driver.open();
            opened = true;
            // 4,000,000 baud, 8 data bits, 1 stop bit, parity value 0.
            driver.setParameters(4000000, 8, 1, 0);
            attachInputStream(new UartInputStream(driver));
        } catch (Exception e) {
            e.printStackTrace();
            if (opened) {
                try {
                    driver.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
        return true;
    }

    public void putPayload(DataType type,byte[] data) {
        // Ignored before openUsbSerial succeeds or after stopClient.
        if (inputStream != null) inputStream.enqueue(type.val, data);
    }

    private class ReadThread extends Thread {
        @Override
        public void run() {
            setPriority(Thread.MAX_PRIORITY);
            // Each iteration is one send-then-read cycle. The loop ends when stopClient clears
            // running or when an exchange throws.
            while (readThread != null && !isInterrupted() && running) {
                try {
                    inputStream.exchange();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors raised after stopClient has already cleared running are not reported.
                    if (running) {
                        Message message = new Message();
                        message.obj = e.getMessage();
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                    // One failure ends the loop for good; reading again needs another
                    // openUsbSerial.
                    running = false;
                }
            }
            Log.i("Thread", "Exit!!!");
        }
    }


    public void setClientListener(ClientListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing running makes ReadThread exit at its next check, and detaching the listener stops
     * further frame callbacks.
     */
    public synchronized void stopClient() {
        running = false;
        if (inputStream != null) {
            try {
                inputStream.setListener(null);
                inputStream.close();
            } catch (Exception e) {
            }
        }
        inputStream = null;
    }
}
