/*
 * Base class for remote-controller connections: it keeps the current RCState and LED mode and
 * declares the RC commands that subclasses must send. It reports results to an ApiCallback through
 * its own BaseResult builders. Status updates and pairing outcomes go to optional single
 * listeners. Disconnecting also ends GPS data transport, after the base disconnect.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.model.RCState;
import com.nortetor.open.api.model.TXGRCLedMode;
import com.nortetor.open.api.model.TXGResultCode;

public abstract class BaseRCConnection extends TXGConnection {

    /**
     * A single instance: notifyRCStateUpdate hands this same object to the listener, which sees
     * whatever fields were set on it before the call.
     */
    protected RCState rcState = new RCState();



    public BaseRCConnection(TXGConnectionDelegate delegate) {
        super(delegate);
    }

    @Override
    public String getConnectionName() {
        return "RC-Connection";
    }

    abstract public void startHighSpeedUpload();

    abstract public void startLowSpeedUpload();

    abstract public void startTransportGPSData();

    abstract public void endTransportGPSData();

    abstract public void sendSetLedMode(TXGRCLedMode ledMode);

    /**
     * Package-private and created once; getLedMode returns this same instance, not a copy.
     */
    TXGRCLedMode ledMode = new TXGRCLedMode();

    public TXGRCLedMode getLedMode() {
        return ledMode;
    }

    abstract public void getChannelType(ApiCallback<Integer> callback);

    abstract public void setChannelType(int type, ApiCallback callback);

    abstract public void pairFrequency(ApiCallback callback);

    protected PairFrequencyListener pairFrequencyListener;

    public PairFrequencyListener getPairFrequencyListener() {
        return pairFrequencyListener;
    }

    public void setPairFrequencyListener(PairFrequencyListener pairFrequencyListener) {
        this.pairFrequencyListener = pairFrequencyListener;
    }

    protected void notifyPairFrequencyResult(boolean isSucc) {
        if (pairFrequencyListener != null) {
            pairFrequencyListener.onPairResult(isSucc);
        }
    }

    protected RCStatusListener rcStatusListener;

    public RCStatusListener getRcStatusListener() {
        return rcStatusListener;
    }

    public void setRcStatusListener(RCStatusListener rcStatusListener) {
        this.rcStatusListener = rcStatusListener;
    }


    @Override
    public void disconnect() {
        super.disconnect();
        // Called only after super.disconnect returns.
        endTransportGPSData();
    }

    @Override
    public boolean isAircraftConnection() {
        return false;
    }

    /**
     * Same contract as BaseApi.checkConnection, but it checks this connection itself: false means
     * a not-connected result has already gone to a non-null callback.
     */
    public boolean checkRCConnection(ApiCallback callback) {
        if (hasConnected()) {
            return true;
        } else {
            if (callback != null) {
                callback.onResult(packNotConnectResult());
            }
        }
        return false;
    }

    protected void notifyRCStateUpdate() {
        if (rcStatusListener != null) {
            rcStatusListener.onRCStateUpdate(rcState);
        }
    }

    /**
     * These notify methods use the literal codes 0, -1 and -2, and packNotConnectResult uses -4,
     * each with the common message that TXGResultCode gives for that code.
     */
    public void notifySuccessResult(Object data, ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packResult(0, TXGResultCode.getCommonResultMessage(0), data));
        }
    }

    public void notifyFailResult(ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packResult(-1, TXGResultCode.getCommonResultMessage(-1), null));
        }
    }

    public void notifyTimeoutResult(ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packResult(-2, TXGResultCode.getCommonResultMessage(-2), null));
        }
    }

    protected BaseResult packNotConnectResult() {
        return packResult(-4, TXGResultCode.getCommonResultMessage(-4), null);
    }

    /**
     * Only notifySuccessResult fills in data; the other builders pass null.
     */
    private BaseResult packResult(int code, String message, Object data) {
        BaseResult result = new BaseResult();
        result.setCode(code);
        result.setMessage(message);
        result.setData(data);
        return result;
    }

    public interface PairFrequencyListener {
        void onPairResult(boolean isSucc);
    }


    public interface RCStatusListener {
        void onRCStateUpdate(RCState rcState);
    }


}
