/*
 * Stand-in for the vendor's hidden AIDL interface of the D2D radio service (the remote
 * controller's link to the aircraft). In-process only: asInterface hands back the local binder.
 */
package com.android.internal.telephony.d2d;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ID2DService extends IInterface {

    void registerForD2dInfoChanged(ID2DInfoListener listener) throws RemoteException;

    void unregisterCallback(ID2DInfoListener listener) throws RemoteException;

    void requestD2dFreqNegotiation() throws RemoteException;

    void requestGetD2dInfo() throws RemoteException;

    abstract class Stub extends Binder implements ID2DService {
        private static final String DESCRIPTOR = "com.android.internal.telephony.d2d.ID2DService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ID2DService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ID2DService ? (ID2DService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
