/*
 * Runs a send-then-read poll cycle over one serial driver. enqueue splits payloads into chunks of
 * up to 250 bytes, each prefixed with a type byte. Each exchange writes a five-byte header plus
 * either the next chunk or a lone 0xA5 byte, then reads one response. A valid response is exactly
 * 512 bytes starting with 0xFF, and its length and type are unpacked for the listener. A rejected
 * response sets retryFlag, which alters the next header.
 */
package com.gallalio.android.UartSDK;

import com.hoho.android.usbserial.driver.UsbSerialDriver;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UartInputStream {
    private final RingBuffer ringBuffer = new RingBuffer(512 * 1024); //512k buffer.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Only a read of exactly 512 bytes is accepted; any other length is rejected.
     */
    private final byte[] readBuffer = new byte[2048];
    private final Queue<byte[]> writeQueue = new LinkedList<byte[]>();
    private long lastSentTime = 0, lastRecvTime = 0;

    /**
     * Set when a response is rejected, and cleared once the next header is built. It makes byte 3
     * of that header 0 instead of 0x55.
     */
    private boolean retryFlag = false;
    private WeakReference<UartInputStreamListener> listenerRef;
    private UsbSerialDriver driver;

    public void close() {
        try {
            if (driver != null) driver.close();
            driver = null;
        } catch (Exception e) {
        }
        executor.shutdown();
    }


    public UartInputStream(UsbSerialDriver driver) {
        this.driver = driver;
    }

    public synchronized void enqueue(byte type,byte[] data) {
        // The staging ring is at least as large as data, so writeAll stores every byte. For
        // example, 600 bytes become chunks of 250, 250 and 100, each behind the type byte, while
        // empty data queues nothing.
        RingBuffer tempBuffer = new RingBuffer(Math.max(data.length, 256));
        tempBuffer.writeAll(data);
        byte[] buffer = new byte[251];
        while (true) {
            int r = tempBuffer.read(buffer, 1, buffer.length - 1);
            if (r <= 0) break;
            buffer[0] = type;
            // Locked against exchange, which polls the queue from the read thread.
            synchronized (writeQueue) {
                writeQueue.offer(Arrays.copyOf(buffer, r + 1));
            }
        }
    }

    public void setListener(UartInputStreamListener listener) {
        if (listener == null) listenerRef = null;
        else listenerRef = new WeakReference<UartInputStreamListener>(listener);
    }

    public void exchange() throws IOException {
        if (driver == null) return;
        // Byte 4 holds the chunk length without its type byte.
        byte[] writeCmd = new byte[]{(byte) 0xff, (byte) 0x02, 0, (byte) (retryFlag ? 0 : 0x55), 0};
        retryFlag = false;
        synchronized (writeQueue) {
            byte[] data = writeQueue.poll();
            // Sent even with nothing queued, so every cycle still writes before it reads.
            if (data == null) {
                byte[] temp = new byte[writeCmd.length + 1];
                System.arraycopy(writeCmd, 0, temp, 0, writeCmd.length);
                temp[writeCmd.length] = (byte) 0xA5;
                driver.write(temp, 1000);
            } else {
                // A 251-byte chunk gives 250 here.
                writeCmd[4] = (byte) (data.length - 1);
                byte[] temp = new byte[writeCmd.length + data.length];
                System.arraycopy(writeCmd, 0, temp, 0, writeCmd.length);
                System.arraycopy(data, 0, temp, writeCmd.length, data.length);
                driver.write(temp, 1000);
            }
        }

        long sendTime = System.currentTimeMillis();

        // Waits up to 20 ms for the response.
        int readLength = driver.read(readBuffer, 20);

        // A bad frame is discarded. The sleep pads the cycle to at least 20 ms from the send
        // before the next exchange retries.
        if (readLength != 512 || readBuffer[0] != (byte) 0xFF) {
            long tempRecvTime = System.currentTimeMillis();
            long dur = tempRecvTime - sendTime;
            if (dur < 20L) {
                try {
                    Thread.sleep(20L - dur);
                } catch (Exception e) {
                }
            }
            retryFlag = true;
            return;
        }

        // Big-endian length from bytes 1 and 2, capped at 508 because the data starts at byte 4 of
        // the 512-byte frame. Byte 3 is the type.
        int len = ((readBuffer[1] & 0xff) << 8) | (readBuffer[2] & 0xff);
        if(len>508){
        	len = 508;
        }
        byte[] recvData = new byte[len];
        System.arraycopy(readBuffer, 4, recvData, 0, len);

        //回调
        if(listenerRef!=null && listenerRef.get()!=null){
            // Runs on the thread calling exchange.
            listenerRef.get().onReceived(readBuffer[3], recvData);
        }
    }



    public interface UartInputStreamListener {
        void onReceived(byte type, byte[] data);
    }
}
