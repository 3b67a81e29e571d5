/*
 * Keeps one TCP connection to a fixed host and port, and writes encoded messages to it from a
 * background queue. connect() moves the shared status from 0 to 1 and starts a thread that opens
 * the socket and streams, starts the sender, sets the status to 2 and reports through the
 * callback. pushDataForSend() may be called at any time, and a sender thread writes the queued
 * packets in order. disconnect() resets the status to 0 and closes the socket, which also ends a
 * pending connect.
 */
package com.nortetor.x30.util;

import com.nortetor.message.TXGLinkMessage;
import com.nortetor.message.TXGLinkPacket;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class TcpSocket {

    /**
     * Milliseconds allowed for socket.connect; a host that does not answer in time raises an
     * IOException, which is reported as onConnect(false).
     */
    private static final int CONNECTION_TIMEOUT = 5000;

    private String ip = null;
    private int port = 0;
    private SocketCallback cb = null;
    /**
     * Holds encoded packets in push order; it is unbounded, so offer never blocks, and packets
     * queued while disconnected wait for the next link.
     */
    private final LinkedBlockingQueue<byte[]> packetsToSend = new LinkedBlockingQueue<>();

    /**
     * Loop flag for the send thread, set before that thread starts and cleared by stopSendThread.
     */
    private boolean sending = false;
    // 0 = disconnected, 1 = connecting, 2 = connected
    private AtomicInteger connectStatus = new AtomicInteger(0);
    private Thread connectThread = null;
    private Thread sendThread = null;

    private Socket socket;
    private BufferedInputStream buffIn;
    private BufferedOutputStream buffOut;

    public TcpSocket(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public void setCallback(SocketCallback cb) {
        this.cb = cb;
    }

    public void connect() {
        // Only a move from 0 to 1 starts a thread, so calls made while connecting or connected do
        // nothing.
        if (connectStatus.compareAndSet(0, 1)) {
            startConnectThread();
        }
    }

    public void disconnect() {
        // getAndSet reads and clears the status in one step, so of concurrent calls only one sees
        // 2 and tears down the connected link.
        if (2 == connectStatus.getAndSet(0)) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {

                } finally {
                    stopSendThread();
                }
            }
        } else {
            stopConnectThread();
            // The interrupt does not end a pending connect; closing the socket does.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }
        connectStatus.set(0);
    }

    private void startConnectThread() {
        connectThread = new Thread() {
            @Override
            public void run() {
                try {
                    getTCPStream();
                    // The send thread starts before the status becomes 2 and before
                    // onConnect(true), so packets already queued go out as soon as the streams
                    // exist. A disconnect() during the connect has set the status to 0, so the
                    // link is closed again and not reported.
                    startSendThread();
                    if (!connectStatus.compareAndSet(1, 2)) {
                        stopSendThread();
                        socket.close();
                        return;
                    }
                    if (cb != null) {
                        cb.onConnect(true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Resetting to 0 lets a later connect() try again.
                    connectStatus.set(0);
                    if (cb != null) {
                        cb.onConnect(false);
                    }
                }
            }
        };
        connectThread.start();
    }

    private void stopConnectThread() {
        if (connectThread != null) {
            connectThread.interrupt();
            connectThread = null;
        }
    }

    private void startSendThread() {
        sending = true;
        sendThread = new Thread() {
            @Override
            public void run() {
                while (sending){
                    // Only a non-empty queue is read, so the loop rechecks sending every 10 ms. A
                    // packet leaves the queue once written; when the write fails it stays for the
                    // next connect, the link is closed and reported as onConnect(false).
                    if (!packetsToSend.isEmpty()) {
                        try {
                            // peek leaves the packet queued until send returns, so a failed write
                            // does not lose it.
                            byte[] bs = packetsToSend.peek();
                            send(bs);
                            packetsToSend.remove();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Here the status is 2, so disconnect closes the socket and clears
                            // sending; return then ends this thread.
                            disconnect();
                            if (cb != null) {
                                cb.onConnect(false);
                            }
                            return;
                        }
                    }
                    try {
                        sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        sendThread.start();
    }

    private void stopSendThread() {
        // The sending check makes a second call do nothing; the interrupt wakes the thread from
        // its 10 ms sleep.
        if (sending && sendThread != null) {
            sending = false;
            sendThread.interrupt();
        }
    }

    public void pushDataForSend(TXGLinkMessage message) {
        // A null message, or a message whose pack() returns null, is dropped without notice.
        if (message == null) return;
        TXGLinkPacket packet = message.pack();
        if (packet == null) return;
        byte[] bs = packet.encodePacket();
        packetsToSend.offer(bs);
    }

    private void send(byte[] bs) throws IOException {
        if (buffOut != null) {
            buffOut.write(bs);
            buffOut.flush();
        }
    }

    private void getTCPStream() throws IOException {
        // Name resolution may block; an unknown host throws and takes the onConnect(false) path.
        InetAddress address = InetAddress.getByName(ip);
        // A new socket is stored before connecting, so disconnect can close it while connect is
        // still waiting.
        socket = new Socket();
        socket.connect(new InetSocketAddress(address, port), CONNECTION_TIMEOUT);
        buffOut = new BufferedOutputStream(socket.getOutputStream());
        buffIn = new BufferedInputStream(socket.getInputStream());
    }

    /**
     * Gets true after each successful connect, and false when a connect fails or a queued write
     * fails.
     */
    public static interface SocketCallback {
        void onConnect(boolean suc);
    }
}
