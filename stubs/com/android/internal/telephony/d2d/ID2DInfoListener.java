/*
 * Stand-in for the vendor's hidden AIDL callback interface of the D2D radio service.
 */
package com.android.internal.telephony.d2d;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

public interface ID2DInfoListener extends IInterface {

    void onD2DSignalStrengthChanged(SignalStrength ss);

    void onD2DULSpeedChanged(int ulGrantBw, int ulDataRate);

    void onD2DServiceStatusChanged(ServiceState result);

    void onD2DSnrGcsChanged(int snrMaster, int snrSlave);

    void onD2DSnrUavChanged(int snrMaster, int snrSlave);

    void onD2DAgcGcsChanged(int agcMaster, int agcSlave);

    void onD2DAgcUavChanged(int agcMaster, int agcSlave);

    void onRequestFreqNegotiationDone(int errorCode);

    void onD2DInterferenceListReceived();

    void onRequestFreqResetDone(int errorCode);

    void onRequestGetFreqHopStateDone(int dlFreqHopEnabled, int ulFreqHopEnabled, int errorCode);

    void onRequestGetDlFrequencyPointDone(int errorCode, int freqPoint);

    void onRequestFreqHopCtrlDone(int errorCode);

    void onRequestConfigBandwidthDone(int errorCode);

    void onRequestSendCtrlCmdDone(int errorCode);

    void onD2DRadioPowerChanged(boolean isOn);

    void onD2DFrequencyListReceived();

    /**
     * Unlike a Stub generated by AIDL, this one attaches no interface descriptor and has no
     * onTransact, so its callbacks are reached only by direct calls within the process.
     */
    abstract class Stub extends Binder implements ID2DInfoListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
