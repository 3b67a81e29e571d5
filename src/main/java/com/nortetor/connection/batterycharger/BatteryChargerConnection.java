/*
 * Manages a Bluetooth link to a battery charger and the request and reply exchange that runs over
 * it. connect opens the delegate on the single-thread executor and starts a daemon receive thread
 * (run), which feeds each read block to handleData. handleData rebuilds EB90 frames from a byte
 * buffer. An identity frame (cmd 0x13, did 0x90) sets inService and cancels a 10-second timer.
 * Replies with cmd 0x61 are matched by sequence number to pending Call objects in calls. The 0x81
 * reply is accepted only while inService is true and clears it, and the 0x83, 0x84 and 0x85
 * replies are accepted only after that.
 */
package com.nortetor.connection.batterycharger;

import com.nortetor.open.android.connection.BluetoothConnection;
import com.nortetor.open.api.base.TXGConnection;
import com.nortetor.protocol.apollo.EB90Frame;
import com.nortetor.utils.CommonUtil;
import com.nortetor.utils.Log;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import okio.Buffer;
import okio.ByteString;

public class BatteryChargerConnection extends TXGConnection implements Runnable {
    /**
     * Static, so every connection instance draws sequence numbers from one counter.
     */
    private static final AtomicInteger seq = new AtomicInteger(0);
    private static final int MAX_BUFFER = 4096;
    /**
     * One thread runs connect, every Call send and every reply dispatch, so these never overlap.
     */
    public final ExecutorService execService = Executors.newSingleThreadExecutor();
    private final BluetoothConnection connDelegate;
    /**
     * Each new connect replaces this, and run compares it with the current thread so that an older
     * reader loop ends.
     */
    private volatile Thread recvThread;
    /**
     * Holds bytes across reads until a whole frame is present; only handleData touches it, on the
     * receive thread.
     */
    private final Buffer recvBuffer = new Buffer();
    private final ScheduledExecutorService scheduledService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Pending calls keyed by the sequence number in their request header; a reply whose number is
     * missing here is ignored.
     */
    private final ConcurrentHashMap<Integer, Call> calls = new ConcurrentHashMap<>();
    public String sn;
    public int mainVersion;
    public int subVersion;
    public String hsn;
    private StateListener stateListener;
    private long bps;
    /**
     * The 10-second in-service timer; the in-service frame cancels it and clears this field.
     */
    private Future<?> inServiceTimeout;
    private boolean inService = false;

    public BatteryChargerConnection(BluetoothConnection connDelegate) {
        super(connDelegate);
        this.connDelegate = connDelegate;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public String getConnectionName() {
        return "BatteryCharger-Connection";
    }

    @Override
    protected void sendHeartBeatCommand() {

    }

    @Override
    protected void sendConnectCommand() {

    }

    @Override
    protected void handleData(byte[] data) {

    }


    @Override
    public boolean canDispenseTelemetry() {
        return false;
    }

    @Override
    public void run() {
        Log.d("", "The receive thread has started.");

        final byte[] buffer = new byte[MAX_BUFFER];

        // A receive thread left from an earlier connect stops, and does not close the new link.
        while (isConnecting.get() && recvThread == Thread.currentThread()) {
            try {
                // A count below one reads nothing, and the loop polls again.
                int count = connDelegate.readDataBlock(buffer);
                bps += count;
                if (count < 1)
                    continue;

                handleData(buffer, count);
            } catch (IOException e) {
                // Only the current reader may drop the link; an I/O error in a replaced thread
                // just ends its loop once the loop condition fails.
                if (recvThread == Thread.currentThread())
                    disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.d("", "The receive thread has exited.");
    }

    @Override
    public boolean hasConnected() {
        return isConnecting.get();
    }

    @Override
    public void connect() {
        execService.execute(new Runnable() {
            @Override
            public void run() {
                // Opens only when not already connected; otherwise the listener gets
                // onConnectFailed.
                if (!isConnecting.get() && connDelegate.openConnection()) {
                    recvThread = new Thread(BatteryChargerConnection.this);
                    // Set before start so the new thread's loop condition is already true;
                    // otherwise it could exit at once.
                    isConnecting.set(true);
                    recvThread.setDaemon(true);
                    recvThread.start();

                    // If no in-service frame arrives within 10 seconds, onHeartbeatTimeout fires
                    // on the scheduler thread.
                    inServiceTimeout = scheduledService.schedule(new Runnable() {
                        @Override
                        public void run() {
                            inServiceTimeout = null;
                            if (stateListener != null)
                                stateListener.onHeartbeatTimeout();
                        }
                    }, 10, TimeUnit.SECONDS);


                    if (stateListener != null)
                        stateListener.onConnected();
                } else {
                    if (stateListener != null)
                        stateListener.onConnectFailed();
                }
            }
        });
    }

    @Override
    public boolean isAircraftConnection() {
        return false;
    }

    @Override
    public void disconnect(boolean b) {
        // Acts once per connection; clearing the flag makes the receive loop exit. Resetting
        // inService means the next connection must again wait for an identity frame.
        if (isConnecting.get()) {
            isConnecting.set(false);
            inService = false;
            connDelegate.disconnect();

            if (stateListener != null)
                stateListener.onDisconnected();
        }
    }

    protected void handleData(byte[] packet, int length) {
        recvBuffer.write(packet, 0, length);
        // More than four bytes are needed to peek at the two sync bytes and the length byte.
        while (recvBuffer.size() > 4) {
            ByteString head = recvBuffer.snapshot(4);
            int a1 = head.getByte(0) & 0xFF;
            int a2 = head.getByte(1) & 0xFF;
            if (a1 == 0xeb && a2 == 0x90) {
                // Byte 2 is the payload length; the frame adds 14 bytes for header and checksum,
                // so a payload of 50 gives a 64-byte frame.
                int l = (head.getByte(2) & 0xFF);

                // payload length plus header and checksum
                l = l + 12 + 2;
                // With a partial frame the bytes stay buffered, and the next read completes them.
                if (l > recvBuffer.size()) {
                    return;
                }

                try {
                    final Buffer buffer = new Buffer();
                    // Moves exactly one frame out of the shared buffer, so the bytes left behind
                    // start the next frame; the reply handlers later read their payload from this
                    // copy.
                    buffer.write(recvBuffer.readByteString(l));

                    Log.d("", CommonUtil.bytesToHexString(buffer.snapshot().toByteArray()));
                    final EB90Frame frame = EB90Frame.decode(buffer, false);

                    // inService
                    if (frame.getCmd() == 0x13
                            && frame.getDid() == 0x90) {
                        // continue returns to the while loop with the frame already consumed, so a
                        // repeated identity frame is dropped.
                        if (!isConnecting.get() || inService)
                            continue;

                        Log.d("", "in service");
                        this.inService = true;
                        try {
                            // Identity needs 50 payload bytes (16 + 1 + 1 + 32). On a shorter
                            // payload the method returns with inService already set, and any later
                            // buffered bytes wait for the next read.
                            if (frame.getHeader().getLen() - 2 < 50) {
                                return;
                            }

                            // Read as a 16-byte serial, two version bytes and a 32-byte second
                            // serial, decoded with the platform default charset.
                            sn = buffer.readString(16, Charset.defaultCharset());
                            mainVersion = buffer.readByte() & 0xFF;
                            subVersion = buffer.readByte() & 0xFF;
                            hsn = buffer.readString(32, Charset.defaultCharset());


                            Log.d("", "" + sn + " main: " + mainVersion + " sub: " + subVersion + "" + hsn);

                            // Stops the 10-second timer so onHeartbeatTimeout does not fire after
                            // service has begun.
                            if (inServiceTimeout != null) {
                                inServiceTimeout.cancel(true);
                                inServiceTimeout = null;
                            }

                            if (stateListener != null)
                                stateListener.inService();

                        } catch (Exception exc) {
                            Log.d(exc);
                        }
                    } else if (frame.getCmd() == 0x61
                            && frame.getDid() == 0x81) {
                        // The 0x81 reply counts only while inService is true; it clears the flag,
                        // which opens the gate for the 0x83 to 0x85 replies.
                        if (!isConnecting.get() || !inService)
                            continue;

                        // Runs on the executor so that the lookup in calls sees the put that
                        // enqueue makes on that same thread.
                        execService.execute(new Runnable() {
                            @Override
                            public void run() {
                                int seq = frame.getHeader().getSeq();
                                Call call = calls.get(seq);
                                if (call == null)
                                    return;

                                calls.remove(seq);

                                inService = false;

                                // Stops the call's 15-second timer before the reply is delivered,
                                // so onError does not follow onResponsed.
                                call.cancel();
                                Callback responseCallback = call.responseCallback;
                                if (responseCallback != null) {
                                    // The frame's data is replaced with whatever bytes remain
                                    // unread in this frame's buffer.
                                    frame.setData(buffer.readByteArray());
                                    responseCallback.onResponsed(frame);
                                }
                            }
                        });
                    } else if (frame.getCmd() == 0x61
                            && frame.getDid() == 0x83) {
                        // Reply to setUpdateVersion (did 0x83); it is accepted only after the 0x81
                        // reply has cleared inService.
                        if (!isConnecting.get() || inService)
                            continue;

                        execService.execute(new Runnable() {
                            @Override
                            public void run() {
                                int seq = frame.getHeader().getSeq();
                                if (!calls.containsKey(seq))
                                    return;
                                Call call = calls.get(seq);
                                calls.remove(seq);

                                call.cancel();
                                Callback responseCallback = call.responseCallback;
                                if (responseCallback != null) {
                                    frame.setData(buffer.readByteArray());
                                    responseCallback.onResponsed(frame);
                                }
                            }
                        });
                    } else if (frame.getCmd() == 0x61
                            && frame.getDid() == 0x84) {
                        if (!isConnecting.get() || inService)
                            continue;

                        execService.execute(new Runnable() {
                            @Override
                            public void run() {
                                int seq = frame.getHeader().getSeq();
                                if (!calls.containsKey(seq))
                                    return;

                                Call call = calls.get(seq);
                                calls.remove(seq);

                                call.cancel();
                                Callback responseCallback = call.responseCallback;
                                if (responseCallback != null) {
                                    frame.setData(buffer.readByteArray());
                                    responseCallback.onResponsed(frame);
                                }
                            }
                        });
                    } else if (frame.getCmd() == 0x61
                            && frame.getDid() == 0x85) {
                        if (!isConnecting.get() || inService)
                            continue;

                        execService.execute(new Runnable() {
                            @Override
                            public void run() {
                                int seq = frame.getHeader().getSeq();
                                if (!calls.containsKey(seq))
                                    return;

                                Call call = calls.get(seq);
                                calls.remove(seq);

                                call.cancel();
                                Callback responseCallback = call.responseCallback;
                                if (responseCallback != null) {
                                    frame.setData(buffer.readByteArray());
                                    responseCallback.onResponsed(frame);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // drop the malformed frame and keep reading
                }
            } else {
                try {
                    // No sync bytes at the front, so one byte is dropped and the header search
                    // moves on.
                    recvBuffer.skip(1);
                } catch (EOFException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private int getSeq() {
        // From 65534 the counter steps to 65535, returns it and is reset to 0, so the next number
        // is 1; numbers run from 1 to 65535.
        int t = seq.incrementAndGet();
        if (t >= 65535) {
            seq.set(0);
        }
        return t;
    }

    /**
     * Builds the request without sending it; the caller must call enqueue on the returned Call.
     * The payload is a 4-byte big-endian address followed by the data.
     */
    public Call sendUpdateData(int addr, byte[] data) {
        EB90Frame frame = new EB90Frame();
        frame.getHeader().setSeq(getSeq());
        frame.setCmd(0x61);
        frame.setDid(0x84);

        Buffer buffer = new Buffer();
        buffer.writeInt(addr);
        buffer.write(data);
        frame.setData(buffer.readByteArray());
        return new Call(this, frame);
    }

    public Call sendFinishData() {
        EB90Frame frame = new EB90Frame();
        frame.getHeader().setSeq(getSeq());
        frame.setCmd(0x61);
        frame.setDid(0x85);
        frame.setData(new byte[]{});
        return new Call(this, frame);
    }

    /**
     * 15-byte payload: main and sub version bytes, the low 32 bits of crc little-endian, size as a
     * little-endian 16-bit value, 0x56, then six zero bytes.
     */
    public Call setUpdateVersion(int mainVersion, int subVersion, long crc, int size) {
        EB90Frame frame = new EB90Frame();
        frame.getHeader().setSeq(getSeq());
        frame.setCmd(0x61);
        frame.setDid(0x83);

        Buffer buffer = new Buffer();
        buffer.writeByte(mainVersion);
        buffer.writeByte(subVersion);
        buffer.writeIntLe((int) crc);
        buffer.writeShortLe(size);
        buffer.writeByte(0x56);
        buffer.writeByte(0);
        buffer.writeByte(0);
        buffer.writeByte(0);
        buffer.writeByte(0);
        buffer.writeByte(0);
        buffer.writeByte(0);
        frame.setData(buffer.readByteArray());
        return new Call(this, frame);
    }

    /**
     * Builds the same 0x61/0x81 frame with an empty payload as stopUpdateState; the two differ
     * only in their log text.
     */
    public Call startUpdateState() {
        Log.d("", "startUpdateState");
        EB90Frame frame = new EB90Frame();
        frame.getHeader().setSeq(getSeq());
        frame.setCmd(0x61);
        frame.setDid(0x81);
        frame.setData(new byte[]{});
        return new Call(this, frame);
    }

    public Call stopUpdateState() {
        Log.d("", "stopUpdateState");
        EB90Frame frame = new EB90Frame();
        frame.getHeader().setSeq(getSeq());
        frame.setCmd(0x61);
        frame.setDid(0x81);
        frame.setData(new byte[]{});
        return new Call(this, frame);
    }

    /**
     * Callbacks arrive on several threads: onConnected and onConnectFailed on the executor,
     * onHeartbeatTimeout on the scheduler, inService on the receive thread, and onDisconnected on
     * the caller of disconnect.
     */
    public interface StateListener {
        void onConnected();

        void onDisconnected();

        void onConnectFailed();

        void onHeartbeatTimeout();

        void inService();
    }

    /**
     * One request and its reply. timeout is set only after a send succeeds, so cancel does nothing
     * before then.
     */
    public static class Call {
        private final BatteryChargerConnection handler;
        private final EB90Frame request;
        private Future<?> timeout;
        private Callback responseCallback;

        public Call(BatteryChargerConnection handler, EB90Frame request) {
            this.handler = handler;
            this.request = request;
        }

        public void cancel() {
            if (timeout == null)
                return;
            this.timeout.cancel(true);
        }

        /**
         * The callback is stored at once, but serialising, sending and registering all happen
         * later on the connection's executor.
         */
        public void enqueue(Callback responseCallback) {
            this.responseCallback = responseCallback;
            handler.execService.execute(new Runnable() {
                @Override
                public void run() {
                    Buffer buffer = new Buffer();
                    request.copyTo(buffer);

                    try {
                        byte[] data = buffer.readByteArray();
                        handler.connDelegate.sendDataBlock(data);
                        Log.d("", CommonUtil.bytesToHexString(data));

                        // After 15 seconds with no reply, onError gets a TimeoutException and the
                        // call is removed, so a later reply with this sequence number is ignored.
                        timeout = handler.scheduledService.schedule(new Runnable() {
                            @Override
                            public void run() {
                                String ex = "timeout " + request.getHeader().getSeq();
                                Log.d("", ex);
                                if (responseCallback != null)
                                    responseCallback.onError((new TimeoutException(ex)));
                                handler.calls.remove(request.getHeader().getSeq());
                            }
                        }, 15, TimeUnit.SECONDS);
                        // Registered after the send, yet the reply handler cannot miss it, because
                        // reply dispatch waits on the same single executor thread.
                        handler.calls.put(request.getHeader().getSeq(), Call.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed send is reported here, and the call is never registered and has
                        // no timer.
                        if (responseCallback != null)
                            responseCallback.onError(e);
                    }
                }
            });
        }
    }

    /**
     * onResponsed runs on the executor; onError runs on the scheduler after a timeout or on the
     * executor after a failed send.
     */
    public interface Callback {
        void onResponsed(EB90Frame response);

        void onError(Exception ex);
    }
}
