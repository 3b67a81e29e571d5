/*
 * Base for RTK device connections that adds three things to TXGConnection: a listener set for
 * status and location updates delivered on the Android main thread, helpers that wrap result codes
 * into BaseResult for ApiCallback users, and the wiring to the RTCM SDK. setRtcm initializes and
 * authenticates the SDK. The inner callback starts the data service after a 201 auth result and
 * forwards each received RTCM block to the delegate through sendCommand. SDK status codes are
 * written into the shared rtkStatus and pushed to listeners, and close or releaseRtcm clean up the
 * SDK. Device-specific mode switching is left to subclasses through the abstract methods.
 */
package com.nortetor.connection.rtk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qxwz.sdk.configs.AccountInfo;
import com.qxwz.sdk.configs.SDKConfig;
import com.qxwz.sdk.core.CapInfo;
import com.qxwz.sdk.core.IRtcmSDKCallback;
import com.qxwz.sdk.core.RtcmSDKManager;
import com.qxwz.sdk.types.KeyType;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.TXGConnection;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.model.TXGResultCode;
import com.nortetor.utils.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseRTKConnection extends TXGConnection {

    /**
     * Listeners are kept unique by the contains check in addStatusListener. The concurrent queue
     * lets the main-thread notification loops iterate while other threads add or remove entries.
     */
    private ConcurrentLinkedQueue<RTKStatusListener> rtkStatusListenerQueue = new ConcurrentLinkedQueue<RTKStatusListener>();

    /**
     * Set true only when onStart reports code 101, and cleared on start failure, releaseRtcm and
     * close.
     */
    private boolean mStart;
    /**
     * Timer that restores qxState to 0 three seconds after the last onStatus; each new status
     * cancels and replaces it.
     */
    private Timer stopTime;

    /**
     * Bound to the main looper, so every listener callback from notifyLocationUpdate and
     * notifyStateUpdate runs on the main thread, whichever thread called them.
     */
    Handler handler;

    /**
     * One status object shared with listeners and the timer task. It is changed in place and never
     * replaced, so listeners receive the same instance each time.
     */
    protected RTKStatus rtkStatus;
    protected RTKLocation rtkLocation;
    protected RtcmSDKCallbackImpl rtcmSDKCallback;

    /**
     * When true, setRtcm returns before touching the SDK, which prevents a second init and auth.
     */
    protected boolean hasAuth;
    protected boolean canRquestRtcm;

    /**
     * Fixed GGA sentence string; sendGga passes whatever sentence it is given straight to the RTCM
     * SDK.
     */
    public static final String GGA = "$GPGGA,074459.91,2305.5104600,N,11348.9600000,E,1,00,1.0,4.915,M,-4.915,M,0.0,*5F";

    public BaseRTKConnection(TXGConnectionDelegate delegate) {
        super(delegate);
        handler = new Handler(Looper.getMainLooper());

        rtkStatus = new RTKStatus();
        rtkLocation = new RTKLocation();

        // RTCM requests start out allowed, and hasAuth keeps its default of false so the first
        // setRtcm call goes ahead.
        canRquestRtcm = true;
        rtcmSDKCallback = new RtcmSDKCallbackImpl();
    }

    /**
     * Writes the fixed position into rtkStatus and returns this, so a call such as
     * setFixedPosData(lat, lon, h).setBaseToFixedPosMode(cb) can be chained.
     */
    public BaseRTKConnection setFixedPosData(double lat, double lon, float height) {
        rtkStatus.fixedLat = lat;
        rtkStatus.fixedLon = lon;
        rtkStatus.fixedHeight = height;
        return this;
    }

    /**
     * Puts -1 into all three fields, the same value RTKStatus starts with, which marks the fixed
     * position as unset.
     */
    public void resetFixedPosData() {
        rtkStatus.fixedLat = -1;
        rtkStatus.fixedLon = -1;
        rtkStatus.fixedHeight = -1;
    }

    public String getBoomId() {
        return this.rtkStatus.boomId;
    }

    public RTKStatus getRtkStatus() {
        return rtkStatus;
    }

    @Override
    public boolean isAircraftConnection() {
        return false;
    }

    @Override
    public String getConnectionName() {
        return "RTK-Connection";
    }

    public void broadcastGGA() {

    }

    /**
     * Adding a listener that is already present is ignored, so each listener is notified once per
     * update.
     */
    public void addStatusListener(RTKStatusListener listener) {
        if(!rtkStatusListenerQueue.contains(listener)) {
            rtkStatusListenerQueue.add(listener);
        }
    }

    public void removeStatusListener(RTKStatusListener listener) {
        if(rtkStatusListenerQueue.contains(listener)) {
            rtkStatusListenerQueue.remove(listener);
        }
    }

    public void clearStatusListener() {
        if(rtkStatusListenerQueue != null){
            rtkStatusListenerQueue.clear();
        }
    }

    /**
     * Posts the work instead of calling listeners directly, so listeners see the object's fields
     * as they are when the main thread runs the task, not as they were at the time of the call.
     */
    protected void notifyLocationUpdate(final RTKLocation rtkLocation) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rtkStatusListenerQueue != null) {
                    for (RTKStatusListener listener : rtkStatusListenerQueue) {
                        listener.onLocationUpdate(rtkLocation);
                    }
                }
            }
        });
    }

    /**
     * Posts in the same way as notifyLocationUpdate. Because rtkStatus is shared and mutable, a
     * later change can already be visible when this queued notification is delivered.
     */
    protected void notifyStateUpdate(final RTKStatus rtkStatus) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rtkStatusListenerQueue != null) {
                    for (RTKStatusListener listener : rtkStatusListenerQueue) {
                        listener.onStatusUpdate(rtkStatus);
                    }
                }
            }
        });
    }

    protected abstract boolean isBaseMode();

    protected abstract boolean isInkerMode();

    protected abstract boolean isBaseMode(int currentMode);

    protected abstract boolean isInkerMode(int currentMode);

    protected abstract boolean isTargetBaseMode();

    public abstract void getMode(ApiCallback<Integer> callback);

    public abstract void setMode(int mode, ApiCallback callback);

    public abstract void restartMode(int mode, final ApiCallback callback);

    public abstract void setBaseToSelfMode(final ApiCallback<RTKStatus> callback);

    public abstract void setBaseToTXGMode(final ApiCallback<RTKStatus> callback);

    public abstract void setBaseToQXMode(final ApiCallback<RTKStatus> callback);

    public abstract void setInkerToTXGMode(final ApiCallback<RTKStatus> callback);

    public abstract void setInkerToQXMode(final ApiCallback<RTKStatus> callback);

    public abstract void setInkerToDataLinkMode(final ApiCallback<RTKStatus> callback);

    public abstract void setBaseToFixedPosMode(ApiCallback<RTKStatus> callback);

    public abstract void setFixedPos(double lat,double lon,float high,final ApiCallback callback);


    @Deprecated
    public abstract void getDataSourceMode(final ApiCallback<Integer> callback);

    public abstract void setDataSourceMode(final int mode, final ApiCallback<Integer> callback);

    public abstract void setDTMode(final int dataSource, final ApiCallback<Integer> callback);

    @Deprecated
    public abstract void getDTMode(final ApiCallback<Integer> callback);

    public abstract String getRTKType();

    public abstract void startInputQxRtcm32(Context context, int keyType, String key, String secretKey, String deviceID, String deviceType);


    /**
     * Returns true when connected. Otherwise it reports code -4 with the not-connected message to
     * the callback, if there is one, and returns false so the caller can stop early.
     */
    public boolean checkRCConnection(final ApiCallback callback) {
        if (hasConnected()) return true;
        else {
            if (callback != null) {
                callback.onResult(packNotConnectResult());
            }
            return false;
        }
    }

    /**
     * These notify helpers call the callback synchronously on the current thread, unlike the
     * listener notifications. The codes are 0 success, -1 failure, -2 timeout, -3 bad parameters
     * and -5 unsupported command, each with its message from TXGResultCode.
     */
    public void notifySuccessResult(Object obj, final ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packResult(0, TXGResultCode.getCommonResultMessage(0), obj));
        }
    }

    public void notifyFailResult(final ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packResult(-1, TXGResultCode.getCommonResultMessage(-1), null));
        }
    }

    public void notifyTimeoutResult(final ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packResult(-2, TXGResultCode.getCommonResultMessage(-2), null));
        }
    }


    public void notifyParamsErrorResult(final ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packResult(-3, TXGResultCode.getCommonResultMessage(-3), null));
        }
    }


    public void notifyCmdUnsupportResult(final ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packResult(-5, TXGResultCode.getCommonResultMessage(-5), null));
        }
    }


    protected BaseResult packNotConnectResult() {
        return packResult(-4, TXGResultCode.getCommonResultMessage(-4), null);
    }


    /**
     * Every result is built here; only success results carry data, and all the others pass null.
     */
    private BaseResult packResult(int code, String msg, Object data) {
        BaseResult result = new BaseResult();
        result.setCode(code);
        result.setMessage(msg);
        result.setData(data);
        return result;
    }


    /**
     * Arguments arrive as deviceType then deviceID, the reverse of the order in
     * startInputQxRtcm32. The secret is logged as *** instead of its value.
     */
    protected void setRtcm(Context context, int keyType, String key, String secretKey, String deviceType, String deviceID) {
        Log.d("RTK", "setRtcm" + keyType+":"+key+":"+"***"+":"+deviceType+":"+deviceID);
        if (hasAuth) {
            Log.d("RTK configure Rtcm has running");
            return;
        }

        KeyType sdkKeyType;
        // Key type 3 selects DSK. The value 0 and every other value fall through to AK, so for
        // example keyType 1 also yields an AK key.
        switch (keyType){
            case 0:default:sdkKeyType = KeyType.QXWZ_SDK_KEY_TYPE_AK;break;
            case 3:sdkKeyType = KeyType.QXWZ_SDK_KEY_TYPE_DSK;break;
        }

        SDKConfig config = SDKConfig.builder()
                .setAccountInfo(AccountInfo.builder()
                        .setKeyType(sdkKeyType)
                        .setKey(key)
                        .setSecret(secretKey)
                        .setDeviceId(deviceID)
                        .setDeviceType(deviceType)
                        .build())
                .setRtcmSDKCallback(rtcmSDKCallback)
                .build();

        // init must come before auth. Both return codes are only logged, and the auth outcome
        // arrives later in onAuth.
        int initCode = RtcmSDKManager.getInstance().init(config);
        //初始化后进行密钥认证.
        int authCode = RtcmSDKManager.getInstance().auth();
        Log.d("RTK initCode=" + initCode + " authCode=" + authCode);
    }

    protected void releaseRtcm() {
        RtcmSDKManager.getInstance().cleanup();
        mStart = false;
    }

    /**
     * Any exception from the SDK is caught and logged, so callers get no sign that sending failed.
     */
    protected void sendGga(String gga) {
        try {
            Log.d("RTK2019", "send gga");

            RtcmSDKManager.getInstance().sendGga(gga);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("RTK2019", "send gga failure");
        }
    }

    /**
     * Given to the SDK in setRtcm; its methods update the enclosing connection's rtkStatus and
     * mStart.
     */
    protected class RtcmSDKCallbackImpl implements IRtcmSDKCallback {

        @Override
        public void onData(int rtcmDataType, byte[] bytes) {
            Log.d("RTK onData, dataType:" + rtcmDataType + ", len:" + bytes.length);
            // RTCM bytes are written to the device through the delegate; when there is no
            // delegate, the block is dropped.
            if (getDelegate() != null)
                getDelegate().sendCommand(bytes);
        }

        @Override
        public void onStatus(int status) {
            //服务状态通知
            Log.d("RTK onStatus, code:" + status);

            // Cancelling first keeps at most one pending reset, so the 3-second window restarts on
            // each status. For example, statuses at 0 s and 2 s lead to qxState being reset at 5
            // s.
            if (stopTime != null) {
                stopTime.cancel();
            }

            // 3秒内无新状态则恢复为正常
            stopTime = new Timer();
            stopTime.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's thread and does not notify listeners. They see the
                    // restored 0 state only on the next notification or by reading getRtkStatus.
                    rtkStatus.qxState = 0;
                    rtkStatus.qxMessage = QXStatus.getMessage(0);
                }
            }, 3000);

            rtkStatus.qxState = status;
            rtkStatus.qxMessage = QXStatus.getMessage(rtkStatus.qxState);
            notifyStateUpdate(rtkStatus); // 状态更新
        }

        @Override
        public void onAuth(int code, List<CapInfo> capInfos) {
            //认证结果
            Log.d("RTK onAuth, code:" + code);
            // Only code 201 starts the service; any other auth code is only logged and nothing is
            // started.
            if (code == 201) { // 鉴权成功
                Log.d("RTK onAuth, auth successfully.");
                for (CapInfo capInfo : capInfos) {
                    Log.d("RTK onAuth, capInfo:" + capInfo.toString());
                }

                // start(1) runs on a new thread, so onAuth returns to the SDK without waiting for
                // it.
                new Thread() {
                    @Override
                    public void run() {
                        RtcmSDKManager.getInstance().start(1);
                    }
                }.start();
                //鉴权成功之后, 启动RTCM数据服务.
            }
        }

        @Override
        public void onStart(int code, int capId) {
            //开启结果
            Log.d("RTK onStart, code:" + code+",capId:"+capId);
            // 101 is the only code treated as a successful start.
            if (code == 101) { // 开启服务成功
                Log.d("RTK onStart, start successfully.");
                mStart = true;
            } else {
                Log.d("RTK onStart, failed to start.");
                mStart = false;
            }
        }
    }

    @Override
    public void close(boolean isConnectTimeout) {
        // Closes the base connection first, then cleans up the RTCM SDK in the same way as
        // releaseRtcm.
        super.close(isConnectTimeout);
        Log.d("RTK2019", "close rtcm");

        RtcmSDKManager.getInstance().cleanup();
        mStart = false;
    }


    /**
     * Callbacks always arrive on the main thread through the handler.
     */
    public interface RTKStatusListener {

        void onLocationUpdate(RTKLocation rtkLocation);

        void onStatusUpdate(RTKStatus rtkStatus);
    }
}
