/*
 * Adapts an ApolloDataClient to a small send and receive API and relays its callbacks to one
 * listener. init must run first: it stores the channel type and MTU and builds the client, handing
 * it this object wrapped in an ApolloTransportCallback. Byte arrays pass through the synchronized
 * sendApollo, sendEb90 and receiveData into the client. Events come back through the
 * ApolloCallback methods, which forward to transportListener when one is set. destroy drops the
 * client, after which every send and receive is a no-op until init runs again.
 */
package com.nortetor.open.api.apollo;

import com.nortetor.protocol.apollo.ApolloDataClient;
import com.nortetor.protocol.apollo.ApolloTransportCallback;
import com.nortetor.utils.Log;

/**
 * One Apollo (RMT/EB90) transport instance, run by the Kotlin ApolloDataClient; callbacks go to a
 * single TransportListener and are dropped while none is set.
 */
public class ApolloTransport implements ApolloCallback {
    /**
     * Null until init and again after destroy; each synchronized entry point checks it before use.
     */
    private ApolloDataClient apolloClient = null;
    public static final int DEFAULT_PRI = 0;
    public static final int DEFAULT_REL = 5;

    private TransportListener transportListener = null;
    private String channelType = null;

    /**
     * Holds 80 until init replaces it with the caller's value; only getMtu reads it back.
     */
    private int mtu = 80;

    public ApolloTransport() {
    }

    public void setTransportListener(TransportListener transportListener) {
        this.transportListener = transportListener;
    }

    /**
     * Starts the client for this channel; until then, send and receive do nothing. The window,
     * resend and rate settings are fixed inside ApolloDataClient.
     */
    public boolean init(String channelType, int windowSize, int mtu, int resendTime, int maxResendCount, int s2sack_timeout_ms, int upataInternal_ms, double sendRatioBase) {
        this.channelType = channelType;
        this.mtu = mtu;
        // Each call builds a fresh client and replaces any earlier one, so a second init leaves a
        // single client.
        this.apolloClient = new ApolloDataClient(new ApolloTransportCallback(this));
        return true;
    }

    public TransportListener getTransportListener() {
        return transportListener;
    }

    synchronized public void destroy() {
        // Synchronized with the send and receive methods, so a call already in progress finishes
        // before the client is dropped.
        apolloClient = null;
    }

    /**
     * Synchronized with sendEb90 and receiveData, so only one of them reaches the client at
     * a time for this instance; null or empty data is dropped silently.
     */
    synchronized public void sendApollo(byte[] data, int priority, int reliability, int seq) {
        if( data != null && data.length > 0) {
            if (apolloClient != null) {
                // The whole array is sent, with its full length, so callers cannot send just a
                // prefix of a larger buffer.
                apolloClient.sendData(data, data.length);
            }
        }
    }

    synchronized public void sendEb90(byte[] data) {
        if( data != null && data.length > 0) {
            if (apolloClient != null) {
                // Reaches the same client sendData call as sendApollo, again with the whole array
                // as its length.
                apolloClient.sendData(data, data.length);
            }
        }
    }

    synchronized public void receiveData(byte[] data, int len) {
        // Here the caller supplies len alongside the buffer, and a len of zero or less drops the
        // call.
        if( data != null && len > 0 ) {
            if( apolloClient != null ) {
                apolloClient.receiveData(data, len);
            }
        }
    }

    @Override
    public void processSendData(String where, byte[] data) {
        // With no listener set, the event is dropped silently, so events that arrive before
        // setTransportListener are lost.
        if( transportListener != null ) {
            Log.d("ApolloTransport", "processSendData dest="+where+" listener="+transportListener.toString()+" this="+this.toString());
            transportListener.processSendData(where, data);
        }
    }

    @Override
    public void onSendDataResult(String where, int seq, boolean isSucc) {
        // This is logged even when no listener is set, unlike processSendData, which only logs
        // when it forwards.
        Log.d("onSendDataResult:"+where+" | "+seq+" | "+isSucc);
        if( transportListener != null ) {
            transportListener.onSendDataResult(where, seq, isSucc);
        }
    }

    @Override
    public void onReceiveApolloData(String where, byte[] data, int seq) {
        if( transportListener != null ) {
            transportListener.onReceiveApolloData(where, data, seq);
        }
    }

    @Override
    public void onReceiveEb90Data(byte[] data, int seq) {
        if( transportListener != null ) {
            transportListener.onReceiveEb90Data(data, seq);
        }
    }

    @Override
    public void onReceiveProgressData(String where, int seq, int progress) {
        // Logged for every progress event, whether or not a listener will receive it.
        Log.d("TXG_DATA", "ApolloTransport Receive msgid="+seq+" the progress:" + progress);
        if( transportListener != null ) {
            transportListener.onReceiveProgressData(where, seq, progress);
        }
    }

    public int getMtu() {
        return mtu;
    }

    public interface TransportListener {
        void processSendData(String where, byte[] data);

        void onSendDataResult(String where, int seq, boolean isSucc);

        void onReceiveApolloData(String where, byte[] data, int seq);

        void onReceiveEb90Data(byte[] data, int seq);

        void onReceiveProgressData(String where, int seq, int progress);
    }
}
