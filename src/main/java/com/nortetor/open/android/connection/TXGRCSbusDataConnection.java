/*
 * Moves protocol blocks as UDP datagrams between this device and one peer. openConnection builds a
 * connected socket through getUdpSocket, after which readDataBlock and sendDataBlock share the
 * socket and sendAddress fields. The transport parameters are the same fixed values as the other
 * UDP links.
 */
package com.nortetor.open.android.connection;

import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.model.TXGConnectType;
import com.nortetor.utils.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

import tv.danmaku.ijk.media.widget.views.FpvSetting;

/**
 * UDP link that starts aimed at the ground unit (FpvSetting's host, port 16666) and replies to the
 * source of the last datagram it received.
 */
public class TXGRCSbusDataConnection extends TXGConnectionDelegate {

    private DatagramSocket socket;

    private SocketAddress sendAddress;

    @Override
    public TXGConnectType getConnectType() {
        return TXGConnectType.TYPE_TXG_RC;
    }

    @Override
    public boolean openConnection() {
        Log.d("catfishc", "rcsbus");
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
                // Because the socket is connected, receive only accepts datagrams from the
                // connected address, so the stored address stays equal to the one set at open.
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
            // Without a socket the block is dropped silently; send errors are logged and rethrown.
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
        // Closes without clearing the field, so later reads or sends reach a closed socket and
        // throw.
        if (socket != null) {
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
        return true;
    }

    @Override
    public double getDropRate() {
        return 0.1;
    }

    /**
     * The host is read from FpvSetting at each open, so a changed host takes effect only on the
     * next openConnection; connect() fixes the peer so the socket exchanges datagrams with no
     * other address.
     */
    private void getUdpSocket() throws IOException {
        sendAddress = new InetSocketAddress(FpvSetting.GetInstance().getHost(), 16666);
        socket = new DatagramSocket(null);
        socket.connect(sendAddress);
    }
}
