/*
 * Mirrors the fly-zone state carried by add-on telemetry and forwards geofence, no-fly-zone and
 * flying-radius calls to the T1 connection's data-binding and parameter APIs, while clearing the
 * fence and the white-list zone calls answer as unsupported.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.IFlyZoneManager;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.telemetry.t1.TXGStateDetectionAddOnData;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.protocol.model.TXGGeoFence;
import com.nortetor.protocol.model.TXGNoflyZone;
import com.nortetor.protocol.model.TXGWhiteListZone;
import com.nortetor.protocol.model.WarningType;

public class T1FlyZoneManager extends IFlyZoneManager {

    T1Connection t1Connection;
    public T1FlyZoneManager(AircraftConnection connection) {
        super(connection);
        this.t1Connection = (T1Connection)connection;
        // The platform handler is taken from the SDK singleton once, at construction.
        this.platformHandler = TXGSDK.getInstance().getPlatformHandler();
        t1Connection.getTelemetryManager().addTelemetryListener(new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase telemetry) {
                // Every add-on packet overwrites all three fields and calls notifyFlyZoneState,
                // even when nothing changed; eFenceState is 1 while OUT_GEO_FENCE is among the
                // extended errors and 0 otherwise.
                if(telemetry instanceof TXGStateDetectionAddOnData){
                    TXGStateDetectionAddOnData stateData = (TXGStateDetectionAddOnData)telemetry;
                    flyZoneState.nfzNo = stateData.getNfzTrigNo();
                    flyZoneState.nfzState = stateData.getNfzTrigLv();
                    flyZoneState.eFenceState = stateData.getExtErrTypeList().contains(WarningType.OUT_GEO_FENCE) ? 1 : 0;
                    notifyFlyZoneState();
                }
            }
        });

    }

    @Override
    public void uploadGeoFence(TXGGeoFence fence, ApiCallback callback) {
        // Forwarded without a connection check here; any check is left to the data-binding API.
        t1Connection.getDataBindingApi().uploadGeoFence(fence, callback);
    }

    @Override
    public void getGeoFence(ApiCallback<TXGGeoFence> callback) {
        t1Connection.getDataBindingApi().getGeoFence(callback);
    }
    @Override
    public void clearGeoFence(ApiCallback callback) {
        // Clearing, white-list upload and white-list read send nothing and answer through
        // checkCmdUnsupport.
        checkCmdUnsupport(callback);
    }

    @Override
    public void uploadNoflyZone(TXGNoflyZone noFlyZone, ApiCallback callback) {
        t1Connection.getDataBindingApi().uploadNoflyZone(noFlyZone, callback);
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
    public boolean setMaxFlyingRadius(int radius,ApiCallback callback) {
        // The boolean from the parameter API is returned unchanged to the caller.
        return t1Connection.getParamsApi().setMaxFlyingRadius(radius, callback);
    }

    @Override
    public void getMaxFlyingRadius(ApiCallback<Integer> callback) {
        t1Connection.getParamsApi().getMaxFlyingRadius(callback);
    }

}
