/*
 * Exchanges protocol blocks as UDP datagrams over the RC link managed by RCSDKManager. It receives
 * on local port 14551 and sends every block to the loopback address on port 14552. Opening is
 * refused unless the RC SDK reports the link up and this delegate is not already connected. A
 * listener registered in the constructor calls disconnect when the link goes from up to down.
 */
package com.nortetor.open.android.connection;

import android.content.Context;

import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.model.TXGConnectType;
import com.nortetor.rcsdk.LinkInfoListener;
import com.nortetor.rcsdk.RCSDKManager;
import com.nortetor.utils.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Map;

public class TXGRCDataConnection extends TXGConnectionDelegate {

    public int port = 14551;
    private DatagramSocket socket;

    private String sendIp = "127.0.0.1";
    private int sendPort = 14552;

    /**
     * Last link state seen; taken from RCSDKManager at construction and updated by the state
     * listener.
     */
    private boolean isLinkConnected;

    private Context context;

    public TXGRCDataConnection(Context context){
        this.context = context;
        isLinkConnected = RCSDKManager.getInstance().isConnected();
        RCSDKManager.getInstance().addLinkInfoListener(new LinkInfoListener() {
            @Override
            public void onSignalStrengthChanged(int channel, int cqi, int snr, int source) {

            }

            @Override
            public void onULSpeedChanged(int ulMCS, int dlMCS) {

            }

            @Override
            public void pairFreqDone(int status) {

            }

            @Override
            public void onReceiveInterferenceList(String ssid, Map<String, Integer> map) {

            }

            @Override
            public void onStateChange(boolean connected) {
                // Only an up-to-down transition triggers disconnect; repeated down events, or a
                // first event while already down, do nothing.
                if(isLinkConnected && !connected){
                    disconnect();
                }

                isLinkConnected = connected;
            }
        });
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
        try {
           if (hasConnected() || !RCSDKManager.getInstance().isConnected()) {
                return false;
            }
            Log.d("catfishc","getUdpSocket()");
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
                // Blocks until a datagram arrives; the returned length is the datagram size, and a
                // datagram longer than buffer is truncated to it. After closeConnection the field
                // still holds the closed socket, so receive throws instead of returning 0.
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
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
            if (socket != null && sendIp != null) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length, new InetSocketAddress(sendIp, sendPort));
                Log.d("RCDATA","send data size="+buffer.length);
                socket.send(packet);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void closeConnection() {
        // Leaves the closed socket in the field; openConnection replaces it through getUdpSocket.
        if (socket != null && !socket.isClosed()) {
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
     * Closes any earlier socket first, then creates an unbound socket and binds it to port on all
     * local addresses, so a second open does not collide with its own earlier binding.
     */
    private void getUdpSocket() throws IOException {
        closeConnection();
        socket = new DatagramSocket(null);
        socket.bind(new InetSocketAddress(port));
    }
}
