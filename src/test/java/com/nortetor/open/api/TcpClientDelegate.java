/*
 * Carries the SDK's frames to the fake drone over a plain TCP socket on the loopback address, with
 * fixed values for the MTU, retransmission timeouts and window size. openConnection has to succeed
 * before any reads or writes. Until it does, those methods throw IOException, and an end of stream
 * throws too instead of returning -1.
 */
package com.nortetor.open.api;

import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.model.TXGConnectType;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Test transport: a TCP client to the fake drone on 127.0.0.1.
 */
public class TcpClientDelegate extends TXGConnectionDelegate {
    private final int port;
    /**
     * Volatile, so a socket opened by one thread is seen by the read and write methods on another.
     * Each I/O method copies it to a local once, so its null check and its use see the same
     * socket.
     */
    private volatile Socket socket;

    public TcpClientDelegate(int port) {
        this.port = port;
    }

    @Override
    public boolean openConnection() {
        try {
            socket = new Socket(InetAddress.getLoopbackAddress(), port);
            // Nagle's algorithm is off, so small command frames go out at once instead of waiting
            // to be coalesced.
            socket.setTcpNoDelay(true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void closeConnection() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public int readDataBlock(byte[] buffer) throws IOException {
        Socket s = socket;
        if (s == null) {
            throw new IOException("closed");
        }
        InputStream in = s.getInputStream();
        int n = in.read(buffer);
        // A closed peer shows as -1 from read; that becomes an exception, so callers never get a
        // negative count.
        if (n < 0) {
            throw new IOException("end of stream");
        }
        return n;
    }

    @Override
    public void sendDataBlock(byte[] sendBuffer) throws IOException {
        Socket s = socket;
        if (s == null) {
            throw new IOException("closed");
        }
        s.getOutputStream().write(sendBuffer);
        s.getOutputStream().flush();
    }

    @Override
    public TXGConnectType getConnectType() {
        return TXGConnectType.TYPE_NULL;
    }

    @Override
    public int getMtu() {
        return 1000;
    }

    @Override
    public double getDropRate() {
        return 0;
    }

    @Override
    public int getMaxRto() {
        return 1000;
    }

    @Override
    public int getMinRto() {
        return 100;
    }

    @Override
    public int getDefaultRto() {
        return 300;
    }

    @Override
    public int getMaxWindowSize() {
        return 16;
    }

    @Override
    public boolean canReconnect() {
        // Reconnects are allowed, which the reconnect test relies on once the fake drone drops the
        // client.
        return true;
    }
}
