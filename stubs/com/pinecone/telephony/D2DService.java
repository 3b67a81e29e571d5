/*
 * Stand-in for the remote controller's D2D radio system service (com.pinecone.telephony/.D2DService).
 * It keeps a link state (in service unless set otherwise), reports it to each registered listener,
 * answers the info request with the uplink speed and a frequency negotiation with success.
 */
package com.pinecone.telephony;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.ServiceState;

import com.android.internal.telephony.d2d.ID2DInfoListener;
import com.android.internal.telephony.d2d.ID2DService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class D2DService extends Service {

    private final List<ID2DInfoListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean linkUp = true;
    private volatile int ulGrantBw = 20;
    private volatile int ulDataRate = 4000;

    private final ID2DService.Stub binder = new ID2DService.Stub() {
        @Override
        public void registerForD2dInfoChanged(ID2DInfoListener listener) {
            listeners.add(listener);
            listener.onD2DServiceStatusChanged(serviceState());
        }

        @Override
        public void unregisterCallback(ID2DInfoListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void requestD2dFreqNegotiation() {
            for (ID2DInfoListener listener : listeners) {
                listener.onRequestFreqNegotiationDone(linkUp ? 0 : 1);
            }
        }

        @Override
        public void requestGetD2dInfo() {
            for (ID2DInfoListener listener : listeners) {
                listener.onD2DULSpeedChanged(ulGrantBw, ulDataRate);
            }
        }
    };

    /** Sets the link state and reports it to every listener. */
    public void setLinkUp(boolean up) {
        linkUp = up;
        for (ID2DInfoListener listener : listeners) {
            listener.onD2DServiceStatusChanged(serviceState());
        }
    }

    private ServiceState serviceState() {
        ServiceState state = new ServiceState();
        state.setState(linkUp ? ServiceState.STATE_IN_SERVICE : ServiceState.STATE_OUT_OF_SERVICE);
        return state;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
