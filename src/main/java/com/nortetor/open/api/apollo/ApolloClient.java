/*
 * Java binding to the native Rmt library: a static block loads it once when the class initializes,
 * and every transport operation is a native method. Every method except openLog and init takes a
 * long selfHandle, the same type that init returns.
 */
package com.nortetor.open.api.apollo;

public class ApolloClient {
    static {
        try {
            System.loadLibrary("Rmt");
        } catch (UnsatisfiedLinkError e) {
            // A load failure is only printed, so the class still loads, but any later native call
            // will throw UnsatisfiedLinkError.
            System.err.println("###################     WARNING: Could not load library!       ###################");
        }
    }
    public native void openLog(int logLevel);
    public native long init(String channelType, int windowSize, int mtu, int resendTime, int maxResendCount, int s2sack_timeout_ms, int upataInternal_ms, double sendRatioBase);
    public native void uninit(long selfHandle);
    public native void attachCb(long selfHandle, ApolloCallback cb);
    public native void sendData(long selfHandle, String where, byte[] data, int length, int priority, int reliability, int seq);
    public native void sendEb90(long selfHandle, String channel, byte[] data, int len);
    public native void receiveData(long selfHandle, String where, byte[] data);
}
