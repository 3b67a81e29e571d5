/*
 * Stand-in for the Qianxun (QXWZ) network-RTK SDK. It authenticates against nothing real: any
 * account with a key and a secret passes. The corrections come from a local source, a caster on
 * this machine (system property "qxwz.caster", default 127.0.0.1:2101, e.g. stubs' FakeRtcmCaster):
 * each GGA sentence is sent to it as a line and every byte it sends back is handed on as RTCM data.
 */
package com.qxwz.sdk.core;

import com.qxwz.sdk.configs.AccountInfo;
import com.qxwz.sdk.configs.SDKConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

public class RtcmSDKManager {

    public static final int RTCM_TYPE_RTCM3 = 1;
    private static final int AUTH_OK = 201;
    private static final int AUTH_FAILED = 202;
    private static final int START_OK = 101;
    private static final int START_FAILED = 102;
    private static final int STATUS_NETWORK_UNAVAILABLE = -101;

    private static final RtcmSDKManager INSTANCE = new RtcmSDKManager();

    private SDKConfig config;
    private boolean authorized;
    private Socket caster;
    private OutputStream casterOut;

    public static RtcmSDKManager getInstance() {
        return INSTANCE;
    }

    public synchronized int init(SDKConfig config) {
        this.config = config;
        authorized = false;
        return config == null || config.getRtcmSDKCallback() == null ? -1 : 0;
    }

    /** The outcome arrives through onAuth. */
    public synchronized int auth() {
        if (config == null) {
            return -1;
        }
        AccountInfo account = config.getAccountInfo();
        // Any key and secret that are both non-empty pass here, while the real SDK checks the
        // account with the Qianxun service and can refuse a wrong pair.
        authorized = account != null && notEmpty(account.getKey()) && notEmpty(account.getSecret());
        final IRtcmSDKCallback callback = config.getRtcmSDKCallback();
        final String deviceId = account == null ? null : account.getDeviceId();
        final boolean ok = authorized;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onAuth(AUTH_OK, Arrays.asList(new CapInfo(1, deviceId)));
                } else {
                    callback.onAuth(AUTH_FAILED, Collections.<CapInfo>emptyList());
                }
            }
        }, "qxwz-auth").start();
        return 0;
    }

    /** Connects to the caster and starts handing on its bytes; the outcome arrives through onStart. */
    public int start(int capId) {
        IRtcmSDKCallback callback;
        Socket socket;
        synchronized (this) {
            if (config == null) {
                return -1;
            }
            callback = config.getRtcmSDKCallback();
            if (!authorized) {
                callback.onStart(START_FAILED, capId);
                return -1;
            }
            String[] hostPort = System.getProperty("qxwz.caster", "127.0.0.1:2101").split(":");
            try {
                socket = new Socket();
                socket.connect(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 5000);
                caster = socket;
                casterOut = socket.getOutputStream();
            } catch (IOException e) {
                callback.onStart(START_FAILED, capId);
                callback.onStatus(STATUS_NETWORK_UNAVAILABLE);
                return -1;
            }
        }
        callback.onStart(START_OK, capId);
        final IRtcmSDKCallback cb = callback;
        final Socket s = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                readCaster(s, cb);
            }
        }, "qxwz-rtcm").start();
        return 0;
    }

    public synchronized int sendGga(String gga) {
        if (casterOut == null) {
            return -1;
        }
        try {
            casterOut.write((gga.trim() + "\r\n").getBytes(StandardCharsets.US_ASCII));
            casterOut.flush();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public synchronized void cleanup() {
        if (caster != null) {
            try {
                caster.close();
            } catch (IOException ignored) {
            }
        }
        caster = null;
        casterOut = null;
        authorized = false;
    }

    private void readCaster(Socket socket, IRtcmSDKCallback callback) {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = socket.getInputStream();
            int count;
            while ((count = in.read(buffer)) > 0) {
                callback.onData(RTCM_TYPE_RTCM3, Arrays.copyOf(buffer, count));
            }
        } catch (IOException ignored) {
        }
        synchronized (this) {
            if (caster != socket) {
                return; // closed by cleanup
            }
        }
        callback.onStatus(STATUS_NETWORK_UNAVAILABLE);
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
