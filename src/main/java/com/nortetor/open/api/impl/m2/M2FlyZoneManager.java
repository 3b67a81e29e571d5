/*
 * Connects the generic fly-zone API to an M2 aircraft. A telemetry listener copies the triggered
 * no-fly zone number and level, plus a flag for being outside the geofence, into the inherited
 * fly-zone state and then notifies listeners. Geofence and no-fly uploads and geofence reads are
 * delegated to the connection's data-binding API, and the maximum radius goes through its params
 * API. Clearing the fence and white-list zones are reported as unsupported.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.IFlyZoneManager;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.telemetry.m2.M2FlyZoneState;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.protocol.model.TXGGeoFence;
import com.nortetor.protocol.model.TXGNoflyZone;
import com.nortetor.protocol.model.TXGWhiteListZone;
import com.nortetor.protocol.model.WarningType;

public class M2FlyZoneManager extends IFlyZoneManager {

    M2Connection m2Connection;

    public M2FlyZoneManager(AircraftConnection connection) {
        super(connection);
        this.m2Connection = (M2Connection) connection;
        // The platform handler comes from the SDK singleton, not from the connection.
        platformHandler = TXGSDK.getInstance().getPlatformHandler();
        m2Connection.getTelemetryManager().addTelemetryListener(new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase telemetry) {
                if (telemetry instanceof  M2FlyZoneState) {
                    M2FlyZoneState flyzoneState = (M2FlyZoneState) telemetry;
                    // The three fields are written into the inherited flyZoneState in place, and a
                    // single notification then covers all of them.
                    M2FlyZoneManager.this.flyZoneState.nfzNo = flyzoneState.getNfzTrigNo();
                    M2FlyZoneManager.this.flyZoneState.nfzState = flyzoneState.getNfzTrigLv();

                    // eFenceState is 1 only when the error list contains OUT_GEO_FENCE. Any other
                    // warning type in the list leaves it 0.
                    boolean isOutFence = flyzoneState.getEFenceErrTypeList().contains(WarningType.OUT_GEO_FENCE);
                    M2FlyZoneManager.this.flyZoneState.eFenceState = isOutFence ? 1 : 0;
                    M2FlyZoneManager.this.notifyFlyZoneState();
                }
            }
        });
    }

    @Override
    public void uploadGeoFence(TXGGeoFence fence, ApiCallback callback) {
        // The callback is handed straight to the data-binding API, which completes it; no
        // connection check is made here.
        m2Connection.getDataBindingApi().uploadGeoFence(fence, callback);
    }

    @Override
    public void getGeoFence(ApiCallback<TXGGeoFence> callback) {
        m2Connection.getDataBindingApi().getGeoFence(callback);
    }

    @Override
    public void clearGeoFence(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void uploadNoflyZone(TXGNoflyZone noflyZone, ApiCallback callback) {
        m2Connection.getDataBindingApi().uploadNoflyZone(noflyZone, callback);
    }

    @Override
    public void uploadWhiteListZone(TXGWhiteListZone whiteListZone, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getWhiteListZone(ApiCallback<TXGWhiteListZone> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public boolean setMaxFlyingRadius(int radius, ApiCallback callback) {
        // Returns the params API's own boolean result unchanged.
        return m2Connection.getParamsApi().setMaxFlyingRadius(radius, callback);
    }

    @Override
    public void getMaxFlyingRadius(ApiCallback<Integer> callback) {
        m2Connection.getParamsApi().getMaxFlyingRadius(callback);
    }
}
