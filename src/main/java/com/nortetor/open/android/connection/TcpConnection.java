/*
 * Base class for links that carry protocol blocks over one TCP socket to a fixed host and port.
 * openConnection resolves the host and connects with a 20-second timeout, then wraps the socket
 * streams in buffered streams that readDataBlock and sendDataBlock use. Any IOException during
 * open, including an unresolvable host or a timeout, yields false. Subclasses such as R1Connection
 * supply the connect type.
 */
package com.nortetor.open.android.connection;

import com.elvishew.xlog.XLog;
import com.nortetor.open.api.base.TXGConnectionDelegate;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP连接流
 *
 */
public  abstract class TcpConnection extends TXGConnectionDelegate {

    /**
     * TCP连接超时时间(毫秒)
     */
    private static final int CONNECTION_TIMEOUT = 20 * 1000;

    private Socket socket;
    private BufferedOutputStream buffOut;
    private BufferedInputStream buffIn;

    private String ip = null;
    private int port = 0;

    public TcpConnection(String ip, int port) {
        super();
        this.ip = ip;
        this.port = port;
        XLog.Log.d("TcpConnection","ip is:" + ip + " port is:" + port);
    }
    
    @Override
    public boolean openConnection() {
        XLog.Log.d("catfish","opentcp");
        try {
            getTCPStream();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int readDataBlock(byte[] buffer) throws IOException {
        try {
            int len = 0;
            if (buffIn != null) {
                // Reads only what is already available, so the call returns at once: with 0 bytes
                // waiting it returns 0, and with 300 available and a 200-byte buffer it reads at
                // most 200, leaving the rest for the next call. Returns 0 before a successful
                // open.
                len = Math.min(buffIn.available(), buffer.length);
                len = buffIn.read(buffer, 0, len);
            }
            return len;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void sendDataBlock(byte[] buffer) throws IOException {
        try {
            if (buffOut != null) {
                buffOut.write(buffer);
                // Flushing after each write pushes the whole block out immediately instead of
                // waiting for the buffer to fill.
                buffOut.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void closeConnection() {
        if (socket != null) {
            try {
                // Closing the socket also closes its streams; the fields keep the closed objects
                // until the next open replaces them.
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getMtu() {
        return 1500;
    }

    @Override
    public int getMaxWindowSize() {
        return 1;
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
        return true;
    }

    @Override
    public double getDropRate() {
        return 0.1;
    }

    private void getTCPStream() throws IOException {
        InetAddress serverHost = InetAddress.getByName(ip);
        this.socket = new Socket();
        // Connect with a timeout so the call cannot block indefinitely.
        this.socket.connect(new InetSocketAddress(serverHost, port), CONNECTION_TIMEOUT);

        this.buffOut = new BufferedOutputStream(this.socket.getOutputStream());
        this.buffIn = new BufferedInputStream(this.socket.getInputStream());

    }
}
