/*
 * Serves protocol blocks over UDP on local port 14550 to whichever peer last sent a datagram.
 * openConnection binds the socket; readDataBlock stores each sender's address in sendAddress, and
 * sendDataBlock replies to it. Nothing goes out until the first datagram has been received, and
 * canReconnect reports false for this link.
 */
package com.nortetor.open.android.connection;

import android.content.Context;

import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.model.TXGConnectType;
import com.nortetor.utils.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class TXGRCWifiDataConnection extends TXGConnectionDelegate {

    /**
     * Local UDP port bound by getUdpSocket; public, so it can be changed before openConnection.
     */
    public int port = 14550;
    private DatagramSocket socket;

    private SocketAddress sendAddress;

    private Context context;

    public TXGRCWifiDataConnection(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public TXGConnectType getConnectType() {
        return TXGConnectType.TYPE_TXG_RC;
    }

    @Override
    public boolean openConnection() {
        Log.d("catfishc","wife");
        try {
            getUdpSocket();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int readDataBlock(byte[] buffer) throws IOException {
        try {
            if (socket != null) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                // The socket is not connected, so datagrams may come from any sender and the reply
                // target follows the most recent one; a datagram longer than buffer is truncated.
                sendAddress = packet.getSocketAddress();
                return packet.getLength();
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void sendDataBlock(byte[] buffer) throws IOException {
        try {
            // Blocks are dropped silently until a received datagram has set sendAddress.
            if (socket != null && sendAddress != null) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length, sendAddress);
                socket.send(packet);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void closeConnection() {
        // The field keeps the closed socket, so a read after close throws until a new open
        // replaces it.
        if (socket != null) {
            socket.disconnect();
            socket.close();
        }
    }

    @Override
    public int getMtu() {
        return 800;
    }

    @Override
    public int getMaxWindowSize() {
        return 3;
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

    private void getUdpSocket() throws IOException {
        // Created unbound, then bound to port on the wildcard address so it receives on any local
        // interface.
        socket = new DatagramSocket(null);
        socket.bind(new InetSocketAddress(port));
    }
}
